/*
 * Binds the activity_change_pair_product layout, whose root is a LinearLayout, to an object with
 * one typed, non-null field for each child view it needs. Either inflate overload builds the tree
 * and passes its root to bind. bind finds every child by id and returns a filled instance, or
 * throws naming the first id it cannot find. Callers then reach views through the fields and
 * getRoot instead of repeated lookups.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityChangePairProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView discoveryDeviceRecyclerview;

  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout myDeviceRl;

  @NonNull
  public final TextView otherDevice;

  @NonNull
  public final RelativeLayout otherDeviceRl;

  @NonNull
  public final TextView outputTitle;

  @NonNull
  public final RecyclerView selectInputListview;

  private ActivityChangePairProductBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView discoveryDeviceRecyclerview, @NonNull View line,
      @NonNull RelativeLayout myDeviceRl, @NonNull TextView otherDevice,
      @NonNull RelativeLayout otherDeviceRl, @NonNull TextView outputTitle,
      @NonNull RecyclerView selectInputListview) {
    this.rootView = rootView;
    this.discoveryDeviceRecyclerview = discoveryDeviceRecyclerview;
    this.line = line;
    this.myDeviceRl = myDeviceRl;
    this.otherDevice = otherDevice;
    this.otherDeviceRl = otherDeviceRl;
    this.outputTitle = outputTitle;
    this.selectInputListview = selectInputListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePairProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePairProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's own root, sized by
    // parent's layout params when parent is given; the optional attach is done by hand below, so
    // root stays the view that bind expects.
    View root = inflater.inflate(R.layout.activity_change_pair_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePairProductBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this fixed order and id is set before each one, so a break leaves it at the
      // id that failed: with R.id.line absent, discovery_device_recyclerview is found, id becomes
      // R.id.line, its lookup returns null, and the exception names line.
      id = R.id.discovery_device_recyclerview;
      RecyclerView discoveryDeviceRecyclerview = rootView.findViewById(id);
      if (discoveryDeviceRecyclerview == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.my_device_rl;
      RelativeLayout myDeviceRl = rootView.findViewById(id);
      if (myDeviceRl == null) {
        break missingId;
      }

      id = R.id.other_device;
      TextView otherDevice = rootView.findViewById(id);
      if (otherDevice == null) {
        break missingId;
      }

      id = R.id.other_device_rl;
      RelativeLayout otherDeviceRl = rootView.findViewById(id);
      if (otherDeviceRl == null) {
        break missingId;
      }

      id = R.id.output_title;
      TextView outputTitle = rootView.findViewById(id);
      if (outputTitle == null) {
        break missingId;
      }

      id = R.id.select_input_listview;
      RecyclerView selectInputListview = rootView.findViewById(id);
      if (selectInputListview == null) {
        break missingId;
      }

      return new ActivityChangePairProductBinding((LinearLayout) rootView,
          discoveryDeviceRecyclerview, line, myDeviceRl, otherDevice, otherDeviceRl, outputTitle,
          selectInputListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
