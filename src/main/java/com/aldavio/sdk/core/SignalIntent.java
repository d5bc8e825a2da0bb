/*
 * Builds the intents the SDK exchanges. Constants name actions and extra keys, the constructors
 * mirror Intent's, and three factories assemble activations-received, IPC and signal-heard intents
 * with their extras. IPC intents with ACTION_IPC are what SignalBroadcastReceiver forwards, extras
 * intact, to the core service.
 */
package com.aldavio.sdk.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.aldavio.sdk.core.objects.SignalCodeHeard;

import java.util.ArrayList;

/**
 * Intent subclass that holds the SDK's action and extra key strings. All of these strings share
 * the com.aldavio.sdk prefix.
 */
public class SignalIntent extends Intent {
	
	public static final String ACTION_ACTIVATIONS_RECEIVED = "com.aldavio.sdk.ACTION_ACTIVATIONS_RECEIVED";
	public static final String ACTION_CUSTOM_PAYLOAD_RECEIVED = "com.aldavio.sdk.ACTION_CUSTOM_PAYLOAD_RECEIVED";
	public static final String ACTION_GEO_FENCE_BROKEN = "com.aldavio.sdk.ACTION_GEO_FENCE_BROKEN";
	public static final String ACTION_GEO_UPDATE = "com.aldavio.sdk.ACTION_GEO_UPDATE";
	public static final String ACTION_IPC = "com.aldavio.sdk.ACTION_IPC";
	public static final String ACTION_SHOW_CARD_CONTENT = "com.aldavio.sdk.ACTION_SHOW_CARD_CONTENT";
	public static final String ACTION_SHUTDOWN = "com.aldavio.sdk.ACTION_SHUTDOWN";
	/**
	 * The action string ends in _INTENT, unlike the constant's name; receivers must match the
	 * string value.
	 */
	public static final String ACTION_SIGNAL_HEARD = "com.aldavio.sdk.ACTION_SIGNAL_HEARD_INTENT";
	public static final String ACTION_START = "com.aldavio.sdk.ACTION_START";
	public static final String ACTION_START_BG = "com.aldavio.sdk.ACTION_START_BG";
	public static final String ACTION_START_LISTENING = "com.aldavio.sdk.ACTION_START_LISTENING";
	public static final String ACTION_STOP = "com.aldavio.sdk.ACTION_STOP";
	public static final String ACTION_STOP_LISTENING = "com.aldavio.sdk.ACTION_STOP_LISTENING";
	public static final String ACTION_UPDATE_LISTENING = "com.aldavio.sdk.ACTION_UPDATE_LISTENING";
	public static final String ACTION_VIEW_FROM_CARD = "com.aldavio.sdk.ACTION_VIEW_FROM_CARD";
	public static final String EXTRA_CHANNEL_CODE = "com.aldavio.sdk.EXTRA_CHANNEL_CODE";
	public static final String EXTRA_CONTENT_ID = "com.aldavio.sdk.EXTRA_CONTENT_ID";
	public static final String EXTRA_CONTENT_IDS = "com.aldavio.sdk.EXTRA_CONTENT_IDS";
	public static final String EXTRA_IPC_ACTION = "com.aldavio.sdk.EXTRA_IPC_ACTION";
	public static final String EXTRA_MODE = "com.aldavio.sdk.EXTRA_MODE";
	public static final String EXTRA_PACKAGE = "com.aldavio.sdk.EXTRA_PACKAGE";
	public static final String EXTRA_TIME_INTERVAL = "com.aldavio.sdk.EXTRA_TIME_INTERVAL";
	public static final String IPC_ACTION_START = "com.aldavio.sdk.EXTRA_IPC_ACTION_START";
	public static final String MODE_FOREGROUND = "com.aldavio.sdk.EXTRA_MODE_FOREGROUND";
	public static final String MODE_GEO = "com.aldavio.sdk.EXTRA_MODE_GEO";
	
	/**
	 * Constructors pass straight through to the matching Intent constructors.
	 */
	public SignalIntent() {
		super();
	}

	public SignalIntent(Context packageContext, Class<?> cls) {
		super(packageContext, cls);
	}
	
	public SignalIntent(Intent o) {
		super(o);
	}
	
	public SignalIntent(String action) {
		super(action);
	}
	
	public SignalIntent(String action, Uri uri) {
		super(action, uri);
	}
	
	public SignalIntent(String action, Uri uri, Context packageContext, Class<?> cls) {
		super(action, uri, packageContext, cls);
	}
	
	/**
	 * Stores the list under the plain key "activations", not an EXTRA_ constant; the elements must
	 * be Parcelable for the intent to be written into a parcel.
	 */
	public static SignalIntent createActivationsReceivedIntent(Context context, ArrayList activations) {
		// The action is set but no component, so delivery depends on which receivers match it.
		SignalIntent intent = new SignalIntent(ACTION_ACTIVATIONS_RECEIVED);
        intent.putParcelableArrayListExtra("activations", activations);
		return intent;
	}
	
	/**
	 * EXTRA_PACKAGE is always set from the caller's package; the action and mode extras are added
	 * only when non-null, so a receiver can tell absence from a value. For example,
	 * createIPCIntent(ctx, IPC_ACTION_START, null) carries a package and an IPC action but no mode
	 * extra.
	 */
	public static SignalIntent createIPCIntent(Context context, String ipcAction, String mode) {
		SignalIntent intent = new SignalIntent(ACTION_IPC);
		intent.putExtra(EXTRA_PACKAGE, context.getPackageName());
		if (ipcAction != null) {
			intent.putExtra(EXTRA_IPC_ACTION, ipcAction);
		}
		if (mode != null) {
			intent.putExtra(EXTRA_MODE, mode);
		}
		return intent;
	}
	
	/**
	 * Stores the heard code under EXTRA_CHANNEL_CODE, which needs SignalCodeHeard to be Parcelable
	 * or Serializable for this putExtra overload, and tags the sender's package name.
	 */
	public static SignalIntent createSignalHeardIntent(Context context, SignalCodeHeard signal) {
		SignalIntent intent = new SignalIntent(ACTION_SIGNAL_HEARD);
		intent.putExtra(EXTRA_CHANNEL_CODE, signal);
		intent.putExtra(EXTRA_PACKAGE, context.getPackageName());
		return intent;
	}
}
