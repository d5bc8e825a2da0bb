/*
 * Shows the user's loyalty level screen from a Loyalty object that is stored in the activity
 * through the static setLoyalty accessor. onCreate only looks up the views and gets the shared
 * ResourcesManager. processData then draws everything at once, keyed on loyalty.statusId: the
 * background, badge, progress bar drawable and level icon come from ResourcesManager, and the two
 * benefit panels are filled from loyaltyStatusList. The points-remaining row and the next-level
 * panel are hidden at the top status. The current-level panel is removed at status 0.
 */
package com.welnedor.android.shoppingmallandroid.activity;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.model.Loyalty;
import com.welnedor.android.shoppingmallandroid.model.LoyaltyStatus;
import com.welnedor.android.shoppingmallandroid.utility.ResourcesManager;

import unnamed.LoyaltyApiResultExecutor;
import unnamed.LoyaltyLocalRequestDelegate;

public class LoyaltyActivity extends MyBaseActivity {
	
	private RelativeLayout rootLayout;
	private FrameLayout currentBenefitLayout;
	private FrameLayout nextBenefitLayout;
	
	private FrameLayout pointsRemainLayout;
	private ImageView badgeImage;
	private ImageView levelIconImage;
	private ImageView currentAdvImage;
	private ImageView nextAdvImage;
	
	private TextView pointsRemainText;
	private TextView currentBenefitText;
	private TextView nextBenefitText;
	private ProgressBar progressBar;
	
	/**
	 * Set from outside through setLoyalty, and read by processData without a null check, so it
	 * must be assigned before processData runs.
	 */
	private Loyalty loyalty;
	private ResourcesManager resourcesManager;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loyalty);
		setPageTag(LoyaltyActivity.class.getSimpleName());
        
        // Each executor and delegate is given this activity, so results they handle can reach its
        // state through the static accessors at the bottom of the class.
        apiResultExecutor = new LoyaltyApiResultExecutor(this);
        localRequestDelegate = new LoyaltyLocalRequestDelegate(this);
        
        rootLayout = (RelativeLayout)findViewById(R.id.loyaltyMainLayout);
        findViewById(R.id.loyaltyLevelLayout);
        
        currentBenefitLayout = (FrameLayout)findViewById(R.id.loyaltyCurrentBenefitLayout);
        nextBenefitLayout = (FrameLayout)findViewById(R.id.loyaltyNextBenefitLayout);
        pointsRemainLayout = (FrameLayout)findViewById(R.id.loyaltyPointsRemainLayout);
        
        badgeImage = (ImageView)findViewById(R.id.loyaltyBadgeImage);
        levelIconImage = (ImageView)findViewById(R.id.loyaltyLevelIconImage);
        currentAdvImage = (ImageView)findViewById(R.id.loyaltyCurrentAdvImage);
        nextAdvImage = (ImageView)findViewById(R.id.loyaltyNextAdvImage);
        
        pointsRemainText = (TextView)findViewById(R.id.loyaltyPointsRemainText);
        currentBenefitText = (TextView)findViewById(R.id.loyaltyCurrentBenefitText);
        nextBenefitText = (TextView)findViewById(R.id.loyaltyNextBenefitText);        
        progressBar = (ProgressBar)findViewById(R.id.loyaltyBadgeProgressBar);
        
        resourcesManager = ResourcesManager.getInstance();
        
    }
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
    public void customizeActionBar() {
    	supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.customizeActionBar();
        if (getSupportActionBar() != null) {
    		// "#00000000" is ARGB with alpha 0, so the bar and its stacked area are fully
    		// transparent. Together with the overlay feature, the layout's status-coloured
    		// background shows behind the bar.
    		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
    		getSupportActionBar().setStackedBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
    	}
    }
	
	@Override
	public void processData() {
		// Every visual choice below is keyed on this one value, so a status the ResourcesManager
		// getters do not cover would break each of them.
		int statusId = loyalty.statusId;
		rootLayout.setBackgroundResource(resourcesManager.getLoyaltyBg(statusId));
		
		badgeImage.setImageResource(resourcesManager.getLoyaltyBadge(statusId));
		
		int progressBarId = ResourcesManager.getInstance().getLoyaltyProgressBar(statusId);
		// The drawable is swapped before setProgress so the percentage is drawn in the colours of
		// the current status.
		progressBar.setProgressDrawable(getResources().getDrawable(progressBarId));
        progressBar.setProgress(loyalty.percentage);		
		
		levelIconImage.setImageResource(resourcesManager.getLoyaltyLvlIcon(statusId));
		// The text is always set, even when the block below then hides it at the top status.
		pointsRemainText.setText(String.format("距离下一等级："+"%d"+" 悦币", loyalty.pointsRemain));
		
		// status 4 is the highest level, status 0 means no level yet
		if(statusId == 4)
		{
			pointsRemainLayout.setVisibility(View.INVISIBLE);
			pointsRemainText.setVisibility(View.INVISIBLE);
		}
		
		if(statusId != 0)
		{

			currentAdvImage.setImageResource(resourcesManager.getLoyaltyAdv(statusId));
			// The list is zero-based while statuses start at 1, so the current level's entry is at
			// statusId-1. For example, statusId 2 reads index 1.
			currentBenefitText.setText(((LoyaltyStatus)loyalty.loyaltyStatusList.get(statusId-1)).benefitDescription);
			currentBenefitLayout.setVisibility(View.VISIBLE);
		}
		else {
			currentBenefitLayout.setVisibility(View.GONE);
		}
		
		if(statusId != 4)
		{
			// The next level is statusId+1, so at statusId 0 this shows the level-1 image. Its
			// benefit text is read from index statusId, which is the next level's zero-based slot.
			nextAdvImage.setImageResource(resourcesManager.getLoyaltyAdv(statusId+1));
			
			// setup colormatrix and filter to make next layer background black/white
			ColorMatrix matrix = new ColorMatrix();
			matrix.setSaturation(0);
			ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(matrix);
			nextAdvImage.setColorFilter(colorFilter);
			
			// With statusId 3, this reads index 3, the fourth entry. So for any status below 4 the
			// list must hold at least statusId+1 entries.
			nextBenefitText.setText(((LoyaltyStatus)loyalty.loyaltyStatusList.get(statusId)).benefitDescription);
			nextBenefitLayout.setVisibility(View.VISIBLE);
		}
		else {
			nextBenefitLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setPiwikPageParams() {
		piwikPath = "/userme/loyalty";
		piwikTitle = piwikPath;
	}
	
	public static Loyalty getLoyalty(LoyaltyActivity activity)
	{
		return activity.loyalty;
	}
	
	/**
	 * Assigns the field and returns the new value.
	 */
	public static Loyalty setLoyalty(LoyaltyActivity activity, Loyalty loyalty)
	{
		return activity.loyalty = loyalty;
	}

}
