/*
 * Static text helpers: a timestamp in a pattern the caller gives, and builder-based concatenation,
 * plus an ad step whose meaning rests on its existing comment.
 */
package util;

import java.text.SimpleDateFormat;
import java.util.Date;

import x2.l_2;

public class StringUtils {

    /**
     * The current time in the given SimpleDateFormat pattern, e.g. "HH_mm_ss_dd_MM_yyyy".
     */
    public static String timestamp(String pattern) {
        // Uses the default locale and time zone. A new formatter is made for each call, so no
        // SimpleDateFormat is shared between threads.
        return new SimpleDateFormat(pattern).format(new Date());
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    /**
     * Appends every part to builder and returns the whole text.
     */
    public static String concat(StringBuilder builder, String... parts) {
        for (String part : parts) {
            // A null part is appended as the text "null". The builder keeps its earlier text, so a
            // builder reused across calls keeps growing.
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * Shows the interstitial when one has loaded.
     */
    public static void showAd(l_2 interstitialAd) {
        if (interstitialAd.a()) {
            interstitialAd.f();
        }
    }
}
