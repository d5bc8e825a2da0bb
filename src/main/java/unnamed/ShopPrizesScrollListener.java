/*
 * Fades the shop-prize overlay in when the user starts dragging and out when the list comes to
 * rest. It also forwards scroll distances to the fragment's listener.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import com.welnedor.android.shoppingmallandroid.fragment.PrizeListShopPrizesFragment;
import com.welnedor.android.shoppingmallandroid.ui.RecyclerViewScrollListener;

public final class ShopPrizesScrollListener extends RecyclerViewScrollListener 
{
   final PrizeListShopPrizesFragment shopPrizesFragment;
   
   public ShopPrizesScrollListener (PrizeListShopPrizesFragment shopPrizesFragment)
   {
      this.shopPrizesFragment = shopPrizesFragment;
   }

   @Override
   public final void onScrollStateChanged (RecyclerView recyclerView, int newState) 
   {
      // The superclass call runs first, so the base listener still processes every state change.
      super.onScrollStateChanged (recyclerView, newState);
      
      // Lists of three items or fewer never fade. With four items, dragging fades the overlay in
      // and coming to rest fades it out.
      if (recyclerView.getAdapter ().getItemCount () > 3)
      {
         if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
            shopPrizesFragment.animateFadeIn (); 
         else if (newState == RecyclerView.SCROLL_STATE_IDLE)
            shopPrizesFragment.animateFadeOut (); 
      }
   }
   
   @Override
   public final void onScrollDown (int dist) 
   { 
      PrizeListShopPrizesFragment.getListener (shopPrizesFragment).scrollDown (dist); 
   }

   @Override
   public final void onScrollUp (int dist) 
   { 
      PrizeListShopPrizesFragment.getListener (shopPrizesFragment).scrollUp (dist); 
   }
}
