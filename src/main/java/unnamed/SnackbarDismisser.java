/*
 * Dismiss callback bound to one Snackbar: it passes the Snackbar to Snackbar.b, then sets field c
 * of the object Snackbar.c returns to null.
 */
package unnamed;

import android.support.design.widget.Snackbar;

public final class SnackbarDismisser
        implements SnackbarViewListener
{
    final Snackbar snackbar;

    SnackbarDismisser(Snackbar paramSnackbar)
    {
        this.snackbar = paramSnackbar;
    }

    @Override
    public final void dismiss()
    {
        Snackbar localSnackbar = this.snackbar;
        Snackbar.b(localSnackbar);
        Snackbar.c(this.snackbar).c = null;
    }
}
