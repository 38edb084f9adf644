package com.zalrivik.v3.ndble.profile.callback;

import android.bluetooth.BluetoothDevice;

import no.nordicsemi.android.ble.callback.DataSentCallback;
import no.nordicsemi.android.ble.callback.profile.ProfileDataCallback;
import no.nordicsemi.android.ble.data.Data;

/**
 * Decodes a command packet (vendor id, command id, then an optional status byte), read from the
 * command characteristic or just written to it, into its status. A written command carries no
 * status and reports 0.
 */
public abstract class ZalrivikBleCommandDataCallback implements ProfileDataCallback, DataSentCallback, ZalrivikBLECommandCallback {
	private static final int HEADER_SIZE = 4;

	@Override
	public void onDataReceived(final BluetoothDevice device, final Data data) {
		parse(device, data);
	}

	@Override
	public void onDataSent(final BluetoothDevice device, final Data data) {
		parse(device, data);
	}

	@Override
	public void onInvalidDataReceived(final BluetoothDevice device, final Data data) {
	}

	private void parse(final BluetoothDevice device, final Data data) {
		if (data.size() < HEADER_SIZE) {
			onInvalidDataReceived(device, data);
			return;
		}
		onCommandResult(device, data.size() > HEADER_SIZE ? data.getIntValue(Data.FORMAT_UINT8, HEADER_SIZE) : 0);
	}
}
