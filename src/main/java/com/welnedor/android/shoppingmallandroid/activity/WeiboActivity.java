package com.welnedor.android.shoppingmallandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.WeiboShareAPI;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.welnedor.android.shoppingmallandroid.share.ShareMedium;
import com.welnedor.android.shoppingmallandroid.utility.AppConstants;

import unnamed.WeiboAuthCallback;
import unnamed.WeiboDownloadCancelListener;

/**
 * Shares to Weibo: signs in first, then posts the extras title, description and url. The outcome
 * goes to the share dialog as a share status broadcast for Weibo, and the screen closes.
 */
public class WeiboActivity extends MyBaseActivity implements IWeiboHandler.Response {

	private Oauth2AccessToken accessToken;
	private WeiboShareAPI weiboShareAPI;

	public static Oauth2AccessToken getAccessToken(WeiboActivity activity) {
		return activity.accessToken;
	}

	public static Oauth2AccessToken setAccessToken(WeiboActivity activity, Oauth2AccessToken accessToken) {
		activity.accessToken = accessToken;
		return accessToken;
	}

	/**
	 * Called once the sign-in has given a valid token.
	 */
	public static void shareToWeibo(WeiboActivity activity) {
		Intent intent = activity.getIntent();
		activity.weiboShareAPI.sendRequest(intent.getStringExtra("title"), intent.getStringExtra("description"),
				intent.getStringExtra("url"), activity.accessToken.getToken(), activity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		weiboShareAPI = new WeiboShareAPI();
		weiboShareAPI.registerWeiboDownloadListener(new WeiboDownloadCancelListener(this));
		new SsoHandler().authorize(new WeiboAuthCallback(this, (byte) 0));
	}

	@Override
	public void onResponse(BaseResponse response) {
		AppConstants.ShareStatus status;
		switch (response.errCode) {
			case BaseResponse.ERR_OK:
				status = AppConstants.ShareStatus.SUCCESS;
				break;
			case BaseResponse.ERR_CANCEL:
				status = AppConstants.ShareStatus.CANCEL;
				break;
			default:
				status = AppConstants.ShareStatus.ERROR;
				break;
		}
		// medium_type tells the share dialog that the result came from Weibo.
		Intent intent = new Intent(status.getStatusAction());
		intent.putExtra("medium_type", ShareMedium.MediumEnum.WEIBO);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		finish();
	}

	@Override
	protected void setPiwikPageParams() {
	}
}
