/*
 * Binder returned from onBind that hands a locally bound client the running AbstractBeaconService
 * instance.
 */
package com.kontakt.sdk.android.manager;

import android.os.Binder;

public class AbstractBeaconService$ServiceBinder extends Binder {
	final AbstractBeaconService service;

	public AbstractBeaconService$ServiceBinder(final AbstractBeaconService service) {
		this.service = service;
	}

	public AbstractBeaconService getServiceInstance() {
		return service;
	}
}
