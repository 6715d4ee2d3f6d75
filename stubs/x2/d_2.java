/* Stand-in for the ad SDK (obfuscated names as the app calls them); it never serves an ad. */
package x2;

import android.content.Context;

import x3.ek2;

/**
 * A native ad loader; a(request) asks for an ad, and none comes.
 */
public class d_2 {

    public final Context context;
    public final ek2 loader;

    public d_2(Context context, ek2 loader) {
        this.context = context;
        this.loader = loader;
    }

    public void a(e_2 request) {
    }
}
