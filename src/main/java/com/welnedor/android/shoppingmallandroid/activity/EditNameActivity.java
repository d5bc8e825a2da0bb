/*
 * Runs a profile screen that shows the avatar, name, gender, birthday and location held in user.
 * Each row opens a UserProfileManager dialog, and listener objects update user through the static
 * accessors. processData redraws the fields and enables save once all five loaded flags are true.
 * Name and gender start false, so they must be filled first. Back is blocked, and save replaces
 * the task with TabsActivity.
 */
package com.welnedor.android.shoppingmallandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.model.User;
import com.welnedor.android.shoppingmallandroid.utility.AppDataManager;
import com.welnedor.android.shoppingmallandroid.utility.UserProfileManager;
import com.welnedor.android.shoppingmallandroid.utility.Utility;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import unnamed.BirthdayEditListener;
import unnamed.EditNameResultExecutor;
import unnamed.GenderEditListener;
import unnamed.InviteCodeEditListener;
import unnamed.LocationEditListener;
import unnamed.NameEditListener;

public class EditNameActivity extends MyBaseActivity implements View.OnClickListener {

	/**
	 * Replaced through setUser and shown by processData.
	 */
	private User user = new User();

	/**
	 * Once true these flags stay true, because processData ORs each new result in. Only name and
	 * gender start false, so only they hold back the save button.
	 */
	private boolean iconLoaded;
	private boolean nameLoaded;
	private boolean genderLoaded;
	private boolean birthdayLoaded;
	private boolean locationLoaded;

	private AppDataManager appDataManager = AppDataManager.getInstance();

	//UI components
	private CircleImageView avatarImage;
	private TextView nameText;
	private TextView genderText;
	private TextView birthdayText;
	private TextView locationText;
	private RelativeLayout inviteCodeRow;
	private RelativeLayout inviteCodeLayout;
	private Button saveButton;

	// Accessors used by the edit listeners and the result executor of this screen
	public static User getUser(EditNameActivity activity) {
		return activity.user;
	}

	public static User setUser(EditNameActivity activity, User user) {
		activity.user = user;
		return user;
	}

	public static RelativeLayout getInviteCodeLayout(EditNameActivity activity) {
		return activity.inviteCodeLayout;
	}

	public static RelativeLayout getInviteCodeRow(EditNameActivity activity) {
		return activity.inviteCodeRow;
	}

	public static AppDataManager getAppDataManager(EditNameActivity activity) {
		return activity.appDataManager;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_name);

		// Assigned before the views are looked up.
		apiResultExecutor =  new EditNameResultExecutor(this);

		avatarImage = (CircleImageView) findViewById(R.id.edit_my_name_edit_icon);
		nameText = (TextView) findViewById(R.id.edit_my_name);
		ViewGroup.LayoutParams params = nameText.getLayoutParams();
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220, Utility.getDisplayMetrics(getApplicationContext()));
		int bigWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 260, Utility.getDisplayMetrics(getApplicationContext()));
		// The name field is 260 dp wide on screens at least 360 dp wide, and 220 dp otherwise.
		params.width = Utility.getScreendpWidth(getApplicationContext()) >= 360 ? bigWidth : width;
		nameText.setLayoutParams(params);
		genderText = (TextView) findViewById(R.id.edit_my_gender);
		birthdayText = (TextView) findViewById(R.id.edit_my_birthday);
		locationText = (TextView) findViewById(R.id.edit_my_location);
		findViewById(R.id.edit_my_invite_code_link);

		avatarImage.setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.edit_my_name_row)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.edit_my_gender_row)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.edit_my_birthday_row)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.edit_my_location_row)).setOnClickListener(this);
		inviteCodeRow = ((RelativeLayout) findViewById(R.id.edit_my_invite_code_row));
		inviteCodeRow.setOnClickListener(this);
		inviteCodeLayout = (RelativeLayout) findViewById(R.id.edit_my_invite_code_layout);

		saveButton = (Button) findViewById(R.id.edit_my_name_save);
		saveButton.setOnClickListener(this);
		// Stays disabled until processData finds every flag set.
		saveButton.setEnabled(false);
		nameLoaded = false;
		genderLoaded = false;
		iconLoaded = true;
		birthdayLoaded = true;
		locationLoaded = true;


	}

	@Override
	public void onBackPressed() {
		// super is not called, so back never leaves the screen and only a short toast is shown.
		Toast.makeText(this, "请填写部分资料吧", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void customizeActionBar() {
		super.customizeActionBar();
		if (getSupportActionBar() != null) {
			// Hides the up arrow so the action bar offers no way back either.
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		}
	}

	@Override
	public void processData() {
		// Each display call runs before the OR, so the view is refreshed even when its flag is
		// already true.
		iconLoaded = UserProfileManager.displayIcon(user.icon, avatarImage) || iconLoaded;
		nameLoaded = UserProfileManager.displayName(user.username, nameText) || nameLoaded;
		genderLoaded = UserProfileManager.displayGender(user.gender, genderText) || genderLoaded;
		birthdayLoaded = UserProfileManager.displayBirthday(user.birthday, birthdayText) || birthdayLoaded;
		locationLoaded = UserProfileManager.displayLocation(user.location, locationText) || locationLoaded;
		if (iconLoaded && nameLoaded && genderLoaded && birthdayLoaded && locationLoaded) {
			saveButton.setEnabled(true);
			// The button only changes from disabled to enabled here; nothing in this class
			// disables it again.
			saveButton.setBackground(this.getResources().getDrawable(R.drawable.button));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.edit_my_name_edit_icon:
				UserProfileManager.setIcon(this);
				break;
			case R.id.edit_my_name_row:
				UserProfileManager.editNameDialog(this, new NameEditListener(this));
				break;
			case R.id.edit_my_gender_row:
				UserProfileManager.editGenderDialog(this, new GenderEditListener(this));
				break;
			case R.id.edit_my_birthday_row:
				UserProfileManager.editBirthdayDialog(this, new BirthdayEditListener(this));
				break;
			case R.id.edit_my_location_row:
				UserProfileManager.editLocationDialog(this, new LocationEditListener(this));
				break;
			case R.id.edit_my_invite_code_row:
				UserProfileManager.editInviteCodeDialog(this, new InviteCodeEditListener(this));
				break;
			case R.id.edit_my_name_save:
				if (view.isEnabled()) {
					Intent intent = new Intent(this, TabsActivity.class);
					// Clearing the task makes TabsActivity the new root, so this screen cannot be
					// returned to.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
							Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);
				}
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 999 with RESULT_OK is handled. The returned file's path is uploaded
		// with the user id and token, and a short toast is shown.
		if (requestCode == 999 && resultCode == RESULT_OK) {
			File file = UserProfileManager.getIcon(this, requestCode, resultCode, data);
			apiDataManager.usersEditIcon(appDataManager.getUserId(), appDataManager.getUserToken(), "userimage",
					file.getAbsolutePath(), Utility.getPictureSize(), apiRequestDelegate);
			Toast.makeText(this, "正在上传图片...", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void setPiwikPageParams() {

	}

}
