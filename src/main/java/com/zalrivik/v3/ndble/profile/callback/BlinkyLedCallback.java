package com.zalrivik.v3.ndble.profile.callback;

import android.bluetooth.BluetoothDevice;

/**
 * Receiver of decoded LED states, reported for both notified and written values.
 */
public interface BlinkyLedCallback {
	/**
	 * Callback method called when a new LED state has been received.
	 * @param device the target device.
	 * @param isOn true if the LED was turned on, false, if LED was turned off.
	 */
	void onLedStateChanged(final BluetoothDevice device, final boolean isOn);
}
