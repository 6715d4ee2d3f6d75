/*
 * Export callback for the compressor task that ignores progress. Only failure acts, by dismissing
 * the task's progress dialog.
 */
package app.video;

import com.calsaro.videoEditor.EditActivites.VideoCompressorActivity;

import processing.ProcessListener;

public class CompressorExportCallback implements ProcessListener {

    public final VideoCompressorActivity.CompressTask compressorListener;

    public CompressorExportCallback(VideoCompressorActivity.CompressTask compressorListener) {
        this.compressorListener = compressorListener;
    }

    @Override
    public void onProgress(float v) {
    }

    @Override
    public void onFailure() {
        compressorListener.progressDialog.dismiss();
    }

    /**
     * Success leaves the progress dialog open and opens no next screen.
     */
    @Override
    public void onSuccess() {

    }
}
