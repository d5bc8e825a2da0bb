package com.aldavio.sdk.core.internal.bluetooth;

import com.aldavio.sdk.core.internal.SignalInternal;
import com.aldavio.sdk.core.internal.util.Log;
import com.aldavio.sdk.core.objects.SignalBluetoothCodeHeard;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Keeps a history per code and emits nothing while scanning. At each scan end it offers the
 * strongest code once its RSSI has fallen off its peak.
 */
public class OffPeakStrategy extends AbstractStrategy {

    private final Map mCodeStrengthMap;
    private final Set mEmittedSignals;

    private static final float OFF_PEAK_TRIGGER = 0.15f;
    /**
     * 900 seconds, which is 900000 ms. At scan end, histories whose getTime() is older than this
     * are removed.
     */
    private static final long CODE_EXPIRATION = TimeUnit.SECONDS.toMillis(900);

    /**
     * Constructs an off peak strategy
     *
     * @param internal internal interface.
     */
    public OffPeakStrategy(SignalInternal internal) {
        super(internal);

        mCodeStrengthMap = new HashMap();

        mEmittedSignals = new HashSet();
    }

    @Override
    protected Long heardCode(long code, int rssi) {

        Log.v(TAG, "Code Heard: " + code + " at RSSI: " + rssi);

        // Generate a signal history.
        SignalHistory signal = (SignalHistory) mCodeStrengthMap.get(code);
        if (signal == null) {
            signal = new SignalHistory(code);
            mCodeStrengthMap.put(code, signal);
        }

        // Update the signal.
        signal.heard(rssi);

        // No code is emitted immediately.
        return null;
    }

    /**
     * What code is reported back when a scan ends.
     */
    @Override
    public SignalBluetoothCodeHeard scanDone() {

        final SignalBluetoothCodeHeard codeToEmit;

        SignalHistory strongestSignal = null;

        long now = System.currentTimeMillis();
        long oldest = now - CODE_EXPIRATION;

        // find the code with the strongest signal and age all the
        // histories and eliminate any expired codes.
        Iterator it = mCodeStrengthMap.values().iterator();
        while (it.hasNext()) {

            final SignalHistory current = (SignalHistory) it.next();

            // If the code is older than expiration
            if (current.getTime() < oldest) {

                // Eliminate this old history.
                it.remove();
                mEmittedSignals.remove(current);
                continue;
            }

            if (strongestSignal == null) {

                strongestSignal = current;
            } else {

                // The first entry is taken whatever its age; later ones replace it only if
                // getAge() is 0 and their RSSI is higher.
                if (current.getAge() == 0
                        && strongestSignal.getRssi() < current.getRssi()) {
                    strongestSignal = current;
                }
            }

            current.age();
        }

        if (strongestSignal != null && shouldEmit(strongestSignal)) {
            // First code to drop below peak + trigger is sent

            Log.v(TAG,
                    "For this scan period, emitting code: "
                            + strongestSignal.getBeaconCode());

            codeToEmit = new SignalBluetoothCodeHeard(strongestSignal.getBeaconCode(),
                    strongestSignal.getRssi());

        } else {
            Log.v(TAG, "For this scan period, NOT emitting any codes.");
            codeToEmit = null;
        }

        return codeToEmit;
    }

    public boolean shouldEmit(SignalHistory history) {

        // Only emit if it hasn't already been emitted.
        final boolean emitted = mEmittedSignals.contains(history);
        if (!emitted) {

            // Scales the peak toward weaker values. A peak of -60 dBm gives a trigger of 1.15 and
            // a threshold of -69, so -70 triggers; a peak of 10 gives 8.5.
            final float trigger;
            if (history.getPeakRssi() > 0) {

                // Make a negative trigger on the dB scale.
                trigger = 1f - OFF_PEAK_TRIGGER;
            } else {

                // Make a positive trigger on the dB scale.
                trigger = 1f + OFF_PEAK_TRIGGER;
            }

            // Compute if we crossed the threshold.
            if (history.getRssi() < trigger * history.getPeakRssi()) {

                // Add this signal to emitted signals, so we don't emit it
                // again.
                mEmittedSignals.add(history);
            }
        }

        // Returns true only on the call that first adds a history to mEmittedSignals.
        return !emitted && mEmittedSignals.contains(history);
    }
}
