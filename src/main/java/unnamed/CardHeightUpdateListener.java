/*
 * Animator update listener that sets the height of an ExpandableCardView's expand layout on every
 * animation frame.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.welnedor.android.shoppingmallandroid.ui.card.ExpandableCardView;

public final class CardHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
	final ExpandableCardView cardView;
	
	public CardHeightUpdateListener( final ExpandableCardView cardView )
	{
		this.cardView = cardView;
	}

	@Override
	public final void onAnimationUpdate( final ValueAnimator animation )
	{
		// The animator must produce Integer values, for example from ValueAnimator.ofInt; a float
		// animator would fail this cast.
		final int animatedValue = (Integer) animation.getAnimatedValue( );
		final ViewGroup.LayoutParams layoutParams = ExpandableCardView.getExpandLayout( cardView ).getLayoutParams( );
		layoutParams.height = animatedValue;
		// Setting the layout params again is what makes the view lay out with the new height.
		ExpandableCardView.getExpandLayout( cardView ).setLayoutParams( layoutParams );
	}
}
