/*
 * Lists Prize entries as history rows with one view type and no click handling. Each row shows the
 * prize's name, alipayId and statusStr.
 */
package com.welnedor.android.shoppingmallandroid.adapter.recycler_view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.model.Prize;
import com.welnedor.android.shoppingmallandroid.viewholder.HongbaoHistoryViewHolder;

import java.util.List;

public class HongbaoHistoryRecyclerViewAdapter extends RecyclerView.Adapter {

    private List prizes;


    public HongbaoHistoryRecyclerViewAdapter (List prizes) {
        this.prizes = prizes;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {

        // There is only one row kind, so viewType is ignored and every holder uses the same
        // history layout.
        HongbaoHistoryViewHolder mViewHolder = new HongbaoHistoryViewHolder(LayoutInflater.from ( parent.getContext() ).inflate( R.layout.viewholder_row_hongbao_history, parent, false ));

        return mViewHolder;

    }


    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {

        HongbaoHistoryViewHolder hongbaoHistoryViewHolder = (HongbaoHistoryViewHolder) holder;
        // The list entry at this position is cast to Prize, so the list must hold only Prize
        // objects.
        Prize prize = (Prize) prizes.get( position );

        hongbaoHistoryViewHolder.setPrizeName( prize.name );
        hongbaoHistoryViewHolder.setAlipayId( prize.alipayId );
        // The process-date slot is filled from statusStr, so whatever text that field carries is
        // what the row shows in that place.
        hongbaoHistoryViewHolder.setProcessDate( prize.statusStr );

    }


    @Override
    public int getItemCount() {

        return prizes.size();

    }

}
