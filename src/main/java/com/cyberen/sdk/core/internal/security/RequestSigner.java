/*
 * Produces a request signature. sign copies the given map into a key-sorted TreeMap, and
 * canonicalize joins its pairs as percent-encoded key=value text separated by "&". hmac then
 * computes a keyed hash of that text with the secret key and the chosen Mac algorithm, and returns
 * it as Base64 without line breaks.
 */
package com.cyberen.sdk.core.internal.security;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class RequestSigner {

	private static final String UTF8_CHARSET = "UTF-8";

	public static final String HMAC_SHA1_ALGORITHM = "HMACSHA1";
	public static final String HMAC_SHA256_ALGORITHM = "HMACSHA256";
	
	public static final String HEADER_SONIC_SIG = "sonic-sig";
	public static final String HEADER_SONIC_ACCESS_KEY = "sonic-access-key";
	public static final String HEADER_SONIC_SESSION_KEY = "sonic-session-key";
	public static final String HEADER_SONIC_TIMESTAMP = "sonic-timestamp";

	private String secretKey;
	private String algorithm;

	public RequestSigner(String secretKey, String algorithm) {
		super();
		this.secretKey = secretKey;
		this.algorithm = algorithm;
	}

	@SuppressWarnings("rawtypes")
    private String canonicalize(SortedMap data) {
        // An empty map gives an empty string, which is still passed to hmac and signed.
        if (data.isEmpty()) {
            return "";
        }

        StringBuffer dataBuffer = new StringBuffer();
		// Pairs come out in key order, so {b=2, a=1} always becomes "a=1&b=2" whatever the
		// insertion order; keys and values must be Strings or the casts throw.
		for (Iterator iter = data.entrySet().iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry) iter.next();

			String key = (String) entry.getKey();
            dataBuffer.append(percentEncodeRfc3986(key));
            dataBuffer.append("=");
            dataBuffer.append(percentEncodeRfc3986((String) entry.getValue()));

			if(iter.hasNext()) {
                dataBuffer.append("&");
			}
		}

        return dataBuffer.toString();
    }
	
	private String hmac(String data) {
        try {
        	Mac sha256_HMAC = Mac.getInstance(algorithm);
            // The key bytes use the platform default charset while the data is encoded as UTF-8;
            // any failure, such as an unknown algorithm name, becomes a RuntimeException.
            SecretKeySpec secret_key_spec = new SecretKeySpec(secretKey.getBytes(), sha256_HMAC.getAlgorithm());
            sha256_HMAC.init(secret_key_spec);
            byte[] digest = sha256_HMAC.doFinal(data.getBytes(UTF8_CHARSET));
            return new String(Base64.encode(digest, Base64.NO_WRAP));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/***
     * Percent-encodes a string as described in RFC 3986.
     *
     * @param orig :
     *            The string to convert
     * @return The correctly encoded string
     */
    private String percentEncodeRfc3986(String orig) {
        String encoded;
        try {
            encoded = URLEncoder.encode(orig, "UTF-8");
            // URLEncoder produces form encoding, so these replacements turn "+" into %20, encode
            // "*" and restore "~"; for example "a b*~" becomes "a%20b%2A~".
            encoded = encoded.replace("+", "%20");
            encoded = encoded.replace("*", "%2A");
            encoded = encoded.replace("%7E", "~");
        } catch (UnsupportedEncodingException wow) {
            // Java guarantees UTF-8 support, so this fallback to the raw text is not expected to
            // run.
            encoded = orig;
        }
        return encoded;
    }

	public String sign(Map data) {
		SortedMap sortedData = new TreeMap(data);
		String canonicalizedData = canonicalize(sortedData);
		return hmac(canonicalizedData);
	}
	
}
