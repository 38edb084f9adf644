/*
 * Shows the paired Bluetooth devices in a plain list and returns the tapped one's address to the
 * calling activity as its result.
 */
package com.zalrivik.v3.ota.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalrivik.v3.luci.BTState;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the paired Bluetooth devices; the one tapped is returned as BTState.EXTRA_DEVICE_ADDRESS.
 */
public class DeviceList extends Activity {

    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both lists are filled in the same order, so a tapped position indexes the matching
        // address.
        final List<String> addresses = new ArrayList<>();
        List<String> names = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter the list is empty and the activity ends only by back, with the default
        // cancelled result.
        if (adapter != null) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                addresses.add(device.getAddress());
                // A device without a name shows as "null" above its address.
                names.add(device.getName() + "\n" + device.getAddress());
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(Activity.RESULT_OK, new Intent().putExtra(BTState.EXTRA_DEVICE_ADDRESS, addresses.get(position)));
            finish();
        });
        setContentView(list);
    }
}
