package app.video;

import android.content.Intent;

import com.calsaro.videoEditor.Activity.ShareActivity;
import com.calsaro.videoEditor.EditActivites.VideomuteActivity;

import processing.ProcessListener;

/**
 * Progress is ignored; failure closes the progress dialog and keeps this screen open.
 */
public class MuteExportCallback implements ProcessListener {

    public final VideomuteActivity.MuteTask muteListener;

    public MuteExportCallback(VideomuteActivity.MuteTask muteListener) {
        this.muteListener = muteListener;
    }

    @Override
    public void onProgress(float v) {
    }

    @Override
    public void onFailure() {
        muteListener.progressDialog.dismiss();

    }

    @Override
    public void onSuccess() {
        // Success closes the dialog, opens ShareActivity with no extras and finishes this
        // activity, so Back does not return to it.
        muteListener.progressDialog.dismiss();
        Intent share = new Intent(muteListener.activity, ShareActivity.class);
        muteListener.activity.startActivity(share);
        muteListener.activity.finish();
    }
}
