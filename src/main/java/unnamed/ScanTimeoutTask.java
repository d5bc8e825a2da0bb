package unnamed;

import com.cyberen.sdk.core.internal.bluetooth.BluetoothSamplerInternal;
import com.cyberen.sdk.core.internal.util.Log;

/**
 * Ends one scan period of the sampler.
 */
public class ScanTimeoutTask implements Runnable {
	final BluetoothSamplerInternal samplerInternal;

	public ScanTimeoutTask(BluetoothSamplerInternal samplerInternal) {
		this.samplerInternal = samplerInternal;
	}

	@Override
	public void run() {
		Log.v("SONIC-BLUETOOTH", "Stopped LE scan...");
		BluetoothSamplerInternal.finishScan(samplerInternal);
	}
}
