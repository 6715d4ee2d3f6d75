/*
 * Starts SplashActivity under Robolectric and checks that the title is animated and uses the asset
 * font. It then steps the main looper to either side of five seconds: nothing is launched at 4.9
 * s, and by 5.1 s MainActivity has started and the splash is finishing.
 */
package com.calsaro.videoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.calsaro.videoEditor.Activity.MainActivity;
import com.calsaro.videoEditor.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void blinkingTitleThenHomeAfterFiveSeconds() {
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView title = splash.findViewById(R.id.text);
        assertNotNull(title.getAnimation());
        assertEquals(Typeface.createFromAsset(splash.getAssets(), "font5.ttf"), title.getTypeface());

        // setup() itself runs animation frames, so the 5 s count from before it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 4900 - SystemClock.uptimeMillis()));
        // At 4.9 s no launch is queued and the screen is still open.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        // The extra 200 ms carries the clock to 5.1 s, past the delay, which launches MainActivity
        // and finishes the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
