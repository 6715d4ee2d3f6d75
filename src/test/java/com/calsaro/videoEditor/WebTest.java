/*
 * Opens WebActivity with a privacy policy link set in MediaScanner and checks that its WebView
 * loads that link. It also checks that the WebViewClient leaves http and https pages to the view,
 * sends other schemes out as ACTION_VIEW intents, and swallows a link no app can take, and that
 * back finishes the screen.
 */
package com.calsaro.videoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ads.MediaScanner;

import com.calsaro.videoEditor.Activity.WebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebTest {

    @After
    public void forgetLink() {
        // The link is a static field that outlives each test's application, so it is reset to keep
        // it out of other tests.
        MediaScanner.privacyPolicyUrl = "";
    }

    @Test
    public void loadsThePrivacyPolicyAndHandsOtherSchemesOn() {
        MediaScanner.privacyPolicyUrl = "http://127.0.0.1/privacy.html";
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        WebView view = web.privacyPolicyView;
        assertEquals("http://127.0.0.1/privacy.html", shadowOf(view).getLastLoadedUrl());

        WebViewClient client = shadowOf(view).getWebViewClient();
        // false lets the WebView load the page itself, so no activity is started.
        assertFalse(client.shouldOverrideUrlLoading(view, "http://127.0.0.1/terms.html"));
        assertFalse(client.shouldOverrideUrlLoading(view, "https://127.0.0.1/terms.html"));
        assertNull(shadowOf(web).getNextStartedActivity());
        // true means the client took the link and started an ACTION_VIEW intent that carries it.
        assertTrue(client.shouldOverrideUrlLoading(view, "mailto:dev@example.com"));
        Intent mail = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:dev@example.com", mail.getDataString());
        // no app takes the link: the screen stays
        shadowOf(web.getApplication()).checkActivities(true);
        // With activity checks on, Robolectric throws ActivityNotFoundException for an intent that
        // nothing resolves. The call still returns true, so the client catches that failure.
        assertTrue(client.shouldOverrideUrlLoading(view, "mailto:dev@example.com"));
        assertNull(shadowOf(web).getNextStartedActivity());

        web.onBackPressed();
        assertTrue(web.isFinishing());
    }
}
