/*
 * Receives the result of an export run by ImageSeriesTask. Progress is ignored. Failure only
 * dismisses the task's progress dialog, while success dismisses it, opens MycreationActivity and
 * finishes the series activity.
 */
package app.video;

import android.content.Intent;

import com.calsaro.videoEditor.Activity.MycreationActivity;
import com.calsaro.videoEditor.EditActivites.VideotoImageseriesActivity;

import processing.ProcessListener;

public class ToImageSeriesExportCallback implements ProcessListener {
    public final VideotoImageseriesActivity.ImageSeriesTask toImageSeriesListener;

    public ToImageSeriesExportCallback(VideotoImageseriesActivity.ImageSeriesTask toImageSeriesListener) {
        this.toImageSeriesListener = toImageSeriesListener;
    }

    @Override
    public void onProgress(float v) {
    }

    @Override
    public void onFailure() {
        toImageSeriesListener.progressDialog.dismiss();
    }

    @Override
    public void onSuccess() {
        toImageSeriesListener.progressDialog.dismiss();
        Intent share = new Intent(toImageSeriesListener.activity, MycreationActivity.class);
        toImageSeriesListener.activity.startActivity(share);
        // Finishing after startActivity takes the series screen off the back stack, so Back from
        // the creations screen does not return to it.
        toImageSeriesListener.activity.finish();

    }
}
