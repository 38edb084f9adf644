/*
 * Turns a one-byte button notification into a pressed or released callback and sends every other
 * payload to onInvalidDataReceived. The subclass supplies onButtonStateChanged.
 */
package com.zalrivik.v3.ndble.profile.callback;

import android.bluetooth.BluetoothDevice;

import no.nordicsemi.android.ble.callback.profile.ProfileDataCallback;
import no.nordicsemi.android.ble.data.Data;

public abstract class BlinkyButtonDataCallback implements ProfileDataCallback, BlinkyButtonCallback {
	private static final int STATE_RELEASED    = 0;
	private static final int STATE_PRESSED     = 1;

	@Override
	public void onDataReceived(final BluetoothDevice device, final Data data) {
		if (data.size() != 1) {
			onInvalidDataReceived(device, data);
			return;
		}

		// Read as unsigned, so a byte of 0xFF is 255 and falls to the default branch instead of
		// matching a state.
		final int state = data.getIntValue(Data.FORMAT_UINT8, 0);
		switch (state) {
			case STATE_PRESSED:
				onButtonStateChanged(device, true);
				break;
			case STATE_RELEASED:
				onButtonStateChanged(device, false);
				break;
			default:
				onInvalidDataReceived(device, data);
				break;
		}
	}
}
