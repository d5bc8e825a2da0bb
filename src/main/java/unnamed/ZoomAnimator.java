/*
 * Runnable that animates a TouchImageView's zoom to a target scale over 500 ms. On each frame it
 * finds the eased progress and scales the matrix from the current scale to the interpolated one
 * around the stored focus. It then translates the image so that the focused image point moves from
 * where it started toward the view centre. It reposts itself until progress reaches 1. The view's
 * state is ANIMATE_ZOOM for the whole run and NONE afterwards.
 */
package unnamed;

import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.welnedor.android.shoppingmallandroid.ui.TouchImageView;

public final class ZoomAnimator implements Runnable
{
	final TouchImageView                             imageView;
	private long                                     startTime;
	private AccelerateDecelerateInterpolator         interpolator;

	private float                                    startScale;

	private float                                    targetScale;
	private float                                    focusX;
	private float                                    focusY;

	/**
	 * Screen position of the focus point when the animation starts; endTranslate is the view
	 * centre where it ends.
	 */
	private PointF                                   startTranslate;

	private PointF                                   endTranslate;

	private boolean                                  stretchImageToSuper;

	ZoomAnimator( final TouchImageView imageView,
	              final float targetZoom,
	              final float focusX,
	              final float focusY,
	              final boolean stretchImageToSuper )
	{
		this.imageView = imageView;
		interpolator = new AccelerateDecelerateInterpolator( );
		TouchImageView.setState( imageView, TouchState.ANIMATE_ZOOM );
		this.startTime = System.currentTimeMillis( );
		this.startScale = TouchImageView.getCurrentScale( imageView );
		this.targetScale = targetZoom;
		this.stretchImageToSuper = stretchImageToSuper;
		// The focus is stored in bitmap coordinates so that the same image point can be located on
		// screen again after each scale step.
		final PointF bitmapPoint = TouchImageView.transformCoordTouchToBitmap( imageView, focusX, focusY );
		this.focusX = bitmapPoint.x;
		this.focusY = bitmapPoint.y;
		startTranslate = TouchImageView.transformCoordBitmapToTouch( imageView, this.focusX, this.focusY );
		endTranslate = new PointF( TouchImageView.getViewWidth( imageView ) / 2, TouchImageView.getViewHeight( imageView ) / 2 );
	}

	@Override public final void run( )
	{
		final float interpolation = interpolate( );
		final double deltaScale = calculateDeltaScale( interpolation );
		TouchImageView.scaleImage( imageView, deltaScale, focusX, focusY, stretchImageToSuper );
		translateImageToCenterTouchPosition( interpolation );
		TouchImageView.fixTranslationAndScale( imageView );
		imageView.setImageMatrix( TouchImageView.getMatrix( imageView ) );
		if ( TouchImageView.getOnMoveListener( imageView ) != null )
		{
			TouchImageView.getOnMoveListener( imageView ).onMove( );
		}
		// if animation not finished
		if ( interpolation < 1f )
		{
			// Reposting to the view schedules the next frame; the final frame, at progress 1,
			// returns the state to NONE.
			TouchImageView.postRunnable( imageView, this );
		}
		else
		{
			TouchImageView.setState( imageView, TouchState.NONE );
		}
	}

	/**
	 * Interpolate between where the image should start and end in order to translate
	 * the image to the correct finishing place on every stage.<br>
	 * TouchPoint: first touched point(in touching)<br>
	 * Center: center of view<br>
	 */
	private void translateImageToCenterTouchPosition( final float interpolation ) // from
	                                                                              // TouchPoint
	                                                                              // to Center
	{
		final float interpolatedX = startTranslate.x + ( endTranslate.x - startTranslate.x )
				* interpolation;
		final float interpolatedY = startTranslate.y + ( endTranslate.y - startTranslate.y )
				* interpolation;
		// Moving by the gap between the wanted point and where the focus now lies puts the focus
		// exactly on the line, however far the scale step moved it.
		final PointF currentTouch = TouchImageView.transformCoordBitmapToTouch( imageView, focusX, focusY );
		TouchImageView.getMatrix( imageView ).postTranslate( interpolatedX - currentTouch.x,
		                                      interpolatedY - currentTouch.y );
	}

	/**
	 * Use interpolator to get t
	 * 
	 */
	private float interpolate( )
	{
		final long currentTime = System.currentTimeMillis( );
		// Elapsed time over a 500 ms duration, capped at 1. After 250 ms this is 0.5, which the
		// accelerate-decelerate curve also maps to 0.5.
		float elapsed = ( currentTime - startTime ) / 500f;
		elapsed = Math.min( 1f, elapsed );
		return interpolator.getInterpolation( elapsed );
	}

	/**
	 * Interpolate the current targeted zoom and get the delta
	 * from the current zoom.
	 */
	private double calculateDeltaScale( final float t )
	{
		final double zoom = startScale + t * ( targetScale - startScale );
		// Returns a ratio to the current scale, because the scale step multiplies. Going from 1 to
		// 3 at t = 0.5 the target is 2, and with a current scale of 1.5 this gives 2 / 1.5 ≈ 1.33.
		return zoom / TouchImageView.getCurrentScale( imageView );
	}
}
