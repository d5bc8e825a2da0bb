/*
 * Binds one Mall to a list row: the status badge, location, wide image with an optional grey tint,
 * round icon, name and lucky-draw button. Clicks on any of the six views go through onClick to the
 * registered OnElementClickListener, with this holder and the clicked view. From there,
 * clickRedirectMall or clickOnLuckyDrawButton can be called; both read the mall stored by setMall,
 * so setMall must run first.
 */
package com.welnedor.android.shoppingmallandroid.viewholder;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.activity.MallPageActivity;
import com.welnedor.android.shoppingmallandroid.activity.ShopPageActivity;
import com.welnedor.android.shoppingmallandroid.model.Mall;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikTracker;
import com.welnedor.android.shoppingmallandroid.utility.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class MallViewHolder extends RecyclerView.ViewHolder
                            implements View.OnClickListener, ElementClickable {

    private CircleImageView iconImage;
    private ImageView iconWideImage;
    private TextView nameText, locationText, statusButton, luckyDrawButton;
    private Mall mall;
    private View rootView;

    private OnElementClickListener elementClickListener;

    public MallViewHolder(View itemView){
        super(itemView);

        rootView = itemView;
        statusButton = (TextView)rootView.findViewById(R.id.malllist_item_status_button);
        luckyDrawButton = (TextView)rootView.findViewById(R.id.malllist_item_luckdraw_button);
        nameText = (TextView)rootView.findViewById(R.id.item_title_text);
        locationText = (TextView)rootView.findViewById(R.id.malllist_item_location_textView);
        iconWideImage = (ImageView)rootView.findViewById(R.id.malllist_item_wide_imageView);
        iconImage = (CircleImageView)rootView.findViewById(R.id.item_icon_imageView);

        statusButton.setOnClickListener(this);
        nameText.setOnClickListener(this);
        locationText.setOnClickListener(this);
        iconWideImage.setOnClickListener(this);
        iconImage.setOnClickListener(this);
        luckyDrawButton.setOnClickListener(this);

        // Keeps the location to one line of at most six ems, ending in an ellipsis.
        locationText.setMaxLines(1);
        locationText.setMaxEms(6);
        locationText.setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setMall(Mall m){
        this.mall = m;

        // Badge order: check-in state wins over the not-clickable state. A checkinable mall that
        // has been visited shows the visited style. A checkinable mall that has not been visited
        // shows points plus loyaltyPoints, so 20 and 5 give "25" with the unit. A mall that is
        // neither checkinable nor clickable shows coming soon. A clickable-only mall hides the
        // badge but keeps its space.
        if(mall.isCheckinable){
            statusButton.setVisibility(View.VISIBLE);
            if(mall.isVisited){
                statusButton.setText("已签到");
                statusButton.setBackground(rootView.getResources().getDrawable(R.drawable.status_visited_background));
            }
            else {
                statusButton.setText(Integer.toString(mall.points + mall.loyaltyPoints) + " 悦币");
                statusButton.setBackground(rootView.getResources().getDrawable(R.drawable.status_checkinable_background));
            }
        }
        else if(!mall.isClickable) {
            statusButton.setVisibility(View.VISIBLE);
            statusButton.setText("即将到来");
            statusButton.setBackground(rootView.getResources().getDrawable(R.drawable.coming_soon));
        }
        else
            statusButton.setVisibility(View.INVISIBLE);

        // Rows that are neither clickable nor checkinable drop the location line.
        if(!mall.isClickable && !mall.isCheckinable)
            locationText.setVisibility(View.GONE);
        else {
            locationText.setVisibility(View.VISIBLE);

            // Above 50000 the first slash-separated part of the location is shown; otherwise the
            // second. For "A/B/C", a distance of 60000 shows "A" and 300 shows "B".
            if (mall.d_distance > 50000)
                locationText.setText(mall.location.split("/", 3)[0]);
            else
                locationText.setText(mall.location.split("/", 3)[1]);
        }

        // The filter is cleared in the other branch because a reused holder may still carry the
        // grey MULTIPLY tint from a previous mall.
        if(!mall.isClickable && !mall.isCheckinable)
            iconWideImage.setColorFilter(rootView.getResources().getColor(R.color.greyOut), PorterDuff.Mode.MULTIPLY);
        else
            iconWideImage.clearColorFilter();

        ImageLoader.getInstance().displayImage(mall.iconWide, iconWideImage, Utility.displayImageOptions);
        ImageLoader.getInstance().displayImage(mall.icon, iconImage, Utility.displayImageOptions);

        nameText.setText(mall.name);

        // Clickability is switched together with visibility, so a hidden button never takes
        // clicks.
        if(mall.isLuckyDrawable){
            luckyDrawButton.setVisibility(View.VISIBLE);
            luckyDrawButton.setText("抽 奖");
            luckyDrawButton.setClickable(true);
        }
        else {
            luckyDrawButton.setVisibility(View.GONE);
            luckyDrawButton.setClickable(false);
        }
    }

    @Override
    public void setOnElementClickListener(OnElementClickListener eventListener) {
        // A null listener is ignored and the earlier one is kept.
        if(eventListener != null)
            elementClickListener = eventListener;
    }

    @Override
    public boolean performElementClick(OnElementClickListener elementListener, View view) {
        boolean ret = false;
        // Returns true only when both arguments are non-null and the listener has been called.
        if(elementListener != null && view != null){
            elementListener.onElementClick(this, view);
            ret = true;
        }
        return ret;
    }

    @Override
    public void onClick(View v) {
        performElementClick(this.elementClickListener, v);
    }

    /**
     * Does nothing for non-clickable malls. A redirect mall opens MallPageActivity with redirectId
     * as MALL_ID and with both the check-in and menu flags set to false. Any other mall opens
     * ShopPageActivity with redirectId as SHOP_ID and check-in set to false.
     */
    public void clickRedirectMall(){
        if(!mall.isClickable)
            return;

        if(mall.isRedirectMall){
            Intent intent = new Intent(rootView.getContext(), MallPageActivity.class);
            intent.putExtra("MALL_ID", mall.redirectId);
            intent.putExtra("IS_CHECKIN", false);
            intent.putExtra("IS_SHOW_MENU", false);
            rootView.getContext().startActivity(intent);
        }
        else{
            Intent intent = new Intent(rootView.getContext(), ShopPageActivity.class);
            intent.putExtra("SHOP_ID", mall.redirectId);
            intent.putExtra("IS_CHECKIN", false);
            rootView.getContext().startActivity(intent);
        }
    }

    public void clickOnLuckyDrawButton(){
        // The click is logged with fixed strings and value 0 before any toast. The toast appears
        // only when the mall has a non-empty message.
        PiwikTracker.getInstance().trackClick(
        "malllist",
                "malllist_click_on_accessory_button",
                "luckydraw",
                0);

        if(!mall.luckyDrawMessage.isEmpty())
            Toast.makeText(rootView.getContext(), "今日大奖：" + mall.luckyDrawMessage, Toast.LENGTH_SHORT).show();
    }
}
