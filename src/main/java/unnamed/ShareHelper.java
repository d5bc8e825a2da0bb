/*
 * Sends share content to WeChat and Weibo. Each of the two WeChat methods starts a thread that
 * fills the static message fields through prepareMessage, using the share URL, title, description
 * and a 150 by 150 thumbnail, and then sends one request to the chat or timeline scene. Weibo
 * instead receives an Intent to WeiboActivity that carries the same text. The static fields are
 * shared by every call, so prepareMessage must run before the request reads mediaMessage and
 * wxApi.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.activity.WeiboActivity;
import com.welnedor.android.shoppingmallandroid.share.ShareMedium;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public final class ShareHelper
{
	/* package */static boolean            isMoment        = false;

	private static IWXAPI               wxApi;
	private static WXWebpageObject      webpageObject;
	private static WXMediaMessage       mediaMessage;
	/**
	 * shareToMoments replaces this request with a new one each time, while shareToWeChat fills in
	 * the existing one.
	 */
	private static SendMessageToWX.Req  request         = new SendMessageToWX.Req();
	
	/**
	 * Creates and registers the WeChat API object again on every call. Any exception thrown while
	 * making the thumbnail is printed and swallowed, and the message is then sent without a
	 * thumbnail.
	 */
	private static void prepareMessage( final Context context, final ShareMedium medium,
			final String imageUrl )
	{
		final String app_id = "YOUR_WECHAT_APP_ID";
		wxApi = WXAPIFactory.createWXAPI( context, app_id, true );
		wxApi.registerApp( app_id );

		webpageObject = new WXWebpageObject( );
		webpageObject.webpageUrl = medium.shareUrl;

		mediaMessage = new WXMediaMessage( webpageObject );
		
		mediaMessage.title = medium.shareTitle;
		mediaMessage.description = medium.shareDescription;
		
		try
		{
			Bitmap scaledThumb;
			// A null imageUrl throws here, and the exception is caught below, so the message has
			// no thumbnail.
			if( imageUrl.equals( "" ) )
			{
				Bitmap thumb = BitmapFactory.decodeResource( context.getResources( ), R.drawable.ic_launcher );
				scaledThumb = Bitmap.createScaledBitmap( thumb, 150, 150, true );
				// The full-size bitmap is recycled once its 150 by 150 copy exists, because only
				// the copy is attached.
				thumb.recycle( );
			}
			else
			{
				// loadImageSync blocks the calling thread, never the main one, until the image is loaded.
				Bitmap thumb = ImageLoader.getInstance( ).loadImageSync( imageUrl );
                scaledThumb = Bitmap.createScaledBitmap( thumb, 150, 150, true );
                thumb.recycle( );
			}
			mediaMessage.setThumbImage( scaledThumb );
		}
		catch ( final Exception e )
		{
			e.printStackTrace( );
		}
	}

	public static void shareToWeChat( final Context context,
	                                  final ShareMedium medium,
	                                  final String imageUrl )
	{
		// The thumbnail may be downloaded, so the message is prepared and sent off the main thread.
		new Thread( new Runnable( )
		{
			@Override
			public void run( )
			{
				ShareHelper.prepareMessage( context, medium, imageUrl );
				isMoment = false;
				request.transaction = String.valueOf( System.currentTimeMillis( ) );
				request.message = mediaMessage;
				// The chat scene sends to a single conversation, while shareToMoments uses the
				// timeline scene.
				request.scene = SendMessageToWX.Req.WXSceneSession;
				wxApi.sendReq( request );
			}
		} ).start( );
	}
	
	public static void shareToMoments( final Context context,
	                                   final ShareMedium medium,
	                                   final String imageUrl )
	{
		new Thread( new Runnable( )
		{
			@Override
			public void run( )
			{
				ShareHelper.prepareMessage( context, medium, imageUrl );
				isMoment = true;
				request = new SendMessageToWX.Req( );
				request.transaction = String.valueOf( System.currentTimeMillis( ) );
				request.message = mediaMessage;
				request.scene = SendMessageToWX.Req.WXSceneTimeline;
				wxApi.sendReq( request );
			}
		} ).start( );
	}

	public static void shareToWeibo( final Context context, final ShareMedium medium )
	{
		// When the context is not an Activity, Android requires FLAG_ACTIVITY_NEW_TASK for this
		// start.
		final Intent intent = new Intent( context, WeiboActivity.class );
		intent.putExtra( "title", medium.shareTitle );
		intent.putExtra( "description", medium.shareDescription );
		intent.putExtra( "url", medium.shareUrl );

		context.startActivity( intent );
	}
}
