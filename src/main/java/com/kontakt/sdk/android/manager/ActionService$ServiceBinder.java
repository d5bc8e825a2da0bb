/*
 * Binder returned from onBind that gives a locally bound client the ActionService instance.
 */
package com.kontakt.sdk.android.manager;

import android.os.Binder;

public class ActionService$ServiceBinder extends Binder {
	final ActionService service;

	public ActionService$ServiceBinder(ActionService service) {
		this.service = service;
	}

	public ActionService getServiceInstance() {
		return service;
	}
}
