/*
 * Holds the three text views of one history row and offers one setter for each. Callers fill in
 * the prize name, Alipay ID and processing date with separate calls.
 */
package com.welnedor.android.shoppingmallandroid.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;

public class HongbaoHistoryViewHolder extends RecyclerView.ViewHolder {
	private TextView prizeNameText;
	private TextView alipayIdText;
	private TextView processDateText;

	public HongbaoHistoryViewHolder(View itemView) {
		super(itemView);
		
		prizeNameText = (TextView) itemView.findViewById(R.id.tv_hongbao_prize_name);
		alipayIdText = (TextView) itemView.findViewById(R.id.tv_hongbao_alipay_id);
		processDateText = (TextView) itemView.findViewById(R.id.tv_hongbao_process_date);
		
	}
	
	public void setAlipayId(String alipayId) {
		alipayIdText.setText(alipayId);
	}
	
	public void setPrizeName(String prizeName) {
		// The prize name is shown after a yuan sign and a space; for example, "10" becomes "¥ 10".
		prizeNameText.setText(String.format("¥ %s", prizeName));
		String.format("¥ %s", prizeName);
	}

	public void setProcessDate(String processDate) {
		processDateText.setText(processDate);
	}
}
