package unnamed;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.activity.ShopsCouponsActivity;
import com.welnedor.android.shoppingmallandroid.fragment.MallPageFragment;
import com.welnedor.android.shoppingmallandroid.viewholder.OnElementClickListener;

/*
 * 相应coupons相关的点击操作
 */
public final class MallPageCouponClickListener implements OnElementClickListener {

    final MallPageFragment fragment;

    public MallPageCouponClickListener(MallPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onElementClick(RecyclerView.ViewHolder holder, View v) {
        // The coupons header opens the coupons screen. Every other clicked view goes to the coupons
        // view holder.
        switch(v.getId()){
            case R.id.mycoupons_view:
                // Opens section 1, passing this mall's name and id. The mall must already be
                // loaded when the header is clicked.
                Intent intent = new Intent(fragment.getActivity(), ShopsCouponsActivity.class);
                intent.putExtra("section_number", 1);
                intent.putExtra("MALL_NAME", MallPageFragment.getMall(fragment).name);
                intent.putExtra("MALL_ID", MallPageFragment.getMall(fragment).mallId);
                fragment.startActivity(intent);
                break;
            default:
                MallPageFragment.getCouponsViewHolder(fragment).onCouponsClick(v);
                break;
        }
    }
}
