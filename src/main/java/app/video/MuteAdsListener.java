/*
 * Handles ad events for the mute screen. A loaded ad is shown by passing the activity's
 * interstitialAd to StringUtils.showAd, and close and open events do nothing.
 */
package app.video;

import com.calsaro.videoEditor.EditActivites.VideomuteActivity;

import ads.AdEventListener;
import util.StringUtils;

public class MuteAdsListener extends AdEventListener {

    public final VideomuteActivity muteActivity;

    public MuteAdsListener(VideomuteActivity muteActivity) {
        this.muteActivity = muteActivity;
    }

    @Override
    public void onAdLoaded() {
        StringUtils.showAd(muteActivity.interstitialAd);
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdOpened() {

    }
}
