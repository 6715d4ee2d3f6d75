/*
 * Checks the mute editor end to end: a 3-second clip with a tone is opened through the video list
 * with selectId 4 and exported. The output must hold only a video stream and last within half a
 * second of 3 s.
 */
package com.calsaro.videoEditor;

import static org.junit.Assert.assertEquals;

import com.calsaro.videoEditor.EditActivites.VideomuteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MuteTest {

    @Test
    public void exportsTheVideoWithoutItsSound() {
        File video = Host.makeVideo("clip.mp4", 3, true);
        VideomuteActivity mute = Host.openEditor(4, video);
        mute.findViewById(R.id.btnstart).performClick();
        File out = Host.exportShared(mute, "Mute");
        assertEquals("video", Host.probe(out, "stream=codec_type"));
        assertEquals(3.0, Host.duration(out), 0.5);
    }
}
