/*
 * Plays the selected video and, when start is pressed with a whole number of seconds, runs
 * ImageSeriesTask. The task shows a loading dialog on the main thread, then on a worker thread
 * builds a numbered JPEG pattern under rootPath/VideoEditor/Images and passes it to
 * FfmpegRunner.extractFrames. It also passes the VideoView's size and the entered interval. The
 * output path is shared through AppState.outputPath. Seek bar and labels follow playback through a
 * progressUpdater chain re-posted every 100 ms on the shared handler.
 */
package com.calsaro.videoEditor.EditActivites;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.calsaro.videoEditor.R;

import base.HostActivity;

import app.video.ToImageSeriesCompletionListener;
import app.video.ToImageSeriesExportCallback;

import state.AppState;
import util.StringUtils;
import ffmpeg.FfmpegRunner;

import java.io.File;

public class VideotoImageseriesActivity extends HostActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
//    variables definitions
    public ImageView playButton;
    public ImageView startButton;
    public SeekBar seekBar;
    public ImageView replaceButton;
    public TextView videoNameText;
    public TextView maxDurationText;
    /**
     * Filled by Integer.valueOf, so input such as "1.5" throws NumberFormatException; set before
     * the task starts and read by it on the worker thread.
     */
    public Integer intervalSeconds;
    public TextView durationText;
    public ImageView backButton;
    public EditText secondsInput;
    public VideoView videoView;
    /**
     * Written by ImageSeriesTask on its worker thread.
     */
    public String outputPath;
    public final Handler handler = new Handler();

// on back pressed
    @Override
    public void onBackPressed() {
        TempFileCleaner.clean();
//        clear the selected video
        AppState.videoPath = null;
//        finish current activity
        finish();
    }

// on click listner handel all event
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnstart:
//                start process handler
                if (this.secondsInput.getText().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please Enter second..", Toast.LENGTH_LONG).show();
                    return;
                }
//                length getting the edit text entered value
                this.intervalSeconds = Integer.valueOf(this.secondsInput.getText().toString());
//                imageseries loading
                new ImageSeriesTask().execute();
                // The click returns at once; the task's dialog shows progress.
                return;
            case R.id.btnvideoPlay:
//                play buutton on video
                if (this.videoView.isPlaying()) {
                    this.videoView.pause();
                    this.playButton.setImageResource(R.drawable.play);
                    return;
                }
                this.playButton.setImageResource(R.drawable.pause);
                this.videoView.start();
                // Restarts the tick chain; pausing above leaves it running.
                startProgressUpdates();
                return;
            case R.id.ic_back:

                finish();
                return;
            case R.id.layreplaceVideo:
                finish();
                // Finishes without clearing AppState.videoPath, unlike onBackPressed.
                return;
            default:
                return;
        }
    }

//    Apps life cycle method oncreate method
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoto_imageseries);
        // Set ups
        this.videoView = (VideoView) findViewById(R.id.vvVideoView);
        this.playButton = (ImageView) findViewById(R.id.btnvideoPlay);
        this.seekBar = (SeekBar) findViewById(R.id.seekVideo);
        this.durationText = (TextView) findViewById(R.id.txtDuration);
        this.startButton = (ImageView) findViewById(R.id.btnstart);
        this.secondsInput = (EditText) findViewById(R.id.edtSecond);
        this.videoNameText = (TextView) findViewById(R.id.videoname);
        this.maxDurationText = (TextView) findViewById(R.id.tvmaxduration1);
        this.backButton = (ImageView) findViewById(R.id.ic_back);
        this.replaceButton = (ImageView) findViewById(R.id.layreplaceVideo);
//        button on click listner handler
        this.seekBar.setOnSeekBarChangeListener(this);
        this.startButton.setOnClickListener(this);
        this.playButton.setOnClickListener(this);
        this.replaceButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        // Makes the seconds field visible whatever the layout sets.
        this.secondsInput.setVisibility(View.VISIBLE);

        if (AppState.videoPath != null) {
//            checks are selected video for series
            SpannableString content = new SpannableString(AppState.videoName);
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            this.videoNameText.setText(content);

//            play selected video
            Uri shareVideoUri = Uri.parse(AppState.videoPath);
            this.videoView.setVideoURI(shareVideoUri);
            this.videoView.setVideoPath(AppState.videoPath);
//            completion listner
           this.videoView.setOnCompletionListener(new ToImageSeriesCompletionListener(this));
            this.playButton.setImageResource(R.drawable.pause);
            this.videoView.start();
            startProgressUpdates();

        }
// log when no video is selected
        else Log.i("cut", "video does not selected...");
        // Called again after the branch, even when no video was set.
        this.videoView.start();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Keeps ticks from moving the thumb during a drag.
        this.handler.removeCallbacks(this.progressUpdater);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.handler.removeCallbacks(this.progressUpdater);
        // The max is the duration in ms, so progress is a millisecond position.
        this.videoView.seekTo(this.seekBar.getProgress());
        startProgressUpdates();
    }

    public final void startProgressUpdates() {
        // A pending update is removed first, so only one chain runs.
        this.handler.removeCallbacks(this.progressUpdater);
        this.handler.postDelayed(this.progressUpdater, 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the chain so ticks stop once the activity is destroyed.
        this.handler.removeCallbacks(this.progressUpdater);
    }
//    after start progress update runnable updater
    public Runnable progressUpdater = new Runnable() {

        @Override
        public void run() {
            // The first tick finds the default max of 100, so progress is clamped until the next
            // tick sets the real duration.
            VideotoImageseriesActivity.this.seekBar.setProgress(VideotoImageseriesActivity.this.videoView.getCurrentPosition());
            VideotoImageseriesActivity.this.seekBar.setMax(VideotoImageseriesActivity.this.videoView.getDuration());
            VideotoImageseriesActivity.this.handler.postDelayed(this, 100);
            VideotoImageseriesActivity.this.maxDurationText.setText(AppState.formatDuration(VideotoImageseriesActivity.this.videoView.getDuration()));
            VideotoImageseriesActivity.this.durationText.setText(AppState.formatDuration(VideotoImageseriesActivity.this.videoView.getCurrentPosition()));
        }
    };

    /**
     * onPreExecute shows the dialog on the main thread; onPostExecute is empty, so no dismiss
     * happens here, though ToImageSeriesExportCallback receives this task.
     */
    public class ImageSeriesTask extends AsyncTask<Void, Void, Void> {
        public final VideotoImageseriesActivity activity = VideotoImageseriesActivity.this;
//        variable dieclaretions
        public ProgressDialog progressDialog;

//        dialog process  opening
        @Override
        public void onPreExecute() {
            this.progressDialog = new ProgressDialog(VideotoImageseriesActivity.this);
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setMessage("Loading...");
            this.progressDialog.show();

        }

//        backend process start method
        @Override
        public Void doInBackground(Void... params) {
//            output processing below code
            String timestamp = StringUtils.timestamp("HH_mm_ss_dd_MM_yyyy");
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(AppState.rootPath);
            stringBuilder.append("/");
            // ffmpeg-style %d stands for the frame number, giving Imageseries_1<timestamp>.jpg,
            // Imageseries_2<timestamp>.jpg and so on.
            StringUtils.concat(stringBuilder, "VideoEditor", "/", "Images", "/Imageseries_%d");
            VideotoImageseriesActivity.this.outputPath = stringBuilder.append(timestamp).append(".jpg").toString();
            AppState.outputPath = VideotoImageseriesActivity.this.outputPath;
            // Creates the Images directory if missing.
            new File(AppState.outputPath).getParentFile().mkdirs();
            // Width and height come from the VideoView's laid-out size in pixels, not from the
            // video's own resolution; intValue cannot meet null because the field was set before
            // execute.
            FfmpegRunner.extractFrames(AppState.videoPath, AppState.outputPath, VideotoImageseriesActivity.this.videoView.getWidth(), VideotoImageseriesActivity.this.videoView.getHeight(), VideotoImageseriesActivity.this.intervalSeconds.intValue(), new ToImageSeriesExportCallback(this));
            // Both clean-up calls target VideoEditor/temp, after extractFrames has returned.
            AppState.clearDirectory(AppState.rootPath + "/VideoEditor/temp");
            AppState.clearRootSubdirectory("VideoEditor/temp");
            System.out.println("input = " + null);
            System.out.println("output = " + VideotoImageseriesActivity.this.outputPath);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
        }
    }
}
