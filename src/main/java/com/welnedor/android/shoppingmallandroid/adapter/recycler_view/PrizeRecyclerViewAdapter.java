/*
 * Lists Prize objects for one tab of a prize list, using each prize's prizeType as the view type,
 * with -1 as an empty placeholder. Tapping a real row first records a page view through
 * PiwikTracker and then opens PrizeActivity for that prize. tabIndex picks the tab name from
 * PiwikParams.Navigation.PRIZE_LIST_TABS. That name is used both in the tracked path and as the
 * parentPage extra.
 */
package com.welnedor.android.shoppingmallandroid.adapter.recycler_view;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.activity.PrizeActivity;
import com.welnedor.android.shoppingmallandroid.model.Prize;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikParams;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikTracker;
import com.welnedor.android.shoppingmallandroid.viewholder.EmptyTabViewHolder;
import com.welnedor.android.shoppingmallandroid.viewholder.OnElementClickListener;
import com.welnedor.android.shoppingmallandroid.viewholder.PrizeViewHolder;

import java.util.List;

public class PrizeRecyclerViewAdapter extends RecyclerView.Adapter implements OnElementClickListener {

    private List prizes;
    /**
     * Index into PRIZE_LIST_TABS. It must lie within that array, or a tap throws
     * ArrayIndexOutOfBoundsException.
     */
    private int tabIndex;
    private int selectedIndex = -1;


    public PrizeRecyclerViewAdapter(List prizes, int tabIndex) {
        this.prizes = prizes;
        this.tabIndex = tabIndex;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {

        RecyclerView.ViewHolder holder = null;

        switch ( viewType ) {

            case -1:

                holder = new EmptyTabViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tabs_empty, parent, false));
                break;

            default:
                PrizeViewHolder prizeViewHolder = new PrizeViewHolder( LayoutInflater.from ( parent.getContext() ).inflate( R.layout.row_prize, parent, false ) );
                prizeViewHolder.setOnElementClickListener(this);
                holder = prizeViewHolder;
                break;

        }

        return holder;

    }


    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {

        // Uses prizeType read from the list, the same value getItemViewType returned, to skip
        // binding for placeholder rows.
        switch ( ( (Prize) prizes.get( position ) ).prizeType ) {

            case -1:
                break;

            default:
                ( (PrizeViewHolder) holder ).setPrize( (Prize) prizes.get(position) );
                break;

        }

    }


    @Override
    public int getItemCount() {

        return prizes.size();

    }


    @Override
    public int getItemViewType( int position ) {

        // prizeType doubles as the view type, so a value of -1 gives the empty placeholder and
        // every other value gives a prize row.
        return ( (Prize) prizes.get( position ) ).prizeType;
    }


    @Override
    public void onElementClick(RecyclerView.ViewHolder holder, View view) {

        switch ( holder.getItemViewType() ) {

            case -1:
                break;

            default:

                // A row tapped before the next layout pass after a data change has no position.
                if ( holder.getAdapterPosition() == RecyclerView.NO_POSITION ) break;
                Prize prize = (Prize) ( prizes.get( holder.getAdapterPosition() )  );
                // The tracked path is built as "/prizelist" + tab name + "/" + providerName + "-"
                // + name. For tab name T, provider P and prize N this gives /prizelistT/P-N, and
                // the same string is passed as both arguments.
                PiwikTracker.getInstance().pageEnter(view.getContext(), "/prizelist" + PiwikParams.Navigation.PRIZE_LIST_TABS[this.tabIndex] + "/" + prize.providerName + "-" + prize.name,
                                                    "/prizelist" + PiwikParams.Navigation.PRIZE_LIST_TABS[this.tabIndex] + "/" + prize.providerName + "-" + prize.name );

                Intent mIntent = new Intent( view.getContext(), PrizeActivity.class );
                mIntent.putExtra( "PRIZE_ID", prize.prizeId );
                // The tab name itself, not the tracked path, becomes the parentPage extra.
                mIntent.putExtra("parentPage", PiwikParams.Navigation.PRIZE_LIST_TABS[this.tabIndex]);
                view.getContext().startActivity(mIntent);

                break;
        }

    }

}
