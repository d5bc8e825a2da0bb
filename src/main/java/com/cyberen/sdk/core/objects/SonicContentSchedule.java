/*
 * Persists one schedule row per string key in content_schedule, tying a program, content item,
 * channel and beacon code to start and end offsets and a timeline start. getContent resolves the
 * content id against the content table.
 */
package com.cyberen.sdk.core.objects;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cyberen.sdk.core.internal.db.DatabaseHelper;
import com.cyberen.sdk.core.internal.util.Log;

@DatabaseTable(tableName = SonicContentSchedule.TABLE_NAME)
public class SonicContentSchedule {

	public static final String TABLE_NAME = "content_schedule";
	
	/**
	 * Primary key; no constructor or default assigns it, and setKey is the only place this class
	 * gives it a value.
	 */
	@DatabaseField(id = true)
	private String key;
	
	@DatabaseField
	private int programId;
	
	@DatabaseField
	private int contentId;
	
	@DatabaseField
	private int channelId;
	
	@DatabaseField
	private long beaconCode;
	
	@DatabaseField
	private long startOffset;
	
	@DatabaseField
	private long endOffset;
	
	@DatabaseField
	private long lastUpdated;
	
	@DatabaseField
	private long timelineStart;
	
	public SonicContentSchedule() {
		
	}
	
	public long getBeaconCode() {
		return this.beaconCode;
	}
	
	public int getChannelId() {
		return this.channelId;
	}

	/**
	 * Queries the content table by contentId on every call, without the caching SonicActivation
	 * does. A missing row gives null, a failed query is logged and also gives null, and the helper
	 * is released in finally on both paths.
	 */
	public SonicContent getContent() {
		try {
			DatabaseHelper dbHelper = DatabaseHelper.get();
			return (SonicContent) dbHelper.getContentDao().queryForId(contentId);
			
		} catch (Exception e) {
			Log.d("SonicContentSchedule", "Failed to query for content", e);
		} finally {
			DatabaseHelper.release();
		}
		return null;
	}

	public int getContentId() {
		return this.contentId;
	}

	public long getEndOffset() {
		return this.endOffset;
	}

	public String getKey() {
		return this.key;
	}

	/**
	 * Boxes the primitive field, so it never returns null; setLastUpdated unboxes its argument and
	 * throws NullPointerException on null.
	 */
	public Long getLastUpdated() {
		return this.lastUpdated;
	}
	
	public int getProgramId() {
		return this.programId;
	}

	public long getStartOffset() {
		return this.startOffset;
	}

	public long getTimelineStart() {
		return this.timelineStart;
	}

	public void setBeaconCode(long beaconCode) {
		this.beaconCode = beaconCode;
	}
	
	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setContentId(int contentId) {
		this.contentId = contentId;
	}

	public void setEndOffset(long endOffset) {
		this.endOffset = endOffset;
	}

	public void setKey(String key) {
		this.key = key;
	}
	
	public void setLastUpdated(Long lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

	public void setProgramId(int programId) {
		this.programId = programId;
	}
	
	public void setStartOffset(long startOffset) {
		this.startOffset = startOffset;
	}
	
	public void setTimelineStart(long timelineStart) {
		this.timelineStart = timelineStart;
	}
	
}
