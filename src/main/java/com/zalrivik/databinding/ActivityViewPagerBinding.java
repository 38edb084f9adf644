/*
 * Binds the activity_view_pager layout: a LinearLayout root containing a LinearLayout, an androidx
 * ViewPager and a FrameLayout, each found by ID. Either inflate overload passes the tree to bind.
 * bind performs the three lookups in order and throws a NullPointerException naming the first one
 * that returns null.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.zalrivik.R;

public final class ActivityViewPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An ordinary LinearLayout found by the ID viewGroup; it is not the parent passed to inflate.
   */
  @NonNull
  public final LinearLayout viewGroup;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final FrameLayout viewPagerBg;

  private ActivityViewPagerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout viewGroup, @NonNull ViewPager viewPager,
      @NonNull FrameLayout viewPagerBg) {
    this.rootView = rootView;
    this.viewGroup = viewGroup;
    this.viewPager = viewPager;
    this.viewPagerBg = viewPagerBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, with the optional parent giving layout params. attachToParent true needs
    // that parent to be non-null.
    View root = inflater.inflate(R.layout.activity_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewPagerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.viewGroup;
      LinearLayout viewGroup = rootView.findViewById(id);
      if (viewGroup == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // The view must be the androidx ViewPager class. Because the lookup is generic, another
      // class under this ID fails with ClassCastException.
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_pager_bg;
      FrameLayout viewPagerBg = rootView.findViewById(id);
      if (viewPagerBg == null) {
        break missingId;
      }

      return new ActivityViewPagerBinding((LinearLayout) rootView, viewGroup, viewPager,
          viewPagerBg);
    }
    // For example, if the ViewPager is missing but viewGroup was found, id holds viewPager here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
