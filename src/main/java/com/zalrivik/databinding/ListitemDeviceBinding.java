/*
 * Binds a listitem_device row, a LinearLayout root with two required text views. inflate builds
 * the row and passes its root to bind, which looks both views up and returns a holder only when
 * both exist, otherwise throwing with the first missing ID.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ListitemDeviceBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView deviceAddress;
    public final TextView deviceName;

    private ListitemDeviceBinding(LinearLayout rootView, TextView deviceAddress,
            TextView deviceName) {
        this.rootView = rootView;
        this.deviceAddress = deviceAddress;
        this.deviceName = deviceName;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ListitemDeviceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListitemDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attaching lets the code attach below by hand, so bind receives the row
        // root; a null parent with attachToParent true fails on addView.
        View root = inflater.inflate(R.layout.listitem_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListitemDeviceBinding bind(View rootView) {
        int id;
        // device_address is searched first, so when both views are missing only device_address
        // appears in the error.
        missingId: {
            TextView deviceAddress = rootView.findViewById(R.id.device_address);
            if (deviceAddress != null) {
                TextView deviceName = rootView.findViewById(R.id.device_name);
                if (deviceName != null) {
                    return new ListitemDeviceBinding((LinearLayout) rootView, deviceAddress, deviceName
                    );
                }
                id = R.id.device_name;
            } else {
                id = R.id.device_address;
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
