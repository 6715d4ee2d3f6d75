/*
 * Native ad listener bound to the categories screen; each loaded ad view takes over the activity's
 * nativeAdContainer, and any earlier view is dropped.
 */
package app.ads;

import android.view.View;

import com.calsaro.videoEditor.Activity.SelectCategoryActivity;

import ads.NativeAdListener;

/**
 * Puts a loaded native ad into the categories screen's ad container.
 */
public class SelectCategoryNativeAdListener implements NativeAdListener {

    public final SelectCategoryActivity activity;

    public SelectCategoryNativeAdListener(SelectCategoryActivity activity) {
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
