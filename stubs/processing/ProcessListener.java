/* Stand-in for the FFmpeg wrapper library (not served by any registry): it runs Debian's ffmpeg. */
package processing;

/**
 * Hears how an ffmpeg run ends.
 */
public interface ProcessListener {
    void onProgress(float progress);

    void onFailure();

    void onSuccess();
}
