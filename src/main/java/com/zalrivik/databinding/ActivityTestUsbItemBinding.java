/*
 * Inflates activity_test_usb_item and wraps its one looked-up TextView together with the root.
 * inflate delegates to bind, which throws with the id's resource name if usb_file_item is absent.
 * usbFileItemRl is not looked up but is the root itself, so that field and getRoot return the same
 * object.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityTestUsbItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView usbFileItem;

  @NonNull
  public final RelativeLayout usbFileItemRl;

  private ActivityTestUsbItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView usbFileItem, @NonNull RelativeLayout usbFileItemRl) {
    this.rootView = rootView;
    this.usbFileItem = usbFileItem;
    this.usbFileItemRl = usbFileItemRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestUsbItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestUsbItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the inflated item rather than parent;
    // attaching with a null parent would throw.
    View root = inflater.inflate(R.layout.activity_test_usb_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestUsbItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.usb_file_item;
      TextView usbFileItem = (TextView) rootView.findViewById(id);
      if (usbFileItem == null) {
        break missingId;
      }

      // No lookup and no null check here: the root is reused as usbFileItemRl, so a root of
      // another class fails at this cast with ClassCastException.
      RelativeLayout usbFileItemRl = (RelativeLayout) rootView;

      return new ActivityTestUsbItemBinding((RelativeLayout) rootView, usbFileItem,
          usbFileItemRl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
