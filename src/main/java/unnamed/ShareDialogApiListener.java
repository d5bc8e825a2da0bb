/*
 * Reacts to the share-points API call made for a ShareDialog. No progress indicator is shown when
 * the request starts. On completion, a failure shows a toast and restores the points, while a
 * successful "users/event" reply closes the dialog and reports the points earned.
 */
package unnamed;

import android.widget.Toast;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.data.api.ApiRequestDelegate;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResult;
import com.welnedor.android.shoppingmallandroid.data.api.HttpRequest;
import com.welnedor.android.shoppingmallandroid.share.ShareDialog;

public final class ShareDialogApiListener implements ApiRequestDelegate 
{
   final ShareDialog dialog;
   
   public ShareDialogApiListener (ShareDialog dialog)
   {
      this.dialog = dialog;
   }

   @Override
   public final void apiOnRequest ()
   {}

   @Override
   public final void apiCompleted (ApiResult result, HttpRequest request)
   {
      if (!result.success)
      {
         Toast.makeText (ShareDialog.getContext (dialog), ShareDialog.getContext (dialog).getString (R.string.fail_message_share_welnedor_api_request), Toast.LENGTH_SHORT).show ();
         // ShareDialogReceiver copies the points into the result code before zeroing them, so this
         // puts the points back.
         ShareDialog.setPoints (dialog, ShareDialog.getResultCode (dialog));
      }
      else if ("users/event".equals (request.tag))
      {
         ShareDialog.handleDismiss (dialog, ShareDialog.getSelectedMedium (dialog), ShareDialog.getResultCode (dialog));
         // The result code serves as the points count in the formatted success message.
         Toast.makeText (ShareDialog.getContext (dialog), String.format (ShareDialog.getContext (dialog).getString (R.string.message_share_get_points_success), ShareDialog.getResultCode (dialog)), Toast.LENGTH_SHORT).show ();
      }
   }
}
