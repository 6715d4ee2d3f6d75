/*
 * Receives the result of an export run by SlowmotionTask. Progress is ignored. Failure only
 * dismisses the task's progress dialog, while success dismisses it, opens ShareActivity and
 * finishes the activity.
 */
package app.video;

import android.content.Intent;

import com.calsaro.videoEditor.Activity.ShareActivity;
import com.calsaro.videoEditor.EditActivites.VideoSlowmotionActivity;

import processing.ProcessListener;

public class SlowmotionExportCallback implements ProcessListener {

    public final VideoSlowmotionActivity.SlowmotionTask slowmotionListener;

    public SlowmotionExportCallback(VideoSlowmotionActivity.SlowmotionTask slowmotionListener) {
        this.slowmotionListener = slowmotionListener;
    }

    @Override
    public void onProgress(float v) {
    }

    @Override
    public void onFailure() {
        slowmotionListener.progressDialog.dismiss();
    }

    @Override
    public void onSuccess() {
        slowmotionListener.progressDialog.dismiss();
        Intent share = new Intent(slowmotionListener.activity, ShareActivity.class);
        slowmotionListener.activity.startActivity(share);
        // Finishing after startActivity takes this screen off the back stack, so Back from the
        // share screen does not return to it.
        slowmotionListener.activity.finish();

    }
}
