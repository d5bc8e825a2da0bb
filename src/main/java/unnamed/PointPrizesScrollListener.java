/*
 * Forwards scroll distances from the point-prize list to the fragment's listener. Unlike the
 * coupon and shop lists, it overrides no scroll-state handling, so it drives no overlay fade.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.fragment.PrizeListPointPrizesFragment;
import com.welnedor.android.shoppingmallandroid.ui.RecyclerViewScrollListener;

public final class PointPrizesScrollListener extends RecyclerViewScrollListener 
{
   final PrizeListPointPrizesFragment pointPrizesFragment;
   
   public PointPrizesScrollListener (PrizeListPointPrizesFragment pointPrizesFragment)
   {
      this.pointPrizesFragment = pointPrizesFragment;
   }

   @Override
   public final void onScrollDown (int dist) 
   { 
      // The listener is fetched again on every scroll event, so it must be non-null whenever this
      // list scrolls.
      PrizeListPointPrizesFragment.getListener (pointPrizesFragment).scrollDown (dist); 
   }

   @Override
   public final void onScrollUp (int dist) 
   { 
      PrizeListPointPrizesFragment.getListener (pointPrizesFragment).scrollUp (dist); 
   }
}
