/*
 * Turns the feedback form into a read-only confirmation once the submission succeeds, and shows
 * the failure reason otherwise.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.activity.FeedBackActivity;
import com.welnedor.android.shoppingmallandroid.data.api.ApiDataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResult;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResultExecutor;
import com.welnedor.android.shoppingmallandroid.data.api.HttpRequest;

public final class FeedBackResultExecutor implements ApiResultExecutor {
    final FeedBackActivity activity;

    public FeedBackResultExecutor(FeedBackActivity feedBackActivity) {
        this.activity = feedBackActivity;
    }

    @Override
    public final void execute(ApiResult apiResult, HttpRequest httpRequest) {
        if (!apiResult.success) {
            ApiDataManager.handleMessageForReason(apiResult.failReason, this.activity);
            return;
        }
        // The content field itself is reused to display the thank-you message.
        FeedBackActivity.getContentEditText(this.activity).setText("成功提交，感谢您的宝贵意见");
        FeedBackActivity.getContentEditText(this.activity).setTextColor(this.activity.getResources().getColor(R.color.color_splash_text));
        // A null key listener stops the field from accepting typed input, so the confirmation
        // cannot be edited.
        FeedBackActivity.getContentEditText(this.activity).setKeyListener(null);
        // The contact field is blanked with a single space and made read-only the same way.
        FeedBackActivity.getContactEditText(this.activity).setText(" ");
        FeedBackActivity.getContactEditText(this.activity).setKeyListener(null);
        // 8 is View.GONE, which removes the submit button and the character counter from the
        // layout.
        FeedBackActivity.getSubmitButton(this.activity).setVisibility(8);
        FeedBackActivity.getCountTextView(this.activity).setVisibility(8);
        // The submit click is tracked only after a successful response.
        this.activity.piwikActionDelegate.trackClick("feedback", "feedback_click_to_submit", "submitfeedback", 0);
    }
}
