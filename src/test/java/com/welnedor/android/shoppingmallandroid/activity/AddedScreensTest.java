package com.welnedor.android.shoppingmallandroid.activity;

import static com.welnedor.android.shoppingmallandroid.MallSession.await;
import static com.welnedor.android.shoppingmallandroid.MallSession.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.sina.weibo.sdk.api.share.WeiboShareAPI;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.welnedor.android.shoppingmallandroid.MallSession;
import com.welnedor.android.shoppingmallandroid.MallSession.Reply;
import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.data.api.ApiDataManager;
import com.welnedor.android.shoppingmallandroid.fragment.FeedsFragment;
import com.welnedor.android.shoppingmallandroid.fragment.TenantFeedsFragment;
import com.welnedor.android.shoppingmallandroid.fragment.WalletUnredeemedFragment;
import com.welnedor.android.shoppingmallandroid.model.Feeds;
import com.welnedor.android.shoppingmallandroid.model.User;
import com.welnedor.android.shoppingmallandroid.share.ShareMedium;
import com.welnedor.android.shoppingmallandroid.utility.AppConstants;
import com.welnedor.android.shoppingmallandroid.utility.AppDataManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The jobs of the screens written from their callers: wallet, profile, web page, zoomed images,
 * Weibo share, register with its SMS step and the hot feeds tab, each started as its caller
 * starts it, against the replacement mall server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class AddedScreensTest {
    private MallSession mall;
    private final ApiDataManager api = ApiDataManager.getInstance();
    private final AppDataManager session = AppDataManager.getInstance();

    @Before
    public void startServer() throws Exception {
        mall = new MallSession();
    }

    @After
    public void stopServer() {
        mall.stop();
        SsoHandler.outcome = SsoHandler.SUCCESS;
        WeiboShareAPI.posts.clear();
    }

    private static <T extends Fragment> T fragment(android.support.v4.app.FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
            if (fragment != null) {
                T child = fragment(fragment.getChildFragmentManager(), type);
                if (child != null) return child;
            }
        }
        return null;
    }

    @Test
    public void walletListsMyPrizeAndItsRowOpensTheRedeemScreen() throws Exception {
        mall.logIn(MallSession.SHOPPER);
        Reply redeemed = new Reply();
        api.prizesRedeem(session.getUserId(), session.getUserToken(), 1, redeemed);
        ok(redeemed);

        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        await(() -> {
            WalletUnredeemedFragment tab = fragment(wallet.getSupportFragmentManager(), WalletUnredeemedFragment.class);
            return tab != null && tab.getView() != null
                    && ((RecyclerView) tab.getView().findViewById(R.id.rv_wallet)).getChildCount() == 1;
        });
        WalletUnredeemedFragment tab = fragment(wallet.getSupportFragmentManager(), WalletUnredeemedFragment.class);
        View row = ((RecyclerView) tab.getView().findViewById(R.id.rv_wallet)).getChildAt(0);
        assertEquals("炸酱面一份", ((TextView) row.findViewById(R.id.card_tv_prize_name)).getText().toString());

        row.performClick();
        Intent started = shadowOf(wallet).getNextStartedActivity();
        assertEquals(RedeemActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getIntExtra("prizehistoryid", 0) > 0);
    }

    @Test
    public void profileEditReachesTheServerAndIsShownAgain() throws Exception {
        mall.logIn(MallSession.SHOPPER);
        UserActivity profile = Robolectric.buildActivity(UserActivity.class).setup().get();
        TextView name = (TextView) profile.findViewById(R.id.tv_user_name);
        await(() -> "测试用户".equals(name.getText().toString()));

        profile.findViewById(R.id.rl_username).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.set_missing_info_dialog_name_edittext)).setText("新名字");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "新名字".equals(name.getText().toString()));

        Reply me = new Reply();
        api.usersMe(session.getUserId(), session.getUserToken(), "", me);
        assertEquals("新名字", ((User) ok(me).valueObject).username);
    }

    @Test
    public void webFeedPageLoadsItsUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", mall.server.baseUrl() + "feed/1").putExtra("title", "京华双十二");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = (WebView) page.findViewById(R.id.webview);
        assertEquals(mall.server.baseUrl() + "feed/1", shadowOf(webView).getLastLoadedUrl());
        assertEquals("京华双十二", page.getSupportActionBar().getTitle());
    }

    @Test
    public void zoomOpensAtTheTappedImageSwipesOnAndItsShopNameOpensTheShop() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZoomImageActivity.class)
                .putStringArrayListExtra("ImagesList", new ArrayList<>(Arrays.asList("drawable://1", "drawable://2", "drawable://3")))
                .putExtra("Title", "新品上市").putExtra("Subtitle", "炸酱面套餐").putExtra("Date", "2026-12-01")
                .putExtra("ResourceName", "京味小馆").putExtra("ResourceId", 101).putExtra("SelectedImagePosition", 1);
        ZoomImageActivity zoom = Robolectric.buildActivity(ZoomImageActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) ((android.view.ViewGroup) zoom.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());

        View page = pager.getChildAt(pager.getChildCount() - 1);
        page.findViewById(R.id.feed_resource_name).performClick();
        Intent shop = shadowOf(zoom).getNextStartedActivity();
        assertEquals(ShopPageActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(101, shop.getIntExtra("SHOP_ID", 0));
    }

    private static Intent weiboShare() {
        return new Intent(RuntimeEnvironment.getApplication(), WeiboActivity.class)
                .putExtra("title", "悦逛签到").putExtra("description", "我在京华购物中心签到").putExtra("url", "http://www.mall-app.example");
    }

    @Test
    public void weiboShareSignsInPostsAndTellsTheShareDialog() throws Exception {
        final List<Intent> statuses = new ArrayList<>();
        IntentFilter filter = new IntentFilter(AppConstants.ShareStatus.SUCCESS.getStatusAction());
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                statuses.add(intent);
            }
        }, filter);

        WeiboActivity weibo = Robolectric.buildActivity(WeiboActivity.class, weiboShare()).setup().get();
        await(() -> weibo.isFinishing());
        assertEquals(1, WeiboShareAPI.posts.size());
        assertEquals("悦逛签到", WeiboShareAPI.posts.get(0)[0]);
        assertEquals("http://www.mall-app.example", WeiboShareAPI.posts.get(0)[2]);
        assertEquals(1, statuses.size());
        assertEquals(ShareMedium.MediumEnum.WEIBO, statuses.get(0).getSerializableExtra("medium_type"));
    }

    @Test
    public void cancelledWeiboSignInClosesWithoutPosting() throws Exception {
        SsoHandler.outcome = SsoHandler.CANCEL;
        WeiboActivity weibo = Robolectric.buildActivity(WeiboActivity.class, weiboShare()).setup().get();
        await(() -> weibo.isFinishing());
        assertTrue(WeiboShareAPI.posts.isEmpty());
    }

    @Test
    public void registerSendsTheCodeAndTheSmsStepLogsTheNewUserInToTheProfileSetup() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.phone_edittext)).setText("13800000099");
        register.findViewById(R.id.privacy_protocol_checkbox).performClick();
        register.findViewById(R.id.register_next_button).performClick();
        await(() -> shadowOf(register).peekNextStartedActivity() != null);
        Intent smsStep = shadowOf(register).getNextStartedActivity();
        assertEquals(VerifySMSActivity.class.getName(), smsStep.getComponent().getClassName());
        assertEquals("8613800000099", smsStep.getStringExtra("FULL_PHONE"));

        VerifySMSActivity verify = Robolectric.buildActivity(VerifySMSActivity.class, smsStep).setup().get();
        assertFalse(verify.findViewById(R.id.button_resend).isEnabled());
        ((EditText) verify.findViewById(R.id.et_sms_code)).setText(mall.server.smsCode("8613800000099"));
        await(() -> shadowOf(verify).peekNextStartedActivity() != null);
        Intent setup = shadowOf(verify).getNextStartedActivity();
        assertEquals(EditNameActivity.class.getName(), setup.getComponent().getClassName());
        assertTrue(session.isAutoLogin());
        assertFalse(session.getUserToken().isEmpty());

        // The profile setup saves once a name and a gender have come back from the server.
        EditNameActivity profile = Robolectric.buildActivity(EditNameActivity.class, setup).setup().get();
        profile.findViewById(R.id.edit_my_location_row).performClick();
        View save = profile.findViewById(R.id.edit_my_name_save);
        profile.findViewById(R.id.edit_my_name_row).performClick();
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.set_missing_info_dialog_name_edittext)).setText("新用户");
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "新用户".equals(((TextView) profile.findViewById(R.id.edit_my_name)).getText().toString()));
        assertFalse(save.isEnabled());
        profile.findViewById(R.id.edit_my_gender_row).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        await(save::isEnabled);
        save.performClick();
        assertEquals(TabsActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hotTabShowsTheTenantFeedsOfMyRegion() throws Exception {
        mall.logIn(MallSession.SHOPPER);
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        await(() -> fragment(tabs.getSupportFragmentManager(), FeedsFragment.class) != null
                && !FeedsFragment.mAllFeeds.isEmpty());
        FeedsFragment feeds = fragment(tabs.getSupportFragmentManager(), FeedsFragment.class);
        ((ViewPager) feeds.getView().findViewById(R.id.tabs_view_pager)).setCurrentItem(1);
        await(() -> {
            TenantFeedsFragment hot = fragment(feeds.getChildFragmentManager(), TenantFeedsFragment.class);
            return hot != null && hot.getView() != null
                    && ((RecyclerView) hot.getView().findViewById(R.id.recyclerview_tenant_feeds)).getChildCount() > 0;
        });
        TenantFeedsFragment hot = fragment(feeds.getChildFragmentManager(), TenantFeedsFragment.class);
        assertEquals(1, TenantFeedsFragment.getFeedAdapter(hot).getItemCount());
        assertEquals("新品上市", ((Feeds) FeedsFragment.mTenantFeeds.get(0)).title);
        assertEquals(View.GONE, hot.getView().findViewById(2131362252).getVisibility());

        // a shop feed with six images shows the first five
        ((Feeds) FeedsFragment.mTenantFeeds.get(0)).shopFeed.imageIds = new int[] {11, 12, 13, 14, 15, 16};
        TenantFeedsFragment.getFeedAdapter(hot).notifyDataSetChanged();
        RecyclerView list = (RecyclerView) hot.getView().findViewById(R.id.recyclerview_tenant_feeds);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertTrue(list.getChildAt(0).findViewById(R.id.image_view_5) != null);
    }
}
