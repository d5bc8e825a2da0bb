/*
 * Fills a block of up to eight shop tiles from a provider list. Each tile is a LinearLayout whose
 * first three children are the icon, the name and the points text. The constructor caches the
 * tiles by index in a SparseArray, in the same order as shopViewIds. setContents chooses how many
 * slots to use, and setCertainContent fills or hides one slot. onShopsClick maps a clicked tile's
 * id back to a provider index and opens ShopPageActivity. It reads the list stored by setContents,
 * so that call has to come first.
 */
package com.welnedor.android.shoppingmallandroid.viewholder;

import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.activity.ShopPageActivity;
import com.welnedor.android.shoppingmallandroid.model.Provider;
import com.welnedor.android.shoppingmallandroid.utility.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;
import java.util.List;

public class MallShopsViewHolder {

    private View rootView;
    private TextView amountText;
    private RelativeLayout headerLayout;
    private LinearLayout shopsContainer;
    /**
     * Maps a slot index from 0 to 7 to its tile layout; index i holds the view whose id is
     * shopViewIds.get(i).
     */
    private SparseArray shopLayouts;
    private List providers;

    /**
     * Equals the number of ids in shopViewIds; the constructor and setOnClickListener loops index
     * both collections with it.
     */
    private final static int maxShops = 8;
    private static List shopViewIds = Arrays.asList(
            R.id.malllist_item_shop1,
            R.id.malllist_item_shop2,
            R.id.malllist_item_shop3,
            R.id.malllist_item_shop4,
            R.id.malllist_item_shop5,
            R.id.malllist_item_shop6,
            R.id.malllist_item_shop7,
            R.id.malllist_item_shop8
    );


    public MallShopsViewHolder(View itemView){
        shopLayouts = new SparseArray(maxShops);

        rootView = itemView;

        amountText = (TextView) rootView.findViewById(R.id.malllist_item_shops_amount_textView);
        headerLayout = (RelativeLayout) rootView.findViewById(R.id.myshops_view);
        shopsContainer = (LinearLayout)rootView.findViewById(R.id.malllist_item_shops_container);

        for(int i = 0; i < maxShops; ++i){
            LinearLayout shopLayout = (LinearLayout)rootView.findViewById((int)shopViewIds.get(i));
            shopLayouts.append(i, shopLayout);
        }
    }

    /**
     * The same listener goes on the header and on all eight tiles, whether they are visible or
     * not.
     */
    public void setOnClickListener(View.OnClickListener listener){
        headerLayout.setOnClickListener(listener);
        for(int i = 0; i < maxShops; ++i)
            ((ViewGroup)shopLayouts.get(i)).setOnClickListener(listener);
    }

    public void onShopsClick(View v) {
        int id = v.getId();
        // The isClickable test skips tiles that setCertainContent has hidden. The provider index
        // comes from the id's position in the list: a click on the third tile reads
        // providers.get(2).
        if(shopViewIds.contains(id) && v.isClickable()) {
            Intent intent = new Intent(v.getContext(), ShopPageActivity.class);
            intent.putExtra("SHOP_ID",
                    ((Provider) providers.get(shopViewIds.indexOf(id))).id);
            v.getContext().startActivity(intent);
        }
    }

    /**
     * Same rendering as the coupon count: the number is highlighted at size 14 and a fixed shop
     * label is appended.
     */
    public void setShopsAmount(int amount){
        amountText.setText(Utility.colorText(rootView.getContext(),
                Integer.toString(amount), R.color.Highlight, 14));
        amountText.append(" 家商店");
    }

    public void setContents(List<Provider> providerList){
        providers = providerList;
        final int count = providers.size();

        // With no providers, the whole block is hidden. With fewer than five, the container's
        // second child (the lower row) is hidden and four slots are filled; for example, 3
        // providers fill slots 0 to 2 and leave slot 3 invisible. Otherwise all eight slots are
        // used: 6 providers fill slots 0 to 5, and any providers past the eighth are not shown.
        if(count == 0)
            rootView.setVisibility(View.GONE);
        else if(count < 5){
            shopsContainer.getChildAt(1).setVisibility(View.GONE);

            for(int i = 0; i < 4; ++i){
                if(i < count)
                    setCertainContent(i, (Provider) providers.get(i), false);
                else
                    setCertainContent(i, null, true);
            }
        }
        else{
            for(int i = 0; i < maxShops; ++i){
                if(i < count)
                    setCertainContent(i, (Provider) providers.get(i), false);
                else
                    setCertainContent(i, null, true);
            }
        }
    }

    /**
     * When isInvisible is true, the provider is not read and may be null. The tile becomes
     * INVISIBLE, so it keeps its space, and it becomes unclickable, so onShopsClick ignores it.
     */
    public void setCertainContent(int idx, Provider provider, boolean isInvisible){
        LinearLayout shopLayout = (LinearLayout) shopLayouts.get(idx);

        if(!isInvisible) {
            shopLayout.setClickable(true);
            shopLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(provider.icon,
                            (ImageView) shopLayout.getChildAt(0), Utility.displayImageOptions);
            ((TextView) shopLayout.getChildAt(1)).setText(provider.name);

            TextView loyaltyPointsText = (TextView) shopLayout.getChildAt(2);
            // A visited shop takes priority and shows the checked-in label. Next, non-zero points
            // show points plus loyaltyPoints, added as ints before the label is joined, so 10 and
            // 5 print "15". Otherwise the coming-soon label appears. Each branch also sets its own
            // text colour.
            if (provider.isVisited) {
                loyaltyPointsText.setText("已签到");
                loyaltyPointsText.setTextColor(rootView.getResources().getColor(R.color.CheckineAlready));
            }
            else if (provider.points != 0) {
                loyaltyPointsText.setText(provider.points + provider.loyaltyPoints + "悦币");
                loyaltyPointsText.setTextColor(rootView.getResources().getColor(R.color.Highlight));
            }
            else {
                loyaltyPointsText.setText("即将到来");
                loyaltyPointsText.setTextColor(rootView.getResources().getColor(R.color.Highlight));
            }
        }
        else{
            shopLayout.setClickable(false);
            shopLayout.setVisibility(View.INVISIBLE);
        }
    }

    public View getHolderView() {
        return rootView;
    }
}
