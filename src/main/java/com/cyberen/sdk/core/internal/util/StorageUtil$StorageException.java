package com.cyberen.sdk.core.internal.util;

/**
 * Thrown when no storage root qualifies or a required directory cannot be created.
 */
public class StorageUtil$StorageException extends Exception {
	static final long serialVersionUID = 1L;

	public StorageUtil$StorageException(String msg) {
		super(msg);
	}
}
