/*
 * Wraps the root of the activity_typecplus_multi_func_button_instucte layout, which exposes no
 * child views by id, so the binding holds only that root. The inflate overloads build the tree,
 * optionally attach it, and hand it to bind, which only checks the root and casts it.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityTypecplusMultiFuncButtonInstucteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityTypecplusMultiFuncButtonInstucteBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTypecplusMultiFuncButtonInstucteBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTypecplusMultiFuncButtonInstucteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_typecplus_multi_func_button_instucte, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTypecplusMultiFuncButtonInstucteBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this explicit check is the one place a null root is
    // rejected, with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a LinearLayout.
    return new ActivityTypecplusMultiFuncButtonInstucteBinding((LinearLayout) rootView);
  }
}
