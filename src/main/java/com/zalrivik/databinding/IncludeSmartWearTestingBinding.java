/*
 * Gives typed, final access to the four views of the include_smart_wear_testing layout: a
 * RelativeLayout, a ConstraintLayout, a text view and a GifView. Inflate overloads reach
 * ViewDataBinding.inflateInternal with this layout id, and bind overloads wrap a view already
 * inflated from it. Overloads lacking a component pass DataBindingUtil.getDefaultComponent(). A
 * concrete subclass finds the views and gives them to the protected constructor.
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
import com.zalrivik.v3.widget.GifView;

public abstract class IncludeSmartWearTestingBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout checkingLayout;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final AppCompatTextView testingDes;

  @NonNull
  public final GifView wearDetectLoading;

  /**
   * Takes the views in field-name order; the subclass passes checkingLayout from slot 1 and
   * mainLayout from slot 0, so changing the parameter order here needs the same change in the
   * subclass.
   */
  protected IncludeSmartWearTestingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout checkingLayout, ConstraintLayout mainLayout,
      AppCompatTextView testingDes, GifView wearDetectLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkingLayout = checkingLayout;
    this.mainLayout = mainLayout;
    this.testingDes = testingDes;
    this.wearDetectLoading = wearDetectLoading;
  }

  @NonNull
  public static IncludeSmartWearTestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root serves only for layout parameters and can be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeSmartWearTestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeSmartWearTestingBinding>inflateInternal(inflater, R.layout.include_smart_wear_testing, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeSmartWearTestingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeSmartWearTestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeSmartWearTestingBinding>inflateInternal(inflater, R.layout.include_smart_wear_testing, null, false, component);
  }

  public static IncludeSmartWearTestingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeSmartWearTestingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Valid only when view was inflated from include_smart_wear_testing, since the cast relies on
    // that layout id.
    return (IncludeSmartWearTestingBinding)bind(component, view, R.layout.include_smart_wear_testing);
  }
}
