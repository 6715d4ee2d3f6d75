/* Stand-in for the ad SDK (obfuscated names as the app calls them); it never serves an ad. */
package x3;

import ads.AdEventListener;

public class ui2 {

    public final AdEventListener listener;

    public ui2(AdEventListener listener) {
        this.listener = listener;
    }
}
