/* Stand-in for the FFmpeg wrapper library (not served by any registry): it runs Debian's ffmpeg. */
package ffmpeg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import Jni.FFmpegCmd;
import command.CommandList;
import processing.ProcessListener;

/**
 * The edits, each run to its end on the calling thread.
 */
public class FfmpegRunner {

    public static void execute(CommandList command, long durationMs, ProcessListener listener) {
        FFmpegCmd.exec(command.toArray(new String[0]), durationMs, new FFmpegCallback(listener));
    }

    /**
     * Writes durationSec seconds of input from startSec on to output, played at speed times the
     * normal rate; OutputType.ALL re-times the audio too, VIDEO drops it.
     */
    public static void changeSpeed(long startSec, long durationSec, String input, String output, float speed,
                                   OutputType type, ProcessListener listener) {
        CommandList command = new CommandList();
        command.add("ffmpeg");
        command.add("-y");
        command.add("-ss");
        command.addNumber(startSec);
        command.add("-t");
        command.addNumber(durationSec);
        command.add("-i");
        command.add(input);
        command.add("-filter_complex");
        String video = "[0:v]setpts=PTS/" + speed + "[v]";
        command.add(type == OutputType.ALL ? video + ";[0:a]" + atempo(speed) + "[a]" : video);
        command.add("-map");
        command.add("[v]");
        if (type == OutputType.ALL) {
            command.add("-map");
            command.add("[a]");
        }
        command.add(output);
        execute(command, durationSec * 1000, listener);
    }

    /**
     * ffmpeg's atempo takes 0.5 to 100 in one step, so a slower speed is reached in steps of 0.5:
     * 0.25 gives "atempo=0.5,atempo=0.5".
     */
    public static String atempo(float speed) {
        StringBuilder filter = new StringBuilder();
        while (speed < 0.5f) {
            filter.append("atempo=0.5,");
            speed /= 0.5f;
        }
        return filter.append("atempo=").append(speed).toString();
    }

    /**
     * Writes one width x height image of input every rate seconds; output holds %d for the image
     * number.
     */
    public static void extractFrames(String input, String output, int width, int height, float rate,
                                     ProcessListener listener) {
        CommandList command = new CommandList();
        command.add("ffmpeg");
        command.add("-y");
        command.add("-i");
        command.add(input);
        command.add("-vf");
        command.add("fps=1/" + rate + ",scale=" + width + ":" + height);
        command.add(output);
        execute(command, getMediaInfo(input), listener);
    }

    /**
     * The duration of the media file in ms, read with ffprobe; 0 when it cannot be read.
     */
    public static long getMediaInfo(String path) {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "default=noprint_wrappers=1:nokey=1", path).start();
            String seconds = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            process.waitFor();
            return Math.round(Double.parseDouble(seconds) * 1000);
        } catch (IOException | InterruptedException | RuntimeException e) {
            return 0;
        }
    }
}
