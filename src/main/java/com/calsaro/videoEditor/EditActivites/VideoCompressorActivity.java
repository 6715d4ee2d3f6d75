/*
 * Previews a selected video and re-encodes it at a smaller frame size with ffmpeg, then opens the
 * share screen. onCreate reads the source path and name from AppState.videoPath and
 * AppState.videoName, and onBackPressed clears that path. Once the play button starts it,
 * progressRunnable reposts itself on handler every 100 ms to move the seek bar. The seek bar's
 * touch callbacks stop that chain while the user drags and restart it after seeking. The start
 * button runs CompressTask, which builds a timestamped output path, stores it in
 * AppState.outputPath, maps selectedOption to a resolution and passes the command to FFmpegCmd.
 */
package com.calsaro.videoEditor.EditActivites;

import Jni.FFmpegCmd;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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

import com.calsaro.videoEditor.Activity.ShareActivity;
import com.calsaro.videoEditor.R;

import base.HostActivity;

import app.video.CompressorAdsListener;
import app.video.CompressorExportCallback;
import app.video.CompressorQualityListener;

import ffmpeg.FFmpegCallback;

import state.AppState;

import util.StringUtils;

import x2.e_2;
import x2.l_2;

public class VideoCompressorActivity extends HostActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener{
    public ImageView  startButton, playButton, backButton;
    public RadioGroup radioGroup;
    /**
     * Values 2 to 5 map to the four resolutions chosen in CompressTask.doInBackground, so the
     * default of 2 gives 120x90.
     */
    public int selectedOption=2;
    public TextView replaceVideoLayout, videoNameText, durationText;
    /**
     * Assigned only in doInBackground from selectedOption. An option outside 2 to 5 leaves
     * whatever value the field already held.
     */
    public String outputResolution;
    public l_2 adManager;
    public VideoView videoView;

    public SeekBar seekBar;
    /**
     * Built during activity construction on the main thread, so progressRunnable runs there and
     * can update the views.
     */
    public final Handler handler = new Handler();

    @Override
    public void onBackPressed() {
        // Temporary files are removed and the shared path is cleared before finishing, so a new
        // instance of this screen finds no selected video and only logs.
        TempFileCleaner.clean();
        AppState.videoPath = null;
        finish();
    }

    @Override
    public void onClick(View v) {
        // The replace-video label and the back icon both just finish this screen.
        switch (v.getId()) {
            case R.id.btnstart:
                new CompressTask().execute();
                break;

            case R.id.layreplaceVideo:
            case R.id.ic_back:
                finish();
                break;

            case R.id.btnvideoPlay:
                // Pausing returns without removing progressRunnable, so the seek bar keeps
                // tracking the paused position.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playButton.setBackgroundResource(R.drawable.play);
                    return;
                }
                playButton.setBackgroundResource(R.drawable.pause);
                videoView.start();
                // A pending update is removed first, so only one chain runs.
                handler.removeCallbacks(progressRunnable);
                handler.postDelayed(progressRunnable, 100);

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_compressor);

        l_2 adHelper = new l_2(this);
        adHelper.d(getString(R.string.interstitial_full_screen));
        adHelper.c(new CompressorAdsListener(this));
        adManager = adHelper;

        // Request new ad
        adHelper.b(new e_2.a_2().a());

        radioGroup = (RadioGroup) findViewById(R.id.myRadioGroup);
        videoView = (VideoView) findViewById(R.id.vvVideoView);
        playButton = (ImageView) findViewById(R.id.btnvideoPlay);
        seekBar = (SeekBar) findViewById(R.id.seekVideo);
        durationText = (TextView) findViewById(R.id.txtDuration);
        startButton = (ImageView) findViewById(R.id.btnstart);
        replaceVideoLayout = (TextView) findViewById(R.id.layreplaceVideo);
        seekBar.setOnSeekBarChangeListener(this);
        startButton.setOnClickListener(this);

        playButton.setOnClickListener(this);

        replaceVideoLayout.setOnClickListener(this);
        videoNameText = (TextView) findViewById(R.id.videoname);
        backButton = (ImageView) findViewById(R.id.ic_back);
        backButton.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(new CompressorQualityListener(this)); // calls the method when you check a button
        
        // Without a selected video the view gets no URI and the start call below has nothing to
        // play.
        if (AppState.videoPath!= null) {
            SpannableString content = new SpannableString(AppState.videoName);
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            videoNameText.setText(content);

            Uri vid = Uri.parse(AppState.videoPath);
            videoView.setVideoURI(vid);
        } else {
            Log.i("cut", "video does not selected...");
        }
        // Playback begins on open, but the seek bar does not move until the play button posts
        // progressRunnable.
        videoView.start();

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Updates stop while the thumb is dragged, so the runnable cannot pull it back to the
        // playing position.
        handler.removeCallbacks(progressRunnable);

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(progressRunnable);
        // The bar's max is the duration in milliseconds, so its progress is already a position
        // that seekTo accepts.
        videoView.seekTo(this.seekBar.getProgress());
        handler.postDelayed(progressRunnable, 100);

    }

    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {


            // Progress and max are both in milliseconds. For example, at 15,000 ms of a 60,000 ms
            // clip the thumb sits a quarter of the way along. The repost below is unconditional,
            // so the chain runs until removed.
            seekBar.setProgress(videoView.getCurrentPosition());
            seekBar.setMax(videoView.getDuration());
            handler.postDelayed(this, 100);
            durationText.setText(AppState.formatDuration(videoView.getCurrentPosition()));

        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending post stops the chain from touching views after the activity is
        // gone.
        handler.removeCallbacks(progressRunnable);
    }

    /**
     * onPreExecute shows a non-cancelable dialog on the UI thread, doInBackground runs ffmpeg off
     * it, and onPostExecute dismisses the dialog and moves to ShareActivity.
     */
    public class CompressTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;
        public String outputPath;

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(VideoCompressorActivity.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Processing Video...");
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            String output_name;
            // The leading slash joins the name to the VideoEditor folder. The HH field is the
            // 24-hour hour.
            output_name = "/Compressor_" + StringUtils.timestamp("HH_mm_ss_dd_MM_yyyy") + ".mp4";
            // Produces a path such as rootPath/VideoEditor/Compressor_<time>.mp4.
            this.outputPath = AppState.rootPath + "/" + "VideoEditor" + output_name;
            // The command below reads the path back from AppState.outputPath.
            AppState.outputPath = this.outputPath;

            if (selectedOption == 2) {
                outputResolution = "120x90";
            } else if (selectedOption == 3) {
                outputResolution = "320x240";
            } else if (selectedOption == 4) {
                outputResolution = "640x480";
            } else if (selectedOption == 5) {
                outputResolution = "720x480";
            }

            // The command scales to outputResolution, encodes MPEG-4 video and AAC audio, and uses
            // -strict -2 to allow that AAC encoder. Audio is mono at 16 kHz and 32 kbps, and the
            // frame rate is 20 fps.
            String[] command = new String[] {
                    "ffmpeg",
                    "-i", AppState.videoPath,
                    "-s", outputResolution,
                    "-vcodec", "mpeg4",
                    "-acodec", "aac",
                    "-strict", "-2",
                    "-ac", "1",
                    "-ar", "16000",
                    "-r", "20",
                    "-ab", "32000",
                    AppState.outputPath
            };

            // The export callback wraps a CompressorExportCallback built on this task.
            FFmpegCmd.exec(command, 0L, new FFmpegCallback(new CompressorExportCallback(this)));
            // Scanned once ffmpeg has written the file.
            MediaScannerConnection.scanFile(VideoCompressorActivity.this,
                    new String[] {this.outputPath}, new String[] {"video/mp4"}, null);

            // The temp folder is cleared twice, once by full path and once by its name relative to
            // the root.
            AppState.clearDirectory(AppState.rootPath + "/" + "VideoEditor" + "/" + "temp");
            AppState.clearRootSubdirectory("VideoEditor/temp");
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Runs on the UI thread after doInBackground returns.
            progressDialog.dismiss();

            Toast.makeText(VideoCompressorActivity.this, "Done", Toast.LENGTH_LONG).show();

            Intent intent = new Intent(VideoCompressorActivity.this, ShareActivity.class);
            startActivity(intent);
            finish();
        }
    }

}
