/*
 * Receives the result of an export run by the mixer's AudioMixTask. Progress is ignored. Failure
 * only dismisses the task's progress dialog, while success dismisses it, opens ShareActivity and
 * finishes the mixer activity.
 */
package app.video;

import android.content.Intent;

import com.calsaro.videoEditor.Activity.ShareActivity;
import com.calsaro.videoEditor.EditActivites.AudioVideoMixerActivity;

import processing.ProcessListener;

public class AudioMixerExportCallback implements ProcessListener {

    public final AudioVideoMixerActivity.AudioMixTask audioMixerListener;

    public AudioMixerExportCallback(AudioVideoMixerActivity.AudioMixTask audioMixerListener) {
        this.audioMixerListener = audioMixerListener;
    }

    @Override
    public void onProgress(float v) {
    }

    @Override
    public void onFailure() {
        audioMixerListener.progressDialog.dismiss();
    }

    @Override
    public void onSuccess() {
        audioMixerListener.progressDialog.dismiss();
        Intent share = new Intent(audioMixerListener.activity, ShareActivity.class);
        audioMixerListener.activity.startActivity(share);
        // Finishing after startActivity takes the mixer off the back stack, so Back from the share
        // screen does not return to it.
        audioMixerListener.activity.finish();
    }
}
