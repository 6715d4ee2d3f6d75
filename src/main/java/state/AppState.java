/*
 * Static fields and file helpers shared by the screens, with relative paths resolved under
 * rootPath. clearRootSubdirectory feeds clearDirectory, which recurses depth first so that each
 * folder is already empty when it is deleted.
 */
package state;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/**
 * State shared by the screens: the video chosen in SelectvideoActivity, the file the last export
 * wrote, and the storage root that the VideoEditor folders live under.
 */
public class AppState {

    public static String videoPath;
    public static String videoName;
    /**
     * The file the last export wrote; the share screen plays it.
     */
    public static String outputPath;
    /**
     * Read once when the class loads. Assigning it later moves every relative helper to the new
     * root.
     */
    public static String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Milliseconds as mm:ss, the text the trim labels show: 65000 gives "01:05". Minutes do not
     * wrap at 60.
     */
    public static String formatDuration(long ms) {
        long minutes = ms / 60000;
        // Seconds are truncated, not rounded: 59999 ms gives "00:59". Minutes can exceed two
        // digits' worth of an hour: 3725000 ms gives 62 minutes and 5 seconds, "62:05".
        long seconds = (ms - minutes * 60000) / 1000;
        return (minutes < 10 ? "0" : "") + minutes + ":" + (seconds < 10 ? "0" : "") + seconds;
    }

    /**
     * Creates rootPath/relativePath with any missing parents.
     */
    public static void createFolder(String relativePath) {
        // Folders that already exist are left as they are.
        new File(rootPath, relativePath).mkdirs();
    }

    /**
     * Absolute paths of the files directly in rootPath/relativePath; empty when it is missing.
     */
    public static ArrayList<String> listFiles(String relativePath) {
        ArrayList<String> paths = new ArrayList<String>();
        // Subfolders are skipped, and so are files inside them.
        File[] files = new File(rootPath, relativePath).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        return paths;
    }

    /**
     * Deletes everything inside the folder at absolutePath and keeps the folder.
     */
    public static void clearDirectory(String absolutePath) {
        File[] files = new File(absolutePath).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children are emptied first because File.delete removes only empty folders. When
            // absolutePath is missing or is a plain file, listFiles returns null and nothing
            // happens.
            if (file.isDirectory()) {
                clearDirectory(file.getPath());
            }
            file.delete();
        }
    }

    public static void clearRootSubdirectory(String relativePath) {
        // relativePath is joined with "/", so "VideoEditor/temp" becomes
        // rootPath/VideoEditor/temp.
        clearDirectory(rootPath + "/" + relativePath);
    }
}
