/*
 * Holds references to one FAQ card's card view, header, summary and separator line, each looked up
 * once from the item view. The fields are public, so callers set text and visibility on them
 * directly, with no setters.
 */
package com.welnedor.android.shoppingmallandroid.viewholder;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;

public class FaqViewHolder extends RecyclerView.ViewHolder {
	public View seperatorLine;
	public CardView nonExpandableCardView;
	public TextView headerText;
	public TextView summaryText;

	public FaqViewHolder(View itemView) {
		super(itemView);

		nonExpandableCardView = (CardView) itemView.findViewById(R.id.cv_faq);
		headerText = (TextView) itemView.findViewById(R.id.tv_faq_header);
		summaryText = (TextView) itemView.findViewById(R.id.tv_faq_summary);
		seperatorLine = itemView.findViewById(R.id.v_faq_seperator_line);
	}

}
