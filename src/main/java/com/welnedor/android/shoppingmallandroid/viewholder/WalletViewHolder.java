/*
 * Binds one wallet prize card in a RecyclerView. Setters fill the icon, name, provider, points
 * text and link button. Clicks on the whole card or on its button both go through onClick to one
 * registered OnElementClickListener, which gets this holder and the clicked view, so it can tell a
 * card click from a button click.
 */
package com.welnedor.android.shoppingmallandroid.viewholder;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.model.Prize;
import com.welnedor.android.shoppingmallandroid.utility.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class WalletViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ElementClickable {

    private View itemView;
    private CircleImageView prizeIconView;
    private TextView prizeNameView;
    private TextView providerNameView;
    private TextView pointsView;
    private TextView buttonView;
    private OnElementClickListener elementClickListener;

    public WalletViewHolder(View view) {
        super(view);
        this.itemView = view;
        prizeIconView = (CircleImageView) view.findViewById(R.id.card_img_prize_icon);
        prizeNameView = (TextView) view.findViewById(R.id.card_tv_prize_name);
        pointsView = (TextView) view.findViewById(R.id.card_tv_points);
        providerNameView = (TextView) view.findViewById(R.id.card_tv_apply_for);
        buttonView = (TextView) view.findViewById(R.id.card_btn);

        itemView.setOnClickListener(this);
        buttonView.setOnClickListener(this);

        // Keeps long prize names to one line of at most 8 ems, cut with an ellipsis at the end.
        prizeNameView.setMaxEms(8);
        prizeNameView.setSingleLine(true);
        prizeNameView.setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setPrizeIcon(String url) {
        // Loading is asynchronous through the shared Universal Image Loader instance with the
        // app-wide options from Utility.
        ImageLoader.getInstance().displayImage(url, prizeIconView, Utility.displayImageOptions);
    }

    public void setPrizeName(String prizeName) {
        prizeNameView.setText(prizeName);
    }

    public void setProviderName(String providerName) {
        providerNameView.setText(providerName);
    }

    public void setButtonIcon(int isLinked) {
        // Only 0 shows the link label and background; any other value, such as 1 or -1, shows
        // unlink.
        if (isLinked == 0){
            buttonView.setText(itemView.getContext().getString(R.string.card_btn_link));
            buttonView.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.btn_link));
        }else{
            buttonView.setText(itemView.getContext().getString(R.string.card_btn_unlink));
            buttonView.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.btn_unlink));
        }
    }

    public void setPrizePoints(int prizeType, Prize prize) {
        // The prizeType argument picks the layout, while prize.prizeType picks the sub-case below.
        // With argument 0, the expiry label is followed by the expiry date, light red when
        // isUrgentExpiry is set and dark grey otherwise.
        if (prizeType == 0){
            pointsView.setText(itemView.getContext().getString(R.string.points_expiry_date));
            int color = prize.isUrgentExpiry ? R.color.light_red : R.color.dark_grey;
            pointsView.append(Utility.colorText(itemView.getContext(), prize.expiryDate , color, 14));
        }else{
            // Type 3 shows only the transient label; otherwise, for transactionPoints 250, the
            // text is a light red "250" followed by the points string.
            if (prize.prizeType == 3) {
                pointsView.setText(itemView.getContext().getString(R.string.points_transient));
            } else {
                pointsView.setText(Utility.colorText(itemView.getContext(), Integer.toString(prize.transactionPoints), R.color.light_red, 16));
                pointsView.append(itemView.getContext().getString(R.string.points));
            }
        }
    }

    @Override
    public void setOnElementClickListener(OnElementClickListener onClickListener) {
        // A null listener is ignored, so an existing listener cannot be cleared this way.
        if (onClickListener != null) {
            this.elementClickListener = onClickListener;
        }
    }

    @Override
    public boolean performElementClick(OnElementClickListener onClickListener, View v) {
        // Returns false and does nothing when no listener is set, so clicks before registration
        // are dropped.
        if (onClickListener != null && v != null) {
            onClickListener.onElementClick(this, v);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        performElementClick(elementClickListener, v);
    }
}
