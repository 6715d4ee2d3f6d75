/*
 * Lets an accessibility command dismiss a view as a swipe would: if the behavior accepts the view,
 * it is shifted one full width sideways, made fully transparent and reported to the behavior's
 * listener.
 */
package ui.swipe;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import compat.ViewCompat;

public class SwipeDismissAdapter implements AccessibilityViewCommand {
    public final SwipeDismissBehavior swipeBehavior;
	
@Override
	public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
		

		// A refused view makes the command return false, so it counts as unhandled.
		if (this.swipeBehavior.canSwipeDismissView(view)) {
			int direction;
			if (view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
				direction = 1;
			} else {
				direction = 0;
			}
			int swipeDirection = this.swipeBehavior.swipeDirection;
			// dismiss to the left for start-to-end in RTL or end-to-start in LTR
			boolean isEnd = swipeDirection == 0 && direction != 0 || swipeDirection == 1 && direction == 0;

			// Example: width 300, LTR and swipeDirection 1 give isEnd true and an offset of -300;
			// a swipeDirection outside 0 and 1 always moves the view right.
			int width = view.getWidth();

			ViewCompat.offsetLeftAndRight(view, isEnd ? -width : width);
			view.setAlpha(0);

			// The owner hears of the dismissal, as after a swipe.
			if (this.swipeBehavior.listener != null) {
				this.swipeBehavior.listener.onDismiss(view);
			}
			return true;
		}
		return false;
	}

	public SwipeDismissAdapter(SwipeDismissBehavior behavior) {
		this.swipeBehavior = behavior;
	}

}
