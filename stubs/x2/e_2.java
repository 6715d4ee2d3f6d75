/* Stand-in for the ad SDK (obfuscated names as the app calls them); it never serves an ad. */
package x2;

/**
 * An ad request, made by its builder a_2.
 */
public class e_2 {

    public static class a_2 {
        public e_2 a() {
            return new e_2();
        }
    }
}
