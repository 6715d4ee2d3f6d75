/*
 * Stands in for the device under Robolectric so the editor tests can drive real screens over real
 * media. Test files are made by ffmpeg in the test's own external storage and checked with
 * ffprobe. The Robolectric shadows are told each file's duration, because they never decode media.
 * Every maker calls storage first, which points AppState.rootPath and FileProvider at the current
 * test's storage. openEditor then lists a file in the fake media store, grants read access and
 * taps it. prepare, drag and waitFor move an opened editor along, and exportShared checks where
 * the export landed.
 */
package com.calsaro.videoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import org.robolectric.RuntimeEnvironment;

import com.calsaro.videoEditor.Activity.SelectvideoActivity;
import com.calsaro.videoEditor.Activity.ShareActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import state.AppState;

/**
 * The host's part under Robolectric (what a device would do): test media made by ffmpeg, the
 * media store, media metadata, a video becoming prepared, touches, and waiting for worker threads.
 */
public class Host {

    public static File storage() {
        File root = Environment.getExternalStorageDirectory();
        // Robolectric gives each test its own storage; the app and androidx's FileProvider keep
        // the roots they read first.
        AppState.rootPath = root.getAbsolutePath();
        try {
            // Clearing FileProvider's static cache makes it build its path roots again, from the
            // storage set above, on its next lookup; a reflection failure fails the test at once.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return root;
    }

    public static String run(String... command) {
        try {
            // Standard error is merged into standard output so a failing command's message ends up
            // in the assertion text; the output is read to its end before waitFor so the process
            // never blocks on a full pipe.
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            StringBuilder out = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            for (String line; (line = reader.readLine()) != null; ) {
                out.append(line).append('\n');
            }
            // A nonzero exit fails the test with the command line and everything it printed;
            // trimming drops the final newline, so a single-value probe compares as a plain
            // string.
            assertTrue(String.join(" ", command) + "\n" + out, process.waitFor() == 0);
            return out.toString().trim();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A 160x120 test picture of the given length, a key frame every second, with a 440 Hz tone
     * when audio is set.
     */
    public static File makeVideo(String name, int seconds, boolean audio) {
        // Each call goes through storage, so making a file also resets the app's root path and
        // FileProvider's cache for this test.
        File file = new File(storage(), "Movies/" + name);
        file.getParentFile().mkdirs();
        // -y overwrites a file of the same name, so several calls and tests can reuse a name like
        // clip.mp4.
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-v", "error",
                "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=" + seconds));
        if (audio) {
            command.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds));
        }
        // At 10 frames a second, -g 10 puts a key frame every 10 frames, which is once per second;
        // yuv420p is the pixel format the output is encoded in.
        command.addAll(Arrays.asList("-g", "10", "-pix_fmt", "yuv420p", file.getPath()));
        run(command.toArray(new String[0]));
        String path = file.getPath();
        // Robolectric's retriever reads nothing from the file, so its duration is registered under
        // the path: 3 seconds becomes "3000" ms. Audio is reported only when a tone track was
        // added.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));
        if (audio) {
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        }
        // The player's media info has no preparation delay, so a player on this path prepares at
        // once and reports seconds * 1000 as its duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
        return file;
    }

    public static File makeAudio(String name, int seconds) {
        File file = new File(storage(), "Music/" + name);
        file.getParentFile().mkdirs();
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=880:duration=" + seconds, file.getPath());
        // Audio files go to Music with a higher tone than videos; only the player learns their
        // duration, since no retriever metadata is added for them.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
        return file;
    }

    /**
     * ffprobe's value of one entry, e.g. "format=duration" or "stream=codec_type".
     */
    public static String probe(File file, String entries) {
        // Printing values only, without keys or section wrappers, gives one value per line:
        // "stream=width,height" on a 120x160 file prints 120 and 160 on two lines.
        return run("ffprobe", "-v", "error", "-show_entries", entries, "-of", "default=noprint_wrappers=1:nokey=1", file.getPath());
    }

    public static double duration(File file) {
        // Expects the probe to print exactly one number, the length in seconds as a decimal.
        return Double.parseDouble(probe(file, "format=duration"));
    }

    /**
     * The media store: lists the given files under the video and audio tables.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * Shared between the provider and the test code; listInMediaStore replaces its contents,
         * and a file's position in it fixes its row id.
         */
        public static final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // The table is chosen by the URI: one containing /audio/ lists every non-.mp4 file,
            // and any other URI lists only the .mp4 files.
            boolean audio = uri.toString().contains("/audio/");
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                // Skipping when the .mp4 check equals the audio flag drops videos from the audio
                // table and everything else from the video table.
                if (file.getName().endsWith(".mp4") == audio) {
                    continue;
                }
                List<Object> row = new ArrayList<>();
                for (String column : projection) {
                    switch (column) {
                        // Ids come from the position in the whole list, so they start at 1 and
                        // stay the same whichever table is queried.
                        case MediaStore.MediaColumns._ID: row.add(i + 1); break;
                        case MediaStore.MediaColumns.DATA: row.add(file.getPath()); break;
                        // The title loses its last extension: clip.mp4 becomes clip.
                        case MediaStore.MediaColumns.TITLE: row.add(file.getName().replaceFirst("\\.\\w+$", "")); break;
                        case MediaStore.MediaColumns.SIZE: row.add(String.valueOf(file.length())); break;
                        // Any other requested column is answered with the rounded duration in
                        // milliseconds from ffprobe: 2.0 s gives "2000".
                        default: row.add(String.valueOf(Math.round(duration(file) * 1000)));
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    public static void listInMediaStore(File... files) {
        // Clearing first leaves only the given files listed, whatever an earlier call put there.
        MediaProvider.files.clear();
        MediaProvider.files.addAll(Arrays.asList(files));
        // Registering under the media store's authority routes the app's resolver queries for
        // media store URIs to this provider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    public static void grant(String... permissions) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(permissions);
    }

    /**
     * As a user does: picks the video in the video list opened for selectId, and returns the
     * editor that the tap opens.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openEditor(int selectId, File video) {
        // the home screen, on the user's way here, made the app's folders
        AppState.createFolder("VideoEditor/Images");
        listInMediaStore(video);
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectvideoActivity.class).putExtra("selectId", selectId);
        // setup takes the list screen through create, start and resume; because the permission is
        // already granted, it can load the media store rows before the tap.
        SelectvideoActivity list = Robolectric.buildActivity(SelectvideoActivity.class, intent).setup().get();
        ListView videos = list.findViewById(R.id.ListView);
        // The row view is built from the adapter because Robolectric lays nothing out; tapping
        // position 0 picks the one listed video.
        videos.performItemClick(videos.getAdapter().getView(0, null, videos), 0, 0);
        // getNextStartedActivity takes the intent the tap started off the queue.
        Intent editor = shadowOf(list).getNextStartedActivity();
        try {
            // The editor is built from the class named in that intent and given the intent itself,
            // so it sees the same extras; T is only checked where the caller assigns the result.
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(editor.getComponent().getClassName()), editor).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The video view's player has prepared the file: its prepared listener hears a player that
     * knows the duration.
     */
    public static MediaPlayer prepare(VideoView view, File video) throws Exception {
        // A separate player on the same path gets the duration makeVideo registered, since the
        // VideoView shadow never prepares anything itself.
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(video.getPath());
        player.prepare();
        // The view's own duration is set before the listener runs, so listener code that asks the
        // view sees the same length as the player.
        shadowOf(view).setDuration(player.getDuration());
        shadowOf(view).getOnPreparedListener().onPrepared(player);
        return player;
    }

    /**
     * A finger pressed at fromX, moved to toX and lifted, along the view's middle.
     */
    public static void drag(View view, float fromX, float toX) {
        // All three events share one down time and follow 10 ms apart; x is in the view's own
        // coordinates, y is its vertical middle, and no meta keys are held.
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /**
     * Runs the main thread's posted work until the condition holds, while worker threads go on.
     */
    public static void waitFor(BooleanSupplier condition, int seconds) {
        // Multiplying by 1000L keeps the sum in long arithmetic; 60 seconds gives a deadline 60000
        // ms away on the wall clock.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // fail throws, so the loop ends here once the deadline has passed.
                fail("timed out after " + seconds + " s");
            }
            // Idling the main looper runs what worker threads have posted to it, such as export
            // callbacks; the short sleep lets those threads go on between checks.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle runs whatever was posted between the last check and the condition holding.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for the export the editor started: the share screen opens, the editor finishes, and
     * the file is VideoEditor/<prefix>_<time>.mp4.
     */
    public static File exportShared(Activity editor, String prefix) {
        // the callback starts the share screen, then finishes the editor, on the worker thread
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null && editor.isFinishing(), 60);
        // peek in the wait left the intent queued; here it is taken off the queue and must name
        // the share screen.
        assertEquals(ShareActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
        File out = new File(AppState.outputPath);
        // The export must sit directly in VideoEditor under the current test's root.
        assertEquals(new File(AppState.rootPath, "VideoEditor"), out.getParentFile());
        // The prefix goes into the pattern as it stands, followed by underscore-separated fields:
        // five of two digits and one of four digits.
        assertTrue(out.getName().matches(prefix + "_\\d\\d_\\d\\d_\\d\\d_\\d\\d_\\d\\d_\\d{4}\\.mp4"));
        return out;
    }

    public static File newest(File dir, String prefix) {
        File found = null;
        File[] files = dir.listFiles();
        // A null listing, as for a missing folder, counts as empty, so the result is null.
        for (File file : files == null ? new File[0] : files) {
            // Using >= lets a later file in the listing win a tie in modification time.
            if (file.getName().startsWith(prefix) && (found == null || file.lastModified() >= found.lastModified())) {
                found = file;
            }
        }
        return found;
    }
}
