/*
 * Keeps the feedback character counter in step with the text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.activity.FeedBackActivity;
import com.welnedor.android.shoppingmallandroid.utility.Utility;

public final class FeedBackTextWatcher implements TextWatcher {
    final FeedBackActivity activity;

    public FeedBackTextWatcher(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The length goes through colorText with color_continue once it exceeds 250, and color 0
        // otherwise, at size 12; 260 characters shows "260/250" with the count in color_continue.
        FeedBackActivity.getCountTextView(this.activity).setText(Utility.colorText(this.activity, "" + editable.length(), editable.length() > 250 ? R.color.color_continue : 0, 12));
        // The limit suffix is appended after setText, outside the colorText call.
        FeedBackActivity.getCountTextView(this.activity).append("/250");
    }
}
