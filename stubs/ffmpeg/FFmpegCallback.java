/* Stand-in for the FFmpeg wrapper library (not served by any registry): it runs Debian's ffmpeg. */
package ffmpeg;

import processing.ProcessListener;

/**
 * Hands the outcome of an FFmpegCmd run on to the caller's listener.
 */
public class FFmpegCallback implements ProcessListener {

    public final ProcessListener listener;

    public FFmpegCallback(ProcessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgress(float progress) {
        listener.onProgress(progress);
    }

    @Override
    public void onFailure() {
        listener.onFailure();
    }

    @Override
    public void onSuccess() {
        listener.onSuccess();
    }
}
