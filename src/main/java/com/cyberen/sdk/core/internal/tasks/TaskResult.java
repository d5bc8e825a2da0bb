package com.cyberen.sdk.core.internal.tasks;

/**
 * Outcome of a task: status 1 is success. Nothing reads a message, so none is kept. The extra
 * info is the task's data (the parsed reply, the events sent) or the exception of a failure.
 */
public class TaskResult {
	private final Task task;
	private final int status;
	private final Object extraInfo;

	public TaskResult(Task task, int status, String message, Object extraInfo) {
		this.task = task;
		this.status = status;
		this.extraInfo = extraInfo;
	}

	public Task getTask() {
		return task;
	}

	public boolean isSuccess() {
		return status == 1;
	}

	public Object getExtraInfo() {
		return extraInfo;
	}
}
