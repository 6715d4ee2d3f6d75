/* Stand-in for the compat helper the swipe adapter calls, with its member names. */
package compat;

import android.view.View;

public class ViewCompat {

    public static void offsetLeftAndRight(View view, int offset) {
        view.offsetLeftAndRight(offset);
    }
}
