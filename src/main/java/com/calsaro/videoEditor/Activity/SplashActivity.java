/*
 * Shows a blinking title in a custom asset font and prepares an interstitial, then after a fixed 5
 * second delay opens MainActivity, tries to show the interstitial and finishes. The delay gives
 * the interstitial time to become ready before its a() check runs.
 */
package com.calsaro.videoEditor.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.calsaro.videoEditor.R;

import base.HostActivity;

import listeners.SplashAdCloseCallback;

import x2.e_2;
import x2.l_2;

public class SplashActivity extends HostActivity {

    public TextView titleText;
    public l_2 interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        //Full Screen Advertisement
        interstitialAd = new l_2(this);
        interstitialAd.d(getString(R.string.interstitial_full_screen));
        interstitialAd.c(new SplashAdCloseCallback(this));
        interstitialAd.b(new e_2.a_2().a());

        //Splash screen text blinking animation
        titleText = (TextView) findViewById(R.id.text);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.blink);
        titleText.startAnimation(anim);
        // createFromAsset throws if font5.ttf is missing from assets, which would stop the splash
        // from opening.
        Typeface fontTitle = Typeface.createFromAsset(getAssets(), "font5.ttf");

        titleText.setTypeface(fontTitle);

        // The runnable is posted without being cancelled, so it still starts MainActivity after
        // 5000 ms even if the user leaves the splash earlier.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(i);
                // If the interstitial is not ready after the delay, navigation goes ahead without
                // it.
                if (interstitialAd != null && interstitialAd.a()) {
                    interstitialAd.f();
                }
                finish();
            }
        }, 5000); // 5000 = 5sec

    }
}
