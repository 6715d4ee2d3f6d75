/*
 * Native ad listener bound to the share screen; each loaded ad view takes over the activity's
 * nativeAdContainer.
 */
package app.ads;

import android.view.View;

import com.calsaro.videoEditor.Activity.ShareActivity;

import ads.NativeAdListener;

/**
 * Puts a loaded native ad into the share screen's ad container.
 */
public class ShareNativeAdListener implements NativeAdListener {

    public final ShareActivity activity;

    public ShareNativeAdListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(View adView) {
        // Clearing first keeps one ad at a time: a later load replaces the earlier view.
        activity.nativeAdContainer.removeAllViews();
        activity.nativeAdContainer.addView(adView);
    }
}
