/*
 * Maps the checked button in the compressor's radio group to an integer option on the activity,
 * from rb2x to rb5x giving 2 to 5.
 */
package app.video;

import android.widget.RadioGroup;

import com.calsaro.videoEditor.EditActivites.VideoCompressorActivity;
import com.calsaro.videoEditor.R;

public class CompressorQualityListener implements RadioGroup.OnCheckedChangeListener {

    public final VideoCompressorActivity compressorActivity;

    public CompressorQualityListener(VideoCompressorActivity compressorActivity) {
        this.compressorActivity = compressorActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.rb2x) {
            compressorActivity.selectedOption = 2;
        } else if (checkedId == R.id.rb3x) {
            compressorActivity.selectedOption = 3;
        } else if (checkedId == R.id.rb4x) {
            compressorActivity.selectedOption = 4;
        } else if (checkedId == R.id.rb5x) {
            // For example, checking rb5x stores 5, while an id outside these four keeps the
            // previous option.
            compressorActivity.selectedOption = 5;
        }
    }
}
