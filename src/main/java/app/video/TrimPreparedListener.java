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
        int videoHeight = trimActivity.videoView.getMeasuredHeight();
        int videoWidth = trimActivity.videoView.getMeasuredWidth();


        // The first run of trimPlaybackRunnable is posted through the seek bar, one second after
        // the player is prepared.
        trimActivity.trimSeekBar.postDelayed(trimActivity.trimPlaybackRunnable, 1000);

        // Labels show start, end and selected length, all formatted with durationText(..., true).
        trimActivity.trimSeekBar.setSeekBarChangeListener(new TrimVideoSeek.OnTrimSeekListener() {
            @Override
            public void onRangeChanged(int leftThumb, int rightThumb) {
                trimActivity.minDurationText.setText(VideotrimActivity.durationText(leftThumb, true));
                trimActivity.maxDurationText.setText(VideotrimActivity.durationText(rightThumb, true));
                trimActivity.setDurationView.setText(VideotrimActivity.durationText(rightThumb - leftThumb, true));
            }
        });

        // Durations are in milliseconds; the whole clip starts selected.
        trimActivity.trimSeekBar.setMaxValue(mp.getDuration());
        trimActivity.trimSeekBar.setLeftProgress(0);
        trimActivity.trimSeekBar.setRightProgress(mp.getDuration());
        // Thumbs stay at least a fifth of the clip apart: 30,000 ms gives 6,000 ms, and a duration
        // of -1 gives 0.
        trimActivity.trimSeekBar.setProgressMinDiff(mp.getDuration() / 5);
    }

}
