/*
 * Holds typed references to the five views of the dialog_noise_detection_wear layout, with static
 * factories that inflate it or attach to an existing view from it. Each factory delegates to
 * ViewDataBinding, which creates the concrete binding that fills these final fields through the
 * protected constructor. Overloads without a component argument use DataBindingUtil's default
 * component.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.MarqueeTextView;

public abstract class DialogNoiseDetectionWearBinding extends ViewDataBinding {
  @NonNull
  public final View bgView;

  @NonNull
  public final AppCompatTextView checkEarBtn;

  @NonNull
  public final LinearLayout layoutEarbudOut;

  @NonNull
  public final AppCompatTextView tvSure;

  @NonNull
  public final MarqueeTextView tvWearStatusTitle;

  /**
   * The subclass passes its views in this parameter order; both must change together.
   */
  protected DialogNoiseDetectionWearBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bgView, AppCompatTextView checkEarBtn,
      LinearLayout layoutEarbudOut, AppCompatTextView tvSure, MarqueeTextView tvWearStatusTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgView = bgView;
    this.checkEarBtn = checkEarBtn;
    this.layoutEarbudOut = layoutEarbudOut;
    this.tvSure = tvSure;
    this.tvWearStatusTitle = tvWearStatusTitle;
  }

  /**
   * attachToRoot decides whether root gets the new tree or only supplies layout parameters.
   */
  @NonNull
  public static DialogNoiseDetectionWearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogNoiseDetectionWearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Always inflates dialog_noise_detection_wear, passing component to the created binding.
    return ViewDataBinding.<DialogNoiseDetectionWearBinding>inflateInternal(inflater, R.layout.dialog_noise_detection_wear, root, attachToRoot, component);
  }

  @NonNull
  public static DialogNoiseDetectionWearBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller adds getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogNoiseDetectionWearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogNoiseDetectionWearBinding>inflateInternal(inflater, R.layout.dialog_noise_detection_wear, null, false, component);
  }

  public static DialogNoiseDetectionWearBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogNoiseDetectionWearBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the general result of the base bind to this class.
    return (DialogNoiseDetectionWearBinding)bind(component, view, R.layout.dialog_noise_detection_wear);
  }
}
