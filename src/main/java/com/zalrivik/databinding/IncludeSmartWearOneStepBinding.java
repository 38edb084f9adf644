/*
 * Gives typed, final access to the three views of the include_smart_wear_one_step layout and
 * offers static ways to get a binding for it. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, and both bind overloads wrap a view that is
 * already inflated. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). A concrete subclass finds the views and hands them to the
 * protected constructor.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public abstract class IncludeSmartWearOneStepBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final RelativeLayout tipsLayout;

  @NonNull
  public final AppCompatTextView tvDescription;

  /**
   * Only a subclass calls this, after it has found the views; _localFieldCount goes to the base
   * class, which uses it to size its tracking of observed fields.
   */
  protected IncludeSmartWearOneStepBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout mainLayout, RelativeLayout tipsLayout, AppCompatTextView tvDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainLayout = mainLayout;
    this.tipsLayout = tipsLayout;
    this.tvDescription = tvDescription;
  }

  @NonNull
  public static IncludeSmartWearOneStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeSmartWearOneStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeSmartWearOneStepBinding>inflateInternal(inflater, R.layout.include_smart_wear_one_step, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeSmartWearOneStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeSmartWearOneStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeSmartWearOneStepBinding>inflateInternal(inflater, R.layout.include_smart_wear_one_step, null, false, component);
  }

  public static IncludeSmartWearOneStepBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeSmartWearOneStepBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from include_smart_wear_one_step, the layout id passed
    // here.
    return (IncludeSmartWearOneStepBinding)bind(component, view, R.layout.include_smart_wear_one_step);
  }
}
