/*
 * Ties an API request's lifecycle to the host activity of a fragment. The activity's progress
 * dialog is shown when the request starts and dismissed when it completes, and then the result is
 * handed to the fragment's own executor.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.data.api.ApiRequestDelegate;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResult;
import com.welnedor.android.shoppingmallandroid.data.api.HttpRequest;
import com.welnedor.android.shoppingmallandroid.fragment.MyBaseFragment;

public final class BaseFragmentApiListener implements ApiRequestDelegate 
{
   final MyBaseFragment baseFragment;
   
   public BaseFragmentApiListener (MyBaseFragment baseFragment)
   {
      this.baseFragment = baseFragment;
   }

   @Override
   public final void apiOnRequest ()
   {
      // This is skipped when the activity has no dialog or the dialog is already visible, so
      // overlapping requests never call show on a dialog that is showing.
      if (baseFragment.getMyActivity ().circularProgressDialog != null && !baseFragment.getMyActivity ().circularProgressDialog.isShowing ())
         baseFragment.getMyActivity ().circularProgressDialog.show ();
   }

   @Override
   public final void apiCompleted (ApiResult result, HttpRequest request)
   {
      // The dialog is dismissed before the result is forwarded, so the executor runs with the
      // spinner already gone.
      if (baseFragment.getMyActivity ().circularProgressDialog != null && baseFragment.getMyActivity ().circularProgressDialog.isShowing ())
         baseFragment.getMyActivity ().circularProgressDialog.dismiss ();
      
      // If the fragment has no executor, the result is dropped once the dialog closes.
      if (baseFragment.apiResultExecutor != null)
         baseFragment.apiResultExecutor.execute (result, request);
   }
}
