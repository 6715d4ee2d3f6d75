/* Stand-in for the ad SDK (obfuscated names as the app calls them); it never serves an ad. */
package x3;

public class ek2 {
}
