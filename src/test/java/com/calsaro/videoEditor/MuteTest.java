package com.calsaro.videoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.calsaro.videoEditor.Activity.ShareActivity;
import com.calsaro.videoEditor.EditActivites.VideomuteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import state.AppState;

@RunWith(RobolectricTestRunner.class)
public class MuteTest {

    @Test
    public void exportsTheVideoWithoutItsSound() {
        File video = Host.makeVideo("clip.mp4", 3, true);
        VideomuteActivity mute = Host.openEditor(4, video);
        mute.findViewById(R.id.btnstart).performClick();
        Host.waitFor(() -> shadowOf(mute).peekNextStartedActivity() != null, 60);
        assertEquals(ShareActivity.class.getName(), shadowOf(mute).getNextStartedActivity().getComponent().getClassName());
        assertTrue(mute.isFinishing());
        File out = new File(AppState.outputPath);
        assertEquals(new File(AppState.rootPath, "VideoEditor"), out.getParentFile());
        assertTrue(out.getName().matches("Mute_\\d\\d_\\d\\d_\\d\\d_\\d\\d_\\d\\d_\\d{4}\\.mp4"));
        assertEquals("video", Host.probe(out, "stream=codec_type"));
        assertEquals(3.0, Host.duration(out), 0.5);
    }
}
