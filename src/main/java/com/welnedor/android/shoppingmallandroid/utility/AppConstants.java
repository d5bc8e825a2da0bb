package com.welnedor.android.shoppingmallandroid.utility;

/**
 * Constants shared between screens.
 */
public class AppConstants {

    /**
     * The outcome of a share; its action names the local broadcast that reports it.
     */
    public enum ShareStatus {
        SUCCESS("share_status_success"),
        CANCEL("share_status_cancel"),
        ERROR("share_status_error");

        private String statusAction;

        ShareStatus(String statusAction) {
            this.statusAction = statusAction;
        }

        public String getStatusAction() {
            return statusAction;
        }
    }
}
