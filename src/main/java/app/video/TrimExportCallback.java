/*
 * Receives the result of an export run by TrimTask. Progress is ignored and failure only dismisses
 * the task's progress dialog. Success logs under the tag "cut", dismisses the dialog, opens
 * ShareActivity and finishes the trim activity.
 */
package app.video;

import android.content.Intent;
import android.util.Log;

import com.calsaro.videoEditor.Activity.ShareActivity;
import com.calsaro.videoEditor.EditActivites.VideotrimActivity;

import processing.ProcessListener;

public class TrimExportCallback implements ProcessListener {

    public final VideotrimActivity.TrimTask trimActivityListener;

    public TrimExportCallback(VideotrimActivity.TrimTask trimActivityListener) {
        this.trimActivityListener = trimActivityListener;
    }

    @Override
    public void onProgress(float v) {
    }

    @Override
    public void onFailure() {
        trimActivityListener.progressDialog.dismiss();
    }

    @Override
    public void onSuccess() {
        Log.e("cut", "onSuccess: ");
        trimActivityListener.progressDialog.dismiss();
        Intent share = new Intent(trimActivityListener.activity, ShareActivity.class);
        trimActivityListener.activity.startActivity(share);
        // Finishing removes the trim screen from the back stack behind the share screen.
        trimActivityListener.activity.finish();
    }
}
