/*
 * Wraps the root of the fragment_btcreate_group layout. The layout exposes no id-bound children,
 * so bind does no lookups and only casts the root to FrameLayout. Both inflate overloads create
 * the view tree and end in bind.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class FragmentBtcreateGroupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentBtcreateGroupBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBtcreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBtcreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_btcreate_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBtcreateGroupBinding bind(@NonNull View rootView) {
    // A null argument is rejected explicitly, with a NullPointerException that carries the
    // parameter name, before the cast runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentBtcreateGroupBinding((FrameLayout) rootView);
  }
}
