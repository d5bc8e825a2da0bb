/*
 * Fades in views of a snackbar's layout as the animation this listener watches starts, and resumes
 * TimedMessageManager once it ends.
 */
package unnamed;

import android.support.design.widget.Snackbar;
import android.support.design.widget.Snackbar.SnackbarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;

public final class SnackbarAnimationListener extends ViewPropertyAnimatorListenerAdapter {
    final Snackbar snackbar;

    public SnackbarAnimationListener(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public final void onAnimationStart(View view) {
        SnackbarLayout snackbarLayout = Snackbar.c(this.snackbar);
        // View a is set fully transparent, then animated to opaque over 180 ms after a 70 ms
        // delay.
        ViewCompat.setAlpha(snackbarLayout.a, 0.0f);
        ViewCompat.animate(snackbarLayout.a).alpha(1.0f).setDuration(180).setStartDelay(70).start();
        // View b gets the same fade only when it is visible, since 0 is View.VISIBLE.
        if (snackbarLayout.b.getVisibility() == 0) {
            ViewCompat.setAlpha(snackbarLayout.b, 0.0f);
            ViewCompat.animate(snackbarLayout.b).alpha(1.0f).setDuration(180).setStartDelay(70).start();
        }
    }

    @Override
    public final void onAnimationEnd(View view) {
        // The value from Snackbar.a is passed to resume only after the animation has finished.
        TimedMessageManager.getInstance().resume(Snackbar.a(this.snackbar));
    }
}
