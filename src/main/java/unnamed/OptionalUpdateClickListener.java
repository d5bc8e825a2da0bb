package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.welnedor.android.shoppingmallandroid.activity.MainActivity;

/**
 * Dialog button for MainActivity, the "update" button of the optional-update dialog: opens the
 * app's page in the app store.
 */
public class OptionalUpdateClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    public OptionalUpdateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
