/*
 * Binds the device list layout: a RelativeLayout root with a scan button and a list of devices.
 * Both inflate overloads pass the inflated root to bind, which looks up the button and then the
 * list. bind returns a binding only when both are present and otherwise throws, naming the first
 * missing id.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

/**
 * A view binding for the layout file R.layout.device_list.
 */
public final class DeviceListBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  /**
   * Looked up first, so when both views are missing the error names this button's id.
   */
  @NonNull public final Button buttonScan;

  @NonNull public final ListView listDevices;

  /**
   * Stores the two views found by bind; no checks happen here.
   */
  private DeviceListBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonScan,
      @NonNull ListView listDevices) {
    this.rootView = rootView;
    this.buttonScan = buttonScan;
    this.listDevices = listDevices;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only lends layout params; if attachToParent is true the next step adds the root
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that returned null.
    missingId: {
      id = R.id.button_scan;
      Button buttonScan = rootView.findViewById(R.id.button_scan);
      if (buttonScan == null) {
        break missingId;
      }

      id = R.id.list_devices;
      ListView listDevices = rootView.findViewById(R.id.list_devices);
      if (listDevices == null) {
        break missingId;
      }

      // Reached only with both views present; the root must be a RelativeLayout or the cast throws
      // ClassCastException.
      return new DeviceListBinding((RelativeLayout) rootView, buttonScan, listDevices);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break; the message appends the full package:type/entry name of the
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
