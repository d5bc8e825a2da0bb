/*
 * Manages one shared ORMLite SQLite helper for the SDK's location, activation, content, content
 * schedule and event records, with a lease list so the database is not closed while in use.
 * Callers obtain the helper through get(), which records the calling thread, and must pair each
 * get() with release() from the same thread. close() blocks until those leases are returned, then
 * clears the singleton. DAOs are created lazily and cached per helper, and a schema version change
 * drops and recreates the five tables.
 */
package com.cyberen.sdk.core.internal.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.cyberen.sdk.core.Sonic;
import com.cyberen.sdk.core.internal.SonicInternal;
import com.cyberen.sdk.core.internal.util.Log;
import com.cyberen.sdk.core.objects.SonicActivation;
import com.cyberen.sdk.core.objects.SonicContent;
import com.cyberen.sdk.core.objects.SonicContentSchedule;
import com.cyberen.sdk.core.objects.SonicEvent;
import com.cyberen.sdk.core.objects.SonicLocation;

import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	
	/**
	 * Holds one entry per successful get(), duplicates included, so a thread that called get()
	 * twice must call release() twice before close() can proceed; every access holds the class
	 * lock.
	 */
	private static List lockingThreads = new LinkedList();
	private static DatabaseHelper instance = null;
	
	private Dao locationDao;
	private Dao activationDao;
	private Dao contentDao;
	private Dao contentScheduleDao;
	private Dao eventDao;
	
	public DatabaseHelper(Context context) {
		// The file name includes the SDK version, e.g. package com.app with version 2.1 gives
		// com.app.sonic.db.2.1, so each SDK version opens its own database file; 9 is the schema
		// version handed to the open helper.
		super(context, context.getPackageName() + ".sonic.db." + SonicInternal.get().getSdkVersion(), null, 9);
		// Direct construction also replaces the shared instance, not only createDatabaseHelper().
		instance = this;
	}
	
	public static synchronized void createDatabaseHelper(Context context) {
		if (instance == null) {
			instance = new DatabaseHelper(context);
		}
	}
	
	public static final synchronized DatabaseHelper get() {
		// Lazily builds the helper from the current activity; with no instance and no activity,
		// null is returned and no lease is recorded.
		if (instance == null && Sonic.get().getActivity() != null) {
			createDatabaseHelper(Sonic.get().getActivity());
		}
		if (instance != null) {
			lockingThreads.add(Thread.currentThread());
		}
		return instance;
	}
	
	public static final synchronized void release() {
		// Both this method and the wait in close() hold the class lock, so a waiting close() only
		// resumes after this call has removed the thread and returned.
		DatabaseHelper.class.notifyAll();
		// Once close() has cleared the instance, an unmatched release no longer throws.
		if (!lockingThreads.remove(Thread.currentThread()) && instance != null) {
			throw new IllegalStateException("Release was called from a thread that didn't have it locked");
		}
	}
	
	@Override
	public void close() {
		if (instance == this) {
			synchronized (DatabaseHelper.class) {
				// Waits until every lease is released; an interrupt ends the wait early and the
				// helper closes anyway.
				while (!lockingThreads.isEmpty()) {
					try {
						DatabaseHelper.class.wait();
					}
					catch (InterruptedException ie) {
						break;
					}
				}
				// A later get() will build a fresh helper.
				instance = null;
			}
		}
		super.close();
	}
	
	public Dao getActivationDao() throws SQLException {
		// Each DAO is fetched once per helper and reused; these getters do not synchronize.
		if (activationDao == null) {
			activationDao = getDao(SonicActivation.class);
		}
		return activationDao;
	}
	
	public Dao getContentDao() throws SQLException {
		if (contentDao == null) {
			contentDao = getDao(SonicContent.class);
		}
		return contentDao;
	}
	
	public Dao getContentScheduleDao() throws SQLException {
		if (contentScheduleDao == null) {
			contentScheduleDao = getDao(SonicContentSchedule.class);
		}
		return contentScheduleDao;
	}
	
	public Dao getEventDao() throws SQLException {
		if (eventDao == null) {
			eventDao = getDao(SonicEvent.class);
		}
		return eventDao;
	}
	
	public Dao getLocationDao() throws SQLException {
		if (locationDao == null) {
			locationDao = getDao(SonicLocation.class);
		}
		return locationDao;
	}
	
	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, SonicLocation.class);
			TableUtils.createTable(connectionSource, SonicActivation.class);
			TableUtils.createTable(connectionSource, SonicContent.class);
			TableUtils.createTable(connectionSource, SonicContentSchedule.class);
			TableUtils.createTable(connectionSource, SonicEvent.class);
		}
		catch (Exception ex) {
			Log.d("DatabaseHelper", "Failed to create tables", ex);
			// Rethrown unchecked because the overridden method cannot declare SQLException.
			throw new RuntimeException(ex);
		}
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			// Existing rows are discarded: each table is dropped, with errors such as a missing
			// table ignored, then all are recreated empty.
			TableUtils.dropTable(connectionSource, SonicLocation.class, true);
			TableUtils.dropTable(connectionSource, SonicActivation.class, true);
			TableUtils.dropTable(connectionSource, SonicContent.class, true);
			TableUtils.dropTable(connectionSource, SonicContentSchedule.class, true);
			TableUtils.dropTable(connectionSource, SonicEvent.class, true);
			onCreate(db, connectionSource);
		}
		catch (Exception ex) {
			Log.d("DatabaseHelper", "Failed to upgrade tables", ex);
			throw new RuntimeException(ex);
		}
	}
	
}
