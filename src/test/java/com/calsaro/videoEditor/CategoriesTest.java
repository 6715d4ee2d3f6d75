/*
 * Checks three things on the category screen. Its interstitial uses the full-screen unit id
 * string. Each of its ten tool buttons opens video selection tagged with that tool's number. Its
 * back icon finishes the screen.
 */
package com.calsaro.videoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calsaro.videoEditor.Activity.SelectCategoryActivity;
import com.calsaro.videoEditor.Activity.SelectvideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    @Test
    public void interstitialIsSetUpAndServesNoAd() {
        SelectCategoryActivity categories = Robolectric.buildActivity(SelectCategoryActivity.class).setup().get();
        assertEquals(categories.getString(R.string.interstitial_full_screen), categories.interstitialAd.adUnitId);
        assertFalse(categories.interstitialAd.a());
    }

    @Test
    public void eachToolOpensVideoSelectionWithItsSelectIdAndBackCloses() {
        SelectCategoryActivity categories = Robolectric.buildActivity(SelectCategoryActivity.class).setup().get();
        // Order matters: the button at index i must send selectId i + 1, so vdad sends 1, vdcut 3
        // and vdcompressor 10.
        int[] buttons = {R.id.vdad, R.id.vdtoaudio, R.id.vdcut, R.id.vdmute, R.id.vdslow, R.id.vdfast,
                R.id.vdtoimageseries, R.id.vdtophoto, R.id.vdrotate, R.id.vdcompressor};
        for (int i = 0; i < buttons.length; i++) {
            categories.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(categories).getNextStartedActivity();
            assertEquals(SelectvideoActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(i + 1, next.getIntExtra("selectId", 0));
        }
        // Checked before back, so the finish is shown to come from the back icon and not from
        // opening a tool.
        assertFalse(categories.isFinishing());
        categories.findViewById(R.id.ic_back).performClick();
        assertTrue(categories.isFinishing());
    }
}
