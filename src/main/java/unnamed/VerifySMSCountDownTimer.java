/*
 * Counts down the SMS resend wait for 60000 ms in 1000 ms steps, showing a fixed label and the
 * remaining seconds on the send button. When done, it resets the label and re-enables the button.
 */
package unnamed;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.activity.VerifySMSActivity;

public final class VerifySMSCountDownTimer extends CountDownTimer {
    final VerifySMSActivity verifySMSActivity;

    public VerifySMSCountDownTimer(VerifySMSActivity activity) {
        super(0x0000ea60, 0x000003e8);
        verifySMSActivity = activity;
    }

    @Override
    public final void onFinish() {
        VerifySMSActivity.getSendButton(verifySMSActivity).setText("\u91CD\u65B0\u53D1\u9001");
        VerifySMSActivity.getSendButton(verifySMSActivity).setEnabled(true);
    }

    @Override
    public final void onTick(long l) {
        TextView textView = VerifySMSActivity.getSendButton(verifySMSActivity);
        StringBuilder builder = new StringBuilder();
        // Division truncates, so 7300 ms left shows 7 seconds.
        textView.setText(builder.append("\u91CD\u65B0\u53D1\u9001 - ").append(l / (long) 1000).append("\u79D2").toString());
    }
}
