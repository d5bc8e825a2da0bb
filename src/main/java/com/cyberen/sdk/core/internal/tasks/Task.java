package com.cyberen.sdk.core.internal.tasks;

import android.content.Context;

/**
 * A server call, known by its request code.
 */
public interface Task {

	Context getContext();

	int getRequestCode();
}
