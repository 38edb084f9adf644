/*
 * Gives typed access to thirteen views of the fragment_gesture_vm_like_airp2 layout and carries a
 * bindable GestureCustomViewModel in mData. The views are containers, two guidelines, left and
 * right image and text pairs, more text views and a ViewPager2. The constructor only stores views
 * a subclass has already found. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with this layout id, and each bind overload wraps an existing tree, defaulting the component to
 * DataBindingUtil.getDefaultComponent(). setData is abstract, and getData returns the stored model
 * or null.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zalrivik.R;
import com.zalrivik.v3.vmodel.GestureCustomViewModel;

public abstract class FragmentGestureVmLikeAirp2Binding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout airLrSwitchContainer;

  /**
   * A Guideline, like guideline4, is a ConstraintLayout positioning aid that does not draw.
   */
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
  public final ViewPager2 vpGestureFragments;

  @Bindable
  protected GestureCustomViewModel mData;

  /**
   * The thirteen view parameters are assigned to the fields one to one, so the order of arguments
   * the subclass passes must match the order of the parameters.
   */
  protected FragmentGestureVmLikeAirp2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout airLrSwitchContainer, Guideline centerLine,
      ConstraintLayout constraintLayout, Guideline guideline4, ImageView ivLeft, ImageView ivRight,
      LinearLayout llTextContainer, TextView tvCallTip, TextView tvLeft, TextView tvRight,
      TextView tvTempThree, TextView tvTempTwo, ViewPager2 vpGestureFragments) {
    // The parent sizes its observer slots from _localFieldCount before the views are stored.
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
    this.vpGestureFragments = vpGestureFragments;
  }

  /**
   * If attachToRoot is true, root becomes the parent of the new view; if false, root only supplies
   * layout parameters, and a null root supplies none.
   */
  @NonNull
  public static FragmentGestureVmLikeAirp2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload; callers should prefer the form without a component, which fills in the
   * default one.
   */
  @NonNull
  @Deprecated
  public static FragmentGestureVmLikeAirp2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGestureVmLikeAirp2Binding>inflateInternal(inflater, R.layout.fragment_gesture_vm_like_airp2, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the inflated root comes back detached.
   */
  @NonNull
  public static FragmentGestureVmLikeAirp2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGestureVmLikeAirp2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGestureVmLikeAirp2Binding>inflateInternal(inflater, R.layout.fragment_gesture_vm_like_airp2, null, false, component);
  }

  /**
   * The view passed must be the root of this layout, since the component overload casts the
   * library bind result to this class.
   */
  public static FragmentGestureVmLikeAirp2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGestureVmLikeAirp2Binding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentGestureVmLikeAirp2Binding)bind(component, view, R.layout.fragment_gesture_vm_like_airp2);
  }

  /**
   * Subclasses choose how the model is stored and whether a rebind follows.
   */
  public abstract void setData(@Nullable GestureCustomViewModel Data);

  /**
   * Null until a model has been set.
   */
  @Nullable
  public GestureCustomViewModel getData() {
    return mData;
  }
}
