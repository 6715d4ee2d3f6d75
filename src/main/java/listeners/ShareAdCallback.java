/*
 * Ad event listener for the share screen that keeps its ShareActivity but overrides no event, so
 * every handler is inherited unchanged.
 */
package listeners;

import com.calsaro.videoEditor.Activity.ShareActivity;

import ads.AdEventListener;

/**
 * Events of the share screen's native ad; the ad itself arrives through ShareNativeAdListener, so
 * none needs an action here.
 */
public class ShareAdCallback extends AdEventListener {

    public final ShareActivity activity;

    public ShareAdCallback(ShareActivity activity) {
        this.activity = activity;
    }
}
