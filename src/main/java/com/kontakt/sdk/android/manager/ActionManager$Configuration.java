/*
 * Settings for the action service: a least-recently-used cache of action lists keyed by string,
 * the notifier to call with found actions, and a single-thread executor owned by each instance.
 */
package com.kontakt.sdk.android.manager;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.LruCache;

import com.kontakt.sdk.core.interfaces.model.IAction;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ActionManager$Configuration implements ManagerConfiguration {

	static final ActionManager$Configuration DEFAULT = new ActionManager$Configuration(100, ActionManager$ActionNotifier.NULL_NOTIFIER);
	public final LruCache<String, List<IAction>> actionsCache;
	public final ActionManager$ActionNotifier actionNotifier;

	public final ExecutorService requestExecutor;

	static {
		// DEFAULT is initialised first by textual order, and its executor is shut down so the
		// shared default accepts no tasks.
		DEFAULT.requestExecutor.shutdown();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	ActionManager$Configuration(final long memoryCacheSize, final ActionManager$ActionNotifier actionNotifier) {
		// The size is narrowed to int, and LruCache rejects a maximum that is not positive.
		this.actionsCache = new LruCache<String, List<IAction>>(
				Long.valueOf(memoryCacheSize).intValue());
		this.actionNotifier = actionNotifier;
		requestExecutor = Executors.newSingleThreadExecutor();
	}

	@Override
	public final ManagerConfiguration getNullConfiguration() {
		return DEFAULT;
	}

	public static ActionManager$Configuration$Builder builder() {
		return new ActionManager$Configuration$Builder();
	}

}
