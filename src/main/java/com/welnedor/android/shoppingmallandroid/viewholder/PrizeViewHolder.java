/*
 * Binds a Prize to a list row: its name, its provider and mall names, its point cost and its wide
 * image. The whole row is one click target. Clicks go through onClick and performElementClick to
 * the registered OnElementClickListener, with this holder and the root view.
 */
package com.welnedor.android.shoppingmallandroid.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.model.Prize;
import com.welnedor.android.shoppingmallandroid.utility.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PrizeViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener, ElementClickable {

    private ImageView iconImage;
    private TextView nameText, mallText, pointsText, unitText, actionText;

    private Prize prize;
    private View rootView;
    private OnElementClickListener elementClickListener;

    public PrizeViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;

        nameText = (TextView) rootView.findViewById(R.id.item_title_text);
        mallText = (TextView) rootView.findViewById(R.id.item_text_text);
        pointsText = (TextView) rootView.findViewById(R.id.malllist_item_status_button);
        unitText = (TextView) rootView.findViewById(R.id.item_unit_text);
        actionText = (TextView) rootView.findViewById(R.id.item_action_text);
        iconImage = (ImageView) rootView.findViewById(R.id.item_wide_imageView);

        // The name stays on a single line of at most nine ems and ends in an ellipsis.
        nameText.setMaxEms(9);
        nameText.setSingleLine(true);
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        rootView.setOnClickListener(this);
    }

    public void setPrize(Prize p) {
        this.prize = p;

        nameText.setText(prize.name);

        // The mall name is added only when it is non-empty and differs from the provider name. It
        // gets two leading spaces, and a 12dp absolute-size span covers the whole appended text.
        // For example, provider "X" and mall "Y" give "X  Y", with "  Y" at 12dp.
        if(!prize.mallName.isEmpty() && !prize.mallName.equals(prize.providerName)){
            SpannableString formatMallName = new SpannableString("  " + prize.mallName);
            formatMallName.setSpan(new AbsoluteSizeSpan(Utility.dpToPixel(rootView.getContext(), 12)),
                    0, formatMallName.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            mallText.setText(prize.providerName);
            mallText.append(formatMallName);
        }
        else
            mallText.setText(prize.providerName);

        // Points are formatted as a plain decimal integer, followed by a fixed unit label and a
        // fixed action label.
        pointsText.setText(String.format("%d", prize.prizePoints));
        unitText.setText("悦币");
        actionText.setText("即可换取");

        ImageLoader.getInstance().displayImage(prize.iconWide, iconImage, Utility.displayImageOptions);
    }

    @Override
    public void setOnElementClickListener(OnElementClickListener eventListener) {
        // A null listener is ignored and the earlier one is kept.
        if (eventListener != null)
            elementClickListener = eventListener;
    }

    @Override
    public boolean performElementClick(OnElementClickListener elementListener, View view) {
        boolean ret = false;
        // Returns true only when both arguments are non-null and the listener has been called.
        if (elementListener != null && view != null) {
            elementListener.onElementClick(this, view);
            ret = true;
        }
        return ret;
    }

    @Override
    public void onClick(View v) {
        performElementClick(this.elementClickListener, v);
    }
}
