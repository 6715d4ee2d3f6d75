/*
 * Maps the checked radio button to the activity's speed factor: rb2x gives 1.25, rb3x 1.5 and rb4x
 * 2. For rb5x and rb6x it only requires the activity to be non-null, so speed keeps its previous
 * value, as it does for any other id.
 */
package app.video;

import android.widget.RadioGroup;

import com.calsaro.videoEditor.EditActivites.VideoFastMotionActivity;
import com.calsaro.videoEditor.R;

import java.util.Objects;

public class FastMotionSpeedListener implements RadioGroup.OnCheckedChangeListener {

    public final VideoFastMotionActivity fastMotionActivity;

    public FastMotionSpeedListener(VideoFastMotionActivity fastMotionActivity) {
        this.fastMotionActivity = fastMotionActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.rb2x) {
            fastMotionActivity.speed = 1.25f;
        } else if (checkedId == R.id.rb3x) {
            fastMotionActivity.speed = 1.5f;
        } else if (checkedId == R.id.rb4x) {
            fastMotionActivity.speed = 2;
        } else if (checkedId == R.id.rb5x || checkedId == R.id.rb6x) {
            Objects.requireNonNull(fastMotionActivity);
        }
    }
}
