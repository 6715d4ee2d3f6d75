/*
 * Receives the results of the frame extraction run by FrameExtractTask. Progress values and
 * failures are logged at error level under the tag "cut". Failure and success both dismiss the
 * task's dialog, and success then opens MycreationActivity and finishes the extracting activity.
 */
package app.video;

import android.content.Intent;
import android.util.Log;

import com.calsaro.videoEditor.Activity.MycreationActivity;
import com.calsaro.videoEditor.EditActivites.VideotoImageActivity;

import processing.ProcessListener;

public class ToImageExportCallback implements ProcessListener {

    public final VideotoImageActivity.FrameExtractTask toImageListener;

    public ToImageExportCallback(VideotoImageActivity.FrameExtractTask toImageListener) {
        this.toImageListener = toImageListener;
    }

    @Override
    public void onProgress(float v) {
        // Logs every progress value, so a long extraction writes many log lines.
        Log.e("cut", "onProgress: " + v);

    }

    @Override
    public void onFailure() {
        toImageListener.progressDialog.dismiss();
        Log.e("cut", "onFailure: ");
    }

    @Override
    public void onSuccess() {
        toImageListener.progressDialog.dismiss();

        Intent i = new Intent(toImageListener.activity,MycreationActivity.class);
        toImageListener.activity.startActivity(i);
        toImageListener.activity.finish();

    }
}
