/* Stand-in for the audio converter library (not served by any registry): it converts through the FFmpeg stand-in. */
package model;

/**
 * Output formats; the name, in lower case, is the file extension.
 */
public enum AudioFormat {
    mp3
}
