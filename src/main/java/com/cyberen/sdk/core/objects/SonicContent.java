/*
 * Persists one content item per contentId in the content table, with scheduling times, activation
 * state and a free-form set of string fields kept as JSON text. The fields are parsed into an
 * in-memory map on the first getField call, and setFields rebuilds both forms together. shown and
 * notificationPending change state and write the whole row back at once through DatabaseHelper,
 * while the plain setters change only memory, so the caller must save those changes. Each database
 * access pairs DatabaseHelper.get with release in a finally block.
 */
package com.cyberen.sdk.core.objects;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.cyberen.sdk.core.internal.db.DatabaseHelper;
import com.cyberen.sdk.core.internal.util.Log;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

@DatabaseTable(tableName = "content")
public class SonicContent 
{
	
	/**
	 * Names of content kinds; typeAlias is a free string, and nothing in this class checks it
	 * against these.
	 */
	public static final String TYPE_CARD_CONTENT = "CARD_CONTENT";
	public static final String TYPE_URL_CONTENT = "URL_CONTENT";
	public static final String TYPE_VIDEO_CONTENT = "VIDEO_CONTENT";
	public static final String TYPE_NOTIFICATION_CONTENT = "NOTIFICATION_CONTENT";

	/**
	 * None of the FIELD_ constants is read inside this class; getField accepts any key.
	 */
	public static final String FIELD_HEADER = "HEADER";
		
	/// Background image field
	public static final String FIELD_BG_IMAGE = "BG_IMAGE";
	
	/// Background color field
	public static final String FIELD_BG_COLOR = "BG_COLOR";
	
	/// Secondary background color field
	public static final String FIELD_BG_COLOR_2 = "BG_COLOR_2";

	/// Foreground color field
	public static final String FIELD_FG_COLOR = "FG_COLOR";
	
	public static final String FIELD_TITLE = "TITLE";	
	public static final String FIELD_TITLE_TEXT_COLOR = "TITLE_TEXT_COLOR";
	public static final String FIELD_TITLE_BG_COLOR = "TITLE_BG_COLOR";	
	public static final String FIELD_NOTIFICATION_TEXT = "NOTIFICATION_TEXT";	
	public static final String FIELD_SUBTITLE = "SUBTITLE";
	public static final String FIELD_SUBTITLE_TEXT_COLOR = "SUBTITLE_TEXT_COLOR";
	public static final String FIELD_SUBTITLE_BG_COLOR = "SUBTITLE_BG_COLOR";	
	public static final String FIELD_B1_TEXT = "B1_TEXT";
	public static final String FIELD_B2_TEXT = "B2_TEXT";
	public static final String FIELD_B1_URL = "B1_URL";
	public static final String FIELD_B2_URL = "B2_URL";
	public static final String FIELD_HIDE_TITLES = "HIDE_TITLES";
	
	public static final String FIELD_URL = "URL";
	
	public static final String FIELD_AUTO_ENGAGE = "AUTO_ENGAGE";
	
	public static final String FIELD_TTL = "TTL";
	public static final String FIELD_TTA = "TTA";
	public static final String FIELD_TYPE = "TYPE";
	public static final String FIELD_PICTURE = "PICTURE";
	
	@DatabaseField
	private String typeAlias;
	
	@DatabaseField
	private String alias;
	
	
	@DatabaseField
	private boolean autoEngage;
	
	@DatabaseField
	private long scheduledTime;
	
	@DatabaseField
	private long lastUpdated;
	
	@DatabaseField
	private long delayTime;
	
	@DatabaseField
	private long showTime;
	
	@DatabaseField
	private long expiresOn;
	
	@DatabaseField(id = true)
	private long contentId;
	
	@DatabaseField
	private long programId;
	
	/**
	 * JSON object text of the fields, the only persisted form; fieldMap is rebuilt from it on
	 * demand.
	 */
	@DatabaseField
	private String fieldString;
	/**
	 * Not a column: null after loading until getField or setFields fills it.
	 */
	private Map fieldMap;
	
	@DatabaseField
	private long lastReceived;
	
	/**
	 * Boxed so it can be null, which is the value clearAllShownTimes writes and the state before
	 * shown() is called.
	 */
	@DatabaseField
	private Long shownTime;
	
	@DatabaseField
	private String activationUuid;
	
	@DatabaseField
	private boolean activated;
	
	@DatabaseField
	private long activationTime;

	@DatabaseField
	private Long firstHeardTime;

	@DatabaseField
	private boolean notificationPending = false;

	/**
	 * Sets shownTime to null on every row, since the update has no where clause. Failures from the
	 * update and from building it are printed and swallowed, and release runs either way.
	 */
	public static void clearAllShownTimes() {
		try {
			DatabaseHelper helper = DatabaseHelper.get();
			UpdateBuilder builder = helper.getContentDao().updateBuilder();
			builder.updateColumnValue("shownTime", null);
			try {
				helper.getContentDao().update(builder.prepare());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DatabaseHelper.release();
		}
	}

	public SonicContent() {
		
	}
	
	/**
	 * Looks up the activation row by activationUuid on each call, without caching; a failed query
	 * is logged and returns null.
	 */
	public SonicActivation getActivation() {
		try {
			DatabaseHelper dbHelper = DatabaseHelper.get();
			return (SonicActivation) dbHelper.getActivationDao().queryForId(this.getActivationUuid());
		} catch (Exception e) {
			Log.d("SonicContent", "Failed to query for activation", e);
		} finally {
			DatabaseHelper.release();
		}
		return null;
	}
	
	/**
	 * Boxes the primitive field, so it is never null; 0 means no time was set, since
	 * setActivationTime rejects 0.
	 */
	public Long getActivationTime() {
		return this.activationTime;
	}
	
	public String getActivationUuid() {
		return this.activationUuid;
	}
	
	public String getAlias() {
		return this.alias;
	}
	
	public long getDelayTime() {
		return delayTime;
	}
	
	public long getExpiresOn() {
		return this.expiresOn;
	}
	
	/**
	 * When the map is missing but JSON text exists, parses it through setFields, which fills the
	 * map and rewrites fieldString. Malformed text makes the JSONObject constructor throw; that is
	 * logged and null is returned with the map still empty, so each later call parses again. An
	 * unknown key also gives null.
	 */
	public String getField(String field) {
		try {
			if (this.fieldMap == null && this.fieldString != null) {
				// Try to parse
				this.setFields(new JSONObject(this.fieldString));
			}
			if (this.fieldMap != null) {
				return (String)this.fieldMap.get(field);
			}
		} catch (Exception e) {
			Log.d("SonicContent", "Failed to get fields data", e);
		}	
		return null;
	}
	
	public Map getFieldMap() {
		return this.fieldMap;
	}
	
	public String getFieldString() {
		return this.fieldString;
	}

	public Long getFirstHeardTime() {
		return firstHeardTime;
	}

	public long getId() {
		return this.contentId;
	}
	
	public long getLastReceived() {
		return this.lastReceived;
	}

	public long getLastUpdated() {
		return lastUpdated;
	}

	public long getProgramId() {
		return this.programId;
	}
	
	public long getScheduledTime() {
		return this.scheduledTime;
	}
	
	public long getShowTime() {
		return this.showTime;
	}
	
	public Long getShownTime() {
		return this.shownTime;
	}
	
	public String getTypeAlias() {
		return this.typeAlias;
	}
	
	public boolean isActivated() {
		return this.activated;
	}
	
	public boolean isAutoEngage() {
		return autoEngage;
	}

	public boolean isNotificationPending() {
		return notificationPending;
	}

	/**
	 * Marks a notification as pending and saves the whole row, inserting it if its id is not yet
	 * stored. A failed save is only logged, and the flag stays set in memory.
	 */
	public void notificationPending() {
		notificationPending = true;
		try {
			DatabaseHelper.get().getContentDao().createOrUpdate(this);
		} catch (Exception e) {
			Log.d("SonicContent", "Failed to update content shown time for content id: " + this.getId());
		} finally {
			DatabaseHelper.release();
		}
	}

	public void setActivated(boolean activated) {
		this.activated = activated;
	}
	
	/**
	 * Unboxes the argument, so null throws NullPointerException and 0 throws
	 * IllegalArgumentException. Any other value, negatives included, sets activated to true before
	 * it is stored.
	 */
	public void setActivationTime(Long activationTime) {
		if (activationTime == 0) {
			throw new IllegalArgumentException("You may not set content activation time to 0");
		} else {
			this.activated = true;
		}
		this.activationTime = activationTime;
	}
	
	public void setActivationUuid(String activationUuid) {
		this.activationUuid = activationUuid;
	}
	
	public void setAlias(String alias) {
		this.alias = alias;
	}
	
	public void setAutoEngage(boolean autoEngage) {
		this.autoEngage = autoEngage;
	}
	
	public void setDelayTime(long delayTime) {
		this.delayTime = delayTime;
	}
	
	public void setExpiresOn(long expiresOn) {
		this.expiresOn = expiresOn;
	}
	
	/**
	 * Builds a new map from every key of the object, reading each value as a string, then stores
	 * the object's own toString rather than the caller's text. If reading a value fails, or
	 * jsonFields is null, both the map and fieldString become null, which discards the old fields
	 * too.
	 */
	public void setFields(JSONObject jsonFields) {
		try {
			this.fieldMap = new HashMap();
			Iterator keys = jsonFields.keys();
			while (keys.hasNext()) {
				String key = (String)keys.next();
				String value = jsonFields.getString(key);
				this.fieldMap.put(key, value);
			}
			// Store as JSON string
			// Rather than keep the original
			// string, just store back what
			// we parsed.
			this.setFieldsString(jsonFields.toString());
		} catch (Exception e) {
			Log.d("SonicContent", "Failed to parse fields", e);
			this.fieldMap = null;
			this.setFieldsString(null);
		}
	}
	
	public void setFieldsString(String fieldString) {
		this.fieldString = fieldString;
	}

	public void setFirstHeardTime(Long time) {
		this.firstHeardTime = time;
	}
	
	public void setId(long id) {
		this.contentId = id;
	}

	public void setLastReceived(long value) {
		this.lastReceived = value;
	}

	public void setLastUpdated(long value) {
		this.lastUpdated = value;
	}

	public void setNotificationPending(boolean notificationPending) {
		this.notificationPending = notificationPending;
	}

	public void setProgramId(long programId) {
		this.programId = programId;
	}
	
	public void setScheduledTime(long scheduledTime) {
		this.scheduledTime = scheduledTime;
	}
	
	public void setShowTime(long showTime) {
		this.showTime = showTime;
	}

	public void setShownTime(Long shownTime) {
		this.shownTime = shownTime;
	}

	public void setTypeAlias(String typeAlias) {
		this.typeAlias = typeAlias;
	}
	
	/**
	 * Stamps shownTime with the current time, clears the pending flag and saves the row as
	 * notificationPending does. On a failed save both changes remain in memory only.
	 */
	public void shown() {
		this.shownTime = System.currentTimeMillis();
		this.notificationPending = false;
		try {
			DatabaseHelper.get().getContentDao().createOrUpdate(this);
		} catch (Exception e) {
			Log.d("SonicContent", "Failed to update content shown time for content id " + this.getId());
		} finally {
			DatabaseHelper.release();
		}
	}

	@Override
	public String toString() {
		return "SonicContent [ id: " + contentId + "]";
	}
}
