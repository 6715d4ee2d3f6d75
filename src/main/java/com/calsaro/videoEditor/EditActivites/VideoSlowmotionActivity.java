/*
 * Plays the video named in AppState, lets the user play a slice chosen on a TrimVideoSeek, and
 * exports that slice at playbackSpeed. Play starts at the slice's left edge, and
 * TrimPlaybackHandler polls every 50 ms to move the play marker and pause once the right edge is
 * reached. The export button turns the mm:ss text of the min and max labels into whole seconds
 * held in startTime and endTime. SlowmotionTask then builds a timestamped output path under
 * AppState.rootPath, probes the source for an audio track and hands everything to
 * FfmpegRunner.changeSpeed. The speed radio group and the prepared listener are separate classes
 * that are given this activity.
 */
package com.calsaro.videoEditor.EditActivites;

import android.app.ProgressDialog;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.calsaro.videoEditor.Activity.TrimVideoSeek;
import com.calsaro.videoEditor.R;

import ffmpeg.OutputType;

import state.AppState;

import base.HostActivity;

import app.video.SlowmotionAdsListener;
import app.video.SlowmotionExportCallback;
import app.video.SlowmotionPreparedListener;
import app.video.SlowmotionSpeedListener;

import ffmpeg.FfmpegRunner;

import util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import x2.e_2;
import x2.l_2;

/**
 * Plays the video in AppState.videoPath, lets the user pick a slice on trimSeekBar and a
 * speed, and exports that slice through FfmpegRunner.changeSpeed at playbackSpeed.
 */
public class VideoSlowmotionActivity extends HostActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    /**
     * Slice start in whole seconds, parsed from minDurationText when export is pressed; endTime is
     * the same value taken from maxDurationText. SlowmotionTask reads both on its background
     * thread.
     */
    public long startTime;
    public long endTime;
    public ImageView backButton, replaceVideoButton, playButton,startButton;
    public TextView videoNameText;
    public RadioGroup speedRadioGroup;
    public VideoView videoView;
    public TrimVideoSeek trimSeekBar;
    public TextView minDurationText, maxDurationText;
    public final Handler progressHandler = new Handler();
    /**
     * Speed factor passed to changeSpeed. The task copies it into a local before probing the
     * source, so a later change does not alter an export that is already running.
     */
    public float playbackSpeed = 0.75f;
    public String outputPath;
    public SeekBar seekBar;
    public TextView currentTimeText, setDurationView;
    public l_2 interstitialAd;
    /**
     * Built with the activity on the main thread, so the no-argument Handler constructor ties it
     * to the main looper and handleMessage may touch views.
     */
    public TrimPlaybackHandler trimHandler = new TrimPlaybackHandler();
        @Override
        public void onBackPressed() {
            TempFileCleaner.clean();

            // Cleared so the selection made for this screen does not carry over once the user
            // backs out.
            AppState.videoPath = null;
            this.finish();

        }

        /**
         * Once posted, it re-posts itself on trimSeekBar every 1000 ms until onDestroy removes it.
         */
        public Runnable trimPlaybackRunnable = new Runnable() {

        public void run() {
            if (!VideoSlowmotionActivity.this.videoView.isPlaying()) {
                VideoSlowmotionActivity.this.videoView.seekTo(VideoSlowmotionActivity.this.videoView.getCurrentPosition());
            }
            VideoSlowmotionActivity.this.trimSeekBar.postDelayed(VideoSlowmotionActivity.this.trimPlaybackRunnable, 1000);
        }
    };
    public class TrimPlaybackHandler extends Handler {
        /**
         * True from the moment a poll message is sent until handleMessage runs. Both onClick and
         * messageRunnable check it, so at most one poll chain is queued.
         */
        public boolean messagePending = false;
        public Runnable messageRunnable = new Runnable() {
            public void run() {
                if (!TrimPlaybackHandler.this.messagePending) {
                    TrimPlaybackHandler.this.messagePending = true;
                    TrimPlaybackHandler.this.sendEmptyMessage(0);
                }
            }
        };

        public TrimPlaybackHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            // The position is read before the flag is cleared, so the marker reflects the moment
            // this message was handled.
            int currentMS = VideoSlowmotionActivity.this.videoView.getCurrentPosition();
            this.messagePending = false;
            VideoSlowmotionActivity.this.trimSeekBar.setPlayPosition(currentMS);
            // Keep polling while playback is still inside the selected slice
            if (VideoSlowmotionActivity.this.videoView.isPlaying() &&
                    VideoSlowmotionActivity.this.videoView.getCurrentPosition()<VideoSlowmotionActivity.this.trimSeekBar.getRightProgress()){

                // Example: with a slice from 2000 to 8000 ms, a position of 7950 ms keeps polling.
                // A position of 8000 ms or more, or stopped playback, takes the else branch.
                // Because of the 50 ms step, the pause can land a little past the right edge.
                postDelayed(messageRunnable, 50);
            } else {
                if(VideoSlowmotionActivity.this.videoView.isPlaying()){
                    VideoSlowmotionActivity.this.videoView.pause();
                }
                VideoSlowmotionActivity.this.playButton.setImageResource(R.drawable.play);
                // Releases the slice handles that onClick locked when play started.
                VideoSlowmotionActivity.this.trimSeekBar.setSliceBlocked(false);
                VideoSlowmotionActivity.this.trimSeekBar.clearPlayPosition();
            }
        }
    }
    /**
     * Every 100 ms it syncs seekBar and the elapsed text with the player. Playback pauses when the
     * formatted position equals the text of maxDurationText. The match is on formatted text, so it
     * triggers as soon as both format the same, not at an exact millisecond.
     */
    public Runnable progressRunnable = new Runnable() {

        public void run() {
            VideoSlowmotionActivity.this.seekBar.setProgress(VideoSlowmotionActivity.this.videoView.getCurrentPosition());
            VideoSlowmotionActivity.this.seekBar.setMax(VideoSlowmotionActivity.this.videoView.getDuration());
            VideoSlowmotionActivity.this.progressHandler.postDelayed(this, 100);
            VideoSlowmotionActivity.this.currentTimeText.setText(AppState.formatDuration(VideoSlowmotionActivity.this.videoView.getCurrentPosition()));
            String maxDuration = VideoSlowmotionActivity.this.maxDurationText.getText().toString();
            String currentCursor = AppState.formatDuration(VideoSlowmotionActivity.this.videoView.getCurrentPosition());
            if (currentCursor.equalsIgnoreCase(maxDuration)) {
                VideoSlowmotionActivity.this.videoView.pause();
                VideoSlowmotionActivity.this.playButton.setImageResource(R.drawable.play);
            }
        }
    };

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_video_slowmotion);

        interstitialAd = new l_2(this);
        interstitialAd.d(getString(R.string.interstitial_full_screen));
        interstitialAd.c(new SlowmotionAdsListener(VideoSlowmotionActivity.this));
        interstitialAd.b(new e_2.a_2().a());


        this.speedRadioGroup = (RadioGroup) this.findViewById(R.id.myRadioGroup);
        this.replaceVideoButton = (ImageView) this.findViewById(R.id.layreplaceVideo);
        this.videoView = (VideoView) this.findViewById(R.id.vvVideoView);
        this.playButton = (ImageView) this.findViewById(R.id.btnvideoPlay1);
        this.currentTimeText = (TextView) this.findViewById(R.id.txtDuration1);
        this.seekBar = (SeekBar) this.findViewById(R.id.seekVideo1);
        this.trimSeekBar = (TrimVideoSeek) this.findViewById(R.id.seek_bar_trim1);
        this.minDurationText = (TextView) this.findViewById(R.id.tvminduration1);
        this.maxDurationText = (TextView) this.findViewById(R.id.tvmaxduration1);
        this.setDurationView = (TextView) this.findViewById(R.id.setduration);
        this.startButton = (ImageView) this.findViewById(R.id.btnstart);
        this.videoNameText = (TextView) this.findViewById(R.id.videoname);
        this.backButton = (ImageView) this.findViewById(R.id.ic_back);
        backButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        replaceVideoButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        // Both listeners receive this activity, so they can work on its fields and views.
        speedRadioGroup.setOnCheckedChangeListener(new SlowmotionSpeedListener(VideoSlowmotionActivity.this));
        videoView.setOnPreparedListener(new SlowmotionPreparedListener(VideoSlowmotionActivity.this));
        // With no video selected, the views stay empty and the export button only shows a toast.
        if (AppState.videoPath != null) {

            SpannableString videoName = new SpannableString(AppState.videoName);
            videoName.setSpan(new UnderlineSpan(), 0, videoName.length(), 0);
            videoNameText.setText(videoName);
            Uri videoUri = Uri.parse(AppState.videoPath);
            videoView.setVideoURI(videoUri);
            videoView.setVideoPath(AppState.videoPath);
        } else {
            Log.i("cut", "video does not selected...");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layreplaceVideo:
                VideoSlowmotionActivity.this.finish();
                break;
            case R.id.btnvideoPlay1:
                if (this.videoView.isPlaying()) {
                    this.videoView.pause();
                    this.playButton.setImageResource(R.drawable.play);
                    this.trimSeekBar.setSliceBlocked(false);
                    this.trimSeekBar.clearPlayPosition();
                    return;
                }
                this.playButton.setImageResource(R.drawable.pause);
                // Play always restarts from the slice's left edge, not from where it was paused.
                this.videoView.seekTo(this.trimSeekBar.getLeftProgress());
                this.videoView.start();
                this.trimSeekBar.setSliceBlocked(true);
                this.trimSeekBar.setPlayPosition(this.trimSeekBar.getLeftProgress());
                // Starts the 50 ms poll only when no poll message is already queued.
                if (!this.trimHandler.messagePending) {
                    this.trimHandler.messagePending = true;
                    this.trimHandler.sendEmptyMessage(0);
                    return;
                }
                return;
            case R.id.ic_back:
                this.finish();
                break;
            case R.id.btnstart:
                if (AppState.videoPath != null) {
                    Date strDate = null;
                    Date enDate = null;
                    String minDur = this.minDurationText.getText().toString();
                    String maxDur = this.maxDurationText.getText().toString();
                    // Parsing mm:ss in UTC yields a Date whose epoch milliseconds equal the offset
                    // itself. For example, "01:30" gives 90000 ms, so startTime becomes 90.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");
                    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    try {
                        strDate = dateFormat.parse(minDur);
                        enDate = dateFormat.parse(maxDur);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    } catch (java.text.ParseException e) {
                        e.printStackTrace();
                    }
                    // Labels not yet in mm:ss form, before the video is prepared, export nothing.
                    if (strDate == null || enDate == null) {
                        break;
                    }

                    // Integer division drops any leftover milliseconds, although mm:ss input
                    // already has none.
                    startTime = strDate.getTime() / 1000;
                    endTime = enDate.getTime() / 1000;
                    Log.i("cut","" + startTime);
                    Log.i("cut","" + endTime);
                    new SlowmotionTask().execute();
                } else {
                    Toast.makeText(this, "Select video..", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs the export off the main thread while an indeterminate, non-cancelable dialog blocks
     * input. The task instance is passed to SlowmotionExportCallback.
     */
    public class SlowmotionTask extends AsyncTask<Void, Void, Void> {
        public final VideoSlowmotionActivity activity = VideoSlowmotionActivity.this;
        public ProgressDialog progressDialog;
        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(VideoSlowmotionActivity.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Processing Video...");
            progressDialog.show();

        }

        @Override
        public Void doInBackground(Void... params) {

            String date = StringUtils.timestamp("HH_mm_ss_dd_MM_yyyy");

            // The output goes to rootPath/VideoEditor/Slow_<timestamp>.mp4, and the path is also
            // published in AppState.outputPath.
            StringBuilder pathBuilder = new StringBuilder().append(AppState.rootPath).append("/");
            outputPath = StringUtils.concat(pathBuilder, "VideoEditor", "/Slow_", date, ".mp4");
            AppState.outputPath = outputPath;
            File file = new File(AppState.outputPath);
            // Creates the VideoEditor folder if it does not exist yet, so ffmpeg has a place to
            // write.
            file.getParentFile().mkdirs();
            // The slice length in seconds. For example, start 10 and end 25 give a duration of 15.
            long duration = endTime - startTime;
            String inputPath = AppState.videoPath;
            String outPath = AppState.outputPath;
            float speed = playbackSpeed;
            // Keep the audio track only when the source actually has one
            boolean hasAudio = true;
            // Locks on the activity, so two export tasks from this screen never probe their
            // sources at the same time.
            synchronized (VideoSlowmotionActivity.this) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(inputPath);
                String hasAudioValue = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
                try {
                    // The retriever is released before its value is checked; the key text has
                    // already been copied out.
                    retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A missing key counts as no audio, which selects OutputType.VIDEO below.
                if (hasAudioValue == null || !hasAudioValue.equals("yes")) {
                    hasAudio = false;
                }
            }
            // OutputType.ALL keeps the audio track and OutputType.VIDEO writes video only. The
            // choice follows the probe above.
            FfmpegRunner.changeSpeed(startTime, duration, inputPath, outPath, speed, hasAudio ? OutputType.ALL : OutputType.VIDEO, new SlowmotionExportCallback(this));
            // Scanned once ffmpeg has written the file.
            MediaScannerConnection.scanFile(VideoSlowmotionActivity.this, new String[]{outputPath}, new String[]{"video/mp4"}, null);
            // The temp folder is emptied only after changeSpeed returns.
            AppState.clearDirectory(AppState.rootPath + "/VideoEditor/temp");
            AppState.clearRootSubdirectory("VideoEditor/temp");
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Only the main video seek bar pauses the progress updates; other seek bars are ignored.
        if (seekBar.getId() == R.id.seekVideo1) {
            this.progressHandler.removeCallbacks(this.progressRunnable);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.seekVideo1) {
            this.progressHandler.removeCallbacks(this.progressRunnable);
            // Seeks to the position the user dropped the thumb on, then resumes the 100 ms
            // updates.
            this.videoView.seekTo(this.seekBar.getProgress());
            this.progressHandler.postDelayed(this.progressRunnable, 100);
        }
    }

    /**
     * Splits milliseconds into minutes and seconds. Seconds are always padded to two digits, and
     * minutes are padded only when readable is true and minutes are under 10. For example, 65000
     * gives "01:05" when readable and "1:05" otherwise, while 754000 gives "12:34".
     */
    public static String formatTime(int millis, boolean readable) {
        int minutes = millis / 60000;
        int seconds = (millis - ((minutes * 60) * 1000)) / 1000;
        String text = ((!readable || minutes >= 10) ? "" : "0") + minutes + ":";
        StringBuilder builder = new StringBuilder(text);
        if (seconds < 10) {
            text = "0";
        } else {
            text = "";
        }
        return builder.append(text).append(seconds).toString();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops both self-re-posting runnables, so neither touches the views after the activity is
        // destroyed.
        progressHandler.removeCallbacks(progressRunnable);
        trimSeekBar.removeCallbacks(trimPlaybackRunnable);
    }
}
