/*
 * Value holder for a TouchImageView zoom: the scale, focus point and scale type, kept together
 * with the view they belong to. The public fields can be changed after construction.
 */
package unnamed;

import android.widget.ImageView;

import com.welnedor.android.shoppingmallandroid.ui.TouchImageView;

public final class ZoomState
{
	final TouchImageView imageView;
	public ZoomState( final TouchImageView imageView,
	                  final float scale,
	                  final float focusX,
	                  final float focusY,
	                  final ImageView.ScaleType scaleType )
	{
		this.imageView = imageView;
		this.scale = scale;
		this.focusX = focusX;
		this.focusY = focusY;
		this.scaleType = scaleType;
	}
	public float scale, focusX, focusY;
	public ImageView.ScaleType scaleType;
}
