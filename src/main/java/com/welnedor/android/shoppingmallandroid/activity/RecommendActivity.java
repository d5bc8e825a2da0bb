/*
 * Shows the user's recommend code and point rewards and builds a share dialog for them. onCreate
 * sets the page tag, installs a RecommendApiResultExecutor and binds the views. The static
 * accessors let that executor and the invite-code listener reach the user, the invite text and
 * AppDataManager. processData fills the texts from the stored user and creates the ShareDialog.
 * onClick forwards the three share icons to that dialog by list index, or opens the invite-code
 * editor.
 */
package com.welnedor.android.shoppingmallandroid.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.model.User;
import com.welnedor.android.shoppingmallandroid.share.ShareDialog;
import com.welnedor.android.shoppingmallandroid.share.ShareMedium;
import com.welnedor.android.shoppingmallandroid.utility.AppDataManager;
import com.welnedor.android.shoppingmallandroid.utility.UserProfileManager;

import java.util.Arrays;

import unnamed.RecommendApiResultExecutor;
import unnamed.RecommendInviteCodeListener;

public class RecommendActivity extends MyBaseActivity implements View.OnClickListener {
    private User user;
    private ShareDialog shareDialog;
    /**
     * Exposed through a static getter for outside callers.
     */
    private AppDataManager appDataManager = AppDataManager.getInstance();

    private TextView recommendCodeText, pointsInfoText, friendsInfoText, inviteCodeText;

    /**
     * Static accessors stand in for direct access to these private fields.
     */
    public static User getUser(RecommendActivity activity) {
        return activity.user;
    }

    public static User setUser(RecommendActivity activity, User user) {
        activity.user = user;
        return user;
    }

    public static TextView getInviteCodeText(RecommendActivity activity) {
        return activity.inviteCodeText;
    }

    public static AppDataManager getAppDataManager(RecommendActivity activity) {
        return activity.appDataManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        setPageTag(RecommendActivity.class.getSimpleName());
        apiResultExecutor = new RecommendApiResultExecutor(this);

        recommendCodeText = (TextView)findViewById(R.id.recommend_code_text);
        pointsInfoText = (TextView)findViewById(R.id.recommend_points_info);
        friendsInfoText = (TextView)findViewById(R.id.recommended_friends);
        inviteCodeText = (TextView)findViewById(R.id.invite_code_text);

        inviteCodeText.setOnClickListener(this);
        ((ImageView)findViewById(R.id.share_wechat)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.share_wechat_moments)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.share_weibo)).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void processData() {
        // processData reads user with no null check, so setUser must run before it.
        recommendCodeText.setText(user.recommendCode);

        // The first %d receives recommendToPoints and the second recommendFromPoints, in that
        // order.
        String pointsInfoStr = String.format("推荐码适用于新用户注册\n每次成功使用此推荐码\n您可获得%d悦币\n您的朋友可获得%d悦币", user.recommendToPoints, user.recommendFromPoints);
        pointsInfoText.setText(pointsInfoStr);
        // Centers the multi-line points text.
        pointsInfoText.setGravity(Gravity.CENTER);

        String friendsInfoStr = String.format("已邀请%d位朋友, 获得%d悦币", user.totalFriendsRecommended, user.totalPointsEarned);
        friendsInfoText.setText(friendsInfoStr);

        // Show or hide the "input recommend code" option.
        inviteCodeText.setVisibility(user.isInputeEnabled ? View.VISIBLE : View.GONE);

        // Prepare content for sharing
        String shareTitle = String.format("进商场就有奖？ 你也来试试！使用推荐码「%s」", user.recommendCode);
        // The third medium gets its own title, while the description and URL are shared by all
        // three.
        String weiboTitle = String.format("只要进商场就有奖？！ 你也来试一下！使用推荐码「%s」拿更多悦币！", user.recommendCode);
        String shareDescription = String.format("不花钱，都有奖，逛街从来没有那么爽！！使用推荐码就能额外拿到%d悦币！", user.recommendToPoints);
        // The username goes through Uri.encode so spaces and non-ASCII characters are
        // percent-encoded. The points value is an int formatted with %s, so code "AB12" and 50
        // points give by=AB12&point=50.
        String shareUrl = String.format("http://www.mall-app.example/recommend?by=%s&point=%s&name=%s", user.recommendCode, user.recommendToPoints, Uri.encode(user.username));

        // The list order WECHAT, MOMENT, WEIBO defines the indexes 0, 1, 2 that onClick passes to
        // clickOnShare; reordering one without the other sends clicks to the wrong medium.
        shareDialog = new ShareDialog.Builder(RecommendActivity.this, R.style.circularProgressDialog,
                Arrays.asList(
                        new ShareMedium(ShareMedium.MediumEnum.WECHAT, shareTitle, shareDescription, shareUrl, 0),
                        new ShareMedium(ShareMedium.MediumEnum.MOMENT, shareTitle, shareDescription, shareUrl, 0),
                        new ShareMedium(ShareMedium.MediumEnum.WEIBO, weiboTitle, shareDescription, shareUrl, 0)), "")
                .setPiwikParams("userme", "userme_click_to_recommend")
                .build();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.share_wechat:
                shareDialog.clickOnShare(0);
                break;
            case R.id.share_wechat_moments:
                shareDialog.clickOnShare(1);
                break;
            case R.id.share_weibo:
                shareDialog.clickOnShare(2);
                break;
            case R.id.invite_code_text:
                // The listener receives this activity so it can update the screen after the code
                // is entered.
                UserProfileManager.editInviteCodeDialog(this, new RecommendInviteCodeListener(this));
                break;
            default:
                break;
        }
    }

    @Override
    protected void setPiwikPageParams() {
        // The path is fixed and needs no data, so the base onResume can track it right away.
        piwikPath = "/userme/recommend";
        piwikTitle = piwikPath;
    }
}
