/*
 * Main-thread half of the lookup: run copies the captured id into the lookup's
 * SignalInternal.advertisingIdentifier.
 */
package com.aldavio.sdk.core.internal;

class AdvertisingIdLookupPost implements Runnable {
	final AdvertisingIdLookup lookup;
	final String id;
	
	AdvertisingIdLookupPost(AdvertisingIdLookup lu, String _id) {
		lookup = lu;
		id = _id;
	}
	
	@Override
	public void run() {
		lookup.signalInternal.advertisingIdentifier = this.id;
	}
}
