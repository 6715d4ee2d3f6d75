/*
 * Receives the result of an export run by RotateVideoTask. Progress is ignored. Failure only
 * dismisses the task's progress dialog, while success dismisses it, opens ShareActivity and
 * finishes the rotate activity.
 */
package app.video;

import android.content.Intent;

import com.calsaro.videoEditor.Activity.ShareActivity;
import com.calsaro.videoEditor.EditActivites.VideoRotateActivity;

import processing.ProcessListener;

public class RotateExportCallback implements ProcessListener {

    public final VideoRotateActivity.RotateVideoTask rotateListener;

    public RotateExportCallback(VideoRotateActivity.RotateVideoTask rotateListener) {
        this.rotateListener = rotateListener;
    }

    @Override
    public void onProgress(float v) {
    }

    @Override
    public void onFailure() {
        rotateListener.progressDialog.dismiss();
    }

    @Override
    public void onSuccess() {
        rotateListener.progressDialog.dismiss();
        Intent share = new Intent(rotateListener.activity, ShareActivity.class);
        rotateListener.activity.startActivity(share);
        // Finishing takes this screen off the back stack behind the share screen.
        rotateListener.activity.finish();
    }
}
