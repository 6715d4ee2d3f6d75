/* Stand-in for the ad SDK (obfuscated names as the app calls them); it never serves an ad. */
package x3;

/**
 * Holds the SDK's client factory: xj2.j.b.
 */
public class xj2 {

    public static final xj2 j = new xj2();

    public final kj2 b = new kj2();
}
