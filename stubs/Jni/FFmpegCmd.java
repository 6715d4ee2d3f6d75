/* Stand-in for the FFmpeg wrapper library (not served by any registry): it runs Debian's ffmpeg. */
package Jni;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

import processing.ProcessListener;

public class FFmpegCmd {

    /**
     * Runs the command (its first word names the program) through Debian's ffmpeg and waits for it
     * on the calling thread: exit 0 reports success, anything else failure, with ffmpeg's output on
     * stderr. Nothing is typed to ffmpeg, so it never waits at a prompt.
     */
    public static void exec(String[] cmd, long durationMs, ProcessListener listener) {
        List<String> args = Arrays.asList(cmd.clone());
        args.set(0, "ffmpeg");
        StringBuilder output = new StringBuilder();
        boolean succeeded;
        try {
            Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
            process.getOutputStream().close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            for (String line; (line = reader.readLine()) != null; ) {
                output.append(line).append('\n');
            }
            succeeded = process.waitFor() == 0;
        } catch (IOException e) {
            output.append(e);
            succeeded = false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            succeeded = false;
        }
        if (succeeded) {
            listener.onSuccess();
        } else {
            System.err.println(args + "\n" + output);
            listener.onFailure();
        }
    }
}
