/* Stand-in for Material Components (its AAR needs generated resource classes this build does not make), with the member names the app calls. */
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.widget.ImageView;

public class FloatingActionButton extends ImageView {

    public FloatingActionButton(Context context) {
        super(context);
    }

    /**
     * Hears the button hide and show.
     */
    public abstract static class OnVisibilityChangedListener {
        public void onHidden(FloatingActionButton fab) {
        }

        public void onShown(FloatingActionButton fab) {
        }
    }

    /**
     * Shows the button, then tells the listener.
     */
    public void show(OnVisibilityChangedListener listener, boolean fromUser) {
        // This stub shows the button and calls onShown at once, where Material's button animates
        // in first when it can.
        setVisibility(VISIBLE);
        if (listener != null) {
            listener.onShown(this);
        }
    }
}
