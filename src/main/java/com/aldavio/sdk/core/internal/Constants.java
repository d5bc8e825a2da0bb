/*
 * Holds shared names and limits: preference file names and keys, timeouts, field names and request
 * type codes. Because they are interface fields, each one is implicitly public, static and final.
 */
package com.aldavio.sdk.core.internal;

import java.util.concurrent.TimeUnit;

public interface Constants {
	
	String DEVICE_TYPE = "ANDROID";

	/**
	 * Two preference files are named here, but the PREF_* keys below do not say which file each
	 * one belongs to.
	 */
	String PREF_FILE_NAME = "sonic.prefs";
	String PREF_FILE_NAME_CORE = "sonic.prefs.core";
	String PREF_APPLICATION_GUID = "sonic.guid";
	String PREF_ACCESS_KEY = "sonic.accessKey";
	String PREF_SECRET_KEY = "sonic.secretKey";
	String PREF_USE_AUDIO = "sonic.use_audio";
	String PREF_USE_LOCATION = "sonic.use_location";
	String PREF_USE_BLUETOOTH = "sonic.use_bluetooth";
	String PREF_USE_NOTICE_AND_CHOICE = "sonic.use_notice_and_choice";
	String PREF_USE_SECOND_BAND = "sonic.use_second_band";
    String PREF_QUIET = "sonic.quiet";
	String PREF_OPT_OUT = "sonic.opt_out";
	String PREF_AUDIO_LOCATION_BACKGROUND_TIMEOUT_SEC =
			"sonic.audio_location_timeout_sec";
	String PREF_AUDIO_BACKGROUND_TIMEOUT_SEC =
			"sonic.audio_background_timeout_sec";
	String PREF_BLUETOOTH_LOCATION_TIMEOUT_SEC =
			"sonic.bluetooth_location_timeout_sec";
	String PREF_BLUETOOTH_BACKGROUND_TIMEOUT_SEC =
			"sonic.bluetooth_background_timeout_sec";
	String PREF_LAST_CONFIG_UPDATE = "sonic.config.lastUpdate";
	String PREF_CUSTOMER_IDENTIFIER = "sonic.customer_identifier";
	String PREF_CUSTOMER_TAGS = "sonic.customer_tags";
	String PREF_DEVELOPER_MODE = "sonic.developer_mode_without_deployment_license";
	String PREF_DISABLED = "sonic.disabled";
	String PREF_USE_BACKGROUND = "sonic.use_background";
	String PREF_USE_BLUETOOTH_PROMPT = "sonic.use_bluetooth_prompt";
	String PREF_FORCE_ADVERTISING_ID_OFF =
			"sonic.force_disable_advertising_id";
	String PREF_LISTENING_CURRENTLY_RUNNING = "sonic.running";
	String PREF_LISTENING_MODE = "sonic.start_called";
	String PREF_LOCATION_TIMEOUT = "sonic.location_timeout";
	String PREF_DEVICE_FREQUENCY_CAP = "sonic.device_frequency_cap";
	String PREF_SDK_STATUS = "sonc.sdk_status";
	String PREF_USE_CUSTOM_PAYLOAD = "sonic.use_custom_payload";

	/**
	 * 1800/2 seconds is 900 seconds, so TimeUnit gives 900000 ms.
	 */
	long DEFAULT_LOCATION_TIMEOUT = TimeUnit.SECONDS.toMillis(1800/2);
	/**
	 * Both of these timeouts come to 3000 ms.
	 */
	long SIGNAL_HEARD_REPORT_CODE_TIMEOUT = TimeUnit.SECONDS.toMillis(3);
	long SIGNAL_REACTIVATION_TIMEOUT = TimeUnit.SECONDS.toMillis(3);
	/**
	 * These two are plain literals rather than TimeUnit conversions, so their unit is fixed only
	 * by how callers use them.
	 */
	long DESTROY_DELAY_NO_BACKGROUND = 500;
	long BEACON_SEARCH_MAX_TIME = 9000;

	int LICENSE_NOTIFICATION_ID = 87654321;

	String FIELD_APP_GUID = "applicationGuid";
	String FIELD_DEVICE_ID = "deviceId";
	String FIELD_DEVICE_TYPE_ALIAS = "deviceTypeAlias";
	String FIELD_SECONDS_FROM_GMT = "secondsFromGmt";
	String FIELD_CONTENT_ID = "contentId";
	String FIELD_PROGRAM_ID = "programId";
	String FIELD_ACTIVATIONS = "activations";
	String FIELD_BEACON_CODE = "beaconCode";
	String FIELD_TIME_INTERVAL = "timeInterval";
	String FIELD_UU_ID = "uuid";

	long FIRST_TIME_RECEIVED = -1;
	long RECENTLY_RECIEVED_TIME = 30000;
	long BLUETOOTH_CODE_HEARD_RSSI_EQUAlITY_THRESHOLD = 10;

	/**
	 * The request type codes take the consecutive values 0 through 7, each used once. A new code
	 * needs a value that is not already taken.
	 */
	int REQ_REGISTER_DEVICE = 0;
	int REQ_GET_ACTIVATION = 1;
	int REQ_MARK_ENGAGED = 2;
	int REQ_UPDATE_CACHE = 3;
	int REQ_LOCATION_UPDATE = 4;
	int REQ_CREATE_ACTIVATION = 5;
	int REQ_INIT_DEVICE = 6;
	int REQ_EVENTS = 7;

    int SAMPPERSEC = 44100;
    
}
