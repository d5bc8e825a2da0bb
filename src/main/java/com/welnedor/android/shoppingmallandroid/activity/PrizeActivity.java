/*
 * Detail screen for one prize. onCreate reads the prize id from the intent, queues it in the
 * request bundle and installs a PrizeApiResultExecutor. It then binds the views and routes all
 * their clicks here. The static accessors let outside code store the loaded prize and reach the
 * redeem button. processData then tracks the page and fills the views. Clicks open RedeemActivity
 * for the redeem button and the provider's mall or shop page for the other views.
 */
package com.welnedor.android.shoppingmallandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.model.Prize;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikParams;
import com.welnedor.android.shoppingmallandroid.utility.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import unnamed.PrizeApiResultExecutor;

/**
 * An activity representing a single Prize detail screen.
 */
public class PrizeActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Additional info for this prize
     */
    private Prize prize;
    /**
     * Prize id, must be passed as intent data
     */
    private int prizeId;

    private ImageView bannerImage;
    private CircleImageView iconImage;
    private TextView providerNameText;
    private TextView nameText;

    private TextView descriptionText;

    private TextView userPointsText;
    private TextView prizePointsText;
    private TextView conditionText;
    private Button redeemButton;

    /**
     * Static accessor because the field is private and outside code must reach it.
     */
    public static Button getRedeemButton(PrizeActivity activity) {
        return activity.redeemButton;
    }

    /**
     * Stores the prize and returns the same reference for chaining.
     */
    public static Prize setPrize(PrizeActivity activity, Prize prize) {
        activity.prize = prize;
        return prize;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prize);

        // Get prize id from intent
        prizeId = getIntent().getExtras().getInt("PRIZE_ID");

        setPageTag(PrizeActivity.class.getSimpleName());
        // Sent as a string, whereas RedeemActivity puts its id as an int.
        dataRequestInfoBundle.putString("prize_id", Integer.toString(prizeId));
        apiResultExecutor = new PrizeApiResultExecutor(this);

        bannerImage = (ImageView)findViewById(R.id.prize_banner);
        iconImage = (CircleImageView)findViewById(R.id.prize_icon);
        providerNameText = (TextView)findViewById(R.id.prize_provider_name);
        nameText = (TextView)findViewById(R.id.prize_name);
        descriptionText = (TextView)findViewById(R.id.prize_description);
        prizePointsText = (TextView)findViewById(R.id.prize_price_points);
        userPointsText = (TextView)findViewById(R.id.user_points);
        conditionText = (TextView)findViewById(R.id.prize_condition_text);
        redeemButton = (Button)findViewById(R.id.redeem_btn);

        // Caps the provider name at about 8 ems on one line, ellipsized at the end.
        providerNameText.setMaxEms(8);
        providerNameText.setSingleLine(true);
        providerNameText.setEllipsize(TextUtils.TruncateAt.END);

        // Every listed view shares onClick, where anything other than the redeem button falls
        // through to provider navigation.
        bannerImage.setOnClickListener(this);
        iconImage.setOnClickListener(this);
        providerNameText.setOnClickListener(this);
        nameText.setOnClickListener(this);
        descriptionText.setOnClickListener(this);
        prizePointsText.setOnClickListener(this);
        redeemButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void processData() {
        // Tracked here as well as in onResume, because the path needs the loaded prize; before
        // that, setPiwikPageParams leaves the path unchanged.
        setPiwikPageParams();
        piwikPageDelegate.pageEnter(this, piwikPath, piwikTitle);

        if (prize != null) {
            ImageLoader.getInstance().displayImage(prize.banner, bannerImage, Utility.displayImageOptions);
            ImageLoader.getInstance().displayImage(prize.icon, iconImage, Utility.displayImageOptions);
            providerNameText.setText(prize.providerName);
            prizePointsText.setText(String.format(getString(R.string.format_learn_more_point_cost), prize.prizePoints));
            nameText.setText(prize.name);
            descriptionText.setText(prize.description);
            userPointsText.setText(String.format(getString(R.string.format_user_point), prize.userPoints));
            conditionText.setText(prize.prizeCondition);
            setActionBarTitle(prize.name);
            // isAffordable is checked before isSoldOut. Not affordable with userPoints 50 and
            // prizePoints 100 shows the unaffordable text, while userPoints 200 shows the
            // not-available text. An affordable, unsold prize keeps the button as the layout
            // defines it.
            if (!prize.isAffordable) {
                redeemButton.setEnabled(false);
                redeemButton.setText(prize.userPoints < prize.prizePoints ? getString(R.string.prize_unaffordable) : getString(R.string.prize_not_available));
            } else if (prize.isSoldOut) {
                redeemButton.setEnabled(false);
                redeemButton.setText(getString(R.string.prize_sold_out));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Redeem passes the id, the cost and the caller's parentPage on to RedeemActivity. All
        // branches read prize, so clicks are ignored until processData has loaded it.
        if (prize == null) {
            return;
        }
        if (v.getId() == R.id.redeem_btn) {
            Intent intent = new Intent(this, RedeemActivity.class);
            // Lower-case keys match what RedeemActivity.getPrizeId and the parentPage lookup read.
            intent.putExtra("prizeid", prizeId);
            intent.putExtra("prizepoints", prize.prizePoints);
            intent.putExtra("parentPage", getIntent().getStringExtra("parentPage"));
            startActivity(intent);
        } else {
            // A mall redirect wins. Otherwise only a non-mall provider opens its shop page, and a
            // mall provider without a redirect does nothing.
            if (prize.isRedirectMall) {
                Intent intent = new Intent(this, MallPageActivity.class);
                intent.putExtra("MALL_ID", prize.providerId);
                intent.putExtra("IS_CHECKIN", false);
                intent.putExtra("IS_SHOW_MENU", false);
                startActivity(intent);
            } else if (!prize.providerIsMall) {
                Intent intent = new Intent(this, ShopPageActivity.class);
                intent.putExtra("SHOP_ID", prize.providerId);
                intent.putExtra("IS_CHECKIN", false);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void setPiwikPageParams() {
        if (prize != null) {
            // Uses the fixed index PRIZE_TYPE[1] whatever the prize type. Mall "A", provider "B"
            // and name "C" give "/malllist/A/B" + PRIZE_TYPE[1] + "/C", also used as the title.
            piwikPath = "/malllist/" + prize.mallName + "/" + prize.providerName + PiwikParams.Navigation.PRIZE_TYPE[1] + "/" + prize.name;
            piwikTitle = piwikPath;
        }
    }
}
