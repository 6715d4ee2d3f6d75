/* Stand-in for the ad SDK (obfuscated names as the app calls them); it never serves an ad. */
package x2;

/**
 * Video options of a native ad, made by its builder a_2.
 */
public class s_2 {

    public static class a_2 {
        public s_2 a() {
            return new s_2();
        }
    }
}
