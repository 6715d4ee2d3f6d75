/* Stand-in for the ad SDK (obfuscated names as the app calls them); it never serves an ad. */
package b3;

import android.util.Log;

/**
 * Checks and logging of the SDK.
 */
public class a_2 {

    public static void i(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static void k2(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void g2(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
