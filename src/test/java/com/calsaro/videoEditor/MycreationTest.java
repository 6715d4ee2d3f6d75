/*
 * Drives the saved-creations screen over real files. open puts a 65-second video and a 3-second
 * audio file in the app's VideoEditor folder and one image in its Images folder, then builds the
 * screen. The tests read rows straight from the list's adapter and tap their buttons. They check
 * the intents started, the delete dialog's effect on disk and on the list, and the switch to the
 * image list.
 */
package com.calsaro.videoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calsaro.videoEditor.Activity.MycreationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import ui.video.VideoListAdapter;

@RunWith(RobolectricTestRunner.class)
public class MycreationTest {

    /**
     * Set by open and read by the tests to check paths and whether the files still exist.
     */
    File video, audio, image;

    /** Saved creations (the device's metadata for them included), then the screen. */
    MycreationActivity open() throws Exception {
        File dir = new File(Host.storage(), "VideoEditor/Images");
        dir.mkdirs();
        video = new File(dir.getParent(), "Trim_1.mp4");
        audio = new File(dir.getParent(), "vdtoaudio_1.mp3");
        image = new File(dir, "Image-1.jpg");
        // Creations sit directly in VideoEditor; the rename moves the made files out of Movies and
        // Music.
        assertTrue(Host.makeVideo("v.mp4", 65, false).renameTo(video));
        assertTrue(Host.makeAudio("a.mp3", 3).renameTo(audio));
        Host.run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=64x48", "-frames:v", "1", image.getPath());
        // The audio gets the later time, and the tests find it at row 0 and the video at row 1.
        video.setLastModified(1000000);
        audio.setLastModified(2000000);
        // The duration is registered under a Uri-based data source rather than the plain path that
        // makeVideo used; 65000 ms shows as 01:05.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(video.getPath())),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        return Robolectric.buildActivity(MycreationActivity.class).setup().get();
    }

    static View row(ListView list, int position) {
        // Each call builds a fresh row, so after a delete it shows what the adapter holds at that
        // moment.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsCreationsToPlayShareAndOpen() throws Exception {
        MycreationActivity screen = open();
        ListView list = screen.creationList;
        assertEquals(2, list.getAdapter().getCount());
        View first = row(list, 1);
        assertEquals("Trim_1.mp4", text(first, R.id.txttitle));
        assertEquals("01:05", text(first, R.id.txtduration));
        assertEquals("vdtoaudio_1.mp3", text(row(list, 0), R.id.txttitle));

        first.findViewById(R.id.btnPlay).performClick();
        // Play and share each start a chooser; the real intent is its EXTRA_INTENT.
        Intent play = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        assertEquals(video.getPath(), play.getDataString());

        first.findViewById(R.id.btnShare).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared stream goes out as a content URI, not as the file path.
        assertEquals("content", share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getScheme());

        // Tapping the row itself opens the file directly, with no chooser.
        list.performItemClick(first, 1, 1);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(video.getPath(), open.getDataString());
    }

    @Test
    public void deleteAsksThenRemovesFileAndRow() throws Exception {
        MycreationActivity screen = open();
        ListView list = screen.creationList;
        row(list, 1).findViewById(R.id.btnDelete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Answering no closes the dialog and keeps both the file and the row.
        dialog.findViewById(R.id.delete_no).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(video.exists());
        assertEquals(2, list.getAdapter().getCount());

        row(list, 1).findViewById(R.id.btnDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_yes).performClick();
        assertFalse(video.exists());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("vdtoaudio_1.mp3", text(row(list, 0), R.id.txttitle));
        // No toast appears while a creation is left; removing the last one shows the empty-list
        // message.
        assertNull(ShadowToast.getTextOfLatestToast());

        row(list, 0).findViewById(R.id.btnDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_yes).performClick();
        assertFalse(audio.exists());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("No Video Found..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imagesButtonListsImagesToOpen() throws Exception {
        MycreationActivity screen = open();
        screen.findViewById(R.id.myimages).performClick();
        ListView list = screen.creationList;
        // The images button swaps a different adapter into the same list, and that adapter's title
        // view has its own id.
        assertTrue(list.getAdapter() instanceof VideoListAdapter);
        assertEquals(1, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("Image-1.jpg", text(first, R.id.txtTitle));
        list.performItemClick(first, 0, 0);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("image/*", open.getType());
        assertEquals(image.getPath(), open.getDataString());
    }
}
