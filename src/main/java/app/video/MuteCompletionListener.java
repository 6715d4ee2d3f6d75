/*
 * Loops the mute screen's video on completion. It shows the pause drawable on the play button,
 * starts the video view again and resumes progress updates.
 */
package app.video;

import android.media.MediaPlayer;

import com.calsaro.videoEditor.EditActivites.VideomuteActivity;
import com.calsaro.videoEditor.R;

public class MuteCompletionListener implements MediaPlayer.OnCompletionListener {

    public final VideomuteActivity muteActivity;

    public MuteCompletionListener(VideomuteActivity muteActivity) {
        this.muteActivity = muteActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        muteActivity.playButton.setImageResource(R.drawable.pause);
        muteActivity.videoView.start();
        muteActivity.startProgressUpdates();
    }
}
