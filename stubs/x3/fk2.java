/* Stand-in for the ad SDK (obfuscated names as the app calls them); it never serves an ad. */
package x3;

import android.os.RemoteException;

/**
 * Builder of a native ad loader: L1 takes the native ad listener, W2 the options, I1 the ad
 * listener, and N2 builds the loader.
 */
public class fk2 {

    public i5_2 nativeAdListener;
    public q2_2 options;
    public ui2 adListener;

    public void L1(i5_2 nativeAdListener) throws RemoteException {
        this.nativeAdListener = nativeAdListener;
    }

    public void W2(q2_2 options) throws RemoteException {
        this.options = options;
    }

    public void I1(ui2 adListener) throws RemoteException {
        this.adListener = adListener;
    }

    public ek2 N2() throws RemoteException {
        return new ek2();
    }
}
