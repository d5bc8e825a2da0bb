/*
 * Static queries over the activation table through the DAO from DatabaseHelper. Every method pairs
 * DatabaseHelper.get() with DatabaseHelper.release(), either in a finally block or on the early
 * return when no helper is available. Errors are logged rather than thrown, so callers see an
 * empty list, -1, 0, null or no effect instead.
 */
package com.aldavio.sdk.core.objects;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.aldavio.sdk.core.internal.db.DatabaseHelper;
import com.aldavio.sdk.core.internal.util.Log;

import java.util.Collections;
import java.util.List;

public class SignalActivationInternal extends SignalActivation {
	private static final String TAG = "SignalActivationInternal";
	/**
	 * Returns records whose window contains the current time, inclusive at both ends like
	 * isActive, with the newest startDate first. It returns an empty list when the helper is
	 * missing or the query fails.
	 */
	public static List activeActivations() {
		DatabaseHelper oHelper = DatabaseHelper.get();
		List lsReturn = null;
		try {
			// The return inside try still runs the finally block, so release happens on this path
			// too.
			if (oHelper == null) return Collections.emptyList();
			
			QueryBuilder qb = oHelper.getActivationDao().queryBuilder(); 
			Long lnow = System.currentTimeMillis();
			Where where = qb.where(); 
			where.and(where.le("startDate", lnow), where.ge("endDate", lnow) );
			qb.orderBy("startDate", false); 
			lsReturn =  qb.query();
		}
		catch(Exception e) {Log.d(TAG, "Failed to get activations",e);}
		finally {DatabaseHelper.release();}
		if (lsReturn == null) return Collections.emptyList();
		return lsReturn;
	}
	
	public static void deleteAll() {
		DatabaseHelper oHelper = DatabaseHelper.get();
		if (oHelper == null) {
			DatabaseHelper.release();
			return;
		}
		try {
			// A delete builder with no where clause matches every row, so the whole table is
			// cleared.
			oHelper.getActivationDao().delete(oHelper.getActivationDao().deleteBuilder().prepare());
			
		}		
		catch(Exception e) {Log.d(TAG, "Failed to create activation rule",e);;}
		finally {DatabaseHelper.release();}
	}

	public static void insertIntoDatabase(SignalActivation a) {
		DatabaseHelper oHelper = DatabaseHelper.get();
		if (oHelper == null) {
			DatabaseHelper.release();
			return;
		}
		try {
			 // create inserts the row and fills in the generated id on the passed object.
			 oHelper.getActivationDao().create(a);			
		}		
		catch(Exception e) {Log.d(TAG, "Failed to create activation",e);}
		finally {DatabaseHelper.release();}
	}
	/**
	 * Takes the single row for the program with the latest startDate and returns its
	 * sequenceNumber. It returns -1 when no row is found or the query fails.
	 */
	public static int lastActivatedSequenceNumberForProgramId(long programId) {
		DatabaseHelper oHelper = DatabaseHelper.get();
		List lsReturn = null;
		try {
			if (oHelper == null) lsReturn = Collections.emptyList();
			QueryBuilder qb = oHelper.getActivationDao().queryBuilder(); 			
			qb.where().eq("programId", programId); 
			qb.orderBy("startDate", false); 
			qb.limit(Long.valueOf(1));
			lsReturn =  qb.query();
		}
		catch(Exception e) {Log.d(TAG, "Failed to get activations",e);}
		finally {DatabaseHelper.release();}
		return ((lsReturn != null) && lsReturn.size() > 0) ? ((SignalActivation)lsReturn.get(0)).getSequenceNumber() : -1;
	}
	/**
	 * Counts rows with the given program and content type whose startDate is at or after since.
	 * queryRaw binds the arguments as strings and returns each row as a String[], so the count is
	 * parsed from the first column of the first row. A null argument fails at toString and yields
	 * null.
	 */
	public static Long numberOfActivationsForProgramIdSince(Long programId, Long since, String contentType) {
		DatabaseHelper oHelper = DatabaseHelper.get();
		if (oHelper == null) {
			DatabaseHelper.release();
			return null;
		}
		try {		
			GenericRawResults grr = oHelper.getActivationDao().queryRaw(
					"SELECT count(*) FROM activation WHERE startDate >= ? and programId = ? and contentType = ?",
					since.toString(),
					programId.toString(),
					contentType);
			List lsTemp = grr.getResults();
			Long numberOfPlays = Long.valueOf(((String[])lsTemp.get(0))[0]);			
			
			return numberOfPlays;
		}
		catch(Exception e) {Log.d(TAG, "Failed to get activations",e);}
		finally {DatabaseHelper.release();}
		return null;
	}
	
	/**
	 * Same count as above, without the program filter.
	 */
	public static Long numberOfActivationsSince(Long since, String contentType) {
		DatabaseHelper oHelper = DatabaseHelper.get();
		if (oHelper == null) {
			DatabaseHelper.release();
			return null;
		}
		try {		
			GenericRawResults grr = oHelper.getActivationDao().queryRaw(
					"SELECT count(*) FROM activation WHERE startDate >= ? and contentType = ?",
					since.toString(),
					contentType);
			List lsTemp = grr.getResults();;
			Long numberOfPlays = Long.valueOf(((String[])lsTemp.get(0))[0]);
			
			return numberOfPlays;
		}
		catch(Exception e) {Log.d(TAG, "Failed to get activations",e);}
		finally {DatabaseHelper.release();}
		return null;
	}
	/**
	 * Counts records for contentId that are active right now, using the same inclusive window as
	 * activeActivations. A result of 0 covers both no matches and a failed query.
	 */
	public static long numberOfActiveActivationsForContentId(Long contentId) {
		DatabaseHelper oHelper = DatabaseHelper.get();
		if (oHelper == null) {
			DatabaseHelper.release();
			return 0;
		}
		try {
			Long now = System.currentTimeMillis();
			GenericRawResults grr = oHelper.getActivationDao().queryRaw(
					"SELECT count(*) FROM activation WHERE startDate <= ? and endDate >= ? and contentId = ?",
					now.toString(), 
					now.toString(), 
					contentId.toString());
			List lsTemp = grr.getResults();;
			Long numberOfPlays = Long.valueOf(((String[])lsTemp.get(0))[0]);			
			return numberOfPlays;
		}
		catch(Exception e) {
			Log.d(TAG, "Failed to get activations",e);
			}
		finally {DatabaseHelper.release();
		}
		return 0;
	}

}
