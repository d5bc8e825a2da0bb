/*
 * Handles the confirm button of a code-entry dialog on the settings screen. The typed text is
 * compared with a fixed code: a match opens the logs screen, and anything else closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.welnedor.android.shoppingmallandroid.activity.LogsActivity;
import com.welnedor.android.shoppingmallandroid.activity.SettingActivity;

public final class LogsPasswordClickListener implements DialogInterface.OnClickListener {
    final SettingActivity settingActivity;
    final EditText inputText;

    public LogsPasswordClickListener(SettingActivity activity, EditText text) {
        settingActivity = activity;
        inputText = text;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only the matching code opens the logs screen
        if (inputText.getText().toString().equals("1551")) {
            // The current-activity record is cleared before the logs screen starts, and on a match
            // the dialog is not dismissed here.
            SettingActivity.clearCurrentActivity();
            settingActivity.startActivity(new Intent(settingActivity, LogsActivity.class));
        } else {
            // Any mismatch, including empty input, closes the dialog without feedback.
            dialog.dismiss();
        }
    }
}
