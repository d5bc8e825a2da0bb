package com.cyberen.sdk.core.internal.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.cyberen.sdk.core.internal.SonicInternal;
import com.cyberen.sdk.core.internal.audio.BeaconSamplerNative;
import com.cyberen.sdk.core.internal.util.Log;
import com.cyberen.sdk.core.objects.SonicBluetoothCodeHeard;
import com.cyberen.sdk.core.objects.SonicCodeHeard;

public abstract class AbstractStrategy implements CodeStrategy {
	
	protected static final String TAG = "SONIC-BLUETOOTH";
	private SonicInternal internal = null;
	// beacon UUID 1F4FB808-E87A-4E0F-8D01-BD9FC717D112: the four bytes after it are the code
	byte[] standardPattern = { 0x1F, 0x4F, (byte) 0xB8, 0x08, (byte) 0xe8,
			0x7a, 0x4e, 0x0f, (byte) 0x8d, 0x01, (byte) 0xbd, (byte) 0x9f,
			(byte) 0xc7, 0x17, (byte) 0xd1, 0x12 };
	// beacon UUID 805237AE-EAE5-4376-8160-65AAB33084C5: the four bytes after it are decrypted
	byte[] storewidePattern = { (byte) 0x80, 0x52, 0x37,
			(byte) 0xae, (byte) 0xea, (byte) 0xe5, 0x43, 0x76, (byte) 0x81,
			0x60, 0x65, (byte) 0xaa, (byte) 0xb3, 0x30, (byte) 0x84,
			(byte) 0xc5 };

	public AbstractStrategy(SonicInternal internal) {
		this.internal = internal;
	}
	
	private long findBeaconCode(byte[] pattern, byte[] scanRecord) {
		// scan the record for the pattern; the four bytes after it hold the big endian major and minor values
		long result = 0;
		for(int i = 0; i + pattern.length + 4 <= scanRecord.length; i++) {
			int j = 0;
			while( (j < pattern.length ) && (scanRecord[i + j] == pattern[j]) ) { j++; }
			if(j == pattern.length) {
				Log.d(TAG, String.format("Match uuid starting %02x %02x", pattern[0], pattern[1]));
				long major = ( ((scanRecord[i + (j++)] & 0xFFL) << 8) | (scanRecord[i + (j++)] & 0xFFL) );
				long minor = ( ((scanRecord[i + (j++)] & 0xFFL) << 8) | (scanRecord[i + (j++)] & 0xFFL) );
				result = (major << 16) | minor;
				break;
			}
		}
		return result;
	}
	
	@Override
	public SonicBluetoothCodeHeard heardCode(BluetoothDevice device, int rssi, byte[] scanRecord) {
		SonicBluetoothCodeHeard result = null;
		long code = findBeaconCode(standardPattern, scanRecord);
        if (code > 0) {
            result = new SonicBluetoothCodeHeard(code, rssi);
            Log.v(TAG, "got a beacon code " + result.getBeaconCode() + (result.isStorewide() ? " type storewide" : " type shelf"));
            internal.pushSignalHeardEvent(result);
        } else {
            long encryptedCode = findBeaconCode(storewidePattern, scanRecord);
            if (encryptedCode > 0) {
                code = 0x800fffffL & BeaconSamplerNative.decrypt(encryptedCode);
                boolean isStorewide = (code & 0x80000000L) != 0;
                result = new SonicBluetoothCodeHeard(code, rssi, SonicCodeHeard.SECURITY_1 | (isStorewide ? SonicCodeHeard.STOREWIDE : 0));
                internal.pushSignalHeardEvent(result);
                Log.v(TAG, "got a beacon code " + result.getBeaconCode() + (result.isStorewide() ? " type storewide" : " type shelf"));
            }else {
                // try to scan for a legacy beacon to see if the beacon code matches our format
                String deviceName = device.getName();
                boolean isSonic = deviceName != null && deviceName.startsWith("Sonic");
                if (deviceName != null && isSonic) {
                    String imeiStr = deviceName.substring("Sonic".length()).trim();
                    Long imei = null;
                    try {
                        imei = (imeiStr.length() > 0) ? Long.parseLong(imeiStr, 16) : null;
                    } catch(NumberFormatException e) {
                        // something about the imei string was not valid.  We will let a null value be acceptable here
                    }
                    long beacon = imei != null ? imei : 0;
                    if (beacon == 0) {
                        // the name of the device was not valid
                        Log.v(TAG, "Discarding: " + device.getName());
                    } else {
                        Log.v(TAG, "detected legacy beacon " + beacon);
                        result = new SonicBluetoothCodeHeard(beacon, rssi);
                        internal.pushSignalHeardEvent(result);
                        if ((beacon & 0x80000000) != 0) {
                            Log.v(TAG, "Legacy Store Wide Code Heard: " + (0x7fffffff & beacon));
                        } else {
                            Log.v(TAG, "Legacy Beacon Heard: " + beacon);
                        }
                    }
                }
            }
        }
        // the strategy weighs each code heard for the one it emits when the scan period is done
        if (result != null) {
            heardCode(result.getBeaconCode(), rssi);
        }

		return result;
	}
	
	protected abstract Long heardCode(long beaconCode, int rssi);
}
