/*
 * Connects a WScratchView to LuckyDrawActivity. Each scratch event stores the current progress on
 * the activity. When the finger lifts past the threshold, the whole card is revealed and made
 * clickable.
 */
package unnamed;

import android.util.Log;

import com.welnedor.android.shoppingmallandroid.activity.LuckyDrawActivity;
import com.winsontan520.WScratchView;

public final class LuckyDrawScratchCallback extends WScratchView.OnScratchCallback {
    final LuckyDrawActivity activity;

    public LuckyDrawScratchCallback(LuckyDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScratch(float progress) {
        LuckyDrawActivity.setProgress(activity, progress);
    }

    @Override
    public final void onDetach(boolean fingerDetach) {
        Log.e("Lucky Draw", "Finger Detach");
        // Both conditions must hold. Progress 45 with the finger lifted reveals the card, while
        // progress of 30 or less, or a detach without a finger lift, leaves it partly scratched.
        if (LuckyDrawActivity.getProgress(activity) > 30 && fingerDetach) {
            LuckyDrawActivity.getScratchView(activity).setScratchAll(true);
            LuckyDrawActivity.getScratchView(activity).setBackgroundClickable(true);
            LuckyDrawActivity.getScratchView(activity).setClickable(true);
        }
    }
}
