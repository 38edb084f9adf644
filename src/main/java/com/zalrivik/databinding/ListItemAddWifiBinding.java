/*
 * Binds a LinearLayout list item to a logo ImageView and a TextView, and also exposes the root
 * under a second field. inflate creates the tree, and bind resolves the two child IDs, failing
 * with the name of the first one that is absent.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ListItemAddWifiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  /**
   * Set in bind to the root itself, not to a looked-up child, so it is always the same object as
   * getRoot().
   */
  @NonNull
  public final LinearLayout rlSoundspace;

  @NonNull
  public final TextView tvItem;

  private ListItemAddWifiBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLogo,
      @NonNull LinearLayout rlSoundspace, @NonNull TextView tvItem) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.rlSoundspace = rlSoundspace;
    this.tvItem = tvItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAddWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAddWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params, while attaching stays under the
    // control of attachToParent.
    View root = inflater.inflate(R.layout.list_item_add_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAddWifiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivLogo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      // Because this step needs no ID, a missing view can only be ivLogo or tv_item; the cast
      // throws ClassCastException if the root is not a LinearLayout.
      LinearLayout rlSoundspace = (LinearLayout) rootView;

      id = R.id.tv_item;
      TextView tvItem = rootView.findViewById(id);
      if (tvItem == null) {
        break missingId;
      }

      return new ListItemAddWifiBinding((LinearLayout) rootView, ivLogo, rlSoundspace, tvItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
