package com.aldavio.sdk.core.internal.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.aldavio.sdk.core.Signal;
import com.aldavio.sdk.core.internal.SignalInternal;
import com.aldavio.sdk.core.internal.util.Log;
import com.aldavio.sdk.core.objects.SignalActivation;
import com.aldavio.sdk.core.objects.SignalActivationRule;
import com.aldavio.sdk.core.objects.SignalEvent;
import com.aldavio.sdk.core.objects.SignalLocation;

import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

/**
 * Database helper 
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String TAG = "DatabaseHelper";
		/**
		 * Raising this number makes onUpgrade drop and recreate every table, so all stored rows
		 * are lost.
		 */
		private static final int DATABASE_VERSION = 11;	
		private static final String DATABASE_NAME = "sonic.db.";//gets put with a . afterwards with the sdk version
		
   /**
    * A list rather than a set, so a thread that calls get() twice is listed twice and must call
    * release() twice.
    */
   static private List mThreadHoldingOpenDB = new LinkedList(); //threads currently holding the db helper; close() waits until none are left
		
	 //instance management
	 private static DatabaseHelper mDbHelper = null;
	 
	 //actual dao objects, one for each table in the database
	 private Dao mActivationDao;
	 private Dao mActivationRuleDao;
	 private Dao mSNLocationDao;
	 private Dao mEventDao;

	 /**
	  * instance management methods
	  * calling createDatabaseHelper will create the helper of the app if there is none yet.
		* Calling get() will return the last created helper
		*/
	 public static synchronized void createDatabaseHelper(Context context) {
     if (mDbHelper == null) {
     		mDbHelper = new DatabaseHelper(context);
     }       
	 };
	 
	 /**
		* returns the shared dbhelper and marks the current thread as holding it,
		* or returns null if no context is available to create one
		*/
	 @SuppressWarnings("unchecked")
	 public static final synchronized DatabaseHelper get(){
	   	// The activity context is tried first and the app context only as a fallback. If neither
	   	// exists, no helper is created and null is returned.
	   	if (mDbHelper == null && Signal.get().getActivity() != null)
	 			DatabaseHelper.createDatabaseHelper(Signal.get().getActivity());
	   	if (mDbHelper == null && Signal.get().getContext() != null){
	   		Log.v(TAG, "having to use fallback context to get a dbhelper");
	   		DatabaseHelper.createDatabaseHelper(Signal.get().getContext());
	   	}
		 
		 if(mDbHelper != null){
		 	 // Every non-null get() must be matched by release() on the same thread, or close() on
		 	 // the shared helper keeps waiting.
		 	 mThreadHoldingOpenDB.add(Thread.currentThread()); // add current thread to list
		 }
		
   	 return mDbHelper;
	 }
	 	 
	 public static final synchronized void release(){
	    // Waiters wake only after this synchronized method returns, so they see the list after the
	    // removal below.
	    DatabaseHelper.class.notifyAll();//someone may be waiting on the db to be available, so notify them
		  // Removes one entry per call. A release with no matching get() is ignored while no
		  // helper exists, and throws once one does.
		  if(!mThreadHoldingOpenDB.remove(Thread.currentThread()) && null != mDbHelper){// something is wrong, we are trying to release the db and it was not open
			  throw new IllegalStateException("Release was called from a thread that didn't have it locked");
	    }
	 }
	 
	@Override
	public void close(){
		// Only the shared instance waits for holders; any other instance closes at once.
		if(mDbHelper == this){
			synchronized (DatabaseHelper.class) {
				// Re-checked after every wake-up because notifyAll fires on each release, not only
				// the last one.
				while(!mThreadHoldingOpenDB.isEmpty()){
					try {
						DatabaseHelper.class.wait();
					} catch(InterruptedException e){
						// An interrupt stops the wait, so the helper is cleared and closed even if
						// threads still hold it.
						break;
					}
				}
				// Cleared so the next get() builds a fresh helper.
				mDbHelper = null;
			}
		}
		super.close();
	}
		
	 /**
	  * Creates the single connection to the database
	  */
	 public DatabaseHelper(Context context){
	     // For package "com.example.app" and SDK version "2.1" the file is
	     // "com.example.app.sonic.db.2.1", so each SDK version uses its own database file.
	     super(context, context.getPackageName()+"."+DATABASE_NAME+SignalInternal.get().getSdkVersion(), null, DATABASE_VERSION);
	     // Every construction replaces the shared instance that get() returns.
	     mDbHelper = this;	
	 }
	 
	 /**
	  * Get the dao for the location table
	  */
	 public Dao getLocationDao() throws java.sql.SQLException {
	 	
	     // Created on the first call and reused after that.
	     if (null == mSNLocationDao) {
	     	mSNLocationDao = getDao(SignalLocation.class);
	     }
	     return mSNLocationDao;
	 }
		
		/**
	  * Get the dao for the activation table
	  */
	 public Dao getActivationDao() throws java.sql.SQLException {
	 	
	     if (null == mActivationDao) {
	     	mActivationDao = getDao(SignalActivation.class);
	     }
	     return mActivationDao;
	 }	
		
		/**
	  * Get the dao for the activation rule table
	  */
	 public Dao getActivationRuleDao() throws java.sql.SQLException {
	 	
	     if (null == mActivationRuleDao) {
	     	mActivationRuleDao = getDao(SignalActivationRule.class);
	     }
	     return mActivationRuleDao;
	 }
			
	 /**
	  * Get the dao for the event table
	  */
	 public Dao getEventDao() throws java.sql.SQLException {
	 	
	     if (null == mEventDao) {
	     	mEventDao = getDao(SignalEvent.class);
	     }
	     return mEventDao;
	 }			
			
	 /**
	  * See javadoc of parent
	  */
	 public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
	     try {
	     
					// Wrapped in a RuntimeException below, so opening fails instead of going on
					// without tables.
					TableUtils.createTable(connectionSource, SignalLocation.class);
					TableUtils.createTable(connectionSource, SignalActivation.class);
					TableUtils.createTable(connectionSource, SignalActivationRule.class);
					TableUtils.createTable(connectionSource, SignalEvent.class);
	     } catch (Exception e) {
	     	Log.d(TAG, "Failed to create tables", e);
	 			throw new RuntimeException(e);
	     }
	 }
	
	 /**
	  * Reset the tables 
	  <p>
	  Called when the database changes
	  */
	 public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, 
	             int oldVersion, int newVersion) {
	     try {
				 // Errors are ignored so missing tables don't abort the upgrade. Data is discarded
				 // whatever oldVersion and newVersion are.
				 TableUtils.dropTable(connectionSource,SignalLocation.class,true);
				 TableUtils.dropTable(connectionSource,SignalActivation.class, true);
				 TableUtils.dropTable(connectionSource,SignalActivationRule.class, true);
				 TableUtils.dropTable(connectionSource,SignalEvent.class, true);
	       
	         onCreate(database, connectionSource);
	     } catch (Exception e) {
	         Log.d(TAG, "Failed to upgrade tables", e);
	 				throw new RuntimeException(e);
	   }
	 }
}
