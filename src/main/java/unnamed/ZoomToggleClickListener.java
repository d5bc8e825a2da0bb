/*
 * Shows or hides the zoom screen's overlays on each click. It flips the adapter's image-loading
 * flag. When the flag becomes true, it slides the top layout up by 100 pixels and the bottom view
 * and footer down by 100 and 120, and it hides both texts and the bottom layout. When the flag
 * becomes false, every offset returns to 0 and those views become visible again.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.adapter.ZoomImageAdapter;

public final class ZoomToggleClickListener implements View.OnClickListener {
	final ZoomImageAdapter adapter;
	final RelativeLayout topLayout;
	final TextView titleText;
	final TextView subtitleText;
	final RelativeLayout bottomLayout;
	final View bottomView;
	final RelativeLayout footerLayout;

	public ZoomToggleClickListener(final ZoomImageAdapter adapter, final RelativeLayout topLayout, final TextView titleText, final TextView subtitleText, final RelativeLayout bottomLayout, final View bottomView, final RelativeLayout footerLayout) {
		this.adapter = adapter;
		this.topLayout = topLayout;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.bottomLayout = bottomLayout;
		this.bottomView = bottomView;
		this.footerLayout = footerLayout;
	}

	public final void onClick(final View view) {
		ZoomImageAdapter.setImageLoading(this.adapter, !ZoomImageAdapter.isImageLoading(this.adapter));
		this.topLayout.animate().translationY(ZoomImageAdapter.isImageLoading(this.adapter) ? -100.0F : 0.0F);
		// 4 is View.INVISIBLE and 0 is View.VISIBLE, so hidden views keep their space in the
		// layout.
		this.titleText.setVisibility(ZoomImageAdapter.isImageLoading(this.adapter) ? 4 : 0);
		this.subtitleText.setVisibility(ZoomImageAdapter.isImageLoading(this.adapter) ? 4 : 0);
		this.bottomLayout.setVisibility(!ZoomImageAdapter.isImageLoading(this.adapter) ? 0 : 4);
		this.bottomView.animate().translationY(ZoomImageAdapter.isImageLoading(this.adapter) ? 100.0F : 0.0F);
		this.footerLayout.animate().translationY(ZoomImageAdapter.isImageLoading(this.adapter) ? 120.0F : 0.0F);
	}
}
