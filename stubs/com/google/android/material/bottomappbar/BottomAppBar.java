/* Stand-in for Material Components (its AAR needs generated resource classes this build does not make), with the member names the app calls. */
package com.google.android.material.bottomappbar;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.ActionMenuView;

/**
 * A bottom bar with a floating action button that sits in the centre (mode 0) or at the end
 * (mode 1).
 */
public class BottomAppBar extends FrameLayout {

    /**
     * How many of the bar's animations are running.
     */
    public int animatingModeChangeCounter;
    /**
     * The running mode animation, if any.
     */
    public Animator modeAnimator;

    public BottomAppBar(Context context) {
        super(context);
    }

    /**
     * One of the bar's animations has ended.
     */
    public static void dispatchAnimationEnd(BottomAppBar bar) {
        bar.animatingModeChangeCounter--;
    }

    /**
     * X translation of the action menu: with the button attached at the end, the menu moves to
     * the start edge; otherwise it stays.
     */
    public float getActionMenuViewTranslationX(ActionMenuView menu, int fabAlignmentMode, boolean fabAttached) {
        if (fabAlignmentMode != 1 || !fabAttached) {
            return 0;
        }
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? getWidth() - menu.getRight() : -menu.getLeft();
    }

    /**
     * X translation of the button for a mode: 0 in the centre, toward the end edge at the end.
     */
    public float getFabTranslationX(int fabAlignmentMode) {
        if (fabAlignmentMode != 1) {
            return 0;
        }
        float offset = (getWidth() - getHeight()) / 2f;
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? -offset : offset;
    }
}
