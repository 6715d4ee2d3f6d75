/*
 * Loops the rotate screen's video on completion. It shows the pause drawable on the play button,
 * starts the video view again and resumes progress updates.
 */
package app.video;

import android.media.MediaPlayer;

import com.calsaro.videoEditor.EditActivites.VideoRotateActivity;
import com.calsaro.videoEditor.R;

public class RotateCompletionListener implements MediaPlayer.OnCompletionListener {

    public final VideoRotateActivity rotateActivity;

    public RotateCompletionListener(VideoRotateActivity rotateActivity) {
        this.rotateActivity = rotateActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        rotateActivity.playButton.setImageResource(R.drawable.pause);
        rotateActivity.videoView.start();
        rotateActivity.startProgressUpdates();
    }
}
