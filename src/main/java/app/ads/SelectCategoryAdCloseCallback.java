/*
 * Ad listener for the categories screen whose only override, onAdClosed, reaches back through the
 * activity's interstitialAd field. Other events keep AdEventListener's handling.
 */
package app.ads;

import com.calsaro.videoEditor.Activity.SelectCategoryActivity;

import ads.AdEventListener;
import x2.e_2;

/**
 * Once the categories screen's interstitial is closed, the next one is requested.
 */
public class SelectCategoryAdCloseCallback extends AdEventListener {

    public final SelectCategoryActivity activity;

    public SelectCategoryAdCloseCallback(SelectCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // A fresh request object is built on every close.
        activity.interstitialAd.b(new e_2.a_2().a());
    }
}
