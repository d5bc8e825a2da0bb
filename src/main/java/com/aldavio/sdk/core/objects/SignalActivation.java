/*
 * Holds one activation record, stored by ORMLite in the "activation" table and passed between
 * components as a Parcelable. Its fields payload is kept as a JSON string for storage and
 * parceling, and is parsed on demand into a cached JSONObject that getField and
 * getDisplayDictionary read. The parcel constructor and writeToParcel must keep the same field
 * order. SignalActivationInternal supplies the database queries over this table.
 */
package com.aldavio.sdk.core.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.aldavio.sdk.core.internal.cache.SignalCacheInternal;
import com.aldavio.sdk.core.internal.util.Log;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = SignalActivation.TABLE_NAME)
public class SignalActivation implements Parcelable{
	private static final String TAG =  "SignalActivation";
	static final String TABLE_NAME = "activation";
	 /**
	  * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
	  */
	 public static final SignalActivationCreator CREATOR =
			 new SignalActivationCreator();
	/**
	 * Generated by the database on insert, so it stays null until the record is stored.
	 */
	@DatabaseField (generatedId = true)
	private Integer id;
	@DatabaseField
	private long beaconCode;
	@DatabaseField(index = true)
	private long contentId;
	@DatabaseField
	private String contentType;
	@DatabaseField
	private String fieldsString;
	@DatabaseField(index = true)
	private long programId;
	@DatabaseField
	private int sequenceNumber;
	@DatabaseField(index = true)
	private long startDate;
	@DatabaseField
	private long endDate;
	
	/**
	 * Not a database field and not parceled; it is rebuilt from fieldsString on first use.
	 */
	private JSONObject fieldsDictionary;
	
	/**
	 * ORMLite needs a no-argument constructor to build objects for rows read from the table.
	 */
	public SignalActivation() {}
	
	/**
	 * The read order must match writeToParcel exactly: id flag, id, beaconCode, programId, contentId,
	 * contentType, startDate, endDate, sequenceNumber, fieldsString. This is not the declaration
	 * order.
	 */
	public SignalActivation(Parcel in) {
		// A leading 0/1 flag records whether id was null, so both a stored id and an unsaved
		// record survive the round trip.
		this.id = in.readInt() != 0 ? Integer.valueOf(in.readInt()) : null;
		this.beaconCode = in.readLong();
		this.programId = in.readLong();
		this.contentId = in.readLong();
		this.contentType = in.readString();
		this.startDate = in.readLong();
		this.endDate = in.readLong();
		this.sequenceNumber = in.readInt();
		this.fieldsString = in.readString();
	}
	
	@Override
	public int describeContents() {
		// Returns 0 because the parcel carries no file descriptors.
		return 0;
	}

	public long getBeaconCode() {
		return beaconCode;
	}

	public long getContentId() {
		return contentId;
	}

	public String getContentType() {
		return contentType;
	}

	/**
	 * Only CARD_CONTENT records yield entries; other types get an empty object. PICTURE is
	 * replaced by the local cache file path when the cache holds that value, and is otherwise kept
	 * as is. B1_URL and B2_URL are copied unchanged. A JSONException stops the copying and returns
	 * whatever was added so far.
	 */
	public JSONObject getDisplayDictionary() {
		JSONObject returnVal = new JSONObject();
		if (this.isCardView()) {
			JSONObject fields = this.getFieldsDictionary();
			if (fields!= null) {
				try {
					if (fields.has("PICTURE")) {
						String picture = fields.getString("PICTURE");
						returnVal.put("PICTURE",SignalCacheInternal.getInternal().cacheFileExists(picture) ? SignalCacheInternal.getInternal().getCacheFile(picture,null).toString() : picture );	
					}
					if (fields.has("B1_URL")) {
						returnVal.put("B1_URL", fields.getString("B1_URL"));
					}
					if (fields.has("B2_URL")) {
						returnVal.put("B2_URL", fields.getString("B2_URL"));
					}
				}
				catch(JSONException e) {}
			}			
		}
		return returnVal;
		
	}

	public long getEndDate() {
		return endDate;
	}
	
	/**
	 * A missing key makes getString throw, which becomes null; non-string values come back in
	 * their string form.
	 */
	public String getField(String name) {
		try {
			return (this.getFieldsDictionary() != null) ? this.getFieldsDictionary().getString(name) : null;
		}
		catch(JSONException e) {
			return null;
		}
	}
	
	/**
	 * Parses fieldsString once and caches the result, leaving out keys whose value is JSON null,
	 * so {"A":1,"B":null} becomes {"A":1}. When fieldsString is null or fails to parse, a new
	 * empty object is returned each time and nothing is cached, so later calls try again.
	 */
	public JSONObject getFieldsDictionary() {
		if (this.fieldsDictionary != null) return this.fieldsDictionary;
		try {
			if (this.fieldsString != null) {
				JSONObject cleaned = new JSONObject();
				JSONObject jo = new JSONObject(this.fieldsString);
				for(Iterator<String> iter = jo.keys();iter.hasNext();) {
					String key = iter.next();
					Object value = jo.get(key);
					if (value != JSONObject.NULL) {
						cleaned.put(key, value);
					}
				}
				this.fieldsDictionary = cleaned;	
				return this.fieldsDictionary;
			}		
		}
		catch(Exception e) {Log.d(TAG, "Failed to get fields data",e);}
		return new JSONObject();
	}

	public String getFieldsString() {
		return fieldsString;
	}

	public Integer getId() {
		return id;
	}

	public long getProgramId() {
		return programId;
	}

	public int getSequenceNumber() {
		return sequenceNumber;
	}

	public long getStartDate() {
		return startDate;
	}

	/**
	 * Both bounds are inclusive and compared in epoch milliseconds: with startDate 1000 and
	 * endDate 2000, a check at 2000 is active and a check at 2001 is not.
	 */
	public boolean isActive() {
		long now = System.currentTimeMillis();
		return this.startDate <= now && now <= this.endDate;
	}

	public boolean isCardView() {
		return this.contentType.equals("CARD_CONTENT");
	}

	public boolean isListView() {
		return this.contentType.equals("URL_CONTENT");
	}

	public void setBeaconCode(long beaconCode) {
		this.beaconCode = beaconCode;
	}

	public void setContentId(long contentId) {
		this.contentId = contentId;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	/**
	 * Sets both forms together so the stored string matches the cached object.
	 */
	public void setFieldsDictionary(JSONObject fieldsDictionary) {
		this.fieldsDictionary = fieldsDictionary;
		this.fieldsString = fieldsDictionary.toString();
	}

	public void setFieldsString(String fieldsString) {
		this.fieldsString = fieldsString;
	}

	public void setProgramId(long programId) {
		this.programId = programId;
	}

	public void setSequenceNumber(int sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}

	public String toString() {
		return "SonicActivation [beacon: " + this.beaconCode + " contentId: " + this.contentId
				+ " programId: " + this.programId + " sequenceNumber: " +  this.sequenceNumber
				
				+ "]";
	}
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Written in the same order the Parcel constructor reads; a change on one side needs the
		// same change on the other.
		out.writeInt(this.id != null ? 1 : 0);
		if (this.id != null) out.writeInt(this.id);
		out.writeLong(this.beaconCode);
		out.writeLong(this.programId);
		out.writeLong(this.contentId);
		out.writeString(this.contentType);
		out.writeLong(this.startDate);
		out.writeLong(this.endDate);
		out.writeInt(this.sequenceNumber);
		out.writeString(this.fieldsString);
	}

	/**
	 * Uses the raw Creator type, but its methods still return SignalActivation.
	 */
	public static class SignalActivationCreator implements Parcelable.Creator {
		@Override
		public SignalActivation createFromParcel(Parcel source) {
			return new SignalActivation(source);
		}

		@Override
		public SignalActivation[] newArray(int size) {
			return new SignalActivation[size];
		}
	}
}
