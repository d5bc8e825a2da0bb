/*
 * Renders a mixed feed in which each Feeds item's type field picks the row kind, and any
 * unrecognised type is shown as an empty placeholder. getItemViewType, onCreateViewHolder,
 * onBindViewHolder and onElementClick all switch on that same number: 1 builds a FeedViewHolder, 2
 * a ShopSuggestViewHolder, 3 a CouponFeedViewHolder and 4 a ShopFeedViewHolder. The adapter
 * registers as click listener on those four kinds. In onElementClick it routes each tap to a
 * holder method chosen by the tapped view's id. Shop feed rows also queue a height update after
 * binding.
 */
package com.welnedor.android.shoppingmallandroid.adapter.recycler_view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.model.Feeds;
import com.welnedor.android.shoppingmallandroid.viewholder.CouponFeedViewHolder;
import com.welnedor.android.shoppingmallandroid.viewholder.FeedViewHolder;
import com.welnedor.android.shoppingmallandroid.viewholder.OnElementClickListener;
import com.welnedor.android.shoppingmallandroid.viewholder.ShopFeedViewHolder;
import com.welnedor.android.shoppingmallandroid.viewholder.ShopSuggestViewHolder;

import java.util.List;

import unnamed.FeedEmptyViewHolder;
import unnamed.FeedItemHeightUpdater;

public class FeedRecyclerViewAdapter extends RecyclerView.Adapter implements OnElementClickListener {

    private List feeds;

    public int adapterHeight;
    private int selectedIndex = -1;

    /**
     * Given to every ShopFeedViewHolder at construction. The other holder kinds do not receive it.
     */
    private String parentPage;


    public FeedRecyclerViewAdapter (List feeds, String parentPage) {
        this.feeds = feeds;
        this.parentPage = parentPage;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {

        RecyclerView.ViewHolder holder = null;

        // viewType comes from getItemViewType, which returns the feed's type field. Each case
        // inflates its own row layout and wires this adapter as the click listener.
        switch ( viewType ) {

            case 1:

                FeedViewHolder feedViewHolder = new FeedViewHolder( LayoutInflater.from (parent.getContext()).inflate( R.layout.row_feeds, parent, false ) );
                feedViewHolder.setOnElementClickListener(this);
                holder = feedViewHolder;
                break;

            case 2:
                ShopSuggestViewHolder shopSuggestViewHolder = new ShopSuggestViewHolder(LayoutInflater.from(parent.getContext()).inflate( R.layout.row_shop_suggest_feeds, parent, false));
                shopSuggestViewHolder.setOnElementClickListener(this);
                holder = shopSuggestViewHolder;
                break;

            case 3:
                View view = LayoutInflater.from ( parent.getContext() ).inflate( R.layout.row_coupon_feeds, parent, false );
                CouponFeedViewHolder couponFeedViewHolder = new CouponFeedViewHolder(view);
                couponFeedViewHolder.setOnElementClickListener(this);
                holder = couponFeedViewHolder;
                break;

            case 4:
                view = LayoutInflater.from ( parent.getContext() ).inflate( R.layout.row_shop_feeds, parent, false );
                ShopFeedViewHolder shopFeedViewHolder = new ShopFeedViewHolder(view, parentPage);
                shopFeedViewHolder.setOnElementClickListener(this);
                holder = shopFeedViewHolder;
                break;

            // Any type outside 1 to 4 lands here and gets the empty-tab layout. The placeholder
            // holder receives this adapter through its constructor rather than through
            // setOnElementClickListener.
            default:
                view = LayoutInflater.from (parent.getContext()).inflate(R.layout.view_tabs_empty, parent, false);
                holder = new FeedEmptyViewHolder(this, view);
                break;

        }

        return holder;

    }


    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, final int position) {

        // The holder's type decides which cast is made. It came from the same feed's type field
        // when the holder was created, so the two agree for a holder bound at its own position.
        int type = holder.getItemViewType();

        Feeds feed = (Feeds) feeds.get( position );

        switch ( type ) {

            case 1:
                ( (FeedViewHolder) holder ).setFeed ( feed );
                break;

            case 3:
                ( (CouponFeedViewHolder) holder ).setCouponFeed ( feed );
                break;

            case 2:
                ( (ShopSuggestViewHolder) holder ).setContents(feed);
                ( (ShopSuggestViewHolder) holder ).setParent( feed.feedParent.resourceId, feed.feedParent.resourceName );
                // Shop suggestion rows also receive the parent resource id and name from
                // feedParent, so a type 2 feed must carry a non-null feedParent.
                break;

            case 4:
                ( (ShopFeedViewHolder) holder ).setFeed( feed );
                ( (ShopFeedViewHolder) holder ).itemView.post( new FeedItemHeightUpdater(this, holder) );
                // The height update is queued on the row's view rather than run inline. It
                // therefore runs after binding returns, once the row can reflect its new content.
                break;

            default:
                // do nothing
                break;

        }

    }


    @Override
    public int getItemCount() {

        return feeds.size();

    }


    @Override
    public void onElementClick(RecyclerView.ViewHolder holder, View view) {

        Feeds feed = null;

        // Only type 1 checks for NO_POSITION and reads the feed from the list. The other types
        // call holder methods without touching the list here.
        switch ( holder.getItemViewType() ) {

            case 1:

                // A row tapped before the next layout pass after a data change has no position.
                if ( holder.getAdapterPosition() == RecyclerView.NO_POSITION ) break;
                feed = (Feeds) feeds.get( holder.getAdapterPosition() );

                // Taps are dispatched by the id of the view that was hit inside the row.
                switch ( view.getId() ) {

                    case R.id.iv_feed_like:
                        ( (FeedViewHolder) holder ).clickOnLike();
                        break;

                    case R.id.iv_feed_share:
                        ( (FeedViewHolder) holder ).clickOnShare();
                        break;

                    // The parent's name follows the parent resource, while a tap elsewhere follows
                    // the feed's own resource.
                    case R.id.tv_coupon_provider:
                        ( (FeedViewHolder) holder ).clickOnRedirectApp( feed.feedParent.resourceType, feed.feedParent.resourceId );
                        break;

                    default:

                        // A redirectType of 1 opens a web view. Any other value opens the feed's
                        // own resource in the app; for example, redirectType 2 calls
                        // clickOnRedirectApp with feed.resourceType and feed.resourceId.
                        if ( feed.defaultFeed.redirectType == 1)
                            ( (FeedViewHolder) holder ).clickOnRedirectWebView();
                        else
                            ( (FeedViewHolder) holder ).clickOnRedirectApp( feed.resourceType, feed.resourceId );
                        break;

                }
                break;

            case 3:

                // In a coupon feed row, only the share icon, the provider text and the coupon area
                // trigger actions, and other views are ignored.
                switch ( view.getId() ) {

                    case R.id.iv_feed_share:
                        ( (CouponFeedViewHolder) holder ).clickOnShare();
                        break;

                    case R.id.tv_coupon_provider:
                        ( (CouponFeedViewHolder) holder ).clickOnParentButton();
                        break;

                    case R.id.rl_feed_coupon:
                        ( (CouponFeedViewHolder) holder ).clickOnCouponFeed();
                        break;

                    default:
                        break;

                }

                break;

            case 2:

                // In a shop suggestion row, four view ids map to like, share, parent and shop
                // redirect, and any other view does nothing.
                switch ( view.getId() ) {

                    case R.id.like_icon:
                        ( (ShopSuggestViewHolder) holder ).clickOnLike();
                        break;

                    case R.id.share_icon:
                        ( (ShopSuggestViewHolder) holder ).clickOnShare();
                        break;

                    case R.id.resource_name_text_view:
                        ( (ShopSuggestViewHolder) holder ).clickOnParentButton();
                        break;

                    case R.id.banner_image_view:
                        ( (ShopSuggestViewHolder) holder ).clickOnRedirectShop();
                        break;

                    default:
                        break;
                }
                break;

            case 4:

                // In a shop feed row, every view other than the like and share icons opens the
                // parent.
                switch ( view.getId() ) {

                    case R.id.like_icon:
                        ( (ShopFeedViewHolder) holder ).clickOnLike();
                        break;

                    case R.id.share_icon:
                        ( (ShopFeedViewHolder) holder ).clickOnShare();
                        break;

                    default:
                        ( (ShopFeedViewHolder) holder ).clickOnParentButton();
                        break;

                }

                break;

            default:
                break;

        }

    }


    @Override
    public int getItemViewType(int position) {

        // This type field drives every switch in the adapter: 1 to 4 select a real row kind, and
        // any other value selects the placeholder.
        return ( (Feeds) feeds.get( position ) ) .type;

    }

}
