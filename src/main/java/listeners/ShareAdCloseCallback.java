/*
 * Ad listener for the share screen whose only override, onAdClosed, reaches back through the
 * activity's interstitialAd field. Other events keep AdEventListener's handling.
 */
package listeners;

import com.calsaro.videoEditor.Activity.ShareActivity;

import ads.AdEventListener;
import x2.e_2;

/**
 * Once the share screen's interstitial is closed, the next one is requested.
 */
public class ShareAdCloseCallback extends AdEventListener {

    public final ShareActivity activity;

    public ShareAdCloseCallback(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // A fresh request object is built on every close.
        activity.interstitialAd.b(new e_2.a_2().a());
    }
}
