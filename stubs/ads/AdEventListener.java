/* Stand-in for the ad SDK (obfuscated names as the app calls them); it never serves an ad. */
package ads;

/**
 * Events of an ad; each does nothing unless overridden.
 */
public abstract class AdEventListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }
}
