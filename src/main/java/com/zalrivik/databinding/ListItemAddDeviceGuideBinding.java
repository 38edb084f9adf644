/*
 * Binds a ConstraintLayout list item to a ConstraintLayout found by ID, a Guideline, a logo
 * ImageView and a name TextView. inflate creates the tree, and bind resolves the four IDs in
 * order, throwing for the first one not found.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ListItemAddDeviceGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clItem;

  /**
   * A Guideline is a zero-size helper view used for positioning; it is bound like any other child
   * and must exist in the layout even though it draws nothing.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvName;

  private ListItemAddDeviceGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItem, @NonNull Guideline guideline2, @NonNull ImageView ivLogo,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.clItem = clItem;
    this.guideline2 = guideline2;
    this.ivLogo = ivLogo;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAddDeviceGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAddDeviceGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching is done explicitly below and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_add_device_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAddDeviceGuideBinding bind(@NonNull View rootView) {
    // findViewById also checks rootView itself, so if the root carried the cl_item ID, clItem
    // would be the root; the lookup does not require a distinct nested view.
    int id;
    missingId: {
      id = R.id.cl_item;
      ConstraintLayout clItem = rootView.findViewById(id);
      if (clItem == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all four
      // lookups have passed.
      return new ListItemAddDeviceGuideBinding((ConstraintLayout) rootView, clItem, guideline2,
          ivLogo, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
