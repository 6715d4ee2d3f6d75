/*
 * Plays a selected video between two trim handles and exports the chosen slice at a changed speed
 * through FfmpegRunner.changeSpeed. onCreate loads AppState.videoPath into the VideoView and gives
 * this activity to the prepared, speed-radio and ad listeners. The play button starts playback at
 * the left handle, and PlaybackHandler then polls every 50 ms to move the trim bar's play marker
 * and stop at the right handle. The start button parses the two duration labels as mm:ss into
 * startTime and endTime in seconds. FastMotionTask then writes a timestamped file under
 * VideoEditor, passing speed and whether the source has audio.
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

import base.HostActivity;

import app.video.FastMotionAdsListener;
import app.video.FastMotionExportCallback;
import app.video.FastMotionPreparedListener;
import app.video.FastMotionSpeedListener;

import ffmpeg.FfmpegRunner;

import ffmpeg.OutputType;

import state.AppState;

import util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import x2.e_2;
import x2.l_2;

public class VideoFastMotionActivity extends HostActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    public RadioGroup radioGroup;
    public ImageView startButton, playButton, backButton, replaceVideoLayout;
    /**
     * Multiplier passed to changeSpeed; 1.25 until it is changed.
     */
    public float speed = 1.25f;
    public VideoView videoView;
    public l_2 adManager;
    public TextView minDurationText, maxDurationText;
    public TrimVideoSeek trimSeekBar;

    public TextView videoNameText, setDurationText;
    /**
     * Seconds from the start of the video, set in onClick from the duration labels and read by
     * FastMotionTask.
     */
    public long endTime, startTime;

    @Override
    public void onBackPressed() {
        // Temporary files are removed and the shared path is cleared before finishing, as on the
        // other edit screens.
        TempFileCleaner.clean();
        AppState.videoPath = null;
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_back:
            case R.id.layreplaceVideo:
                finish();
                break;
            case R.id.btnstart:

                if (AppState.videoPath != null) {
                    String startText = minDurationText.getText().toString();
                    String endText = maxDurationText.getText().toString();

                    // Parsing in UTC makes getTime equal to the offset itself. For example,
                    // "01:30" gives 90,000 ms, which is 90 s. In another zone the offset would
                    // shift the result.
                    SimpleDateFormat pattern = new SimpleDateFormat("mm:ss");
                    pattern.setTimeZone(TimeZone.getTimeZone("UTC"));

                    Date startDate = null;
                    Date endDate = null;
                    try {
                        startDate = pattern.parse(startText);
                        endDate = pattern.parse(endText);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    } catch (java.text.ParseException e) {
                        e.printStackTrace();
                    }
                    // Labels not yet in mm:ss form, before the video is prepared, export nothing.
                    if (startDate == null || endDate == null) {
                        break;
                    }

                    // Integer division drops any sub-second part.
                    this.startTime = startDate.getTime() / 1000;
                    this.endTime = endDate.getTime() / 1000;

                    Log.i("cut", "" + startTime);
                    Log.i("cut", "" + endTime);
                    new FastMotionTask().execute();
                } else {
                    Toast.makeText(this, "Select video..", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.btnvideoPlay1:
                // Each stop path unblocks the slice and clears the play marker, so the trim bar
                // returns to its idle state.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playButton.setImageResource(R.drawable.play);
                    trimSeekBar.setSliceBlocked(false);
                    trimSeekBar.clearPlayPosition();
                    return;
                }
                playButton.setImageResource(R.drawable.pause);
                // Playback always restarts from the left handle, not from where it was paused.
                videoView.seekTo(trimSeekBar.getLeftProgress());
                videoView.start();
                trimSeekBar.setSliceBlocked(true);
                trimSeekBar.setPlayPosition(trimSeekBar.getLeftProgress());
                // The messagePending flag keeps at most one poll message queued, so repeated taps
                // cannot start parallel poll chains.
                if (!playbackHandler.messagePending) {
                    playbackHandler.messagePending = true;
                    playbackHandler.sendEmptyMessage(0);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_fast_motion);

        l_2 adHelper = new l_2(this);
        adHelper.d(getString(R.string.interstitial_full_screen));
        adHelper.c(new FastMotionAdsListener(this));
        adManager = adHelper;

        // Request new ad
        adHelper.b(new e_2.a_2().a());



        this.radioGroup = (RadioGroup) findViewById(R.id.myRadioGroup);
        this.replaceVideoLayout = (ImageView) findViewById(R.id.layreplaceVideo);
        videoView = (VideoView) findViewById(R.id.vvVideoView);
        playButton = (ImageView) findViewById(R.id.btnvideoPlay1);
        trimSeekBar = (TrimVideoSeek) findViewById(R.id.seek_bar_trim1);

        minDurationText = (TextView) findViewById(R.id.tvminduration1);
        maxDurationText = (TextView) findViewById(R.id.tvmaxduration1);
        setDurationText = (TextView) findViewById(R.id.setduration);
        startButton = (ImageView) findViewById(R.id.btnstart);
        videoNameText = (TextView) findViewById(R.id.videoname);
        backButton = (ImageView) findViewById(R.id.ic_back);
        backButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        this.replaceVideoLayout.setOnClickListener(this);
        this.startButton.setOnClickListener(this);
        this.radioGroup.setOnCheckedChangeListener(new FastMotionSpeedListener(this));
        videoView.setOnPreparedListener(new FastMotionPreparedListener(this));


        if (AppState.videoPath != null) {
            SpannableString content = new SpannableString(AppState.videoName);
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            videoNameText.setText(content);

            Uri vid = Uri.parse(AppState.videoPath);
            videoView.setVideoURI(vid);
            videoView.setVideoPath(AppState.videoPath);
        } else {
            Log.i("cut", "video does not selected...");
        }

    }

    // Formats milliseconds as m:ss, optionally padding the minutes to two digits.
    public static String formatTime(int videoTime, boolean padMinutes) {
        int minutes = videoTime / 60000;
        // The whole minutes are subtracted in milliseconds before dividing, so seconds stays
        // between 0 and 59.
        int seconds = (videoTime - minutes * 60 * 1000) / 1000;
        String formated = (padMinutes && minutes < 10 ? "0" : "") + minutes + ":";
        StringBuilder builder = new StringBuilder();
        builder.append(formated);
        if (seconds < 10) {
            builder.append("0");
        }
        return builder.append(seconds).toString();
    }

    /**
     * Created during activity construction, so its messages are handled on the main thread.
     */
    public PlaybackHandler playbackHandler = new PlaybackHandler();

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Once posted, it reposts itself every second on the trim bar's queue. While the video is
     * paused it seeks to the current position again.
     */
    public Runnable trimRunnable = new Runnable() {
        @Override
        public void run() {


            if (!videoView.isPlaying()) {

                videoView.seekTo(videoView.getCurrentPosition());

            }
            trimSeekBar.postDelayed(this, 1000);
        }
    };


    /**
     * Polls playback position while the slice plays. The messagePending flag is shared with
     * onClick so that only one message is in flight.
     */
    public class PlaybackHandler extends Handler {
        public boolean messagePending = false;
        public Runnable repeatRunnable = new Runnable() {
            @Override
            public void run() {
                if (!messagePending) {
                    messagePending = true;
                    sendEmptyMessage(0);
                }
            }
        };

        @Override
        public void handleMessage(Message msg) {
            // The flag is cleared first so that repeatRunnable can queue the next poll.
            messagePending = false;
            trimSeekBar.setPlayPosition(videoView.getCurrentPosition());
            // Polling continues while the video plays before the right handle. For example, with
            // the right handle at 20,000 ms, position 19,980 reposts and 20,010 stops.
            if (videoView.isPlaying() && videoView.getCurrentPosition() < trimSeekBar.getRightProgress()) {
                postDelayed(repeatRunnable, 50);
                return;
            }
            // Reached when playback hits the right handle or was stopped elsewhere. Either way the
            // button and trim bar are reset.
            if (videoView.isPlaying()) {
                videoView.pause();
            }
            playButton.setImageResource(R.drawable.play);
            trimSeekBar.setSliceBlocked(false);
            trimSeekBar.clearPlayPosition();
        }
    }

    /**
     * Runs the speed change off the UI thread behind a non-cancelable progress dialog.
     */
    public class FastMotionTask extends AsyncTask<Void, Void, Void> {
        public final VideoFastMotionActivity activity = VideoFastMotionActivity.this;
        public ProgressDialog progressDialog;
        public String outputPath;

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(VideoFastMotionActivity.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Processing Video...");
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            String output_name;

            output_name = "/Fast_" + StringUtils.timestamp("HH_mm_ss_dd_MM_yyyy") + ".mp4";


            this.outputPath = AppState.rootPath + "/" + "VideoEditor" + output_name;
            AppState.outputPath = this.outputPath;


            // Creates the VideoEditor folder if it is missing, so ffmpeg can write into it.
            File mFolder = new File(AppState.outputPath).getParentFile();
            mFolder.mkdirs();




            String output = AppState.outputPath;

            // Both values are in seconds. For example, 00:10 to 00:25 gives start 10 and duration
            // 15.
            long startSeconds = startTime;
            long durationSeconds = endTime - startTime;

            String input = AppState.videoPath;


            FastMotionExportCallback fastMotionCallback = new FastMotionExportCallback(this);


            // The output type is ALL when the source has an audio track and VIDEO otherwise.
            FfmpegRunner.changeSpeed(startSeconds, durationSeconds, input, output, speed, VideoFastMotionActivity.this.hasAudio(AppState.videoPath) ? OutputType.ALL : OutputType.VIDEO, fastMotionCallback);
            // Scanned once ffmpeg has written the file.
            MediaScannerConnection.scanFile(VideoFastMotionActivity.this,
                    new String[]{this.outputPath}, new String[]{"video/mp4"}, null);


            System.out.println("input = null");
            System.out.println("output = " + output);

            // The temp folder is cleared twice, once by full path and once by its name relative to
            // the root.
            AppState.clearDirectory(AppState.rootPath + "/" + "VideoEditor" + "/" + "temp");
            AppState.clearRootSubdirectory("VideoEditor/temp");

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
        }
    }

    /**
     * Synchronized on the activity. It returns true only when METADATA_KEY_HAS_AUDIO is exactly
     * "yes", and a missing value gives false.
     */
    synchronized boolean hasAudio(String path){
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        String hasAudio = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return hasAudio != null && hasAudio.equals("yes");
    }


}
