/*
 * Sets the action menu's final X translation once a BottomAppBar animation finishes. The
 * constructor fixes the bar, the menu view, an offset and a direction flag. onAnimationCancel sets
 * a flag that onAnimationEnd reads, and only an uncancelled run asks the bar for the translation
 * built from the stored offset and flag.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public class CradleTranslationListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;
    public final ActionMenuView actionMenuView;
    public final int translationOffset;
    public final boolean animateIn;
    /**
     * Starts false, and nothing in this class sets it back, so after one cancel this instance
     * skips the translation on every later end.
     */
    public boolean animationCancelled;

    public CradleTranslationListener(
            BottomAppBar bottomAppBar,
            ActionMenuView actionMenuView,
            int translationOffset,
            boolean animateIn) {
        this.bottomAppBar = bottomAppBar;
        this.actionMenuView = actionMenuView;
        this.translationOffset = translationOffset;
        this.animateIn = animateIn;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        animationCancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after a cancel too; this check keeps a cancelled run from
        // applying the getActionMenuViewTranslationX(...) translation.
        if (!animationCancelled) {
            actionMenuView.setTranslationX(
                    bottomAppBar.getActionMenuViewTranslationX(actionMenuView, translationOffset, animateIn));
        }
    }
}
