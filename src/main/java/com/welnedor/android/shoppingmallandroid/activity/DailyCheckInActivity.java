/*
 * Runs the daily check-in screen, whose state is filled in by outside code through the public
 * static accessors. A broadcast receiver and a result executor call those accessors. A "show"
 * response fills the user name, total points, consecutive days, bonus milestones and a progress
 * bar measured in 60 units. A touch released inside the round button sends the check-in request.
 * The later "create" response moves the marker and glow one step and advances the bar. The end of
 * that animation commits pendingDays and pendingPoints to the screen. The "create" branch uses
 * stepWidth, stepSize and progressValue, so a "show" response must come first.
 */
package com.welnedor.android.shoppingmallandroid.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.data.local.LocalDataManager;
import com.welnedor.android.shoppingmallandroid.detection.ClientsManager;
import com.welnedor.android.shoppingmallandroid.model.CheckInObject;
import com.welnedor.android.shoppingmallandroid.share.ShareDialog;
import com.welnedor.android.shoppingmallandroid.share.ShareMedium;
import com.welnedor.android.shoppingmallandroid.utility.AppDataManager;
import com.plattysoft.leonids.ParticleSystem;

import java.util.ArrayList;
import java.util.List;

import unnamed.DailyCheckInReceiver;
import unnamed.DailyCheckInResultExecutor;
import unnamed.DailyCheckInShareDismissListener;

public class DailyCheckInActivity extends MyBaseActivity implements
		Animator.AnimatorListener, View.OnClickListener, View.OnTouchListener {

	/**
	 * Written through setCheckInObject; updateShareButton reads its share points sum when the
	 * screen is in the checked-in state.
	 */
	private CheckInObject checkInObject;

	/**
	 * Day count shown after the check-in animation ends; it is only written through
	 * setPendingDays.
	 */
	private int pendingDays;
	private int userPoints;
	/**
	 * Consecutive days from the "show" response; onTouch sends daysInRow + 1 with the check-in
	 * request.
	 */
	private int daysInRow;
	/**
	 * Points the next check-in will give: the daily points, plus a bonus when the current count is
	 * 4, 9, 14 or 29. Saved to AppDataManager on the "create" response and added to the total when
	 * the animation ends.
	 */
	private int pendingPoints;
	/**
	 * Bar position in units, where days 1 to 15 are worth 3 units each and days 16 to 30 one unit
	 * each, so day 15 is 45 and day 30 is 60.
	 */
	private int progressValue;
	/**
	 * Pixel width of one progress unit, which is the bar width divided by 60.
	 */
	private float stepWidth;
	/**
	 * Units the next check-in adds: 3 while daysInRow is at most 14, else 1. At 14 days the bar
	 * goes from 42 to 45; at 15 days it goes from 45 to 46.
	 */
	private int stepSize;

	/**
	 * Only read and changed through incrementPressCount and getPressCount.
	 */
	private int pressCount = 0;
	/**
	 * True from the start of the "create" animation until onAnimationEnd or onStop clears it.
	 */
	private boolean isAnimating = false;
	/**
	 * From the "isFromMeFragment" intent extra; when checkInObject is still null, it keeps the
	 * share button disabled in the checked-in state.
	 */
	private boolean fromMeFragment = false;

	private AppDataManager appDataManager = AppDataManager.getInstance();

	// UI components
	private TextView userNameText;
	private TextView totalPointsText;
	private TextView statusTitle;
	private View divider;
	private TextView rewardText;
	private TextView checkInPointsText;
	private Button shareButton;
	private ImageView checkInButton;
	private TextView daysInRowText;
	private ProgressBar progressBar;
	private ImageView progressMarker;
	private ImageView progressGlow;
	private TextView bonus1Text;
	private TextView bonus2Text;
	private TextView bonus3Text;
	private TextView bonus4Text;
	private TextView day5Label;
	private TextView day10Label;
	private TextView day15Label;
	private TextView day30Label;
	private ImageView day5Icon;
	private ImageView day10Icon;
	private ImageView day15Icon;
	private ImageView day30Icon;
	private TextView day5Desc;
	private TextView day10Desc;
	private TextView day15Desc;
	private TextView day30Desc;
	private ImageView day5Badge;
	private ImageView day10Badge;
	private ImageView day15Badge;
	private ImageView day30Badge;

	/**
	 * ShareMedium entries that buildShareMediums rebuilds and the share dialog receives; the list
	 * stays empty until that call.
	 */
	private final List shareMediums = new ArrayList();
	private final ShareDialog.CustomOnDismissListener dismissListener = new DailyCheckInShareDismissListener(this);

	/**
	 * Registered for "dailyCheckInResponse" local broadcasts in onCreate and unregistered in
	 * onDestroy.
	 */
	private final BroadcastReceiver responseReceiver = new DailyCheckInReceiver(this);

	// Accessors used by the listener, receiver and result executor of this screen
	public static int setPendingDays(DailyCheckInActivity activity, int days) {
		activity.pendingDays = days;
		return days;
	}

	public static CheckInObject getCheckInObject(DailyCheckInActivity activity) {
		return activity.checkInObject;
	}

	public static CheckInObject setCheckInObject(DailyCheckInActivity activity, CheckInObject object) {
		activity.checkInObject = object;
		return object;
	}

	/**
	 * Forwards to addPoints, so the shown total is points + points2add and userPoints grows by
	 * points2add.
	 */
	public static void addPointsTo(DailyCheckInActivity activity, int points, int points2add) {
		activity.addPoints(points, points2add);
	}

	// Fills the screen from the "show" response and animates the progress after the "create" response
	public static void handleResponse(DailyCheckInActivity activity, String request, CheckInObject object) {
		// A null object is ignored; the request string must equal one of the two templates exactly
		// to select a branch.
		if (object != null) {
			switch (request) {
				case "user_daily_check_in_records/show?size=%s": {
					activity.userNameText.setText(object.userName);
					activity.userPoints = object.userPoints;
					// Adding 0 only shows the total; userPoints is unchanged.
					activity.addPoints(activity.userPoints, 0);
					activity.daysInRow = object.userDaysInRow;
					// A finished check-in whose count came back as 0 is shown as a full 30-day
					// run.
					if (object.isUsed && activity.daysInRow == 0) {
						activity.daysInRow = 30;
					}
					activity.daysInRowText.setText(String.format(activity.getString(R.string.check_in_days_in_row), activity.daysInRow));
					activity.showMilestones(activity.daysInRow);
					int dailyPoints = object.dailyCheckInPoints;
					activity.checkInPointsText.setText(String.format(activity.getString(R.string.everyday_daily_check_in_points), dailyPoints));
					List bonuses = object.dailyCheckInBonusesList;
					// The bonus list must hold at least four entries, otherwise get throws
					// IndexOutOfBoundsException.
					int bonus1Points = ((CheckInObject.DailyCheckInBonuses) bonuses.get(0)).points;
					int bonus2Points = ((CheckInObject.DailyCheckInBonuses) bonuses.get(1)).points;
					int bonus3Points = ((CheckInObject.DailyCheckInBonuses) bonuses.get(2)).points;
					int bonus4Points = ((CheckInObject.DailyCheckInBonuses) bonuses.get(3)).points;
					activity.bonus1Text.setText(activity.getBonusLabel(bonus1Points, dailyPoints));
					activity.bonus2Text.setText(activity.getBonusLabel(bonus2Points, dailyPoints));
					activity.bonus3Text.setText(activity.getBonusLabel(bonus3Points, dailyPoints));
					activity.bonus4Text.setText(activity.getBonusLabel(bonus4Points, dailyPoints));
					// the first 15 days take 3 progress steps each, the remaining days one step each
					activity.progressValue = activity.daysInRow <= 15 ? activity.daysInRow * 3
							: activity.daysInRow - 15 + 45;
					// Example: 20 days gives 20 - 15 + 45 = 50 units.
					activity.progressBar.setProgress(activity.progressValue);
					activity.stepSize = activity.daysInRow <= 14 ? 3 : 1;
					// If the bar has not been laid out yet, getWidth returns 0, so the marker and
					// glow get zero width and margin.
					int width = activity.progressBar.getWidth();
					// The marker is 8/92 of the bar width. For a 920 px bar the glow is 80 px, the
					// marker is 104 px and stepWidth is about 15.3 px.
					float markerWidth = 8.0f * (width / 92.0f);
					activity.stepWidth = width / 60.0f;
					// The left edge sits at the current unit. Example: 50 units on a 600 px bar
					// gives 50 × 10 = 500 px.
					float leftMargin = activity.progressValue * activity.stepWidth;
					RelativeLayout.LayoutParams markerParams =
							(RelativeLayout.LayoutParams) activity.progressMarker.getLayoutParams();
					markerParams.leftMargin = (int) leftMargin;
					markerParams.width = (int) (markerWidth * 1.3);
					activity.progressMarker.setLayoutParams(markerParams);
					RelativeLayout.LayoutParams glowParams =
							(RelativeLayout.LayoutParams) activity.progressGlow.getLayoutParams();
					glowParams.leftMargin = (int) leftMargin;
					glowParams.width = (int) markerWidth;
					activity.progressGlow.setLayoutParams(glowParams);
					// The switch uses the raw userDaysInRow, not the adjusted daysInRow. A count
					// of 4 means the next check-in reaches day 5 and earns the first bonus.
					if (!object.isUsed) {
						switch (object.userDaysInRow) {
							case 4:
								activity.pendingPoints = dailyPoints + bonus1Points;
								break;
							case 9:
								activity.pendingPoints = dailyPoints + bonus2Points;
								break;
							case 14:
								activity.pendingPoints = dailyPoints + bonus3Points;
								break;
							case 29:
								activity.pendingPoints = dailyPoints + bonus4Points;
								break;
							default:
								activity.pendingPoints = dailyPoints;
								break;
						}
						activity.updateShareButton(false);
						activity.updateStatus(false, activity.pendingPoints);
						break;
					}
					// Already checked in: share is enabled, and the reward shows the points
					// AppDataManager stored at the earlier check-in.
					activity.updateShareButton(true);
					activity.updateStatus(true, activity.appDataManager.getDailyCheckedInPoints());
					break;
				}
				// Stores the pending points, then moves the marker and glow by stepWidth ×
				// stepSize pixels and the bar by stepSize units over 600 ms.
				case "user_daily_check_in_records/create?detectionid=%s&detectionmode=%s&detectiontype=%s&log=%s&size=%s": {
					activity.appDataManager.setDailyCheckedInPoints(activity.pendingPoints);
					ObjectAnimator markerAnimator = ObjectAnimator.ofFloat(activity.progressMarker, "translationX",
							activity.stepWidth * activity.stepSize);
					ObjectAnimator glowAnimator = ObjectAnimator.ofFloat(activity.progressGlow, "translationX",
							activity.stepWidth * activity.stepSize);
					ObjectAnimator progressAnimator = ObjectAnimator.ofInt(activity.progressBar, "progress",
							activity.progressValue, activity.progressValue + activity.stepSize);
					markerAnimator.setDuration(600L);
					glowAnimator.setDuration(600L);
					progressAnimator.setDuration(600L);
					markerAnimator.start();
					progressAnimator.start();
					glowAnimator.start();
					// Only the marker animator has the listener, so its end alone triggers
					// onAnimationEnd.
					markerAnimator.addListener(activity);
					activity.isAnimating = true;
					break;
				}
				default:
					break;
			}
		}
	}

	public static int getUserPoints(DailyCheckInActivity activity) {
		return activity.userPoints;
	}

	/**
	 * Shows the not-yet-checked-in state with the given points and re-enables the check-in button.
	 */
	public static void refreshStatus(DailyCheckInActivity activity, int point) {
		activity.updateStatus(false, point);
	}

	/**
	 * Title and text fall back to empty strings and the URL to a default. Each of the three medium
	 * keys must be in sharePointsMap, because unboxing a missing entry throws
	 * NullPointerException.
	 */
	public static void buildShareMediums(DailyCheckInActivity activity, CheckInObject object) {
		String shareUrl;
		if (object.shareUrl != null && !object.shareUrl.isEmpty()) {
			shareUrl = object.shareUrl;
		} else {
			shareUrl = "http://www.mall.example";
		}
		String shareTitle;
		if (object.shareTitle != null && !object.shareTitle.isEmpty()) {
			shareTitle = object.shareTitle;
		} else {
			shareTitle = "";
		}
		String shareText;
		if (object.shareText != null && !object.shareText.isEmpty()) {
			shareText = object.shareText;
		} else {
			shareText = "";
		}
		// Clearing first keeps repeated responses from adding duplicate entries.
		activity.shareMediums.clear();
		activity.shareMediums.add(new ShareMedium(ShareMedium.MediumEnum.WECHAT, shareTitle, shareText, shareUrl,
				((Integer) object.sharePointsMap.get(ShareMedium.MediumEnum.WECHAT)).intValue()));
		activity.shareMediums.add(new ShareMedium(ShareMedium.MediumEnum.MOMENT, shareTitle, shareText, shareUrl,
				((Integer) object.sharePointsMap.get(ShareMedium.MediumEnum.MOMENT)).intValue()));
		activity.shareMediums.add(new ShareMedium(ShareMedium.MediumEnum.WEIBO, shareTitle, shareText, shareUrl,
				((Integer) object.sharePointsMap.get(ShareMedium.MediumEnum.WEIBO)).intValue()));
	}

	public static void refreshShareButton(DailyCheckInActivity activity) {
		activity.updateShareButton(true);
	}

	public static AppDataManager getAppDataManager(DailyCheckInActivity activity) {
		return activity.appDataManager;
	}

	public static int getPendingPoints(DailyCheckInActivity activity) {
		return activity.pendingPoints;
	}

	/**
	 * Post-increment, so the value before the increase is returned.
	 */
	public static int incrementPressCount(DailyCheckInActivity activity) {
		return activity.pressCount++;
	}

	public static int getPressCount(DailyCheckInActivity activity) {
		return activity.pressCount;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daily_check_in);

		Intent intent = this.getIntent();

		// Defaults to false when the extra is absent.
		fromMeFragment = intent.getBooleanExtra("isFromMeFragment", false);
		setPageTag("DailyCheckInActivity");

		userNameText = (TextView) findViewById(R.id.dailycheckin_user_name);
		totalPointsText = (TextView) findViewById(R.id.dailycheckin_sum_points);
		statusTitle = (TextView) findViewById(R.id.dailycheckin_status_title);
		divider = findViewById(R.id.dailycheckin_divider);
		rewardText = (TextView) findViewById(R.id.dailycheckin_reward);
		checkInPointsText = (TextView) findViewById(R.id.dailycheckin_points);
		shareButton = (Button) findViewById(R.id.dailycheckin_share);
		checkInButton = (ImageView) findViewById(R.id.dailycheckin_checkin);
		daysInRowText = (TextView) findViewById(R.id.dailycheckin_status);
		progressBar = (ProgressBar) findViewById(R.id.dailycheckin_progressbar);
		progressMarker = (ImageView) findViewById(R.id.dailycheckin_marker);
		progressGlow = (ImageView) findViewById(R.id.dailycheckin_glow);
		bonus1Text = (TextView) findViewById(R.id.dailycheckin_bouns_msg_1);
		bonus2Text = (TextView) findViewById(R.id.dailycheckin_bouns_msg_2);
		bonus3Text = (TextView) findViewById(R.id.dailycheckin_bouns_msg_3);
		bonus4Text = (TextView) findViewById(R.id.dailycheckin_bouns_msg_4);
		day5Label = (TextView) findViewById(R.id.dailycheckin_label_1);
		day10Label = (TextView) findViewById(R.id.dailycheckin_label_2);
		day15Label = (TextView) findViewById(R.id.dailycheckin_label_3);
		day30Label = (TextView) findViewById(R.id.dailycheckin_label_4);
		day5Icon = (ImageView) findViewById(R.id.dailycheckin_status_1);
		day10Icon = (ImageView) findViewById(R.id.dailycheckin_status_2);
		day15Icon = (ImageView) findViewById(R.id.dailycheckin_status_3);
		day30Icon = (ImageView) findViewById(R.id.dailycheckin_status_4);
		day5Desc = (TextView) findViewById(R.id.dailycheckin_desc_1);
		day10Desc = (TextView) findViewById(R.id.dailycheckin_desc_2);
		day15Desc = (TextView) findViewById(R.id.dailycheckin_desc_3);
		day30Desc = (TextView) findViewById(R.id.dailycheckin_desc_4);
		day5Badge = (ImageView) findViewById(R.id.dailycheckin_badge_1);
		day10Badge = (ImageView) findViewById(R.id.dailycheckin_badge_2);
		day15Badge = (ImageView) findViewById(R.id.dailycheckin_badge_3);
		day30Badge = (ImageView) findViewById(R.id.dailycheckin_badge_4);

		Button continueButton = (Button) findViewById(R.id.dailycheckin_continue);

		shareButton.setOnClickListener(this);
		checkInButton.setOnClickListener(this);
		continueButton.setOnClickListener(this);
		checkInButton.setOnTouchListener(this);

		// Disables the check-in button and greys the status until a "show" response calls
		// updateStatus(false, ...). It needs the views looked up above.
		clearCurrentActivity();

		// Assigned to the base-class field.
		apiResultExecutor = new DailyCheckInResultExecutor(this);

		LocalBroadcastManager.getInstance(this).registerReceiver(responseReceiver,
				new IntentFilter("dailyCheckInResponse"));
	}

	@Override
	protected void onStop() {
		// Stopping mid-animation puts the marker and glow back at translation 0 and clears the
		// flag; the bar value is left as it is.
		if (isAnimating) {
			progressMarker.setTranslationX(0);
			progressGlow.setTranslationX(0);
			isAnimating = false;
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(responseReceiver);
		super.onDestroy();
	}

	@Override
	protected void setPiwikPageParams() {
		piwikPath = "/dailycheckin";
		piwikTitle = piwikPath;
	}

	@Override
	public void onBackPressed() {
		// Same tracking and dismissal flag as the continue button before leaving.
		trackContinueClick();
		LocalDataManager.getInstance().setDailyCheckInWasDismissed(true);
		super.onBackPressed();
	}

	/**
	 * Three states. False means not checked in and disabled. Opened from the Me fragment with no
	 * checkInObject also means disabled. Otherwise the button is enabled, and the label carries
	 * the share points sum when it is positive.
	 */
	private void updateShareButton(boolean status) {
		if (!status) {
			shareButton.setEnabled(false);
			shareButton.setText(getString(R.string.text_share_button_daily_check_in_not_checked));
		} else if (fromMeFragment && checkInObject == null) {
			shareButton.setEnabled(false);
			shareButton.setText(getString(R.string.share));
		} else {
			int sum = checkInObject.getSharePointsSum();
			shareButton.setEnabled(true);
			if (sum <= 0) {
				shareButton.setText(getString(R.string.share));
			} else {
				shareButton.setText(String.format(getString(R.string.text_share_button_daily_check_in_checked),
						sum));
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Opens the share dialog with the current shareMediums; dismissListener handles the
			// result.
			case R.id.dailycheckin_share:
				// piwik
				piwikActionDelegate
						.trackClick("daily_checkin", "daily_checkin_click_on_share",
								"popup", 0);
				new ShareDialog.Builder(this, R.style.Theme_BaseShareDialog,
						shareMediums, "").setOnDismissListener(dismissListener).setPiwikParams(
						"daily_checkin", "daily_checkin_click_on_share").show();
				break;
			// Records the click, marks the check-in as dismissed in LocalDataManager and closes
			// the screen.
			case R.id.dailycheckin_continue:
				trackContinueClick();
				LocalDataManager.getInstance().setDailyCheckInWasDismissed(true);
				this.finish();
				break;
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// The touch is converted to dp and tested against a radius of 70, where 4900 is 70².
		// Example: a touch at (10, 10) dp gives 60² + 60² = 7200, which is outside.
		if (view.getId() == R.id.dailycheckin_checkin) {
			// Inside a circle with center (70,70) and radius 70
			int dX = pixelsToDp(motionEvent.getX()) - 70;
			int dY = pixelsToDp(motionEvent.getY()) - 70;
			int dis = dX * dX + dY * dY;
			boolean inside = dis < 4900;
			if (inside) {
				checkInButton.setBackgroundResource(R.drawable.daily_checkin_button_pressed);
			} else {
				checkInButton.setBackgroundResource(R.drawable.daily_checkin_button);
			}
			if (inside) {
				// Only ACTION_UP inside the circle sends the request. clearCurrentActivity then
				// disables the button; Android skips the touch listener of a disabled view, so
				// further touches send nothing.
				switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_UP:
						checkInButton.setBackgroundResource(R.drawable.daily_checkin_button);
						ClientsManager.getInstance().performDailyCheckIn(String.valueOf(daysInRow + 1));
						// piwik
						piwikActionDelegate
								.trackClick("daily_checkin", "daily_checkin_click_on_checkin",
										"checkin", 0);
						clearCurrentActivity();
						circularProgressDialog.show();
						break;
				}
			}
		}
		// Returning false leaves the event unconsumed, so the view's default handling still runs.
		return false;
	}

	/**
	 * True gives the checked-in look: button disabled, grey colours and a 30 sp title. False
	 * enables the button with the continue colour and a 36 sp title. Each reward text is formatted
	 * with point.
	 */
	private void updateStatus(boolean status, int point) {
		if (status) {
			clearCurrentActivity();
			statusTitle.setText(getString(R.string.title_already_daily_check_in));
			statusTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			rewardText.setText(String.format(getString(R.string.points_got_daily_check_in), point));
		} else {
			checkInButton.setEnabled(true);
			statusTitle.setTextColor(getResources().getColor(R.color.color_continue));
			divider.setBackgroundColor(getResources().getColor(R.color.color_continue));
			rewardText.setTextColor(getResources().getColor(R.color.color_continue));
			statusTitle.setText(getString(R.string.title_not_yet_daily_check_in));
			statusTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
			rewardText.setText(String.format(getString(R.string.points_can_get_daily_check_in), point));
		}
	}

	/**
	 * Example: userPoints 100 and points2add 10 shows 110 and stores 110.
	 */
	private void addPoints(int points, int points2add) {
		totalPointsText.setText(String
				.format(getString(R.string.points_you_have_right_now), points + points2add));
		userPoints = userPoints + points2add;
	}

	private void clearCurrentActivity() {
		checkInButton.setEnabled(false);
		statusTitle.setTextColor(getResources().getColor(R.color.share_icon_color));
		divider.setBackgroundColor(getResources().getColor(R.color.share_icon_color));
		rewardText.setTextColor(getResources().getColor(R.color.share_icon_color));
	}

	/**
	 * Integer division plus one. Example: a bonus of 20 with 5 daily points gives 5. A minPoints
	 * of 0 throws ArithmeticException.
	 */
	private String getBonusLabel(int points, int minPoints) {
		int days = (points / minPoints) + 1;
		return String.format(getString(R.string.daily_check_in_bonus_multiple), days);
	}

	/**
	 * Reaching a milestone shows its label and badge and hides its icon and description. Nothing
	 * is ever re-hidden, and the 30-day mark needs exactly 30.
	 */
	private void showMilestones(int days) {
		if (days >= 5) {
			day5Label.setVisibility(View.VISIBLE);
			day5Icon.setVisibility(View.INVISIBLE);
			day5Desc.setVisibility(View.INVISIBLE);
			day5Badge.setVisibility(View.VISIBLE);
		}
		if (days >= 10) {
			day10Label.setVisibility(View.VISIBLE);
			day10Icon.setVisibility(View.INVISIBLE);
			day10Desc.setVisibility(View.INVISIBLE);
			day10Badge.setVisibility(View.VISIBLE);
		}
		if (days >= 15) {
			day15Label.setVisibility(View.VISIBLE);
			day15Icon.setVisibility(View.INVISIBLE);
			day15Desc.setVisibility(View.INVISIBLE);
			day15Badge.setVisibility(View.VISIBLE);
		}
		if (days == 30) {
			day30Label.setVisibility(View.VISIBLE);
			day30Icon.setVisibility(View.INVISIBLE);
			day30Desc.setVisibility(View.INVISIBLE);
			day30Badge.setVisibility(View.VISIBLE);
		}
	}

	private int pixelsToDp(float px) {
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		// Example: at 480 dpi the scale is 3, so 210 px becomes 70 dp; fractions are truncated.
		int dp = (int) (px / (displayMetrics.densityDpi / 160f));
		return dp;
	}

	private void trackContinueClick() {
		// The label depends on whether AppDataManager still reports the check-in as available.
		if (appDataManager.getIsDailyCheckInAble()) {
			piwikActionDelegate.trackClick("daily_checkin", "daily_checkin_click_to_continue",
					"without_checkin", 0);
		} else {
			piwikActionDelegate.trackClick("daily_checkin", "daily_checkin_click_to_continue",
					"with_checkin", 0);
		}
	}

	@Override
	public void onAnimationStart(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Commits the result in order: milestones and the day text from pendingDays, the total
		// raised by pendingPoints, then the share button and the checked-in status. After that, 15
		// particles burst from the marker.
		isAnimating = false;
		showMilestones(pendingDays);
		addPoints(userPoints, pendingPoints);
		daysInRowText.setText(String.format(getString(R.string.check_in_days_in_row), pendingDays));
		updateShareButton(true);
		updateStatus(true, pendingPoints);
		new ParticleSystem(this, 15, R.drawable.red_heart_daily_check_in, 500)
				.setSpeedRange(0.08f, 0.16f)
				.setFadeOut(300)
				.oneShot(progressMarker, 15);
	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}
}
