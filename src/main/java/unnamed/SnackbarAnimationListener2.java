/*
 * Animation listener for a Snackbar: when the animation ends, it calls resume on the
 * TimedMessageManager instance with a value taken from the snackbar via Snackbar.a. Start and
 * repeat events take no action.
 */
package unnamed;

import android.support.design.widget.Snackbar;
import android.view.animation.Animation;

public final class SnackbarAnimationListener2 implements Animation.AnimationListener {
    final Snackbar snackbar;

    public SnackbarAnimationListener2(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        TimedMessageManager.getInstance().resume(Snackbar.a(snackbar));
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
