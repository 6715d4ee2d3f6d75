/* Stand-in for the ad SDK (obfuscated names as the app calls them); it never serves an ad. */
package x2;

import android.content.Context;

import ads.AdEventListener;

/**
 * An interstitial ad: d sets the unit id, c the listener, b requests an ad, a tells whether one
 * has loaded (never here) and f shows it.
 */
public class l_2 {

    public final Context context;
    public String adUnitId;
    public AdEventListener listener;

    public l_2(Context context) {
        this.context = context;
    }

    public void d(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void c(AdEventListener listener) {
        this.listener = listener;
    }

    public void b(e_2 request) {
    }

    public boolean a() {
        return false;
    }

    public void f() {
    }
}
