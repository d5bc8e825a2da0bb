package com.aldavio.sdk.core.internal.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.aldavio.sdk.core.internal.SignalInternal;
import com.aldavio.sdk.core.internal.util.Log;
import com.aldavio.sdk.core.objects.SignalBluetoothCodeHeard;
import com.aldavio.sdk.core.objects.SignalCodeHeard;
import com.cyberen.sdk.core.internal.audio.BeaconSamplerNative;

/**
 * Each advert is tried against uuid1, then uuid2, then the device name. The first one that yields
 * a code wins, and that code is pushed to SignalInternal before it is returned.
 */
public abstract class AbstractStrategy implements CodeStrategy {

    private static final String DEVICE_PREFIX = "Sonic";

    private SignalInternal mSonicInternal = null;

    protected static final String TAG = "SONIC-BLUETOOTH";

    /**
     * This is matched byte for byte in the scan record. The four bytes that follow it are used as
     * the code unchanged.
     */
    byte[] uuid1 = { 0x1F, 0x4F, (byte) 0xB8, 0x08, (byte) 0xe8,
            0x7a, 0x4e, 0x0f, (byte) 0x8d, 0x01, (byte) 0xbd, (byte) 0x9f,
            (byte) 0xc7, 0x17, (byte) 0xd1, 0x12 };

    /**
     * This is matched the same way, but the four bytes after it go through
     * BeaconSamplerNative.decrypt before use.
     */
    byte[] uuid2 = { (byte) 0x80, 0x52, 0x37,
            (byte) 0xae, (byte) 0xea, (byte) 0xe5, 0x43, 0x76, (byte) 0x81,
            0x60, 0x65, (byte) 0xaa, (byte) 0xb3, 0x30, (byte) 0x84,
            (byte) 0xc5 };

    public AbstractStrategy(SignalInternal sonicInternal) {
        mSonicInternal = sonicInternal;
    }

    /**
     * Returns the four bytes after the first match of identifier as an unsigned big-endian value,
     * or 0 when there is no match, so callers treat 0 as not found.
     */
    private long scanToCode(byte[] identifier, byte[] block) {

        int offset = 0;

        // look for the whole uuid at each offset of the block
        while (offset <= block.length - identifier.length - 4) {

            // see if the number of bytes matches the length of the uuid we
            // care about

            int i = 0;
            while (i < identifier.length && block[offset + i] == identifier[i]) {
                i++;
            }

            if (i == identifier.length) {

                // i now equals identifier.length, so these four reads take the bytes right after
                // the match. For 12 34 56 78 the result is 0x12345678.
                int codeval0 = (int) (block[offset + i++] & 0xff) << 8
                        | (int) (block[offset + i++] & 0xff);
                int codeval1 = (int) (block[offset + i++] & 0xff) << 8
                        | (int) (block[offset + i++] & 0xff);

                Log.d(TAG, String.format("Match uuid starting %02x %02x",
                        identifier[0], identifier[1]));

                // we found the match of the uuid
                return ((long) codeval0 << 16 | (long) codeval1);
            }

            offset++;
        }

        return 0;
    }

    /**
     * Parses a beacon code, if present, out of the given BLE advert
     */
    @Override
    public SignalBluetoothCodeHeard heardCode(BluetoothDevice device, int rssi, byte[] scanRecord) {

        long code = -1;

        code = scanToCode(uuid1, scanRecord);

        // A match whose four code bytes are all zero returns 0, so it falls through to the next
        // check.
        if (code > 0) {
            final SignalBluetoothCodeHeard codeHeard = new SignalBluetoothCodeHeard(code, rssi);
            Log.v(TAG, "got a beacon code " + codeHeard.getBeaconCode()
                    + (codeHeard.isStorewide() ? " type storewide"
                    : " type shelf"));
            mSonicInternal.pushSignalHeardEvent(codeHeard);
            heardCode(codeHeard.getBeaconCode(), rssi);

            return codeHeard;
        }

        code = scanToCode(uuid2, scanRecord);

        if (code > 0) {

            code = BeaconSamplerNative.decrypt(code);

            boolean storewide = (code & 0x80000000L) != 0;

            // Keeps bit 31 and the low 20 bits and drops bits 20 to 30, so 0x8ABCDEF1 becomes
            // 0x800CDEF1.
            long value = code & 0x800fffffL;

            final SignalBluetoothCodeHeard codeHeard = new SignalBluetoothCodeHeard(
                    value, rssi, storewide ? SignalCodeHeard.STOREWIDE | SignalCodeHeard.SECURITY_1
                    : SignalCodeHeard.SECURITY_1);

            mSonicInternal.pushSignalHeardEvent(codeHeard);
            heardCode(codeHeard.getBeaconCode(), rssi);

            Log.v(TAG, "got a beacon code " + codeHeard.getBeaconCode()
                    + (codeHeard.isStorewide() ? " type storewide"
                    : " type shelf"));

            return codeHeard;
        }
        else {

            // As a last resort, a device named "Sonic" plus a hex suffix is read as a code, so
            // "Sonic 1A2B" gives 0x1A2B (6699).
            final String deviceName = device.getName();
            if (deviceName != null && deviceName.startsWith(DEVICE_PREFIX)) {

                String oem_string = deviceName.substring(DEVICE_PREFIX.length())
                        .trim();

                Long oem = null;

                long oemVal = 0;
                try {
                    oem = oem_string.length() > 0 ? Long.parseLong(
                            oem_string, 16) : null;
                    if (oem != null) {
                        oemVal = oem.longValue();
                    }
                } catch (NumberFormatException e) {
                    // Bogus name - ignore it.
                }

                // A suffix that is empty, not hex, zero or beyond the long range leaves oemVal at
                // 0, and the advert is dropped.
                if (oemVal == 0) {
                    Log.v(TAG, "Discarding: " + device.getName());
                    return null;
                }

                // the hex suffix of the device name is the legacy code
                final long code_heard = oemVal;

                Log.v(TAG, "detected legacy beacon " + code_heard);

                final SignalBluetoothCodeHeard codeHeard = new SignalBluetoothCodeHeard(code_heard, rssi);

                mSonicInternal.pushSignalHeardEvent(codeHeard);
                heardCode(codeHeard.getBeaconCode(), rssi);

                // check to see if this is a storewide or shelf beacon

                if ((code_heard & 0x80000000) != 0) {
                    Log.v(TAG, "Legacy Store Wide Code Heard: "
                            + (code_heard & 0x7FFFFFFF));
                } else {
                    Log.v(TAG, "Legacy Beacon Heard: " + code_heard);
                }

                return codeHeard;
            }

            return null;
        }
    }

    /**
     * Call to deliver a code heard event.
     *
     * @param rssi RSSI value for the code heard event.
     * @return code or null for the strategy to use.
     */
    protected abstract Long heardCode(long code, int rssi);

}
