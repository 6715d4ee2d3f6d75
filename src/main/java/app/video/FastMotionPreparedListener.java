/*
 * Connects the fast-motion trim seek bar to the clip once the player is prepared. It installs a
 * range listener that writes the formatted start, end and selected length into three text views.
 * It then spans the bar over the full duration with the thumbs at both ends.
 */
package app.video;

import android.media.MediaPlayer;

import com.calsaro.videoEditor.Activity.TrimVideoSeek;
import com.calsaro.videoEditor.EditActivites.VideoFastMotionActivity;

public class FastMotionPreparedListener implements MediaPlayer.OnPreparedListener {

    public final VideoFastMotionActivity fastMotionActivity;

    public FastMotionPreparedListener(VideoFastMotionActivity fastMotionActivity) {
        this.fastMotionActivity = fastMotionActivity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        fastMotionActivity.trimSeekBar.setSeekBarChangeListener(new TrimVideoSeek.OnTrimSeekListener() {
            @Override
            public void onRangeChanged(int leftThumb, int rightThumb) {
                fastMotionActivity.minDurationText.setText(VideoFastMotionActivity.formatTime(leftThumb, true));
                fastMotionActivity.maxDurationText.setText(VideoFastMotionActivity.formatTime(rightThumb, true));
                fastMotionActivity.setDurationText.setText(VideoFastMotionActivity.formatTime(rightThumb - leftThumb, true));
            }
        });

        fastMotionActivity.trimSeekBar.setMaxValue(mp.getDuration());
        fastMotionActivity.trimSeekBar.setLeftProgress(0);
        fastMotionActivity.trimSeekBar.setRightProgress(mp.getDuration());
        // Keeps the thumbs at least a tenth of the duration apart. A 30000 ms clip gives a 3000 ms
        // gap, and integer division makes any clip under 10 ms give 0.
        fastMotionActivity.trimSeekBar.setProgressMinDiff(mp.getDuration() / 10);
    }
}
