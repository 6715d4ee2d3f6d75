/*
 * Opens a six-second clip in VideotrimActivity and checks the start and end labels. It then drags
 * the left thumb, checks the start and length labels, exports, and checks the shared file's
 * duration.
 */
package com.calsaro.videoEditor;

import static org.junit.Assert.assertEquals;

import com.calsaro.videoEditor.EditActivites.VideotrimActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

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
        // A start of 2 s against the 6 s end leaves 6 - 2 = 4 s, which the exported file must
        // match within half a second.
        assertEquals("00:04", trim.setDurationText.getText().toString());

        trim.findViewById(R.id.btnstart).performClick();
        File out = Host.exportShared(trim, "Trim");
        assertEquals(4.0, Host.duration(out), 0.5);
    }
}
