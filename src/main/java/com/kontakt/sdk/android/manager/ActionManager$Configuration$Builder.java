/*
 * Collects the cache size and action notifier for an action configuration, starting from 100 and
 * the no-op notifier, and builds a new configuration on each build call.
 */
package com.kontakt.sdk.android.manager;

import com.kontakt.sdk.android.util.MemoryUnit;
import com.kontakt.sdk.core.util.Preconditions;

public final class ActionManager$Configuration$Builder {
	private long cacheSize = 100L;
	private ActionManager$ActionNotifier actionNotifier = ActionManager$ActionNotifier.NULL_NOTIFIER;

	ActionManager$Configuration$Builder() {
	}

	public final ActionManager$Configuration$Builder setMemoryCacheSize(final long cacheSize, final MemoryUnit memoryUnit) {
		// The size is stored in bytes after conversion by the given unit, and a size that is not
		// positive is rejected.
		this.cacheSize = memoryUnit.toBytes(cacheSize);
		Preconditions.checkArgument(cacheSize > 0, "Memory cache size must be positive");
		return this;
	}

	public final ActionManager$Configuration$Builder setActionNotifier(final ActionManager$ActionNotifier actionNotifier) {
		this.actionNotifier = actionNotifier;
		return this;
	}

	public final ActionManager$Configuration build() {
		return new ActionManager$Configuration(cacheSize, actionNotifier);
	}
}
