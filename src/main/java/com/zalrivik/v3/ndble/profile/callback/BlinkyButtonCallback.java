package com.zalrivik.v3.ndble.profile.callback;

import android.bluetooth.BluetoothDevice;

/**
 * Receiver of decoded button states. BlinkyButtonDataCallback calls it only for the values 0 and
 * 1.
 */
public interface BlinkyButtonCallback {
	/**
	 * Callback method called when a notification from Button characteristic has been
	 * received.
	 * @param isPressed true if the button state was equal 1 (pressed), false if state was equal
	 *              to 0 (released).
	 */
	void onButtonStateChanged(final BluetoothDevice device, final boolean isPressed);
}
