/* Stand-in for Material Components (its AAR needs generated resource classes this build does not make), with the member names the app calls. */
package com.google.android.material.behavior;

import android.view.View;

/**
 * Lets a view be swiped away: swipeDirection 0 start to end, 1 end to start, 2 either way.
 */
public class SwipeDismissBehavior {

    /**
     * This stub only holds settings, while the Material behavior also tracks drags itself.
     */
    public int swipeDirection = 2;
    /** Told when a view was dismissed, so its owner can remove it. */
    public OnDismissListener listener;

    public interface OnDismissListener {
        void onDismiss(View view);
    }

    public boolean canSwipeDismissView(View view) {
        return true;
    }
}
