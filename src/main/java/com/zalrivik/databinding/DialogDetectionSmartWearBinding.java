/*
 * Binds the dialog_detection_smart_wear layout to typed fields that mix plain views with seven
 * bindings of included layouts. The inflate and bind overloads that take no component pass
 * DataBindingUtil.getDefaultComponent(). The other overloads call ViewDataBinding's
 * inflateInternal or its static bind with this layout id, which yields a
 * DialogDetectionSmartWearBindingImpl. That subclass fills every field, and it forwards
 * invalidation, lifecycle owner and pending-binding checks to the included bindings, so callers
 * only deal with this one object.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.MarqueeTextView;

public abstract class DialogDetectionSmartWearBinding extends ViewDataBinding {
  @NonNull
  public final View bgView;

  @NonNull
  public final AppCompatTextView checkEarBtn;

  /**
   * Holds the binding of an included layout rather than a view; its views are reached through that
   * binding's own fields or its getRoot().
   */
  @NonNull
  public final IncludeSmartWearOneStepBinding includeOneStep;

  @NonNull
  public final IncludeSmartWearStartBinding includeStart;

  @NonNull
  public final IncludeSmartWearTestingBinding includeTesting;

  @NonNull
  public final IncludeSmartWearEarOutBinding includeWearEarOut;

  @NonNull
  public final IncludeSmartWearEqResultBinding includeWearEqResult;

  @NonNull
  public final IncludeSmartWearResultBinding includeWearResult;

  @NonNull
  public final IncludeSmartWearSecondStepBinding includeWearSecond;

  /**
   * Typed as AppCompat widgets rather than the platform ImageView and TextView, so casts in
   * callers must use these classes.
   */
  @NonNull
  public final AppCompatImageView ivCancel;

  @NonNull
  public final AppCompatTextView tvSure;

  /**
   * A MarqueeTextView from the app's own widget package, not a platform TextView.
   */
  @NonNull
  public final MarqueeTextView tvWearStatusTitle;

  @NonNull
  public final View v;

  /**
   * Stores its arguments unchanged; the Impl supplies views from its bindings array and the
   * included bindings that mapBindings created, so argument order decides which object each field
   * gets.
   */
  protected DialogDetectionSmartWearBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bgView, AppCompatTextView checkEarBtn,
      IncludeSmartWearOneStepBinding includeOneStep, IncludeSmartWearStartBinding includeStart,
      IncludeSmartWearTestingBinding includeTesting,
      IncludeSmartWearEarOutBinding includeWearEarOut,
      IncludeSmartWearEqResultBinding includeWearEqResult,
      IncludeSmartWearResultBinding includeWearResult,
      IncludeSmartWearSecondStepBinding includeWearSecond, AppCompatImageView ivCancel,
      AppCompatTextView tvSure, MarqueeTextView tvWearStatusTitle, View v) {
    // _localFieldCount reserves observable slots in the parent; the Impl passes 7, one for each
    // included binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.bgView = bgView;
    this.checkEarBtn = checkEarBtn;
    this.includeOneStep = includeOneStep;
    this.includeStart = includeStart;
    this.includeTesting = includeTesting;
    this.includeWearEarOut = includeWearEarOut;
    this.includeWearEqResult = includeWearEqResult;
    this.includeWearResult = includeWearResult;
    this.includeWearSecond = includeWearSecond;
    this.ivCancel = ivCancel;
    this.tvSure = tvSure;
    this.tvWearStatusTitle = tvWearStatusTitle;
    this.v = v;
  }

  @NonNull
  public static DialogDetectionSmartWearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless the app set one through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DialogDetectionSmartWearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot works as it does in LayoutInflater: true adds the view to root, and false uses
    // root only for layout parameters.
    return ViewDataBinding.<DialogDetectionSmartWearBinding>inflateInternal(inflater, R.layout.dialog_detection_smart_wear, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDetectionSmartWearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DialogDetectionSmartWearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root gets no layout parameters from a
    // container.
    return ViewDataBinding.<DialogDetectionSmartWearBinding>inflateInternal(inflater, R.layout.dialog_detection_smart_wear, null, false, component);
  }

  @NonNull
  public static DialogDetectionSmartWearBinding bind(@NonNull View view) {
    // The view must be the root of dialog_detection_smart_wear for the binding to be created.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DialogDetectionSmartWearBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result from ViewDataBinding.bind is cast to this abstract type; the object itself is a
    // DialogDetectionSmartWearBindingImpl.
    return (DialogDetectionSmartWearBinding)bind(component, view, R.layout.dialog_detection_smart_wear);
  }
}
