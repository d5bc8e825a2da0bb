/*
 * Shows feed images full screen, one pager page per URL. Each page is built from the
 * activity_zoom_image layout with a touch-zoom image view, the feed's title, subtitle, date and
 * resource name, and header, footer, image, share and resource-name click listeners that receive
 * this adapter. The image loads through ImageLoader with a progress dialog handed to the loading
 * listener, and imageLoading is reset before each load. shareMediums holds three entries for the
 * page made primary last, and static accessors expose it and the other state to code holding the
 * adapter.
 */
package com.welnedor.android.shoppingmallandroid.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.share.ShareMedium;
import com.welnedor.android.shoppingmallandroid.ui.CircularProgressDialog;
import com.welnedor.android.shoppingmallandroid.ui.TouchImageView;
import com.welnedor.android.shoppingmallandroid.utility.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import unnamed.ZoomImageLoadingListener;
import unnamed.ZoomCloseClickListener;
import unnamed.ZoomNoOpClickListener;
import unnamed.ZoomToggleClickListener;
import unnamed.ZoomShareClickListener;
import unnamed.ZoomShopPageClickListener;

public class ZoomImageAdapter extends PagerAdapter {

    private Context context;
    /**
     * The page count comes from this list, and positions index it directly.
     */
    private List imageUrls = new ArrayList();
    private String title, subtitle, date, resourceName;
    /**
     * Stored only for the accessors; getCount uses the URL list size instead.
     */
    private int initialPosition, imageCount;
    private List shareMediums = new ArrayList();
    private boolean imageLoading;

    public static Context getContext(ZoomImageAdapter adapter) {
        return adapter.context;
    }

    public static boolean setImageLoading(ZoomImageAdapter adapter, boolean imageLoading) {
        adapter.imageLoading = imageLoading;
        return imageLoading;
    }

    public static boolean isImageLoading(ZoomImageAdapter adapter) {
        return adapter.imageLoading;
    }

    public static List getShareMediums(ZoomImageAdapter adapter) {
        return adapter.shareMediums;
    }

    public static int getImageCount(ZoomImageAdapter adapter) {
        return adapter.imageCount;
    }

    public static int getInitialPosition(ZoomImageAdapter adapter) {
        return adapter.initialPosition;
    }

    public static String getTitle(ZoomImageAdapter adapter) {
        return adapter.title;
    }

    public ZoomImageAdapter(Context context, List imageUrls, String title, String subtitle, String date, String resourceName, int initialPosition, int imageCount) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.title = title;
        this.subtitle = subtitle;
        this.date = date;
        this.resourceName = resourceName;
        this.initialPosition = initialPosition;
        this.imageCount = imageCount;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.activity_zoom_image, container, false);
        // A new dialog is created for each page and passed to that page's loading listener.
        CircularProgressDialog circularProgressDialog = new CircularProgressDialog(context, R.style.CircularProgress, true);

        TouchImageView imgDisplay = (TouchImageView) view.findViewById(R.id.feed_image);

        // There is one flag for the whole adapter, reset whenever any page is built.
        imageLoading = false;

        ImageLoader.getInstance().displayImage((String)imageUrls.get(position), imgDisplay, Utility.displayImageOptions, new ZoomImageLoadingListener(this, circularProgressDialog));

        TextView feedTitle = (TextView) view.findViewById(R.id.feed_title);
        TextView feedSubTitle = (TextView) view.findViewById(R.id.feed_sub_title);
        TextView feedDate = (TextView) view.findViewById(R.id.feed_date);
        TextView feedResourceName = (TextView) view.findViewById(R.id.feed_resource_name);
        RelativeLayout feedLink = (RelativeLayout) view.findViewById(R.id.feed_link);
        View statusBar = (View) view.findViewById(R.id.feed_status_bar);

        feedTitle.setText(title);
        feedSubTitle.setText(subtitle);
        feedDate.setText(date);
        feedResourceName.setText(resourceName);
        // resourceName must be non-null; an empty one makes the link invisible while it keeps its
        // space.
        feedResourceName.setVisibility((resourceName.isEmpty() || resourceName.matches(""))?View.INVISIBLE: View.VISIBLE);

        final ImageView shareIcon = (ImageView) view.findViewById(R.id.zoom_share_icon);
        shareIcon.setColorFilter(context.getResources().getColor(R.color.profile_icon_tint), android.graphics.PorterDuff.Mode.MULTIPLY);

        final RelativeLayout shareButton = (RelativeLayout) view.findViewById(R.id.share_overlay);
        final RelativeLayout headerLayout = (RelativeLayout) view.findViewById(R.id.feed_header);
        final RelativeLayout footerLayout = (RelativeLayout) view.findViewById(R.id.feed_footer);

        // Refilled on every instantiate and again in setPrimaryItem, so the share entries carry
        // the image URL of the page currently shown.
        shareMediums.clear();
        shareMediums.add(new ShareMedium(ShareMedium.MediumEnum.WECHAT, title, subtitle, (String)imageUrls.get(position), 0));
        shareMediums.add(new ShareMedium(ShareMedium.MediumEnum.MOMENT, title, subtitle, (String)imageUrls.get(position), 0));
        shareMediums.add(new ShareMedium(ShareMedium.MediumEnum.WEIBO, title, subtitle, (String)imageUrls.get(position), 0));

        headerLayout.setOnClickListener(new ZoomCloseClickListener(this));
        footerLayout.setOnClickListener(new ZoomNoOpClickListener(this));

        // Image taps go to a listener that holds the header, texts, link, status bar and footer it
        // works on.
        imgDisplay.setOnClickListener(new ZoomToggleClickListener(this, headerLayout, feedTitle, feedSubTitle, feedLink, statusBar, footerLayout));

        shareButton.setOnClickListener(new ZoomShareClickListener(this));

        feedResourceName.setOnClickListener(new ZoomShopPageClickListener(this));

        container.addView(view);

        return view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Neighbour pages are instantiated offscreen and each leaves its own URL in the list, so
        // calling this for the current page puts the right one back. ViewPager calls it
        // repeatedly, not only when the page changes, so this rebuild runs often.
        super.setPrimaryItem(container, position, object);
        shareMediums.clear();
        shareMediums.add(new ShareMedium(ShareMedium.MediumEnum.WECHAT, title, subtitle, (String)imageUrls.get(position), 0));
        shareMediums.add(new ShareMedium(ShareMedium.MediumEnum.MOMENT, title, subtitle, (String)imageUrls.get(position), 0));
        shareMediums.add(new ShareMedium(ShareMedium.MediumEnum.WEIBO, title, subtitle, (String)imageUrls.get(position), 0));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Page roots must be RelativeLayouts for this cast to hold; the view is removed, not
        // cached.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as changed, so notifyDataSetChanged rebuilds all instantiated pages.
        return PagerAdapter.POSITION_NONE;
    }
}
