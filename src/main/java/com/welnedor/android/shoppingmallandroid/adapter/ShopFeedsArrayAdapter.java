/*
 * Binds each shop feed to a list row: title, subtitle and date, a like heart tinted from a locally
 * stored flag, a share icon, and a mosaic of one to five image tiles chosen by the number of image
 * ids. getView builds two URLs per image id from the feed's format string. The typed form is shown
 * in the tiles, and the "_fs_" form goes into an intent for ZoomImageActivity that is passed to
 * each tile's click listener. A lone image may be swapped for a portrait layout once its bitmap
 * loads. The shared share list and like flag are refilled on each bind, and static accessors
 * expose them to code holding an adapter reference, such as the listener objects it passes itself
 * to.
 */
package com.welnedor.android.shoppingmallandroid.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.activity.ZoomImageActivity;
import com.welnedor.android.shoppingmallandroid.model.ShopFeeds;
import com.welnedor.android.shoppingmallandroid.share.ShareMedium;
import com.welnedor.android.shoppingmallandroid.utility.AppDataManager;
import com.welnedor.android.shoppingmallandroid.utility.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.FeedFavouriteClickListener;
import unnamed.FeedShareClickListener;
import unnamed.FeedMosaicPosition0ClickListener;
import unnamed.FeedMosaicPosition1ClickListener;
import unnamed.FeedMosaicPosition2ClickListener;
import unnamed.FeedMosaicPosition3ClickListener;
import unnamed.FeedMosaicPosition4ClickListener;

/**
 * The items are ShopFeeds objects; getView and getItemId cast each entry of feeds to that type.
 */
public class ShopFeedsArrayAdapter extends ArrayAdapter {
    private Context context;
    private int itemLayoutResource;
    private LayoutInflater inflater;
    /**
     * The same list is given to the superclass, and row positions index into it directly.
     */
    private List feeds;
    /**
     * After the first bind it holds three share entries, rebuilt for one feed at a time.
     */
    private List shareMediums = new ArrayList();
    /**
     * Reassigned on every bind, so it reflects the feed of the row bound last, not any particular
     * row.
     */
    private boolean fakeLiked;
    /**
     * Set on each bind to the mosaic layout for that row and added to the row after the URL loop;
     * being a field, the next bind overwrites it.
     */
    private View imageLayout;

    public static List getFeeds(ShopFeedsArrayAdapter adapter) {
        return adapter.feeds;
    }

    public static boolean setFakeLiked(ShopFeedsArrayAdapter adapter, boolean fakeLiked) {
        adapter.fakeLiked = fakeLiked;
        return fakeLiked;
    }

    public static boolean isFakeLiked(ShopFeedsArrayAdapter adapter) {
        return adapter.fakeLiked;
    }

    public static Context getContext(ShopFeedsArrayAdapter adapter) {
        return adapter.context;
    }

    public static List getShareMediums(ShopFeedsArrayAdapter adapter) {
        return adapter.shareMediums;
    }

    public ShopFeedsArrayAdapter(Context context, int itemLayoutResource, List feeds) {
        super(context, itemLayoutResource, feeds);
        this.itemLayoutResource = itemLayoutResource;
        this.context = context;
        this.feeds = feeds;
        // The context must be an AppCompatActivity; any other Context makes this cast throw
        // ClassCastException.
        inflater = (((AppCompatActivity) this.context).getLayoutInflater());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            inflater = (((AppCompatActivity) this.context).getLayoutInflater());
            // Inflated against the parent to get its layout params but not attached; the list
            // attaches the returned row itself.
            convertView = inflater.inflate(itemLayoutResource, parent, false);
        }

        TextView feedTitle = (TextView) convertView.findViewById(R.id.shop_feeds_title);
        TextView feedSubTitle = (TextView) convertView.findViewById(R.id.shop_feeds_sub_title);
        TextView feedDate = (TextView) convertView.findViewById(R.id.shop_feeds_date);
        TextView feedResourceName = (TextView) convertView.findViewById(R.id.feed_resource_name);
        // The resource name is hidden in every row of this list.
        feedResourceName.setVisibility(View.INVISIBLE);
        ImageView feedFavourite = (ImageView) convertView.findViewById(R.id.shop_feeds_favourite);
        ImageView feedShare = (ImageView) convertView.findViewById(R.id.share_icon);

        feedFavourite.setColorFilter(context.getResources().getColor(R.color.share_icon_color));
        feedShare.setColorFilter(context.getResources().getColor(R.color.share_icon_color));

        ShopFeeds feedObj = (ShopFeeds) feeds.get(position);

        // The stored like flag is keyed by the feed id as a string, so id 42 looks up "42".
        fakeLiked = AppDataManager.getInstance().getFakeFeedLike(String.valueOf(feedObj.feedId));

        // Liked feeds get the heart color and others the share-icon color, multiplied over the
        // icon.
        feedFavourite.setColorFilter(fakeLiked ? (context.getResources().getColor(R.color.feed_heart)):(context.getResources().getColor(R.color.share_icon_color)), android.graphics.PorterDuff.Mode.MULTIPLY);
        // The listener receives this adapter, the row position and this row's heart view.
        feedFavourite.setOnClickListener(new FeedFavouriteClickListener(this, position, feedFavourite));
        final ShopFeeds shareFeed = feedObj;
        final FeedShareClickListener shareListener = new FeedShareClickListener(this);
        // Refills the share list for this row's feed before delegating, because by tap time other
        // rows may have been bound and left their own feed's entries in it.
        feedShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fillShareMediums(shareFeed);
                shareListener.onClick(v);
            }
        });

        LinearLayout feedsImageLayout = (LinearLayout) convertView.findViewById(R.id.shop_feed_image_layout);
        feedTitle.setText(feedObj.title);
        feedSubTitle.setText(feedObj.subtitle);
        feedDate.setText(feedObj.date);
        ImageView firstImage = null;
        ImageView secondImage = null;
        ImageView thirdImage = null;
        ImageView fourthImage = null;
        ImageView fifthImage = null;
        List mosaicImageViews = new ArrayList();

        // Rows are recycled, so the previous feed's mosaic must be removed before a new one is
        // built.
        feedsImageLayout.removeAllViews();
        // The feed itself is the tag; the background loader below compares it by identity to tell
        // whether the row still shows this feed.
        feedsImageLayout.setTag(feedObj);
        // Without ids, null or empty, the one-image layout is shown but the URL loop never runs,
        // so the view stays empty and the zoom intent gets an empty list.
        if (feedObj.imageIds == null || feedObj.imageIds.length == 0) {
            imageLayout = inflater.inflate(R.layout.feeds_image_mosaic_one_image, feedsImageLayout, false);
            mosaicImageViews.clear();
            firstImage = (ImageView) imageLayout.findViewById(R.id.mosaic_image0);
            mosaicImageViews.add(firstImage);
        } else if (feedObj.imageIds.length == 1) {
            imageLayout = inflater.inflate(R.layout.feeds_image_mosaic_one_image, feedsImageLayout, false);
            mosaicImageViews.clear();
            firstImage = (ImageView) imageLayout.findViewById(R.id.mosaic_image0);
            mosaicImageViews.add(firstImage);
        } else if (feedObj.imageIds.length == 2) {
            imageLayout = inflater.inflate(R.layout.feeds_image_mosaic_two_images, feedsImageLayout, false);
            mosaicImageViews.clear();
            firstImage = (ImageView) imageLayout.findViewById(R.id.mosaic_image0);
            secondImage = (ImageView) imageLayout.findViewById(R.id.mosaic_image1);
            mosaicImageViews.add(firstImage);
            mosaicImageViews.add(secondImage);
        } else if (feedObj.imageIds.length == 3) {
            imageLayout = inflater.inflate(R.layout.feeds_image_mosaic_three_images, feedsImageLayout, false);
            mosaicImageViews.clear();
            firstImage = (ImageView) imageLayout.findViewById(R.id.mosaic_image0);
            secondImage = (ImageView) imageLayout.findViewById(R.id.mosaic_image1);
            thirdImage = (ImageView) imageLayout.findViewById(R.id.mosaic_image2);
            mosaicImageViews.add(firstImage);
            mosaicImageViews.add(secondImage);
            mosaicImageViews.add(thirdImage);
        } else if (feedObj.imageIds.length == 4) {
            imageLayout = inflater.inflate(R.layout.feeds_image_mosaic_four_images, feedsImageLayout, false);
            mosaicImageViews.clear();
            firstImage = (ImageView) imageLayout.findViewById(R.id.mosaic_image0);
            secondImage = (ImageView) imageLayout.findViewById(R.id.mosaic_image1);
            thirdImage = (ImageView) imageLayout.findViewById(R.id.mosaic_image2);
            fourthImage = (ImageView) imageLayout.findViewById(R.id.mosaic_image3);
            mosaicImageViews.add(firstImage);
            mosaicImageViews.add(secondImage);
            mosaicImageViews.add(thirdImage);
            mosaicImageViews.add(fourthImage);
        } else {
            // Five or more ids share this layout, and only the first five get tiles.
            imageLayout = inflater.inflate(R.layout.feeds_image_mosaic_five_images, feedsImageLayout, false);
            mosaicImageViews.clear();
            firstImage = (ImageView) imageLayout.findViewById(R.id.mosaic_image0);
            secondImage = (ImageView) imageLayout.findViewById(R.id.mosaic_image1);
            thirdImage = (ImageView) imageLayout.findViewById(R.id.mosaic_image2);
            fourthImage = (ImageView) imageLayout.findViewById(R.id.mosaic_image3);
            fifthImage = (ImageView) imageLayout.findViewById(R.id.mosaic_image4);
            mosaicImageViews.add(firstImage);
            mosaicImageViews.add(secondImage);
            mosaicImageViews.add(thirdImage);
            mosaicImageViews.add(fourthImage);
            mosaicImageViews.add(fifthImage);
        }

        String feed_image_format = feedObj.feed_image_format;
        List<String> imageUrls = new ArrayList<String>();
        for( int i = 0; feedObj.imageIds != null && i< feedObj.imageIds.length; i++) {
            // Each URL takes the id and swaps medium for large, then {type} is filled in. For a
            // format "x/{image_id}_{type}_medium.jpg", id 7 and three ids, imageUrl becomes
            // "x/7_t2_large.jpg" for the tile, while the zoom list gets "x/7_fs_large.jpg".
            String imageUrl = feed_image_format.replace("{image_id}", String.valueOf(feedObj.imageIds[i])).replace("medium", "large");
            // The type follows the mosaic: with fewer than four ids all are t2, four ids give t2
            // to the first two and t1 to the rest, and five or more give t2 only to the first.
            if (feedObj.imageIds.length < 4) {
                imageUrl = imageUrl.replace("{type}", "t2");
                // Adding at index i appends, since the list already holds exactly i entries.
                imageUrls.add(i, imageUrl.replace("_t2_", "_fs_"));
            } else if (feedObj.imageIds.length == 4) {
                if (i<2) {
                    imageUrl = imageUrl.replace("{type}", "t2");
                    imageUrls.add(i, imageUrl.replace("_t2_", "_fs_"));
                } else {
                    imageUrl = imageUrl.replace("{type}", "t1");
                    imageUrls.add(i, imageUrl.replace("_t1_", "_fs_"));
                }
            } else {
                if (i==0) {
                    imageUrl = imageUrl.replace("{type}", "t2");
                    imageUrls.add(i, imageUrl.replace("_t2_", "_fs_"));
                } else {
                    imageUrl = imageUrl.replace("{type}", "t1");
                    imageUrls.add(i, imageUrl.replace("_t1_", "_fs_"));
                }

            }

            // A lone image's bitmap is fetched in the background. Once loaded, the row switches to
            // the portrait layout when its height exceeds 1.25 times its width: 400x600 gives
            // 500 < 600, so portrait; 400x480 stays landscape. A row bound to another feed by then
            // is left alone.
            if( feedObj.imageIds.length == 1) {
                // Final copies let the callback check which feed and layout it was started for,
                // even after the row has been recycled.
                final ShopFeeds boundFeed = feedObj;
                final ImageView landscapeImage = firstImage;
                final LinearLayout rowImageLayout = feedsImageLayout;
                // Runs alongside the displayImage call below for the same URL; this load only
                // decides the portrait swap.
                ImageLoader.getInstance().loadImage(imageUrl, Utility.displayImageOptions, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap feedsBitmap) {
                        // Returns without change when the row now holds another feed, when the
                        // load gave no bitmap, or when the image isn't tall enough.
                        if (rowImageLayout.getTag() != boundFeed || feedsBitmap == null
                                || (feedsBitmap.getWidth()*1.25) >= feedsBitmap.getHeight()) {
                            return;
                        }
                        View portraitLayout = inflater.inflate(R.layout.feeds_image_mosaic_one_image_portrait, rowImageLayout, false);
                        ImageView portraitImage = (ImageView) portraitLayout.findViewById(R.id.mosaic_image0);
                        portraitImage.setImageBitmap(feedsBitmap);
                        // Taps go to the landscape image's listener, set below.
                        portraitImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                landscapeImage.performClick();
                            }
                        });
                        // Drops the landscape mosaic and shows only the portrait one; the detached
                        // landscape view still receives the forwarded clicks.
                        rowImageLayout.removeAllViews();
                        rowImageLayout.addView(portraitLayout);
                    }
                });
            }
            // Tiles exist for at most five ids; a sixth or later id still gets a zoom URL but no
            // tile.
            if (i < mosaicImageViews.size())
                ImageLoader.getInstance().displayImage(imageUrl, (ImageView)mosaicImageViews.get(i), Utility.displayImageOptions);
        }

        // A bitmap from the memory cache has already put the portrait layout in, and it stays.
        if (feedsImageLayout.getChildCount() == 0)
            feedsImageLayout.addView(imageLayout);

        // One intent serves all tiles, holding every zoom URL plus the feed's texts and id.
        Intent intent = new Intent(context, ZoomImageActivity.class);
        intent.putStringArrayListExtra("ImagesList", (ArrayList<String>) imageUrls);
        intent.putExtra("Title", feedObj.title);
        intent.putExtra("Subtitle", feedObj.subtitle);
        intent.putExtra("Date", feedObj.date);
        // The resource name is sent empty for every feed.
        intent.putExtra("ResourceName", "");
        intent.putExtra("FeedId", feedObj.feedId);
        // Only the tiles the chosen layout provides are non-null, so a two-image feed wires only
        // the first two listeners.
        if (firstImage != null)
            firstImage.setOnClickListener(new FeedMosaicPosition0ClickListener(this, intent));
        if (secondImage != null)
            secondImage.setOnClickListener(new FeedMosaicPosition1ClickListener(this, intent));
        if (thirdImage != null)
            thirdImage.setOnClickListener(new FeedMosaicPosition2ClickListener(this, intent));
        if (fourthImage != null)
            fourthImage.setOnClickListener(new FeedMosaicPosition3ClickListener(this, intent));
        if (fifthImage != null)
            fifthImage.setOnClickListener(new FeedMosaicPosition4ClickListener(this, intent));

        // Cleared and refilled on every bind and on every share tap, so it always holds three
        // entries built from the feed bound or shared last.
        fillShareMediums(feedObj);

        return convertView;
    }

    /**
     * Builds the three share entries from the feed's title and subtitle with a fixed link; it is
     * used both on bind and on share tap.
     */
    private void fillShareMediums(ShopFeeds feed) {
        shareMediums.clear();
        shareMediums.add(new ShareMedium(ShareMedium.MediumEnum.WECHAT, feed.title, feed.subtitle, "http://www.mallapp.example", 0));
        shareMediums.add(new ShareMedium(ShareMedium.MediumEnum.MOMENT, feed.title, feed.subtitle, "http://www.mallapp.example", 0));
        shareMediums.add(new ShareMedium(ShareMedium.MediumEnum.WEIBO, feed.title, feed.subtitle, "http://www.mallapp.example", 0));
    }

    @Override
    public long getItemId (int position) {
        // Row ids are the feed ids, so they follow the feed rather than its position.
        ShopFeeds shopFeeds = (ShopFeeds) feeds.get(position);
        return (long)shopFeeds.feedId;
    }
}
