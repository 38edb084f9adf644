/*
 * Gives typed access to the listview_settings_item layout, a CardView holding one icon and one
 * name text. inflate creates the view and passes its root to bind, which finds both children by id
 * and fails with the name of the first one that is missing.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.BaseSimpleDraweeView;

public final class ListviewSettingsItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final BaseSimpleDraweeView ivIcon;

  @NonNull
  public final TextView tvName;

  private ListviewSettingsItemBinding(@NonNull CardView rootView,
      @NonNull BaseSimpleDraweeView ivIcon, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewSettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching applies layout params from parent, yet still
    // returns the card itself, which bind requires.
    View root = inflater.inflate(R.layout.listview_settings_item, parent, false);
    // parent must be non-null here; the one-argument overload passes false, so it never takes this
    // branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewSettingsItemBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    // Breaking out skips construction and reaches the throw, with id still holding the missing
    // view's id.
    missingId: {
      id = R.id.ivIcon;
      BaseSimpleDraweeView ivIcon = rootView.findViewById(R.id.ivIcon);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(R.id.tvName);
      if (tvName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView.
      return new ListviewSettingsItemBinding((CardView) rootView, ivIcon, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
