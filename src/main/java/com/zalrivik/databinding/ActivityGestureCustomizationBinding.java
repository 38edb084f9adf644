/*
 * Gives typed access to the views of the activity_gesture_customization layout: two constraint
 * layouts, two guidelines, left and right images and labels, a text container, three more text
 * views and a NoTouchViewPager. Instances come from inflating that layout or binding a view
 * already inflated from it. The overloads without a component pass DataBindingUtil's default
 * component to the deprecated overloads, which alone name the layout resource. The implementing
 * subclass fills all thirteen final fields once through the protected constructor, so they can be
 * read as soon as a factory returns.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.NoTouchViewPager;

public abstract class ActivityGestureCustomizationBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout airLrSwitchContainer;

  @NonNull
  public final Guideline centerLine;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout llTextContainer;

  @NonNull
  public final TextView tvCallTip;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTempThree;

  @NonNull
  public final TextView tvTempTwo;

  @NonNull
  public final NoTouchViewPager viewPagerContainer;

  /**
   * The thirteen view arguments map one to one onto the same-named fields in this order; a
   * subclass that passes them out of order puts the wrong view in a field or fails the cast at
   * runtime.
   */
  protected ActivityGestureCustomizationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout airLrSwitchContainer, Guideline centerLine,
      ConstraintLayout constraintLayout, Guideline guideline4, ImageView ivLeft,
      ImageView ivRight, LinearLayout llTextContainer, TextView tvCallTip, TextView tvLeft,
      TextView tvRight, TextView tvTempThree, TextView tvTempTwo,
      NoTouchViewPager viewPagerContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.airLrSwitchContainer = airLrSwitchContainer;
    this.centerLine = centerLine;
    this.constraintLayout = constraintLayout;
    this.guideline4 = guideline4;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.llTextContainer = llTextContainer;
    this.tvCallTip = tvCallTip;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.tvTempThree = tvTempThree;
    this.tvTempTwo = tvTempTwo;
    this.viewPagerContainer = viewPagerContainer;
  }

  @NonNull
  public static ActivityGestureCustomizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need not supply one; the deprecated overload below
    // does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGestureCustomizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates activity_gesture_customization under root, attaching it only when attachToRoot is
    // true, and returns the binding for the new tree.
    return ViewDataBinding.<ActivityGestureCustomizationBinding>inflateInternal(inflater, R.layout.activity_gesture_customization, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGestureCustomizationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes on with no parent, so the result must be attached by the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGestureCustomizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // null and false mean root supplies no layout parameters and nothing is attached; getRoot() of
    // the result is the detached top view.
    return ViewDataBinding.<ActivityGestureCustomizationBinding>inflateInternal(inflater, R.layout.activity_gesture_customization, null, false, component);
  }

  @NonNull
  public static ActivityGestureCustomizationBinding bind(@NonNull View view) {
    // Binds with the default component; the deprecated overload resolves the layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGestureCustomizationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding class for view, so the cast succeeds only when view is the
    // root of an activity_gesture_customization inflation.
    return (ActivityGestureCustomizationBinding)bind(component, view, R.layout.activity_gesture_customization);
  }
}
