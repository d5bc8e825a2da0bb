package com.welnedor.android.shoppingmallandroid.activity;

import static com.welnedor.android.shoppingmallandroid.MallSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.welnedor.android.shoppingmallandroid.MallSession;
import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.share.ShareDialog;
import com.welnedor.android.shoppingmallandroid.share.ShareMedium;
import com.welnedor.android.shoppingmallandroid.wxapi.WXEntryActivity;
import com.welnedor.android.shoppingmallandroid.utility.AppDataManager;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Screen jobs run as the app joins them, against the replacement mall server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private MallSession mall;

    @Before
    public void startServer() throws Exception {
        mall = new MallSession();
    }

    @After
    public void stopServer() {
        mall.stop();
    }

    private static void touch(ViewFlipper flipper, float downX, float upX) {
        flipper.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, downX, 10, 0));
        flipper.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, upX, 10, 0));
    }

    @Test
    public void tutorialPagesOnTapsBackOnASwipeRightAndEndsOnTheMainScreen() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ViewFlipper flipper = (ViewFlipper) tutorial.findViewById(R.id.viewFlipper);
        touch(flipper, 10, 10);
        touch(flipper, 10, 10);
        assertEquals(2, flipper.getDisplayedChild());
        touch(flipper, 10, 200);
        assertEquals(1, flipper.getDisplayedChild());
        touch(flipper, 10, 10);
        touch(flipper, 10, 10);
        assertEquals(3, flipper.getDisplayedChild());
        touch(flipper, 10, 10);
        assertEquals(MainActivity.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logInAsksForTheCodeAgainWhenTheFirstRequestForTheNumberFailed() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_text_phone)).setText("13800000001");
        mall.stop();
        login.findViewById(R.id.text_get_code).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        mall = new MallSession();
        login.findViewById(R.id.text_get_code).performClick();
        await(() -> login.findViewById(R.id.edit_text_code).getVisibility() == View.VISIBLE);
    }

    @Test
    public void shopsCouponsTabsOpenTheirOwnPages() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopsCouponsActivity.class)
                .putExtra("MALL_ID", 1).putExtra("MALL_NAME", "京华购物中心").putExtra("section_number", 1);
        ShopsCouponsActivity activity = Robolectric.buildActivity(ShopsCouponsActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.shops_or_coupons_container);
        assertEquals(1, pager.getCurrentItem());
        activity.findViewById(R.id.shops_tab).performClick();
        assertEquals(0, pager.getCurrentItem());
        activity.findViewById(R.id.coupons_tab).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void bottomMenuTapsSelectTheTabAndSwipesHighlightIt() {
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        ViewPager pager = (ViewPager) tabs.findViewById(R.id.tabs_pager);
        tabs.findViewById(R.id.gifts_tab).performClick();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(3);
        assertTrue(tabs.findViewById(R.id.mine_tab).isSelected());
        assertTrue(!tabs.findViewById(R.id.gifts_tab).isSelected());
    }

    @Test
    public void shareDialogSharesToWeChatThroughTheStandInAndReportsTheResult() throws Exception {
        PrivacyActivity screen = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        ShareDialog dialog = new ShareDialog.Builder(screen, R.style.circularProgressDialog, Arrays.asList(
                new ShareMedium(ShareMedium.MediumEnum.WECHAT, "t", "d", "http://127.0.0.1/", 5),
                new ShareMedium(ShareMedium.MediumEnum.MOMENT, "t", "d", "http://127.0.0.1/", 5),
                new ShareMedium(ShareMedium.MediumEnum.WEIBO, "t", "d", "http://127.0.0.1/", 3)), "").build();
        dialog.clickOnShare(0);
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Intent answer = started[0];
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("分享至 微信好友 成功"));
    }

    @Test
    public void aFeedsLikeButtonLikesTheFeed() throws Exception {
        mall.logIn(MallSession.SHOPPER);
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        RecyclerView feeds = (RecyclerView) tabs.findViewById(R.id.dlist_feeds);
        await(() -> {
            feeds.measure(1080, 1920);
            feeds.layout(0, 0, 1080, 1920);
            return feeds.getChildCount() > 0 && feeds.getChildAt(0).findViewById(R.id.iv_feed_like) != null;
        });
        String thumbnail = mall.server.baseUrl().replace("/v10/shopper/", "/images/feed1_thumb.png");
        feeds.getChildAt(0).findViewById(R.id.iv_feed_like).performClick();
        assertTrue(AppDataManager.getInstance().getFakeFeedLike(thumbnail));
    }

    @Test
    public void feedbackRefusesTooLongTextsAndSendsAValidOne() throws Exception {
        mall.logIn(MallSession.SHOPPER);
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        EditText content = (EditText) feedback.findViewById(R.id.et_feedback_content);
        EditText contact = (EditText) feedback.findViewById(R.id.et_feedback_contact);
        content.setText(new String(new char[251]).replace('\0', '字'));
        feedback.findViewById(R.id.btn_feedback_submit).performClick();
        assertEquals("字数太多啦！", ShadowToast.getTextOfLatestToast());
        content.setText("很好用");
        contact.setText(new String(new char[31]).replace('\0', '1'));
        feedback.findViewById(R.id.btn_feedback_submit).performClick();
        assertEquals("联系方式太长啦！", ShadowToast.getTextOfLatestToast());
        contact.setText("13800000001");
        feedback.findViewById(R.id.btn_feedback_submit).performClick();
        await(() -> feedback.findViewById(R.id.btn_feedback_submit).getVisibility() != android.view.View.VISIBLE);
    }
}
