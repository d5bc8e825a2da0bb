/*
 * A singleton, created eagerly, that shows a dialog offering WeChat chat, WeChat Moments and
 * Weibo, then sends the configured content to the chosen target. Callers set tracking labels, call
 * init with a context, call setContents, and then call dialogShow. init must come before
 * setContents, because init creates the WeChat objects that setContents fills. The dialog's click
 * callback tracks the click and then calls wechatSession, wechatTimeline or weiboShare.
 */
package com.welnedor.android.shoppingmallandroid.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ContextThemeWrapper;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.activity.WeiboActivity;
import com.welnedor.android.shoppingmallandroid.adapter.ShareArrayAdapter;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikDelegate;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikTracker;
import com.welnedor.android.shoppingmallandroid.share.ShareMedium;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class ShareManager implements DialogInterface.OnClickListener, PiwikDelegate{
	
	public static ShareManager instance = new ShareManager();	
	
	private Context context = null;
	private Resources resources = null;
	private AlertDialog.Builder dialogBuilder = null;
	private ShareArrayAdapter shareAdapter = null;
	private List<ShareMedium> shareItems = null;
	private String shareTitle = null;
	private String shareDescription = null;
	private String shareUrl = null;
	/**
	 * The category and action sent with each tracked share click; setTrackParams sets them.
	 */
	private String trackCategory = null;
	private String trackAction = null;
    private IWXAPI wxApi;
    private WXMediaMessage wxMessage;
    private WXWebpageObject wxWebpage;
    private SendMessageToWX.Req wxRequest;
	
	private ShareManager() {}
	
	public static ShareManager getInstance() {
		return instance;
	}
	
	/**
	 * Rebuilds everything on each call, replacing the earlier context, dialog and WeChat objects.
	 * This class listens for both the dialog's item clicks and its cancel button.
	 */
	public void init(Context context, Resources resources) {
		this.context = context;
		this.resources = resources;
		this.shareItems = new ArrayList<ShareMedium>();
		// The order of this list fixes the item positions onClick handles: 0 is chat, 1 is
		// Moments, 2 is Weibo.
		this.shareItems.add(new ShareMedium(ShareMedium.MediumEnum.WECHAT));
		this.shareItems.add(new ShareMedium(ShareMedium.MediumEnum.MOMENT));
		this.shareItems.add(new ShareMedium(ShareMedium.MediumEnum.WEIBO));
		this.shareAdapter = new ShareArrayAdapter(context, R.layout.item_sharetext, this.shareItems);
        this.dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom));
        this.dialogBuilder.setTitle("与朋友分享喜悦");
        this.dialogBuilder.setAdapter(this.shareAdapter, this);
        this.dialogBuilder.setNegativeButton("取消", this);
        this.wechatInit();
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Items arrive as positions 0 to 2, and the cancel button arrives as
		// DialogInterface.BUTTON_NEGATIVE. Each share is tracked with its medium name and shop id
		// 0 before it is sent.
		switch(which) {
    	case 0:
            trackClick(this.trackCategory, this.trackAction, "wechat", 0);
    		this.wechatSession();
    		break;
    	case 1:
            trackClick(this.trackCategory, this.trackAction, "moment", 0);
    		this.wechatTimeline();
    		break;
    	case 2:
            trackClick(this.trackCategory, this.trackAction, "weibo", 0);
    		this.weiboShare();
    		break;
    	case DialogInterface.BUTTON_NEGATIVE:
    		dialog.cancel();
    		break;
    	}
	}
	
	public void dialogShow() {
		this.dialogBuilder.show();
	}
	
	/**
	 * shareText becomes the WeChat title, while title is kept only for the Weibo intent;
	 * description is used by both. url is the WeChat webpage link and also the Weibo extra.
	 */
	public void setContents(String shareText, String title, String description, String url) {
		this.shareTitle = title;
		this.shareDescription = description;
		this.shareUrl = url;
		this.wxWebpage.webpageUrl = url;
		this.wxMessage.title = shareText; 
		this.wxMessage.description = description;
	}

    public void wechatInit(){
		this.wxApi = WXAPIFactory.createWXAPI(this.context, "YOUR_WECHAT_APP_ID", true);
		// Registers the app with the WeChat SDK using the same id that created the API object.
		this.wxApi.registerApp("YOUR_WECHAT_APP_ID");
        this.wxWebpage = new WXWebpageObject();
        // The message is built around the webpage object whose url setContents later sets.
        this.wxMessage = new WXMediaMessage(this.wxWebpage);
        try{
            Bitmap image = BitmapFactory.decodeResource(this.resources, R.drawable.icon);
            // The app icon is scaled to 150 by 150 pixels for the thumbnail; if decoding or
            // scaling throws, the stack trace is printed and no thumbnail is set.
            Bitmap thumps = Bitmap.createScaledBitmap(image, 150, 150, true);
            image.recycle();
            this.wxMessage.setThumbImage(thumps);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void wechatSession(){
		this.wxRequest = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the transaction id for the request.
		this.wxRequest.transaction = String.valueOf(System.currentTimeMillis());
		this.wxRequest.message = this.wxMessage;
		// The scene sends the message to a chat session; wechatTimeline differs only by posting to
		// Moments.
		this.wxRequest.scene = SendMessageToWX.Req.WXSceneSession;
		this.wxApi.sendReq(this.wxRequest);
	}
	
	public void wechatTimeline(){
		this.wxRequest = new SendMessageToWX.Req();
		this.wxRequest.transaction = String.valueOf(System.currentTimeMillis());
		this.wxRequest.message = this.wxMessage;
		this.wxRequest.scene = SendMessageToWX.Req.WXSceneTimeline;
		this.wxApi.sendReq(this.wxRequest);
	}
	
	public void weiboShare() {
		// The activity is started from the context that was passed to init.
		Intent weiboIntent = new Intent(this.context, WeiboActivity.class);
		weiboIntent.putExtra("title", this.shareTitle);
		weiboIntent.putExtra("description", this.shareDescription);
		weiboIntent.putExtra("url", this.shareUrl);
		this.context.startActivity(weiboIntent);
	}
	
	public void setTrackParams(String category, String action) {
		this.trackCategory = category;
		this.trackAction = action;
	}

    @Override
    public void trackClick(String categoryName, String actionName, String value, int shopId) {
        // Passes the click on to the PiwikTracker singleton.
        PiwikTracker.getInstance().trackClick(categoryName, actionName, value, shopId);
    }

    @Override
    public void pageEnter(Context context, String screenName, String pageTitle) {
        // do nothing
    }

    @Override
    public void pageExit(Context context) {
        // do nothing
    }

    @Override
    public void configurePiwikParams() {
        // do nothing
    }
}
