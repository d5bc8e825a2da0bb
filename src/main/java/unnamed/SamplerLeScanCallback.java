package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.cyberen.sdk.core.internal.bluetooth.BluetoothSamplerInternal;
import com.cyberen.sdk.core.objects.SonicBluetoothCodeHeard;

import java.util.LinkedList;

/**
 * Call back from Android on beacon hear: each advert goes through the sampler's strategy, and a
 * beacon code found in it goes to the service.
 */
public class SamplerLeScanCallback implements BluetoothAdapter.LeScanCallback {
	final BluetoothSamplerInternal samplerInternal;

	public SamplerLeScanCallback(BluetoothSamplerInternal samplerInternal) {
		this.samplerInternal = samplerInternal;
	}

	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		// Adverts that are not beacons come back as null but are still appended below.
		SonicBluetoothCodeHeard codeHeard = BluetoothSamplerInternal.getStrategy(samplerInternal).heardCode(device, rssi, scanRecord);

		// add codeHeard to list of all codes heard
		if (BluetoothSamplerInternal.getAllCodes(samplerInternal) == null) {
			BluetoothSamplerInternal.setAllCodes(samplerInternal, new LinkedList());
		}
		BluetoothSamplerInternal.getAllCodes(samplerInternal).add(codeHeard);

		if (codeHeard != null) {
			BluetoothSamplerInternal.getService(samplerInternal).heardCode(codeHeard);
		}
	}
}
