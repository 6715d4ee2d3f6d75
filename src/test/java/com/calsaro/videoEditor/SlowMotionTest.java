/*
 * Drives VideotoAudioActivity's neighbour VideoSlowmotionActivity under Robolectric. One test
 * narrows the trim bar to one second, picks a speed, exports, and checks the shared file's streams
 * and length. The other clicks each speed radio and reads back playbackSpeed.
 */
package com.calsaro.videoEditor;

import static org.junit.Assert.assertEquals;

import com.calsaro.videoEditor.Activity.TrimVideoSeek;
import com.calsaro.videoEditor.EditActivites.VideoSlowmotionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SlowMotionTest {

    @Test
    public void exportsTheRangePlayedSlower() throws Exception {
        File video = Host.makeVideo("clip.mp4", 4, true);
        VideoSlowmotionActivity slow = Host.openEditor(5, video);
        Host.prepare(slow.videoView, video);
        TrimVideoSeek bar = slow.trimSeekBar;
        // The left thumb moves from the start to the 1 s mark and the right thumb moves from the 4
        // s end back to 2 s, leaving the one-second range that the label check below expects.
        Host.drag(bar, bar.toX(0), bar.toX(1000));
        Host.drag(bar, bar.toX(4000), bar.toX(2000));
        assertEquals("00:01", slow.setDurationView.getText().toString());
        // rb4x gives playbackSpeed 0.25, so the 1 s range should last 1 / 0.25 = 4 s, which is
        // asserted below within half a second.
        slow.findViewById(R.id.rb4x).performClick();
        slow.findViewById(R.id.btnstart).performClick();
        File out = Host.exportShared(slow, "Slow");
        assertEquals("video\naudio", Host.probe(out, "stream=codec_type"));
        assertEquals(4.0, Host.duration(out), 0.5);
    }

    @Test
    public void speedRadiosSetTheSpeed() {
        VideoSlowmotionActivity slow = Robolectric.buildActivity(VideoSlowmotionActivity.class).setup().get();
        // The arrays pair up by index. rb4x follows a 0.5 radio, so the field is seen to change,
        // and a delta of 0 demands the exact float.
        int[] radios = {R.id.rb3x, R.id.rb5x, R.id.rb6x, R.id.rb4x, R.id.rb2x};
        float[] speeds = {0.5f, 0.5f, 0.5f, 0.25f, 0.75f};
        for (int i = 0; i < radios.length; i++) {
            slow.findViewById(radios[i]).performClick();
            assertEquals(speeds[i], slow.playbackSpeed, 0f);
        }
    }
}
