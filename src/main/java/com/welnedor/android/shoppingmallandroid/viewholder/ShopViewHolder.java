/*
 * Shows one shop in a list row: setShopContent fans a Provider out to the setters for name,
 * address, round icon, points badge and description. Clicks anywhere on the row go to the element
 * listener. The description view starts hidden and stays hidden until setShopDescription is
 * called.
 */
package com.welnedor.android.shoppingmallandroid.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.model.Provider;
import com.welnedor.android.shoppingmallandroid.utility.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShopViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ElementClickable {
    private TextView nameView;
    private TextView addressView;
    private TextView pointsView;
    private CircleImageView iconView;
    private Context context;
    private TextView descriptionView;
    private OnElementClickListener elementClickListener;

    public ShopViewHolder(View itemView) {
        super(itemView);
        // The whole item view is the only click target, and onClick hands it to the element
        // listener.
        itemView.setOnClickListener(this);
        context = itemView.getContext();
        iconView = ((CircleImageView) itemView.findViewById(R.id.shop_icon_view));
        nameView = ((TextView) itemView.findViewById(R.id.name_text_view));
        addressView = ((TextView) itemView.findViewById(R.id.address_text_view));
        pointsView = ((TextView) itemView.findViewById(R.id.points_text_view));
        descriptionView = ((TextView) itemView.findViewById(R.id.shop_intro_text_view));

        descriptionView.setVisibility(View.GONE);
        // The name is limited to one line at most 8 ems wide, ending in an ellipsis.
        nameView.setMaxEms(8);
        nameView.setSingleLine(true);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * The points shown are points plus loyaltyPoints, and the visited flag can override them.
     */
    public void setShopContent(Provider provider) {
        setShopName(provider.name);
        setShopAddress(provider.location);
        setShopIcon(provider.icon);
        setShopPoint(provider.points+provider.loyaltyPoints, provider.isVisited);
        setShopDescription(provider.description);
    }

    public void setShopIcon(String url) {
        // Loads the icon asynchronously into the circular view with the shared display options.
        ImageLoader.getInstance().displayImage(url, iconView, Utility.displayImageOptions);
    }

    public void setShopName(String name) {
        nameView.setText(name);
    }

    public void setShopAddress(String address) {
        addressView.setText(address);
    }

    /**
     * A visited shop shows the visited text on yellow, whatever its points. Otherwise a nonzero
     * value, negative included, is formatted into the visit-for-points text on deep yellow. A
     * value of 0 shows the plain visit text on the same deep yellow.
     */
    public void setShopPoint(int point, boolean isVisited) {

        if (isVisited){
            pointsView.setBackground(ContextCompat.getDrawable(context,R.drawable.background_yellow));
            pointsView.setText(context.getString(R.string.visited));
        }else {
            if (point != 0){
                pointsView.setBackground(ContextCompat.getDrawable(context,R.drawable.background_deepyellow));
                pointsView.setText(String.format(context.getString(R.string.visit_for_points),point));
            }else {
                pointsView.setBackground(ContextCompat.getDrawable(context,R.drawable.background_deepyellow));
                pointsView.setText(context.getString(R.string.visit));
            }
        }
    }

    public void setShopDescription(String description) {
        // Makes the view visible again, undoing the GONE set in the constructor.
        descriptionView.setVisibility(View.VISIBLE);
        descriptionView.setText(description);
    }

    @Override
    public void setOnElementClickListener(OnElementClickListener listener) {
        // Null is ignored, so an existing listener is kept.
        if (listener != null) {
            this.elementClickListener = listener;
        }
    }

    @Override
    public boolean performElementClick(OnElementClickListener listener, View view) {
        if (listener != null && view != null) {
            listener.onElementClick(this, view);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        performElementClick(elementClickListener, v);
    }
}
