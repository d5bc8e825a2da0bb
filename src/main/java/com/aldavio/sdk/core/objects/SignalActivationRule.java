/*
 * Stores activation rules in an ORMLite table, keyed by beacon code and date range, and reads each
 * rule's JSON field string only when it is first needed. The static finders get the shared
 * DatabaseHelper, query through its activation rule DAO and call release in a finally block. They
 * return an empty list instead of null when the helper is missing or the query fails. The fields
 * dictionary is parsed once and then serves rawUserTags, userTags, dayCaps, freqCaps and getField,
 * and each of these caches what it parsed. Because setFieldsString does not clear these caches,
 * calling it after a parse does not change values already read.
 */
package com.aldavio.sdk.core.objects;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.aldavio.sdk.core.internal.db.DatabaseHelper;
import com.aldavio.sdk.core.internal.util.Log;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The same table name is also held in TABLE_NAME below, so the two strings must be kept in step.
 */
@DatabaseTable(tableName = "activationRule")
public class SignalActivationRule
{	
	/**
	 * getField looks keys up exactly as given, with case, so these upper-case strings only find
	 * values stored under identical keys.
	 */
	public static final String FIELD_AUTO_ENGAGE = "AUTO_ENGAGE";
	public static final String FIELD_HEADER = "HEADER";
	public static final String FIELD_URL = "URL";
	public static final String FIELD_TITLE = "TITLE";
	public static final String FIELD_SUBTITLE = "SUBTITLE";
	public static final String FIELD_TITLE_TEXT_COLOR = "TITLE_TEXT_COLOR";
	public static final String FIELD_TITLE_BG_COLOR = "TITLE_BG_COLOR";
	public static final String FIELD_SUBTITLE_TEXT_COLOR = "SUBTITLE_TEXT_COLOR";
	public static final String FIELD_SUBTITLE_BG_COLOR = "SUBTITLE_BG_COLOR";
	public static final String FIELD_NOTIFICATION_TEXT = "NOTIFICATION_TEXT";
	public static final String FIELD_BG_COLOR = "BG_COLOR";
	public static final String FIELD_BG_COLOR_2 = "BG_COLOR_2";
	public static final String FIELD_FG_COLOR = "FG_COLOR";
	public static final String FIELD_B1_TEXT = "B1_TEXT";
	public static final String FIELD_B1_URL = "B1_URL";
	public static final String FIELD_B2_TEXT = "B2_TEXT";
	public static final String FIELD_B2_URL = "B2_URL";
	public static final String FIELD_PICTURE = "PICTURE";
	public static final String FIELD_BG_IMAGE = "BG_IMAGE";
	
	public static final String FIELD_HIDE_TITLES = "HIDE_TITLES";
	
	public static final String FIELD_TTA = "TTA";
	public static final String FIELD_TTL = "TTL";
	
	/**
	 * isCardView compares contentType with CARD_CONTENT and isListView compares it with
	 * URL_CONTENT, so TYPE_CUSTOM_CONTENT makes both return false.
	 */
	public static final String FIELD_TYPE = "TYPE";
	public static final String TYPE_CARD_CONTENT = "CARD_CONTENT";
	public static final String TYPE_URL_CONTENT = "URL_CONTENT";
	public static final String TYPE_CUSTOM_CONTENT = "TYPE_CUSTOM_CONTENT";
	
	static final String TABLE_NAME = "activationRule";
	private static final String TAG = "SonicActivationRule";

	

	/**
	 * Filled in by the database on insert, so this boxed Integer is null until insertIntoDatabase
	 * has stored the object.
	 */
	@DatabaseField(generatedId = true)
	private Integer id;	
		
	/* Stored values start */
	@DatabaseField(index = true)
	private long    beaconCode;
	@DatabaseField
	private long    contentId;
	/**
	 * The per-code finders sort on programId and then on sequenceNumber, so rules come back
	 * grouped by program and in sequence order inside each group.
	 */
	@DatabaseField
	private long    programId;
	@DatabaseField
	private int     sequenceNumber;
	/**
	 * Dates are epoch milliseconds, because both the active-rule queries and isActive compare them
	 * with System.currentTimeMillis. startDate is indexed for that comparison.
	 */
	@DatabaseField(index = true)
	private long    startDate;
	@DatabaseField
	private long    endDate;
	@DatabaseField
	private long    createdDate;
	@DatabaseField
	private String  contentType;
	/**
	 * Holds the raw JSON object text with the rule's settings. Only this string is stored in the
	 * table; the parsed forms below are built from it.
	 */
	@DatabaseField
	private String fieldsString;
/* Stored values end */
	
	
	private JSONObject fieldsDictionary;
	/**
	 * Set only inside userTags(), so it stays false until that method has run. The getter runs
	 * userTags first for this reason.
	 */
	public boolean hasBluetoothAndAudioUserTags;
	/**
	 * These caches have no DatabaseField, so a rule read from the table starts with them null and
	 * fills them on first use.
	 */
	private JSONArray rawUserTags;
	private JSONArray userTags;
	private JSONArray freqCaps;
	private JSONArray dayCaps;
	

	

	public long getBeaconCode() {
		return beaconCode;
	}


	public long getContentId() {
		return contentId;
	}


	public String getContentType() {
		return contentType;
	}


	public long getCreatedDate() {
		return createdDate;
	}


	public long getEndDate() {
		return endDate;
	}


	/**
	 * Parses fieldsString once and caches the result. On a null string or bad JSON it returns a
	 * new empty object without caching it, so callers never get null, and a failed parse is tried
	 * again on every call.
	 */
	public JSONObject getFieldsDictionary()
	{
		try
		{
			if (fieldsDictionary != null)
				return fieldsDictionary;
			
			if (fieldsString != null) {
				JSONObject tmpObj = new JSONObject();
				JSONObject fieldsDictionarytmp = new JSONObject(this.fieldsString);
				
				// Copy every entry except explicit JSON nulls
				Iterator<?> keys = fieldsDictionarytmp.keys();
				while(keys.hasNext()){
				    String key = (String)keys.next();
				    Object value = fieldsDictionarytmp.get(key);
				    if(value != JSONObject.NULL){
				        tmpObj.put(key, value);
				    }
				}
				
				// The cache is set only after a complete parse; an exception partway leaves
				// fieldsDictionary null.
				this.fieldsDictionary = tmpObj;
				
				return this.fieldsDictionary;
			}
		}
		catch(Exception ex) {
			Log.d(TAG,"Failed to get fields data",ex);
		}
		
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


	public void setBeaconCode(long beaconCode) {
		this.beaconCode = beaconCode;
	}

	public void setContentId(long contentId) {
		this.contentId = contentId;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setCreatedDate(long createdDate) {
		this.createdDate = createdDate;
	}


	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}


	public void setFieldsString(String fieldsDictionary) {
		this.fieldsString = fieldsDictionary;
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
	

	/**
	 * userTags is called first because the flag is computed only there. If USER_TAGS is missing or
	 * can't be parsed, the flag stays false.
	 */
	public boolean getHasBluetoothAndAudioUserTags()
	{
		userTags();
		return this.hasBluetoothAndAudioUserTags;
	}
	
	
	


	
	/**
	 * Throws NullPointerException if contentType was never set, because equals is called on the
	 * field; isListView behaves the same way.
	 */
	public boolean isCardView() {
		return contentType.equals(TYPE_CARD_CONTENT);
	}
	
	public boolean isListView() {
		return contentType.equals(TYPE_URL_CONTENT);
	}

	
	/**
	 * Calculates and caches the list of user tag groups.
	 * Raw tags of the form "key:value" are collected into one JSON object per group;
	 * an "or" entry starts a new group.
	 */
	public JSONArray userTags()
	{
		if (userTags != null)
			return userTags;
		
		// This call also fills the rawUserTags field that the loop reads. A null result means
		// USER_TAGS is absent or is not a string holding a JSON array.
		if (rawUserTags() == null)
			return null;

		try {
			JSONArray parsedTags = new JSONArray();

			JSONObject tag = new JSONObject();

			boolean hasBluetoothProximity = false;
			boolean hasAudioProximity = false;

			// Example: ["Gender:M","Age:30","or","beaconProximity:A"] gives
			// [{"gender":"m","age":"30"},{"beaconproximity":"a"}] and sets only the audio flag.
			for (int index = 0; index < rawUserTags.length(); index++) {
				// The whole entry is lowercased, so keys and values are compared without case. A
				// non-string element makes this cast throw; the exception is swallowed below and
				// leaves userTags null.
				String t = ((String) rawUserTags.get(index)).toLowerCase();
				if (t.equals("or")) {
					// Empty groups are never pushed, so a leading "or" or two "or" entries in a
					// row add nothing.
					if (tag.length() > 0) {
						parsedTags.put(tag);
						tag = new JSONObject();
					}
					continue;
				} else {
					// Only the first two colon-separated parts are used, so "time:10:30" becomes
					// key "time" and value "10". An entry with no colon, or like "key:", splits
					// into one part and is skipped.
					String[] splitArray = t.split(":");
					if (splitArray.length >= 2) {
						String key = splitArray[0].toLowerCase();
						String value = splitArray[1].toLowerCase();

						// Any beaconproximity value other than "a" counts as Bluetooth. The flag
						// needs both kinds somewhere in the list, even if they are in different
						// groups.
						if (key.equals("beaconproximity")) {
							if (value.equals("a")) {
								hasAudioProximity = true;
							} else {
								hasBluetoothProximity = true;
							}
						}
						if (key != null && value != null) {
							// If a key appears twice in one group, the later value replaces the
							// earlier one.
							tag.put(key, value);
						}

						// Pushes the last group when the final entry is a valid tag. If the final
						// entry is skipped, the check after the loop pushes the pending group
						// instead.
						if (index == rawUserTags.length() - 1
								&& rawUserTags.length() > 0) {
							parsedTags.put(tag);
							tag = new JSONObject();
						}
					}
				}
			}
			if (tag.length() > 0) {
				parsedTags.put(tag);
			}
			// The flag is only ever set to true here, never back to false, which works because a
			// successful parse is cached and not repeated.
			if (hasBluetoothProximity && hasAudioProximity) {
				this.hasBluetoothAndAudioUserTags = true;
			}
			// Set only when parsing succeeds. After an exception userTags stays null, this call
			// returns null and the next call parses again.
			this.userTags = parsedTags;
		} catch (Exception ex) { }

		return this.userTags;

	}
	
	/**
	 * USER_TAGS must be a string containing array text. A missing key makes get throw, and a
	 * nested array fails the String cast; both are swallowed and give null, with nothing cached.
	 */
	public JSONArray rawUserTags()
	{
		try {
			if (rawUserTags != null)
				return rawUserTags;
			
			String value = (String)getFieldsDictionary().get("USER_TAGS");
			
			if (value != null) {
				rawUserTags = new JSONArray(value);
				return rawUserTags;
			}
		} catch(Exception ex) {}
		
		return null;
	}
	
	/**
	 * Deletes every row in the table with an unconditioned delete statement, not just this rule,
	 * so it does the same thing from any instance. release runs on every path, including when get
	 * returns null, so each get is matched by one release.
	 */
	public void deleteAll()
	{
		DatabaseHelper databaseHelper = DatabaseHelper.get();

		if (databaseHelper == null) {
			DatabaseHelper.release();
			return;
		}
			
		try {
			databaseHelper.getActivationRuleDao().delete(databaseHelper.getActivationRuleDao().deleteBuilder().prepare());
		} catch(Exception ex) {
			Log.d(TAG,"Failed to create activation rule",ex);
		} finally {
			DatabaseHelper.release();
		}
	}
	
	public static List<SignalActivationRule> getAllActivationRules() {
		DatabaseHelper databaseHelper = DatabaseHelper.get();
		List<SignalActivationRule> rules = null;

		if (databaseHelper == null) {
			DatabaseHelper.release();
			return Collections.emptyList();
		}
			
		try {		
			QueryBuilder queryBuilder = databaseHelper.getActivationRuleDao().queryBuilder();
			
			rules = queryBuilder.query();
		}
		catch(Exception e) {
			Log.d(TAG,"Failed to get activationRules",e);
		}
		finally {
			DatabaseHelper.release();
		}
		
		// A null here means the query threw. Callers get either the query's list or the immutable
		// Collections.emptyList, so they should not add to the result.
		if (rules == null)
			rules = Collections.emptyList();
		
		return rules;
	}
	
	public static List<SignalActivationRule> getActiveActivationRules() {
		DatabaseHelper databaseHelper = DatabaseHelper.get();
		List<SignalActivationRule> rules = null;

		if (databaseHelper == null) {
			DatabaseHelper.release();
			return Collections.emptyList();
		}
		
		try {
			QueryBuilder queryBuilder = databaseHelper.getActivationRuleDao().queryBuilder();

			// One millisecond reading bounds both sides. A rule with startDate 1000 and endDate
			// 2000 is returned for any now from 1000 to 2000, with both ends included.
			Long currentUnixTimestamp = System.currentTimeMillis();
			
			Where where = queryBuilder.where();
			
			//Keep only rules that have started and whose endDate hasn't passed yet -- startDate <= now <= endDate
			where.and(where.le("startDate", currentUnixTimestamp), where.ge("endDate", currentUnixTimestamp));

			rules = queryBuilder.query();
		}
		catch(Exception ex) {
			Log.d(TAG,"Failed to get activationRules",ex);
		}
		finally {
			DatabaseHelper.release();
		}
		
		if (rules == null)
			rules = Collections.emptyList();
		
		return rules;
	}


	/**
	 * Returns every rule for the code whatever its dates are; getActiveActivationRulesWithCode
	 * adds the date window.
	 */
	public static List<SignalActivationRule> getActivationRulesWithCode(Long code) {
		DatabaseHelper databaseHelper = DatabaseHelper.get();
		List<SignalActivationRule> rules = null;

		if (databaseHelper == null) {
			DatabaseHelper.release();
			return Collections.emptyList();
		}
		
		try {
			QueryBuilder queryBuilder = databaseHelper.getActivationRuleDao().queryBuilder();
			
			Where where = queryBuilder.where();

			where.eq("beaconCode",code);
			
			// The raw ORDER BY gives programId no direction, so SQL sorts it ascending by default,
			// then sorts sequenceNumber ascending within each program.
			queryBuilder.orderByRaw("programId, sequenceNumber asc");

			rules = queryBuilder.query();
		}
		catch(Exception ex) {
			Log.d(TAG,"Failed to get activationRules",ex);
		}
		finally {
			DatabaseHelper.release();
		}
		
		if (rules == null)
			rules = Collections.emptyList();
		
		return rules;
	}
	
	public static List<SignalActivationRule> getActiveActivationRulesWithCode(Long code) {
		DatabaseHelper databaseHelper = DatabaseHelper.get();
		List<SignalActivationRule> rules = null;

		if (databaseHelper == null) {
			DatabaseHelper.release();
			return Collections.emptyList();
		}
		
		try {
			QueryBuilder queryBuilder = databaseHelper.getActivationRuleDao().queryBuilder();

			Long currentUnixTimestamp = System.currentTimeMillis();
			
			Where where = queryBuilder.where();
			
			//Keep only rules for this code that have started and whose endDate hasn't passed yet -- startDate <= now <= endDate
			where.and(where.eq("beaconCode",code), where.le("startDate", currentUnixTimestamp), where.ge("endDate", currentUnixTimestamp));
			
			// Same ordering as getActivationRulesWithCode, applied after the three-part filter
			// where all conditions must hold.
			queryBuilder.orderByRaw("programId, sequenceNumber asc");

			rules = queryBuilder.query();
		}
		catch(Exception ex) {
			Log.d(TAG,"Failed to get activationRules",ex);
		}
		finally {
			DatabaseHelper.release();
		}
		
		if (rules == null)
			rules = Collections.emptyList();
		
		return rules;
	}
	
	/** 
	 * @param ruleTag The rule's tag: "tag", "!tag", "?tag", ">=number", "<=number", ">number" or "<number".
	 * @param userTag The user's tag value to check against the rule.
	 * 		
	 * "!" matches when the tag differs, "?" matches when one of the comma separated
	 * user values equals the tag, the comparison prefixes compare numbers, and any
	 * other rule tag matches on equality.
	 */
	public static boolean ruleTagMatchesUserTag(String ruleTag, String userTag) {
		//Sanity check just in case.
		if (ruleTag == null || userTag == null)
			return false;

		// Only outer spaces are removed. A space after a prefix, as in ">= 5", reaches
		// Integer.valueOf and throws NumberFormatException.
		ruleTag = ruleTag.trim();
		userTag = userTag.trim();
		
		// After trimming, an empty ruleTag throws StringIndexOutOfBoundsException.
		if (ruleTag.substring(0, 1).equals("!")) {  //We look for NO-MATCH for the "!tag"
			return !ruleTag.substring(1).equals(userTag);
		}
		else
			if (ruleTag.substring(0, 1).equals("?")) {  //We look for a match among comma separated values
				
				// Example: rule "?red" with user value "blue, red" splits into "blue" and " red",
				// and the trimmed "red" matches, so the result is true.
				String values[] = userTag.split(",");
				String tag = ruleTag.substring(1);
				for(int i=0;i < values.length;i++) {
					if (values[i].trim().equals(tag))
							return true;
				}
				return false;
			}
			else if (ruleTag.startsWith(">=")) {
				// A non-numeric rule or user value throws NumberFormatException out of this
				// method, and nothing here catches it. Example: ">=18" with "21" gives 21 >= 18,
				// which is true.
				Integer target = Integer.valueOf(ruleTag.substring(2));
				Integer value = Integer.valueOf(userTag);
				
				return value.intValue() >= target.intValue();
			}
			else if (ruleTag.startsWith("<=")) {
				Integer target = Integer.valueOf(ruleTag.substring(2));
				Integer value = Integer.valueOf(userTag);
				
				return value.intValue() <= target.intValue();
			}
			else if (ruleTag.substring(0, 1).equals(">")) {
				Integer target = Integer.valueOf(ruleTag.substring(1));
				Integer value = Integer.valueOf(userTag);
				
				return value.intValue() > target.intValue();
			}
			else if (ruleTag.substring(0, 1).equals("<")) {
				Integer target = Integer.valueOf(ruleTag.substring(1));
				Integer value = Integer.valueOf(userTag);
				
				return value.intValue() < target.intValue();
			}
			else {
				// This equality is case-sensitive, unlike the lowercased groups that userTags
				// builds.
				return ruleTag.equals(userTag); // otherwise a match is a match.
			}
	}
	
	/**
	 * @return the DAY_CAPS field parsed as a JSON array, cached after the first call
	 */
	public JSONArray dayCaps()
	{
		try
		{
			// A missing DAY_CAPS key makes get throw; the exception is logged, null is returned
			// and nothing is cached, so every later call tries again.
			if (dayCaps != null)
				return dayCaps;

			// toString works whether the value was stored as JSON text or as a nested array,
			// because both turn into array text that the constructor below parses again.
			String value = getFieldsDictionary().get("DAY_CAPS").toString();

			if (value != null) {
				dayCaps = new JSONArray(value);
				return dayCaps;
			}
		} catch(Exception ex) {
			Log.e(TAG, "Exception in parsing dayCaps: " +ex);
		}

		return null;
	}
	
	/**
	 * @return the FREQ_CAP field parsed as a JSON array, cached after the first call
	 */
	public JSONArray freqCaps()
	{
		try
		{
			if (freqCaps != null)
				return freqCaps;

			// Reads the key FREQ_CAP, in the singular. As in dayCaps, a missing key is logged and
			// gives an uncached null.
			String value = getFieldsDictionary().get("FREQ_CAP").toString();

			if (value != null) {
				freqCaps = new JSONArray(value);
				return freqCaps;
			}
		} catch(Exception ex) {
			Log.e(TAG, "Exception in parsing freqCap: " +ex);
		}

		return null;
	}
	
	public String getField(String field) {
		try {
			// A missing key makes getString throw JSONException, which is turned into a null
			// return.
			return getFieldsDictionary() != null ? getFieldsDictionary().getString(field) : null;
		} catch (JSONException ex) {
			return null;
		}
	}

	/**
	 * Unlike the database queries, a startDate or endDate of zero counts as unset and makes the
	 * rule inactive. Otherwise both bounds are inclusive, as in the queries.
	 */
	public boolean isActive()
	{
		long now = System.currentTimeMillis();
		
		return startDate != 0 && endDate != 0 && now >= startDate && now <= endDate;
	}
	
	/**
	 * create always inserts a new row and never updates one, and it writes the generated id back
	 * into this object. A failure is only logged, so callers can't tell whether the row was
	 * written.
	 */
	public void insertIntoDatabase()
	{

		DatabaseHelper databaseHelper = DatabaseHelper.get();
		if (databaseHelper == null) {
			DatabaseHelper.release();
			return;
		}
			
		try {
			databaseHelper.getActivationRuleDao().create(this);
			
		} catch(Exception ex) {
			Log.d(TAG,"Failed to create activation rule",ex);
		}
		finally {
			DatabaseHelper.release();
		}
	}


	@Override
	public String toString() {
		return "SonicActivationRule [beacon: "+beaconCode+" contentId: "+contentId+" programId: "+programId+" sequenceNumber: "+sequenceNumber+"]";
	}
	
}
