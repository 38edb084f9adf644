/*
 * Binds the fragment_guide layout to its LinearLayout root and three child views: a ProgressWheel,
 * a RelativeLayout and a NoTouchViewPager. Both inflate overloads end in bind, which returns a
 * binding only when all three ids resolve and otherwise throws a NullPointerException naming the
 * first one missing.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.NoTouchViewPager;
import com.zalrivik.v3.widget.ProgressWheel;

public final class FragmentGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressWheel pwSkip;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final NoTouchViewPager viewPager;

  private FragmentGuideBinding(@NonNull LinearLayout rootView, @NonNull ProgressWheel pwSkip,
      @NonNull RelativeLayout rlContainer, @NonNull NoTouchViewPager viewPager) {
    this.rootView = rootView;
    this.pwSkip = pwSkip;
    this.rlContainer = rlContainer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root, not parent, is returned because attachToRoot is false. addView attaches it
    // separately, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideBinding bind(@NonNull View rootView) {
    // Tracks the id of each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.pwSkip;
      ProgressWheel pwSkip = rootView.findViewById(R.id.pwSkip);
      if (pwSkip == null) {
        break missingId;
      }

      id = R.id.rl_container;
      RelativeLayout rlContainer = rootView.findViewById(R.id.rl_container);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.viewPager;
      NoTouchViewPager viewPager = rootView.findViewById(R.id.viewPager);
      if (viewPager == null) {
        break missingId;
      }

      // Casting assumes the layout root is a LinearLayout; another root class throws
      // ClassCastException here even when all three views exist.
      return new FragmentGuideBinding((LinearLayout) rootView, pwSkip, rlContainer, viewPager);
    }
    // If only viewPager is absent, pwSkip and rl_container pass, id was last set to
    // R.id.viewPager, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
