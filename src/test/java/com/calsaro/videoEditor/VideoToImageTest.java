/*
 * Checks VideotoImageActivity. Start first takes the frame at time 0 from MediaMetadataRetriever,
 * shows it in a dialog that closes within a second, and saves it as an Image- JPEG. It then
 * extracts a series of Image_ frames and opens MycreationActivity. An empty seconds field toasts
 * and shows no dialog.
 */
package com.calsaro.videoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.calsaro.videoEditor.Activity.MycreationActivity;
import com.calsaro.videoEditor.EditActivites.VideotoImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import state.AppState;

@RunWith(RobolectricTestRunner.class)
public class VideoToImageTest {

    @Test
    public void savesTheSnapshotAndExtractsFramesThenOpensTheCreations() {
        File video = Host.makeVideo("clip.mp4", 3, false);
        File png = new File(video.getParent(), "frame.png");
        // Robolectric's MediaMetadataRetriever decodes no video, so the clip's first frame is made
        // with ffmpeg, decoded, and registered for time 0. The screen's snapshot then receives
        // this bitmap.
        Host.run("ffmpeg", "-v", "error", "-i", video.getPath(), "-frames:v", "1", png.getPath());
        Bitmap frame = BitmapFactory.decodeFile(png.getPath());
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0, frame);
        VideotoImageActivity screen = Host.openEditor(8, video);
        // The seconds field starts at 1.
        assertEquals("1", screen.secondsInput.getText().toString());

        screen.findViewById(R.id.btnstart).performClick();
        Dialog snapshot = ShadowDialog.getLatestDialog();
        assertTrue(snapshot.isShowing());
        // The dialog's image must hold the very bitmap registered above, compared pixel by pixel
        // with sameAs.
        assertTrue(frame.sameAs(((BitmapDrawable) ((ImageView) snapshot.findViewById(R.id.imgSnapshot)).getDrawable()).getBitmap()));
        assertEquals("Captured Snapshot", ShadowToast.getTextOfLatestToast());
        File images = new File(AppState.rootPath, "VideoEditor/Images");
        File saved = images.listFiles((dir, name) -> name.matches("Image-\\d+\\.jpg"))[0];
        // The saved snapshot must be 160 by 120 pixels.
        assertEquals("160\n120", Host.probe(saved, "stream=width,height"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // One second of looper time is enough for the snapshot dialog to close itself.
        assertFalse(snapshot.isShowing());

        Host.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null, 60);
        assertEquals(MycreationActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // At least two series frames, named Image_ plus digit groups, must exist besides the
        // Image- snapshot.
        assertTrue(images.list((dir, name) -> name.matches("Image_\\d+\\d\\d_\\d\\d_\\d\\d_\\d\\d_\\d\\d_\\d{4}\\.jpg")).length >= 2);
    }

    @Test
    public void anEmptyFieldAsksForSeconds() {
        VideotoImageActivity screen = Host.openEditor(8, Host.makeVideo("clip.mp4", 1, false));
        screen.secondsInput.setText("");
        screen.findViewById(R.id.btnstart).performClick();
        assertEquals("Please Enter second..", ShadowToast.getTextOfLatestToast());
        // With no seconds, start stops before the snapshot, so no dialog was ever shown.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
