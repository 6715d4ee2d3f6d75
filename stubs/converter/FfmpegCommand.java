/* Stand-in for the audio converter library (not served by any registry): it converts through the FFmpeg stand-in. */
package converter;

import java.io.File;
import java.io.IOException;

import command.CommandList;
import ffmpeg.FfmpegRunner;

public class FfmpegCommand {

    public final ConvertProgressListener listener;

    public FfmpegCommand(ConvertProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Writes the part of input from startMs to endMs to output, keeping the audio and/or the
     * video; the listener hears the end on the calling thread.
     */
    public void extract(String input, String output, int startMs, int endMs, boolean audio, boolean video)
            throws IOException {
        if (!new File(input).canRead()) {
            throw new IOException("Can't read " + input);
        }
        CommandList command = new CommandList();
        command.add("ffmpeg");
        command.add("-y");
        command.add("-ss");
        command.add(String.valueOf(startMs / 1000.0));
        command.add("-t");
        command.add(String.valueOf((endMs - startMs) / 1000.0));
        command.add("-i");
        command.add(input);
        if (!video) {
            command.add("-vn");
        }
        if (!audio) {
            command.add("-an");
        }
        command.add(output);
        listener.outputFile = new File(output);
        FfmpegRunner.execute(command, endMs - startMs, listener);
    }
}
