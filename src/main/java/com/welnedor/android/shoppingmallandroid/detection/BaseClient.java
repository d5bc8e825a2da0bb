/*
 * Abstract base for a detection client: it holds a context and a delegate, starts and stops
 * monitoring, and is itself a DetectionDelegate.
 */
package com.welnedor.android.shoppingmallandroid.detection;

import android.content.Context;

public abstract class BaseClient implements DetectionDelegate{
    public Context mContext;
    public DetectionDelegate mDelegate;

    public abstract void startMonitor();
    public abstract void stopMonitor();
    @Override
    public abstract void sendApiRequest(String id, String mode, String type, boolean isRetry);
}
