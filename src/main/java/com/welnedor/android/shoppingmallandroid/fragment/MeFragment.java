/*
 * Builds the user's own page: a header with avatar, name, gender and level icons and a points
 * balance, plus rows that open the wallet, check-in history, loyalty, settings, invitation and
 * daily check-in screens. onCreate installs the executor and local delegate so that the base class
 * requests data. processData then fills the header from the User held in the user field, which
 * outside code sets through setUser. Four rows carry alert badges registered with the shared
 * AlertManager; the manager refreshes them on each change of menu visibility, and opening a row
 * hides its badge if it is showing.
 */
package com.welnedor.android.shoppingmallandroid.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.activity.CheckInHistoryActivity;
import com.welnedor.android.shoppingmallandroid.activity.DailyCheckInActivity;
import com.welnedor.android.shoppingmallandroid.activity.LoyaltyActivity;
import com.welnedor.android.shoppingmallandroid.activity.RecommendActivity;
import com.welnedor.android.shoppingmallandroid.activity.SettingActivity;
import com.welnedor.android.shoppingmallandroid.activity.UserActivity;
import com.welnedor.android.shoppingmallandroid.activity.WalletActivity;
import com.welnedor.android.shoppingmallandroid.model.User;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikParams;
import com.welnedor.android.shoppingmallandroid.utility.AlertManager;
import com.welnedor.android.shoppingmallandroid.utility.ResourcesManager;
import com.welnedor.android.shoppingmallandroid.utility.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import unnamed.MeApiResultExecutor;
import unnamed.MeUserLocalListener;

public class MeFragment extends MyBaseFragment implements View.OnClickListener {
    private CircleImageView avatar;
    private TextView usernameText;
    private ImageView genderIcon;
    private ImageView levelIcon;
    private LinearLayout headerLayout;
    private TextView balanceLabel;
    private TextView balanceText;
    private View walletAlertView;
    private View checkInAlertView;
    private View loyaltyAlertView;
    private View recommendAlertView;

    /**
     * Read without a null check in processData, so it must be set before that runs.
     */
    private User user;
    /**
     * The shared AlertManager instance, kept so onCreateView can register the badge views with it.
     */
    private AlertManager alertManager;

    public MeFragment() {
    }

    /**
     * These static accessors give code outside the class direct access to the user field; the
     * setter returns the user it stored.
     */
    public static User getUser(MeFragment fragment) {
        return fragment.user;
    }

    public static User setUser(MeFragment fragment, User user) {
        fragment.user = user;
        return user;
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // After the base class handles visibility, alerts are refreshed on every change, shown or
        // hidden, but only once an activity has been attached.
        if (getMyActivity() != null) {
            AlertManager.getInstance().refreshAlerts(getMyActivity());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTag("MeFragment");
        alertManager = AlertManager.getInstance();
        // Setting these makes the base class's requestViewData issue requests for this page.
        apiResultExecutor = new MeApiResultExecutor(this);
        localRequestDelegate = new MeUserLocalListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rec_fragment_user, container,
                false);
        headerLayout = (LinearLayout) rootView.findViewById(R.id.meheader);
        // Header height depends on screen width: under 360 dp it is 152 dp, otherwise 182 dp, so a
        // 320 dp wide screen gets a 152 dp header. getMyActivity is already set here because
        // onAttach runs before onCreateView.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Utility.dpToPixel(getMyActivity(), Utility.getScreendpWidth(getMyActivity())<360?152:182));
        headerLayout.setLayoutParams(params);
        usernameText = (TextView) rootView.findViewById(R.id.meusername);
        balanceLabel = (TextView) rootView.findViewById(R.id.mebalance_label);
        balanceText = (TextView) rootView.findViewById(R.id.mebalance);
        avatar = (CircleImageView) rootView.findViewById(R.id.meicon);
        genderIcon = (ImageView) rootView.findViewById(R.id.megender);
        levelIcon = (ImageView) rootView.findViewById(R.id.melevel);

        RelativeLayout walletLayout = (RelativeLayout) rootView.findViewById(R.id.wallet);
        RelativeLayout checkInLayout = (RelativeLayout) rootView.findViewById(R.id.check_in);
        RelativeLayout loyaltyLayout = (RelativeLayout) rootView.findViewById(R.id.loyalty);
        RelativeLayout settingLayout = (RelativeLayout) rootView.findViewById(R.id.setting);
        RelativeLayout inviteLayout = (RelativeLayout) rootView.findViewById(R.id.invite);
        RelativeLayout dailycheckLayout = (RelativeLayout) rootView.findViewById(R.id.daily_check_in);

        // The avatar and all six rows send clicks to onClick, which tells them apart by view id.
        avatar.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        checkInLayout.setOnClickListener(this);
        loyaltyLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        dailycheckLayout.setOnClickListener(this);

        walletAlertView = rootView.findViewById(R.id.ic_wallet_alert);
        checkInAlertView = rootView.findViewById(R.id.ic_checkIn_alert);
        loyaltyAlertView = rootView.findViewById(R.id.ic_loyalty_alert);
        recommendAlertView = rootView.findViewById(R.id.ic_recommend_alert);

        // Each badge view is handed to AlertManager under its own number: wallet 5, loyalty 6,
        // check-in 7 and recommend 8.
        alertManager.registerAlertView(5, walletAlertView);
        alertManager.registerAlertView(6, loyaltyAlertView);
        alertManager.registerAlertView(7, checkInAlertView);
        alertManager.registerAlertView(8, recommendAlertView);

        return rootView;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        // Both base menu items are hidden, so this page has no menu actions; clearing first keeps
        // repeated preparation from adding the items twice.
        getMyActivity().getMenuInflater().inflate(R.menu.base, menu);
        menu.getItem(0).setVisible(false);
        menu.getItem(1).setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // No item is handled here; returning false lets other handlers take it.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Each listed id starts one screen; any other id does nothing.
        switch (v.getId()) {
            case R.id.wallet:
                startActivity(new Intent(getMyActivity(), WalletActivity.class));
                // The badge is hidden through AlertManager only when it is showing, after the
                // target screen has been started.
                if (walletAlertView.getVisibility() == View.VISIBLE)
                    AlertManager.getInstance().hideAlert(getMyActivity(),walletAlertView);

                break;

            case R.id.check_in:
                startActivity(new Intent(getMyActivity(), CheckInHistoryActivity.class));
                if (checkInAlertView.getVisibility() == View.VISIBLE)
                    AlertManager.getInstance().hideAlert(getMyActivity(),checkInAlertView);
                break;

            case R.id.loyalty:
                startActivity(new Intent(getMyActivity(), LoyaltyActivity.class));
                if (loyaltyAlertView.getVisibility() == View.VISIBLE)
                    AlertManager.getInstance().hideAlert(getMyActivity(),loyaltyAlertView);

                break;

            case R.id.setting:
                // Settings and avatar taps log the same action name and differ only in the label,
                // tableitem or profile.
                piwikActionDelegate.trackClick("userme", "userme_click_to_useredit", "tableitem", 0);
                startActivity(new Intent(getMyActivity(), SettingActivity.class));
                break;

            case R.id.meicon:
                piwikActionDelegate.trackClick("userme", "userme_click_to_useredit", "profile", 0);
                startActivity(new Intent(getMyActivity(), UserActivity.class));
                break;

            case R.id.daily_check_in:
                Intent dailyCheckIntent = new Intent(getMyActivity(), DailyCheckInActivity.class);
                // The extra tells the daily check-in screen that it was opened from this page.
                dailyCheckIntent.putExtra("isFromMeFragment", true);
                startActivity(dailyCheckIntent);
                break;

            case R.id.invite:
                startActivity(new Intent(getMyActivity(), RecommendActivity.class));
                if (recommendAlertView.getVisibility() == View.VISIBLE)
                    AlertManager.getInstance().hideAlert(getMyActivity(),recommendAlertView);

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void processData() {
        ResourcesManager resourcesManager = ResourcesManager.getInstance();
        // The background and the level icon both come from the user's statusId through
        // ResourcesManager.
        headerLayout.setBackgroundResource(resourcesManager.getUserMeBg(user.statusId));
        levelIcon.setImageResource(resourcesManager.getUserMeLvlIcon(user.statusId));

        // An icon string containing missing_icons_ gets the bundled default image, and any other
        // value is loaded by ImageLoader; user.icon must be non-null here.
        if (!user.icon.contains("missing_icons_")) {
            ImageLoader.getInstance().displayImage(user.icon, avatar, Utility.userIconOptions);
        } else {
            avatar.setImageResource(R.drawable.meicon_default);
        }

        // A switch on a null String throws NullPointerException, so gender must be set; values
        // other than M and F get the default icon.
        switch (user.gender) {
            case "M":
                genderIcon.setImageResource(R.drawable.ic_me_gender_man);
                break;
            case "F":
                genderIcon.setImageResource(R.drawable.ic_me_gender_woman);
                break;
            default:
                genderIcon.setImageResource(R.drawable.mega_default);
                break;
        }

        usernameText.setText(user.username);
        // The name is kept to a single line about 6 ems wide and cut with an ellipsis at the end.
        usernameText.setMaxEms(6);
        usernameText.setSingleLine(true);
        usernameText.setEllipsize(TextUtils.TruncateAt.END);
        balanceLabel.setText("当前悦币：");
        // The %d pattern needs an integral points value; for example 120 points become 120
        // followed by the unit suffix.
        balanceText.setText(String.format("%d悦币", user.points));
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected void setPiwikPageParams() {
        // The fourth tab's navigation name serves as both the path and the title.
        piwikPath = PiwikParams.Navigation.TABS[3];
        piwikTitle = piwikPath;
    }
}
