package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welnedor.android.shoppingmallandroid.model.MyBeacon;
import com.welnedor.android.shoppingmallandroid.model.MyBeaconLocation;

import java.util.List;

/**
 * The SQLite copy of the data dictionary: its malls and its location beacons. LocalDataManager
 * reads the columns by position, so their order is fixed: Malls (mallId, latitude, longitude) and
 * LocationBeacons (pId, latitude, longitude, locationRange, range, mallId, type).
 */
public final class DataDictionaryHelper extends SQLiteOpenHelper {
	private static DataDictionaryHelper instance;

	private DataDictionaryHelper(final Context context) {
		super(context, "DataDictionary", null, 1);
	}

	public static synchronized DataDictionaryHelper getInstance(final Context context) {
		if (instance == null) {
			instance = new DataDictionaryHelper(context.getApplicationContext());
		}
		return instance;
	}

	public final void onCreate(final SQLiteDatabase db) {
		db.execSQL("CREATE TABLE Malls (mallId INTEGER, latitude REAL, longitude REAL)");
		db.execSQL("CREATE TABLE LocationBeacons (pId TEXT, latitude REAL, longitude REAL, locationRange INTEGER, range INTEGER, mallId INTEGER, type INTEGER)");
	}

	/**
	 * Only version 1 exists, so there is nothing to upgrade.
	 */
	public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
	}

	/**
	 * Replaces the table's rows: one per location of every type 2 beacon, and one per type 3
	 * (Wi-Fi) beacon, which only marks its mall so that monitor mode can leave that mall out.
	 */
	public final void saveLocationBeacons(final List myBeacons) {
		final SQLiteDatabase db = this.getWritableDatabase();
		db.delete("LocationBeacons", null, null);
		for (final Object item : myBeacons) {
			final MyBeacon beacon = (MyBeacon) item;
			if (beacon instanceof MyBeaconLocation) {
				for (final MyBeaconLocation.MyLocation location : ((MyBeaconLocation) beacon).locations) {
					final ContentValues values = beaconValues(beacon);
					values.put("pId", location.pId);
					values.put("latitude", location.latitude);
					values.put("longitude", location.longitude);
					values.put("locationRange", location.range);
					db.insert("LocationBeacons", null, values);
				}
			} else if (beacon != null && beacon.beaconType == 3) {
				final ContentValues values = beaconValues(beacon);
				values.put("pId", beacon.pId);
				db.insert("LocationBeacons", null, values);
			}
		}
		db.close();
	}

	private static ContentValues beaconValues(final MyBeacon beacon) {
		final ContentValues values = new ContentValues();
		values.put("range", beacon.range);
		values.put("mallId", beacon.mallId);
		values.put("type", beacon.beaconType);
		return values;
	}
}
