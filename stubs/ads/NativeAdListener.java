/* Stand-in for the ad SDK (obfuscated names as the app calls them); it never serves an ad. */
package ads;

import android.view.View;

/**
 * Hears a native ad that has loaded, as the view to show.
 */
public interface NativeAdListener {
    void onNativeAdLoaded(View adView);
}
