/* Stand-in for the FFmpeg wrapper library (not served by any registry): it runs Debian's ffmpeg. */
package command;

import java.util.ArrayList;

/**
 * An ffmpeg command line, word by word; the first word is the program name.
 */
public class CommandList extends ArrayList<String> {

    public void addNumber(long number) {
        add(String.valueOf(number));
    }
}
