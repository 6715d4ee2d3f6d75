/*
 * Exercises the bottom app bar's animation listeners directly on a bar built in the application
 * context. The start and exit listeners raise and lower the bar's counter of running mode changes.
 * The cradle listener shifts the action menu when its animation ends without a cancel. The fab
 * listener moves the hidden button and shows it again.
 */
package com.calsaro.videoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;

import app.bottombar.BarAnimationStartListener;
import app.bottombar.BarExitAnimationListener;
import app.bottombar.CradleTranslationListener;
import app.bottombar.FabTranslationListener;
import app.bottombar.StubAnimationStartListener;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BottomBarTest {

    final Context context = RuntimeEnvironment.getApplication();
    final BottomAppBar bar = new BottomAppBar(context);
    /**
     * A plain ValueAnimator handed to the listeners; it is never started, and every callback is
     * called by hand.
     */
    final Animator animator = new ValueAnimator();

    @Test
    public void barListenersCountRunningAnimations() {
        BarAnimationStartListener start = new BarAnimationStartListener(bar);
        start.onAnimationStart(animator);
        assertEquals(1, bar.animatingModeChangeCounter);
        start.onAnimationEnd(animator);
        assertEquals(0, bar.animatingModeChangeCounter);

        // modeAnimator is set first, so the null check after onAnimationEnd shows that the exit
        // listener cleared it.
        bar.modeAnimator = animator;
        BarExitAnimationListener exit = new BarExitAnimationListener(bar);
        exit.onAnimationStart(animator);
        assertEquals(1, bar.animatingModeChangeCounter);
        exit.onAnimationEnd(animator);
        assertEquals(0, bar.animatingModeChangeCounter);
        assertNull(bar.modeAnimator);
    }

    @Test
    public void cradleListenerMovesTheMenuUnlessCancelled() {
        // Lays out a 400-wide bar. With the menu's left edge at 250, the expected end translation
        // is -250, which puts that edge at x 0.
        bar.layout(0, 0, 400, 56);
        ActionMenuView menu = new ActionMenuView(context);
        menu.layout(250, 0, 350, 56);
        new CradleTranslationListener(bar, menu, 1, true).onAnimationEnd(animator);
        assertEquals(-250f, menu.getTranslationX(), 0);

        menu.setTranslationX(0);
        CradleTranslationListener cancelled = new CradleTranslationListener(bar, menu, 1, true);
        // Cancel comes first: an end that follows a cancel must leave the translation at 0.
        cancelled.onAnimationCancel(animator);
        cancelled.onAnimationEnd(animator);
        assertEquals(0f, menu.getTranslationX(), 0);
    }

    @Test
    public void fabListenerMovesAndShowsTheButton() {
        bar.layout(0, 0, 400, 56);
        // The counter starts at 1, so the drop back to 0 after onHidden is visible.
        bar.animatingModeChangeCounter = 1;
        FloatingActionButton fab = new FloatingActionButton(context);
        fab.setVisibility(View.INVISIBLE);
        new FabTranslationListener(bar, 1).onHidden(fab);
        // (400 - 56) / 2 = 172 is the expected horizontal offset for this 400-wide bar.
        assertEquals((400 - 56) / 2f, fab.getTranslationX(), 0);
        assertEquals(View.VISIBLE, fab.getVisibility());
        assertEquals(0, bar.animatingModeChangeCounter);
    }

    @Test
    public void stubStartListenerThrows() {
        assertThrows(NullPointerException.class, () -> new StubAnimationStartListener(bar).onAnimationStart(animator));
    }
}
