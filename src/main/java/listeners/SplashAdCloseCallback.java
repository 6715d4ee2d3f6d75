/*
 * Ad event listener for the splash screen that keeps its SplashActivity but overrides no event, so
 * every handler is inherited unchanged.
 */
package listeners;

import com.calsaro.videoEditor.Activity.SplashActivity;

import ads.AdEventListener;

/**
 * Events of the splash interstitial. The splash has already opened the home screen and finished
 * when its ad closes, so none needs an action here.
 */
public class SplashAdCloseCallback extends AdEventListener {

    public final SplashActivity activity;

    public SplashAdCloseCallback(SplashActivity activity) {
        this.activity = activity;
    }
}
