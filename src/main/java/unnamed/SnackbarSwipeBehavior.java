/*
 * Swipe-to-dismiss behavior for a snackbar that also reports touches to TimedMessageManager. A
 * press inside the snackbar calls pause, and a release or cancel calls resumeCurrent, each with
 * the value Snackbar.a returns for the snackbar. The base behavior then handles every event, so
 * swiping keeps working.
 */
package unnamed;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.Snackbar.SnackbarLayout;
import android.support.design.widget.SwipeDismissBehavior;
import android.view.MotionEvent;
import android.view.View;

public final class SnackbarSwipeBehavior extends SwipeDismissBehavior {
	final Snackbar snackbar;

	SnackbarSwipeBehavior(final Snackbar snackbar) {
		super();
		this.snackbar = snackbar;
	}

	public final boolean onInterceptTouchEvent(final CoordinatorLayout parent, final View child, final MotionEvent event) {
		// The child must be a SnackbarLayout, or the cast throws ClassCastException.
		return this.interceptTouch(parent, (SnackbarLayout) child, event);
	}

	private boolean interceptTouch(final CoordinatorLayout parent, final SnackbarLayout layout, final MotionEvent event) {
		// Only presses inside the snackbar count; releases count anywhere: 0 is ACTION_DOWN, 1 is
		// ACTION_UP and 3 is ACTION_CANCEL.
		if (event.getActionMasked() != 0 || parent.isPointInChildBounds(layout, (int) event.getX(), (int) event.getY())) {
			// Other actions, such as ACTION_MOVE (2), match no case and make no call.
			switch (event.getActionMasked()) {
			case 0:
				TimedMessageManager.getInstance().pause(Snackbar.a(this.snackbar));
				break;
			case 1:
			case 3:
				TimedMessageManager.getInstance().resumeCurrent(Snackbar.a(this.snackbar));
			}
		}

		return super.onInterceptTouchEvent(parent, layout, event);
	}
}
