/*
 * Prepares the slow-motion trim seek bar once the player is ready. It schedules the activity's
 * playback runnable and installs a range listener that writes the formatted start, end and
 * selected length into three text views. It then spans the bar over the full duration with the
 * thumbs at both ends.
 */
package app.video;

import android.media.MediaPlayer;

import com.calsaro.videoEditor.Activity.TrimVideoSeek;
import com.calsaro.videoEditor.EditActivites.VideoSlowmotionActivity;

public class SlowmotionPreparedListener implements MediaPlayer.OnPreparedListener {

    public final VideoSlowmotionActivity slowmotionActivity;

    public SlowmotionPreparedListener(VideoSlowmotionActivity slowmotionActivity) {
        this.slowmotionActivity = slowmotionActivity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {


        // The runnable's first run is posted on the seek bar's queue, one second after
        // preparation.
        slowmotionActivity.trimSeekBar.postDelayed(slowmotionActivity.trimPlaybackRunnable, 1000);

        slowmotionActivity.trimSeekBar.setSeekBarChangeListener(new TrimVideoSeek.OnTrimSeekListener() {
            @Override
            public void onRangeChanged(int leftThumb, int rightThumb) {
                slowmotionActivity.minDurationText.setText(VideoSlowmotionActivity.formatTime(leftThumb, true));
                slowmotionActivity.maxDurationText.setText(VideoSlowmotionActivity.formatTime(rightThumb, true));
                slowmotionActivity.setDurationView.setText(VideoSlowmotionActivity.formatTime(rightThumb - leftThumb, true));
            }
        });

        slowmotionActivity.trimSeekBar.setMaxValue(mp.getDuration());
        slowmotionActivity.trimSeekBar.setLeftProgress(0);
        slowmotionActivity.trimSeekBar.setRightProgress(mp.getDuration());
        // Keeps the thumbs at least a fifth of the duration apart. A 30000 ms clip gives a 6000 ms
        // gap, and integer division makes any clip under 5 ms give 0.
        slowmotionActivity.trimSeekBar.setProgressMinDiff(mp.getDuration() / 5);
    }

}
