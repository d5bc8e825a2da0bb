package com.cyberen.sdk.core.internal.audio;

/**
 * STAND-IN for the SDK's native decoder library, which cannot be had. It decodes nothing: the code
 * read from a secure beacon advert is returned as it is, and the replacement server's data uses
 * those codes.
 */
public class BeaconSamplerNative {

	public static long decrypt(long code) {
		return code;
	}
}
