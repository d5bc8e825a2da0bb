/*
 * Binds one shop feed entry to a list row. setFeed fills the text views, picks a mosaic layout of
 * one to five image slots by the number of image ids, builds each image URL and loads the images
 * into the slots. It wires every slot to a listener that gets a shared intent carrying all URLs
 * and the feed's details. Taps on the text, share and like views go through onClick to the element
 * listener, which can call back into clickOnShare, clickOnLike or clickOnParentButton; each of
 * these reads the feed stored by setFeed, so setFeed must run first. Like state lives in
 * AppDataManager under the feed id, and pagePath picks the tracking names through trackingName.
 */
package com.welnedor.android.shoppingmallandroid.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.activity.ShopPageActivity;
import com.welnedor.android.shoppingmallandroid.activity.ZoomImageActivity;
import com.welnedor.android.shoppingmallandroid.model.Feeds;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikActionDelegate;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikParams;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikTracker;
import com.welnedor.android.shoppingmallandroid.share.ShareDialog;
import com.welnedor.android.shoppingmallandroid.share.ShareMedium;
import com.welnedor.android.shoppingmallandroid.utility.AppDataManager;
import com.welnedor.android.shoppingmallandroid.utility.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.FeedMosaicFirstClickListener;
import unnamed.FeedMosaicSecondClickListener;
import unnamed.FeedMosaicThirdClickListener;
import unnamed.FeedMosaicFourthClickListener;
import unnamed.FeedMosaicFifthClickListener;

public class ShopFeedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ElementClickable {

    /**
     * Gives code outside the class the context captured in the constructor; it is the item view's
     * context, which setFeed casts to an activity.
     */
    public static Context contextOf(ShopFeedViewHolder holder) {
        return holder.context;
    }
    /**
     * These tags are keys passed to trackingName; parentTag is also put directly into the page
     * path built by clickOnParentButton.
     */
    private final String shareTag = "share";
    private final String likeTag = "like";
    private final String parentTag = "parent";
    private final String mosaicTag = "mosaic";
    private ImageView likeIcon;
    private TextView titleView;
    private TextView subtitleView;
    private TextView dateView;
    private TextView resourceNameView;
    private LinearLayout imageContainer;
    /**
     * Starts as the row's item view, but setFeed replaces it with the inflated image-mosaic
     * layout, and the single-image callback can replace it again with the taller layout;
     * getHolderView returns whichever is current.
     */
    View holderView;

    private Feeds feed;
    /**
     * Copied from the feed's parent resource id in setFeed and sent as SHOP_ID when the parent
     * name is tapped.
     */
    private int shopId;
    private PiwikActionDelegate piwikDelegate = PiwikTracker.getInstance();
    /**
     * Receives every click that onClick forwards; while it is unset those clicks do nothing.
     */
    private OnElementClickListener elementClickListener;
    /**
     * Selects the tracking names in trackingName and starts the page path in clickOnParentButton;
     * it must not be null, because a switch on a null String throws NullPointerException.
     */
    private String pagePath;
    private Context context;

    public ShopFeedViewHolder(View view, String pagePath) {
        super(view);
        this.holderView =view;
        context = holderView.getContext();
        this.pagePath = pagePath;
        // The share icon is kept only as a local, because after its tint and listener are set here
        // nothing else reads it.
        ImageView shareIcon = (ImageView) holderView.findViewById(R.id.share_icon);
        likeIcon = (ImageView) holderView.findViewById(R.id.like_icon);
        titleView = (TextView) holderView.findViewById(R.id.title_text_view);
        subtitleView = (TextView) holderView.findViewById(R.id.subtitle_text_view);
        dateView = (TextView) holderView.findViewById(R.id.date_text_view);
        resourceNameView = (TextView) holderView.findViewById(R.id.resource_name_text_view);
        imageContainer = (LinearLayout) holderView.findViewById(R.id.image_container);

        // The title is clipped to one line and the subtitle to two, each ending in an ellipsis.
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setMaxLines(2);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);

        // Both icons start light gray; applyLike later turns the like icon red or back to gray
        // with the same MULTIPLY mode.
        likeIcon.setColorFilter(context.getResources().getColor(R.color.item_light_gray), PorterDuff.Mode.MULTIPLY);
        shareIcon.setColorFilter(context.getResources().getColor(R.color.item_light_gray), PorterDuff.Mode.MULTIPLY);

        // Image slots are not wired here, since setFeed inflates new ones for each feed.
        shareIcon.setOnClickListener(this);
        likeIcon.setOnClickListener(this);
        titleView.setOnClickListener(this);
        subtitleView.setOnClickListener(this);
        dateView.setOnClickListener(this);
        resourceNameView.setOnClickListener(this);
    }

    /**
     * Holders are recycled, so each call clears the previous mosaic and rebuilds the slots rather
     * than reusing the old slot views.
     */
    public void setFeed(Feeds feed) {
        this.feed = feed;

        titleView.setText(feed.title);
        subtitleView.setText(feed.subtitle);
        dateView.setText(feed.shopFeed.date);
        resourceNameView.setText(feed.feedParent.resourceName);
        shopId = feed.feedParent.resourceId;
        // The cast requires the item view to have been inflated with an AppCompatActivity context;
        // any other context throws ClassCastException.
        AppCompatActivity host = (AppCompatActivity) context;
        LayoutInflater inflater = host.getLayoutInflater();
        ImageView firstImage=null, secondImage=null, thirdImage=null, fourthImage=null, fifthImage=null;
        List<ImageView> imageViews = new ArrayList<>();
        // Drops the mosaic of whatever feed this holder showed before.
        imageContainer.removeAllViews();

        // Null or empty ids get the one-slot layout, and the loop below loads nothing into it.
        if (feed.shopFeed.imageIds == null || feed.shopFeed.imageIds.length == 0) {
            holderView = inflater.inflate(R.layout.feed_image_container_1, imageContainer, false);

            imageViews.clear();
            firstImage = (ImageView) holderView.findViewById(R.id.image_view_1);
            imageViews.add(firstImage);
        } else if (feed.shopFeed.imageIds.length == 1) {
            holderView = inflater.inflate(R.layout.feed_image_container_1, imageContainer, false);
            imageViews.clear();
            firstImage = (ImageView) holderView.findViewById(R.id.image_view_1);
            imageViews.add(firstImage);
        } else if (feed.shopFeed.imageIds.length == 2) {
            holderView = inflater.inflate(R.layout.feed_image_container_2, imageContainer, false);
            imageViews.clear();
            firstImage = (ImageView) holderView.findViewById(R.id.image_view_1);
            secondImage = (ImageView) holderView.findViewById(R.id.image_view_2);
            imageViews.add(firstImage);
            imageViews.add(secondImage);
        } else if (feed.shopFeed.imageIds.length == 3) {
            holderView = inflater.inflate(R.layout.feed_image_container_3, imageContainer, false);
            imageViews.clear();
            firstImage = (ImageView) holderView.findViewById(R.id.image_view_1);
            secondImage = (ImageView) holderView.findViewById(R.id.image_view_2);
            thirdImage = (ImageView) holderView.findViewById(R.id.image_view_3);
            imageViews.add(firstImage);
            imageViews.add(secondImage);
            imageViews.add(thirdImage);
        } else if (feed.shopFeed.imageIds.length == 4) {
            holderView = inflater.inflate(R.layout.feed_image_container_4, imageContainer, false);
            imageViews.clear();
            firstImage = (ImageView) holderView.findViewById(R.id.image_view_1);
            secondImage = (ImageView) holderView.findViewById(R.id.image_view_2);
            thirdImage = (ImageView) holderView.findViewById(R.id.image_view_3);
            fourthImage = (ImageView) holderView.findViewById(R.id.image_view_4);
            imageViews.add(firstImage);
            imageViews.add(secondImage);
            imageViews.add(thirdImage);
            imageViews.add(fourthImage);
        } else {
            // Five or more ids all share this five-slot layout; for example, seven ids give five
            // slots here and seven URLs in the loop below.
            holderView = inflater.inflate(R.layout.feed_image_container_5, imageContainer, false);
            imageViews.clear();
            firstImage = (ImageView) holderView.findViewById(R.id.image_view_1);
            secondImage = (ImageView) holderView.findViewById(R.id.image_view_2);
            thirdImage = (ImageView) holderView.findViewById(R.id.image_view_3);
            fourthImage = (ImageView) holderView.findViewById(R.id.image_view_4);
            fifthImage = (ImageView) holderView.findViewById(R.id.image_view_5);
            imageViews.add(firstImage);
            imageViews.add(secondImage);
            imageViews.add(thirdImage);
            imageViews.add(fourthImage);
            imageViews.add(fifthImage);
        }

        // Each URL is built from this shared template by plain token replacement, and a token the
        // template lacks is left unchanged.
        String feed_image_format = com.welnedor.android.shoppingmallandroid.model.Feeds.feed_image_format;
        List<String> imageList = new ArrayList<>();

        // The null check inside the condition ends the loop at once for a feed without ids.
        for (int i = 0; feed.shopFeed.imageIds != null && i < feed.shopFeed.imageIds.length; i++) {
            // The id fills the template, then every occurrence of "medium" becomes "large".
            String format1 = feed_image_format.replace("{image_id}", String.valueOf(feed.shopFeed.imageIds[i]));
            format1 = format1.replace("medium","large");
            String url = "";
            // The type is chosen by id count: below four ids every image gets t2; with exactly
            // four, the first two get t2 and the last two t1; with five or more, only the first
            // gets t2. The resulting "_t2_" or "_t1_" is then rewritten to "_fs_". Example: six
            // ids give t2, t1, t1, t1, t1, t1.
            if (feed.shopFeed.imageIds.length < 4) {
                url = format1.replace("{type}", "t2");
                url = url.replace("_t2_", "_fs_");
                // Inserting at index i appends, because every pass adds exactly one URL, so i
                // always equals the list's current size.
                imageList.add(i, url);
            } else if (feed.shopFeed.imageIds.length == 4) {
                if (i < 2) {
                    url = format1.replace("{type}", "t2");
                    url = url.replace("_t2_", "_fs_");
                    imageList.add(i, url);
                }
                else {
                    url = format1.replace("{type}", "t1");
                    url = url.replace("_t1_", "_fs_");
                    imageList.add(i, url);
                }
            } else {
                if (i == 0) {
                    url = format1.replace("{type}", "t2");
                    url = url.replace("_t2_", "_fs_");
                    imageList.add(i, url);
                }
                else {
                    url = format1.replace("{type}", "t1");
                    url = url.replace("_t1_", "_fs_");
                    imageList.add(i, url);
                }
            }
            // With a single image, the bitmap is loaded in the background so it can be measured.
            // If height exceeds 1.25 × width, the taller layout replaces holderView once loaded,
            // provided the holder still shows this feed. For example, 400×600 gives 500 < 600,
            // which switches layouts. Clicks on the new view forward to the first slot.
            if (feed.shopFeed.imageIds.length == 1) {
                // The anonymous listener can read these locals only because they are final copies.
                final Feeds boundFeed = feed;
                final ImageView shortImage = firstImage;
                final LayoutInflater tallInflater = inflater;
                ImageLoader.getInstance().loadImage(url, Utility.displayImageOptions, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap downloadBitmap) {
                        if (ShopFeedViewHolder.this.feed != boundFeed || downloadBitmap == null
                                || downloadBitmap.getWidth() * 1.25 >= downloadBitmap.getHeight()) {
                            return;
                        }
                        View shortView = holderView;
                        holderView = tallInflater.inflate(R.layout.feed_image_container_1_2times_higher, imageContainer, false);
                        ImageView tallImage = (ImageView) holderView.findViewById(R.id.image_view_1);
                        tallImage.setImageBitmap(downloadBitmap);
                        tallImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shortImage.performClick();
                            }
                        });
                        // A bitmap from the memory cache arrives before the short layout is added,
                        // and the add after the loop then adds the tall one instead.
                        if (shortView.getParent() != null) {
                            imageContainer.removeAllViews();
                            imageContainer.addView(holderView);
                        }
                    }
                });
            }

            // Loads image i into slot i asynchronously; ids past the fifth have no slot, so their
            // URLs go only to imageList.
            if (i < imageViews.size()) {
                ImageLoader.getInstance().displayImage(url, imageViews.get(i), Utility.displayImageOptions);
            }
        }
        // The single-image case may later swap in a taller layout once its bitmap is measured.
        imageContainer.addView(holderView);

        // A single intent is shared by all slot listeners. It holds every URL, including those
        // without a slot, plus the title, subtitle, date, parent name, parent id and feed id.
        final Intent intent = new Intent(context,ZoomImageActivity.class);
        intent.putStringArrayListExtra("ImagesList",(ArrayList<String>) imageList);
        intent.putExtra("Title",feed.title);
        intent.putExtra("Subtitle",feed.subtitle);
        intent.putExtra("Date",feed.shopFeed.date);
        intent.putExtra("ResourceName",feed.feedParent.resourceName);
        intent.putExtra("ResourceId",feed.feedParent.resourceId);
        intent.putExtra("FeedId",feed.shopFeed.id);

        // Each slot gets its own listener type, built with this holder and the shared intent; the
        // null checks skip slots the chosen layout does not have.
        if (firstImage !=null) firstImage.setOnClickListener(new FeedMosaicFirstClickListener(this, intent));
        if (secondImage != null) secondImage.setOnClickListener(new FeedMosaicSecondClickListener(this, intent));
        if (thirdImage != null) thirdImage.setOnClickListener(new FeedMosaicThirdClickListener(this, intent));
        if (fourthImage != null) fourthImage.setOnClickListener(new FeedMosaicFourthClickListener(this, intent));
        if (fifthImage != null) fifthImage.setOnClickListener(new FeedMosaicFifthClickListener(this, intent));

        // Reads the stored like flag for this feed id and reapplies it, so the rebound row shows
        // the right tint; the write inside applyLike stores the same value back.
        applyLike(AppDataManager.getInstance().getFakeFeedLike(String.valueOf(feed.shopFeed.id)));
    }

    @Override
    public void onClick(View v) {
        performElementClick(elementClickListener, v);
    }


    /**
     * Tracks the tap under the name for pagePath, then opens a share dialog with three media. Each
     * medium carries the feed's title and subtitle, a fixed link and the parent resource's icon.
     * The dialog itself is given the feedlist tracking pair.
     */
    public void clickOnShare() {
        piwikDelegate.trackClick(pagePath, trackingName(pagePath, shareTag), "popup", 0);

        ShareDialog.Builder builder = new ShareDialog.Builder(context, R.style.Theme_BaseShareDialog,
                Arrays.asList(
                        new ShareMedium(ShareMedium.MediumEnum.WECHAT, feed.title, feed.subtitle, "http://www.mall-app.example", 0),
                        new ShareMedium(ShareMedium.MediumEnum.MOMENT, feed.title, feed.subtitle,  "http://www.mall-app.example", 0),
                        new ShareMedium(ShareMedium.MediumEnum.WEIBO, feed.title, feed.subtitle, "http://www.mall-app.example", 0)
                ), feed.feedParent.resourceIcon);
        builder.setPiwikParams("feedlist", "feedlist_click_on_share").show();
    }

    /**
     * Toggles the stored flag, so a feed stored as liked becomes unliked and the reverse; the new
     * state is tracked as "on" or "off" and shown on the icon.
     */
    public void clickOnLike() {
        boolean liked = !AppDataManager.getInstance().getFakeFeedLike(String.valueOf(feed.shopFeed.id));
        piwikDelegate.trackClick(pagePath, trackingName(pagePath, likeTag), liked ? "on" : "off", 0);
        applyLike(liked);
    }

    /**
     * Stores the flag under the feed id as a string, then tints the like icon red when liked and
     * light gray otherwise.
     */
    private void applyLike(boolean liked) {
        AppDataManager.getInstance().setFakeFeedLike(String.valueOf(feed.shopFeed.id), liked);
        likeIcon.setColorFilter(liked ? context.getResources().getColor(R.color.red_e70012) : context.getResources().getColor(R.color.item_light_gray), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Records a page entry built from pagePath, the feed id, the resource type label, the parent
     * resource id, the title and "parent". For pagePath "mall", feed id 12, resource id 7 and
     * title "Sale" it reads "mall/tenantfeeds/tenant-12-<type>-7/Sale/parent". It then opens the
     * shop page for shopId.
     */
    public void clickOnParentButton() {
        PiwikTracker.getInstance().pageEnter(holderView.getContext(), pagePath + "/tenantfeeds/tenant-" + feed.shopFeed.id + "-" + PiwikParams.FEED_RESOURCE_TYPE(feed.resourceType) + "-" + feed.feedParent.resourceId + "/" + feed.title + "/" + parentTag
                , "/feedlist" + "/tenantfeeds" + "/" + feed.title+ "/" + parentTag);
        Intent intent = new Intent(context, ShopPageActivity.class);
        intent.putExtra("SHOP_ID", shopId);
        context.startActivity(intent);
    }

    /**
     * After setFeed this is the current mosaic layout, not the row's item view.
     */
    public View getHolderView () {
        return holderView;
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


    // cases fall through: a tag not matched for one page is looked up under the next page's names
    private static String trackingName(String pagePath, String tag) {
        // For example, ("mall", "share") gives "mall_click_on_tenant_feed_share". ("feedlist",
        // "parent") matches nothing under feedlist, runs on into the mall block and gives
        // "mall_click_on_tenant_feed_parent". ("provider", "parent") and any other page give an
        // empty string.
        switch (pagePath) {
            case "feedlist":
                switch (tag) {
                    case "share":
                        return "feedlist_click_on_share";
                    case "like":
                        return "feedlist_click_on_favourite";
                    case "mosaic":
                        return "feedlist_click_on_feed_mosaic";
                }
            case "mall":
                switch (tag) {
                    case "share":
                        return "mall_click_on_tenant_feed_share";
                    case "like":
                        return "mall_click_on_feed_favourite";
                    case "mosaic":
                        return "mall_click_on_feed_mosaic";
                    case "parent":
                        return "mall_click_on_tenant_feed_parent";
                }
            case "provider":
                switch (tag) {
                    case "share":
                        return "provider_click_on_feed_share";
                    case "like":
                        return "provider_click_on_feed_favourite";
                    case "mosaic":
                        return "provider_click_on_feed_mosaic";
                }
        }
        return "";
    }
}
