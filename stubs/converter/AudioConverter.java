/* Stand-in for the audio converter library (not served by any registry): it converts through the FFmpeg stand-in. */
package converter;

import android.content.Context;

import java.io.File;

import callback.ConvertCallback;
import model.AudioFormat;

/**
 * One conversion: the input file, the output format and who hears the result.
 */
public class AudioConverter {

    public final Context context;
    public File inputFile;
    public AudioFormat format;
    public ConvertCallback callback;

    public AudioConverter(Context context) {
        this.context = context;
    }
}
