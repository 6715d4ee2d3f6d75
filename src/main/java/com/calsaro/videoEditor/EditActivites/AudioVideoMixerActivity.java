/*
 * Previews a video held in shared app state together with a separately picked audio file, then
 * writes a new MP4 whose sound is that audio. The picker result sets the audio path. The video's
 * prepare callback then mutes the video, starts a new looping MediaPlayer for the audio and starts
 * both together. A Handler polls the video position every 100 ms to drive the seek bar and the
 * time labels. The mix button runs an AsyncTask that builds an ffmpeg argument list, choosing one
 * of two filter graphs by whether the video has a sound track, and stores the output path in
 * shared state.
 */
package com.calsaro.videoEditor.EditActivites;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import app.video.AudioMixerCompletionListener;
import app.video.AudioMixerExportCallback;

import com.calsaro.videoEditor.R;
import com.vincent.filepicker.activity.AudioPickActivity;

import ffmpeg.FfmpegRunner;
import command.CommandList;
import base.HostActivity;
import state.AppState;
import util.StringUtils;
import picker.PickedAudio;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

public class AudioVideoMixerActivity extends HostActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    public static final int DEFAULT_FLAG = 0;
    /**
     * Path of the last entry in the picker result; it is copied into audioPath once picking
     * finishes.
     */
    public String pickedAudioPath;
    /**
     * Plays the picked audio next to the muted video; it is replaced on each video preparation and
     * released in onDestroy.
     */
    public MediaPlayer audioPlayer;

    public File audioFile;
    public ImageView backButton, playButton, mixButton, addAudioButton, replaceVideoButton;
    public VideoView videoView;
    public TextView maxDurationText, durationText, videoNameText;
    public SeekBar seekBar;
    /**
     * Null until audio is picked; the mix button refuses to run while it is null, and both
     * playback and the ffmpeg input read it.
     */
    public String audioPath;



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 768 is the request code used when opening the audio picker.
        if (requestCode == 768 && resultCode == RESULT_OK) {
            // The picker is asked for at most one file, so the loop normally runs once; if there
            // are several entries, the last one wins.
            Iterator it = intent.getParcelableArrayListExtra("ResultPickAudio").iterator();
            while (it.hasNext()) {
                PickedAudio pickedAudio = (PickedAudio) it.next();
                this.pickedAudioPath = pickedAudio.filePath;
            }
            // A previous track that is still playing is stopped, so it does not run on under the
            // new choice.
            if (this.audioPlayer != null && this.audioPlayer.isPlaying()) {
                this.audioPlayer.stop();
            }
            this.audioFile = new File(this.pickedAudioPath);

            this.audioPath = this.pickedAudioPath;

            // The new pair is started only from this callback, so the change takes effect when the
            // video is next prepared.
            this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // mute the video's own sound, the picked audio plays alongside it
                    mp.setVolume(0f, 0f);
                    try {
                        // The player of an earlier preparation is released before it is replaced.
                        if (audioPlayer != null) {
                            audioPlayer.release();
                        }
                        audioPlayer = new MediaPlayer();
                        audioPlayer.setDataSource(audioPath);
                        audioPlayer.prepare();
                        videoView.start();
                        audioPlayer.start();
                        // When the audio ends before the video, it is rewound and restarted, so it
                        // repeats for as long as the video plays.
                        audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {

                                if (audioPlayer != null)
                                    audioPlayer.seekTo(0);
                                if (audioPlayer != null)
                                    audioPlayer.start();
                            }
                        });
                        playButton.setImageResource(R.drawable.pause);
                    } catch (Exception e){}
                }


            });
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving clears the shared video path, so later screens see no selected video.
        TempFileCleaner.clean();
        AppState.videoPath = null;
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAddAudio: {
                Intent intent = new Intent(this, AudioPickActivity.class);
                intent.putExtra("IsNeedRecorder", true);
                intent.putExtra("MaxNumber", 1);
                intent.putExtra("isNeedFolderList", true);
                // The chosen file comes back in onActivityResult under this same request code.
                startActivityForResult(intent, 768);
                // Both players are paused and rewound, so the preview starts again from the
                // beginning once new audio is chosen.
                if (this.audioPlayer != null && this.audioPlayer.isPlaying()) {
                    this.audioPlayer.pause();
                }
                if (this.videoView != null && this.videoView.isPlaying()) {
                    this.videoView.pause();
                }
                this.videoView.seekTo(0);
                this.audioPlayer.seekTo(0);
                playButton.setImageResource(R.drawable.play);
                return;
            }
            case R.id.btnMix:
                // Mixing needs a picked audio path; without one, only a toast is shown.
                if (this.audioPath != null) {
                    new AudioMixTask().execute();
                    return;
                } else {
                        Toast.makeText(getApplicationContext(), "Select Audio First", Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.btnvideoPlay:

                // The button toggles both players together and swaps its icon; progress polling
                // restarts on play.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playButton.setImageResource(R.drawable.play);
                    if (audioPlayer != null) {
                        audioPlayer.pause();
                    }
                } else {
                    playButton.setImageResource(R.drawable.pause);
                    videoView.start();
                    if (audioPlayer != null) {
                        audioPlayer.start();
                    }
                    startProgressUpdates();

                }
                return;
            case R.id.ic_back:
                finish();
                return;
            case R.id.layreplaceVideo: {


                if (audioPlayer != null && audioPlayer.isPlaying()) audioPlayer.pause();
                finish();
                return;
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_audio_video_mixer);
        videoView = (VideoView) findViewById(R.id.vvVideoView);
        playButton = (ImageView) findViewById(R.id.btnvideoPlay);
        seekBar = (SeekBar) findViewById(R.id.seekVideo);
        durationText = (TextView) findViewById(R.id.txtDuration);
        mixButton = (ImageView) findViewById(R.id.btnMix);
        addAudioButton = (ImageView) findViewById(R.id.btnAddAudio);
        maxDurationText = (TextView) findViewById(R.id.tvmaxduration1);

        replaceVideoButton = (ImageView)findViewById(R.id.layreplaceVideo);
        backButton = (ImageView) findViewById(R.id.ic_back);
        backButton.setOnClickListener(this);




        this.seekBar.setOnSeekBarChangeListener(this);
        this.mixButton.setOnClickListener(this);

        this.addAudioButton.setOnClickListener(this);
        this.playButton.setOnClickListener(this);
        videoNameText =(TextView)findViewById(R.id.videoname);
        replaceVideoButton.setOnClickListener(this);
        // A player exists from the start, so the pause, resume and touch handlers have one to act
        // on before any audio is picked.
        audioPlayer = new MediaPlayer();
        // Same loop-on-completion rule as the player created after picking.
        audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                if (audioPlayer != null)
                    audioPlayer.seekTo(0);
                if (audioPlayer != null)
                    audioPlayer.start();
            }
        });

        if (audioFile != null) {
            audioFile = new File(this.audioPath);
        }

        // When shared state holds a video, its name is shown underlined, and playback and progress
        // polling start at once.
        if (AppState.videoPath != null) {

                SpannableString spanString = new SpannableString(AppState.videoName);
                // The underline covers the whole name, from index 0 to its length.
                spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
                videoNameText.setText(spanString);

            Uri uri = Uri.parse(AppState.videoPath);
                videoView.setVideoURI(uri);
                videoView.setVideoPath(AppState.videoPath);
                videoView.setOnCompletionListener(new AudioMixerCompletionListener(this));
                playButton.setImageResource(R.drawable.pause);
            videoView.start();
            startProgressUpdates();

        }


        videoView.start();


    }

    @Override
    public void onPause() {
        super.onPause();
        // Both players pause when the screen leaves the foreground.
        if (this.audioPlayer != null && this.audioPlayer.isPlaying()) {
            this.audioPlayer.pause();
        }

        if (this.videoView != null && this.videoView.isPlaying()) {
            this.videoView.pause();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onResume() {
        super.onResume();

        if (this.audioPlayer != null && this.audioPlayer.isPlaying()) {
            this.audioPlayer.start();
        }

        if (this.videoView != null && this.videoView.isPlaying()) {
            this.videoView.start();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Polling stops while the thumb is dragged, so the timer does not pull it back to the
        // playing position.
        this.handler.removeCallbacks(this.progressRunnable);

        if (this.audioPlayer != null) {
            // The audio restarts from its beginning at each touch; it is not moved to match the
            // video.
            this.audioPlayer.seekTo(0);
            this.audioPlayer.start();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.handler.removeCallbacks(this.progressRunnable);

        // Progress is in milliseconds, the same unit as the max taken from the video duration, so
        // it maps straight to a video position. For example, a thumb at 12500 of 30000 seeks to
        // 12.5 s.
        this.videoView.seekTo(this.seekBar.getProgress());
        startProgressUpdates();
    }

    /**
     * Runs the mix off the UI thread. onPreExecute shows an indeterminate, non-cancelable dialog
     * on the UI thread, and doInBackground builds and runs the ffmpeg command on a worker thread.
     */
    public class AudioMixTask extends AsyncTask<Void, Void, Void> {
        public final AudioVideoMixerActivity activity = AudioVideoMixerActivity.this;
        public ProgressDialog progressDialog;
        public String outputPath;

        private AudioMixTask() {
        }

        @Override
        public void onPreExecute() {
            this.progressDialog = new ProgressDialog(AudioVideoMixerActivity.this);
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setMessage("Processing Video...");
            this.progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            String timestamp = StringUtils.timestamp("HH_mm_ss_dd_MM_yyyy");
            // The output file is <storageRoot>/VideoEditor/Mix_<HH_mm_ss_dd_MM_yyyy>.mp4. If that
            // name already exists, -y overwrites it.
            AppState.outputPath = this.outputPath = StringUtils.concat(new StringBuilder().append(AppState.rootPath).append("/"), "VideoEditor", "/Mix_", timestamp, ".mp4");


            // The VideoEditor folder and the output file's parent folder are both created before
            // ffmpeg writes; mkdirs also creates any missing parent folders.
            new File(StringUtils.concat(new StringBuilder(), AppState.rootPath, "/", "VideoEditor", "/")).mkdirs();
            new File(StringUtils.concat(new StringBuilder(), AppState.rootPath, "/", "VideoEditor", "/")).mkdir();

            new File(AppState.outputPath).getParentFile().mkdirs();
            CommandList commandList = new CommandList();
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            // The video's metadata tells whether it has a sound track, and that decides which
            // filter graph is used.
            retriever.setDataSource(AppState.videoPath);
            String hasAudio = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // METADATA_KEY_HAS_AUDIO is "yes" only when a sound track exists; null counts as no
            // audio.
            if (hasAudio == null || !hasAudio.equals("yes")) {
                // the video has no sound track: the picked audio becomes its only track
                commandList.add("ffmpeg");
                commandList.add("-y");
                commandList.add("-i");
                commandList.add(AppState.videoPath);
                // The picked file is the second input, a plain argument, and -stream_loop -1
                // repeats it without end. asetpts=N/SR/TB rebuilds timestamps from the sample
                // count, so time keeps rising across repeats.
                commandList.add("-stream_loop");
                commandList.add("-1");
                commandList.add("-i");
                commandList.add(audioPath);
                commandList.add("-filter_complex");
                // volume=2.0 doubles the level of the picked audio, and the result is labelled
                // [audio] so it can be mapped.
                commandList.add("[1:a]asetpts=N/SR/TB,volume=2.0[audio]");
                commandList.add("-map");
                // Only the video stream of input 0 is taken; any sound it has is left out.
                commandList.add("0:v");
                commandList.add("-map");
                commandList.add("[audio]");
                // The video stream is copied without re-encoding.
                commandList.add("-vcodec");
                commandList.add("copy");
                commandList.add("-preset");
                commandList.add("ultrafast");
                commandList.add("-crf");
                commandList.add("18");
            } else {
                // the video's own sound is muted and mixed with the picked audio
                commandList.add("ffmpeg");
                commandList.add("-y");
                commandList.add("-i");
                commandList.add(AppState.videoPath);
                commandList.add("-stream_loop");
                commandList.add("-1");
                commandList.add("-i");
                commandList.add(audioPath);
                commandList.add("-filter_complex");
                // The original sound is scaled to zero as [sa] and fed to amix with the looped
                // audio, which gives the single track [fa].
                commandList.add("[1:a]asetpts=N/SR/TB,volume=2.0[audio];[0:a]volume=0.0[sa];[sa][audio]amix[fa]");
                commandList.add("-map");
                commandList.add("0:v");
                commandList.add("-map");
                commandList.add("[fa]");

                commandList.add("-vcodec");
                commandList.add("copy");
                commandList.add("-preset");
                commandList.add("ultrafast");
                }
            // The looped audio never ends, so -shortest stops the output at the end of the video;
            // a 30 s video gives a 30 s file.
            commandList.add("-shortest");
            commandList.add(AppState.outputPath);
            // The finished argument list, which begins with the word ffmpeg, is passed to the
            // runner together with a callback built on this task.
            FfmpegRunner.execute(commandList, 0L, new AudioMixerExportCallback(this));
            // Scanned once ffmpeg has written the file.
            MediaScannerConnection.scanFile(AudioVideoMixerActivity.this, new String[]{this.outputPath}, new String[]{"video/mp4"}, null);
            System.out.println("input = null");
            System.out.println(StringUtils.newBuilder("output = ").append(outputPath).toString());
            StringBuilder tempBuilder = new StringBuilder();
            StringUtils.concat(tempBuilder, AppState.rootPath, "/", "VideoEditor", "/");
            // The temp folder under VideoEditor is emptied after the run, once by its full path
            // and once by its path under the storage root.
            AppState.clearDirectory(tempBuilder.append("temp").toString());
            AppState.clearRootSubdirectory("VideoEditor/temp");
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
        }
    }

    /**
     * Created while the activity is built on the main thread, this Handler carries the progress
     * polling.
     */
    public final Handler handler = new Handler();
    /**
     * Each run reads the video's position and duration in milliseconds, updates the bar and the
     * labels, and posts itself again 100 ms later. It keeps repeating until its callbacks are
     * removed.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            seekBar.setProgress(videoView.getCurrentPosition());
            // The max is set on every tick, so the bar picks up the duration once the video is
            // prepared.
            seekBar.setMax(videoView.getDuration());
            handler.postDelayed(this, 100);
            maxDurationText.setText(AppState.formatDuration(videoView.getDuration()));
            durationText.setText(AppState.formatDuration(videoView.getCurrentPosition()));
        }
    };

    public final void startProgressUpdates() {
        // A pending update is removed first, so only one chain runs.
        handler.removeCallbacks(progressRunnable);
        handler.postDelayed(progressRunnable, 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the callbacks stops the polling loop, which would otherwise keep posting itself
        // after the screen is gone.
        handler.removeCallbacks(progressRunnable);
        if (audioPlayer != null) {
            audioPlayer.release();
        }
    }
}
