/*
 * Gives typed access to activity_test_temp: three SwitchButton toggles and five TextViews, held in
 * final fields that the constructor sets once. The concrete subclass resolves the views and passes
 * them in, so every field is assigned before any caller sees the instance. The inflate overloads
 * reach ViewDataBinding.inflateInternal with R.layout.activity_test_temp, and the bind overloads
 * reach ViewDataBinding.bind; either way the library creates that subclass. Overloads lacking a
 * component use DataBindingUtil.getDefaultComponent().
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.R;

/**
 * Typed holder for the views of R.layout.activity_test_temp: sbAlgTouch, sbAlgWear, sbAlgXyz,
 * textView18, textViewLostPacket, tvCouchCount, tvWearCount, tvXyzCount.
 */
public abstract class ActivityTestTempBinding extends ViewDataBinding {

  /**
   * Each field holds the view with the matching id. The names are the ids in camel case, so
   * sb_alg_touch becomes sbAlgTouch, while ids that are already camel case, such as textView18,
   * keep their spelling.
   */
  @NonNull
  public final SwitchButton sbAlgTouch;

  @NonNull
  public final SwitchButton sbAlgWear;

  @NonNull
  public final SwitchButton sbAlgXyz;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textViewLostPacket;

  @NonNull
  public final TextView tvCouchCount;

  @NonNull
  public final TextView tvWearCount;

  @NonNull
  public final TextView tvXyzCount;

  /**
   * Views arrive by position, so the parameter order must match the order the subclass passes
   * them. Two swapped TextView parameters would still compile but would point at the wrong views.
   */
  protected ActivityTestTempBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchButton sbAlgTouch, SwitchButton sbAlgWear, SwitchButton sbAlgXyz, TextView textView18,
      TextView textViewLostPacket, TextView tvCouchCount, TextView tvWearCount, TextView tvXyzCount)
      {
    // The base class is set up first, so the root and the component exist before the view fields
    // are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.sbAlgTouch = sbAlgTouch;
    this.sbAlgWear = sbAlgWear;
    this.sbAlgXyz = sbAlgXyz;
    this.textView18 = textView18;
    this.textViewLostPacket = textViewLostPacket;
    this.tvCouchCount = tvCouchCount;
    this.tvWearCount = tvWearCount;
    this.tvXyzCount = tvXyzCount;
  }

  @NonNull
  public static ActivityTestTempBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_test_temp, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityTestTempBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTestTempBinding>inflateInternal(inflater, R.layout.activity_test_temp, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTestTempBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_test_temp, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityTestTempBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the caller must attach the returned root
    // view itself.
    return ViewDataBinding.<ActivityTestTempBinding>inflateInternal(inflater, R.layout.activity_test_temp, null, false, component);
  }

  public static ActivityTestTempBinding bind(@NonNull View view) {
    // Binds an existing root view of this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityTestTempBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTestTempBinding)bind(component, view, R.layout.activity_test_temp);
  }
}
