/*
 * Lists Region objects in a single row layout and forwards a tap on a row to that row's holder.
 * The adapter sets itself as each holder's click listener. onElementClick acts only when the
 * tapped view is the row layout itself.
 */
package com.welnedor.android.shoppingmallandroid.adapter.recycler_view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.model.Region;
import com.welnedor.android.shoppingmallandroid.viewholder.OnElementClickListener;
import com.welnedor.android.shoppingmallandroid.viewholder.RegionViewHolder;

import java.util.List;

public class RegionRecyclerViewAdapter extends RecyclerView.Adapter implements OnElementClickListener {

    private List regions;
    private Context context;


    public RegionRecyclerViewAdapter (List regions, Context context) {
        this.regions = regions;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {

        RecyclerView.ViewHolder holder = null;
        // The row is inflated before the switch because the single branch always uses this layout.
        View view = LayoutInflater.from ( parent.getContext() ).inflate( R.layout.row_region, parent, false );

        // getItemViewType is not overridden, so viewType is always 0 and only the default branch
        // runs.
        switch ( viewType ) {

            default:
                RegionViewHolder regionViewHolder = new RegionViewHolder(view);
                regionViewHolder.setOnElementClickListener(this);
                holder = regionViewHolder;
                break;

        }

        return holder;

    }


    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {

        ( (RegionViewHolder) holder ).setRegion( (Region) regions.get(position) );

    }


    @Override
    public int getItemCount() {

        return regions.size();

    }


    @Override
    public void onElementClick(RecyclerView.ViewHolder holder, View view) {

        // Holder types here are always 0, so every tap reaches the inner switch on the view id.
        switch ( holder.getItemViewType() ) {

            case -1:
                break;

            default:
                switch ( view.getId() ) {

                    // Only the row layout triggers an action, and other views are ignored.
                    case R.id.region_row_rl:
                        ( (RegionViewHolder) holder ).clickOnRegionRow();
                        break;

                    default:
                        break;

                }
                break;
        }

    }
}
