/*
 * Binds the fragment_config_milestone layout: a RelativeLayout root, an ImageView, a LinearLayout,
 * and a toolbar region that is itself wrapped by a separate ToolbarTitleNoButtonBinding. bind
 * checks each id in order and throws a NullPointerException naming the first missing one. It then
 * hands the toolbar view to the nested binding's bind before this binding is constructed.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class FragmentConfigMilestoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIntro;

  @NonNull
  public final LinearLayout nextContainer;

  /**
   * Holds the nested binding rather than the toolbar View, so the toolbar's children are reached
   * through that binding.
   */
  @NonNull
  public final ToolbarTitleNoButtonBinding toolbar;

  private FragmentConfigMilestoneBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivIntro, @NonNull LinearLayout nextContainer,
      @NonNull ToolbarTitleNoButtonBinding toolbar) {
    this.rootView = rootView;
    this.ivIntro = ivIntro;
    this.nextContainer = nextContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfigMilestoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfigMilestoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_config_milestone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfigMilestoneBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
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

      id = R.id.toolbar;
      // Looked up as a plain View because only its presence is checked here; the concrete type is
      // left to the nested binding.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the null check and is not guarded by any try. Whatever it throws
      // propagates unchanged instead of producing the missing-view message below.
      ToolbarTitleNoButtonBinding binding_toolbar = ToolbarTitleNoButtonBinding.bind(toolbar);

      return new FragmentConfigMilestoneBinding((RelativeLayout) rootView, ivIntro, nextContainer,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
