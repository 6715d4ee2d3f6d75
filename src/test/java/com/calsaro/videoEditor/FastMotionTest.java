/*
 * Checks the fast-motion editor in two ways: exporting a trimmed range at the chosen speed, and
 * the speed that each radio sets.
 */
package com.calsaro.videoEditor;

import static org.junit.Assert.assertEquals;

import com.calsaro.videoEditor.Activity.TrimVideoSeek;
import com.calsaro.videoEditor.EditActivites.VideoFastMotionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FastMotionTest {

    @Test
    public void exportsTheRangePlayedFaster() throws Exception {
        File video = Host.makeVideo("clip.mp4", 4, true);
        VideoFastMotionActivity fast = Host.openEditor(6, video);
        Host.prepare(fast.videoView, video);
        TrimVideoSeek bar = fast.trimSeekBar;
        // On the 4-second clip, the left handle moves from 0 to 1000 ms and the right handle from
        // 4000 to 3000 ms. That leaves a 2-second range, hence 00:02.
        Host.drag(bar, bar.toX(0), bar.toX(1000));
        Host.drag(bar, bar.toX(4000), bar.toX(3000));
        assertEquals("00:02", fast.setDurationText.getText().toString());
        fast.findViewById(R.id.rb4x).performClick();
        fast.findViewById(R.id.btnstart).performClick();
        File out = Host.exportShared(fast, "Fast");
        assertEquals("video\naudio", Host.probe(out, "stream=codec_type"));
        // rb4x sets speed 2, so the 2-second range exports at about 1 s with both the video and
        // audio streams kept.
        assertEquals(1.0, Host.duration(out), 0.3);
    }

    @Test
    public void speedRadiosSetTheSpeed() {
        VideoFastMotionActivity fast = Robolectric.buildActivity(VideoFastMotionActivity.class).setup().get();
        int[] radios = {R.id.rb3x, R.id.rb5x, R.id.rb6x, R.id.rb4x, R.id.rb2x};
        // Expected speed per radio, in the same order as the array above: rb3x, rb5x and rb6x all
        // give 1.5, rb4x gives 2 and rb2x gives 1.25.
        float[] speeds = {1.5f, 1.5f, 1.5f, 2f, 1.25f};
        for (int i = 0; i < radios.length; i++) {
            fast.findViewById(radios[i]).performClick();
            assertEquals(speeds[i], fast.speed, 0f);
        }
    }
}
