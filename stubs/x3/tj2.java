/* Stand-in for the ad SDK (obfuscated names as the app calls them); it never serves an ad. */
package x3;

import android.content.Context;

/**
 * Makes the native ad loader's builder: b(context, false) gives an fk2.
 */
public class tj2 {

    public final String adUnitId;

    public tj2(kj2 clientFactory, Context context, String adUnitId, jb adapterCreator) {
        this.adUnitId = adUnitId;
    }

    public Object b(Context context, boolean flag) {
        return new fk2();
    }
}
