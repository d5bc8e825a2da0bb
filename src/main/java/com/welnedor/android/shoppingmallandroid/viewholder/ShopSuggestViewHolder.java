/*
 * Binds a suggested shop, taken from a suggestion feed or from a bare Provider, to a row. The row
 * shows a name, the summed points and a banner, plus share and like icons and a parent name in
 * layouts that have them. Clicks go through onClick to the element listener, which can call back
 * into the click methods. These all read provider, and the redirect and parent ones also read
 * feed, so setContents(Feeds) must run before them. Like state is kept in AppDataManager under the
 * banner URL, and the parent mall id comes from setParent.
 */
package com.welnedor.android.shoppingmallandroid.viewholder;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.activity.MallPageActivity;
import com.welnedor.android.shoppingmallandroid.activity.ShopPageActivity;
import com.welnedor.android.shoppingmallandroid.model.Feeds;
import com.welnedor.android.shoppingmallandroid.model.Provider;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikActionDelegate;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikParams;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikTracker;
import com.welnedor.android.shoppingmallandroid.share.ShareDialog;
import com.welnedor.android.shoppingmallandroid.share.ShareMedium;
import com.welnedor.android.shoppingmallandroid.utility.AppDataManager;
import com.welnedor.android.shoppingmallandroid.utility.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;

public class ShopSuggestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ElementClickable {
    private TextView nameView;
    private ImageView bannerView;
    private TextView pointsView;
    private TextView parentView;
    private ImageView likeIcon;
    private View holderView;
    private Provider provider;
    private Feeds feed;
    private PiwikActionDelegate piwikDelegate = PiwikTracker.getInstance();
    private OnElementClickListener elementClickListener;
    private int mallId;//use for parent view to mall page

    public ShopSuggestViewHolder(View view) {
        super(view);
        holderView = view;
        nameView = ((TextView) holderView.findViewById(R.id.name_text_view));
        pointsView = ((TextView) holderView.findViewById(R.id.suggest_points_text_view));
        bannerView = ((ImageView) holderView.findViewById(R.id.banner_image_view));
        // Share, like and parent views exist only in some layouts. When one is missing,
        // findViewById returns null and the NullPointerException from wiring it is swallowed, so
        // those fields can stay null; a missing parent view also leaves the share and like icons
        // unwired.
        try {
            ImageView shareIcon = (ImageView) holderView.findViewById(R.id.share_icon);
            likeIcon = (ImageView) holderView.findViewById(R.id.like_icon);
            parentView = ((TextView) holderView.findViewById(R.id.resource_name_text_view));
            parentView.setOnClickListener(this);
            shareIcon.setOnClickListener(this);
            likeIcon.setOnClickListener(this);
        } catch (Exception ignored){}
        // The banner is wired outside the try, so it is clickable in every layout.
        bannerView.setOnClickListener(this);
    }

    /**
     * Sets both provider and feed from the suggestion feed, so every click method can run
     * afterwards.
     */
    public void setContents(Feeds feed) {
        this.provider = feed.suggestionProvider;
        this.feed = feed;
        nameView.setText(feed.suggestionProvider.name);
        // The two counts are added as numbers before the label is appended, so 30 and 20 show as
        // "50" followed by the label.
        pointsView.setText(feed.suggestionProvider.points + feed.suggestionProvider.loyaltyPoints + "悦币");
        ImageLoader.getInstance().displayImage(feed.suggestionProvider.bannerSuggestion, bannerView, Utility.displayImageOptions);
        // In layouts with a like icon, the icon is red when the banner URL is stored as liked and
        // untinted otherwise.
        if (likeIcon != null) {
            if (AppDataManager.getInstance().getFakeFeedLike(feed.suggestionProvider.bannerSuggestion)) likeIcon.setColorFilter(holderView.getResources().getColor(R.color.red_e70012), PorterDuff.Mode.MULTIPLY);
            else likeIcon.clearColorFilter();
        }
    }

    /**
     * Sets only provider; feed and the like icon keep their previous state, so the redirect and
     * parent clicks still need an earlier setContents(Feeds).
     */
    public void setContents(Provider provider) {
        this.provider = provider;
        nameView.setText(provider.name);
        pointsView.setText(provider.points + provider.loyaltyPoints + "悦币");
        ImageLoader.getInstance().displayImage(provider.bannerSuggestion, bannerView, Utility.displayImageOptions);
    }

    /**
     * Needs a layout that has the resource-name view; mallId stays 0 until this is called.
     */
    public void setParent(int parentId, String parentName) {
        this.mallId = parentId;
        parentView.setText(parentName);
    }

    @Override
    public void onClick(View v) {
        performElementClick(elementClickListener, v);
    }


    public View getHolderView() {
        return holderView;
    }

    /**
     * Records a page entry built from the suggestion provider id, the resource type label,
     * provider.id and the feed title, then opens the shop page for provider.id.
     */
    public void clickOnRedirectShop() {
        PiwikTracker.getInstance().pageEnter(holderView.getContext(), "/feedlist" + "/recommend" + "/suggestion-" + feed.suggestionProvider.id + "-" + (PiwikParams.FEED_RESOURCE_TYPE(feed.resourceType)) + "-" + (provider.id) + "/" + feed.title+ "/" + "inapp"
                , "/feedlist" + "/recommend" + "/" + feed.title +  "/" + "inapp");
        Intent intent = new Intent(holderView.getContext(), ShopPageActivity.class);
        intent.putExtra("SHOP_ID", provider.id);
        holderView.getContext().startActivity(intent);

    }

    /**
     * Always tracks under the feedlist names; the shared title and text come from the provider's
     * name and description.
     */
    public void clickOnShare() {
        piwikDelegate.trackClick("feedlist", "feedlist_click_on_share", "popup", 0);

        ShareDialog.Builder builder = new ShareDialog.Builder(holderView.getContext(), R.style.Theme_BaseShareDialog,
                Arrays.asList(
                        new ShareMedium(ShareMedium.MediumEnum.WECHAT, provider.name, provider.description, "http://www.mall-app.example", 0),
                        new ShareMedium(ShareMedium.MediumEnum.MOMENT, provider.name, provider.description,  "http://www.mall-app.example", 0),
                        new ShareMedium(ShareMedium.MediumEnum.WEIBO, provider.name, provider.description, "http://www.mall-app.example", 0)

                ), provider.icon);
        builder.setPiwikParams("feedlist", "feedlist_click_on_share").show();
    }

    /**
     * Toggles the like flag stored under the banner URL. An unliked icon has its filter cleared
     * rather than tinted gray, and the method needs likeIcon to exist.
     */
    public void clickOnLike() {
        boolean liked = !AppDataManager.getInstance().getFakeFeedLike(provider.bannerSuggestion);
        piwikDelegate.trackClick("feedlist", "feedlist_click_on_favourite", liked ? "on" : "off", 0);
        AppDataManager.getInstance().setFakeFeedLike(provider.bannerSuggestion, liked);
        if (liked) likeIcon.setColorFilter(holderView.getResources().getColor(R.color.red_e70012), PorterDuff.Mode.MULTIPLY);
        else likeIcon.clearColorFilter();
    }

    /**
     * The tracked path uses the feed's parent resource id, while the mall page opened afterwards
     * gets mallId from setParent.
     */
    public void clickOnParentButton() {
        PiwikTracker.getInstance().pageEnter(holderView.getContext(), "/feedlist" + "/recommend" + "/suggestion-" + feed.suggestionProvider.id + "-" + (PiwikParams.FEED_RESOURCE_TYPE(feed.resourceType)) + "-" + (feed.feedParent.resourceId) + "/" + feed.title+ "/" + "parent"
                , "/feedlist" + "/recommend" + "/" + feed.title + "/" + "parent");
        Intent intent = new Intent(holderView.getContext(), MallPageActivity.class);
        intent.putExtra("MALL_ID", mallId);
        holderView.getContext().startActivity(intent);
    }


    @Override
    public void setOnElementClickListener(OnElementClickListener listener) {
        if (listener != null) {
            this.elementClickListener = listener;
        }
    }

    @Override
    public boolean performElementClick(OnElementClickListener listener, View view) {
        if (listener != null && view != null) {
            listener.onElementClick(this, view);
            return true;
        }
        return false;
    }
    /**
     * Valid only after a setContents call has set provider.
     */
    public int getShopId() {
        return provider.id;
    }

}
