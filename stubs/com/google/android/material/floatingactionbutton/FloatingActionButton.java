/* Stand-in for Material Components (its AAR needs generated resource classes this build does not make), with the member names the app calls. */
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.widget.ImageView;

public class FloatingActionButton extends ImageView {

    public FloatingActionButton(Context context) {
        super(context);
    }

    /**
     * Hears the button hide (a) and show (b).
     */
    public abstract static class a_2 {
        public void a(FloatingActionButton fab) {
        }

        public void b(FloatingActionButton fab) {
        }
    }

    /**
     * Shows the button, then tells the listener.
     */
    public void m(a_2 listener, boolean fromUser) {
        setVisibility(VISIBLE);
        if (listener != null) {
            listener.b(this);
        }
    }
}
