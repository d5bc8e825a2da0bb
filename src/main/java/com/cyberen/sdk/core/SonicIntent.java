/*
 * Extends Android's Intent with the SDK's action and extra-key strings and with factories for
 * three intent shapes. These are IPC requests, activation notices carrying content ids, and
 * heard-signal notices carrying the code object. SonicBroadcastReceiver matches ACTION_IPC and the
 * two geo actions against these constants. Factories create actions without a component.
 */
package com.cyberen.sdk.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cyberen.sdk.core.objects.SonicActivation;
import com.cyberen.sdk.core.objects.SonicCodeHeard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SonicIntent extends Intent {

	public static final String ACTION_IPC = "com.cyberen.sdk.ACTION_IPC";
	public static final String EXTRA_PACKAGE = "com.cyberen.sdk.EXTRA_PACKAGE";
	public static final String EXTRA_IPC_ACTION = "com.cyberen.sdk.EXTRA_IPC_ACTION";
	public static final String EXTRA_MODE = "com.cyberen.sdk.EXTRA_MODE";
	public static final String EXTRA_CONTENT_IDS = "com.cyberen.sdk.EXTRA_CONTENT_IDS";
	public static final String EXTRA_CONTENT_ID = "com.cyberen.sdk.EXTRA_CONTENT_ID";
	public static final String EXTRA_CHANNEL_CODE = "com.cyberen.sdk.EXTRA_CHANNEL_CODE";
	public static final String EXTRA_TIME_INTERVAL = "com.cyberen.sdk.EXTRA_TIME_INTERVAL";
	/**
	 * IPC_ACTION_START and the MODE values are payloads stored under EXTRA_IPC_ACTION and
	 * EXTRA_MODE, not intent actions.
	 */
	public static final String IPC_ACTION_START = "com.cyberen.sdk.EXTRA_IPC_ACTION_START";
	public static final String MODE_GEO = "com.cyberen.sdk.EXTRA_MODE_GEO";
	public static final String MODE_FOREGROUND = "com.cyberen.sdk.EXTRA_MODE_FOREGROUND";
	public static final String ACTION_ACTIVATIONS_RECEIVED = "com.cyberen.sdk.ACTION_ACTIVATIONS_RECEIVED";
	public static final String ACTION_START_BG = "com.cyberen.sdk.ACTION_START_BG";
	public static final String ACTION_START = "com.cyberen.sdk.ACTION_START";
	public static final String ACTION_STOP = "com.cyberen.sdk.ACTION_STOP";
	public static final String ACTION_SHUTDOWN = "com.cyberen.sdk.ACTION_SHUTDOWN";
	public static final String ACTION_UPDATE_LISTENING = "com.cyberen.sdk.ACTION_UPDATE_LISTENING";
	public static final String ACTION_START_LISTENING = "com.cyberen.sdk.ACTION_START_LISTENING";
	public static final String ACTION_STOP_LISTENING = "com.cyberen.sdk.ACTION_STOP_LISTENING";
	public static final String ACTION_SIGNAL_HEARD = "com.cyberen.sdk.ACTION_SIGNAL_HEARD_INTENT";
	public static final String ACTION_GEO_UPDATE = "com.cyberen.sdk.ACTION_GEO_UPDATE";
	public static final String ACTION_GEO_FINE_UPDATE = "com.cyberen.sdk.ACTION_GEO_FINE_UPDATE";
	public static final String ACTION_GEO_FENCE_BROKEN = "com.cyberen.sdk.ACTION_GEO_FENCE_BROKEN";
	public static final String ACTION_SHOW_CARD_CONTENT = "com.cyberen.sdk.ACTION_SHOW_CARD_CONTENT";
	public static final String ACTION_VIEW_FROM_CARD = "com.cyberen.sdk.ACTION_VIEW_FROM_CARD";
	public static final String ACTION_CUSTOM_PAYLOAD_RECEIVED = "com.cyberen.sdk.ACTION_CUSTOM_PAYLOAD_RECEIVED";

	/**
	 * These constructors pass straight through to Intent so the SDK can build its own typed
	 * intents.
	 */
	public SonicIntent() {
		super();
	}

	public SonicIntent(Intent o) {
		super(o);
	}

	public SonicIntent(String action, Uri uri, Context packageContext, Class cls) {
		super(action, uri, packageContext, cls);
	}

	public SonicIntent(String action, Uri uri) {
		super(action, uri);
	}

	public SonicIntent(String action) {
		super(action);
	}

	public SonicIntent(Context packageContext, Class cls) {
		super(packageContext, cls);
	}

	/**
	 * EXTRA_PACKAGE is always set from the given context. A null ipcAction or mode leaves that
	 * extra out, so readers must treat both as optional. For example, (ctx, IPC_ACTION_START,
	 * null) yields ACTION_IPC with only package and IPC-action extras.
	 */
	public static SonicIntent createIPCIntent(Context context, String ipcAction, String mode) {
		SonicIntent intent = new SonicIntent(ACTION_IPC);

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
	 * The raw list is walked with casts, so any element that is not a SonicActivation throws
	 * ClassCastException. Activations with null content are skipped, and an empty list yields an
	 * intent carrying an empty id list.
	 */
	public static SonicIntent createActivationsReceivedIntent(Context context, List activations) {
		ArrayList<Integer> contentIdentifiers = new ArrayList<Integer>();

		List contentList = activations;
		
		for (Iterator contentI = contentList.iterator(); contentI.hasNext();) {
			SonicActivation activation = (SonicActivation) contentI.next();
			
			if (activation.getContent() != null) {
				// The long id is narrowed to int, so ids beyond the int range wrap. For example,
				// 4294967297 becomes 1.
				contentIdentifiers.add((int) activation.getContent().getId());
			}
		}

		SonicIntent intent = new SonicIntent(ACTION_ACTIVATIONS_RECEIVED);
		intent.putIntegerArrayListExtra(EXTRA_CONTENT_IDS, contentIdentifiers);

		return intent;
	}
	
	public static SonicIntent createSignalHeardIntent(Context context, SonicCodeHeard codeHeard) {
		SonicIntent intent = new SonicIntent(ACTION_SIGNAL_HEARD);
		// putExtra with an object compiles only if SonicCodeHeard is Parcelable or Serializable.
		intent.putExtra(EXTRA_CHANNEL_CODE, codeHeard);
		return intent;
	}
	
}
