package com.welnedor.android.shoppingmallandroid.activity;

import static com.welnedor.android.shoppingmallandroid.MallSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.MallSession;
import com.welnedor.android.shoppingmallandroid.MallSession.Reply;
import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.data.api.ApiDataManager;
import com.welnedor.android.shoppingmallandroid.fragment.FeedsFragment;
import com.welnedor.android.shoppingmallandroid.fragment.PrizeListCouponPrizesFragment;
import com.welnedor.android.shoppingmallandroid.fragment.PrizeListFragment;
import com.welnedor.android.shoppingmallandroid.fragment.PrizeListShopPrizesFragment;
import com.welnedor.android.shoppingmallandroid.model.Category;
import com.welnedor.android.shoppingmallandroid.model.Prize;
import com.welnedor.android.shoppingmallandroid.model.CheckInObject;
import com.welnedor.android.shoppingmallandroid.model.User;
import com.welnedor.android.shoppingmallandroid.utility.AppDataManager;
import com.welnedor.android.shoppingmallandroid.data.local.LocalDataManager;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * More screen jobs run as the app joins them, against the replacement mall server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {
    private MallSession mall;

    @Before
    public void startServer() throws Exception {
        mall = new MallSession();
    }

    @After
    public void stopServer() {
        mall.stop();
    }

    /** Logs the seed shopper (150 points) in through the API, in the log-in screen's steps. */
    private void logIn() throws Exception {
        mall.logIn(MallSession.SHOPPER);
    }

    private static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    @Test
    public void prizeDetailRedeemsAnAffordablePrizeShowingItsQrCodeAndBlocksAnUnaffordableOne() throws Exception {
        logIn();
        PrizeActivity prize = open(PrizeActivity.class, new Intent().putExtra("PRIZE_ID", 1));
        TextView name = (TextView) prize.findViewById(R.id.prize_name);
        await(() -> "炸酱面一份".equals(name.getText().toString()));
        prize.findViewById(R.id.redeem_btn).performClick();
        Intent started = shadowOf(prize).getNextStartedActivity();
        assertEquals(RedeemActivity.class.getName(), started.getComponent().getClassName());

        RedeemActivity redeem = open(RedeemActivity.class, started);
        ImageView qrCode = (ImageView) redeem.findViewById(R.id.qr_code_image);
        await(() -> qrCode.getDrawable() != null);

        PrizeActivity dear = open(PrizeActivity.class, new Intent().putExtra("PRIZE_ID", 2));
        Button button = (Button) dear.findViewById(R.id.redeem_btn);
        await(() -> "停车券".equals(((TextView) dear.findViewById(R.id.prize_name)).getText().toString()));
        assertFalse(button.isEnabled());
        assertEquals(dear.getString(R.string.prize_unaffordable), button.getText().toString());
    }
    @Test
    public void mallsTabListsMallsAndARowOpensTheMallPage() throws Exception {
        logIn();
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        ((ViewPager) tabs.findViewById(R.id.tabs_pager)).setCurrentItem(1);
        await(() -> {
            RecyclerView list = (RecyclerView) tabs.findViewById(R.id.recyclerview_malllist);
            return list != null && list.getChildCount() > 0;
        });
        View row = ((RecyclerView) tabs.findViewById(R.id.recyclerview_malllist)).getChildAt(0);
        assertEquals("京华购物中心", ((TextView) row.findViewById(R.id.item_title_text)).getText().toString());
        row.findViewById(R.id.item_title_text).performClick();
        Intent started = shadowOf(tabs).getNextStartedActivity();
        assertEquals(MallPageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("MALL_ID", 0));

        MallPageActivity page = open(MallPageActivity.class, started);
        TextView address = (TextView) page.findViewById(R.id.mallinfo_address_textView_0);
        await(() -> address.getText().toString().equals("地址：北京北京朝阳区"));
    }
    @Test
    public void dailyCheckInTapInsideTheCircleChecksInOnceAndAddsThePoints() throws Exception {
        logIn();
        Robolectric.buildActivity(TabsActivity.class).setup();
        DailyCheckInActivity daily = open(DailyCheckInActivity.class, new Intent());
        TextView title = (TextView) daily.findViewById(R.id.dailycheckin_status_title);
        TextView total = (TextView) daily.findViewById(R.id.dailycheckin_sum_points);
        await(() -> "测试用户".equals(((TextView) daily.findViewById(R.id.dailycheckin_user_name)).getText().toString()));
        assertEquals(daily.getString(R.string.title_not_yet_daily_check_in), title.getText().toString());
        assertEquals(String.format(daily.getString(R.string.points_you_have_right_now), 150), total.getText().toString());

        View button = daily.findViewById(R.id.dailycheckin_checkin);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 70, 70, 0));
        assertFalse(button.isEnabled());
        await(() -> daily.getString(R.string.title_already_daily_check_in).equals(title.getText().toString()));
        await(() -> String.format(daily.getString(R.string.points_you_have_right_now), 155).equals(total.getText().toString()));
    }
    @Test
    public void regionSelectorSavesTheTappedRegionAndCloses() throws Exception {
        logIn();
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        tabs.findViewById(R.id.tabs_region_select).performClick();
        Intent started = shadowOf(tabs).getNextStartedActivity();
        assertEquals(RegionSelectorActivity.class.getName(), started.getComponent().getClassName());
        await(() -> LocalDataManager.getInstance().getDataDictionary() != null);

        RegionSelectorActivity selector = open(RegionSelectorActivity.class, started);
        RecyclerView list = (RecyclerView) selector.findViewById(R.id.region_selector_list);
        await(() -> list.getChildCount() == 4);
        View shanghai = list.getChildAt(0);
        assertEquals("上海", ((TextView) shanghai.findViewById(R.id.region_name_text)).getText().toString());
        shanghai.findViewById(R.id.region_row_rl).performClick();
        await(selector::isFinishing);
        assertEquals(2, LocalDataManager.getInstance().getRegionIdentifier());
        assertTrue(TabsActivity.mIsRegionChanged);
    }
    @Test
    public void checkInHistoryGroupsTheShopCheckInUnderItsMallAndItsRowOpensTheShop() throws Exception {
        logIn();
        Reply checkIn = new Reply();
        ApiDataManager.getInstance().userCheckInCreate(AppDataManager.getInstance().getUserId(), AppDataManager.getInstance().getUserToken(),
                "kt-101", "1", "B", "", "", checkIn);
        await(() -> checkIn.result != null && checkIn.result.success);

        CheckInHistoryActivity history = open(CheckInHistoryActivity.class, new Intent());
        ListView list = (ListView) history.findViewById(R.id.historylistview);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals("京华购物中心", ((TextView) list.getChildAt(1).findViewById(R.id.tv_strike_date_tenant_name)).getText().toString());
        assertEquals("京味小馆", ((TextView) list.getChildAt(2).findViewById(R.id.tv_strike_date_tenant_name)).getText().toString());
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent started = shadowOf(history).getNextStartedActivity();
        assertEquals(ShopPageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(101, started.getIntExtra("SHOP_ID", 0));
    }
    @Test
    public void loyaltyShowsTheLevelBenefitsAndPointsToTheNextLevel() throws Exception {
        logIn();
        LoyaltyActivity loyalty = open(LoyaltyActivity.class, new Intent());
        TextView remain = (TextView) loyalty.findViewById(R.id.loyaltyPointsRemainText);
        await(() -> "距离下一等级：180 悦币".equals(remain.getText().toString()));
        assertEquals("签到悦币加5%", ((TextView) loyalty.findViewById(R.id.loyaltyCurrentBenefitText)).getText().toString());
        assertEquals("签到悦币加10%", ((TextView) loyalty.findViewById(R.id.loyaltyNextBenefitText)).getText().toString());
        assertEquals(10, ((ProgressBar) loyalty.findViewById(R.id.loyaltyBadgeProgressBar)).getProgress());
    }
    /** Presses the view for the given time and returns the dialog that the press opened, if any. */
    private static AlertDialog press(View view, long millis) throws InterruptedException {
        ShadowDialog.reset();
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Thread.sleep(millis);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void settingsOpenTheLogsOnlyAfterALongPressAndTheRightCode() throws Exception {
        SettingActivity settings = open(SettingActivity.class, new Intent());
        View about = settings.findViewById(R.id.about_image_view);
        assertEquals(null, press(about, 1000));

        AlertDialog dialog = press(about, 3000);
        ((EditText) shadowOf(dialog).getView()).setText("1234");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(settings).getNextStartedActivity());

        dialog = press(about, 3000);
        ((EditText) shadowOf(dialog).getView()).setText("1551");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LogsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        press(about, 10);
        assertEquals(LogsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
    @Test
    public void faqShowsCategoryHeadersAboveTheirQuestionsAndAnswers() {
        FaqActivity faq = open(FaqActivity.class, new Intent());
        RecyclerView list = (RecyclerView) faq.findViewById(R.id.rv_faqs);
        View header = list.getChildAt(0);
        assertEquals("常见问题", ((TextView) header.findViewById(R.id.tv_faq_header)).getText().toString());
        assertEquals(View.GONE, header.findViewById(R.id.tv_faq_summary).getVisibility());
        View question = list.getChildAt(1);
        assertEquals("什么是悦逛？", ((TextView) question.findViewById(R.id.tv_faq_header)).getText().toString());
        TextView answer = (TextView) question.findViewById(R.id.tv_faq_summary);
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertTrue(answer.getText().toString().startsWith("悦逛是示例工作室开发制作"));
    }
    @Test
    public void inviteCodeOfAnotherShopperIsTakenOnceAndAWrongOneRefused() throws Exception {
        Reply created = new Reply();
        ApiDataManager.getInstance().usersCreate("8613800000002", created);
        await(() -> created.result != null && created.result.success);
        mall.logIn("8613800000002");
        RecommendActivity recommend = open(RecommendActivity.class, new Intent());
        TextView invite = (TextView) recommend.findViewById(R.id.invite_code_text);
        TextView info = (TextView) recommend.findViewById(R.id.recommended_friends);
        await(() -> info.getText().toString().equals("已邀请0位朋友, 获得0悦币"));
        assertEquals(View.VISIBLE, invite.getVisibility());
        assertEquals("YG0002", ((TextView) recommend.findViewById(R.id.recommend_code_text)).getText().toString());

        for (String code : new String[] {"YG0002", "YG0001"}) {
            ShadowDialog.reset();
            invite.performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.set_missing_info_dialog_invite_code_edittext)).setText(code);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        await(() -> invite.getVisibility() == View.GONE);
        Reply me = new Reply();
        ApiDataManager.getInstance().usersMe(AppDataManager.getInstance().getUserId(), AppDataManager.getInstance().getUserToken(), "", me);
        await(() -> me.result != null);
        assertEquals(20, ((User) me.result.valueObject).points);
    }
    @Test
    public void signUpChecksPhoneAndCodeThenTheProfileFormOpensTheTabs() throws Exception {
        SignupActivity signup = open(SignupActivity.class, new Intent());
        EditText phone = (EditText) signup.findViewById(R.id.login_inputphone);
        EditText code = (EditText) signup.findViewById(R.id.login_verifycode);
        View submitPhone = signup.findViewById(R.id.login_submitinputphone);
        View next = signup.findViewById(R.id.login_frame_recommend);
        submitPhone.performClick();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        phone.setText("2380000000");
        submitPhone.performClick();
        assertEquals("请输入一个有效的电话号码", ShadowToast.getTextOfLatestToast());

        phone.setText("13800000009");
        submitPhone.performClick();
        await(() -> code.isEnabled() && code.getVisibility() == View.VISIBLE && mall.server.smsCode("8613800000009") != null);
        code.setText("123");
        next.performClick();
        assertEquals("请输入有效的认证码", ShadowToast.getTextOfLatestToast());
        code.setText(mall.server.smsCode("8613800000009"));
        next.performClick();
        await(() -> signup.findViewById(R.id.login_userdetil_form).getVisibility() == View.VISIBLE);

        Button submit = (Button) signup.findViewById(R.id.login_userform_submitbutton);
        ((EditText) signup.findViewById(R.id.login_edittext_user)).setText("新用户");
        next.performClick();
        signup.findViewById(R.id.login_userdetail_genderframe).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        await(submit::isEnabled);
        submit.performClick();
        await(() -> shadowOf(signup).peekNextStartedActivity() != null);
        assertEquals(TabsActivity.class.getName(), shadowOf(signup).getNextStartedActivity().getComponent().getClassName());
    }
    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void luckyDrawCardRevealsAfterAThirdIsScratchedAndATapReturnsTheResult() throws Exception {
        logIn();
        Reply checkIn = new Reply();
        ApiDataManager.getInstance().userCheckInCreate(AppDataManager.getInstance().getUserId(), AppDataManager.getInstance().getUserToken(),
                "kt-101", "1", "B", "", "", checkIn);
        await(() -> checkIn.result != null && checkIn.result.success);
        CheckInObject object = (CheckInObject) checkIn.result.valueObject;
        assertTrue(object.isLuckyDrawable);

        LuckyDrawActivity draw = open(LuckyDrawActivity.class, new Intent().putExtra("checkinobject", object));
        TextView prize = (TextView) draw.findViewById(R.id.luckyDrawPrizeTextView);
        await(() -> prize.getText().toString().startsWith("赢得\n") || prize.getText().toString().startsWith("欢迎光临京味小馆\n"));
        View card = draw.findViewById(R.id.luckyDrawScratchView);
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 30, 0, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 30, 0, 0));
        tap(card);
        assertFalse(draw.isFinishing());

        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int y = 0; y < card.getHeight(); y += 40) {
            card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, card.getWidth(), y, 0));
        }
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        tap(card);
        assertTrue(draw.isFinishing());
        Intent result = shadowOf(draw).getResultIntent();
        assertEquals(prize.getText().toString().startsWith("赢得"), result.getBooleanExtra("iswon", false));
        assertFalse(((CheckInObject) result.getSerializableExtra("checkinobject")).isLuckyDrawable);
    }
    @Test
    public void hongbaoBeyondThePointsIsShownLocked() throws Exception {
        logIn();
        HongbaoRedeemActivity hongbao = open(HongbaoRedeemActivity.class,
                new Intent().putExtra("com.welnedor.android.shoppingmallandroid.PrizeListHongbaoFragment.id", 6));
        TextView title = (TextView) hongbao.findViewById(R.id.text_prize_title);
        await(() -> "10元红包".equals(title.getText().toString()));
        assertEquals("需要200悦币", ((TextView) hongbao.findViewById(R.id.text_prize_points)).getText().toString());
        Button redeem = (Button) hongbao.findViewById(R.id.button_redeem_hongbao);
        assertEquals("悦币不足", redeem.getText().toString());
        assertFalse(redeem.isEnabled());
        assertFalse(hongbao.findViewById(R.id.edit_text_alipay_id).isEnabled());
    }
    @Test
    public void hongbaoWithAnEmptyAccountIsRefusedAndAConfirmedAccountRedeemsIt() throws Exception {
        logIn();
        HongbaoRedeemActivity hongbao = open(HongbaoRedeemActivity.class,
                new Intent().putExtra("com.welnedor.android.shoppingmallandroid.PrizeListHongbaoFragment.id", 7));
        Button redeem = (Button) hongbao.findViewById(R.id.button_redeem_hongbao);
        await(() -> "5元红包".equals(((TextView) hongbao.findViewById(R.id.text_prize_title)).getText().toString()));
        ((EditText) hongbao.findViewById(R.id.edit_text_alipay_id)).setText("  ");
        redeem.performClick();
        assertEquals(hongbao.getString(R.string.alert_hongbao_empty_id), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        ((EditText) hongbao.findViewById(R.id.edit_text_alipay_id)).setText("shop per@example.cn");
        redeem.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(hongbao.getString(R.string.dialog_notice_confirm_alipay_id) + "shopper@example.cn", shadowOf(confirm).getMessage());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> hongbao.getString(R.string.button_prize_redeemed).equals(redeem.getText().toString()));
        assertFalse(redeem.isEnabled());
    }
    @Test
    public void pullingTheFeedsDownRequestsThemAgainFromTheServer() throws Exception {
        logIn();
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        await(() -> !FeedsFragment.mDefaultFeeds.isEmpty() && !tabs.circularProgressDialog.isShowing());
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) tabs.findViewById(R.id.refresh_layout_defaultfeeds);
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        assertFalse(refresh.isRefreshing());
        // The cache is cleared, so the feeds come from the server again, behind the progress dialog.
        assertTrue(tabs.circularProgressDialog.isShowing());
        await(() -> !tabs.circularProgressDialog.isShowing());
        assertFalse(FeedsFragment.mDefaultFeeds.isEmpty());
    }
    @Test
    public void shopPageShowsTheShopItsCouponOpensTheRedeemScreenAndAfterACheckInItsSuggestionAnotherShop() throws Exception {
        logIn();
        ShopPageActivity shop = open(ShopPageActivity.class, new Intent().putExtra("SHOP_ID", 102).putExtra("IS_CHECKIN", true));
        await(() -> "燕京服饰".equals(shop.getSupportActionBar().getTitle() + ""));
        assertEquals(View.INVISIBLE, shop.findViewById(R.id.shop_ad_indicator).getVisibility());
        View coupon = shop.findViewById(R.id.tv_coupon_name);
        assertEquals("满200减30", ((TextView) coupon).getText().toString());
        while (coupon.getParent() != shop.findViewById(R.id.couponViewpager)) coupon = (View) coupon.getParent();
        coupon.performClick();
        Intent started = shadowOf(shop).getNextStartedActivity();
        assertEquals(RedeemActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("prizeid", 0));

        View suggestion = shop.getSuggestHolder().getHolderView();
        assertEquals("京味小馆", ((TextView) suggestion.findViewById(R.id.name_text_view)).getText().toString());
        suggestion.findViewById(R.id.banner_image_view).performClick();
        started = shadowOf(shop).getNextStartedActivity();
        assertEquals(ShopPageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(101, started.getIntExtra("SHOP_ID", 0));
    }
    @Test
    public void prizeTabsFilterByMallAndTheShopPrizeFilterCarriesItsChoiceToTheCoupons() throws Exception {
        logIn();
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        tabs.findViewById(R.id.gifts_tab).performClick();
        await(() -> PrizeListShopPrizesFragment.mallCategoryPrize != null && PrizeListShopPrizesFragment.mallCategoryPrize.size() == 4
                && PrizeListFragment.filteredShopPrizes.size() == 2);
        Spinner shopPrizes = PrizeListShopPrizesFragment.mallFilterPrize;
        Spinner coupons = PrizeListCouponPrizesFragment.mallFilterCoupon;
        selectTouched(shopPrizes, "服饰");
        await(() -> PrizeListFragment.filteredShopPrizes.size() == 1);
        assertEquals("围巾一条", ((Prize) PrizeListFragment.filteredShopPrizes.get(0)).name);
        await(() -> "服饰".equals(((Category) coupons.getSelectedItem()).name));

        selectTouched(shopPrizes, "餐饮");
        await(() -> "炸酱面一份".equals(((Prize) PrizeListFragment.filteredShopPrizes.get(0)).name));
        assertEquals(1, PrizeListFragment.filteredShopPrizes.size());
        assertEquals(0, coupons.getSelectedItemPosition());
    }

    /** Touches the mall filter, as a user opening it does, and selects the named category. */
    private static void selectTouched(Spinner filter, String name) {
        filter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        for (int position = 0; position < filter.getCount(); position++) {
            if (name.equals(((Category) filter.getItemAtPosition(position)).name)) filter.setSelection(position);
        }
    }
}
