/*
 * Runnable that carries out a fling of the image in a TouchImageView. The constructor starts a
 * scroller from the view's current matrix translation, using the fling velocity and the allowed
 * translation bounds. Each run reads the scroller's new position and shifts the view's matrix by
 * the change since the last frame. It reposts itself to the view until the scroller finishes, then
 * drops its ScrollerHolder. It shares the view's matrix and state with the touch and gesture
 * listeners, which call cancelFling when a new touch or fling arrives.
 */
package unnamed;

import android.graphics.Matrix;

import com.welnedor.android.shoppingmallandroid.ui.TouchImageView;

public final class FlingAnimator implements Runnable
{
	final TouchImageView imageView;
	/**
	 * Set to null once the fling has finished, after which cancelFling does nothing.
	 */
	ScrollerHolder     scrollerHolder;
	/**
	 * Scroller position applied at the previous frame, so each frame translates only by the change
	 * since then.
	 */
	int                lastX, lastY;

	FlingAnimator( final TouchImageView imageView, final int velocityX, final int velocityY )
	{
		this.imageView = imageView;
		// The state is set to FLING before the scroller starts, and the touch listener still
		// handles that state, so a new touch can cancel the fling and begin a drag.
		TouchImageView.setState( imageView, TouchState.FLING );
		this.scrollerHolder = new ScrollerHolder( imageView, TouchImageView.getContext( imageView ) );
		TouchImageView.getMatrix( imageView ).getValues( TouchImageView.getMatrixValues( imageView ) );
		final int startX = (int) TouchImageView.getMatrixValues( imageView )[Matrix.MTRANS_X];
		final int startY = (int) TouchImageView.getMatrixValues( imageView )[Matrix.MTRANS_Y];
		final int minX, maxX, minY, maxY;

		// The bounds limit the matrix translation. With a 1080 px view and 1620 px content, minX =
		// 1080 - 1620 = -540 and maxX = 0, so the image's left edge can range from 540 px left of
		// the view up to the view's left edge.
		if ( TouchImageView.getContentWidth( imageView ) > TouchImageView.getViewWidth( imageView ) )
		{
			minX = TouchImageView.getViewWidth( imageView ) - (int) TouchImageView.getContentWidth( imageView );
			maxX = 0;
		}
		else
		{
			// When the content is no wider than the view, min and max both equal the start, so the
			// fling never moves the image horizontally.
			maxX = startX;
			minX = startX;
		}

		if ( TouchImageView.getContentHeight( imageView ) > TouchImageView.getViewHeight( imageView ) )
		{
			minY = TouchImageView.getViewHeight( imageView ) - (int) TouchImageView.getContentHeight( imageView );
			maxY = 0;
		}
		else
		{
			maxY = startY;
			minY = startY;
		}

		if ( scrollerHolder.useLegacyScroller )
		{
			scrollerHolder.scroller.fling( startX,
				                           startY,
				                           velocityX,
				                           velocityY,
				                           minX,
				                           maxX,
				                           minY,
				                           maxY );
		}
		else
		{
			scrollerHolder.overScroller.fling( startX,
				                               startY,
				                               velocityX,
				                               velocityY,
				                               minX,
				                               maxX,
				                               minY,
				                               maxY );
		}
		lastX = startX;
		lastY = startY;
	}

	public final void cancelFling( )
	{
		if ( scrollerHolder != null )
		{
			TouchImageView.setState( imageView, TouchState.NONE );

			if ( scrollerHolder.useLegacyScroller )
			{
				scrollerHolder.scroller.forceFinished( true );
			}
			else
			{
				scrollerHolder.overScroller.forceFinished( true );
			}
		}
	}

	@Override public final void run( )
	{
		if ( TouchImageView.getOnMoveListener( imageView ) != null )
		{
			TouchImageView.getOnMoveListener( imageView ).onMove( );
		}
		// if animation not finished
		final boolean finished;
		if ( scrollerHolder.useLegacyScroller )
		{
			finished = scrollerHolder.scroller.isFinished( );
		}
		else
		{
			finished = scrollerHolder.overScroller.isFinished( );
		}
		// A finished scroller, whether it ran out or was stopped by cancelFling, ends the loop
		// without reposting.
		if ( finished )
		{
			scrollerHolder = null;
			return;
		}
		final boolean more;
		if ( scrollerHolder.useLegacyScroller )
		{
			more = scrollerHolder.scroller.computeScrollOffset( );
		}
		else
		{
			more = scrollerHolder.overScroller.computeScrollOffset( );
		}
		if ( more )
		{
			final int newX, newY;
			if ( scrollerHolder.useLegacyScroller )
			{
				newX = scrollerHolder.scroller.getCurrX( );

			}
			else
			{
				newX = scrollerHolder.overScroller.getCurrX( );
			}
			if ( scrollerHolder.useLegacyScroller )
			{
				newY = scrollerHolder.scroller.getCurrY( );

			}
			else
			{
				newY = scrollerHolder.overScroller.getCurrY( );
			}
			final int transX = newX - lastX;
			final int transY = newY - lastY;
			lastX = newX;
			lastY = newY;
			TouchImageView.getMatrix( imageView ).postTranslate( transX, transY );
			// The matrix is corrected by fixTranslation before the view receives it.
			TouchImageView.fixTranslation( imageView );
			imageView.setImageMatrix( TouchImageView.getMatrix( imageView ) );
			// Reposting to the view schedules the next frame; once computeScrollOffset reports no
			// more movement, the chain stops here.
			TouchImageView.postRunnable( imageView, (Runnable) this );
		}
	}
}
