/*
 * Binds the RelativeLayout root of its intro layout to typed fields: one image, four text views
 * and a nested toolbar binding. Both inflate overloads lead into bind, which also accepts a root
 * inflated elsewhere. bind looks each child up once in a fixed order and throws, naming the first
 * ID it cannot find, so an instance only exists when all six children are present.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class FragmentTencentIntroBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIntro;

  @NonNull
  public final TextView llLater;

  @NonNull
  public final TextView llStart;

  @NonNull
  public final TextView llStartQq;

  @NonNull
  public final ToolbarTitleNoButtonBinding toolbar;

  @NonNull
  public final TextView tvDemo;

  private FragmentTencentIntroBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIntro,
      @NonNull TextView llLater, @NonNull TextView llStart, @NonNull TextView llStartQq,
      @NonNull ToolbarTitleNoButtonBinding toolbar, @NonNull TextView tvDemo) {
    this.rootView = rootView;
    this.ivIntro = ivIntro;
    this.llLater = llLater;
    this.llStart = llStart;
    this.llStartQq = llStartQq;
    this.toolbar = toolbar;
    this.tvDemo = tvDemo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTencentIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout parameters and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTencentIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tencent_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTencentIntroBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_intro;
      ImageView ivIntro = rootView.findViewById(id);
      if (ivIntro == null) {
        break missingId;
      }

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

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view is wrapped by its own binding's bind. That wrapping runs before tv_demo
      // is checked, so a missing tv_demo is still reported after the toolbar was already wrapped.
      ToolbarTitleNoButtonBinding binding_toolbar = ToolbarTitleNoButtonBinding.bind(toolbar);

      id = R.id.tv_demo;
      TextView tvDemo = rootView.findViewById(id);
      if (tvDemo == null) {
        break missingId;
      }

      // The cast holds only if rootView is a RelativeLayout, as this layout's root is; any other
      // root type fails with ClassCastException.
      return new FragmentTencentIntroBinding((RelativeLayout) rootView, ivIntro, llLater, llStart,
          llStartQq, binding_toolbar, tvDemo);
    }
    // id holds the ID at which the block was left, and getResourceName turns it into a
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
