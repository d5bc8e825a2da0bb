package com.cyberen.sdk.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.cyberen.sdk.core.internal.Constants;
import com.cyberen.sdk.core.internal.SonicInternal;
import com.cyberen.sdk.core.internal.bluetooth.BluetoothSampler;
import com.cyberen.sdk.core.internal.util.Log;
import com.cyberen.sdk.core.objects.SonicCodeHeard;

/**
 * Runs the Bluetooth sampler for the SDK. Every action starts or stops listening to match start()
 * or stop(), the server's settings and the force-off switches. With no activity in front
 * (ACTION_START_BG, ACTION_SHUTDOWN), listening goes on for the configured background time and
 * then stops.
 */
public class SonicService extends Service implements Constants {

	private static final String TAG = "SonicService";

	private BluetoothSampler bluetoothSampler;
	private Handler handler;
	private final Runnable backgroundStop = this::stopListening;

	/**
	 * Hands the intent to the service it names.
	 */
	public static void sendWakefulWork(Context context, Intent intent) {
		context.startService(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new Handler();
		bluetoothSampler = new BluetoothSampler(this, SonicInternal.getInternal());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent != null ? intent.getAction() : null;
		Log.v(TAG, "Action: " + action);
		if (SonicIntent.ACTION_STOP_LISTENING.equals(action) || SonicIntent.ACTION_STOP.equals(action)) {
			stopListening();
		} else if (SonicIntent.ACTION_START_BG.equals(action) || SonicIntent.ACTION_SHUTDOWN.equals(action)) {
			int timeoutSec = SonicInternal.getInternal().getBluetoothBackgroundTimeoutSec();
			handler.removeCallbacks(backgroundStop);
			handler.postDelayed(backgroundStop, timeoutSec > 0 ? timeoutSec * 1000L : DESTROY_DELAY_NO_BACKGROUND);
		} else {
			updateListening();
		}
		return START_NOT_STICKY;
	}

	private void updateListening() {
		SonicInternal internal = SonicInternal.getInternal();
		handler.removeCallbacks(backgroundStop);
		if (internal.getListeningMode() && internal.useBluetooth() && !internal.isDisabled()) {
			bluetoothSampler.startListening();
		} else {
			stopListening();
		}
	}

	private void stopListening() {
		if (bluetoothSampler.isListening()) {
			bluetoothSampler.stopListening();
		}
	}

	/**
	 * A code the sampler heard goes to the SDK.
	 */
	public void heardCode(SonicCodeHeard code) {
		SonicInternal.getInternal().heardCode(code);
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(backgroundStop);
		bluetoothSampler.destroy();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
