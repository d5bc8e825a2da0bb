/*
 * Dismiss callback for the share dialog that keeps the dialog's Builder but does nothing when
 * called, whatever medium, request code or result code it receives. Calling it therefore changes
 * neither the builder nor the dialog.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.share.ShareDialog;
import com.welnedor.android.shoppingmallandroid.share.ShareDialog.Builder;
import com.welnedor.android.shoppingmallandroid.share.ShareDialog.CustomOnDismissListener;
import com.welnedor.android.shoppingmallandroid.share.ShareMedium.MediumEnum;

public final class ShareDialogDismissListener implements CustomOnDismissListener
{
	final Builder builder;
	
	public ShareDialogDismissListener( final Builder builder )
	{
		this.builder = builder;
	}

	@Override
	public final void onDismiss( final ShareDialog dialog,
	                             final MediumEnum shareMediumEnum,
	                             final int requestCode,
	                             final int resultCode )
	{
	}
}
