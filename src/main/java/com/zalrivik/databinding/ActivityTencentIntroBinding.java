/*
 * Exposes a LinearLayout-rooted intro layout with three required TextViews. inflate creates the
 * tree and calls bind, which finds them by ID in constructor order and stops at the first one
 * missing. As a result, a binding holds all three views or none is built.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityTencentIntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView llLater;

  @NonNull
  public final TextView llStart;

  @NonNull
  public final TextView llStartQq;

  /**
   * Receives the views in the same order bind finds them; the three parameters share the TextView
   * type, so a swapped argument would still compile.
   */
  private ActivityTencentIntroBinding(@NonNull LinearLayout rootView, @NonNull TextView llLater,
      @NonNull TextView llStart, @NonNull TextView llStartQq) {
    this.rootView = rootView;
    this.llLater = llLater;
    this.llStart = llStart;
    this.llStartQq = llStartQq;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTencentIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTencentIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout parameters during inflation; adding the root to it
    // happens separately below and needs it non-null.
    View root = inflater.inflate(R.layout.activity_tencent_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTencentIntroBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.ll_later;
      TextView llLater = rootView.findViewById(id);
      if (llLater == null) {
        break missingId;
      }

      id = R.id.ll_start;
      TextView llStart = rootView.findViewById(id);
      if (llStart == null) {
        break missingId;
      }

      id = R.id.ll_start_qq;
      TextView llStartQq = rootView.findViewById(id);
      if (llStartQq == null) {
        break missingId;
      }

      // Casting the root requires a LinearLayout at the top of the layout.
      return new ActivityTencentIntroBinding((LinearLayout) rootView, llLater, llStart, llStartQq);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
