/*
 * Builds a themed AlertDialog that lists share media, and listens for share-result broadcasts
 * about the chosen medium. The nested Builder collects the context, theme, items, adapter, click,
 * dismiss and receiver settings, filling in defaults, and the constructor reads them to create the
 * dialog and register the receiver. State such as the selected medium, points and result code is
 * read and written through static accessors that take the dialog as an argument. The receiver
 * stays registered with LocalBroadcastManager until unregisterShareReceiver is called.
 */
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
import com.welnedor.android.shoppingmallandroid.utility.AppConstants;

import java.util.List;

import unnamed.ShareDialogApiListener;
import unnamed.ShareDialogReceiver;
import unnamed.ShareDialogKeyListener;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikActionDelegate;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikTracker;
import java.util.ArrayList;
import unnamed.ShareDialogDismissListener;
import unnamed.ShareItemClickListener;
public class ShareDialog {
    /**
     * Package-private so Builder.show can call show on it after build.
     */
    AlertDialog.Builder dialogBuilder;
    /**
     * Passed to the click listener when clickOnShare simulates a tap.
     */
    private DialogInterface dialog;
    private DialogInterface.OnClickListener clickListener;
    private ShareDialog.CustomOnDismissListener dismissListener;
    private Context context;
    private List items;
    private int points;
    private int resultCode;
    private ArrayAdapter adapter;

    /**
     * Written by setSelectedMedium and read back by getSelectedMedium.
     */
    private ShareMedium.MediumEnum selectedMedium;
    private ApiRequestDelegate apiDelegate;

    private ShareReceiver shareReceiver;

    ShareDialog(ShareDialog.Builder builder) {
        // Both default helpers are created with this dialog. The receiver may be replaced below if
        // the builder supplies its own.
        apiDelegate = new ShareDialogApiListener(this);
        shareReceiver = new ShareDialogReceiver(this);

        context = ShareDialog.Builder.getContext(builder);
        adapter = builder.adapter;
        items = ShareDialog.Builder.getItems(builder);
        // The wrapper applies builder.theme to the dialog's views without changing the caller's
        // context.
        dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(ShareDialog.Builder.getContext(builder), builder.theme));
        dialogBuilder.setTitle(builder.title);
        // One listener serves both the negative button and the list rows. It sees
        // DialogInterface.BUTTON_NEGATIVE (-2) for the button and the row position (0, 1, 2…) for
        // items.
        dialogBuilder.setNegativeButton(builder.negativeText, builder.clickListener);
        dialogBuilder.setAdapter(adapter, builder.clickListener);
        dialogBuilder.setOnKeyListener(new ShareDialogKeyListener(this));
        dialog = dialogBuilder.create();
        clickListener = builder.clickListener;
        dismissListener = builder.dismissListener;

        // A receiver from the builder overrides the default ShareDialogReceiver created above.
        if (builder.shareReceiver != null)
            shareReceiver = builder.shareReceiver;
        IntentFilter filter;
        // The default filter matches the success, cancel and error actions, the three that
        // ShareReceiver.onReceive tells apart.
        if (builder.shareFilter != null)
            filter = builder.shareFilter;
        else {
            filter = new IntentFilter();
            filter.addAction(AppConstants.ShareStatus.SUCCESS.getStatusAction());
            filter.addAction(AppConstants.ShareStatus.CANCEL.getStatusAction());
            filter.addAction(AppConstants.ShareStatus.ERROR.getStatusAction());
        }

        // This is registered on every construction, so each build adds one registration that needs
        // a matching unregisterShareReceiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(shareReceiver, filter);


    }

    /**
     * Static setters return the value they store, like an assignment expression.
     */
    public static int setPoints(ShareDialog dialog, int points) {
        dialog.points = points;
        return points;
    }

    public static Context getContext(ShareDialog dialog) {
        return dialog.context;
    }

    public static ShareMedium.MediumEnum setSelectedMedium(ShareDialog dialog, ShareMedium.MediumEnum medium) {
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

    /**
     * Puts the medium's Chinese name into a fixed Chinese success message. The cancel and failure
     * toasts below work the same way.
     */
    public static void showSucceededToast(ShareDialog dialog, ShareMedium.MediumEnum medium) {
        Toast.makeText(dialog.context, String.format("分享至 %s 成功", medium.getNameCH()), Toast.LENGTH_SHORT).show();
    }

    public static ShareMedium.MediumEnum getSelectedMedium(ShareDialog dialog) {
        return dialog.selectedMedium;
    }

    public static void showCancelledToast(ShareDialog dialog, ShareMedium.MediumEnum medium) {
        Toast.makeText(dialog.context, String.format("分享至 %s 取消", medium.getNameCH()), Toast.LENGTH_SHORT).show();
    }

    public static List getItems(ShareDialog dialog) {
        return dialog.items;
    }

    public static void showFailedToast(ShareDialog dialog, ShareMedium.MediumEnum medium) {
        Toast.makeText(dialog.context, String.format("分享至 %s 失败，请稍后尝试", medium.getNameCH()), Toast.LENGTH_SHORT).show();
    }

    public static int getPoints(ShareDialog dialog) {
        return dialog.points;
    }

    public static ApiRequestDelegate getApiDelegate(ShareDialog dialog) {
        return dialog.apiDelegate;
    }

    /**
     * Uses the same context's LocalBroadcastManager as the constructor, so it removes that
     * registration.
     */
    public void unregisterShareReceiver(){
        LocalBroadcastManager.getInstance(context).unregisterReceiver(shareReceiver);
    }

    /**
     * Runs the stored click listener as if entry which had been tapped. For example, 0 acts like a
     * tap on the first row.
     */
    public void clickOnShare(int which) {
        clickListener.onClick(dialog, which);
    }

    /**
     * Clears the medium's points badge by setting it to 0, then reports the dismissal with 0
     * points and the given status. If the adapter is not a ShareArrayAdapter, the cast throws, the
     * listener is not called, and the exception is only printed.
     */
    public static void handleDismiss(ShareDialog dialog, ShareMedium.MediumEnum medium, int resultStatus) {
        try {
            // remove share points notification
            ((ShareArrayAdapter) dialog.adapter).updatePointsView(medium, 0);
            dialog.dismissListener.onDismiss(dialog, medium, 0, resultStatus); //points
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

/**
 * Collects dialog settings; the constructor installs a default adapter, click listener and dismiss
 * listener. Most setters ignore null arguments, but setNegativeButton and setTitle store whatever
 * they receive.
 */
public static class Builder {
    private Context context;
    int theme;
    ArrayAdapter adapter;
    DialogInterface.OnClickListener clickListener;
    CharSequence negativeText;
    String title;
    ShareDialog.CustomOnDismissListener dismissListener;
    private List items = new ArrayList();
    ShareReceiver shareReceiver;
    IntentFilter shareFilter;

    public PiwikActionDelegate piwikActionDelegate;
    /**
     * Empty until setPiwikParams is called; read through the static getters.
     */
    private String piwikAction = "";
    private String piwikLabel = "";

    /**
     * The url goes only to the default click listener. Items feed both the default adapter and
     * getItems.
     */
    public Builder(Context context, int theme, List items, final String url) {
        this.piwikActionDelegate = PiwikTracker.getInstance();
        this.context = context;
        this.theme = theme;
        this.items = items;
        this.dismissListener = new ShareDialogDismissListener(this);
        this.adapter = new ShareArrayAdapter(this.context, R.layout.share_dialog_item, items);
        this.clickListener = new ShareItemClickListener(this, url);
    }

    /**
     * This also replaces the listener used for list rows, since the dialog uses one listener for
     * both.
     */
    public ShareDialog.Builder setNegativeButton(CharSequence negativeText, final DialogInterface.OnClickListener clickListener) {
        this.negativeText = negativeText;
        this.clickListener = clickListener;
        return this;
    }

    public ShareDialog.Builder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareDialog.Builder setOnClickListener(DialogInterface.OnClickListener clickListener) {
        if (clickListener != null)
            this.clickListener = clickListener;
        return this;
    }

    /**
     * A null listener keeps the current one, but the adapter is always replaced.
     */
    public ShareDialog.Builder setAdapter(ShareArrayAdapter adapter, DialogInterface.OnClickListener clickListener) {
        if (clickListener != null)
            this.clickListener = clickListener;
        this.adapter = adapter;
        return this;
    }
    public ShareDialog.Builder setShareReceiver(ShareReceiver shareReceiver, IntentFilter filter){
        if (shareReceiver != null)
            this.shareReceiver = shareReceiver;
        if (filter != null)
            this.shareFilter = filter;
        return this;
    }

    public ShareDialog.Builder setOnDismissListener(ShareDialog.CustomOnDismissListener dismissListener) {
        if (dismissListener != null)
            this.dismissListener = dismissListener;
        return this;
    }

    public ShareDialog.Builder setPiwikParams(final String action, final String label) {
        this.piwikAction = action;
        this.piwikLabel = label;
        return this;
    }

    /**
     * Each call makes a new dialog and a new receiver registration.
     */
    public ShareDialog build() {
        ShareDialog dialog = new ShareDialog(this);
        return dialog;
    }

    public static Context getContext(ShareDialog.Builder builder) {
        return builder.context;
    }

    public static List getItems(ShareDialog.Builder builder) {
        return builder.items;
    }

    public static String getPiwikAction(ShareDialog.Builder builder) {
        return builder.piwikAction;
    }

    public static String getPiwikLabel(ShareDialog.Builder builder) {
        return builder.piwikLabel;
    }

    /**
     * Returns the dialog so the caller can later call unregisterShareReceiver.
     */
    public ShareDialog show() {
        ShareDialog dialog = build();
        dialog.dialogBuilder.show();
        return dialog;
    }
}

/**
 * The dialog passes its own instance, so implementations can read state through the static
 * accessors. handleDismiss always supplies 0 for points.
 */
public static interface CustomOnDismissListener {
    public abstract void onDismiss(ShareDialog dialog, ShareMedium.MediumEnum id, int points, int resultCode);
}
}
