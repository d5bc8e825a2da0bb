/*
 * Pages through a list of image URLs. For each page it inflates page_view_login_image and loads
 * the image into iv_login_image through the shared ImageLoader. Pages are created on demand in
 * instantiateItem and removed in destroyItem, and the inflated view itself serves as the page key.
 */
package com.welnedor.android.shoppingmallandroid.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.utility.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LoginImageAdapter extends PagerAdapter {
    /**
     * The constructor replaces this empty list with its argument.
     */
    private List images = new ArrayList();
    private Context context;

    public LoginImageAdapter(Context context, List images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching so that it can be added below at index 0.
        View pageLayout = inflater.inflate(R.layout.page_view_login_image, container, false);

        ImageView imgView = (ImageView) pageLayout.findViewById(R.id.iv_login_image);
        ImageLoader.getInstance().displayImage((String) images.get(position), imgView, Utility.displayImageOptions);

        container.addView(pageLayout, 0);

        return pageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of page_view_login_image to be a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // recreate every page when the data set changes
        return POSITION_NONE;
    }
}
