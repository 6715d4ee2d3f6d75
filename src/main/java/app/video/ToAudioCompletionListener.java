/*
 * Loops the video-to-audio screen's preview on completion. It shows the pause drawable on the play
 * button, starts the video view again and resumes progress updates.
 */
package app.video;

import android.media.MediaPlayer;

import com.calsaro.videoEditor.EditActivites.VideotoAudioActivity;
import com.calsaro.videoEditor.R;

public class ToAudioCompletionListener implements MediaPlayer.OnCompletionListener {

    public final VideotoAudioActivity toAudioActivity;

    public ToAudioCompletionListener(VideotoAudioActivity toAudioActivity) {
        this.toAudioActivity = toAudioActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        toAudioActivity.playButton.setImageResource(R.drawable.pause);
        toAudioActivity.videoView.start();
        toAudioActivity.startProgressUpdates();
    }
}
