/*
 * Stores a rotation angle in degrees on the activity, chosen by the checked radio button. rb3x
 * gives 180, rb4x gives 270, and both rb2x and rb5x give 90. Any other id leaves rotationAngle as
 * it was.
 */
package app.video;

import android.widget.RadioGroup;

import com.calsaro.videoEditor.EditActivites.VideoRotateActivity;
import com.calsaro.videoEditor.R;

public class RotateAngleListener implements RadioGroup.OnCheckedChangeListener {

    public final VideoRotateActivity rotateActivity;

    public RotateAngleListener(VideoRotateActivity rotateActivity) {
        this.rotateActivity = rotateActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.rb2x || checkedId == R.id.rb5x) {
            rotateActivity.rotationAngle = 90;
        } else if (checkedId == R.id.rb3x) {
            rotateActivity.rotationAngle = 180;
        } else if (checkedId == R.id.rb4x) {
            rotateActivity.rotationAngle = 270;
        }
    }
}
