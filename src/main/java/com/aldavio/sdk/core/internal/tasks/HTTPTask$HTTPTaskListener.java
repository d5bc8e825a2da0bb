package com.aldavio.sdk.core.internal.tasks;

import android.content.Context;

/**
 * Receives a task's result together with the context the task was created with.
 */
public interface HTTPTask$HTTPTaskListener {
    /*
     * A message that we'll give back to the task executor.
     */
    public void onTaskComplete(TaskResult msg, Context c);
}
