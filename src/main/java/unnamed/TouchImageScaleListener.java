/*
 * Pinch listener for a TouchImageView. While a pinch is in progress, it marks the view as zooming,
 * scales the image around the pinch focus with the stretch flag set to true, and notifies the move
 * listener. When the pinch ends, it animates any scale that lies outside the minimum and maximum
 * back to the nearest limit, centred on the view.
 */
package unnamed;

import android.view.ScaleGestureDetector;

import com.welnedor.android.shoppingmallandroid.ui.TouchImageView;

public final class TouchImageScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
{
	final TouchImageView imageView;

	private TouchImageScaleListener( final TouchImageView imageView )
	{
		this.imageView = imageView;
	}

	/**
	 * The byte argument is not read; this constructor only delegates to the private one.
	 */
	public TouchImageScaleListener( final TouchImageView imageView, final byte unused )
	{
		this( imageView );
	}

	@Override public final boolean onScaleBegin( final ScaleGestureDetector detector )
	{
		TouchImageView.setState( imageView, TouchState.ZOOM );
		return true;
	}

	@Override public final boolean onScale( final ScaleGestureDetector detector )
	{
		TouchImageView.scaleImage( imageView,
		            detector.getScaleFactor( ),
		            detector.getFocusX( ),
		            detector.getFocusY( ),
		            true );
		if ( TouchImageView.getOnMoveListener( imageView ) != null )
		{
			TouchImageView.getOnMoveListener( imageView ).onMove( );
		}
		return true;
	}

	@Override public final void onScaleEnd( final ScaleGestureDetector detector )
	{
		super.onScaleEnd( detector );
		TouchImageView.setState( imageView, TouchState.NONE );
		// Example: with max 3, a pinch that ends at 3.4 animates to 3, while a scale between min
		// and max is left as it is with no animation.
		float targetZoom = TouchImageView.getCurrentScale( imageView );
		boolean doAnimation = false;
		if ( TouchImageView.getCurrentScale( imageView ) > TouchImageView.getMaxScale( imageView ) )
		{
			targetZoom = TouchImageView.getMaxScale( imageView );
			doAnimation = true;
		}
		else if ( TouchImageView.getCurrentScale( imageView ) < TouchImageView.getMinScale( imageView ) )
		{
			targetZoom = TouchImageView.getMinScale( imageView );
			doAnimation = true;
		}
		if ( doAnimation )
		{
			final ZoomAnimator zoomAnimator = new ZoomAnimator( imageView,
				                                                targetZoom,
				                                                TouchImageView.getViewWidth( imageView ) / 2,
				                                                TouchImageView.getViewHeight( imageView ) / 2,
				                                                true );
			TouchImageView.postRunnable( imageView, zoomAnimator );
		}
	}
}
