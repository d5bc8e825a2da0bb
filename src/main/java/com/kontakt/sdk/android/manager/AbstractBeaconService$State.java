/*
 * The three mutually exclusive modes the beacon service can be in.
 */
package com.kontakt.sdk.android.manager;

public enum AbstractBeaconService$State {
	IDLE, RANGING, MONITORING
}
