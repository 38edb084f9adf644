/*
 * Wraps the listview_settings_item_last layout, whose only bound view is its RelativeLayout root.
 * No children are looked up, so bind does nothing but check the root for null and cast it.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ListviewSettingsItemLastBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ListviewSettingsItemLastBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewSettingsItemLastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewSettingsItemLastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the root keeps layout params derived from
    // parent and is itself what gets returned.
    View root = inflater.inflate(R.layout.listview_settings_item_last, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewSettingsItemLastBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so a null root is rejected here instead of being stored
    // in the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListviewSettingsItemLastBinding((RelativeLayout) rootView);
  }
}
