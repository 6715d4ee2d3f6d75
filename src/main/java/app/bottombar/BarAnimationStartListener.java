package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Each start increments animatingModeChangeCounter and each end passes the bar to
 * BottomAppBar.dispatchAnimationEnd, so the two calls stay
 * paired.
 */
public class BarAnimationStartListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;

    public BarAnimationStartListener(BottomAppBar bottomAppBar) {
        this.bottomAppBar = bottomAppBar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        bottomAppBar.animatingModeChangeCounter++;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        BottomAppBar.dispatchAnimationEnd(bottomAppBar);
    }
}
