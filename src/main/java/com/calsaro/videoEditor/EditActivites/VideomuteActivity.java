/*
 * Plays the video selected in AppState and exports a copy with the audio removed. Playback starts
 * when the screen is created. progressRunnable keeps seekBar and both time labels in step every
 * 100 ms, and it is restarted through startProgressUpdates after play or a seek. The export button
 * runs MuteTask, which builds a timestamped Mute_ path under AppState.rootPath, runs ffmpeg with
 * the video stream copied and audio disabled, and then empties the VideoEditor temp folder.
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
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.calsaro.videoEditor.R;

import command.CommandList;

import state.AppState;

import base.HostActivity;

import app.video.MuteAdsListener;
import app.video.MuteCompletionListener;
import app.video.MuteExportCallback;

import ffmpeg.FfmpegRunner;

import util.StringUtils;

import java.io.File;

import x2.e_2;
import x2.l_2;

/**
 * Plays the selected video and exports a copy with the audio removed, using an ffmpeg command run
 * by FfmpegRunner.
 */
public class VideomuteActivity extends HostActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener{
    public ImageView backButton,replaceVideoButton,playButton,startButton;
    public TextView videoNameText;
    public VideoView videoView;
    public TextView maxDurationText;
    public final Handler progressHandler = new Handler();
    public SeekBar seekBar;
    public TextView currentTimeText;
    public l_2 interstitialAd;
        @Override
        public void onBackPressed() {
            TempFileCleaner.clean();
            // Cleared so the selection made for this screen does not carry over once the user
            // backs out.
            AppState.videoPath = null;
            this.finish();


    }
        /**
         * Re-posts itself every 100 ms. The total duration label is refreshed on each tick along
         * with the elapsed time.
         */
        public Runnable progressRunnable = new Runnable() {
        public void run() {
            seekBar.setProgress(videoView.getCurrentPosition());
            seekBar.setMax(videoView.getDuration());
            progressHandler.postDelayed(this, 100);
            maxDurationText.setText(AppState.formatDuration(videoView.getDuration()));
            currentTimeText.setText(AppState.formatDuration(videoView.getCurrentPosition()));
        }
    };
    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_videomute);

        interstitialAd = new l_2(this);
        interstitialAd.d(getString(R.string.interstitial_full_screen));
        interstitialAd.c(new MuteAdsListener(VideomuteActivity.this));
        interstitialAd.b(new e_2.a_2().a());
        this.replaceVideoButton = (ImageView) this.findViewById(R.id.layreplaceVideo);
        this.videoView = (VideoView) this.findViewById(R.id.vvVideoView);
        this.playButton = (ImageView) this.findViewById(R.id.btnvideoPlay1);
        this.currentTimeText = (TextView) this.findViewById(R.id.txtDuration1);
        this.seekBar = (SeekBar) this.findViewById(R.id.seekVideo1);
        this.maxDurationText = (TextView) this.findViewById(R.id.tvmaxduration1);
        this.startButton = (ImageView) this.findViewById(R.id.btnstart);
        this.videoNameText = (TextView) this.findViewById(R.id.videoname);

        backButton = (ImageView) this.findViewById(R.id.ic_back);
        backButton.setOnClickListener(this);
        // Registered so dragging the bar pauses the updates and releasing it seeks the video.
        this.seekBar.setOnSeekBarChangeListener(this);
        playButton.setOnClickListener(this);
        replaceVideoButton.setOnClickListener(this);
        startButton.setOnClickListener(this);



        if(AppState.videoPath!=null){

            SpannableString videoName = new SpannableString(AppState.videoName);
            videoName.setSpan(new UnderlineSpan(), 0, videoName.length(), 0);
            videoNameText.setText(videoName);
            Uri videoUri = Uri.parse(AppState.videoPath);
            videoView.setVideoURI(videoUri);
            videoView.setVideoPath(AppState.videoPath);
            // Restoring the controls when playback ends is left to MuteCompletionListener.
            videoView.setOnCompletionListener(new MuteCompletionListener(VideomuteActivity.this));
            // Shows the pause icon because playback starts right away.
            playButton.setImageResource(R.drawable.pause);
            videoView.start();
            startProgressUpdates();


        }else{
            Log.i("cut", "video does not selected...");
        }
        videoView.start();

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layreplaceVideo:
                VideomuteActivity.this.finish();
                break;
            case R.id.btnvideoPlay1:
                // Pausing leaves the progress chain running, so the labels simply stop changing.
                if (this.videoView.isPlaying()) {
                    this.videoView.pause();
                    this.playButton.setImageResource(R.drawable.play);
                    return;
                }
                this.playButton.setImageResource(R.drawable.pause);
                this.videoView.start();
                // Restarts the progress chain rather than adding a second one.
                startProgressUpdates();
                break;
            case R.id.ic_back:
                this.finish();
                break;
            case R.id.btnstart:

                if (AppState.videoPath != null) {
                    // Each press starts a new task. Because of the timestamp, each export gets its
                    // own output file name.
                    new MuteTask().execute();
                }else{
                    Toast.makeText(this,"Select video..",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
    public class MuteTask extends AsyncTask<Void, Void, Void> {
        public final VideomuteActivity activity = VideomuteActivity.this;
        public ProgressDialog progressDialog;
        /**
         * The output path is kept on the task so that MuteExportCallback, which is given this
         * task, can reach it.
         */
        public String outputPath;
        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(VideomuteActivity.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Processing Video...");
            progressDialog.show();

        }

        @Override
        public Void doInBackground(Void... params) {

            String date = StringUtils.timestamp("HH_mm_ss_dd_MM_yyyy");
            StringBuilder pathBuilder = new StringBuilder().append(AppState.rootPath).append("/");
            // The output is baseDirectory/VideoEditor/Mute_<timestamp>.mp4. It is kept both on the
            // task and in AppState.outputPath.
            AppState.outputPath = outputPath = StringUtils.concat(pathBuilder, "VideoEditor", "/Mute_", date, ".mp4");
            File file = new File(AppState.outputPath);
            // Creates the VideoEditor folder if it does not exist yet, so ffmpeg has a place to
            // write.
            file.getParentFile().mkdirs();
            String inputPath = AppState.videoPath;
            String outPath = AppState.outputPath;
            MuteExportCallback callback = new MuteExportCallback(this);
            // Copy the video stream unchanged and drop the audio stream
            CommandList command = new CommandList();
            command.add("ffmpeg");
            // -y lets ffmpeg overwrite an existing file at outPath without prompting.
            command.add("-y");
            command.add("-i");
            command.add(inputPath);
            // Stream copy skips re-encoding, so the export keeps the source's video codec and
            // quality.
            command.add("-vcodec");
            command.add("copy");
            command.add("-an");
            command.add(outPath);
            // Media info is read from the input and passed along with the command and the
            // callback.
            FfmpegRunner.execute(command, FfmpegRunner.getMediaInfo(inputPath), callback);
            // The temp folder is emptied only after execute returns.
            AppState.clearDirectory(AppState.rootPath + "/VideoEditor/temp");
            AppState.clearRootSubdirectory("VideoEditor/temp");
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Closes the dialog opened in onPreExecute. This runs on the main thread after
            // doInBackground returns.
            progressDialog.dismiss();
        }
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the updates while the user drags, so the timer does not move the thumb under their
        // finger.
        this.progressHandler.removeCallbacks(this.progressRunnable);
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.progressHandler.removeCallbacks(this.progressRunnable);
        // Seeks to where the thumb was released, then restarts a single update chain.
        this.videoView.seekTo(this.seekBar.getProgress());
        startProgressUpdates();
    }
    /**
     * The first update runs 100 ms after this call; a pending one is removed first, so only one
     * chain runs.
     */
    public final void startProgressUpdates() {
        // Any pending tick is removed first, so repeated calls never stack parallel chains.
        this.progressHandler.removeCallbacks(this.progressRunnable);
        this.progressHandler.postDelayed(this.progressRunnable, 100);
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the self-re-posting runnable, so it does not touch views after the activity is
        // destroyed.
        this.progressHandler.removeCallbacks(this.progressRunnable);
    }
}
