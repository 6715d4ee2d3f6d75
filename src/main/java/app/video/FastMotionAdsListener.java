/*
 * Handles ad events for the fast-motion screen. A loaded ad is shown by passing the activity's
 * adManager to StringUtils.showAd, and close and open events do nothing.
 */
package app.video;

import com.calsaro.videoEditor.EditActivites.VideoFastMotionActivity;

import ads.AdEventListener;
import util.StringUtils;

public class FastMotionAdsListener extends AdEventListener {

    public final VideoFastMotionActivity fastMotionActivity;

    public FastMotionAdsListener(VideoFastMotionActivity fastMotionActivity) {
        this.fastMotionActivity = fastMotionActivity;
    }

    @Override
    public void onAdLoaded() {
        StringUtils.showAd(fastMotionActivity.adManager);
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdOpened() {

    }
}
