package com.cyberen.sdk.core.internal;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.cyberen.sdk.core.SonicIntent;
import com.cyberen.sdk.core.SonicService;
import com.cyberen.sdk.core.internal.cache.SonicCacheInternal;
import com.cyberen.sdk.core.internal.db.DatabaseHelper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowStatFs;

import unnamed.SamplerLeScanCallback;

/**
 * Test helpers for the Sonic SDK: a device with BLE and storage, the SDK's singletons cleared
 * between tests, BLE adverts, and waiting while the main looper runs.
 */
public final class SonicTestSupport {

	private SonicTestSupport() {
	}

	/** BLE present and on, and enough free storage for the SDK's cache. */
	public static void prepareDevice(Context context) {
		shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		ShadowStatFs.registerStats("/", 100000, 100000, 100000);
	}

	/** Forgets the SDK's singletons, so each test starts from a new SDK. */
	public static void reset() throws Exception {
		SonicInternal internal = (SonicInternal) field(SonicInternal.class, "gInstance").get(null);
		if (internal != null) {
			internal.shutdownInternal();
		}
		field(SonicInternal.class, "gInstance").set(null, null);
		field(DatabaseHelper.class, "instance").set(null, null);
		field(SonicCacheInternal.class, "instance").set(null, null);
	}

	private static Field field(Class type, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/** Starts the SDK's service with the listening action, as start() asks, and waits for its own scan (other clients scan too). */
	public static void startListeningService(Context context) throws Exception {
		Robolectric.buildService(SonicService.class, new SonicIntent(SonicIntent.ACTION_START_LISTENING, null, context, SonicService.class))
				.create().startCommand(0, 1);
		await(() -> shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().stream().anyMatch(c -> c instanceof SamplerLeScanCallback));
	}

	/** Delivers one advert of the standard beacon UUID carrying code to the running scans. */
	public static void advertise(long code, int rssi) {
		byte[] record = new byte[30];
		byte[] prefix = { 0x02, 0x01, 0x06, 0x1a, (byte) 0xff, 0x4c, 0x00, 0x02, 0x15 };
		byte[] uuid = { 0x1F, 0x4F, (byte) 0xB8, 0x08, (byte) 0xe8, 0x7a, 0x4e, 0x0f, (byte) 0x8d, 0x01, (byte) 0xbd, (byte) 0x9f,
				(byte) 0xc7, 0x17, (byte) 0xd1, 0x12 };
		System.arraycopy(prefix, 0, record, 0, prefix.length);
		System.arraycopy(uuid, 0, record, prefix.length, uuid.length);
		for (int i = 0; i < 4; i++) {
			record[prefix.length + uuid.length + i] = (byte) (code >> (24 - 8 * i));
		}
		record[29] = (byte) 0xc5;
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
		for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks()) {
			callback.onLeScan(device, rssi, record);
		}
	}

	/** Sends the pending events to the server now. */
	public static void flushEvents() {
		SonicInternal.getInternal().flushEvents();
	}

	/** Runs the main looper until condition holds, failing after 15 s. */
	public static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("condition not met in time");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Runs the main looper for a while, for things that must not happen. */
	public static void settle() throws Exception {
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
