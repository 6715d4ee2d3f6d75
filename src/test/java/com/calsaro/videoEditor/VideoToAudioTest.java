/*
 * Runs VideotoAudioActivity under Robolectric. A successful start writes an audio-only mp3 under
 * AppState.rootPath, then on a later delay opens MycreationActivity and finishes. A missing file,
 * a file without a duration, or no selected video only closes the progress dialog and stays on the
 * screen. Delayed main-thread work runs only as idle advances the looper clock.
 */
package com.calsaro.videoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calsaro.videoEditor.Activity.MycreationActivity;
import com.calsaro.videoEditor.EditActivites.VideotoAudioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import state.AppState;

@RunWith(RobolectricTestRunner.class)
public class VideoToAudioTest {

    /**
     * Advances the main looper's clock by ms, running every post that falls due in that span.
     */
    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void extractsTheWholeAudioThenOpensTheCreations() {
        File video = Host.makeVideo("clip.mp4", 3, true);
        VideotoAudioActivity screen = Host.openEditor(2, video);
        screen.findViewById(R.id.btnstart).performClick();
        assertTrue(screen.progressDialog.isShowing());
        idle(2000);
        File out = Host.newest(new File(AppState.rootPath, "VideoEditor"), "vdtoaudio_");
        // The name is vdtoaudio_ followed by five two-digit groups and one four-digit group,
        // joined by underscores.
        assertTrue(out.getName().matches("vdtoaudio_\\d\\d_\\d\\d_\\d\\d_\\d\\d_\\d\\d_\\d{4}\\.mp3"));
        assertEquals("audio", Host.probe(out, "stream=codec_type"));
        assertEquals(3.0, Host.duration(out), 0.3);
        // peek leaves any queued intent in place. Nothing should be started yet, because the move
        // to the creations screen waits for the second idle below.
        assertNull(shadowOf(screen).peekNextStartedActivity());
        idle(2000);
        assertEquals(MycreationActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(screen.progressDialog.isShowing());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aMissingFileReportsFailureAndClosesTheDialog() {
        File video = Host.makeVideo("clip.mp4", 1, true);
        VideotoAudioActivity screen = Host.openEditor(2, video);
        // The file vanishes after the screen has opened, so the failure comes from the extraction,
        // which logs it under the tag cut with the message File not exists.
        video.delete();
        screen.findViewById(R.id.btnstart).performClick();
        idle(5000);
        assertTrue(ShadowLog.getLogsForTag("cut").stream().anyMatch(l -> l.throwable != null && "File not exists".equals(l.throwable.getMessage())));
        assertFalse(screen.progressDialog.isShowing());
        assertNull(shadowOf(screen).peekNextStartedActivity());
        assertFalse(screen.isFinishing());

        // a file whose metadata has no duration fails the same way
        AppState.videoPath = new File(video.getParent(), "raw.mp4").getPath();
        Host.run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=1", AppState.videoPath);
        screen.findViewById(R.id.btnstart).performClick();
        idle(5000);
        assertFalse(screen.progressDialog.isShowing());
        assertNull(shadowOf(screen).peekNextStartedActivity());

        // with no video selected, start only toasts and closes its dialog
        AppState.videoPath = null;
        screen.findViewById(R.id.btnstart).performClick();
        idle(2000);
        assertEquals("Select video..", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.progressDialog.isShowing());
    }
}
