package unnamed;

import com.welnedor.android.shoppingmallandroid.activity.MainActivity;

/**
 * Dialog button for MainActivity, the "update" button of the required-update dialog: opens the
 * app's page in the app store, as the optional-update dialog's button does.
 */
public final class RequiredUpdateClickListener extends OptionalUpdateClickListener {

    public RequiredUpdateClickListener(MainActivity activity) {
        super(activity);
    }
}
