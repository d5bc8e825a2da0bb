/*
 * Lists Mall objects, using each mall's mallType as the view type: -1 yields an empty placeholder
 * and any other value yields a mall row. The adapter listens to taps on mall rows. A tap on the
 * luck draw button goes to one holder action, and a tap on any other registered view goes to the
 * mall redirect.
 */
package com.welnedor.android.shoppingmallandroid.adapter.recycler_view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.model.Mall;
import com.welnedor.android.shoppingmallandroid.viewholder.MallViewHolder;
import com.welnedor.android.shoppingmallandroid.viewholder.OnElementClickListener;

import java.util.List;

import unnamed.MallEmptyViewHolder;

public class MallRecyclerViewAdapter extends RecyclerView.Adapter implements OnElementClickListener {

    private List malls;
    private int selectedIndex = -1;


    public MallRecyclerViewAdapter (List malls) {
         this.malls = malls;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {

        RecyclerView.ViewHolder holder = null;
        View view;

        switch ( viewType ) {

            case -1:
                view = LayoutInflater.from (parent.getContext()).inflate(R.layout.view_tabs_empty, parent, false);
                // The placeholder holder receives this adapter through its constructor, and no
                // element click listener is set on it here.
                holder = new MallEmptyViewHolder(this, view);
                break;

            default:
                view = LayoutInflater.from ( parent.getContext() ).inflate( R.layout.row_mall, parent, false );
                MallViewHolder mallViewHolder = new MallViewHolder(view);
                mallViewHolder.setOnElementClickListener(this);
                holder = mallViewHolder;
                break;
        }

        return holder;

    }


    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {

        // Binding reads mallType again from the list instead of using the holder's type. Both give
        // the same value because getItemViewType also returns mallType.
        switch ( ( (Mall) malls.get( position ) ).mallType) {
            case -1:
                break;

            default:
                ( (MallViewHolder) holder ).setMall( ( Mall) malls.get(position) );
                break;

        }

    }


    @Override
    public int getItemCount() {

        return malls.size();

    }


    @Override
    public int getItemViewType( int position ) {

        // Returns the raw mallType. Every distinct value other than -1 therefore gets its own pool
        // of MallViewHolders, even though they all share one layout.
        return ( (Mall) malls.get( position ) ).mallType;

    }


    @Override
    public void onElementClick(RecyclerView.ViewHolder holder, View view) {

        switch ( holder.getItemViewType() ) {

            case -1:
                break;

            default:
                // Taps are dispatched by the tapped view's id: the luck draw button has its own
                // action, and any other view opens the mall.
                switch ( view.getId()) {

                    case R.id.malllist_item_luckdraw_button:
                        ( (MallViewHolder) holder ).clickOnLuckyDrawButton();
                        break;

                    default:
                        ( (MallViewHolder) holder ).clickRedirectMall();
                        break;

                }
                break;
        }

    }

}
