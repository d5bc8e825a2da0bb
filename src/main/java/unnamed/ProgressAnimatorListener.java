/*
 * Animator listener for a CircularProgressDialog's progress wheel that swaps the wheel's colors on
 * every repeat and fills the wheel when the animation ends.
 */
package unnamed;

import android.animation.Animator;

import com.welnedor.android.shoppingmallandroid.ui.CircularProgressDialog;

public final class ProgressAnimatorListener implements Animator.AnimatorListener
{
	final CircularProgressDialog dialog;

	public ProgressAnimatorListener( final CircularProgressDialog dialog )
	{
		this.dialog = dialog;
	}

	@Override
	public final void onAnimationEnd( final Animator animation )
	{
		CircularProgressDialog.getProgressWheel( dialog ).setProgress( 1F );
	}

	/**
	 * The progress color and the next color trade places. With progress A and next B, one repeat
	 * gives progress B on background A with next A; the following repeat gives progress A on
	 * background B, so the wheel alternates between two colors.
	 */
	@Override
	public final void onAnimationRepeat( final Animator animation )
	{
		final int currentColor = CircularProgressDialog.getProgressWheel( dialog ).getProgressColor( );
		CircularProgressDialog.getProgressWheel( dialog ).setProgressColor( CircularProgressDialog.getNextColor( dialog ) );
		CircularProgressDialog.getProgressWheel( dialog ).setProgressBackgroundColor( currentColor );
		CircularProgressDialog.setNextColor( dialog, currentColor );
	}

	@Override
	public final void onAnimationCancel( final Animator animation )
	{
		// noop
	}

	@Override
	public final void onAnimationStart( final Animator animation )
	{
		// noop
	}
}
