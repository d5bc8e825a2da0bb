package com.welnedor.android.shoppingmallandroid.detection.sonic;

import android.content.Context;

import com.cyberen.sdk.core.Sonic;
import com.cyberen.sdk.core.SonicClient;
import com.cyberen.sdk.core.SonicSdkStatus;
import com.cyberen.sdk.core.objects.SonicCodeHeard;
import com.cyberen.sdk.core.objects.SonicLocation;
import com.welnedor.android.shoppingmallandroid.detection.BaseClient;
import com.welnedor.android.shoppingmallandroid.detection.ClientsManager;
import com.welnedor.android.shoppingmallandroid.detection.DetectionDelegate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton detection client for the Sonic beacon SDK. Every code heard is logged; codes inside
 * the valid range go to the delegate as check-ins.
 */
public class MySonicClient extends BaseClient implements SonicClient {

    private static MySonicClient instance = null;

    /**
     * Beacon code heard, as text, to the rssi it was last heard with.
     */
    public static HashMap<String, String> mSonicLogs = new HashMap<>();

    private long minRequestInterval, lastRequestTime;
    private long minCode, maxCode;
    private boolean validCodeRangeSet = false;

    /**
     * Initialises the SDK straight away, with this app's package name as its application id.
     */
    private MySonicClient(Context context, DetectionDelegate delegate, long keepSearchingDuration, long minRequestInterval)
    {
        mContext = context;
        mDelegate = delegate;
        this.minRequestInterval = minRequestInterval;
        Sonic.get().initialize(context, this, context.getPackageName());
    }

    /**
     * Only the first call's arguments are used. Later calls return the existing instance.
     */
    public static MySonicClient getInstance(Context context, DetectionDelegate delegate, long keepSearchingDuration, long minRequestInterval)
    {
        if(instance == null)
            instance = new MySonicClient(context, delegate, keepSearchingDuration, minRequestInterval);

        return instance;
    }

    @Override
    public void startMonitor()
    {
        Sonic.get().start();
    }

    @Override
    public void stopMonitor()
    {
        Sonic.get().stop();
    }

    /**
     * Codes from min to max, both included, are valid.
     */
    public void setValidCodeRange(int min, int max)
    {
        minCode = min;
        maxCode = max;
        validCodeRangeSet = true;
    }

    public boolean isValidCodeRangeSet()
    {
        return validCodeRangeSet;
    }

    @Override
    public void sendApiRequest(String id, String mode, String type, boolean isRetry)
    {
        mDelegate.sendApiRequest(id, mode, type, isRetry);
    }

    /**
     * Logs every code heard, with its rssi. A code in the valid range speeds up Wi-Fi sniffing and
     * is sent as a Sonic ("S") check-in, at most once per minRequestInterval ms.
     */
    @Override
    public Boolean didHearCode(Sonic sonic, SonicCodeHeard codeHeard)
    {
        long code = codeHeard.getBeaconCode();
        mSonicLogs.put(String.valueOf(code), String.valueOf(codeHeard.getRssi()));
        if (!validCodeRangeSet || code < minCode || code > maxCode)
            return Boolean.FALSE;

        ClientsManager.getInstance().executeOnEventSonicBeaconHeard();
        long now = System.currentTimeMillis();
        if (now - lastRequestTime >= minRequestInterval) {
            lastRequestTime = now;
            sendApiRequest(String.valueOf(code), "S", String.valueOf(codeHeard.getRssi()), false);
        }
        return Boolean.TRUE;
    }

    @Override
    public Boolean didHearCode(Sonic sonic, String channelCode, long timestamp)
    {
        return Boolean.FALSE;
    }

    @Override
    public void didCompleteRegistration(boolean isFirstRegistration) {}

    @Override
    public void didReceiveActivations(Sonic sonic, List activations) {}

    @Override
    public void didStatusChange(SonicSdkStatus status) {}

    @Override
    public void geoFenceEntered(SonicLocation location) {}

    @Override
    public void geoFenceExited(SonicLocation location) {}

    @Override
    public void geoFencesUpdated(List geoLocationIDs) {}

    @Override
    public void deletedContentWithIdentifier(Integer contentIdentifier) {}

    @Override
    public void cacheOfflineContent(Sonic sonic, List offlineContentIds) {}

    @Override
    public Map getTagsForCode(SonicCodeHeard codeHeard)
    {
        return null;
    }
}
