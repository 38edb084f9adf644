/*
 * Binds speaker_detail_main_header, a RelativeLayout holding a cover view, a FrameLayout header
 * container and an included block with id foot_views. The included block is exposed as a
 * FootDetailFragmentBinding rather than as a raw view. bind looks up the three ids in the order
 * cover_view, foot_views, header_container. It stops at the first missing one and throws with its
 * name.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class SpeakerDetailMainHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View coverView;

  /**
   * Holds a nested binding built from the foot_views view, so that block's children are reached
   * through this object rather than through fields here.
   */
  @NonNull
  public final FootDetailFragmentBinding footViews;

  @NonNull
  public final FrameLayout headerContainer;

  private SpeakerDetailMainHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull View coverView, @NonNull FootDetailFragmentBinding footViews,
      @NonNull FrameLayout headerContainer) {
    this.rootView = rootView;
    this.coverView = coverView;
    this.footViews = footViews;
    this.headerContainer = headerContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpeakerDetailMainHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeakerDetailMainHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done by addView so that bind gets the
    // inflated root.
    View root = inflater.inflate(R.layout.speaker_detail_main_header, parent, false);
    // A null parent with attachToParent true throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeakerDetailMainHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.cover_view;
      // coverView is typed as a plain View, so a view of any class with this id is accepted.
      View coverView = rootView.findViewById(id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.foot_views;
      View footViews = rootView.findViewById(id);
      if (footViews == null) {
        break missingId;
      }
      // The nested bind runs before header_container is searched, so anything it throws surfaces
      // first, even if header_container is also missing.
      FootDetailFragmentBinding binding_footViews = FootDetailFragmentBinding.bind(footViews);

      id = R.id.header_container;
      FrameLayout headerContainer = rootView.findViewById(id);
      if (headerContainer == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new SpeakerDetailMainHeaderBinding((RelativeLayout) rootView, coverView,
          binding_footViews, headerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
