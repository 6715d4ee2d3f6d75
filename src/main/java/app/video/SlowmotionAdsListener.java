/*
 * Handles ad events for the slow-motion screen. A loaded ad is shown by passing the activity's
 * interstitialAd to StringUtils.showAd, and close and open events do nothing.
 */
package app.video;

import com.calsaro.videoEditor.EditActivites.VideoSlowmotionActivity;

import ads.AdEventListener;
import util.StringUtils;

public class SlowmotionAdsListener extends AdEventListener {

    public final VideoSlowmotionActivity slowmotionActivity;

    public SlowmotionAdsListener(VideoSlowmotionActivity slowmotionActivity) {
        this.slowmotionActivity = slowmotionActivity;
    }

    @Override
    public void onAdLoaded() {
        StringUtils.showAd(slowmotionActivity.interstitialAd);
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdOpened() {

    }
}
