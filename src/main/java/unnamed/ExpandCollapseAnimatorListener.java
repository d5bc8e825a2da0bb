/*
 * Animator listener that finishes a card's collapse: when the animation ends it takes the expand
 * layout out of the layout and tells the card's state listener that the card is now collapsed.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import com.welnedor.android.shoppingmallandroid.ui.card.ExpandableCardView;

public final class ExpandCollapseAnimatorListener implements Animator.AnimatorListener
{
	final ExpandableCardView cardView;

	public ExpandCollapseAnimatorListener( final ExpandableCardView cardView )
	{
		this.cardView = cardView;
	}

	@Override
	public final void onAnimationStart( final Animator animation )
	{
		// noop
	}

	@Override
	public final void onAnimationRepeat( final Animator animation )
	{
		// noop
	}

	/**
	 * Android also calls onAnimationEnd after a cancel, so a cancelled animation still ends with
	 * the layout hidden and reported as collapsed.
	 */
	@Override
	public final void onAnimationEnd( final Animator animation )
	{
		// When folding animation completes, set visibility to GONE.
		ExpandableCardView.getExpandLayout( cardView ).setVisibility( View.GONE );

		ExpandableCardView.getStateChangedListener( cardView ).onExpandStateChanged( false );
	}

	@Override
	public final void onAnimationCancel( final Animator animation )
	{
		// noop
	}
}
