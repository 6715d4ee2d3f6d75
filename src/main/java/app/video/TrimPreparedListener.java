/*
 * Prepares the trim seek bar once the player is ready. It schedules seekRunnable and installs a
 * range listener that shows the formatted start, end and selected length. It then spans the bar
 * over the whole clip.
 */
package app.video;

import android.media.MediaPlayer;

import com.calsaro.videoEditor.Activity.TrimVideoSeek;
import com.calsaro.videoEditor.EditActivites.VideotrimActivity;

public class TrimPreparedListener implements MediaPlayer.OnPreparedListener {

    public final VideotrimActivity trimActivity;

    public TrimPreparedListener(VideotrimActivity trimActivity) {
        this.trimActivity = trimActivity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {


        // The first run of seekRunnable is posted through the seek bar, one second after
        // the player is prepared.
        trimActivity.trimSeek.postDelayed(trimActivity.seekRunnable, 1000);

        // Each range change rewrites all three labels, so the selected length always equals right
        // minus left.
        trimActivity.trimSeek.setSeekBarChangeListener(new TrimVideoSeek.OnTrimSeekListener() {
            @Override
            public void onRangeChanged(int leftThumb, int rightThumb) {
                trimActivity.minDurationText.setText(VideotrimActivity.formatTime(leftThumb, true));
                trimActivity.maxDurationText.setText(VideotrimActivity.formatTime(rightThumb, true));
                trimActivity.setDurationText.setText(VideotrimActivity.formatTime(rightThumb - leftThumb, true));
            }
        });

        trimActivity.trimSeek.setMaxValue(mp.getDuration());
        trimActivity.trimSeek.setLeftProgress(0);
        trimActivity.trimSeek.setRightProgress(mp.getDuration());
        // Keeps the thumbs at least a fifth of the duration apart. A 30000 ms clip gives a 6000 ms
        // gap, and integer division makes any clip under 5 ms give 0.
        trimActivity.trimSeek.setProgressMinDiff(mp.getDuration() / 5);
    }

}
