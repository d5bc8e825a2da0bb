/*
 * Drives the fade of the coupon list's overlay and forwards scroll distances from the RecyclerView
 * to the fragment's listener. The overlay fades in when dragging starts and fades out when the
 * list is idle, and only for lists of more than three items.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import com.welnedor.android.shoppingmallandroid.fragment.PrizeListCouponPrizesFragment;
import com.welnedor.android.shoppingmallandroid.ui.RecyclerViewScrollListener;

public final class CouponPrizesScrollListener extends RecyclerViewScrollListener 
{
   final PrizeListCouponPrizesFragment couponFragment;
   
   public CouponPrizesScrollListener (PrizeListCouponPrizesFragment couponFragment)
   {
      this.couponFragment = couponFragment;
   }

   @Override
   public final void onScrollStateChanged (RecyclerView recyclerView, int newState) 
   {
      // The superclass call comes first, so RecyclerViewScrollListener still sees every state
      // change.
      super.onScrollStateChanged (recyclerView, newState);
      
      String.valueOf (newState);
      // With three or fewer items nothing fades. The SETTLING state changes nothing either, so the
      // overlay stays as it is until the list is idle.
      if (recyclerView.getAdapter ().getItemCount () > 3)
      {
         if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
            couponFragment.animateFadeIn (); 
         else if (newState == RecyclerView.SCROLL_STATE_IDLE)
            couponFragment.animateFadeOut (); 
      }
   }
   
   @Override
   public final void onScrollDown (int dist) 
   { 
      PrizeListCouponPrizesFragment.getListener (couponFragment).scrollDown (dist); 
   }

   @Override
   public final void onScrollUp (int dist) 
   { 
      PrizeListCouponPrizesFragment.getListener (couponFragment).scrollUp (dist); 
   }
}
