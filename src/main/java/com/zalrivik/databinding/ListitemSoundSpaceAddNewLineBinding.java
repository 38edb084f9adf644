/*
 * Binds the listitem_sound_space_add_new_line layout. It uses the same two IDs and view types as
 * the add-new binding (iv_add_device and tv_item under a ConstraintLayout root) but inflates a
 * separate layout resource. inflate creates the tree and bind resolves both children, returning a
 * filled binding or throwing with the first missing ID.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ListitemSoundSpaceAddNewLineBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout, so this layout's top element must be one, or
   * ClassCastException is thrown after both lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAddDevice;

  @NonNull
  public final TextView tvItem;

  private ListitemSoundSpaceAddNewLineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAddDevice, @NonNull TextView tvItem) {
    this.rootView = rootView;
    this.ivAddDevice = ivAddDevice;
    this.tvItem = tvItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSoundSpaceAddNewLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSoundSpaceAddNewLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the call return the item root, which bind expects. The
    // parent only contributes layout params.
    View root = inflater.inflate(R.layout.listitem_sound_space_add_new_line, parent, false);
    // A null parent with the flag set fails inside addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSoundSpaceAddNewLineBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The image is checked first. If neither view exists, the exception names iv_add_device.
      id = R.id.iv_add_device;
      ImageView ivAddDevice = rootView.findViewById(id);
      if (ivAddDevice == null) {
        break missingId;
      }

      id = R.id.tv_item;
      TextView tvItem = rootView.findViewById(id);
      if (tvItem == null) {
        break missingId;
      }

      return new ListitemSoundSpaceAddNewLineBinding((ConstraintLayout) rootView, ivAddDevice,
          tvItem);
    }
    // id is still the ID from the lookup that broke out, expanded by getResourceName into
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
