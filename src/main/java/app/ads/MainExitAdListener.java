/*
 * Native ad listener bound to the home screen; each loaded ad view takes over the activity's
 * nativeAdContainer.
 */
package app.ads;

import android.view.View;

import com.calsaro.videoEditor.Activity.MainActivity;

import ads.NativeAdListener;

/**
 * Puts a loaded native ad into the home screen's ad container.
 */
public class MainExitAdListener implements NativeAdListener {

    public final MainActivity activity;

    public MainExitAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(View adView) {
        // Clearing first keeps only one ad in the container, so a later load swaps the old view
        // out instead of stacking it.
        activity.nativeAdContainer.removeAllViews();
        activity.nativeAdContainer.addView(adView);
    }
}
