package com.calsaro.videoEditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.calsaro.videoEditor.Activity.MainActivity;
import com.calsaro.videoEditor.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void splash() {
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        MainActivity m = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("external: " + android.os.Environment.getExternalStorageDirectory());
    }
}
