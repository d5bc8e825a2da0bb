/*
 * Orders prizes by how far the current location is from each prize's mall, nearest first.
 * CategoryManager maps a prize to its mall Category, and the fragment's location manager measures
 * the distance. Prizes without a mall sort after every prize that has one.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.fragment.PrizeListFragment;
import com.welnedor.android.shoppingmallandroid.model.Category;
import com.welnedor.android.shoppingmallandroid.model.Prize;
import com.welnedor.android.shoppingmallandroid.utility.CategoryManager;

import java.util.Comparator;

public final class PrizeDistanceComparator implements Comparator 
{
   final CategoryManager categoryManager;
   final PrizeListFragment prizeListFragment;
   
   /**
    * These fields are overwritten by every compare call, so they hold only the pair from the
    * latest comparison.
    */
   Category category1, category2;
   
   public PrizeDistanceComparator (PrizeListFragment prizeListFragment, CategoryManager categoryManager)
   {
      this.prizeListFragment = prizeListFragment;
      this.categoryManager = categoryManager;
   }
   
   @Override
   public final int compare (Object object1, Object object2)
   {
      Prize prize1 = (Prize) object1;
      Prize prize2 = (Prize) object2;
      
      category2 = categoryManager.getPrizeMallCategory (prize2);
      category1 = categoryManager.getPrizeMallCategory (prize1);
      // Example: if prize1 has a mall and prize2 has none, the result is -1, so prize1 comes
      // first. If neither has a mall, the result is 0.
      if (category2 == null)
         return category1 == null ? 0 : -1;
      
      if (category1 == null)
         return 1;
      
      // This is an identity check. Two prizes in the same mall object tie without any distance
      // lookup.
      if (category2 == category1)
         return 0;

      // The nearer mall sorts first; 1200.7 m against 300.2 m sorts prize1 later.
      return Double.compare (PrizeListFragment.getLocationManager (prizeListFragment).distanceInMetersFromLocation (category1.latitude, category1.longtitude),
            PrizeListFragment.getLocationManager (prizeListFragment).distanceInMetersFromLocation (category2.latitude, category2.longtitude));
   }
}
