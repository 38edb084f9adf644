/*
 * Binds the listitem_sound_space_add_new layout: a ConstraintLayout root with an image view
 * iv_add_device and a text view tv_item. inflate builds the tree, optionally adds it to a parent,
 * and passes it to bind. bind returns a binding holding both children or throws with the first ID
 * it could not find.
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

public final class ListitemSoundSpaceAddNewBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so a layout whose top element has another type fails
   * with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAddDevice;

  @NonNull
  public final TextView tvItem;

  private ListitemSoundSpaceAddNewBinding(@NonNull ConstraintLayout rootView,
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
  public static ListitemSoundSpaceAddNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSoundSpaceAddNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays off so that inflate returns the item root rather than the parent. The parent is
    // used only for layout params.
    View root = inflater.inflate(R.layout.listitem_sound_space_add_new, parent, false);
    // Calling with attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSoundSpaceAddNewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // iv_add_device is looked up before tv_item, so when both are missing the error names
      // iv_add_device.
      id = R.id.iv_add_device;
      ImageView ivAddDevice = rootView.findViewById(id);
      if (ivAddDevice == null) {
        break missingId;
      }

      // tv_item is an app-wide ID also looked up by the select-item and sound-space bindings. Only
      // views under this root are searched.
      id = R.id.tv_item;
      TextView tvItem = rootView.findViewById(id);
      if (tvItem == null) {
        break missingId;
      }

      return new ListitemSoundSpaceAddNewBinding((ConstraintLayout) rootView, ivAddDevice, tvItem);
    }
    // With the image found but no tv_item, id is R.id.tv_item, and the message shows its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
