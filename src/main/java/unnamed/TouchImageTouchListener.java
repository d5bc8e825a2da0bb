/*
 * Touch listener for a TouchImageView that feeds each event to the view's gesture and scale
 * detectors. It then drags the image by the finger's movement while the view is idle, dragging or
 * flinging. After every event it applies the matrix, forwards the event to the user's touch
 * listener and notifies the move listener, and it always consumes the event.
 */
package unnamed;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.welnedor.android.shoppingmallandroid.ui.TouchImageView;

public final class TouchImageTouchListener implements View.OnTouchListener
{
	final TouchImageView imageView;
	/**
	 * Finger position at the previous down or move event, used as the base for the next drag
	 * delta.
	 */
	private PointF               lastTouch;

	private TouchImageTouchListener( final TouchImageView imageView )
	{
		this.imageView = imageView;
		lastTouch = new PointF( );
	}

	public TouchImageTouchListener( final TouchImageView imageView, final byte unused )
	{
		this( imageView );
	}

	@Override public final boolean onTouch( final View view, final MotionEvent event )
	{
		// The detectors run first because they can change the state, for example to ZOOM during a
		// pinch, and that state then skips the drag handling below.
		TouchImageView.getGestureDetector(imageView).onTouchEvent( event );
		TouchImageView.getScaleDetector(imageView).onTouchEvent( event );
		final PointF curr = new PointF( event.getX( ), event.getY( ) );
		if ( TouchImageView.getState( imageView ) == TouchState.NONE || TouchImageView.getState( imageView ) == TouchState.DRAG || TouchImageView.getState( imageView ) == TouchState.FLING )
		{
			switch ( event.getAction( ) )
			{
				case MotionEvent.ACTION_DOWN :
					lastTouch.set( curr );
					// A new touch stops a running fling before the drag begins.
					if ( TouchImageView.getFlingAnimator( imageView ) != null )
					{
						TouchImageView.getFlingAnimator( imageView ).cancelFling( );
					}
					TouchImageView.setState( imageView, TouchState.DRAG );
					break;

				case MotionEvent.ACTION_MOVE :
					if ( TouchImageView.getState( imageView ) == TouchState.DRAG )
					{
						final float deltaX = curr.x - lastTouch.x;
						final float deltaY = curr.y - lastTouch.y;
						// Each raw delta passes through getFixDragTrans along with the view size
						// and content size of its axis.
						final float fixTransX = TouchImageView.getFixDragTrans( deltaX,
						                                         TouchImageView.getViewWidth( imageView ),
						                                         TouchImageView.getContentWidth( imageView ) );
						final float fixTransY = TouchImageView.getFixDragTrans( deltaY,
						                                         TouchImageView.getViewHeight( imageView ),
						                                         TouchImageView.getContentHeight( imageView ) );
						TouchImageView.getMatrix( imageView ).postTranslate( fixTransX, fixTransY );
						TouchImageView.fixTranslation( imageView );
						lastTouch.set( curr.x, curr.y );
					}
					break;

				case MotionEvent.ACTION_UP :
				case MotionEvent.ACTION_POINTER_UP :
					TouchImageView.setState( imageView, TouchState.NONE );
					break;
			}
		}
		imageView.setImageMatrix( TouchImageView.getMatrix( imageView ) );
		// User-defined OnTouchListener
		if ( TouchImageView.getUserTouchListener( imageView ) != null )
		{
			// The user listener's return value is ignored, and this listener's result is always
			// true.
			TouchImageView.getUserTouchListener( imageView ).onTouch( view, event );
		}
		if ( TouchImageView.getOnMoveListener( imageView ) != null )
		{
			TouchImageView.getOnMoveListener( imageView ).onMove( );
		}
		// indicate event was handled
		return true;
	}
}
