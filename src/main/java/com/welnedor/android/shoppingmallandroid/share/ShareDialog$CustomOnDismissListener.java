package com.welnedor.android.shoppingmallandroid.share;

public interface ShareDialog$CustomOnDismissListener {
    /**
     * ShareDialog.handleDismiss always passes 0 for points and passes its resultStatus as
     * resultCode.
     */
    public abstract void onDismiss(ShareDialog dialog, ShareMedium$MediumEnum id, int points, int resultCode);
}
