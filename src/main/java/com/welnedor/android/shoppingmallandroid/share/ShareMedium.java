/*
 * Describes one share target: a medium plus a title, description, URL and action points. The
 * shorter constructors fill in empty strings and 0 points. MediumEnum lists the three supported
 * media, each with a numeric id, Chinese and English names and an icon drawable.
 */
package com.welnedor.android.shoppingmallandroid.share;


import com.welnedor.android.shoppingmallandroid.R;
public class ShareMedium {
    public ShareMedium.MediumEnum mediumEnum;
    public String shareTitle;
    public String shareDescription;
    public String shareUrl;
    public int mediumId;
    public int actionPoints;

    public ShareMedium(ShareMedium.MediumEnum mE) {
        this(mE, "", "", "", 0);
    }

    public ShareMedium(ShareMedium.MediumEnum mE, final String shareTitle, final String shareDescription, final String shareUrl) {
        this(mE, shareTitle, shareDescription, shareUrl, 0);
    }

    public ShareMedium(ShareMedium.MediumEnum mE, final String shareTitle, final String shareDescription, final String shareUrl, int actionPoints) {
        this.mediumEnum = mE;
        this.shareTitle = shareTitle;
        this.shareDescription = shareDescription;
        this.shareUrl = shareUrl;
        this.actionPoints = actionPoints;
    }

    /**
     * Overwrites the points rather than adding to them.
     */
    public void updateActionPoints(int points) {
        actionPoints = points;
    }

public static enum MediumEnum {
    /**
     * The Chinese name is what ShareDialog's result toasts show.
     */
    WECHAT(0, "微信好友", "wechat", R.drawable.wechat_icon),
    MOMENT(1, "微信朋友圈", "moment", R.drawable.moment_icon),
    WEIBO(2, "新浪微博", "weibo", R.drawable.weibo_icon);

    private int id;
    private String nameCH, nameEN;
    private int iconResource;

    MediumEnum(int i, String cn, String en, int icon) {
        id = i;
        nameCH = cn;
        nameEN = en;
        iconResource = icon;
    }

    public final String getNameEN() {
        return nameEN;
    }

    public final String getNameCH() {
        return nameCH;
    }

    public final int getIconResource() {
        return iconResource;
    }

}
}
