/*
 * Orders Prize objects by ascending prizeType.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.activity.WalletActivity;
import com.welnedor.android.shoppingmallandroid.model.Prize;

import java.util.Comparator;

public final class PrizeTypeComparator implements Comparator {
	final WalletActivity activity;

	public PrizeTypeComparator(final WalletActivity activity) {
		this.activity = activity;
	}

	public final int compare(final Object first, final Object second) {
		// For types 3 and 1 this returns a positive value, so the type-1 prize sorts first. Both
		// arguments must be Prize, or the cast throws ClassCastException.
		return (Integer.valueOf(((Prize) first).prizeType)).compareTo(Integer.valueOf(((Prize) second).prizeType));
	}
}
