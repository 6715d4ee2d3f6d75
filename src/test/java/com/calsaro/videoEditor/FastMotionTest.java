package com.calsaro.videoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.calsaro.videoEditor.Activity.ShareActivity;
import com.calsaro.videoEditor.Activity.TrimVideoSeek;
import com.calsaro.videoEditor.EditActivites.VideoFastMotionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import state.AppState;

@RunWith(RobolectricTestRunner.class)
public class FastMotionTest {

    @Test
    public void exportsTheRangePlayedFaster() throws Exception {
        File video = Host.makeVideo("clip.mp4", 4, true);
        VideoFastMotionActivity fast = Host.openEditor(6, video);
        Host.prepare(fast.videoView, video);
        TrimVideoSeek bar = fast.trimSeekBar;
        Host.drag(bar, bar.toX(0), bar.toX(1000));
        Host.drag(bar, bar.toX(4000), bar.toX(3000));
        assertEquals("00:02", fast.setDurationText.getText().toString());
        fast.findViewById(R.id.rb4x).performClick();
        fast.findViewById(R.id.btnstart).performClick();
        Host.waitFor(() -> shadowOf(fast).peekNextStartedActivity() != null, 60);
        assertEquals(ShareActivity.class.getName(), shadowOf(fast).getNextStartedActivity().getComponent().getClassName());
        assertTrue(fast.isFinishing());
        File out = new File(AppState.outputPath);
        assertEquals(new File(AppState.rootPath, "VideoEditor"), out.getParentFile());
        assertTrue(out.getName().matches("Fast_\\d\\d_\\d\\d_\\d\\d_\\d\\d_\\d\\d_\\d{4}\\.mp4"));
        assertEquals("video\naudio", Host.probe(out, "stream=codec_type"));
        assertEquals(1.0, Host.duration(out), 0.3);
    }

    @Test
    public void speedRadiosSetTheSpeed() {
        VideoFastMotionActivity fast = Robolectric.buildActivity(VideoFastMotionActivity.class).setup().get();
        int[] radios = {R.id.rb3x, R.id.rb5x, R.id.rb6x, R.id.rb4x, R.id.rb2x};
        float[] speeds = {1.5f, 1.5f, 1.5f, 2f, 1.25f};
        for (int i = 0; i < radios.length; i++) {
            fast.findViewById(radios[i]).performClick();
            assertEquals(speeds[i], fast.speed, 0f);
        }
    }
}
