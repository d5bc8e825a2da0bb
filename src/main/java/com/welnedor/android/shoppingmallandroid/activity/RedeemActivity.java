/*
 * Shows a redeemed prize or coupon, with its QR code and a colored ticket header. onCreate builds
 * the request from the intent, telling a history entry from a new redemption by which id key is
 * present, and installs a RedeemApiResultExecutor. onNewIntent rebuilds the request from the new
 * intent. The static helpers let outside code store the prize, apply a color, show the usage count
 * and reach views. processData then fills the screen, and for non-coupons resets the cached prize
 * list. Tracking paths depend on the prize type and on which page opened this one.
 */
package com.welnedor.android.shoppingmallandroid.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.data.DataManager;
import com.welnedor.android.shoppingmallandroid.model.Prize;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikParams;
import com.welnedor.android.shoppingmallandroid.utility.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import unnamed.RedeemApiResultExecutor;
import unnamed.RedeemImageLoadingListener;
import unnamed.RedeemDialogClickListener;

public class RedeemActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Prize type value treated as a coupon. Coupons show an expiry date, use the "coupon" tracking
     * category and skip the prize-list reset.
     */
    private static int couponType = 3;

    private Prize prize;
    /**
     * Page that opened this screen, forwarded by PrizeActivity; it selects the tracking path.
     */
    private String parentPage;

    private RelativeLayout headerLayout;
    private ImageView qrCodeImage;
    private CircleImageView prizeIconImage;
    private TextView nameText, descriptionText, usageText, expiryText, redirectButton;
    private View colorOverlayView, conditionContainer;
    private RelativeLayout conditionLayout;

    public static int getCouponType() {
        return couponType;
    }

    public static Prize getPrize(RedeemActivity activity) {
        return activity.prize;
    }

    public static Prize setPrize(RedeemActivity activity, Prize prize) {
        activity.prize = prize;
        return prize;
    }

    /**
     * Both overloads end in applyColor. The string form is parsed by Color.parseColor, which
     * accepts values such as "#FF0000" and throws IllegalArgumentException on an unknown format.
     */
    public static void applyColorValue(RedeemActivity activity, int colorInt) {
        activity.applyColor(colorInt);
    }

    public static void applyColorValue(RedeemActivity activity, String colorString) {
        activity.applyColor(Color.parseColor(colorString));
    }

    /**
     * Needs the prize to be set. It replaces the text, then appends the usage count in the
     * Highlight color at size 14, followed by the trailing words.
     */
    public static void showUsageCount(RedeemActivity activity) {
        activity.usageText.setText("已有 ");
        activity.usageText.append(Utility.colorText(activity, Integer.toString(activity.prize.usage), R.color.Highlight, 14));
        activity.usageText.append(" 人使用");
    }

    public static TextView getUsageText(RedeemActivity activity) {
        return activity.usageText;
    }

    public static CircleImageView getPrizeIconImage(RedeemActivity activity) {
        return activity.prizeIconImage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);

        // Get prize id from intent
        setPageTag(RedeemActivity.class.getSimpleName());
        // prize_type here is a boolean telling whether this is a history entry, not the numeric
        // prize type.
        dataRequestInfoBundle.putBoolean("prize_type", isHistoryPrize());
        dataRequestInfoBundle.putInt("prize_id", getPrizeId());
        // Read once here, and not refreshed by onNewIntent.
        parentPage = getIntent().getStringExtra("parentPage");
        apiResultExecutor = new RedeemApiResultExecutor(this);

        qrCodeImage = (ImageView)findViewById(R.id.qr_code_image);
        prizeIconImage = (CircleImageView)findViewById(R.id.prize_icon);
        nameText = (TextView)findViewById(R.id.prize_name);
        descriptionText = (TextView)findViewById(R.id.prize_description);
        expiryText = (TextView)findViewById(R.id.expiry_date);
        usageText = (TextView)findViewById(R.id.usage_text);
        // Kept local because only its click matters.
        TextView conditionButton = (TextView)findViewById(R.id.condition_text);
        redirectButton = (TextView)findViewById(R.id.provider_name);
        colorOverlayView = (View)findViewById(R.id.color_overlay_view);
        conditionContainer = (View) findViewById(R.id.condition_container);
        headerLayout = (RelativeLayout)findViewById(R.id.qr_code_header_layout);
        conditionLayout = (RelativeLayout)findViewById(R.id.condition_layout);

        redirectButton.setOnClickListener(this);
        conditionButton.setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so isHistoryPrize and getPrizeId read the new extras when the
        // bundle is rebuilt for the next onStart request.
        setIntent(intent);
        dataRequestInfoBundle.putBoolean("prize_type", isHistoryPrize());
        dataRequestInfoBundle.putInt("prize_id", getPrizeId());
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void processData() {
        setPiwikPageParams();
        piwikPageDelegate.pageEnter(this, piwikPath, piwikTitle);

        // Reads prize without a null check, so setPrize must run before processData.
        nameText.setText(prize.name);
        descriptionText.setText(prize.description);
        // The icon loads asynchronously, and the listener receives this activity so the loaded
        // image can be applied later.
        ImageLoader.getInstance().loadImage(prize.icon, new RedeemImageLoadingListener(this));
        // For a shop provider, mall "M" and provider "S" show "M - S"; a mall provider shows just
        // "M".
        redirectButton.setText(prize.providerIsMall ? prize.mallName : prize.mallName + " - " + prize.providerName);
        setActionBarTitle(prize.name);

        if (prize.prizeType == couponType) {
            expiryText.setText("有效期至：" + prize.expiryDate);
            expiryText.setVisibility(View.VISIBLE);
        } else {
            expiryText.setVisibility(View.GONE);
        }

        if (prize.qrCodeString != null && prize.qrCodeString.length() > 0) {
            // 300 dp in pixels, capped at 800. At 2x density that gives 600, and at 3x, 900 is cut
            // to 800.
            final int size = Math.min(Utility.dpToPixel(this, 300), 800);
            Utility.displayQRCode(prize.qrCodeString, size, qrCodeImage);
        }

        // A null or empty condition hides both the container and the layout.
        if (prize.prizeCondition == null || prize.prizeCondition.isEmpty()) {
            conditionContainer.setVisibility(View.GONE);
            conditionLayout.setVisibility(View.GONE);
        } else {
            conditionContainer.setVisibility(View.VISIBLE);
            conditionLayout.setVisibility(View.VISIBLE);
        }

        if (prize.prizeType != couponType) {
            // Non-coupon redemptions reset the locally cached prize list data.
            DataManager.getInstance().resetPrizeListLocalDataAfterRedeem();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.provider_name) {
            // Same order as PrizeActivity: a mall redirect first, then a non-mall provider; a mall
            // provider without a redirect does nothing. CLEAR_TOP with SINGLE_TOP reuses an
            // existing instance of the target in the task instead of stacking another one.
            if (prize.isRedirectMall) {
                if (prize.prizeType == couponType) {
                    piwikActionDelegate.trackClick("coupon", "coupon_click_to_redirect", "mall", 0);
                } else {
                    piwikActionDelegate.trackClick("prize", "prize_click_to_redirect", "mall", 0);
                }
                Intent intent = new Intent(this, MallPageActivity.class);
                intent.putExtra("MALL_ID", prize.providerId);
                intent.putExtra("IS_CHECKIN", false);
                intent.putExtra("IS_SHOW_MENU", false);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else if (!prize.providerIsMall) {
                if (prize.prizeType == couponType) {
                    piwikActionDelegate.trackClick("coupon", "coupon_click_to_redirect", "provider", 0);
                } else {
                    piwikActionDelegate.trackClick("prize", "prize_click_to_redirect", "provider", 0);
                }
                Intent intent = new Intent(this, ShopPageActivity.class);
                intent.putExtra("SHOP_ID", prize.providerId);
                intent.putExtra("IS_CHECKIN", false);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }

        } else if (v.getId() == R.id.condition_text){
            // prizeType is 1-based here, so type 3 reads PRIZE_TYPE[2]. The page enter is tracked
            // even when no condition dialog follows.
            String piwikPathStr = "/malllist/" + prize.mallName + "/" + prize.providerName
                    + PiwikParams.Navigation.PRIZE_TYPE[prize.prizeType - 1] + "/" + prize.name + "/redeem/conditions";

            piwikPageDelegate.pageEnter(this, piwikPathStr, piwikPathStr);

            if (prize.prizeCondition != null && !prize.prizeCondition.isEmpty()) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle("使用须知").setMessage(prize.prizeCondition)
                        .setPositiveButton("返回", new RedeemDialogClickListener(this));
                alertDialog.show();
            }
        }
    }

    private void applyColor(int colorInt) {
        // MULTIPLY tints the ticket drawable by the color. mutate() gives this drawable its own
        // state so other uses of the same resource stay untinted. The header gets the flat color.
        PorterDuffColorFilter filter = new PorterDuffColorFilter(colorInt, PorterDuff.Mode.MULTIPLY);
        Drawable drawable = getResources().getDrawable(R.drawable.ticket);
        drawable.mutate().setColorFilter(filter);
        colorOverlayView.setBackground(drawable);
        headerLayout.setBackgroundColor(colorInt);
    }

    /**
     * A history entry is recognized only by the presence of the "prizehistoryid" key; getExtras
     * must not be null.
     */
    public boolean isHistoryPrize() {
        return getIntent().getExtras().containsKey("prizehistoryid");
    }

    public int getPrizeId() {
        Bundle bundle = getIntent().getExtras();
        // With "prizehistoryid" = 7 present this returns 7 even if "prizeid" is also set;
        // otherwise it returns "prizeid", or 0 when that key is absent.
        return isHistoryPrize() ? bundle.getInt("prizehistoryid") : bundle.getInt("prizeid");
    }

    @Override
    protected void setPiwikPageParams() {
        // Both values are required; otherwise piwikPath and piwikTitle keep their earlier values.
        if (prize != null && parentPage != null) {
            if (parentPage.equals("/malllist")) {
                piwikPath = "/malllist/" + prize.mallName + "/" + prize.providerName + PiwikParams.Navigation.PRIZE_TYPE[prize.prizeType - 1] + "/" + prize.name + "/redeem";
                piwikTitle = piwikPath;
            } else if (parentPage.equals(PiwikParams.Navigation.PRIZE_LIST_TABS[1])) {
                piwikPath = "/prizelist" + PiwikParams.Navigation.PRIZE_LIST_TABS[1] + "/" + prize.providerName + "-" + prize.name;
                piwikTitle = piwikPath;

                String piwikPathStr = "/malllist/" + prize.mallName + "/" + prize.providerName
                        + PiwikParams.Navigation.PRIZE_TYPE[prize.prizeType - 1] + "/" + prize.name + "/redeem";

                piwikPageDelegate.pageEnter(this, piwikPathStr, piwikPathStr);
            } else if (parentPage.equals(PiwikParams.Navigation.PRIZE_LIST_TABS[0])) {
                String piwikPathStr = "/malllist/" + prize.mallName + "/" + prize.providerName
                        + PiwikParams.Navigation.PRIZE_TYPE[prize.prizeType - 1] + "/" + prize.name + "/redeem";
                piwikPageDelegate.pageEnter(this, piwikPathStr, piwikPathStr);
            }
        }
    }
}
