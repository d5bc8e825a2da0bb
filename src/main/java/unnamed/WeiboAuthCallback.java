/*
 * Handles the result of a Weibo authorization for a WeiboActivity. A cancel finishes the activity,
 * and an error shows a long toast with its message. A completed authorization parses the returned
 * bundle into an access token that is stored on the activity.
 */
package unnamed;

import android.os.Bundle;
import android.widget.Toast;

import com.welnedor.android.shoppingmallandroid.activity.WeiboActivity;
import com.welnedor.android.shoppingmallandroid.utility.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public final class WeiboAuthCallback implements WeiboAuthListener {
	final WeiboActivity activity;

	private WeiboAuthCallback(final WeiboActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this constructor only delegates to the private one.
	 */
	public WeiboAuthCallback(final WeiboActivity activity, final byte unused) {
		this(activity);
	}

	public final void onCancel() {
		this.activity.finish();
	}

	public final void onComplete(final Bundle bundle) {
		WeiboActivity.setAccessToken(this.activity, Oauth2AccessToken.parseAccessToken(bundle));
		// Only a valid session starts the share, and the token is persisted after the share call.
		if (WeiboActivity.getAccessToken(this.activity).isSessionValid()) {
			WeiboActivity.shareToWeibo(this.activity);
			AccessTokenKeeper.writeAccessToken(this.activity, WeiboActivity.getAccessToken(this.activity));
		} else {
			bundle.getString("code");
		}
	}

	public final void onWeiboException(final WeiboException exception) {
		Toast.makeText(this.activity, "Auth exception : " + exception.getMessage(), Toast.LENGTH_LONG).show();
	}
}
