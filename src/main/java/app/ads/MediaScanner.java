/*
 * Static path lists and two link strings shared across screens. scanImages and scanVideos refill
 * their list through fill, and screens then index that list by row position. A scan must therefore
 * run before a list is read, and again after files change.
 */
package app.ads;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The creations lists, filled from the VideoEditor folders, and the developer and privacy policy
 * links that MainActivity takes from the cached app list.
 */
public class MediaScanner {

    public static String developerUrl = "";
    public static String privacyPolicyUrl = "";
    public static ArrayList<String> imagePaths = new ArrayList<String>();
    public static ArrayList<String> videoPaths = new ArrayList<String>();

    public static void scanImages(File dir) {
        fill(imagePaths, dir, ".jpg", ".jpeg", ".png");
    }

    /**
     * Takes the exported videos and the .mp3 files that video to audio writes beside them.
     */
    public static void scanVideos(File dir) {
        fill(videoPaths, dir, ".mp4", ".mp3");
    }

    /**
     * Refills list with the files in dir whose names end in one of the extensions, oldest first.
     */
    public static void fill(ArrayList<String> list, File dir, String... extensions) {
        // Clearing first means a missing or unreadable folder leaves the list empty rather than
        // stale.
        list.clear();
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // Files with the same modification time are ordered by name, so the order stays stable
        // between scans.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).thenComparing(File::getName));
        for (File file : files) {
            for (String extension : extensions) {
                // Names are lowercased, so "CLIP.MP4" matches ".mp4". The break ends the search
                // after the first matching extension.
                if (file.isFile() && file.getName().toLowerCase().endsWith(extension)) {
                    list.add(file.getAbsolutePath());
                    break;
                }
            }
        }
    }
}
