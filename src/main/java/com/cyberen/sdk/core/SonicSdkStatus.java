package com.cyberen.sdk.core;

/**
 * State of the SDK as the server's configuration sets it. The ordinal is stored in the
 * preferences.
 */
public enum SonicSdkStatus {
	NOT_INITIALIZED, DISABLED, TRIAL, ENABLED
}
