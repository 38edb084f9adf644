/*
 * Binds the activity_avs_detail layout, whose root is a LinearLayout, to two TextViews,
 * tvAvsBottom and tvDemo. inflate creates the tree and passes it to bind. bind fetches both ids in
 * order and returns a binding only when both are found; otherwise it throws with the first missing
 * id's resource name.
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

public final class ActivityAvsDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAvsBottom;

  @NonNull
  public final TextView tvDemo;

  private ActivityAvsDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAvsBottom,
      @NonNull TextView tvDemo) {
    this.rootView = rootView;
    this.tvAvsBottom = tvAvsBottom;
    this.tvDemo = tvDemo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAvsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAvsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to build the root's layout params, and the false flag leaves
    // attaching to the addView below; that call requires a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_avs_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAvsDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.tv_avs_bottom;
      TextView tvAvsBottom = rootView.findViewById(id);
      if (tvAvsBottom == null) {
        break missingId;
      }

      id = R.id.tv_demo;
      // Checked after tv_avs_bottom, so if both are missing, the exception names tv_avs_bottom.
      TextView tvDemo = rootView.findViewById(id);
      if (tvDemo == null) {
        break missingId;
      }

      // The LinearLayout cast is reached only after both lookups succeed, so a root of another
      // type throws ClassCastException here.
      return new ActivityAvsDetailBinding((LinearLayout) rootView, tvAvsBottom, tvDemo);
    }
    // id still holds the last id tried, which is the one that failed, so the message names that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
