package com.calsaro.videoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calsaro.videoEditor.Activity.ShareActivity;
import com.calsaro.videoEditor.EditActivites.VideotrimActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import state.AppState;

@RunWith(RobolectricTestRunner.class)
public class TrimTest {

    @Test
    public void exportsTheRangeChosenOnTheTrimBar() throws Exception {
        File video = Host.makeVideo("clip.mp4", 6, true);
        VideotrimActivity trim = Host.openEditor(3, video);
        Host.prepare(trim.videoView, video);
        assertEquals("00:00", trim.minDurationText.getText().toString());
        assertEquals("00:06", trim.maxDurationText.getText().toString());

        // the left thumb dragged to 2 s
        Host.drag(trim.trimSeek, trim.trimSeek.toX(0), trim.trimSeek.toX(2000));
        assertEquals("00:02", trim.minDurationText.getText().toString());
        assertEquals("00:04", trim.setDurationText.getText().toString());

        trim.findViewById(R.id.btnstart).performClick();
        Host.waitFor(() -> shadowOf(trim).peekNextStartedActivity() != null, 60);
        Intent share = shadowOf(trim).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(trim.isFinishing());
        File out = new File(AppState.outputPath);
        assertEquals(new File(AppState.rootPath, "VideoEditor"), out.getParentFile());
        assertTrue(out.getName().matches("Trim_\\d\\d_\\d\\d_\\d\\d_\\d\\d_\\d\\d_\\d{4}\\.mp4"));
        assertEquals(4.0, Host.duration(out), 0.5);
    }
}
