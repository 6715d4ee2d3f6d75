/*
 * Plain data holder with public fields and no logic; every field stays null until it is set.
 */
package model;

/**
 * One row of the device's video list; size and duration hold numbers as text.
 */
public class VideoItem {
    public String path;
    public String title;
    public String size;
    public String duration;
}
