/*
 * Calls Snackbar.d with the held snackbar when an animation ends; start and repeat events are
 * ignored.
 */
package unnamed;

import android.support.design.widget.Snackbar;
import android.view.animation.Animation;

public final class SnackbarAnimationListener4 implements android.view.animation.Animation.AnimationListener {
	final Snackbar snackbar;

	SnackbarAnimationListener4(final Snackbar snackbar) {
		super();
		this.snackbar = snackbar;
	}

	public final void onAnimationEnd(final Animation animation) {
		Snackbar.d(this.snackbar);
	}

	public final void onAnimationRepeat(final Animation animation) {
	}

	public final void onAnimationStart(final Animation animation) {
	}
}
