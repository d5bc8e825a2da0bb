/*
 * Enables the login button only while the verification code field holds exactly six characters.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.welnedor.android.shoppingmallandroid.activity.LoginActivity;

public final class VerifyCodeTextWatcher implements TextWatcher {
    final LoginActivity activity;

    public VerifyCodeTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the one-argument one.
     */
    public VerifyCodeTextWatcher(LoginActivity activity, byte b) {
        this(activity);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The field's text is re-read and trimmed instead of using the editable passed in, so "
        // 12345 " trims to five characters and keeps the button disabled.
        if (LoginActivity.getCodeInput(this.activity).getText().toString().trim().length() == 6) {
            LoginActivity.getLoginButton(this.activity).setEnabled(true);
        } else {
            LoginActivity.getLoginButton(this.activity).setEnabled(false);
        }
    }
}
