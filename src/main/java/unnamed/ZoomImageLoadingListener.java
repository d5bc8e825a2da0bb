/*
 * Shows a progress dialog while the image loader fetches a zoomed image, and dismisses it when
 * loading is cancelled, fails or completes. On success it picks the target view's scale type from
 * the bitmap's shape.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.welnedor.android.shoppingmallandroid.adapter.ZoomImageAdapter;
import com.welnedor.android.shoppingmallandroid.ui.CircularProgressDialog;
import com.welnedor.android.shoppingmallandroid.ui.TouchImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public final class ZoomImageLoadingListener implements ImageLoadingListener {
	final ZoomImageAdapter adapter;
	final CircularProgressDialog progressDialog;

	public ZoomImageLoadingListener(final ZoomImageAdapter adapter, final CircularProgressDialog progressDialog) {
		this.adapter = adapter;
		this.progressDialog = progressDialog;
	}

	public final void onLoadingCancelled(final String imageUri, final View view) {
		this.progressDialog.dismiss();
	}

	public final void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
		// A null bitmap skips the scale-type change, but the dialog is still dismissed.
		if (loadedImage != null) {
			// A 600x800 bitmap is taller than it is wide and gets FIT_CENTER; a square or wide
			// one, such as 800x600, gets CENTER_INSIDE. The view must be a TouchImageView.
			if (loadedImage.getHeight() > loadedImage.getWidth()) {
				((TouchImageView) view).setScaleType(ImageView.ScaleType.FIT_CENTER);
			} else {
				((TouchImageView) view).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			}
		}

		this.progressDialog.dismiss();
	}

	public final void onLoadingFailed(final String imageUri, final View view, final FailReason failReason) {
		this.progressDialog.dismiss();
	}

	public final void onLoadingStarted(final String imageUri, final View view) {
		this.progressDialog.show();
	}
}
