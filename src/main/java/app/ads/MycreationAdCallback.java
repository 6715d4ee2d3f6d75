/*
 * Ad event listener for the creations screen that keeps its MycreationActivity but overrides no
 * event, so every handler is inherited unchanged.
 */
package app.ads;

import com.calsaro.videoEditor.Activity.MycreationActivity;

import ads.AdEventListener;

/**
 * Events of the creations screen's native ad; the ad itself arrives through the native ad listener, so
 * none needs an action here.
 */
public class MycreationAdCallback extends AdEventListener {

    public final MycreationActivity activity;

    public MycreationAdCallback(MycreationActivity activity) {
        this.activity = activity;
    }
}
