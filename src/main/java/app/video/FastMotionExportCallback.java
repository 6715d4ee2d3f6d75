/*
 * Receives the result of an export run by FastMotionTask. Progress is ignored. Failure only
 * dismisses the task's progress dialog, while success dismisses it, opens ShareActivity and
 * finishes the activity.
 */
package app.video;

import android.content.Intent;

import com.calsaro.videoEditor.Activity.ShareActivity;
import com.calsaro.videoEditor.EditActivites.VideoFastMotionActivity;

import processing.ProcessListener;

public class FastMotionExportCallback implements ProcessListener {

    public final VideoFastMotionActivity.FastMotionTask fastMotionListener;

    public FastMotionExportCallback(VideoFastMotionActivity.FastMotionTask fastMotionListener) {
        this.fastMotionListener = fastMotionListener;
    }

    @Override
    public void onProgress(float v) {
    }

    @Override
    public void onFailure() {
        fastMotionListener.progressDialog.dismiss();
    }

    @Override
    public void onSuccess() {
        fastMotionListener.progressDialog.dismiss();

        Intent share = new Intent(fastMotionListener.activity, ShareActivity.class);
        fastMotionListener.activity.startActivity(share);
        // Finishing after startActivity takes this screen off the back stack, so Back from the
        // share screen does not return to it.
        fastMotionListener.activity.finish();
    }
}
