/*
 * Plays the video chosen in AppState.videoPath and, on the start button, extracts its audio to an
 * mp3 file under AppState.rootPath. onCreate binds the views and starts playback.
 * startProgressUpdates posts progressUpdater on the shared handler, and it re-posts itself every
 * 100 ms to keep the seek bar and both time labels in step with the VideoView. The start click
 * shows a non-cancelable dialog and waits 2 s. It then checks the input file, builds a timestamped
 * output path, reads the duration through MediaMetadataRetriever and hands both to
 * FfmpegCommand.extract. The ConvertCallback dismisses the dialog on failure, or 2 s after success
 * opens MycreationActivity.
 */
package com.calsaro.videoEditor.EditActivites;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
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

import com.calsaro.videoEditor.Activity.MycreationActivity;
import com.calsaro.videoEditor.R;

import base.HostActivity;

import app.video.ToAudioCompletionListener;

import state.AppState;
import util.StringUtils;
import callback.ConvertCallback;
import converter.AudioConverter;
import converter.ConvertProgressListener;
import converter.FfmpegCommand;
import model.AudioFormat;

import java.io.File;
import java.io.IOException;

// Conversion Activity
public class VideotoAudioActivity extends HostActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
//    variablers definition
    public ProgressDialog progressDialog;
    public ImageView backButton;
    public TextView videoNameText;
    public ImageView playButton;
    public ImageView replaceButton;
    public ImageView startButton;
    public SeekBar seekBar;
    public TextView maxDurationText;
    public TextView durationText;
    public VideoView videoView;
    /**
     * One handler serves startProgressUpdates, the seek-bar callbacks and onDestroy, so
     * removeCallbacks on it cancels the single progressUpdater chain; it is created while the
     * activity is built, so its runnables run on the main thread.
     */
    public final Handler handler = new Handler();

//  on back button pressed
    @Override
    public void onBackPressed() {
        TempFileCleaner.clean();
//        select video remove
        AppState.videoPath = null;
        finish();
    }
//    onclick handler
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnstart:
//                create progress dialog
                this.progressDialog = new ProgressDialog(this);
                // Indeterminate and not cancelable by the user; it closes through dismiss in the
                // callback or in the no-video branch below.
                this.progressDialog.setIndeterminate(true);
                this.progressDialog.setCancelable(false);
                this.progressDialog.setMessage("Processing Video...");
                this.progressDialog.show();

                // Handler and Runnable to add delay while the audio is extracted
                
                Handler handler = new Handler();
                // The Handler was made in onClick on the main thread, so this runnable, including
                // the file checks and the FfmpegCommand call, runs there 2000 ms after the click.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The selection is read again when the runnable fires, so a path cleared
                        // during the 2 s wait falls into the Toast branch.
                        if (AppState.videoPath != null) {
//                             audio converter instance start
                            AudioConverter convertAudio = new AudioConverter(VideotoAudioActivity.this);
                            String videoPath = AppState.videoPath;
//                           video path set here
                            convertAudio.inputFile = new File(videoPath);
//                           output format setting here mp3 format
                            convertAudio.format = AudioFormat.mp3;
// anonymous class convert callback here
                            convertAudio.callback = new ConvertCallback() {
// convert callback on success audio save
                                @Override
                                public void onSuccess(File audioFile) {
//                                    handler with delay dismiss
                                    Handler handler = new Handler();
                                    // Dismissal and navigation wait a further 2000 ms after
                                    // success; finish() then takes this screen off the back stack,
                                    // so back from MycreationActivity does not land here.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
//                                           progress dialog dismiss
                                            progressDialog.dismiss();
//                                            go to my creation activity
                                            Intent intent = new Intent(VideotoAudioActivity.this, MycreationActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }, 2000);
                                }

                                // On failure the dialog closes and the error is only logged, so
                                // the user stays on this screen with no message.
                                @Override
                                public void onFailure(Exception exception) {
//                                    log error
                                    Log.e("cut", "onFailure: ", exception);
//                                    dialog dismiss
                                    progressDialog.dismiss();
                                }
                            };
//                            check file exist or not
                            if (!convertAudio.inputFile.exists()) {
//                                report the failure
                                convertAudio.callback.onFailure(new IOException("File not exists"));

                            } else {
//                                check file is read able or not
                                if (!convertAudio.inputFile.canRead()) {
//                                 report the failure
                                    convertAudio.callback.onFailure(new IOException("Can't read the file. Missing permission?"));
                                    // Leaves run() before any output path or conversion is made;
                                    // onFailure has already dismissed the dialog.
                                    return;
                                }
//                                 get selected file path
                                File input = convertAudio.inputFile;
                                AudioFormat output = convertAudio.format;

//                               timestamp for the output file name
                                String ts = StringUtils.timestamp("HH_mm_ss_dd_MM_yyyy");
//                               file name without its extension
                                String fileNameOutput = input.getName();
                                if (fileNameOutput != null) {
                                    for (int i = 0; i < fileNameOutput.length(); i++) {
                                        if (fileNameOutput.charAt(i) == '\0') {
                                            throw new IllegalArgumentException("Null byte present in file/path name. There are no known legitimate use cases for such data, but several injection attacks may use it");
                                        }
                                    }
                                    // Cuts the name at its last dot, e.g. "Clip.Final.MP4" becomes
                                    // "Clip.Final" and then "clip.final" after lowercasing; a name
                                    // without a dot stays whole.
                                    int extIndex = fileNameOutput.lastIndexOf('.');
                                    // a dot before the last path separator is no extension
                                    if (Math.max(fileNameOutput.lastIndexOf('/'), fileNameOutput.lastIndexOf('\\')) > extIndex) {
                                        extIndex = -1;
                                    }
                                    if (extIndex != -1) {
                                        fileNameOutput = fileNameOutput.substring(0, extIndex);
                                    }
                                }
                                fileNameOutput = fileNameOutput.toLowerCase();

// output file path
                                StringBuilder stringBuilder = new StringBuilder();
                                // The path is rootPath, a slash, the pieces given to concat and
                                // the lowercased format name, giving a name of the form
                                // vdtoaudio_HH_mm_ss_dd_MM_yyyy.mp3; two conversions in the same
                                // second get the same name.
                                stringBuilder.append(AppState.rootPath);
                                stringBuilder.append("/");
                                StringUtils.concat(stringBuilder, "VideoEditor", "/vdtoaudio_", ts, ".");
                                File outputFile = new File(stringBuilder.append(output.name().toLowerCase()).toString());
                                // Creates the output directory if it is missing; the built path
                                // contains a slash, so the parent is not null.
                                outputFile.getParentFile().mkdirs();

//                               metadata retriever instance
                                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                retriever.setDataSource(convertAudio.inputFile.getPath());

//                                start convertion process here
                                try {
                                    // METADATA_KEY_DURATION is a millisecond string, so a
                                    // 90-second clip passes "90000" parsed to 90000 along with 0
                                    // to extract.
                                    ConvertProgressListener listener = new ConvertProgressListener(convertAudio);
                                    new FfmpegCommand(listener)
                                            .extract(convertAudio.inputFile.getPath(), outputFile.getPath(), 0, Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)), true, false);
                                } catch (IOException | NumberFormatException e2) {
                                    // The cause, also a missing duration, is logged, then reported
                                    // through the callback so the dialog is dismissed.
                                    Log.e("AudioConvert", "convert: ", e2);
                                    // Wrapping in IOException routes both exception types through
                                    // the same onFailure, which dismisses the dialog.
                                    convertAudio.callback.onFailure(new IOException(e2.toString()));
                                }
                                try {
                                    // The retriever is released after the conversion call has
                                    // returned or failed, freeing its native resources either way.
                                    retriever.release();
                                } catch (IOException e3) {
                                    e3.printStackTrace();
                                }

                            }
                        } else {
                            Toast.makeText(VideotoAudioActivity.this, "Select video..", Toast.LENGTH_SHORT).show();
                            // Closes the dialog opened at the click, since no conversion will
                            // follow.
                            progressDialog.dismiss();
                        }
                    }
                }, 2000);
                break;
            case R.id.btnvideoPlay1:
//                video play and pause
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
//                back button click
                finish();
                return;
            case R.id.layreplaceVideo:
//                replace button click
                finish();
                return;
            default:
                return;
        }
    }
//    on Create method of class
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_videoto_audio);
//        variabes define to layout view
        this.replaceButton = (ImageView) findViewById(R.id.layreplaceVideo);
        this.videoView = (VideoView) findViewById(R.id.vvVideoView1);
        this.playButton = (ImageView) findViewById(R.id.btnvideoPlay1);
        this.durationText = (TextView) findViewById(R.id.txtDuration1);
        this.seekBar = (SeekBar) findViewById(R.id.seekVideo1);
        this.maxDurationText = (TextView) findViewById(R.id.tvmaxduration1);
        this.startButton = (ImageView) findViewById(R.id.btnstart);
        this.videoNameText = (TextView) findViewById(R.id.videoname);
        this.backButton = (ImageView) findViewById(R.id.ic_back);
//        onclik listener set
        this.backButton.setOnClickListener(this);
        this.seekBar.setOnSeekBarChangeListener(this);
        this.playButton.setOnClickListener(this);
        this.replaceButton.setOnClickListener(this);
        this.startButton.setOnClickListener(this);

        // Without a selected video the labels stay empty and no completion listener is set.
        if (AppState.videoPath != null) {
//            if above select file exist
            SpannableString content = new SpannableString(AppState.videoName);
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
//            video name show on textveiw
            this.videoNameText.setText(content);

//            video play share here
            Uri shareVideoUri = Uri.parse(AppState.videoPath);
            this.videoView.setVideoURI(shareVideoUri);
            videoView.setVideoPath(AppState.videoPath);
//            on completion listener here
            this.videoView.setOnCompletionListener(new ToAudioCompletionListener(this));
            // The pause icon is shown because playback starts straight away.
            this.playButton.setImageResource(R.drawable.pause);
            videoView.start();
            startProgressUpdates();
        }
        // Called again after the branch, also when no video was set.
        this.videoView.start();
    }
    //  seek bar progress callback, unused
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

//    on start tracking touch listner implement
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stopping the ticks while the user drags keeps setProgress from pulling the thumb back.
        this.handler.removeCallbacks(this.progressUpdater);
    }

//    on  stop listner handler here
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.handler.removeCallbacks(this.progressUpdater);
        // The seek bar's max is the duration in ms (set in progressUpdater), so its progress is a
        // millisecond position passed straight to seekTo.
        this.videoView.seekTo(this.seekBar.getProgress());
        startProgressUpdates();
    }
//    start progress update
    public final void startProgressUpdates() {
        // The first tick comes after 100 ms; each tick then posts itself again. A pending tick
        // is removed first, so only one chain runs.
        this.handler.removeCallbacks(this.progressUpdater);
        this.handler.postDelayed(this.progressUpdater, 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending tick stops the chain, which would otherwise keep re-posting and
        // touching this activity's views after destroy.
        this.handler.removeCallbacks(this.progressUpdater);
    }

//    progress updater run method call
    public Runnable progressUpdater = new Runnable() {

        @Override
        public void run() {
            // Progress and max are both in ms, e.g. at 15000 of 60000 the thumb sits a quarter
            // along; on the first tick max is still the SeekBar default of 100, so progress is
            // clamped until the next tick.
            VideotoAudioActivity.this.seekBar.setProgress(VideotoAudioActivity.this.videoView.getCurrentPosition());
            VideotoAudioActivity.this.seekBar.setMax(VideotoAudioActivity.this.videoView.getDuration());
            // Re-posting before the label updates keeps the 100 ms chain going.
            VideotoAudioActivity.this.handler.postDelayed(this, 100);
            VideotoAudioActivity.this.maxDurationText.setText(AppState.formatDuration(VideotoAudioActivity.this.videoView.getDuration()));
            VideotoAudioActivity.this.durationText.setText(AppState.formatDuration(VideotoAudioActivity.this.videoView.getCurrentPosition()));
        }
    };
}
