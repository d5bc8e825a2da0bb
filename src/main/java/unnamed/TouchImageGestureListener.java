/*
 * Gesture listener for a TouchImageView. Single taps and double-tap events go to the view's
 * double-tap listener when one is set; otherwise a single tap becomes a click, and a long press
 * becomes a long click. A fling cancels any running fling and posts a new FlingAnimator. A double
 * tap on an idle view posts a ZoomAnimator that toggles between minimum and maximum scale around
 * the tapped point.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.welnedor.android.shoppingmallandroid.ui.TouchImageView;

public final class TouchImageGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final TouchImageView imageView;

	private TouchImageGestureListener( final TouchImageView imageView )
	{
		this.imageView = imageView;
	}

	/**
	 * The byte argument is not read; this constructor only delegates to the private one.
	 */
	public TouchImageGestureListener( final TouchImageView imageView, final byte unused )
	{
		this( imageView );
	}

	@Override public final boolean onSingleTapConfirmed( final MotionEvent e )
	{
		if ( TouchImageView.getDoubleTapListener( imageView ) != null )
		{
			return TouchImageView.getDoubleTapListener( imageView ).onSingleTapConfirmed( e );
		}
		return imageView.performClick( );
	}

	@Override public final void onLongPress( final MotionEvent ev )
	{
		imageView.performLongClick( );
	}

	@Override public final boolean onFling( final MotionEvent e1,
			                                final MotionEvent e2,
			                                final float velocityX,
			                                final float velocityY )
	{
		if ( TouchImageView.getFlingAnimator( imageView ) != null )
		{
			TouchImageView.getFlingAnimator( imageView ).cancelFling( );
		}
		// The new animator is stored on the view so that the next touch or fling can cancel it.
		TouchImageView.setFlingAnimator( imageView, new FlingAnimator( imageView,
			                                            (int) velocityX,
			                                            (int) velocityY ) );
		TouchImageView.postRunnable( imageView, TouchImageView.getFlingAnimator( imageView ) );
		return super.onFling( e1, e2, velocityX, velocityY );
	}

	@Override public final boolean onDoubleTap( final MotionEvent e )
	{
		boolean consumed = false;
		if ( TouchImageView.getDoubleTapListener( imageView ) != null )
		{
			consumed = TouchImageView.getDoubleTapListener( imageView ).onDoubleTap( e );
		}
		// Zoom is toggled only from the NONE state; in any other state, the double-tap listener's
		// own result is returned.
		if ( TouchImageView.getState( imageView ) == TouchState.NONE )
		{
			float targetZoom;
			// Example: with min 1 and max 3, a double tap at scale 1 zooms to 3, and at any other
			// scale, such as 2.5, it returns to 1.
			if ( TouchImageView.getCurrentScale( imageView ) == TouchImageView.getMinScale( imageView ) )
			{
				targetZoom = TouchImageView.getMaxScale( imageView );
			}
			else
			{
				targetZoom = TouchImageView.getMinScale( imageView );
			}
			final ZoomAnimator zoomAnimator = new ZoomAnimator( imageView,
				                                                targetZoom,
				                                                e.getX( ),
				                                                e.getY( ),
				                                                false );
			TouchImageView.postRunnable( imageView, zoomAnimator );
			consumed = true;
		}
		return consumed;
	}

	@Override public final boolean onDoubleTapEvent( final MotionEvent e )
	{
		if ( TouchImageView.getDoubleTapListener( imageView ) != null )
		{
			return TouchImageView.getDoubleTapListener( imageView ).onDoubleTapEvent( e );
		}
		return false;
	}
}
