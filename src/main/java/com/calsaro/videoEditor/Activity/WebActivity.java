/*
 * Shows a privacy-policy web page, whose URL is held in a static field, inside a WebView with
 * JavaScript on. http and https links load in place, links with any other scheme go to an outside
 * app through an ACTION_VIEW intent, and load errors show as a short toast.
 */
package com.calsaro.videoEditor.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import app.ads.MediaScanner;

import com.calsaro.videoEditor.R;

import base.HostActivity;

public class WebActivity extends HostActivity {

    public WebView privacyPolicyView;

    @Override
    public void onBackPressed() {
        // Back closes the screen and does not step back through the WebView's page history.
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_web);
        this.privacyPolicyView = (WebView) findViewById(R.id.wvPrivacyPolicy);
        WebSettings settings = this.privacyPolicyView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        this.privacyPolicyView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // The error description is shown briefly.
                Toast.makeText(WebActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning false lets the WebView load http and https pages itself.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                // non-web links are handed to another app; with none to take it, nothing opens
                try {
                    WebActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // Returning true tells the WebView not to load the link, whether or not an app
                // took it.
                return true;
            }
        });
        this.privacyPolicyView.loadUrl(MediaScanner.privacyPolicyUrl);
    }
}
