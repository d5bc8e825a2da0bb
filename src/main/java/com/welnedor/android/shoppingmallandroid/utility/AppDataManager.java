/*
 * A lazily created singleton over one SharedPreferences file whose name comes from a string
 * resource. initContext must be called before any getter or setter, because preferences starts as
 * null. String values read through getStringValue default to the empty string. Writes go through
 * apply, except setFakeFeedLike, which uses commit. isMallDefault is the only read with a side
 * effect: it consumes the flag that setLastCheckInMall raises.
 */
package com.welnedor.android.shoppingmallandroid.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.welnedor.android.shoppingmallandroid.R;

public class AppDataManager {

    private static AppDataManager instance = null;
    private SharedPreferences preferences = null;

    private AppDataManager() {}

    public static AppDataManager getInstance() {
        if (instance == null) {
            // Created on the first call and reused afterwards.
            instance = new AppDataManager();
        }
        return instance;
    }

    public void initContext(Context _context) {
        // Calling this again replaces the preferences handle; the file name is the same each time
        // because it comes from one resource.
        preferences = _context.getSharedPreferences(_context.getString(R.string.app_preferences_key), Context.MODE_PRIVATE);
    }

    public String getDeviceId() {
        // Returns the empty string until generateDeviceId has stored a value.
        return getStringValue("device_id");
    }

    public String generateDeviceId() {
        // An 11-character random string from Utility; each call overwrites any id stored earlier.
        String device_id = Utility.randomStringWithLength(11);
        setStringValue("device_id", device_id);
        return device_id;
    }

    public String getUserToken() {
        return getStringValue("user_token");
    }

    public void setUserToken(String _token) {
        setStringValue("user_token", _token);
    }

    public String getLoginType() {
        return getStringValue("login_type");
    }

    public String getUserId() {
        return getStringValue("user_id");
    }

    public void setUserId(String _loginType, String _userId) {
        // Login type and user id are stored together, each through its own apply.
        setStringValue("login_type", _loginType);
        setStringValue("user_id", _userId);
    }

    public void setUUID(String _uuid) {
        setStringValue("uuid", _uuid);
    }

    public String getUUID() {
        // Unlike the other string getters, the default here is "android_empty" rather than the
        // empty string.
        return preferences.getString("uuid", "android_empty");
    }
    
    public boolean getIsDailyCheckInAble() {
        return preferences.getBoolean("isdailycheckinable" , false);
    }
    
    public void setIsDailyCheckInAble (boolean isdailycheckinable) {
        preferences.edit().putBoolean("isdailycheckinable", isdailycheckinable).apply();
    }
    
    public int getDailyCheckedInPoints() {
        return preferences.getInt("dailyCheckedInPoints", 0);
    }
    
    public void setDailyCheckedInPoints (int points) {
        preferences.edit().putInt("dailyCheckedInPoints", points).apply();
    }

    public String getTutorialVersionCode() {
        return getStringValue("tutorial_version_code");
    }

    public void setTutorialVersionCode(String _tutorialVersionCode) {
        setStringValue("tutorial_version_code", _tutorialVersionCode);
    }

    public void setAppDownloadPiwikTrack() {
        // Only ever writes true; nothing in this class resets the flag.
        preferences.edit().putBoolean("firstTime",true).apply();

    }
    public boolean getAppDownloadPiwikTrack() {
        return preferences.getBoolean("firstTime",false);
    }

    public String getStringValue(String key) {
        return preferences.getString(key, "");
    }

    public void setStringValue(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    //for keeping user select it or not,default value is false
    public void setAutoLogin(boolean login)
    {
        // Stored as the string "true" or "false", not as a boolean preference.
        setStringValue("auto_login",String.valueOf(login));
    }
    public boolean isAutoLogin()
    {
        String value=getStringValue("auto_login");
        // An empty value means the setting was never stored. Boolean.valueOf returns true only for
        // "true", ignoring case.
        if(value.isEmpty())
            return false;
        return Boolean.valueOf(value);
    }
    
    public void setLastCheckInMall(int id, String name) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("lastcheckinmallid", id);
        editor.putString("lastcheckinmallname", name);
        // Raises a one-shot flag that isMallDefault reports and clears.
        editor.putBoolean("malldefault", true);
        editor.apply();
    }
    
    public int getLastCheckInMallId() {
        return preferences.getInt("lastcheckinmallid", 0);
    }
    
    public String getLastCheckInMallName() {
        return preferences.getString("lastcheckinmallname", "");
    }
    
    public boolean isMallDefault() {
        // Returns true once after each setLastCheckInMall and clears the flag in the same step, so
        // a second call returns false.
        if (preferences.getBoolean("malldefault", false)) {
            preferences.edit().putBoolean("malldefault", false).apply();
            return true;
        } 
        return false;
    }
    
    public void setFakeFeedLike(String fakeId, boolean isLiked) {
        // fakeId is used directly as the key, so it shares the file's key space with the fixed
        // keys above. commit writes synchronously.
        preferences.edit().putBoolean(fakeId, isLiked).commit();
    }
    
    public boolean getFakeFeedLike(String fakeId) {
        return preferences.getBoolean(fakeId, false);
    }
    
    public void setLastCheckinNotificationTimeStamp(long timeStamp) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("lastCheckinNotificationTimeStamp", timeStamp);
        editor.apply();
    }
    
    public long getLastCheckinNotificationTimeStamp() {
       return preferences.getLong("lastCheckinNotificationTimeStamp", 0L);
    }
    
    public void setLastGeofenceNotificationTimeStamp(long timeStamp) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("lastGeofenceNotificationTimeStamp", timeStamp);
        editor.apply();
    }
    
    public long getLastGeofenceNotificationTimeStamp() {
        return preferences.getLong("lastGeofenceNotificationTimeStamp", 0L);
    }
    
    public void setAppLastOpenTimeStamp(long timeStamp) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("appLastOpenTimeStamp", timeStamp);
        editor.apply();
    }
    
    public long getAppLastOpenTimeStamp() {
        // When nothing is stored, the default is the current time, so the elapsed time since the
        // last open comes out as about zero.
        return preferences.getLong("appLastOpenTimeStamp", System.currentTimeMillis());
    }

    public void setLastInactiveUserNotificationTimeStamp(long timeStamp) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("lastInactiveUserNotificationTimeStamp", timeStamp);
        editor.apply();
    }

    public long getLastInactiveUSerNotificationTimeStamp() {
        return preferences.getLong("lastInactiveUserNotificationTimeStamp", 0L);
    }

    /**
     * Returns the empty string when no account has been stored.
     */
    public String getDefaultAlipayAccount() { return preferences.getString("defaultAlipayAccount", ""); }

    public void setDefaultAlipayAccount(String account) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("defaultAlipayAccount", account);
        editor.apply();
    }
}
