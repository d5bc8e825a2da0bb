/*
 * Abstract broadcast receiver that turns a share-status broadcast into one ShareResultListener
 * callback. Subclasses supply the three callbacks.
 */
package com.welnedor.android.shoppingmallandroid.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welnedor.android.shoppingmallandroid.utility.AppConstants;

public abstract class ShareReceiver extends BroadcastReceiver implements ShareResultListener {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The medium_type extra is read as a Serializable and cast. If it is missing, null is
        // passed on to the callback.
        ShareMedium.MediumEnum medium = (ShareMedium.MediumEnum) intent.getSerializableExtra("medium_type");

        // Actions other than the three statuses fall through, and no callback runs.
        if (action.equals(AppConstants.ShareStatus.SUCCESS.getStatusAction()))
            onSucceed(medium);
        else if (action.equals(AppConstants.ShareStatus.CANCEL.getStatusAction()))
            onCancelled(medium);
        else if (action.equals(AppConstants.ShareStatus.ERROR.getStatusAction()))
            onError(medium);
    }

}
