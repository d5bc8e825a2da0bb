/*
 * Closes the share dialog when the back key is pressed, unregistering the share receiver first.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.welnedor.android.shoppingmallandroid.share.ShareDialog;

public final class ShareDialogKeyListener implements DialogInterface.OnKeyListener 
{
   final ShareDialog dialog;
   
   public ShareDialogKeyListener (ShareDialog dialog)
   {
      this.dialog = dialog;
   }

   @Override
   public final boolean onKey (DialogInterface dialogInterface, int keyCode, KeyEvent event)
   {
      if (keyCode == KeyEvent.KEYCODE_BACK)
      {
         dialog.unregisterShareReceiver ();
         dialogInterface.dismiss ();
      }
      // Returning false leaves the key event unconsumed, so the dialog's other key handling still
      // sees it.
      return false;
   }
}
