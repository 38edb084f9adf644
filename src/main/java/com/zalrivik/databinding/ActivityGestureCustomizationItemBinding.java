/*
 * Binds the activity_gesture_customization_item layout, rooted in a LinearLayout, to six view
 * fields, including a ConstraintLayout and an InterceptTouchViewPager. inflate creates the tree
 * and passes the root to bind, which also accepts a root inflated elsewhere. bind checks the six
 * IDs in a fixed order and throws at the first one it cannot find.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.InterceptTouchViewPager;

public final class ActivityGestureCustomizationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout llOldTwothreeTouchbar;

  @NonNull
  public final TextView tvLine;

  @NonNull
  public final TextView tvThree;

  @NonNull
  public final TextView tvTwo;

  @NonNull
  public final InterceptTouchViewPager viewPagerItem;

  private ActivityGestureCustomizationItemBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout llOldTwothreeTouchbar,
      @NonNull TextView tvLine, @NonNull TextView tvThree, @NonNull TextView tvTwo,
      @NonNull InterceptTouchViewPager viewPagerItem) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.llOldTwothreeTouchbar = llOldTwothreeTouchbar;
    this.tvLine = tvLine;
    this.tvThree = tvThree;
    this.tvTwo = tvTwo;
    this.viewPagerItem = viewPagerItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGestureCustomizationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout params are generated for the root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGestureCustomizationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater and done by addView below, so attachToParent true
    // needs a non-null parent. When a parent is given, it still decides the kind of layout params
    // the root receives.
    View root = inflater.inflate(R.layout.activity_gesture_customization_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGestureCustomizationItemBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Lookups use the IDs as declared in the layout, such as constraintLayout and tvLine. A
    // missing tvThree, for example, leaves id at R.id.tvThree so the message names it, while tvTwo
    // and viewPagerItem are never checked.
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.ll_old_twothree_touchbar;
      LinearLayout llOldTwothreeTouchbar = rootView.findViewById(id);
      if (llOldTwothreeTouchbar == null) {
        break missingId;
      }

      id = R.id.tvLine;
      TextView tvLine = rootView.findViewById(id);
      if (tvLine == null) {
        break missingId;
      }

      id = R.id.tvThree;
      TextView tvThree = rootView.findViewById(id);
      if (tvThree == null) {
        break missingId;
      }

      id = R.id.tvTwo;
      TextView tvTwo = rootView.findViewById(id);
      if (tvTwo == null) {
        break missingId;
      }

      id = R.id.viewPagerItem;
      // The generic findViewById casts to InterceptTouchViewPager, so a different class under
      // viewPagerItem throws ClassCastException instead of reaching the null check.
      InterceptTouchViewPager viewPagerItem = rootView.findViewById(id);
      if (viewPagerItem == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityGestureCustomizationItemBinding((LinearLayout) rootView, constraintLayout,
          llOldTwothreeTouchbar, tvLine, tvThree, tvTwo, viewPagerItem);
    }
    // getResourceName yields the package:type/entry form of the failing ID for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
