/*
 * Callbacks for a share outcome; each receives the medium involved.
 */
package com.welnedor.android.shoppingmallandroid.share;

public interface ShareResultListener {
    public void onSucceed(ShareMedium.MediumEnum medium);
    public void onCancelled(ShareMedium.MediumEnum medium);
    public void onError(ShareMedium.MediumEnum medium);
}
