/*
 * Carries one Boolean state flag, which is exposed under the name currSate.
 */
package com.zalrivik.v3

class BluetoothStatusEvent(val currSate: Boolean)
