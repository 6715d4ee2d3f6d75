/*
 * Checks SwipeDismissAdapter.perform against SwipeDismissBehavior. When the behavior allows it,
 * the view slides its whole width toward the side the swipe direction points to in the resolved
 * layout direction, fades to alpha 0 and is handed once to the behavior's listener. When
 * canSwipeDismissView refuses, the view stays where it is.
 */
package com.calsaro.videoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ui.swipe.SwipeDismissAdapter;

@RunWith(RobolectricTestRunner.class)
public class SwipeDismissTest {

    static View view(int layoutDirection) {
        // as on a device where the app supports RTL layouts
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_SUPPORTS_RTL;
        View view = new View(RuntimeEnvironment.getApplication());
        view.setLayoutDirection(layoutDirection);
        // The 300 px width is the distance a dismissed view is expected to travel.
        view.layout(0, 0, 300, 50);
        return view;
    }

    /**
     * First checks that perform reported success, that the listener got exactly this view once,
     * that the view is fully transparent and that its width is unchanged, so the view moved rather
     * than shrank. Then it returns the view's left edge.
     */
    static int dismissedLeft(int swipeDirection, int layoutDirection) {
        SwipeDismissBehavior behavior = new SwipeDismissBehavior();
        behavior.swipeDirection = swipeDirection;
        View view = view(layoutDirection);
        List<View> dismissed = new ArrayList<>();
        behavior.listener = dismissed::add;
        assertTrue(new SwipeDismissAdapter(behavior).perform(view, null));
        assertEquals(Collections.singletonList(view), dismissed);
        assertEquals(0f, view.getAlpha(), 0);
        assertEquals(300, view.getWidth());
        return view.getLeft();
    }

    @Test
    public void dismissesAWholeWidthTowardTheSwipeSide() {
        // Direction 0 runs start to end and 1 runs end to start. In LTR the start is on the left,
        // so 0 ends at +300 and 1 at -300. RTL puts the start on the right and flips both signs.
        assertEquals(300, dismissedLeft(0, View.LAYOUT_DIRECTION_LTR));
        assertEquals(-300, dismissedLeft(1, View.LAYOUT_DIRECTION_LTR));
        assertEquals(-300, dismissedLeft(0, View.LAYOUT_DIRECTION_RTL));
        assertEquals(300, dismissedLeft(1, View.LAYOUT_DIRECTION_RTL));
    }

    @Test
    public void refusedByTheBehaviorLeavesTheView() {
        SwipeDismissBehavior locked = new SwipeDismissBehavior() {
            @Override
            public boolean canSwipeDismissView(View view) {
                return false;
            }
        };
        View view = view(View.LAYOUT_DIRECTION_LTR);
        // perform returns false, and the view keeps its left edge of 0 and its full alpha.
        assertFalse(new SwipeDismissAdapter(locked).perform(view, null));
        assertEquals(0, view.getLeft());
        assertEquals(1f, view.getAlpha(), 0);
    }
}
