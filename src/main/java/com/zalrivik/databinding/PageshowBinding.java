/*
 * Wraps the pageshow layout's LinearLayout root without resolving any children, because the
 * binding exposes none. inflate inflates the layout detached, attaches it on request, and then
 * calls bind.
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

import java.util.Objects;

public final class PageshowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PageshowBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageshowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageshowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pageshow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageshowBinding bind(@NonNull View rootView) {
    // With no children to look up, the only checks are this null check and the cast below, which
    // throws ClassCastException if the root is not a LinearLayout.
    Objects.requireNonNull(rootView, "rootView");

    return new PageshowBinding((LinearLayout) rootView);
  }
}
