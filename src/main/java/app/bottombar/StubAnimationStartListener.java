/*
 * Animator listener for a BottomAppBar whose start callback never returns normally; it overrides
 * no other callback.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

import java.util.Objects;

public class StubAnimationStartListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;

    public StubAnimationStartListener(BottomAppBar bottomAppBar) {
        this.bottomAppBar = bottomAppBar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // A null bar makes this call throw a NullPointerException before the throw below is
        // reached.
        Objects.requireNonNull(bottomAppBar);
        // Throws a NullPointerException on every call.
        throw null;
    }
}
