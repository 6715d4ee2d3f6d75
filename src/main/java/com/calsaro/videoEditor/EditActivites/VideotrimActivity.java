/*
 * Loads the video at AppState.videoPath, plays the range chosen on a TrimVideoSeek slider, and
 * exports that range to a new MP4 with an ffmpeg stream copy. onCreate finds the views and
 * registers this activity as their click and seek listener. PlaybackHandler drives playback of the
 * range, while progressRunnable keeps the plain SeekBar and time label in step. On export, the
 * mm:ss labels are read into startTime and endTime, then TrimTask builds and runs the ffmpeg
 * command off the main thread. State is shared through AppState's static fields, which must hold a
 * video path before an export can start.
 */
package com.calsaro.videoEditor.EditActivites;

import android.app.ProgressDialog;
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
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.calsaro.videoEditor.Activity.TrimVideoSeek;
import com.calsaro.videoEditor.R;

import ffmpeg.FfmpegRunner;
import command.CommandList;
import base.HostActivity;
import state.AppState;
import util.StringUtils;

import app.video.TrimExportCallback;
import app.video.TrimPreparedListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Acts as its own listener for the video SeekBar and for the play, start, back and replace
 * buttons.
 */
public class VideotrimActivity extends HostActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    public ImageView replaceVideoButton;
    public VideoView videoView;
    public ImageView playButton;
    public TextView durationText;
    public SeekBar seekBar;
    /**
     * Main-thread Handler on which progressRunnable reposts itself every 100 ms.
     */
    public final Handler handler = new Handler();
    public TrimVideoSeek trimSeek;
    public TextView minDurationText;
    public TextView maxDurationText;
    public TextView setDurationText;
    public ImageView startButton;
    public ImageView backButton;
    /**
     * Path of the latest export, set by TrimTask and also copied into AppState.outputPath.
     */
    public String outputPath;

    public TextView videoNameText;
    /**
     * Trim bounds in whole seconds, parsed from the duration labels in onClick just before
     * TrimTask starts.
     */
    public long startTime;
    public long endTime;


    public PlaybackHandler playbackHandler = new PlaybackHandler();


    /**
     * Reposts itself on trimSeek every 1000 ms and, while the video is paused, seeks to the
     * current position; onDestroy removes it.
     */
    public Runnable seekRunnable = new Runnable() {

        @Override
        public void run() {
            if (!videoView.isPlaying()) {
                videoView.seekTo(videoView.getCurrentPosition());
            }
            trimSeek.postDelayed(seekRunnable, 1000);
        }

    };


    /**
     * Loop that moves the slider's play marker during range playback; the scheduled flag keeps at
     * most one message pending, whether it is sent from onClick or from tickRunnable.
     */
    public class PlaybackHandler extends Handler {


        @Override
        public void handleMessage(Message message) {
            // Cleared first so that the next tick can schedule again.
            scheduled = false;
            trimSeek.setPlayPosition(videoView.getCurrentPosition());
            // Keeps ticking every 50 ms while playing and before the right handle; reaching the
            // right bound, or a pause from elsewhere, ends the loop.
            if (videoView.isPlaying() && videoView.getCurrentPosition() < trimSeek.getRightProgress()) {
                postDelayed(tickRunnable, 50);
                return;
            }

            // Playback of the range has ended: pause, restore the play icon, let the handles move
            // again and hide the marker.
            if(videoView.isPlaying())
                videoView.pause();
            playButton.setImageResource(R.drawable.play);
            trimSeek.setSliceBlocked(false);
            trimSeek.clearPlayPosition();
        }

        public boolean scheduled = false;
        public Runnable tickRunnable = new Runnable() {
            @Override
            public void run() {
                if (!scheduled) {
                    scheduled = true;
                    sendEmptyMessage(0);
                }
            }
        };
    }

    @Override
    public void onBackPressed() {
        // Cleans temporary files and clears the shared path before leaving; the back icon and the
        // replace button finish without these steps.
        TempFileCleaner.clean();
        AppState.videoPath = null;
        finish();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnstart:

                // A null path means no video was selected, so only a toast is shown.
                if (AppState.videoPath != null) {
                    String start_time = this.minDurationText.getText().toString();
                    String end_time = this.maxDurationText.getText().toString();
                    Date startDate = null;
                    Date endDate = null;
                    // Parsed in UTC so that getTime equals the label's length in ms, with no zone
                    // offset added; SimpleDateFormat is lenient by default, so minutes above 59
                    // roll over into hours.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    try {
                        startDate = simpleDateFormat.parse(start_time);
                        endDate = simpleDateFormat.parse(end_time);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    } catch (java.text.ParseException e) {
                        e.printStackTrace();
                    }
                    // Labels not yet in mm:ss form, before the video is prepared, export nothing.
                    if (startDate == null || endDate == null) {
                        break;
                    }
                    // Milliseconds become whole seconds: '01:05' parses to 65000 ms, which gives
                    // 65.
                    this.startTime = (startDate.getTime() ) /1000;
                    this.endTime = (endDate.getTime() )/1000;

                    Log.i("cut", startTime + "");
                    Log.i("cut", endTime + "");

                    // Each press starts a new TrimTask that writes a new timestamped output file.
                    new TrimTask().execute();

                } else {
                    Toast.makeText(this, "Select video..", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.btnvideoPlay1:
                // Pressing while playing stops the range playback and unblocks the handles.
                if (this.videoView.isPlaying()) {
                    this.videoView.pause();
                    this.playButton.setImageResource(R.drawable.play);
                    this.trimSeek.setSliceBlocked(false);
                    this.trimSeek.clearPlayPosition();
                    return;
                }
                this.playButton.setImageResource(R.drawable.pause);
                // Playback always restarts from the left handle, not from where it was paused.
                this.videoView.seekTo(this.trimSeek.getLeftProgress());
                this.videoView.start();
                this.trimSeek.setSliceBlocked(true);
                this.trimSeek.setPlayPosition(this.trimSeek.getLeftProgress());
                // Starts the PlaybackHandler loop unless a message is already pending.
                if (!this.playbackHandler.scheduled) {
                    this.playbackHandler.scheduled = true;
                    this.playbackHandler.sendEmptyMessage(0);
                    return;
                }
                return;

            case R.id.ic_back:
                finish();
                break;

            case R.id.layreplaceVideo:
                finish();
                break;

        }

    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_videotrim);
        this.replaceVideoButton = (ImageView) findViewById(R.id.layreplaceVideo);
        this.videoView = (VideoView) findViewById(R.id.vvVideoView1);
        this.playButton = (ImageView) findViewById(R.id.btnvideoPlay1);
        this.durationText = (TextView) findViewById(R.id.txtDuration1);
        this.seekBar = (SeekBar) findViewById(R.id.seekVideo1);
        this.trimSeek = (TrimVideoSeek) findViewById(R.id.seek_bar_trim1);
        this.minDurationText = (TextView) findViewById(R.id.tvminduration1);
        this.maxDurationText = (TextView) findViewById(R.id.tvmaxduration1);
        this.setDurationText = (TextView) findViewById(R.id.setduration);
        this.startButton = (ImageView) findViewById(R.id.btnstart);
        this.videoNameText = (TextView) findViewById(R.id.videoname);

        this.backButton = (ImageView) findViewById(R.id.ic_back);

        this.backButton.setOnClickListener(this);

        this.seekBar.setOnSeekBarChangeListener(this);
        this.playButton.setOnClickListener(this);
        this.replaceVideoButton.setOnClickListener(this);
        this.startButton.setOnClickListener(this);


        // TrimPreparedListener receives this activity and is called once the video is ready to
        // play.
        this.videoView.setOnPreparedListener(new TrimPreparedListener(this));

        // With a path, shows the underlined AppState.videoName and loads the video; without one,
        // the screen stays empty and the start button only shows a toast.
        if (AppState.videoPath != null) {
            SpannableString content = new SpannableString(AppState.videoName);
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            this.videoNameText.setText(content);
            Uri videoUri = Uri.parse(AppState.videoPath);
            this.videoView.setVideoURI(videoUri);
            this.videoView.setVideoPath(AppState.videoPath);
            return;
        }

        Log.i("cut", "video does not selected...");

    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the updates while the user drags, so the thumb is not moved under their finger.
        if (seekBar.getId() == R.id.seekVideo1) {
            this.handler.removeCallbacks(this.progressRunnable);
        }
    }


    public Runnable progressRunnable = new Runnable() {

        @Override
        public void run() {
            // Progress and max are both in milliseconds of video position.
            seekBar.setProgress(videoView.getCurrentPosition());
            seekBar.setMax(videoView.getDuration());
            handler.postDelayed(this, 100);

            durationText.setText(AppState.formatDuration(videoView.getCurrentPosition()));
            String endText = maxDurationText.getText().toString();
            // Pauses when the formatted current time equals the end label; because this compares
            // text, it can only match when formatDuration produces the same text as the label.
            if (AppState.formatDuration(videoView.getCurrentPosition()).equalsIgnoreCase(endText)) {
                videoView.pause();
                playButton.setImageResource(R.drawable.play);
            }
        }
    };


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.seekVideo1) {
            this.handler.removeCallbacks(this.progressRunnable);
            // Seeks to where the thumb was dropped, then resumes updates after 100 ms.
            this.videoView.seekTo(this.seekBar.getProgress());
            this.handler.postDelayed(this.progressRunnable, 100);
        }
    }


    /**
     * Formats millis as minutes:seconds, always with two-digit seconds. padMinutes pads minutes
     * below 10. For example, 65000 with true gives "01:05". Minutes do not wrap at 60: 3700000
     * gives "61:40".
     */
    public static String formatTime(int millis, boolean padMinutes) {
        int minutes = millis / 60000;
        // Subtracts the whole minutes in ms, which leaves 5000 for 65000, then truncates to whole
        // seconds, so 65999 also gives 05.
        int seconds = (millis - ((minutes * 60) * 1000)) / 1000;
        StringBuilder text = new StringBuilder();
        // Minutes of 10 or more, or a false padMinutes, print unpadded: 65000 with false gives
        // '1:05'.
        if (padMinutes && minutes < 10) {
            text.append("0");
        }
        text.append(minutes);
        text.append(":");
        if (seconds < 10) {
            text.append("0");
        }
        text.append(seconds);
        return text.toString();
    }

    /**
     * Runs the export, with the dialog on the main thread and the ffmpeg and file work in the
     * background.
     */
    public class TrimTask extends AsyncTask<Void, Void, Void> {
        public final VideotrimActivity activity = VideotrimActivity.this;
        public ProgressDialog progressDialog;

        public TrimTask() {

        }

        @Override
        public void onPreExecute() {
            this.progressDialog = new ProgressDialog(VideotrimActivity.this);
            this.progressDialog.setIndeterminate(true);
            // Not cancelable, so the back key cannot close it; onPostExecute does not dismiss it.
            this.progressDialog.setCancelable(false);
            this.progressDialog.setMessage("Loading Video...");
            this.progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            // The timestamp keeps exports apart down to the second; two exports in the same second
            // share a name, and -y makes ffmpeg overwrite the first.
            outputPath = AppState.rootPath + "/" + "VideoEditor" + "/Trim_" + StringUtils.timestamp("HH_mm_ss_dd_MM_yyyy") + ".mp4";
            AppState.outputPath = outputPath;
            // Creates the VideoEditor folder under the root path if it is missing, so ffmpeg can
            // write there.
            new File(AppState.outputPath).getParentFile().mkdirs();

            CommandList commandList = new CommandList();

            commandList.add("ffmpeg");
            commandList.add("-y");
            commandList.add("-i");
            commandList.add(AppState.videoPath);
            // Placed after -i, -ss applies the cut to the output, starting at startTime seconds.
            commandList.add("-ss");
            commandList.addNumber(startTime);
            // -t takes a duration, not an end time: labels 00:10 and 00:25 give -ss 10 -t 15.
            commandList.add("-t");
            commandList.addNumber(endTime - startTime);
            // '-c copy' copies the streams without re-encoding them.
            commandList.add("-c");
            commandList.add("copy");
            commandList.add(AppState.outputPath);


            FfmpegRunner.execute(commandList, 0L, new TrimExportCallback(this));
            // Scanned once ffmpeg has written the file.
            MediaScannerConnection.scanFile(VideotrimActivity.this, new String[]{outputPath}, new String[]{"video/mp4"}, null);
            // The temp folder is emptied and recreated after every export.
            AppState.clearDirectory(AppState.rootPath + "/" + "VideoEditor" + "/" + "temp");
            AppState.createFolder("VideoEditor/temp");
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops both self-reposting loops so they do not touch views after the activity is
        // destroyed.
        handler.removeCallbacks(progressRunnable);
        trimSeek.removeCallbacks(seekRunnable);
    }
}
