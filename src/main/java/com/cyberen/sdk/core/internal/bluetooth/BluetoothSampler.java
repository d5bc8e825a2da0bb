/*
 * Wraps BluetoothSamplerInternal so that any Throwable thrown while building it, Errors included,
 * leaves the wrapper with a null delegate. In that state every call does nothing and isListening
 * reports false.
 */
package com.cyberen.sdk.core.internal.bluetooth;

import com.cyberen.sdk.core.SonicService;
import com.cyberen.sdk.core.internal.SonicInternal;

public class BluetoothSampler {

	private BluetoothSamplerInternal samplerInternal = null;


	public BluetoothSampler(SonicService service, SonicInternal sonicInternal) {
		try {
			this.samplerInternal = new BluetoothSamplerInternal(service, sonicInternal);
		} catch (Throwable e) {
			this.samplerInternal = null;
		}
	}

	public void destroy() {
		if (this.samplerInternal != null) {
			this.samplerInternal.destroy();
		}
	}

	public boolean isListening() {
		return this.samplerInternal != null ? this.samplerInternal.isListening() : false;
	}

	public void startListening() {
		if (this.samplerInternal != null) {
			this.samplerInternal.startListening();
		}
	}

	public void stopListening() {
		if (this.samplerInternal != null) {
			this.samplerInternal.stopListening();
		}
	}
}
