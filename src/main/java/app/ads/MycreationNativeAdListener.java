/*
 * Native ad listener bound to the creations screen; each loaded ad view takes over the activity's
 * nativeAdContainer.
 */
package app.ads;

import android.view.View;

import com.calsaro.videoEditor.Activity.MycreationActivity;

import ads.NativeAdListener;

/**
 * Puts a loaded native ad into the creations screen's ad container.
 */
public class MycreationNativeAdListener implements NativeAdListener {

    public final MycreationActivity activity;

    public MycreationNativeAdListener(MycreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(View adView) {
        // Clearing first keeps one ad at a time: a later load replaces the earlier view rather
        // than adding a second.
        activity.nativeAdContainer.removeAllViews();
        activity.nativeAdContainer.addView(adView);
    }
}
