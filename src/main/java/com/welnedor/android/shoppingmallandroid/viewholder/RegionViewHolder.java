/*
 * Shows one Region row. A row click is forwarded to the OnElementClickListener, and
 * clickOnRegionRow then updates the selection colours, sends a "region" user edit through
 * ApiDataManager with this holder as delegate, shows the host activity's progress dialog and logs
 * a page view. apiCompleted dismisses the dialog. On success it saves the region identifier
 * locally and sets TabsActivity.mIsRegionChanged; on failure it passes the reason to
 * handleMessageForReason. Both outcomes finish the host activity, whose context is cast to
 * MyBaseActivity and AppCompatActivity.
 */
package com.welnedor.android.shoppingmallandroid.viewholder;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.activity.MyBaseActivity;
import com.welnedor.android.shoppingmallandroid.activity.RegionSelectorActivity;
import com.welnedor.android.shoppingmallandroid.activity.TabsActivity;
import com.welnedor.android.shoppingmallandroid.data.api.ApiDataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiRequestDelegate;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResult;
import com.welnedor.android.shoppingmallandroid.data.api.HttpRequest;
import com.welnedor.android.shoppingmallandroid.data.local.LocalDataManager;
import com.welnedor.android.shoppingmallandroid.model.Region;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikTracker;
import com.welnedor.android.shoppingmallandroid.utility.AppDataManager;
import com.welnedor.android.shoppingmallandroid.utility.Utility;

public class RegionViewHolder extends RecyclerView.ViewHolder
                              implements View.OnClickListener, ApiRequestDelegate, ElementClickable {

    private TextView nameText;
    private Region region;
    /**
     * Singleton taken at construction; it supplies the user id and token for the edit request.
     */
    private AppDataManager appDataManager = AppDataManager.getInstance();
    private View rootView, selectionView;
    private RelativeLayout rowLayout;

    private OnElementClickListener elementClickListener;

    public RegionViewHolder(View itemView){
        super(itemView);

        rootView = itemView;
        nameText = (TextView)rootView.findViewById(R.id.region_name_text);
        selectionView = (View)rootView.findViewById(R.id.region_selection_view);
        rowLayout = (RelativeLayout)rootView.findViewById(R.id.region_row_rl);

        rowLayout.setOnClickListener(this);
    }

    public void setRegion(Region r){
        this.region = r;
        nameText.setText(this.region.name);
    }

    @Override
    public boolean performElementClick(OnElementClickListener elementListener, View view) {
        boolean ret = false;
        if(elementListener != null && view != null){
            elementListener.onElementClick(this, view);
            ret = true;
        }
        return ret;
    }

    @Override
    public void setOnElementClickListener(OnElementClickListener eventListener) {
        if(eventListener != null)
            elementClickListener = eventListener;
    }

    @Override
    public void onClick(View v) {
        performElementClick(this.elementClickListener, v);
    }

    public void clickOnRegionRow(){
        // Colours this row's selection view green, then resets the view held in
        // RegionSelectorActivity.currentSelection to the card background.
        selectionView.setBackgroundColor(rootView.getContext().getResources().getColor(R.color.greenBg));
        RegionSelectorActivity.currentSelection
                .setBackgroundColor(rootView.getContext().getResources().getColor(R.color.cardBackgroundColor));

        // The numeric identifier is sent as its string form, which is the value of the "region"
        // field.
        String regionIdentifier = String.valueOf(region.identifier);

        // The progress dialog is shown after the request is issued, and apiCompleted dismisses it.
        ApiDataManager.getInstance().usersEdit(
                appDataManager.getUserId(), appDataManager.getUserToken(), "region",
                regionIdentifier, Utility.getPictureSize(), this);
        ((MyBaseActivity)rootView.getContext()).circularProgressDialog.show();

        PiwikTracker.getInstance().pageEnter(
                rootView.getContext(),
                "/region/" + region.name,
                "/region/" + region.name);
    }

    @Override
    public void apiOnRequest() {
    }

    @Override
    public void apiCompleted(ApiResult apiResult, HttpRequest httpRequest) {
        ((MyBaseActivity)rootView.getContext()).circularProgressDialog.dismiss();

        // Both branches finish the activity. The local region identifier and the change flag are
        // updated only when the request succeeds.
        if(!apiResult.success) {
            ApiDataManager.handleMessageForReason(apiResult.failReason, null,
                    (AppCompatActivity) rootView.getContext());
            ((AppCompatActivity)rootView.getContext()).finish();
        }
        else {
            LocalDataManager.getInstance().setRegionIdentifier(region.identifier);
            TabsActivity.mIsRegionChanged = true;
            ((AppCompatActivity) rootView.getContext()).finish();
        }
    }
}
