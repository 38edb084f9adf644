package com.zalrivik.v3.ndble.profile.callback;

import android.bluetooth.BluetoothDevice;

import no.nordicsemi.android.ble.callback.profile.ProfileDataCallback;
import no.nordicsemi.android.ble.data.Data;

/**
 * Receives what the device sends on the response/indication characteristic, as it comes.
 */
public abstract class ZalrivikBleRespIndiDataCallback implements ProfileDataCallback, ZalrivikBleRespIndiCallback {

	@Override
	public void onInvalidDataReceived(final BluetoothDevice device, final Data data) {
	}
}
