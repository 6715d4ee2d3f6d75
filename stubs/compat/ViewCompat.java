/* Stand-in for the compat helper the swipe adapter calls, with its member names. */
package compat;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;

import java.util.WeakHashMap;

public class ViewCompat {

    /**
     * The animators started on views, by view.
     */
    public static WeakHashMap<View, ViewPropertyAnimatorCompat> viewPropertyAnimatorMap = new WeakHashMap<View, ViewPropertyAnimatorCompat>();

    public static void offsetLeftAndRight(View view, int offset) {
        view.offsetLeftAndRight(offset);
    }
}
