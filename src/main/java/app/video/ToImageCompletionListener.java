/*
 * Loops the video-to-image screen's preview on completion. It shows the pause drawable on the play
 * button, starts the video view again and resumes progress updates.
 */
package app.video;

import android.media.MediaPlayer;

import com.calsaro.videoEditor.EditActivites.VideotoImageActivity;
import com.calsaro.videoEditor.R;

public class ToImageCompletionListener implements MediaPlayer.OnCompletionListener {

    public final VideotoImageActivity toImageActivity;

    public ToImageCompletionListener(VideotoImageActivity toImageActivity) {
        this.toImageActivity = toImageActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        toImageActivity.playButton.setImageResource(R.drawable.pause);
        toImageActivity.videoView.start();
        toImageActivity.startProgressUpdates();
    }
}
