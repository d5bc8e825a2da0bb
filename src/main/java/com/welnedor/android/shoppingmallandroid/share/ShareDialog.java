package com.welnedor.android.shoppingmallandroid.share;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ContextThemeWrapper;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.welnedor.android.shoppingmallandroid.adapter.ShareArrayAdapter;
import com.welnedor.android.shoppingmallandroid.data.api.ApiRequestDelegate;
import com.welnedor.android.shoppingmallandroid.utility.AppConstants$ShareStatus;

import java.util.List;

import unnamed.ShareDialogApiListener;
import unnamed.ShareDialogReceiver;
import unnamed.ShareDialogKeyListener;

/**
 * Wraps an AlertDialog that lists share media and listens for share result broadcasts. The
 * constructor always registers a receiver, so call unregisterShareReceiver when done.
 */
public class ShareDialog {
    AlertDialog.Builder dialogBuilder;
    private DialogInterface dialog;
    private DialogInterface.OnClickListener clickListener;
    private ShareDialog$CustomOnDismissListener dismissListener;
    private Context context;
    private List items;
    private int points;
    private int resultCode;
    private ArrayAdapter adapter;

    private ShareMedium$MediumEnum selectedMedium;
    private ApiRequestDelegate apiDelegate;

    private ShareReceiver shareReceiver;

    ShareDialog(ShareDialog$Builder builder) {
        apiDelegate = new ShareDialogApiListener(this);
        // This is the default receiver. If the builder supplies one, it replaces this one, and the
        // default is never registered.
        shareReceiver = new ShareDialogReceiver(this);

        context = ShareDialog$Builder.getContext(builder);
        adapter = builder.adapter;
        items = ShareDialog$Builder.getItems(builder);
        dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(ShareDialog$Builder.getContext(builder), builder.theme));
        dialogBuilder.setTitle(builder.title);
        dialogBuilder.setNegativeButton(builder.negativeText, builder.clickListener);
        // One listener serves both the negative button and the list items, so it must tell them
        // apart by the "which" value.
        dialogBuilder.setAdapter(adapter, builder.clickListener);
        dialogBuilder.setOnKeyListener(new ShareDialogKeyListener(this));
        // clickOnShare passes this instance to the listener.
        dialog = dialogBuilder.create();
        clickListener = builder.clickListener;
        dismissListener = builder.dismissListener;

        if (builder.shareReceiver != null)
            shareReceiver = builder.shareReceiver;
        IntentFilter filter;
        // With no custom filter, the receiver hears only the SUCCESS, CANCEL and ERROR share
        // status actions.
        if (builder.shareFilter != null)
            filter = builder.shareFilter;
        else {
            filter = new IntentFilter();
            filter.addAction(AppConstants$ShareStatus.SUCCESS.getStatusAction());
            filter.addAction(AppConstants$ShareStatus.CANCEL.getStatusAction());
            filter.addAction(AppConstants$ShareStatus.ERROR.getStatusAction());
        }

        // LocalBroadcastManager delivers only broadcasts sent through the same manager inside this
        // process.
        LocalBroadcastManager.getInstance(context).registerReceiver(shareReceiver, filter);


    }

    /**
     * Each of these static accessors returns the value it just assigned.
     */
    public static int setPoints(ShareDialog dialog, int points) {
        dialog.points = points;
        return points;
    }

    public static Context getContext(ShareDialog dialog) {
        return dialog.context;
    }

    public static ShareMedium$MediumEnum setSelectedMedium(ShareDialog dialog, ShareMedium$MediumEnum medium) {
        dialog.selectedMedium = medium;
        return medium;
    }

    public static int getResultCode(ShareDialog dialog) {
        return dialog.resultCode;
    }

    public static int setResultCode(ShareDialog dialog, int resultCode) {
        dialog.resultCode = resultCode;
        return resultCode;
    }

    public static void showShareSucceeded(ShareDialog dialog, ShareMedium$MediumEnum medium) {
        Toast.makeText(dialog.context, String.format("分享至 %s 成功", medium.getNameCH()), Toast.LENGTH_SHORT).show();
    }

    public static ShareMedium$MediumEnum getSelectedMedium(ShareDialog dialog) {
        return dialog.selectedMedium;
    }

    public static void showShareCancelled(ShareDialog dialog, ShareMedium$MediumEnum medium) {
        Toast.makeText(dialog.context, String.format("分享至 %s 取消", medium.getNameCH()), Toast.LENGTH_SHORT).show();
    }

    public static List getItems(ShareDialog dialog) {
        return dialog.items;
    }

    public static void showShareFailed(ShareDialog dialog, ShareMedium$MediumEnum medium) {
        Toast.makeText(dialog.context, String.format("分享至 %s 失败，请稍后尝试", medium.getNameCH()), Toast.LENGTH_SHORT).show();
    }

    public static int getPoints(ShareDialog dialog) {
        return dialog.points;
    }

    public static ApiRequestDelegate getApiDelegate(ShareDialog dialog) {
        return dialog.apiDelegate;
    }

    public void unregisterShareReceiver(){
        LocalBroadcastManager.getInstance(context).unregisterReceiver(shareReceiver);
    }

    /**
     * Simulates a tap on item "which", using the listener captured when the dialog was built.
     */
    public void clickOnShare(int which) {
        clickListener.onClick(dialog, which);
    }

    /**
     * Clears the medium's points badge, then reports the dismissal with 0 points. If the adapter
     * is not a ShareArrayAdapter, the cast fails, the exception is logged, and the dismiss
     * listener is not called.
     */
    public static void handleDismiss(ShareDialog dialog, ShareMedium$MediumEnum medium, int resultStatus) {
        try {
            // remove share points notification
            ((ShareArrayAdapter) dialog.adapter).updatePointsView(medium, 0);
            dialog.dismissListener.onDismiss(dialog, medium, 0, resultStatus); //points
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

}
