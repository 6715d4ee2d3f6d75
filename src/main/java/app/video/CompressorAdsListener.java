/*
 * Handles ad events for the compressor screen. A loaded ad is shown by passing the activity's
 * adManager to StringUtils.showAd, and close and open events do nothing.
 */
package app.video;

import com.calsaro.videoEditor.EditActivites.VideoCompressorActivity;

import ads.AdEventListener;
import util.StringUtils;

public class CompressorAdsListener extends AdEventListener {

    public final VideoCompressorActivity compressorActivity;

    public CompressorAdsListener(VideoCompressorActivity compressorActivity) {
        this.compressorActivity = compressorActivity;
    }

    @Override
    public void onAdLoaded() {
        StringUtils.showAd(compressorActivity.adManager);

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdOpened() {

    }
}
