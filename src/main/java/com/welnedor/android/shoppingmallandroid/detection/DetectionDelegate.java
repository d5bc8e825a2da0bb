/*
 * Single callback that hands on a detected id, mode and type for an API request.
 */
package com.welnedor.android.shoppingmallandroid.detection;

public interface DetectionDelegate {
    public void sendApiRequest(String id, String mode, String type, boolean isRetry);
}
