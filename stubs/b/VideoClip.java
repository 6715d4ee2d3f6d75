/* Stand-in for the FFmpeg wrapper library (not served by any registry): it runs Debian's ffmpeg. */
package b;

/**
 * A clip laid over the edited video.
 */
public class VideoClip {
}
