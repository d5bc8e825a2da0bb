/*
 * Update listener that copies each animated value into a CircularProgressDialog's progress wheel.
 * The animator must produce Float values, because the cast below fails otherwise.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.welnedor.android.shoppingmallandroid.ui.CircularProgressDialog;

public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
	final CircularProgressDialog dialog;
	
	public ProgressUpdateListener( final CircularProgressDialog dialog )
	{
		this.dialog = dialog;
	}

	@Override
	public final void onAnimationUpdate( final ValueAnimator animation )
	{
		CircularProgressDialog.getProgressWheel( dialog ).setProgress( (Float) animation.getAnimatedValue( ) );
	}
}
