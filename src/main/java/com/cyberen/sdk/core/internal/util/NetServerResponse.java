/*
 * Carries the result of one server request: a status code, an optional message, an opaque extra
 * value, and the body either as bytes in memory or as the name of a private app file. The
 * constructor chosen decides which form applies, and the file-based accessors need a Context to
 * reach that file.
 */
package com.cyberen.sdk.core.internal.util;

import android.content.Context;

import java.io.InputStream;

import org.json.JSONObject;

public class NetServerResponse {
	private int statusCode;
	private byte[] data;
	private String extraMessage;
	private Object extra;
	private boolean fileBacked = false;
	private String filename;

	public NetServerResponse(int statusCode, String filename, String message, Object extra) {
		this.fileBacked = true;
		this.filename = filename;
		this.statusCode = statusCode;
		this.extra = extra;
	}


	public NetServerResponse(int statusCode, byte[] data,
							 String extraMessage) {
		this(statusCode, data, extraMessage, null);
	}

	public NetServerResponse(int statusCode, byte[] data,
							 String extraMessage, Object extra) {
		this.data = data;
		this.statusCode = statusCode;
		this.extra = extra;
	}

	public void deleteFile(Context context) {
		try {
			context.deleteFile(getFilename());
		} catch (Exception e) {
			Log.d("DBNetServerResponse", "Failed to delete file: " + e.getMessage(), e);
		}
	}

	public byte[] getData() {
		return data;
	}


	/**
	 * A missing body, or one that is not a JSON object, yields null, with the parse failure
	 * logged.
	 */
	public JSONObject getDataAsJSON() {
		JSONObject ret = null;
		try {
			ret = new JSONObject(getDataAsString());
		} catch (Exception e) {
			Log.v("DBNetServerResponse", "Failed to parse JSON", e);
		}
		return ret;
	}

	public String getDataAsString() {
		// Decodes with the platform default charset.
		return this.data == null ? null : new String(data);
	}

	public Object getExtra() {
		return extra;
	}

	public String getExtraMessage() {
		return extraMessage;
	}

	/**
	 * Returns null for an in-memory response; an open failure on a file-backed one is rethrown
	 * unchecked. The caller must close the returned stream.
	 */
	public InputStream getFileInputStream(Context context) {
		InputStream ret = null;
		if (fileBacked && getFilename() != null) {
			try {
				ret = context.openFileInput(getFilename());
			} catch (Exception e) {
				Log.d("DBNetServerResponse", "Failed to get file input stream: " + e.getMessage(), e);
				throw new RuntimeException(e);
			}
		}
		return ret;
	}

	public String getFilename() {
		return filename;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public void setExtraMessage(String extraMessage) {
		this.extraMessage = extraMessage;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
}
