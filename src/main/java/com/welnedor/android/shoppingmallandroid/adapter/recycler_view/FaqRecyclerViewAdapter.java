/*
 * Lays out a flat list of Faq entries in which an entry without a question acts as a category
 * header, and the other entries show a question with its answer. One card layout serves both
 * kinds. onBindViewHolder reshapes the card by toggling view visibility and text colour.
 */
package com.welnedor.android.shoppingmallandroid.adapter.recycler_view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.model.Faq;
import com.welnedor.android.shoppingmallandroid.viewholder.FaqViewHolder;

import java.util.List;

public class FaqRecyclerViewAdapter extends RecyclerView.Adapter<FaqViewHolder> {

    private List faqs;
    /**
     * Taken from the parent in onCreateViewHolder and used in onBindViewHolder to resolve the
     * highlight colour. A holder is always created before it is bound, so this is set by the time
     * it is read.
     */
    private Context context;


    public FaqRecyclerViewAdapter (List faqs) {
        this.faqs = faqs;
    }


    @Override
    public FaqViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {

        this.context = parent.getContext();

        View view = LayoutInflater.from( this.context ).inflate( R.layout.card_faq, parent, false );
        FaqViewHolder viewHolder = new FaqViewHolder(view);

        return viewHolder;

    }


    @Override
    public void onBindViewHolder( FaqViewHolder holder, int position) {

        Faq faq = (Faq) faqs.get( position );

        // if question is null, it is a header
        if ( faq.question == null ) {
            // setup the text content
            holder.headerText.setText( faq.category );
            // Header text uses the Highlight colour. The question branch resets the colour to
            // black because holders are reused for both headers and questions.
            holder.headerText.setTextColor( this.context.getResources().getColor( R.color.Highlight ) );
            // hide the other objects that are not used
            holder.summaryText.setVisibility( View.GONE );
            holder.seperatorLine.setVisibility( View.GONE );
        }
        else {
            // show the objects hidden if it is not the header
            holder.summaryText.setVisibility( View.VISIBLE );
            // Holders are recycled, so one that last showed a header still has these views hidden.
            // Restoring visibility keeps a question row from losing its answer and separator.
            holder.seperatorLine.setVisibility( View.VISIBLE );
            holder.headerText.setText( faq.question );
            holder.headerText.setTextColor( Color.BLACK );
            holder.summaryText.setText ( faq.answer );
        }

    }


    @Override
    public int getItemCount() {

        return faqs.size();

    }

}
