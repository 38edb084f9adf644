/*
 * Typed, abstract binding for the activity_button_customization layout that holds sixteen views as
 * public final fields: two guidelines, a ConstraintLayout, a SwitchButton, two ImageViews, a
 * ListView, a LinearLayout, seven TextViews and a plain View. There are no bindable variables, so
 * the class only gives typed access to views. The static inflate overloads inflate the layout
 * through ViewDataBinding.inflateInternal, bind wraps an existing view, and the overloads without
 * a component use DataBindingUtil's default.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.R;

public abstract class ActivityButtonCustomizationBinding extends ViewDataBinding {
  /**
   * A Guideline is an invisible anchor that positions other children of a ConstraintLayout and
   * draws nothing.
   */
  @NonNull
  public final Guideline centerLine;

  @NonNull
  public final ConstraintLayout clDC;

  @NonNull
  public final Guideline guideline4;

  /**
   * Typed as the kyleduo SwitchButton widget, so its own API is available without a cast.
   */
  @NonNull
  public final SwitchButton hangUpSwitch;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ListView listView;

  @NonNull
  public final LinearLayout llCallFirst;

  @NonNull
  public final TextView tvCallTip;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvThree;

  @NonNull
  public final TextView tvThreeLine;

  @NonNull
  public final TextView tvTwo;

  @NonNull
  public final TextView tvTwoLine;

  /**
   * Typed as a plain View, so only base View methods are available without a cast.
   */
  @NonNull
  public final View vDivider;

  /**
   * The parameters are positional and in alphabetical field order; a subclass must pass views in
   * exactly this order, because swapping two views of the same type would still compile.
   */
  protected ActivityButtonCustomizationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline centerLine, ConstraintLayout clDC, Guideline guideline4,
      SwitchButton hangUpSwitch, ImageView ivLeft, ImageView ivRight, ListView listView,
      LinearLayout llCallFirst, TextView tvCallTip, TextView tvLeft, TextView tvRight,
      TextView tvThree, TextView tvThreeLine, TextView tvTwo, TextView tvTwoLine, View vDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.centerLine = centerLine;
    this.clDC = clDC;
    this.guideline4 = guideline4;
    this.hangUpSwitch = hangUpSwitch;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.listView = listView;
    this.llCallFirst = llCallFirst;
    this.tvCallTip = tvCallTip;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.tvThree = tvThree;
    this.tvThreeLine = tvThreeLine;
    this.tvTwo = tvTwo;
    this.tvTwoLine = tvTwoLine;
    this.vDivider = vDivider;
  }

  @NonNull
  public static ActivityButtonCustomizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityButtonCustomizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_button_customization and returns the binding for its root.
    return ViewDataBinding.<ActivityButtonCustomizationBinding>inflateInternal(inflater, R.layout.activity_button_customization, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityButtonCustomizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityButtonCustomizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root the view is returned detached and without parent layout parameters.
    return ViewDataBinding.<ActivityButtonCustomizationBinding>inflateInternal(inflater, R.layout.activity_button_customization, null, false, component);
  }

  public static ActivityButtonCustomizationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityButtonCustomizationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_button_customization.
    return (ActivityButtonCustomizationBinding)bind(component, view, R.layout.activity_button_customization);
  }
}
