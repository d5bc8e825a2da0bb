package com.kontakt.sdk.android.manager;

import com.kontakt.sdk.core.interfaces.model.IAction;

import java.util.List;

import unnamed.NullActionNotifier;

/**
 * A notification mechanism which notifies the client about found actions
 * for the detected Bluetooth LE beacon signals.
 */
public interface ActionManager$ActionNotifier {

	/**
	 * Notifies the client about the actions found for beacons in the
	 * vicinity of the device.
	 *
	 * @param actions a list of the found actions
	 */
	public void onActionsFound(final List<IAction> actions);

	/**
	 * Default notifier for configurations built without a registered one.
	 */
	static final ActionManager$ActionNotifier NULL_NOTIFIER = new NullActionNotifier();
}
