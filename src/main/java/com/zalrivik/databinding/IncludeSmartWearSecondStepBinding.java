/*
 * Gives typed, final access to the three views of the include_smart_wear_second_step layout, with
 * the same field names and types as the one-step binding but a different layout id. The inflate
 * overloads all reach ViewDataBinding.inflateInternal with this id, and the bind overloads wrap a
 * view already inflated from it. Overloads without a component pass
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

public abstract class IncludeSmartWearSecondStepBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final RelativeLayout tipsLayout;

  @NonNull
  public final AppCompatTextView tvDescription;

  /**
   * Stores the views passed in by a subclass; _localFieldCount is forwarded so the base class can
   * size its observed-field tracking.
   */
  protected IncludeSmartWearSecondStepBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout mainLayout, RelativeLayout tipsLayout,
      AppCompatTextView tvDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainLayout = mainLayout;
    this.tipsLayout = tipsLayout;
    this.tvDescription = tvDescription;
  }

  @NonNull
  public static IncludeSmartWearSecondStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeSmartWearSecondStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeSmartWearSecondStepBinding>inflateInternal(inflater, R.layout.include_smart_wear_second_step, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeSmartWearSecondStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeSmartWearSecondStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller decides where the returned root
    // goes.
    return ViewDataBinding.<IncludeSmartWearSecondStepBinding>inflateInternal(inflater, R.layout.include_smart_wear_second_step, null, false, component);
  }

  public static IncludeSmartWearSecondStepBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeSmartWearSecondStepBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only for a view inflated from include_smart_wear_second_step.
    return (IncludeSmartWearSecondStepBinding)bind(component, view, R.layout.include_smart_wear_second_step);
  }
}
