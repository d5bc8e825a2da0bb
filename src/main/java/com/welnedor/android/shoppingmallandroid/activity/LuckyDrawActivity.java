/*
 * Runs the scratch-card lucky draw that follows a check-in. The CheckInObject comes in through the
 * intent extras, and its provider id is placed into the data request bundle as "shop_id". Outside
 * code records the draw outcome through the static setters (won, prizeName, pathSuffix, progress);
 * the scratch callback receives this activity. processData sets the analytics page, reports the
 * page enter, and writes either the prize or the points earned. Leaving by a tap, the return
 * button or back all go through clearCurrentActivity, which hands the outcome and the updated
 * check-in back to the caller.
 */
package com.welnedor.android.shoppingmallandroid.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.model.CheckInObject;
import com.winsontan520.WScratchView;

import unnamed.LuckyDrawApiResultExecutor;
import unnamed.LuckyDrawScratchCallback;

public class LuckyDrawActivity extends MyBaseActivity implements View.OnClickListener {
	
	private WScratchView scratchView;
	private TextView prizeText;
	
	private boolean won = false;
	private CheckInObject checkInObject;
	private String prizeName;
	private String pathSuffix;
	private float progress;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lucky_draw);
		
		Bundle extras = getIntent().getExtras();
		
		if (extras != null) {
			// The rest of onCreate uses checkInObject without a check, so the launching intent has
			// to carry "checkinobject".
			checkInObject = (CheckInObject)extras.get("checkinobject");
			dataRequestInfoBundle.putInt("shop_id", checkInObject.luckyDrawProviderId);
		}
		
		setPageTag(LuckyDrawActivity.class.getSimpleName());
		
		apiResultExecutor = new LuckyDrawApiResultExecutor(this);
        
        prizeText = (TextView)findViewById(R.id.luckyDrawPrizeTextView);
        prizeText.setTextColor(getResources().getColor(R.color.dark_grey));
        prizeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        
        TextView hostText = (TextView)findViewById(R.id.luckyDrawShopTextView);
        
        hostText.setText(String.format("欢迎光临\n%s", checkInObject.name));
        
        scratchView = (WScratchView) findViewById(R.id.luckyDrawScratchView);
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.scratch_front);
        // The decoded scratch_front bitmap is the cover the user scratches away. setRevealSize(50)
        // sets how wide each scratch stroke clears.
        scratchView.setScratchBitmap(b);
        scratchView.setRevealSize(50);
        
        scratchView.setOnClickListener(this);
        findViewById(R.id.luckyDrawReturnButton).setOnClickListener(this);
        scratchView.setOnScratchCallback(new LuckyDrawScratchCallback(this));
        
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void processData() {
		// The path is set here rather than in onCreate because pathSuffix is only known once the
		// draw result has been delivered.
		setPiwikPageParams();
		piwikPageDelegate.pageEnter(this, piwikPath, piwikTitle);
		if (won) {
			prizeText.setText(String.format("赢得\n%s\n请点击查看", prizeName));
		} else {
			prizeText.setText(
					String.format("欢迎光临%s\n您获得了%d悦币\n继续前往赢得更多惊喜", 
							checkInObject.name, checkInObject.checkInPoints + checkInObject.loyaltyPoints));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.luckyDrawReturnButton:
				clearCurrentActivity();
				break;
			// A tap on the card also closes the screen, so after scratching one tap returns the
			// result.
			case R.id.luckyDrawScratchView:
				clearCurrentActivity();
				break;
			default:
				break;
		}
	}
	
	
	private void clearCurrentActivity() {
		Intent data = new Intent();
		// prizeName is null unless setPrizeName was called. It is sent even when won is false.
		data.putExtra("iswon", won);
		data.putExtra("prizename", prizeName);
		// Marking the check-in as no longer drawable before it is returned tells the caller this
		// check-in has used its draw.
		checkInObject.isLuckyDrawable = false;
		data.putExtra("checkinobject", checkInObject);
		// The result must be set before finish() so the caller receives it in onActivityResult.
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onBackPressed() {
		clearCurrentActivity();
	}
	
	@Override
	protected void setPiwikPageParams() {
		// With a null or empty suffix the path fields are left unchanged, so pageEnter reports
		// whatever values they already hold.
		if (pathSuffix != null && !pathSuffix.isEmpty()) {
			piwikPath = "/luckydraw/" + pathSuffix;
			piwikTitle = piwikPath;
		}
	}
	
	public static boolean setWon(LuckyDrawActivity activity, boolean won)
	{
		return activity.won = won;
	}
	
	public static String setPrizeName(LuckyDrawActivity activity, String name)
	{
		return activity.prizeName = name;
	}
	
	public static String setPathSuffix(LuckyDrawActivity activity, String suffix)
	{
		return activity.pathSuffix = suffix;
	}
	
	public static CheckInObject getCheckInObject(LuckyDrawActivity activity)
	{
		return activity.checkInObject;
	}
	
	public static float setProgress(LuckyDrawActivity activity, float progress)
	{
		return activity.progress = progress;
	}
	
	public static float getProgress(LuckyDrawActivity activity)
	{
		return activity.progress;
	}
	
	public static WScratchView getScratchView(LuckyDrawActivity activity)
	{
		return activity.scratchView;
	}
	
}
