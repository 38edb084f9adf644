/*
 * Holds no data, so the arrival of an instance is itself the signal.
 */
package com.zalrivik.v3

class BlePermissionGrantEvent {
}
