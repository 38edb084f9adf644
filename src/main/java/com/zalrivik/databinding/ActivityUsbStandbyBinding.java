/*
 * Binds the activity_usb_standby layout: a LinearLayout root holding a RelativeLayout and a
 * FrameLayout that are found by ID. The inflate overloads funnel into bind, which checks the two
 * lookups in order and throws a NullPointerException naming the first missing ID.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityUsbStandbyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FrameLayout containerDetail;

  /**
   * Not looked up by ID: bind sets it to the root view, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout spacerdetailBackground;

  private ActivityUsbStandbyBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout container, @NonNull FrameLayout containerDetail,
      @NonNull LinearLayout spacerdetailBackground) {
    this.rootView = rootView;
    this.container = container;
    this.containerDetail = containerDetail;
    this.spacerdetailBackground = spacerdetailBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsbStandbyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsbStandbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand only when asked, so parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_usb_standby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsbStandbyBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.container;
      RelativeLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.container_detail;
      FrameLayout containerDetail = rootView.findViewById(id);
      if (containerDetail == null) {
        break missingId;
      }

      // The root view doubles as this field, so it needs no lookup or null check. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout spacerdetailBackground = (LinearLayout) rootView;

      return new ActivityUsbStandbyBinding((LinearLayout) rootView, container, containerDetail,
          spacerdetailBackground);
    }
    // Only the two ID lookups can break out, so id names either container or container_detail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
