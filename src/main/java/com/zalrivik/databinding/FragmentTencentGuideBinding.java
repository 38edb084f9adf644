/*
 * Binds the RelativeLayout root of its guide layout to typed fields for an image, a container, two
 * text views and a nested toolbar binding. inflate creates the views and passes the root to bind,
 * which can also wrap a root inflated elsewhere. bind looks each child up once and throws, naming
 * the first one it cannot find. The toolbar is exposed as another binding object rather than a raw
 * view, so callers reach its children through that object.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class FragmentTencentGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIntro;

  @NonNull
  public final LinearLayout nextContainer;

  @NonNull
  public final TextView qqmusicBtn;

  /**
   * Holds a binding over the toolbar subtree, not the toolbar view itself; bind builds it from the
   * view found under R.id.toolbar.
   */
  @NonNull
  public final ToolbarTitleNoButtonBinding toolbar;

  @NonNull
  public final TextView tvDemo;

  private FragmentTencentGuideBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIntro,
      @NonNull LinearLayout nextContainer, @NonNull TextView qqmusicBtn,
      @NonNull ToolbarTitleNoButtonBinding toolbar, @NonNull TextView tvDemo) {
    this.rootView = rootView;
    this.ivIntro = ivIntro;
    this.nextContainer = nextContainer;
    this.qqmusicBtn = qqmusicBtn;
    this.toolbar = toolbar;
    this.tvDemo = tvDemo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTencentGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTencentGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent false to the inflater lets parent supply layout parameters without
    // attaching. Attaching happens in addView, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_tencent_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTencentGuideBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_intro;
      ImageView ivIntro = rootView.findViewById(id);
      if (ivIntro == null) {
        break missingId;
      }

      id = R.id.next_container;
      LinearLayout nextContainer = rootView.findViewById(id);
      if (nextContainer == null) {
        break missingId;
      }

      id = R.id.qqmusic_btn;
      TextView qqmusicBtn = rootView.findViewById(id);
      if (qqmusicBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because only the nested binding's bind uses it. A missing
      // toolbar is reported here, before that nested bind runs.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarTitleNoButtonBinding binding_toolbar = ToolbarTitleNoButtonBinding.bind(toolbar);

      id = R.id.tv_demo;
      TextView tvDemo = rootView.findViewById(id);
      if (tvDemo == null) {
        break missingId;
      }

      return new FragmentTencentGuideBinding((RelativeLayout) rootView, ivIntro, nextContainer,
          qqmusicBtn, binding_toolbar, tvDemo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
