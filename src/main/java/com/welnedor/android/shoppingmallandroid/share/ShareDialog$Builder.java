package com.welnedor.android.shoppingmallandroid.share;

import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.widget.ArrayAdapter;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.adapter.ShareArrayAdapter;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikActionDelegate;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikTracker;

import java.util.ArrayList;
import java.util.List;

import unnamed.ShareDialogDismissListener;
import unnamed.ShareItemClickListener;

/**
 * Collects options for ShareDialog. The dialog copies these fields when build runs, so call every
 * setter before build or show. Each build registers another share receiver.
 */
public class ShareDialog$Builder {
    private Context context;
    int theme;
    ArrayAdapter adapter;
    DialogInterface.OnClickListener clickListener;
    CharSequence negativeText;
    String title;
    ShareDialog$CustomOnDismissListener dismissListener;
    private List items = new ArrayList();
    ShareReceiver shareReceiver;
    IntentFilter shareFilter;

    public PiwikActionDelegate piwikActionDelegate;
    private String piwikAction = "";
    private String piwikLabel = "";

    /**
     * Sets the defaults: a ShareArrayAdapter over items, a ShareItemClickListener bound to url,
     * and a ShareDialogDismissListener. The tracker is the shared PiwikTracker instance.
     */
    public ShareDialog$Builder(Context context, int theme, List items, final String url) {
        this.piwikActionDelegate = PiwikTracker.getInstance();
        this.context = context;
        this.theme = theme;
        this.items = items;
        this.dismissListener = new ShareDialogDismissListener(this);
        this.adapter = new ShareArrayAdapter(this.context, R.layout.share_dialog_item, items);
        this.clickListener = new ShareItemClickListener(this, url);
    }

    /**
     * Replaces the click listener even when it is null. The other setters keep the current
     * listener when given null.
     */
    public ShareDialog$Builder setNegativeButton(CharSequence negativeText, final DialogInterface.OnClickListener clickListener) {
        this.negativeText = negativeText;
        this.clickListener = clickListener;
        return this;
    }

    public ShareDialog$Builder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareDialog$Builder setOnClickListener(DialogInterface.OnClickListener clickListener) {
        if (clickListener != null)
            this.clickListener = clickListener;
        return this;
    }

    public ShareDialog$Builder setAdapter(ShareArrayAdapter adapter, DialogInterface.OnClickListener clickListener) {
        if (clickListener != null)
            this.clickListener = clickListener;
        this.adapter = adapter;
        return this;
    }
    /**
     * A null argument keeps the current value. If these stay null, ShareDialog uses its own
     * receiver and the three-status filter.
     */
    public ShareDialog$Builder setShareReceiver(ShareReceiver shareReceiver, IntentFilter filter){
        if (shareReceiver != null)
            this.shareReceiver = shareReceiver;
        if (filter != null)
            this.shareFilter = filter;
        return this;
    }

    public ShareDialog$Builder setOnDismissListener(ShareDialog$CustomOnDismissListener dismissListener) {
        if (dismissListener != null)
            this.dismissListener = dismissListener;
        return this;
    }

    public ShareDialog$Builder setPiwikParams(final String action, final String label) {
        this.piwikAction = action;
        this.piwikLabel = label;
        return this;
    }

    public ShareDialog build() {
        ShareDialog dialog = new ShareDialog(this);
        return dialog;
    }

    public static Context getContext(ShareDialog$Builder builder) {
        return builder.context;
    }

    public static List getItems(ShareDialog$Builder builder) {
        return builder.items;
    }

    public static String getPiwikAction(ShareDialog$Builder builder) {
        return builder.piwikAction;
    }

    public static String getPiwikLabel(ShareDialog$Builder builder) {
        return builder.piwikLabel;
    }

    /**
     * Builds and shows in one step. The returned dialog still needs unregisterShareReceiver.
     */
    public ShareDialog show() {
        ShareDialog dialog = build();
        dialog.dialogBuilder.show();
        return dialog;
    }
}
