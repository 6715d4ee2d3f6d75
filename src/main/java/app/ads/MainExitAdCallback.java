/*
 * Ad event listener for the home screen that keeps its MainActivity but overrides no event, so
 * every handler is inherited unchanged.
 */
package app.ads;

import com.calsaro.videoEditor.Activity.MainActivity;

import ads.AdEventListener;

/**
 * Events of the home screen's native ad; the ad itself arrives through the native ad listener, so
 * none needs an action here.
 */
public class MainExitAdCallback extends AdEventListener {

    public final MainActivity activity;

    public MainExitAdCallback(MainActivity activity) {
        this.activity = activity;
    }
}
