/*
 * Persists one activation row per uuid in the activation table, holding the beacon code, content
 * id, time index and delivered and engaged dates. getContent turns the stored content id into a
 * SonicContent by querying the content table and caching the result on the instance.
 */
package com.cyberen.sdk.core.objects;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cyberen.sdk.core.internal.db.DatabaseHelper;
import com.cyberen.sdk.core.internal.util.Log;

import java.util.Date;

@DatabaseTable(tableName = "activation")
public class SonicActivation {
	
	@DatabaseField
	private long beaconCode;

	@DatabaseField
	private long contentId;
	
	/**
	 * Not a database column, so it is null on every loaded row and is filled only by getContent.
	 */
	private SonicContent content;

	@DatabaseField
	private Date deliveredAt;
	
	@DatabaseField
	private Date engagedAt;
	
	@DatabaseField
	private long timeIndex;

	@DatabaseField(id = true)
	private String uuid;
	
	public SonicActivation() {
		
	}

	public long getBeaconCode() {
		return this.beaconCode;
	}
	
	/**
	 * Returns the cached content if there is one, and ids below 1 mean there is none. Otherwise it
	 * borrows DatabaseHelper, queries by the id narrowed to int, caches the row and returns it
	 * (null if absent). The finally block releases the helper on every path, including the early
	 * return when get() yields null. A failed query is logged and returns null without caching, so
	 * the next call retries.
	 */
	public SonicContent getContent() {
		if(this.content != null) {
			return this.content;
		} else if (this.getContentId() < 1) {
			return null;
		}
		try {
			DatabaseHelper helper = DatabaseHelper.get();
			if (helper == null) {
				return null;
			}
			this.content = (SonicContent) helper.getContentDao().queryForId((int)this.getContentId());
			return this.content;
		} catch (Exception e) {
			Log.d("SonicActivation", "Failed to retrieve content", e);
		} finally {
			DatabaseHelper.release();
		}
		return null;
	}
	
	public long getContentId() {
		return contentId;
	}
	
	public Date getDeliveredAt() {
		return this.deliveredAt;
	}

	public Date getEngagedAt() {
		return this.engagedAt;
	}
	
	public long getTimeIndex() {
		return timeIndex;
	}
	
	public String getUuid() {
		return this.uuid;
	}

	public void setBeaconCode(long beaconCode) {
		this.beaconCode = beaconCode;
	}
	
	public void setContentId(long id) {
		this.contentId = id;
	}
	
	public void setDeliveredAt(Date deliveredAt) {
		this.deliveredAt = deliveredAt;
	}

	public void setEngagedAt(Date engagedAt) {
		this.engagedAt = engagedAt;
	}

	public void setTimeIndex(long timeIndex) {
		this.timeIndex = timeIndex;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	
	@Override
	public String toString() {
		return "SonicActivation [beacon: " + this.beaconCode + 
				" contentId: " + this.contentId + 
				"]";
	}
}
