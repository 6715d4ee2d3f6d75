/* Stand-in for the ad SDK (obfuscated names as the app calls them); it never serves an ad. */
package x3;

import ads.NativeAdListener;

public class i5_2 {

    public final NativeAdListener listener;

    public i5_2(NativeAdListener listener) {
        this.listener = listener;
    }
}
