/*
 * Listens to a snackbar's view animation. When the animation starts, it fades two views from the
 * snackbar's layout to transparent over 180 ms. When it ends, it calls a static Snackbar method
 * with the held snackbar.
 */
package unnamed;

import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;

public final class SnackbarAnimationListener3 extends ViewPropertyAnimatorListenerAdapter {
    final Snackbar snackbar;

    SnackbarAnimationListener3(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public final void onAnimationStart(View view) {
        // Fade out the layout's children while the snackbar hides
        Snackbar.SnackbarLayout snackbarlayout = Snackbar.c(snackbar);
        // Alpha is reset to fully opaque before animating, so each fade runs from 1 to 0 with no
        // start delay.
        ViewCompat.setAlpha(snackbarlayout.a, 1.0F);
        ViewCompat.animate(snackbarlayout.a).alpha(0.0F).setDuration(180L).setStartDelay(0L).start();
        // The second view fades only when it is currently visible.
        if (snackbarlayout.b.getVisibility() == View.VISIBLE) {
            ViewCompat.setAlpha(snackbarlayout.b, 1.0F);
            ViewCompat.animate(snackbarlayout.b).alpha(0.0F).setDuration(180L).setStartDelay(0L).start();
        }
    }

    @Override
    public final void onAnimationEnd(View view) {
        Snackbar.d(snackbar);
    }
}
