/*
 * Tests the compressor in two ways: a real export of a clip at the chosen size, and the mapping
 * from each size radio to its label and option number.
 */
package com.calsaro.videoEditor;

import static org.junit.Assert.assertEquals;

import com.calsaro.videoEditor.EditActivites.VideoCompressorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.widget.RadioButton;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CompressorTest {

    @Test
    public void exportsAtTheChosenSize() {
        File video = Host.makeVideo("clip.mp4", 2, true);
        VideoCompressorActivity compressor = Host.openEditor(10, video);
        // rb4x is the 640x480 option, so the probe below must report width 640 and height 480.
        compressor.findViewById(R.id.rb4x).performClick();
        compressor.findViewById(R.id.btnstart).performClick();
        File out = Host.exportShared(compressor, "Compressor");
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        assertEquals("640\n480", Host.probe(out, "stream=width,height").trim());
    }

    @Test
    public void eachSizeRadioSelectsItsOption() {
        VideoCompressorActivity compressor = Robolectric.buildActivity(VideoCompressorActivity.class).setup().get();
        int[] radios = {R.id.rb5x, R.id.rb4x, R.id.rb3x, R.id.rb2x};
        String[] sizes = {"720x480", "640x480", "320x240", "120x90"};
        for (int i = 0; i < radios.length; i++) {
            RadioButton radio = compressor.findViewById(radios[i]);
            radio.performClick();
            assertEquals(sizes[i], radio.getText().toString());
            // Options count down from 5: rb5x gives 5 for 720x480, rb4x 4, rb3x 3, and rb2x 2 for
            // 120x90.
            assertEquals(5 - i, compressor.selectedOption);
        }
    }
}
