/*
 * Ad event listener for the categories screen that keeps its SelectCategoryActivity but overrides
 * no event, so every handler is inherited unchanged.
 */
package app.ads;

import com.calsaro.videoEditor.Activity.SelectCategoryActivity;

import ads.AdEventListener;

/**
 * Events of the categories screen's native ad; the ad itself arrives through the native ad listener, so
 * none needs an action here.
 */
public class SelectCategoryAdCallback extends AdEventListener {

    public final SelectCategoryActivity activity;

    public SelectCategoryAdCallback(SelectCategoryActivity activity) {
        this.activity = activity;
    }
}
