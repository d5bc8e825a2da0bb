/*
 * Click listener for the share dialog's list. It looks up the clicked ShareMedium by its position
 * in the builder's items, records a click event with the builder's action and label plus a medium
 * name, and then hands the share to ShareHelper. WeChat and timeline shares receive the image URL
 * for their thumbnail; Weibo receives only the medium's text and link.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnedor.android.shoppingmallandroid.share.ShareDialog.Builder;
import com.welnedor.android.shoppingmallandroid.share.ShareMedium;
import com.welnedor.android.shoppingmallandroid.share.ShareMedium.MediumEnum;

public final class ShareItemClickListener implements DialogInterface.OnClickListener
{
	final Builder builder;
	final String  imageUrl;
	
	public ShareItemClickListener( final Builder builder, final String imageUrl )
	{
		this.builder = builder;
		this.imageUrl = imageUrl;
	}

	@Override
	public final void onClick( final DialogInterface dialog, final int which )
	{
		// which is the clicked row index and must be a valid index into the builder's items.
		final ShareMedium shareMedium = (ShareMedium) Builder.getItems( builder ).get( which );
		final MediumEnum mediumEnum = shareMedium.mediumEnum;
		switch ( mediumEnum )
		{
			case WECHAT :
				builder.piwikActionDelegate.trackClick( Builder.getPiwikAction( builder ),
				                                        Builder.getPiwikLabel( builder ),
				                                        "wechat",
				                                        0 );
				ShareHelper.shareToWeChat( Builder.getContext( builder ), shareMedium, imageUrl );
				break;

			case MOMENT :
				builder.piwikActionDelegate.trackClick( Builder.getPiwikAction( builder ),
				                                        Builder.getPiwikLabel( builder ),
				                                        "moment",
				                                        0 );
				ShareHelper.shareToMoments( Builder.getContext( builder ), shareMedium, imageUrl );
				break;

			case WEIBO :
				builder.piwikActionDelegate.trackClick( Builder.getPiwikAction( builder ),
				                                        Builder.getPiwikLabel( builder ),
				                                        "weibo",
				                                        0 );
				ShareHelper.shareToWeibo( Builder.getContext( builder ), shareMedium );
				break;
			// Any other medium closes the dialog; the three handled mediums do not dismiss it
			// here.
			default:
				dialog.dismiss( );
		}
	}
}
