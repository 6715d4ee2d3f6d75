/* Stand-in for the ad SDK (obfuscated names as the app calls them); it never serves an ad. */
package z2;

import x2.s_2;

/**
 * Native ad options, made by its builder a_2 with the video options d.
 */
public class c_2 {

    public final s_2 videoOptions;

    public c_2(s_2 videoOptions) {
        this.videoOptions = videoOptions;
    }

    public static class a_2 {
        public s_2 d;

        public c_2 a() {
            return new c_2(d);
        }
    }
}
