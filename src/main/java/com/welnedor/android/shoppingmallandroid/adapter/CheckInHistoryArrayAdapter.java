/*
 * Renders a check-in history list in which each CheckInRecord is either a plain record row or,
 * when its mall field is set, a mall section header that the PinnedSectionListView keeps pinned.
 * getItemViewType splits the two kinds into types 0 and 1, getViewTypeCount declares both, and
 * isItemViewTypePinned pins type 1. Because of that split, the list recycles a header view only
 * into another header. getView inflates one shared layout and restyles it for each kind, and it
 * depends on the split, since header styling such as the 16sp warm-grey text is never reset for
 * record rows.
 */
package com.welnedor.android.shoppingmallandroid.adapter;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.model.CheckInRecord;
import com.welnedor.android.shoppingmallandroid.ui.PinnedSectionListView;
import com.welnedor.android.shoppingmallandroid.utility.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CheckInHistoryArrayAdapter extends ArrayAdapter implements
        PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * Same list that was handed to ArrayAdapter, so positions read here match getItem.
     */
    private List records;
    private Context context;
    private int layoutResId;

    public CheckInHistoryArrayAdapter(Context context, int resource,
                                      List records) {
        super(context, resource, records);
        this.context = context;
        this.records = records;
        this.layoutResId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int dp48, dp16, dp8, dp135, dp85, dp72;

        // Inflation needs the context to be an AppCompatActivity; any other Context fails the cast
        // with ClassCastException.
        if (convertView == null) {
            LayoutInflater inflater = ((AppCompatActivity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutResId, parent, false);
        }
        RelativeLayout mainLayout = (RelativeLayout) convertView.findViewById(R.id.view_checkin_record_member);
        CircleImageView tenantIcon = (CircleImageView) convertView.findViewById(R.id.tv_strike_date_tenant_icon);
        TextView tenantName = (TextView) convertView.findViewById(R.id.tv_strike_date_tenant_name);
        TextView checkInDate = (TextView) convertView.findViewById(R.id.tv_strike_date_checkin_date);
        CheckInRecord record = (CheckInRecord) records.get(position);


        if (record.mall == null) {
            // check-in record item

            // setup views
            ImageLoader.getInstance().displayImage(record.providerIcon, tenantIcon, Utility.displayImageOptions);
            tenantName.setText(record.name);

            // Handle long texts
            dp135 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 135, Utility.getDisplayMetrics(context));
            dp85 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85, Utility.getDisplayMetrics(context));
            ViewGroup.LayoutParams lp = tenantName.getLayoutParams();
            // The name column is 135dp wide on screens at least 360dp wide and 85dp otherwise; at
            // density 2.0 that is 270px or 170px. Text beyond two lines ends in an ellipsis.
            lp.width = Utility.getScreendpWidth(context) >= 360 ? dp135 : dp85;
            tenantName.setLayoutParams(lp);
            tenantName.setMaxLines(2);
            tenantName.setEllipsize(TextUtils.TruncateAt.END);

            // A record with zero check-in points hides the points text with INVISIBLE, which keeps
            // its space so the row alignment does not shift.
            if (record.checkInPoints == 0) {
                checkInDate.setVisibility(View.INVISIBLE);
            } else {
                checkInDate.setVisibility(View.VISIBLE);
                // A prize record shows the fixed prize label. Any other record shows the sum of
                // check-in and loyalty points, e.g. 10 and 5 give "15". That text is coloured
                // through Utility.colorText with breadcrumb_selected and 19, and the matching
                // suffix is appended after it.
                String pointsText = record.isPrize ? "抽奖" : String.format("%d",
                        record.checkInPoints + record.loyaltyPoints);
                checkInDate.setText(Utility.colorText(context, pointsText,
                        R.color.breadcrumb_selected, 19));
                checkInDate.append(record.isPrize ? "礼物" : "悦币");
            }
            mainLayout.setBackgroundColor(context.getResources().getColor(
                    R.color.greyish_brown));
        } else {

            // mall section header (pinned)
            ImageLoader.getInstance().displayImage(record.mall.icon, tenantIcon, Utility.displayImageOptions);
            tenantName.setText(record.mall.name);
            // Headers show the record's checkInDate in the same TextView that record rows use for
            // points.
            checkInDate.setText(record.checkInDate);

            dp48 = Utility.dpToPixel(context, 48);
            dp16 = Utility.dpToPixel(context, 16);
            dp8 = Utility.dpToPixel(context, 8);
            dp72 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    72, Utility.getDisplayMetrics(context));
            // tenant icon
            tenantIcon.getLayoutParams().width = dp48;
            tenantIcon.getLayoutParams().height = dp48;
            ViewGroup.MarginLayoutParams rlp = (ViewGroup.MarginLayoutParams) tenantIcon
                    .getLayoutParams();
            rlp.topMargin = dp8;
            rlp.bottomMargin = dp8;
            tenantIcon.setLayoutParams(rlp);
            tenantIcon.requestLayout();

            // tenant name
            tenantName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tenantName.setTextColor(context.getResources().getColor(
                    R.color.warm_grey));
            ViewGroup.LayoutParams lp = tenantName.getLayoutParams();
            // On screens under 360dp the header name gets a fixed 72dp width; on wider ones it
            // wraps its content, but it still stops at six ems on a single line with an ellipsis.
            lp.width = Utility.getScreendpWidth(context) >= 360 ? ViewGroup.LayoutParams.WRAP_CONTENT
                    : dp72;
            tenantName.setLayoutParams(lp);
            tenantName.setMaxEms(6);
            tenantName.setSingleLine(true);
            tenantName.setEllipsize(TextUtils.TruncateAt.END);

            // check in date
            checkInDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            checkInDate.setTextColor(context.getResources().getColor(
                    R.color.warm_grey));
            ViewGroup.MarginLayoutParams llp = (ViewGroup.MarginLayoutParams) checkInDate
                    .getLayoutParams();
            llp.rightMargin = dp16;
            checkInDate.setLayoutParams(llp);

            mainLayout.setBackgroundColor(context.getResources().getColor(
                    R.color.white));
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {

        // getItem reads the same list as records.
        CheckInRecord recordItem = (CheckInRecord) getItem(position);

        // Type 0 is a record row and type 1 a mall header; both values must stay below the 2
        // returned by getViewTypeCount.
        return recordItem.mall == null ? 0 : 1;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only mall headers pin to the top while the list scrolls.
        return viewType == 1;
    }
}
