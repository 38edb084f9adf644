/*
 * Listens for A2DP connection-state broadcasts and turns the two settled states into a boolean
 * EventBus event: true when connected, false when disconnected.
 */
package com.zalrivik.v3.receivers;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalrivik.v3.BtA2dpStateChangeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts a BtA2dpStateChangeEvent when a Bluetooth audio (A2DP) connection is made or lost.
 */
public class BtA2dpStateChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) return;
        // A missing state extra defaults to disconnected, so such a broadcast posts false.
        int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
        // The in-between connecting and disconnecting states are dropped.
        if (state == BluetoothProfile.STATE_CONNECTED || state == BluetoothProfile.STATE_DISCONNECTED) {
            EventBus.getDefault().post(new BtA2dpStateChangeEvent(state == BluetoothProfile.STATE_CONNECTED));
        }
    }
}
