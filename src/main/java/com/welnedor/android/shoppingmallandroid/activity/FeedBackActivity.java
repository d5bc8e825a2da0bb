/*
 * Collects a feedback message and an optional contact, checks their lengths, and sends them as one
 * string through the base class's API manager. FeedBackTextWatcher watches the content field, and
 * FeedBackResultExecutor is set as apiResultExecutor. The static getters give these helpers access
 * to the private views of the activity passed in. A click on the submit button is the only click
 * that triggers any action.
 */
package com.welnedor.android.shoppingmallandroid.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.utility.AppDataManager;

import unnamed.FeedBackResultExecutor;
import unnamed.FeedBackTextWatcher;

public class FeedBackActivity extends MyBaseActivity implements View.OnClickListener  {

    private EditText contentEditText, contactEditText;
    private TextView countTextView;
    private Button submitButton;

    /**
     * These static accessors take the activity as a parameter, which exposes its views to the
     * helper classes in the other package.
     */
    public static EditText getContentEditText(FeedBackActivity activity){ return activity.contentEditText;}
    public static EditText getContactEditText(FeedBackActivity activity) { return activity.contactEditText;}
    public static Button getSubmitButton(FeedBackActivity activity) { return activity.submitButton;}
    public static TextView getCountTextView(FeedBackActivity activity) { return activity.countTextView;}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_feedback);
        // The executor is created before the views are looked up, so the activity's view fields
        // are still null at that point.
        apiResultExecutor = new FeedBackResultExecutor(this);

        submitButton = (Button) findViewById(R.id.btn_feedback_submit);
        contentEditText = (EditText) findViewById(R.id.et_feedback_content);
        countTextView = (TextView) findViewById(R.id.tv_text_feedback_count);
        contactEditText = (EditText)findViewById(R.id.et_feedback_contact);

        submitButton.setOnClickListener(this);
        contentEditText.addTextChangedListener(new FeedBackTextWatcher(this));
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onClick(View v) {

        if(v.getId() ==R.id.btn_feedback_submit ){

            // 收键盘
            InputMethodManager manager = ((InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE));
            // The keyboard is hidden before any check, so it closes even when the content is empty
            // and nothing is sent.
            manager.hideSoftInputFromWindow(contentEditText.getWindowToken(), 0);

            // Empty content returns silently, with no message to the user.
            if(contentEditText.length() == 0) return;

            // The length checks run in order. Content over 250 characters is reported first, so an
            // over-long contact is only reported once the content fits.
            if(contentEditText.length() > 250){
                Toast.makeText(this, "字数太多啦！", Toast.LENGTH_SHORT).show();
            }
            else if(contactEditText.length() > 30){
                Toast.makeText(this, "联系方式太长啦！", Toast.LENGTH_SHORT).show();
            }
            else {
                AppDataManager appData = AppDataManager.getInstance();
                // Contact and content are joined with ' - '. A contact of 'abc' and content of
                // 'hi' give 'abc - hi', and an empty contact gives ' - hi'.
                apiDataManager.usersFeedback(appData.getUserToken(), appData.getUserId(), contactEditText.getText().toString()+ " - " +contentEditText.getText().toString(), apiRequestDelegate);
            }
        }
    }

    @Override
    protected void setPiwikPageParams() {
        piwikPath = "/userme/setting/feedback";
        piwikTitle = piwikPath;
    }
}
