package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BarExitAnimationListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;

    public BarExitAnimationListener(BottomAppBar bottomAppBar) {
        this.bottomAppBar = bottomAppBar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        bottomAppBar.V++;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        BottomAppBar.v(bottomAppBar);
        // Cleared after BottomAppBar.v, so R still holds its value during that call; starts
        // increment V as in the other bar listeners.
        bottomAppBar.R = null;
    }
}
