package com.welnedor.android.shoppingmallandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.data.DataManager;
import com.welnedor.android.shoppingmallandroid.model.User;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikParams;
import com.welnedor.android.shoppingmallandroid.utility.AppDataManager;
import com.welnedor.android.shoppingmallandroid.utility.UserProfileManager;
import com.welnedor.android.shoppingmallandroid.utility.Utility;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import unnamed.UserBirthdayEditListener;
import unnamed.UserGenderEditListener;
import unnamed.UserLocalRequestDelegate;
import unnamed.UserLocationEditListener;
import unnamed.UserNameEditListener;
import unnamed.UserResultExecutor;

/**
 * Edits my profile from the Me tab: avatar, name, gender, birthday and location. Every edit reply
 * carries the whole user, which is stored under this page tag and shown again.
 */
public class UserActivity extends MyBaseActivity implements View.OnClickListener {

	private User user = new User();

	/**
	 * Set by every profile reply. The Me tab keeps its own copy of the user, which is dropped when
	 * this screen is left so that the tab loads the edited profile.
	 */
	private boolean editing;

	private AppDataManager appDataManager = AppDataManager.getInstance();

	private CircleImageView avatarImage;
	private TextView nameText;
	private TextView genderText;
	private TextView birthdayText;
	private TextView locationText;

	public static AppDataManager getDataManager(UserActivity activity) {
		return activity.appDataManager;
	}

	public static User getUser(UserActivity activity) {
		return activity.user;
	}

	public static User setUser(UserActivity activity, User user) {
		activity.user = user;
		return user;
	}

	public static boolean isEditing(UserActivity activity) {
		return activity.editing;
	}

	public static void markEditing(UserActivity activity) {
		activity.editing = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user);
		setPageTag(UserActivity.class.getSimpleName());

		apiResultExecutor = new UserResultExecutor(this);
		localRequestDelegate = new UserLocalRequestDelegate(this);

		avatarImage = (CircleImageView) findViewById(R.id.civ_icon);
		nameText = (TextView) findViewById(R.id.tv_user_name);
		genderText = (TextView) findViewById(R.id.tv_gender);
		birthdayText = (TextView) findViewById(R.id.tv_birthday);
		locationText = (TextView) findViewById(R.id.tv_location);

		findViewById(R.id.rl_icon).setOnClickListener(this);
		findViewById(R.id.rl_username).setOnClickListener(this);
		findViewById(R.id.rl_gender).setOnClickListener(this);
		findViewById(R.id.rl_dob).setOnClickListener(this);
		findViewById(R.id.rl_location).setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		if (editing) {
			DataManager.getInstance().clearLocalData(dataRequestInfoBundle, "MeFragment");
		}
		super.onPause();
	}

	@Override
	public void processData() {
		UserProfileManager.displayIcon(user.icon, avatarImage);
		UserProfileManager.displayName(user.username, nameText);
		UserProfileManager.displayGender(user.gender, genderText);
		UserProfileManager.displayBirthday(user.birthday, birthdayText);
		UserProfileManager.displayLocation(user.location, locationText);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rl_icon:
				UserProfileManager.setIcon(this);
				break;
			case R.id.rl_username:
				UserProfileManager.editNameDialog(this, new UserNameEditListener(this));
				break;
			case R.id.rl_gender:
				UserProfileManager.editGenderDialog(this, new UserGenderEditListener(this));
				break;
			case R.id.rl_dob:
				UserProfileManager.editBirthdayDialog(this, new UserBirthdayEditListener(this));
				break;
			case R.id.rl_location:
				UserProfileManager.editLocationDialog(this, new UserLocationEditListener(this));
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// As on the profile setup screen: the picked avatar is uploaded under the edit tag, so its
		// reply redraws the screen like any other edit.
		if (requestCode == 999 && resultCode == RESULT_OK) {
			File file = UserProfileManager.getIcon(this, requestCode, resultCode, data);
			apiDataManager.usersEditIcon(appDataManager.getUserId(), appDataManager.getUserToken(), "userimage",
					file.getAbsolutePath(), Utility.getPictureSize(), apiRequestDelegate);
			Toast.makeText(this, "正在上传图片...", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void setPiwikPageParams() {
		piwikPath = PiwikParams.Navigation.USER_ME + PiwikParams.Navigation.USER_EDIT;
		piwikTitle = piwikPath;
	}
}
