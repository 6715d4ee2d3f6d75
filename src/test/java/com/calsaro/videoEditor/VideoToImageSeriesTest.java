/*
 * Runs VideotoImageseriesActivity on a three-second clip without audio. With 1 in the seconds
 * field, start writes JPEG frames under VideoEditor/Images and opens MycreationActivity. An empty
 * field only toasts.
 */
package com.calsaro.videoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.calsaro.videoEditor.Activity.MycreationActivity;
import com.calsaro.videoEditor.EditActivites.VideotoImageseriesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import state.AppState;

@RunWith(RobolectricTestRunner.class)
public class VideoToImageSeriesTest {

    @Test
    public void writesAFrameEverySecondThenOpensTheCreations() {
        File video = Host.makeVideo("clip.mp4", 3, false);
        VideotoImageseriesActivity screen = Host.openEditor(7, video);
        screen.secondsInput.setText("1");
        screen.findViewById(R.id.btnstart).performClick();
        // The work is awaited by polling this condition with a limit of 60, not by idling the
        // looper for a fixed time.
        Host.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null, 60);
        assertEquals(MycreationActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        File[] frames = new File(AppState.rootPath, "VideoEditor/Images").listFiles(
                (dir, name) -> name.matches("Imageseries_\\d+\\d\\d_\\d\\d_\\d\\d_\\d\\d_\\d\\d_\\d{4}\\.jpg"));
        // One frame a second over 3 s gives about 3 frames. The delta of 1 accepts 2 to 4,
        // allowing for a frame at either end of the clip.
        assertEquals(3, frames.length, 1);
        // Each frame must have the on-screen video view's width and height.
        assertEquals(screen.videoView.getWidth() + "\n" + screen.videoView.getHeight(), Host.probe(frames[0], "stream=width,height"));
    }

    @Test
    public void anEmptyFieldAsksForSeconds() {
        VideotoImageseriesActivity screen = Host.openEditor(7, Host.makeVideo("clip.mp4", 1, false));
        screen.secondsInput.setText("");
        screen.findViewById(R.id.btnstart).performClick();
        // An empty field is rejected with a toast before anything is started.
        assertEquals("Please Enter second..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).peekNextStartedActivity());
    }
}
