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

    public WebView wv_privacy_policy;

    @Override
    public void onBackPressed() {
        // Back closes the screen at once; pages opened inside the WebView are not stepped back
        // through first.
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_web);
        this.wv_privacy_policy = (WebView) findViewById(R.id.wvPrivacyPolicy);
        WebSettings settings = this.wv_privacy_policy.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        this.wv_privacy_policy.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int i, String str, String str2) {
                // The error description is shown briefly; 0 is Toast.LENGTH_SHORT.
                Toast.makeText(WebActivity.this, str, 0).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String str) {
                // Returning false lets the WebView itself load http and https pages.
                if (str.startsWith("http:") || str.startsWith("https:")) {
                    return false;
                }
                // non-web links are handed to another app; with none to take it, nothing opens
                try {
                    WebActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        this.wv_privacy_policy.loadUrl(MediaScanner.privacyPolicyUrl);
    }
}
