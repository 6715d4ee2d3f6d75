package app.video;

import android.widget.RadioGroup;

import com.calsaro.videoEditor.EditActivites.VideoSlowmotionActivity;
import com.calsaro.videoEditor.R;

import java.util.Objects;

/**
 * Maps the checked radio button to the activity's playback speed factor: rb2x gives 0.75, rb3x 0.5
 * and rb4x 0.25. For rb5x and rb6x it only requires the activity to be non-null, so playbackSpeed
 * keeps its previous value, as it does for any other id.
 */
public class SlowmotionSpeedListener implements RadioGroup.OnCheckedChangeListener {

    public final VideoSlowmotionActivity slowmotionActivity;

    public SlowmotionSpeedListener(VideoSlowmotionActivity slowmotionActivity) {
        this.slowmotionActivity = slowmotionActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.rb2x) {
            slowmotionActivity.playbackSpeed = 0.75f;
        } else if (checkedId == R.id.rb3x) {
            slowmotionActivity.playbackSpeed = 0.50f;
        } else if (checkedId == R.id.rb4x) {
            slowmotionActivity.playbackSpeed = 0.25f;
        } else if (checkedId == R.id.rb5x || checkedId == R.id.rb6x) {
            Objects.requireNonNull(slowmotionActivity);
        }
    }
}
