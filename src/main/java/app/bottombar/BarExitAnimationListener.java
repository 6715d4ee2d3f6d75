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
        bottomAppBar.animatingModeChangeCounter++;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        BottomAppBar.dispatchAnimationEnd(bottomAppBar);
        // Cleared after BottomAppBar.dispatchAnimationEnd, so modeAnimator still holds its value
        // during that call; starts increment animatingModeChangeCounter as in the other bar
        // listeners.
        bottomAppBar.modeAnimator = null;
    }
}
