/*
 * Lists share targets, each a ShareMedium whose MediumEnum supplies the name and icon and whose
 * actionPoints give the points earned by sharing there. updatePointsView changes the points of
 * matching media in the same list the rows are drawn from. It then asks the list to redraw, so new
 * values appear without rebuilding the adapter.
 */
package com.welnedor.android.shoppingmallandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.share.ShareMedium;

import java.util.List;

public class ShareArrayAdapter extends ArrayAdapter {
    private Context context;
    private List media; // of ShareMedium objects
    private int layoutResId;

    public ShareArrayAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);

        this.context = context;
        this.media = objects;
        this.layoutResId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // LayoutInflater.from accepts any Context, so this adapter does not need an activity.
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(layoutResId, parent, false);
        }

        TextView mediumName = (TextView) convertView.findViewById(R.id.tv_medium_name);
        ImageView iconImage = (ImageView) convertView.findViewById(R.id.iv_medium_image);
        TextView actionPoints = (TextView) convertView.findViewById(R.id.tv_medium_action_points);

        ShareMedium medium = (ShareMedium) media.get(position);
        mediumName.setText(medium.mediumEnum.getNameCH());
        iconImage.setImageResource(medium.mediumEnum.getIconResource());

        // Only positive points are shown; e.g. 5 gives "5" followed by the suffix. Zero or
        // negative points hide the text with INVISIBLE, which keeps its space.
        if (medium.actionPoints > 0) {
            actionPoints.setVisibility(View.VISIBLE);
            actionPoints.setText(Integer.toString(medium.actionPoints)
                    + " 悦币");
        } else {
            actionPoints.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    public void updatePointsView(ShareMedium.MediumEnum mediumEnum, int newPoints) {
        // Casts the raw list, so every element must be a ShareMedium. Every medium with the given
        // enum is updated, and each match triggers its own redraw request.
        for (ShareMedium medium : (List<ShareMedium>) media) {
            if (medium.mediumEnum == mediumEnum) {
                medium.updateActionPoints(newPoints);

                // need to implement DataSetObserver if data source is different from adapter
                // otherwise just notifyDataSetChanged() in adapter is ok
                notifyDataSetChanged();
            }
        }
    }
}
