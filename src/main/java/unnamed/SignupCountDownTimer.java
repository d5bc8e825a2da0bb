/*
 * Runs the signup resend countdown. For 60000 ms it shows the remaining seconds on each 1000 ms
 * tick. When time runs out it hides the countdown, shows the resend button (0 is View.VISIBLE) and
 * cancels the activity's timer.
 */
package unnamed;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.activity.SignupActivity;

public final class SignupCountDownTimer extends CountDownTimer {
    final SignupActivity signupActivity;

    public SignupCountDownTimer(SignupActivity activity) {
        super(0x0000ea60, 0x000003e8);
        signupActivity = activity;
    }

    @Override
    public final void onFinish() {
        SignupActivity.getCountdownText(signupActivity).setVisibility(View.GONE);
        SignupActivity.getResendButton(signupActivity).setVisibility(0);
        SignupActivity.getCountdownTimer(signupActivity).cancel();
    }

    @Override
    public final void onTick(long l) {
        // Visibility is set on every tick, so the text shows even if it was hidden when the timer
        // started.
        SignupActivity.getCountdownText(signupActivity).setVisibility(0);
        TextView textView = SignupActivity.getCountdownText(signupActivity);
        StringBuilder builder = new StringBuilder();
        // Integer division truncates, so 42700 ms left shows "42".
        textView.setText(builder.append(l / (long) 1000).toString());
    }
}
