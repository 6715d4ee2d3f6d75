/*
 * Plays a chosen video and exports a rotated copy of it through ffmpeg. onCreate loads the clip
 * named in AppState, starts playback and starts a Handler loop that runs every 100 ms to keep the
 * seek bar and time labels in step with the VideoView. The radio group is handed to
 * RotateAngleListener, and the start button runs RotateVideoTask. That task turns rotationAngle
 * into an ffmpeg filter, builds the command, passes it to FfmpegRunner with a
 * RotateExportCallback, then asks the media scanner to index the output and clears the temp
 * folders. The input path, output path and root folder are shared with other screens through
 * AppState's static fields.
 */
package com.calsaro.videoEditor.EditActivites;

import android.app.ProgressDialog;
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
import android.widget.VideoView;

import com.calsaro.videoEditor.R;

import app.video.RotateAngleListener;
import app.video.RotateCompletionListener;
import app.video.RotateExportCallback;

import ffmpeg.FfmpegRunner;
import command.CommandList;
import b.VideoClip;
import base.HostActivity;
import state.AppState;
import util.StringUtils;

import java.io.File;
import java.util.ArrayList;

public class VideoRotateActivity extends HostActivity
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public ImageView startButton,playButton,replaceVideoButton, backButton;
    public VideoView videoView;
    public RadioGroup radioGroup;
    public TextView videoNameText,durationText,maxDurationText;
    public final Handler handler = new Handler();
    public SeekBar seekBar;
    /**
     * Full path of the last export, set in doInBackground and also copied to AppState.outputPath.
     */
    public String outputPath;
    /**
     * Degrees chosen for the export. It starts at 90, so an export with no change in the radio
     * group uses transpose=1.
     */
    public int rotationAngle = 90;

    @Override
    public void onBackPressed() {
        // Leaving by the system back key deletes temp files and forgets the selected video, so the
        // next screen starts with no clip chosen.
        TempFileCleaner.clean();
        AppState.videoPath=null;
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_rotate);

        radioGroup  = (RadioGroup)findViewById(R.id.myRadioGroup);

        videoView = (VideoView) findViewById(R.id.vvVideoView);

        playButton=(ImageView)findViewById(R.id.btnvideoPlay1);

        seekBar = (SeekBar) findViewById(R.id.seekVideo);

        durationText=(TextView)findViewById(R.id.setduration);


        maxDurationText=(TextView)findViewById(R.id.tvmaxduration1);

        startButton=(ImageView)findViewById(R.id.btnstart);

        replaceVideoButton=(ImageView)findViewById(R.id.layreplaceVideo);

        seekBar.setOnSeekBarChangeListener(this);

        startButton.setOnClickListener(this);





        replaceVideoButton.setOnClickListener(this);

        playButton.setOnClickListener(this);

        videoNameText= (TextView) findViewById(R.id.videoname);
        backButton = (ImageView) findViewById(R.id.ic_back);
        backButton.setOnClickListener(this);

        radioGroup.setOnCheckedChangeListener(new RotateAngleListener(this));

        // Playback and progress updates start only when another screen has already put a path into
        // AppState; otherwise the player stays empty until the play button is pressed.
        if(AppState.videoPath!=null) {
            SpannableString content = new SpannableString(AppState.videoName);
            // Underlines the whole name, from index 0 to its length.
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            videoNameText.setText(content);
            Uri myUri = Uri.parse(AppState.videoPath);
            videoView.setVideoURI(myUri);
            videoView.setVideoPath(AppState.videoPath);
            videoView.setOnCompletionListener(new RotateCompletionListener(this));
            // The icon is set to pause because the video starts playing right away.
            playButton.setImageResource(R.drawable.pause);
            videoView.start();
            startProgressUpdates();
        }else {
            Log.i("cut", "video does not selected...");
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // The replace button falls through to the back case, so both just close this screen.
            case R.id.layreplaceVideo:
            case R.id.ic_back:
                finish();
                break;
            case R.id.btnstart:
                // The export runs on a background thread so the UI stays responsive while the
                // command is built and run.
                new RotateVideoTask().execute();
                break;
                case R.id.btnvideoPlay1:
                    // Toggles playback; resuming also restarts the progress loop so the labels
                    // follow the video again.
                    if (videoView.isPlaying()) {
                        videoView.pause();
                        playButton.setImageResource(R.drawable.play);
                    } else {
                        playButton.setImageResource(R.drawable.pause);
                        videoView.start();
                        startProgressUpdates();
                    }
                    break;
            default:
                break;
        }
    }
    public class RotateVideoTask extends AsyncTask<Void, Void, Void> {
        public final VideoRotateActivity activity = VideoRotateActivity.this;
        /**
         * Public so that code holding the task, such as the RotateExportCallback it creates, can
         * reach the dialog.
         */
        public ProgressDialog progressDialog;
        public RotateVideoTask() {
        }

        @Override
        public void onPreExecute() {
            this.progressDialog = new ProgressDialog(VideoRotateActivity.this);
            this.progressDialog.setIndeterminate(true);
            // The dialog cannot be cancelled, which blocks other input while the export runs.
            this.progressDialog.setCancelable(false);
            this.progressDialog.setMessage("Processing Video...");
            this.progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            // The timestamp gives each export its own file name, made of hour, minute, second,
            // day, month and year joined by underscores.
            String timestamp = StringUtils.timestamp("HH_mm_ss_dd_MM_yyyy");
            StringBuilder sb = new StringBuilder();
            sb.append(AppState.rootPath);
            sb.append("/");
            // The output goes to rootPath/VideoEditor/Rotate_<timestamp>.mp4.
            outputPath = StringUtils.concat(sb, "VideoEditor", "/Rotate_", timestamp, ".mp4");
            AppState.outputPath = outputPath;
            // Creates the VideoEditor folder if it is missing, so ffmpeg can write the file on the
            // first export.
            new File(AppState.outputPath).getParentFile().mkdirs();
            String inputPath = AppState.videoPath;
            ArrayList<VideoClip> overlays = new ArrayList<>();
            // Map the selected angle to an ffmpeg filter
            StringBuilder rotateFilter = new StringBuilder();
            // Only 0, 90, 180 and 270 select a filter; any other value leaves it empty. In
            // ffmpeg, transpose=2 turns 90 degrees counter-clockwise and transpose=1 90 degrees
            // clockwise; both flips together turn 180 degrees, and null passes the picture on.
            if (rotationAngle == 270) {
                // For example, when rotationAngle is 270 the filter is transpose=2.
                rotateFilter.append("transpose=2");
            } else if (rotationAngle == 90) {
                rotateFilter.append("transpose=1");
            } else if (rotationAngle == 180) {
                rotateFilter.append("hflip,vflip");
            } else if (rotationAngle == 0) {
                rotateFilter.append("null");
            }
            // Same value as outputPath, read back from the shared state.
            String outputFile = AppState.outputPath;
            RotateExportCallback rotateExportCallback = new RotateExportCallback(this);
            // Build the ffmpeg command line
            CommandList command = new CommandList();
            // For the default angle of 90 the command reads: ffmpeg -y -i <input> -filter_complex
            // transpose=1 -preset superfast <output>, where -y overwrites an existing file.
            command.add("ffmpeg");
            command.add("-y");
            command.add("-i");
            command.add(inputPath);
            if (overlays.size() > 0) {
                for (int j = 0; j < overlays.size(); j++) {
                    command.add("-i");
                    command.add(null);
                }
                command.add("-filter_complex");
                StringBuilder filter = new StringBuilder();
                filter.append("[0:v]");
                filter.append(rotateFilter + ",");
                filter.append("scale=");
                filter.append("iw");
                filter.append(":");
                filter.append("ih");
                filter.append("");
                filter.append("[outv0];");
                for (int j = 0; j < overlays.size(); j++) {
                    filter.append("[");
                    filter.append(j + 1);
                    filter.append(":0]");
                    filter.append("");
                    filter.append("scale=");
                    filter.append(0.0F);
                    filter.append(":");
                    filter.append(0.0F);
                    filter.append("[outv");
                    filter.append(j + 1);
                    filter.append("];");
                }
                for (int j = 0; j < overlays.size(); j++) {
                    if (j == 0) {
                        filter.append("[outv");
                        filter.append(j);
                    } else {
                        filter.append("[outo");
                        filter.append(j - 1);
                    }
                    filter.append("]");
                    filter.append("[outv");
                    filter.append(j + 1);
                    filter.append("]");
                    filter.append("overlay=");
                    filter.append(0);
                    filter.append(":");
                    filter.append(0);
                    filter.append((String) null);
                    if (j < overlays.size() - 1) {
                        filter.append("[outo");
                        filter.append(j);
                        filter.append("];");
                    }
                }
                command.add(filter.toString());
            } else {
                StringBuilder filter = new StringBuilder();
                command.add("-filter_complex");
                filter.append(rotateFilter);
                if (!filter.toString().equals("")) {
                    command.add(filter.toString());
                }
            }
            String[] extraArgs = "".split(" ");
            for (String arg : extraArgs) {
                if (!arg.replace(" ", "").equals("")) {
                    command.add(arg);
                }
            }
            // superfast trades file size for encoding speed in the x264 encoder.
            command.add("-preset");
            command.add("superfast");
            command.add(outputFile);
            // Media info for the input file is passed along with the command, and the callback
            // receives the result of the run.
            FfmpegRunner.execute(command, FfmpegRunner.getMediaInfo(inputPath), rotateExportCallback);
            // Scanned once ffmpeg has written the file.
            MediaScannerConnection.scanFile(VideoRotateActivity.this, new String[]{outputPath}, new String[]{"video/mp4"}, null
            );
            // Clears the temp folder under the root path, then clears it again as a root
            // subdirectory through the second AppState helper.
            AppState.clearDirectory(AppState.rootPath + "/VideoEditor/temp");
            AppState.clearRootSubdirectory("VideoEditor/temp");
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the updater while the user drags, so it does not move the thumb under their
        // finger.
        handler.removeCallbacks(progressUpdater);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(progressUpdater);
        // Progress is in milliseconds because the updater sets the maximum to the duration, so it
        // can be passed straight to seekTo.
        videoView.seekTo(this.seekBar.getProgress());
        startProgressUpdates();
    }

    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            seekBar.setProgress(videoView.getCurrentPosition());
            seekBar.setMax(videoView.getDuration());
            // The runnable reposts itself, so once started it keeps running every 100 ms until its
            // callbacks are removed.
            handler.postDelayed(this, 100);
            // Both labels are refreshed from the VideoView on every tick, using AppState's
            // duration format.
            maxDurationText.setText(AppState.formatDuration(videoView.getDuration()));
            durationText.setText(AppState.formatDuration(videoView.getCurrentPosition()));
        }
    };
    /**
     * A pending update is removed first, so only one repost chain runs.
     */
    public final void startProgressUpdates() {
        // Removing first also restarts the 100 ms delay from now.
        handler.removeCallbacks(progressUpdater);
        handler.postDelayed(progressUpdater, 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending update so the loop stops touching views after the activity is gone.
        handler.removeCallbacks(progressUpdater);
    }
}
