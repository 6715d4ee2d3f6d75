/* Stand-in for the audio converter library (not served by any registry): it converts through the FFmpeg stand-in. */
package converter;

import java.io.File;
import java.io.IOException;

import processing.ProcessListener;

/**
 * Passes the end of an ffmpeg run to the converter's callback, with the file that FfmpegCommand
 * writes.
 */
public class ConvertProgressListener implements ProcessListener {

    public final AudioConverter converter;
    public File outputFile;

    public ConvertProgressListener(AudioConverter converter) {
        this.converter = converter;
    }

    @Override
    public void onProgress(float progress) {
    }

    @Override
    public void onFailure() {
        converter.callback.onFailure(new IOException("ffmpeg could not convert " + converter.inputFile));
    }

    @Override
    public void onSuccess() {
        converter.callback.onSuccess(outputFile);
    }
}
