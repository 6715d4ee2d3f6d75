/*
 * Exports a clip through the rotate editor, opened with selectId 9. The result is compared frame
 * by frame, using PSNR, with ffmpeg's own version, for a 90-degree turn and for angle 0. A third
 * test checks the angle each radio button sets.
 */
package com.calsaro.videoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calsaro.videoEditor.EditActivites.VideoRotateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RotateTest {

    @Test
    public void exportsTheVideoTurnedBy90() {
        File video = Host.makeVideo("clip.mp4", 2, true);
        VideoRotateActivity rotate = Host.openEditor(9, video);
        rotate.findViewById(R.id.rb2x).performClick();
        rotate.findViewById(R.id.btnstart).performClick();
        File out = Host.exportShared(rotate, "Rotate");
        // A 160x120 source turned by 90 degrees is 120 wide and 160 high.
        assertEquals("120\n160", Host.probe(out, "stream=width,height"));
        // the picture is turned clockwise, not mirrored: it matches the source turned by ffmpeg
        String psnr = Host.run("ffmpeg", "-i", out.getPath(), "-i", video.getPath(), "-filter_complex",
                "[1:v]transpose=clock[turned];[0:v][turned]psnr", "-f", "null", "-");
        // The regex keeps the number after "average:", and above 30 dB the two pictures count as
        // the same.
        assertTrue(psnr, Double.parseDouble(psnr.replaceAll("(?s).*average:([0-9.]+).*", "$1")) > 30);
    }

    @Test
    public void exportsTheVideoUnturnedAt0() {
        File video = Host.makeVideo("clip.mp4", 1, false);
        VideoRotateActivity rotate = Host.openEditor(9, video);
        // No radio gives 0, so the field is set directly before the export.
        rotate.rotationAngle = 0;
        rotate.findViewById(R.id.btnstart).performClick();
        File out = Host.exportShared(rotate, "Rotate");
        String psnr = Host.run("ffmpeg", "-i", out.getPath(), "-i", video.getPath(), "-filter_complex", "psnr", "-f", "null", "-");
        assertTrue(psnr, Double.parseDouble(psnr.replaceAll("(?s).*average:([0-9.]+).*", "$1")) > 30);
    }

    @Test
    public void eachRadioSetsItsAngle() {
        VideoRotateActivity rotate = Host.openEditor(9, Host.makeVideo("clip.mp4", 1, false));
        int[][] choices = {{R.id.rb3x, 180}, {R.id.rb2x, 90}, {R.id.rb4x, 270}, {R.id.rb5x, 90}};
        for (int[] choice : choices) {
            rotate.findViewById(choice[0]).performClick();
            assertEquals(choice[1], rotate.rotationAngle);
        }
    }
}
