/*
 * Lists Provider objects as shop rows and opens ShopPageActivity for the tapped provider.
 * updateDataSet replaces the list and makes every row rebind. Each holder reports taps back to
 * this adapter.
 */
package com.welnedor.android.shoppingmallandroid.adapter.recycler_view;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.activity.ShopPageActivity;
import com.welnedor.android.shoppingmallandroid.model.Provider;
import com.welnedor.android.shoppingmallandroid.viewholder.OnElementClickListener;
import com.welnedor.android.shoppingmallandroid.viewholder.ShopViewHolder;

import java.util.List;

public class ShopRecyclerViewAdapter extends RecyclerView.Adapter<ShopViewHolder> implements OnElementClickListener {

    private List providers;


    public ShopRecyclerViewAdapter(List providers) {
        this.providers = providers;
    }


    /**
     * Swapping the reference alone would leave the rows showing old data. notifyDataSetChanged
     * makes RecyclerView rebind all rows against the new list.
     */
    public void updateDataSet(List providers) {
        this.providers = providers;
        notifyDataSetChanged();
    }


    @Override
    public ShopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ShopViewHolder holder = new ShopViewHolder(LayoutInflater.from(parent.getContext()).inflate( R.layout.row_shop, parent, false));
        holder.setOnElementClickListener(this);
        return holder;
    }


    @Override
    public void onBindViewHolder(ShopViewHolder holder, int position) {
        Provider provider = (Provider) providers.get( position );
        holder.setShopIcon( provider.icon );
        holder.setShopName( provider.name );
        holder.setShopAddress( provider.location );
        // The first argument is provider.points + provider.loyaltyPoints computed here, so the
        // holder receives only the combined value together with the isVisited flag.
        holder.setShopPoint( provider.points + provider.loyaltyPoints, provider.isVisited );
    }


    @Override
    public int getItemCount() {
        return this.providers.size();
    }


    @Override
    public void onElementClick(RecyclerView.ViewHolder holder, View view) {

        // There is only a default branch, so a tap on any registered view in a row opens the shop
        // page.
        switch ( holder.getItemViewType() ) {

            default:
                // A row tapped before the next layout pass after a data change has no position.
                if ( holder.getAdapterPosition() == RecyclerView.NO_POSITION ) break;
                Provider p = (Provider) (providers.get( holder.getAdapterPosition()) );
                Intent mIntent = new Intent( view.getContext(), ShopPageActivity.class );
                // The position is read again at tap time, so SHOP_ID carries the id of the
                // provider at that position in the list as it is now.
                mIntent.putExtra( "SHOP_ID", p.id );
                view.getContext().startActivity(mIntent);
                break;

        }

    }
}
