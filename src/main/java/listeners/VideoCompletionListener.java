/*
 * Completion listener that keeps the share screen's activity and restarts its videoView each time
 * playback ends.
 */
package listeners;

import android.media.MediaPlayer;

import com.calsaro.videoEditor.Activity.ShareActivity;

/**
 * Restarts the share screen's video when it ends, so it loops.
 */
public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    public final ShareActivity activity;

    public VideoCompletionListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Restarts through the activity's VideoView rather than the MediaPlayer passed in.
        activity.videoView.start();
    }
}
