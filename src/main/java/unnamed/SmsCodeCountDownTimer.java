/*
 * Counts down 60 seconds in one-second ticks for SMS code resending on the login screen, showing
 * the remaining seconds and then hiding the counter.
 */
package unnamed;

import android.os.CountDownTimer;

import com.welnedor.android.shoppingmallandroid.activity.LoginActivity;

public final class SmsCodeCountDownTimer extends CountDownTimer {
    final LoginActivity activity;

    public SmsCodeCountDownTimer(LoginActivity activity) {
        super(60000, 1000);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        LoginActivity.getResendView(this.activity).setVisibility(0);
        // Integer division truncates, so 59500 ms left shows "59".
        LoginActivity.getResendView(this.activity).setText((millisUntilFinished / 1000) + "");
    }

    @Override
    public final void onFinish() {
        LoginActivity.getResendView(this.activity).setVisibility(8);
        LoginActivity.getClearIcon(this.activity).setVisibility(0);
        // Cancels the timer that the activity holds as its resend timer.
        LoginActivity.getResendTimer(this.activity).cancel();
    }
}
