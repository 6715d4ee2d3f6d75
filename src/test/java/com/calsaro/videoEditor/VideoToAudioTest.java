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

import java.io.File;
import java.time.Duration;

import state.AppState;

@RunWith(RobolectricTestRunner.class)
public class VideoToAudioTest {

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
        assertTrue(out.getName().matches("vdtoaudio_\\d\\d_\\d\\d_\\d\\d_\\d\\d_\\d\\d_\\d{4}\\.mp3"));
        assertEquals("audio", Host.probe(out, "stream=codec_type"));
        assertEquals(3.0, Host.duration(out), 0.3);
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
        video.delete();
        screen.findViewById(R.id.btnstart).performClick();
        idle(5000);
        assertTrue(ShadowLog.getLogsForTag("cut").stream().anyMatch(l -> l.throwable != null && "File not exists".equals(l.throwable.getMessage())));
        assertFalse(screen.progressDialog.isShowing());
        assertNull(shadowOf(screen).peekNextStartedActivity());
        assertFalse(screen.isFinishing());
    }
}
