/*
 * Finishes the WeiboActivity when the Weibo download listener reports a cancel.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.activity.WeiboActivity;
import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;

public final class WeiboDownloadCancelListener implements IWeiboDownloadListener {
	final WeiboActivity activity;

	public WeiboDownloadCancelListener(final WeiboActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onCancel() {
		this.activity.finish();
	}
}
