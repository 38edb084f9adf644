/*
 * Decodes a one-byte LED state both from data received from the device and from data this side has
 * sent. A write therefore reports the new LED state the same way a read or notification does.
 */
package com.zalrivik.v3.ndble.profile.callback;

import android.bluetooth.BluetoothDevice;

import no.nordicsemi.android.ble.callback.DataSentCallback;
import no.nordicsemi.android.ble.callback.profile.ProfileDataCallback;
import no.nordicsemi.android.ble.data.Data;

public abstract class BlinkyLedDataCallback implements ProfileDataCallback, DataSentCallback, BlinkyLedCallback {
	private static final byte STATE_OFF        = 0x00;
	private static final byte STATE_ON         = 0x01;
	
	@Override
	public void onDataReceived(final BluetoothDevice device, final Data data) {
		parse(device, data);
	}

	@Override
	public void onDataSent(final BluetoothDevice device, final Data data) {
		parse(device, data);
	}

	private void parse(final BluetoothDevice device, final Data data) {
		// Empty or multi-byte payloads, for example two bytes, are rejected before any value is
		// read.
		if (data.size() != 1) {
			onInvalidDataReceived(device, data);
			return;
		}

		final int state = data.getIntValue(Data.FORMAT_UINT8, 0);
		switch (state) {
			case STATE_ON:
				onLedStateChanged(device, true);
				break;
			case STATE_OFF:
				onLedStateChanged(device, false);
				break;
			default:
				onInvalidDataReceived(device, data);
				break;
		}
	}
}
