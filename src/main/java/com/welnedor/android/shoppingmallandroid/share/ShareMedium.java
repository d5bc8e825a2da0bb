package com.welnedor.android.shoppingmallandroid.share;

/**
 * Holds the share content for one medium. No constructor sets mediumId, so it stays 0.
 */
public class ShareMedium {
    public ShareMedium$MediumEnum mediumEnum;
    public String shareTitle;
    public String shareDescription;
    public String shareUrl;
    public int mediumId;
    public int actionPoints;

    /**
     * The shorter constructors set title, description and URL to "" and actionPoints to 0.
     */
    public ShareMedium(ShareMedium$MediumEnum mE) {
        this(mE, "", "", "", 0);
    }

    public ShareMedium(ShareMedium$MediumEnum mE, final String shareTitle, final String shareDescription, final String shareUrl) {
        this(mE, shareTitle, shareDescription, shareUrl, 0);
    }

    public ShareMedium(ShareMedium$MediumEnum mE, final String shareTitle, final String shareDescription, final String shareUrl, int actionPoints) {
        this.mediumEnum = mE;
        this.shareTitle = shareTitle;
        this.shareDescription = shareDescription;
        this.shareUrl = shareUrl;
        this.actionPoints = actionPoints;
    }

    public void updateActionPoints(int points) {
        actionPoints = points;
    }

}
