package com.welnedor.android.shoppingmallandroid.share;

import com.welnedor.android.shoppingmallandroid.R;

public enum ShareMedium$MediumEnum {
    /**
     * ShareDialog shows the Chinese name in its success, cancel and failure toasts.
     */
    WECHAT(0, "微信好友", "wechat", R.drawable.wechat_icon),
    MOMENT(1, "微信朋友圈", "moment", R.drawable.moment_icon),
    WEIBO(2, "新浪微博", "weibo", R.drawable.weibo_icon);

    private int id;
    private String nameCH, nameEN;
    private int iconResource;

    ShareMedium$MediumEnum(int i, String cn, String en, int icon) {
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
