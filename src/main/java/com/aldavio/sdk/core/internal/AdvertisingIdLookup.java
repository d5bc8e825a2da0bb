/*
 * Looks up the device's advertising identifier and stores it in the shared SignalInternal. run
 * first checks that Google Play services reports SUCCESS, then asks AdvertisingIdClient for the
 * Info. When an Info comes back, it posts an AdvertisingIdLookupPost carrying the id to
 * mMainHandler, and that task does the write.
 */
package com.aldavio.sdk.core.internal;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.IOException;

class AdvertisingIdLookup
		implements Runnable {
	final SignalInternal signalInternal;
	
	AdvertisingIdLookup(SignalInternal si) {
		signalInternal = si;
	}
	
	@Override
	public void run() {
		int resultCode =
				GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(signalInternal.getContext());
		final boolean googlePlayServicesAvailable;
		// Any result other than SUCCESS skips the lookup, so the stored identifier keeps its
		// previous value.
		if (resultCode != ConnectionResult.SUCCESS) {
			googlePlayServicesAvailable = false;
		} else {
			googlePlayServicesAvailable = true;
		}
		if (googlePlayServicesAvailable) {
			AdvertisingIdClient.Info adInfo = null;
			// getAdvertisingIdInfo blocks and refuses to run on the main thread, so run has to
			// execute on a worker thread.
			try {
				adInfo =
						AdvertisingIdClient.getAdvertisingIdInfo(
								this.signalInternal.mContext);
			} catch (IOException e) {

			} catch (GooglePlayServicesRepairableException e) {

			} catch (GooglePlayServicesNotAvailableException e) {

			}
			// Each of the three caught exceptions leaves adInfo null, so a failed lookup posts
			// nothing and the stored identifier is left unchanged.
			if (adInfo != null) {
				final String id = adInfo.getId();
				// The identifier is stored on the main thread
				this.signalInternal.mMainHandler
				.post(new AdvertisingIdLookupPost(this, id));
			}
		}
	}
}
