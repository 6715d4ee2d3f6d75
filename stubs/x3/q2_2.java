/* Stand-in for the ad SDK (obfuscated names as the app calls them); it never serves an ad. */
package x3;

import z2.c_2;

public class q2_2 {

    public final c_2 options;

    public q2_2(c_2 options) {
        this.options = options;
    }
}
