/*
 * Plays the selected video and, on start, grabs the frame at the current playback position, shows
 * it in a full-window dialog and saves it as a JPEG under rootPath/VideoEditor/Images. At the same
 * time FrameExtractTask runs the ffmpeg binary and FfmpegRunner.extractFrames on a background
 * thread, writing a numbered frame series. The number typed into secondsInput is parsed into
 * intervalSeconds before the task starts, and the task reads it from there. Seek bar and time
 * label follow playback through the self-reposting progressUpdater chain on the shared handler.
 */
package com.calsaro.videoEditor.EditActivites;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.calsaro.videoEditor.R;

import base.HostActivity;

import app.video.ToImageCompletionListener;
import app.video.DialogDismissTask;
import app.video.ToImageExportCallback;

import state.AppState;
import util.StringUtils;
import ffmpeg.FfmpegRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;

public class VideotoImageActivity extends HostActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    //    variables definiations
    public static String outputPath;
    public ImageView playButton;
    public ImageView startButton;
    public ImageView backButton;
    public SeekBar seekBar;
    /**
     * Playback position in milliseconds at the moment of the start click, the time of the snapshot
     * frame.
     */
    public int positionMs;
    public TextView videoNameText;
    public TextView replaceButton;
    public TextView durationText;
    public EditText secondsInput;
    /**
     * Written on the main thread before FrameExtractTask.execute(), then read by doInBackground on
     * its worker thread.
     */
    public float intervalSeconds;
    public VideoView videoView;
    public final Handler handler = new Handler();

//   on back pressed listner handler
    @Override
    public void onBackPressed() {
        TempFileCleaner.clean();
//        delete select video
        AppState.videoPath = null;
//        finsh activity on back press
        finish();
    }

//    on click on  layout views
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnstart:
                // Only empty input is rejected; text that is not a number, such as ".", makes
                // parseFloat throw NumberFormatException.
                if (this.secondsInput.getText().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please Enter second..", Toast.LENGTH_LONG).show();
                    return;
                }
                this.intervalSeconds = Float.parseFloat(this.secondsInput.getText().toString());
                this.positionMs = this.videoView.getCurrentPosition();
//                send task for extractor class here, once the interval it reads is set
                new FrameExtractTask().execute();
                // The task has already been started, so its dialog and background work run
                // alongside the snapshot steps below on the main thread.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(getApplicationContext(), Uri.parse(AppState.videoPath));
                // getFrameAtTime takes microseconds, so 2500 ms becomes 2500000; this overload
                // returns the nearest sync frame, not necessarily the exact one.
                Bitmap frame = retriever.getFrameAtTime(((long) this.positionMs) * 1000);
                try {
                    retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // With no frame, no dialog is shown and no file is written.
                if (frame == null) {
                    Toast.makeText(this, "Something may be Wrong...", Toast.LENGTH_LONG).show();
                    return;
                }
                Dialog dialog = new Dialog(this);
                // No title, which must be requested before setContentView.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_snapshot);
                dialog.setCancelable(false);
                Window window = dialog.getWindow();
                // MATCH_PARENT in both directions, so the snapshot dialog fills the window.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Clearing dim-behind leaves the video undimmed behind the snapshot.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                ImageView imageView = (ImageView) dialog.findViewById(R.id.imgSnapshot);
                imageView.setImageBitmap(frame);
                dialog.show();
                StringBuilder stringBuilder = new StringBuilder();
                // Builds rootPath/VideoEditor/Images, created below if missing.
                StringUtils.concat(stringBuilder, AppState.rootPath, "/", "VideoEditor", "/");
                stringBuilder.append("Images");
                String path = stringBuilder.toString();
                File dir = new File(path);
                System.out.println("dir-" + dir);
                dir.mkdirs();
                Random generator = new Random();
                // Two random ints are joined as text, the second raised by 2, e.g. 42 and 7 give
                // "Image-429.jpg"; different pairs can yield the same name.
                String fname = "Image-" + generator.nextInt(10000) + (generator.nextInt(10000) + 2) + ".jpg";
                File file = new File(dir, fname);
                // A clash with an existing name replaces that file.
                if (file.exists()) {
                    file.delete();
                }
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    // JPEG at quality 100; an exception from the write is only printed, and the
                    // "Captured Snapshot" toast still appears.
                    frame.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(this, "Captured Snapshot", Toast.LENGTH_LONG).show();
                // The snapshot dialog is not cancelable, so this delayed DialogDismissTask, posted
                // 1000 ms on, is what hands it over for closing.
                new Handler().postDelayed(new DialogDismissTask(this, dialog), 1000);

                break;
            case R.id.btnvideoPlay:

                // Pausing leaves the progress chain running.
                if (this.videoView.isPlaying()) {
                    this.videoView.pause();
                    this.playButton.setImageResource(R.drawable.play);
                    return;
                }
                this.playButton.setImageResource(R.drawable.pause);
                this.videoView.start();
                startProgressUpdates();

                return;
            case R.id.ic_back:
                finish();
                break;
            // Finishes without clearing AppState.videoPath, unlike onBackPressed.
            case R.id.layreplaceVideo:
                finish();
                break;

            default:
                return;
        }
    }

//    method on create to activity
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videotoimage);
//        variables define
        this.videoView = (VideoView) findViewById(R.id.vvVideoView);
        this.playButton = (ImageView) findViewById(R.id.btnvideoPlay);
        this.seekBar = (SeekBar) findViewById(R.id.seekVideo);
        this.durationText = (TextView) findViewById(R.id.txtDuration);
        this.startButton = (ImageView) findViewById(R.id.btnstart);
        this.secondsInput = (EditText) findViewById(R.id.edtSecond);
        this.videoNameText = (TextView) findViewById(R.id.videoname);
        this.replaceButton = (TextView) findViewById(R.id.layreplaceVideo);
        this.backButton = (ImageView) findViewById(R.id.ic_back);

//        click and seek bar listeners
        this.backButton.setOnClickListener(this);
        this.seekBar.setOnSeekBarChangeListener(this);
        this.startButton.setOnClickListener(this);
        this.playButton.setOnClickListener(this);
        this.replaceButton.setOnClickListener(this);

        // The early return skips the log line; without a selection nothing plays and the label
        // stays empty.
        if (AppState.videoPath != null) {
//            existing video file
            SpannableString content = new SpannableString(AppState.videoName);
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            this.videoNameText.setText(content);
//            play selected video here

            Uri shareVideoUri = Uri.parse(AppState.videoPath);
            this.videoView.setVideoURI(shareVideoUri);
            this.videoView.setVideoPath(AppState.videoPath);

//            on completion listner to check video playing end
            this.videoView.setOnCompletionListener(new ToImageCompletionListener(this));
            this.playButton.setImageResource(R.drawable.pause);
            this.videoView.start();
            startProgressUpdates();
            return;
        }
//         log when no video is selected
        Log.i("cut", "video does not selected...");
    }

//    seek bar callbacks
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the ticks so they do not move the thumb while it is dragged.
        this.handler.removeCallbacks(this.progressUpdater);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.handler.removeCallbacks(this.progressUpdater);
        // Progress is in ms because the max is set to the video duration.
        this.videoView.seekTo(this.seekBar.getProgress());
        startProgressUpdates();
    }

//  start progress change update task handler; a pending one is removed first, so only one runs
    public final void startProgressUpdates() {
        // The first tick comes after 100 ms.
        this.handler.removeCallbacks(this.progressUpdater);
        this.handler.postDelayed(this.progressUpdater, 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the chain so no tick runs against a destroyed activity.
        this.handler.removeCallbacks(this.progressUpdater);
    }

    public Runnable progressUpdater = new Runnable() {

        @Override
        public void run() {
            // On the first tick max is still the default 100, so progress is clamped until the
            // next tick sets the real duration.
            VideotoImageActivity.this.seekBar.setProgress(VideotoImageActivity.this.videoView.getCurrentPosition());
            VideotoImageActivity.this.seekBar.setMax(VideotoImageActivity.this.videoView.getDuration());
            VideotoImageActivity.this.handler.postDelayed(this, 100);
            // This screen has only the current-time label; there is no total-duration text.
            VideotoImageActivity.this.durationText.setText(AppState.formatDuration(VideotoImageActivity.this.videoView.getCurrentPosition()));
        }
    };

//    the class handles the process when the start button is hit
    public class FrameExtractTask extends AsyncTask<Void, Void, Void> {
        /**
         * onPreExecute runs on the main thread and shows the dialog; doInBackground runs on a
         * worker thread; onPostExecute does nothing, so this class's code does not dismiss
         * progressDialog, though ToImageExportCallback is handed the task.
         */
        public final VideotoImageActivity activity = VideotoImageActivity.this;
//         variabls define here
        public String outputPath;
        public ProgressDialog progressDialog;

//        dialog show in progress status
        @Override
        public void onPreExecute() {
            this.progressDialog = new ProgressDialog(VideotoImageActivity.this);
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setMessage("Loading...");
            this.progressDialog.show();

        }

//        do in background here execution
        @Override
        public Void doInBackground(Void... params) {
                // Timestamp of the form HH_mm_ss_dd_MM_yyyy, appended after the %d pattern.
                String timestamp = StringUtils.timestamp("HH_mm_ss_dd_MM_yyyy");

                StringBuilder stringBuilder = new StringBuilder();

                stringBuilder.append(AppState.rootPath);

                stringBuilder.append("/");

                StringUtils.concat(stringBuilder, "VideoEditor", "/", "Images", "/Image_%d");

                // Gives rootPath/VideoEditor/Images/Image_%d<timestamp>.jpg; ffmpeg's image
                // sequence output replaces %d with the frame number, giving
                // Image_1<timestamp>.jpg, Image_2<timestamp>.jpg and so on.
                this.outputPath = stringBuilder.append(timestamp).append(".jpg").toString();
                // The path is also stored in the activity's static field, which the extractFrames
                // call below reads.
                VideotoImageActivity.outputPath = outputPath;

//                here all the path is mentions all video images  & all
                String input = AppState.videoPath;

                Process process = null;
                try {
                    // -y overwrites existing outputs without asking, and -r 1/2 sets one output
                    // frame every two seconds, so a 10-second video gives about 5 images.
                    String[] cmds = new String[]{"/data/data/com.calsaro.videoEditor/ffmpeg", "-y", "-i", input, "-r", "1/2", outputPath};
                    // Stderr is merged into stdout, so a single stream carries all of ffmpeg's
                    // output and neither pipe fills up and stalls the process while this loop
                    // drains it.
                    process = new ProcessBuilder(cmds).redirectErrorStream(true).start();
                    InputStream stderr = process.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(stderr));
                    String line = "";
// reading process output
                    while ((line = reader.readLine()) != null) {
                        System.out.println("vv--" + line);
                    }


                } catch (IOException e) {
                    e.printStackTrace();
                }
                // process stays null if start() threw, so destroy is skipped then.
                if (process != null) {
                    process.destroy();
                }
//      Here send the video and all content to video extractor
            FfmpegRunner.extractFrames(AppState.videoPath, VideotoImageActivity.outputPath, 720, 1080, intervalSeconds, new ToImageExportCallback(this));
                // Both clean-up calls target VideoEditor/temp, after extractFrames has returned.
                AppState.clearDirectory(AppState.rootPath + "/VideoEditor/temp");
                AppState.clearRootSubdirectory("VideoEditor/temp");
            return null;
            }


//        on post execution part after done
        @Override
        public void onPostExecute(Void result) {
        }
    }
}
