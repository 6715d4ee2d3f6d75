/* Stand-in for the audio converter library (not served by any registry): it converts through the FFmpeg stand-in. */
package callback;

import java.io.File;

public interface ConvertCallback {
    void onSuccess(File convertedFile);

    void onFailure(Exception error);
}
