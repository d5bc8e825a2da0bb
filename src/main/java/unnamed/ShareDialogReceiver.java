/*
 * Turns the outcome of a share into dialog state and user feedback. A WECHAT result covers two
 * targets, which ShareHelper.isMoment tells apart. On success, the medium's action points are read
 * from the dialog's items, copied to the result code and reported to the API. Each callback ends
 * by unregistering the receiver.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.data.api.ApiDataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiRequestDelegate;
import com.welnedor.android.shoppingmallandroid.share.ShareDialog;
import com.welnedor.android.shoppingmallandroid.share.ShareMedium;
import com.welnedor.android.shoppingmallandroid.share.ShareReceiver;
import com.welnedor.android.shoppingmallandroid.utility.AppDataManager;

public final class ShareDialogReceiver extends ShareReceiver 
{
   final ShareDialog dialog;
   
   public ShareDialogReceiver (ShareDialog dialog)
   {
      this.dialog = dialog;
   }
   
   @Override
   public final void onSucceed (ShareMedium.MediumEnum result)
   {
      switch (result)
      {
      // 微信、微信朋友圈
      case WECHAT:
         if (ShareHelper.isMoment)
         {
            ShareDialog.setSelectedMedium (dialog, ShareMedium.MediumEnum.MOMENT);
            // Item index 1 holds the moment entry, index 0 the WeChat entry and index 2 the Weibo
            // entry.
            ShareDialog.setPoints (dialog, ((ShareMedium) ShareDialog.getItems (dialog).get (1)).actionPoints);
            // The points are copied into the result code before reportShareEvent resets them to
            // zero, and ShareDialogApiListener later reads this result code.
            ShareDialog.setResultCode (dialog, ShareDialog.getPoints (dialog));
            reportShareEvent (ShareMedium.MediumEnum.MOMENT.getNameEN (), ShareDialog.getApiDelegate (dialog));
         }
         else
         {
            ShareDialog.setSelectedMedium (dialog, ShareMedium.MediumEnum.WECHAT);
            ShareDialog.setPoints (dialog, ((ShareMedium) ShareDialog.getItems (dialog).get (0)).actionPoints);
            ShareDialog.setResultCode (dialog, ShareDialog.getPoints (dialog));
            reportShareEvent (ShareMedium.MediumEnum.WECHAT.getNameEN (), ShareDialog.getApiDelegate (dialog));
         }
         break;
      
      // 新浪微博
      case WEIBO:
         ShareDialog.setSelectedMedium (dialog, result);
         // Example: if item index 2 has actionPoints 5, the points and result code become 5, the
         // event is sent with Weibo's English name, and the points drop back to 0.
         ShareDialog.setPoints (dialog, ((ShareMedium) ShareDialog.getItems (dialog).get (2)).actionPoints);
         ShareDialog.setResultCode (dialog, ShareDialog.getPoints (dialog));
         reportShareEvent (ShareMedium.MediumEnum.WEIBO.getNameEN (), ShareDialog.getApiDelegate (dialog));
         break;

      // Other media set no medium or points, yet the success toast below still uses whatever
      // medium the dialog already holds.
      default:
         break;
      }

      ShareDialog.showSucceededToast (dialog, ShareDialog.getSelectedMedium (dialog));
      // The receiver is unregistered after each outcome, so it stops reacting once one result has
      // been handled.
      dialog.unregisterShareReceiver ();
   }
   
   /**
    * Sends the "checkin_click_on_share" user event with the user's token and id, but only when the
    * points are positive. It then zeroes the points, so the same award cannot be reported twice.
    * The given delegate receives the reply.
    */
   private void reportShareEvent (String channelName, ApiRequestDelegate apiRequestDelegate)
   {
      if (ShareDialog.getPoints (dialog) > 0)
      {
         ApiDataManager.getInstance ().usersEvent (AppDataManager.getInstance ().getUserToken (), AppDataManager.getInstance ().getUserId (), 
               "checkin_click_on_share", channelName, apiRequestDelegate);
         // reset points
         ShareDialog.setPoints (dialog, 0);
      }
   }

   @Override
   public final void onCancelled (ShareMedium.MediumEnum result)
   {
      switch (result)
      {
      case WECHAT:
         // This is the same WECHAT split as in onSucceed, used here only to pick the cancel toast.
         if (ShareHelper.isMoment)
            ShareDialog.showCancelledToast (dialog, ShareMedium.MediumEnum.MOMENT);
         else
            ShareDialog.showCancelledToast (dialog, ShareMedium.MediumEnum.WECHAT);
         break;
      case WEIBO:
         ShareDialog.showCancelledToast (dialog, result);
         break;
      // A cancel on any other medium shows no toast.
      default:
         break;
      }
      dialog.unregisterShareReceiver ();
   }

   @Override
   public final void onError (ShareMedium.MediumEnum result)
   {
      switch (result)
      {
      case WECHAT:
         if (ShareHelper.isMoment)
            ShareDialog.showFailedToast (dialog, ShareMedium.MediumEnum.MOMENT);
         else
            ShareDialog.showFailedToast (dialog, ShareMedium.MediumEnum.WECHAT);
         break;
      case WEIBO:
         ShareDialog.showFailedToast (dialog, result);
         break;
      default:
         break;
      }
      dialog.unregisterShareReceiver ();
   }
}
