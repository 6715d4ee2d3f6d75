/* Stand-in for the FFmpeg wrapper library (not served by any registry): it runs Debian's ffmpeg. */
package ffmpeg;

/**
 * Which streams an edit writes: ALL keeps the audio, VIDEO drops it.
 */
public enum OutputType {
    ALL, VIDEO
}
