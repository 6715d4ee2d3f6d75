/*
 * Restarts playback in the audio mixer screen when the media player reports completion. It shows
 * the pause drawable on the play button, starts the video view and progress updates again, then
 * rewinds and restarts the separate audio player.
 */
package app.video;

import android.media.MediaPlayer;

import com.calsaro.videoEditor.EditActivites.AudioVideoMixerActivity;
import com.calsaro.videoEditor.R;

public class AudioMixerCompletionListener implements MediaPlayer.OnCompletionListener {

    public final AudioVideoMixerActivity audioMixerActivity;

    public AudioMixerCompletionListener(AudioVideoMixerActivity audioMixerActivity) {
        this.audioMixerActivity = audioMixerActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        audioMixerActivity.playButton.setImageResource(R.drawable.pause);
        audioMixerActivity.videoView.start();
        audioMixerActivity.startProgressUpdates();
        // With no audio player set, only the video restarts.
        if (audioMixerActivity.audioPlayer != null) {
            audioMixerActivity.audioPlayer.seekTo(0);
            audioMixerActivity.audioPlayer.start();
        }
    }

}
