/*
 * Shows the result of a check-in at a mall or shop: an ad pager, the shop icon, a points or prize
 * message, and share, continue and wallet buttons. A CheckInObject comes in the launch extras and
 * may be swapped for a background one. Every redraw in clearCurrentActivity reads that object.
 * When the object is lucky-drawable, a lucky draw screen is launched, and its result replaces the
 * object and sets the won flag. Continue and ad taps may first detour through a daily check-in
 * screen, and two pending flags remember which page to open once it returns. Any other returning
 * screen finishes this activity.
 */
package com.welnedor.android.shoppingmallandroid.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.adapter.ImagePagerAdapter;
import com.welnedor.android.shoppingmallandroid.data.local.LocalDataManager;
import com.welnedor.android.shoppingmallandroid.model.CheckInObject;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikParams;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikTracker;
import com.welnedor.android.shoppingmallandroid.share.ShareDialog;
import com.welnedor.android.shoppingmallandroid.share.ShareMedium;
import com.welnedor.android.shoppingmallandroid.ui.FixedApectRatioViewPager;
import com.welnedor.android.shoppingmallandroid.utility.AppDataManager;
import com.welnedor.android.shoppingmallandroid.utility.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.CirclePageIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.SharePointsListener;

public class CheckInActivity extends MyBaseActivity implements android.view.View.OnClickListener, ImagePagerAdapter.OnClickItemListener {
	/**
	 * Refilled in place by clearCurrentActivity on each redraw, in the order WeChat, Moment,
	 * Weibo, and handed to the share dialog when share is tapped.
	 */
	private List<ShareMedium> shareMedia;
	private CheckInObject checkInObject;
	/**
	 * The ad chosen in onClickItem; openShopPage reads its provider id when the check-in redirects
	 * to a mall.
	 */
	private CheckInObject.CheckInAds selectedAds;
	/**
	 * Set from the lucky draw result. When true, the wallet button replaces continue, and the
	 * message and share text name the prize.
	 */
	private boolean isWon;
	private TextView pointsText;
	private String prizeName;
	private ShareDialog.CustomOnDismissListener dismissListener;
	/**
	 * Record which tap started the daily check-in screen (request 500), so onActivityResult can
	 * open the matching page when it returns; continue is checked before the ad redirect.
	 */
	private boolean pendingContinue = false;
	private boolean pendingAdsRedirect = false;

	public CheckInActivity() {
		shareMedia = new ArrayList<ShareMedium>();
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case com.welnedor.android.shoppingmallandroid.R.id.shareview:
			piwikActionDelegate.trackClick("checkin", "checkin_click_on_share", "popup", 0);
			(new ShareDialog.Builder(this, R.style.Theme_BaseShareDialog, shareMedia, checkInObject.providerIcon)).setOnDismissListener(dismissListener)
			.setPiwikParams("checkin", "checkin_click_on_share").show();
			break;

		case com.welnedor.android.shoppingmallandroid.R.id.continueview:
			// Set before the redirect check; when redirectId is zero or negative the activity just
			// finishes.
			pendingContinue = true;
			if (checkInObject.redirectId > 0)
			{
				piwikActionDelegate.trackClick("checkin", "checkin_click_to_exit", "continue", 0);
				// The daily check-in screen is shown only when the app reports it available and
				// the user has not dismissed it; otherwise the mall page opens at once.
				if (AppDataManager.getInstance().getIsDailyCheckInAble() && !LocalDataManager.getInstance().getDailyCheckInWasDismissed())
					startActivityForResult(new Intent(this, DailyCheckInActivity.class), 500);
				else
					openMallPage();
			} else
			{
				finish();
			}
			break;

		case com.welnedor.android.shoppingmallandroid.R.id.walletview:
			piwikActionDelegate.trackClick("checkin", "checkin_click_to_exit", "wallet", 0);
			// Request 1001 falls into the last branch of onActivityResult, so coming back from the
			// wallet also closes this screen.
			startActivityForResult(new Intent(this, WalletActivity.class), 1001);
			break;
		}
	}

	@Override
	public void onClickItem(int i)
	{
		// Positions past the end of the ad list are ignored.
		if (i < checkInObject.checkInAdsList.size())
		{
			piwikActionDelegate.trackClick("checkin", "checkin_click_to_exit", "ads", 0);
			// The per-ad label is tracked only for positions that have a tag, so ads beyond the
			// tag array get only the generic exit event.
			if (i < PiwikParams.Label.adsTag.length)
				piwikActionDelegate.trackClick("checkin", "checkin_click_on_ads", PiwikParams.Label.adsTag[i], 0);
			pendingAdsRedirect = true;
			selectedAds = (CheckInObject.CheckInAds) checkInObject.checkInAdsList.get(i);
			if (AppDataManager.getInstance().getIsDailyCheckInAble() && !LocalDataManager.getInstance().getDailyCheckInWasDismissed())
				startActivityForResult(new Intent(this, DailyCheckInActivity.class), 500);
			else
				openShopPage();
		}
	}

	@Override
	protected void onActivityResult(int i, int j, Intent intent)
	{
		super.onActivityResult(i, j, intent);
		// 1000: lucky draw finished, 500: daily check-in finished
		if (i == 1000 && j == -1)
		{
			// Expects the extras to hold a Boolean iswon, a prize name and a replacement check-in
			// object; the screen is then redrawn so the won state shows.
			isWon = ((Boolean)intent.getExtras().get("iswon")).booleanValue();
			prizeName = (String)intent.getExtras().get("prizename");
			checkInObject = (CheckInObject)intent.getExtras().get("checkinobject");
			clearCurrentActivity();
		} else
		if (i == 500)
		{
			if (pendingContinue)
			{
				pendingContinue = false;
				openMallPage();
			} else
			if (pendingAdsRedirect)
			{
				pendingAdsRedirect = false;
				openShopPage();
			}
		} else
		{
			// Every other return closes this activity, including a cancelled lucky draw, the
			// wallet (1001) and the mall or shop pages (0).
			finish();
		}
	}

	private void openMallPage()
	{
		// A mall redirect opens the mall page with its menu hidden; otherwise the redirect id
		// names a shop.
		if (checkInObject.isRedirectMall)
		{
			Intent intent1 = new Intent(this, MallPageActivity.class);
			intent1.putExtra("MALL_ID", checkInObject.redirectId);
			intent1.putExtra("IS_CHECKIN", true);
			intent1.putExtra("IS_SHOW_MENU", false);
			startActivityForResult(intent1, 0);
		} else
		{
			Intent intent = new Intent(this, ShopPageActivity.class);
			intent.putExtra("SHOP_ID", checkInObject.redirectId);
			intent.putExtra("IS_CHECKIN", true);
			startActivityForResult(intent, 0);
		}
	}

	private void openShopPage()
	{
		// For a mall check-in, the tapped ad's provider shop opens. For a shop check-in, every ad
		// leads back to that same shop.
		if (checkInObject.isRedirectMall)
		{
			Intent intent = new Intent(this, ShopPageActivity.class);
			intent.putExtra("SHOP_ID", selectedAds.providerId);
			intent.putExtra("IS_CHECKIN", true);
			startActivityForResult(intent, 0);
		} else
		{
			Intent intent1 = new Intent(this, ShopPageActivity.class);
			intent1.putExtra("SHOP_ID", checkInObject.redirectId);
			intent1.putExtra("IS_CHECKIN", true);
			startActivityForResult(intent1, 0);
		}
	}

	public void updateCheckInObject(CheckInObject checkinobject)
	{
		checkInObject = checkinobject;
		// The lucky draw runs as request 1000, and its result reaches onActivityResult, where it
		// replaces this object.
		if (checkInObject.isLuckyDrawable)
		{
			Intent intent = new Intent(this, LuckyDrawActivity.class);
			intent.putExtra("checkinobject", checkInObject);
			startActivityForResult(intent, 1000);
		}
		// The redraw runs before isWon is reset, so it uses the won state held before this call.
		clearCurrentActivity();
		isWon = false;
	}

	@Override
	protected void onResume()
	{
		// Initializes the tracker before the base resume when it reports that it needs it, then
		// redraws from the current object.
		if (PiwikTracker.getInstance().isInitNeeded())
			PiwikTracker.getInstance().init(getApplication());
		super.onResume();
		clearCurrentActivity();
	}

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(com.welnedor.android.shoppingmallandroid.R.layout.checkin);
		Bundle bundle1 = getIntent().getExtras();
		if (bundle1 != null)
		{
			checkInObject = (CheckInObject)bundle1.get("checkinobject");
		}
		// A background check-in replaces the launched one only when the launched object has no
		// lucky draw and the background one does; the background slot is cleared in either case.
		if (!checkInObject.isLuckyDrawable && super.getMyApp().isBackgroundCheckInObjectLD())
			checkInObject = super.getMyApp().getBackgroundCheckInObject();
		super.getMyApp().clearBackgroundCheckInObject();
		((NotificationManager)getSystemService("notification")).cancelAll();
		updateCheckInObject(checkInObject);
	}

	@Override
	protected void setPiwikPageParams()
	{
		// For example, a check-in named Plaza gives both path and title /checkin/Plaza.
		piwikPath = (new StringBuilder("/checkin/")).append(checkInObject.name).toString();
		piwikTitle = piwikPath;
	}

	/**
	 * These static accessors give other classes read access to the private check-in object and to
	 * the earned-points view.
	 */
	public static CheckInObject getShareData(CheckInActivity checkinactivity)
	{
		return checkinactivity.checkInObject;
	}

	public static TextView getSharePointsView(CheckInActivity checkinactivity)
	{
		return checkinactivity.pointsText;
	}

	/**
	 * Rebuilds every view from checkInObject and isWon, creating a new pager adapter, share list
	 * and dismiss listener on each call, so it can be rerun whenever either value changes.
	 */
	private void clearCurrentActivity()
	{
		FixedApectRatioViewPager fixedapectratioviewpager = (FixedApectRatioViewPager)findViewById(com.welnedor.android.shoppingmallandroid.R.id.pager);
		CirclePageIndicator circlepageindicator = (CirclePageIndicator)findViewById(com.welnedor.android.shoppingmallandroid.R.id.indicator);
		ImagePagerAdapter imagepageradapter = new ImagePagerAdapter(this, checkInObject.adsImages(), this);
		fixedapectratioviewpager.setHeightToWidthRatio(0.65F);
		fixedapectratioviewpager.setAdapter(imagepageradapter);
		circlepageindicator.setViewPager(fixedapectratioviewpager);
		// With a single ad, the indicator is made invisible (4) but keeps its space.
		if (checkInObject.checkInAdsList.size() == 1)
			circlepageindicator.setVisibility(4);
		CircleImageView circleimageview = (CircleImageView)findViewById(com.welnedor.android.shoppingmallandroid.R.id.shopiconview);
		ImageLoader.getInstance().displayImage(checkInObject.providerIcon, circleimageview, Utility.displayImageOptions);
		TextView textview = (TextView)findViewById(com.welnedor.android.shoppingmallandroid.R.id.pointstextview);
		String s;
		// Message choice: a won mall check-in names the prize; otherwise a positive points value
		// shows a greeting with the total; otherwise a welcome-back line with the name.
		if (checkInObject.isRedirectMall && isWon)
			s = String.format("\u8D62\u5F97\n%s\n\u8BF7\u70B9\u51FB\u67E5\u770B", new Object[] {
					prizeName
			});
		else
		if (checkInObject.checkInPoints > 0)
		{
			String s1;
			int i;
			if (checkInObject.isRedirectMall)
				s1 = "\u6B22\u8FCE\u5149\u4E34%s\n\u60A8\u83B7\u5F97\u4E86%d\u60A6\u5E01\n\u7EE7\u7EED\u524D\u5F80\u8D62\u5F97\u66F4\u591A\u60CA\u559C";
			else
				s1 = "\u6B22\u8FCE\u5149\u4E34%s\n\u60A8\u83B7\u5F97\u4E86%d\u60A6\u5E01\n\u4E0B\u95F4\u5546\u94FA\u62E5\u6709\u66F4\u591A\u60CA\u559C";
			Object aobj[] = new Object[2];
			aobj[0] = checkInObject.name;
			i = checkInObject.checkInPoints;
			// The shown total adds loyalty points to check-in points, so 10 check-in points plus 5
			// loyalty points shows 15.
			aobj[1] = Integer.valueOf(i + checkInObject.loyaltyPoints);
			s = String.format(s1, aobj);
		} else
		{
			s = String.format("\u6B22\u8FCE\u518D\u6B21\u5149\u4E34\n%s", new Object[] {
				checkInObject.name
			});
		}
		textview.setText(s);
		LinearLayout linearlayout = (LinearLayout)findViewById(com.welnedor.android.shoppingmallandroid.R.id.actionview);
		ImageView imageview = (ImageView)linearlayout.findViewById(com.welnedor.android.shoppingmallandroid.R.id.shareview);
		ImageView imageview1 = (ImageView)linearlayout.findViewById(com.welnedor.android.shoppingmallandroid.R.id.continueview);
		ImageView imageview2 = (ImageView)linearlayout.findViewById(com.welnedor.android.shoppingmallandroid.R.id.walletview);
		imageview.setImageResource(com.welnedor.android.shoppingmallandroid.R.drawable.share);
		imageview1.setImageResource(com.welnedor.android.shoppingmallandroid.R.drawable.btn_continue);
		imageview2.setImageResource(com.welnedor.android.shoppingmallandroid.R.drawable.check_wallet);
		imageview.setOnClickListener(this);
		imageview1.setOnClickListener(this);
		imageview2.setOnClickListener(this);
		// Exactly one of continue and wallet is visible, using 0 for VISIBLE and 8 for GONE.
		if (isWon)
		{
			imageview2.setVisibility(0);
			imageview1.setVisibility(8);
		} else
		{
			imageview1.setVisibility(0);
			imageview2.setVisibility(8);
		}
		String s3;
		String s4;
		String s5;
		// The share URL falls back to a fixed default when the object's URL is null or empty.
		if (checkInObject.shareUrl != null && checkInObject.shareUrl.length() > 0)
			s3 = checkInObject.shareUrl;
		else
			s3 = "http://www.mallapp.example";
		// Share text supplied in the object takes priority and brings its own title. The built
		// fallbacks use an empty title and are chosen by won state, then zero points, then the
		// points total.
		if (checkInObject.shareText != null && checkInObject.shareText.length() > 0)
		{
			s4 = checkInObject.shareText;
			s5 = checkInObject.shareTitle;
		} else
		if (isWon)
		{
			s4 = String.format("\u6211\u5728%s\u5BB6\u4F7F\u7528\u300C\u60A6\u901B\u300D\u7B7E\u5230\uFF0C\u8D62\u53D6\u4E86%s\uFF01\u901B\u8857\u5C31\u6709\u793C\uFF0C\u4F60\u4E5F\u6765\u8BD5\u8BD5\u5427\uFF01", new Object[] {
				checkInObject.name, prizeName
			});
			s5 = "";
		} else
		if (checkInObject.checkInPoints == 0)
		{
			s4 = String.format("\u6211\u5728%s\u5BB6\u4F7F\u7528\u4E86\u300C\u60A6\u901B \u300D\u7B7E\u5230\uFF01\u901B\u8857\u5C31\u6709\u793C\uFF0C\u4F60\u4E5F\u6765\u8BD5\u8BD5\u5427\uFF01", new Object[] {
				checkInObject.name
			});
			s5 = "";
		} else
		{
			s4 = String.format("\u6211\u5728%s\u5BB6\u4F7F\u7528\u300C\u60A6\u901B\u300D\u7B7E\u5230\uFF0C\u83B7\u53D6\u4E86%d\u60A6\u5E01\uFF01\u5F88\u5FEB\u5C31\u53EF\u4EE5\u6362\u53D6\u793C\u7269\u5566\uFF0C\u4F60\u4E5F\u6765\u8BD5\u8BD5\u5427\uFF01", new Object[] {
					checkInObject.name, Integer.valueOf(checkInObject.checkInPoints + checkInObject.loyaltyPoints)
			});
			s5 = "";
		}
		shareMedia.clear();
		// Each map value is unboxed, so sharePointsMap must hold an entry for all three media or
		// this line throws a NullPointerException.
		shareMedia.add(new ShareMedium(ShareMedium.MediumEnum.WECHAT, s5, s4, s3, ((Integer)checkInObject.sharePointsMap.get(ShareMedium.MediumEnum.WECHAT)).intValue()));
		shareMedia.add(new ShareMedium(ShareMedium.MediumEnum.MOMENT, s5, s4, s3, ((Integer)checkInObject.sharePointsMap.get(ShareMedium.MediumEnum.MOMENT)).intValue()));
		shareMedia.add(new ShareMedium(ShareMedium.MediumEnum.WEIBO, s5, s4, s3, ((Integer)checkInObject.sharePointsMap.get(ShareMedium.MediumEnum.WEIBO)).intValue()));
		pointsText = (TextView)findViewById(com.welnedor.android.shoppingmallandroid.R.id.gainedetxtview);
		int j = checkInObject.getSharePointsSum();
		// The earned-points label is set and shown only when the share points sum is positive;
		// otherwise it keeps the visibility it has in the layout.
		if (j > 0)
		{
			pointsText.setVisibility(0);
			pointsText.setText((new StringBuilder(String.valueOf(Integer.toString(j)))).append("\u60A6\u5E01").toString());
		}
		// Dismissal of the share dialog is handled by a listener bound to this activity.
		dismissListener = new SharePointsListener(this);
	}
}
