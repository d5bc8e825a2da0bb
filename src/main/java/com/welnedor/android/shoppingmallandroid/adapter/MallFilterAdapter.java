/*
 * Renders mall categories for a dropdown filter. getView and getDropDownView both go through
 * getCustomView, so the closed spinner and its popup share one row style. Each row shows the
 * category name, its logo when one is set, and a separator that marks the current choice. The
 * current choice depends on filterType: "prize" reads the static mallFilterPrize spinner of
 * PrizeListShopPrizesFragment, and "coupon" reads the static mallFilterCoupon spinner of
 * PrizeListCouponPrizesFragment. The matching spinner must be set before any row is drawn.
 */
package com.welnedor.android.shoppingmallandroid.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.fragment.PrizeListCouponPrizesFragment;
import com.welnedor.android.shoppingmallandroid.fragment.PrizeListShopPrizesFragment;
import com.welnedor.android.shoppingmallandroid.model.Category;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MallFilterAdapter extends ArrayAdapter {

    private List categories = new ArrayList();
    private Context context;
    private int layoutResId;
    /**
     * Any value other than "prize" or "coupon" leaves the separator as inflated, or as a recycled
     * row left it. A null value makes equals throw NullPointerException.
     */
    private String filterType;

    public MallFilterAdapter(Context context, int resource, List objects, String filterType) {
        super(context, resource, objects);

        this.context = context;
        this.categories = objects;
        this.layoutResId = resource;
        this.filterType = filterType;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The context must be an AppCompatActivity, or the cast throws ClassCastException.
            LayoutInflater inflater = ((AppCompatActivity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutResId, parent, false);
        }

        TextView mallName = (TextView) convertView.findViewById(R.id.tv_shop_filter_mall_name);
        ImageView mallLogo = (ImageView) convertView.findViewById(R.id.iv_filter_mall_image);
        View separator = convertView.findViewById(R.id.view_tv_separator);

        if (filterType.equals("prize")){
            // The separator shows only on the row whose position equals the spinner's selected
            // position; e.g. with item 2 selected, only row 2 of the popup shows it.
            if (PrizeListShopPrizesFragment.mallFilterPrize.getSelectedItemPosition() == position){
                separator.setVisibility(View.VISIBLE);
            }
            else{
                separator.setVisibility(View.INVISIBLE);
            }
        }
        else if (filterType.equals("coupon")){
            if (PrizeListCouponPrizesFragment.mallFilterCoupon.getSelectedItemPosition() == position){
                separator.setVisibility(View.VISIBLE);
            }
            else {
                separator.setVisibility(View.INVISIBLE);
            }
        }

        // hides divider
        ColorDrawable sage = new ColorDrawable(Color.TRANSPARENT);

        // In the popup the parent is the dropdown ListView, and its divider is replaced with a
        // transparent, zero-height one each time a row is drawn. For the closed spinner the parent
        // is not a ListView, so this step is skipped.
        if (parent != null && parent instanceof ListView) {
            ListView pView = null;
            try {
                pView = (ListView) parent;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (pView != null) {
                pView.setDivider(sage);
                pView.setDividerHeight(0);
            }
        }

        mallName.setText(((Category) categories.get(position)).name);
        // A category without a logo hides the image with GONE so the name takes its place. Both
        // branches set visibility, so recycled rows are reset.
        if (((Category) categories.get(position)).logo == null) {
            mallLogo.setVisibility(View.GONE);
        } else {
            mallLogo.setVisibility(View.VISIBLE);
            // Loaded without the display options passed by the other adapters.
            ImageLoader.getInstance().displayImage(((Category) categories.get(position)).logo, mallLogo);
        }

        return convertView;
    }
}
