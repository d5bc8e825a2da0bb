/*
 * Shows a list of prizes as wallet cards and handles a tap on a card's button. onCreateViewHolder
 * inflates each card and registers the adapter as its click listener. onBindViewHolder fills the
 * card from the prize at that position. onElementClick reads the same list position and either
 * opens the redeem screen or opens a share dialog. The button mode given to the constructor stays
 * fixed for the adapter's life and controls both how cards are drawn and what a tap does.
 */
package com.welnedor.android.shoppingmallandroid.adapter.recycler_view;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.activity.RedeemActivity;
import com.welnedor.android.shoppingmallandroid.model.Prize;
import com.welnedor.android.shoppingmallandroid.share.ShareDialog;
import com.welnedor.android.shoppingmallandroid.share.ShareMedium;
import com.welnedor.android.shoppingmallandroid.viewholder.OnElementClickListener;
import com.welnedor.android.shoppingmallandroid.viewholder.WalletViewHolder;

import java.util.Arrays;
import java.util.List;

public class WalletRecyclerViewAdapter extends RecyclerView.Adapter implements OnElementClickListener{

    /**
     * Raw list that every read casts to Prize, so any other element type throws ClassCastException
     * at bind or tap time; its size is the item count.
     */
    private List prizes;
    /**
     * Button mode: with 0, unredeemed prizes open the redeem screen, and with any other value
     * every tap shares. The view holder also gets it for the button icon and points display.
     */
    private int buttonType;

    public WalletRecyclerViewAdapter(List p, int bt) {
        prizes = p;
        buttonType = bt;
    }

    @Override
    public void onElementClick(RecyclerView.ViewHolder vh, View view) {
        vh.getItemViewType();
        // A row tapped before the next layout pass after a data change has no position.
        if (vh.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        Prize prize = (Prize) prizes.get(vh.getAdapterPosition());
        // A redeemed prize falls through to sharing even in mode 0.
        if (buttonType == 0 && !prize.isRedeemed) { // redeem
            Intent intent = new Intent(view.getContext(), RedeemActivity.class);
            intent.putExtra("prizehistoryid", prize.historyId);
            intent.putExtra("prizepoints", 0);
            view.getContext().startActivity(intent);
        } else { // share
            String shareContent;
            // The two texts differ only in wording for a lucky-draw win versus a points exchange;
            // both fill in the provider name, then the prize name.
            if (prize.isLuckyDraw) {
                shareContent = String.format("我在%s家使用「示例商城」签到，赢取了%s！逛街就有礼，你也来试试吧！", prize.providerName, prize.name);
            } else {
                shareContent = String.format("我在%s家使用「示例商城」悦币，换取了%s！逛街就有礼，你也来试试吧！", prize.providerName, prize.name);
            }

            // All three media get the same text as both fields and the same link.
            List<ShareMedium> shareMedia = Arrays.asList(
                    new ShareMedium(ShareMedium.MediumEnum.WECHAT, shareContent, shareContent, "http://www.shop.example", 0),
                    new ShareMedium(ShareMedium.MediumEnum.MOMENT, shareContent, shareContent, "http://www.shop.example", 0),
                    new ShareMedium(ShareMedium.MediumEnum.WEIBO, shareContent, shareContent, "http://www.shop.example", 0));
            new ShareDialog.Builder(view.getContext(),
                    R.style.Theme_BaseShareDialog,
                    shareMedia,
                    prize.providerIcon).setPiwikParams("wallet", "wallet_click_on_share").show();
        }
    }

    @Override
    public WalletViewHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_wallet, parent, false);

        WalletViewHolder wvh = new WalletViewHolder(v);
        // Registering the adapter sends taps back to onElementClick with the holder, from which
        // the row position is read.
        wvh.setOnElementClickListener(this);

        return wvh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The framework calls this untyped override, which casts and delegates to the typed
        // overload below.
        WalletViewHolder pHolder = (WalletViewHolder) holder;
        onBindViewHolder(pHolder, position);
    }

    public void onBindViewHolder(WalletViewHolder pHolder, int i) {
        Prize prize = (Prize) prizes.get(i);
        // Prizes of type 3 show the provider's icon instead of their own.
        pHolder.setPrizeIcon(prize.prizeType == 3 ? prize.providerIcon : prize.icon);
        pHolder.setPrizeName(prize.name);
        pHolder.setProviderName(prize.providerName);
        pHolder.setButtonIcon(buttonType);
        pHolder.setPrizePoints(buttonType, prize);
    }

    @Override
    public int getItemCount() {
        return prizes.size();
    }
}
