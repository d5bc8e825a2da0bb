/*
 * Single callback that receives one string, named profileImageUrl.
 */
package com.welnedor.android.shoppingmallandroid.data.api;

public interface GetSocialLoginUidDelegate {
    void getSocialLoginUid(String profileImageUrl);
}
