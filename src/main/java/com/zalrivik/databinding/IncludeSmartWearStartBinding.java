/*
 * Gives typed, final access to five views of the include_smart_wear_start layout: a LinearLayout,
 * a ConstraintLayout, two image views and a RelativeLayout. Static inflate overloads end in
 * ViewDataBinding.inflateInternal with this layout id, and bind overloads wrap a view already
 * inflated from it. Overloads with no component argument use
 * DataBindingUtil.getDefaultComponent(). The views come from a concrete subclass through the
 * protected constructor, which only stores them.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public abstract class IncludeSmartWearStartBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final AppCompatImageView tipsImg1;

  @NonNull
  public final AppCompatImageView tipsImg2;

  @NonNull
  public final RelativeLayout tipsLayout;

  /**
   * Parameters come in field-name order; the subclass supplies each from a matching slot of its
   * bindings array, so reordering them here must be repeated there or views land in the wrong
   * fields.
   */
  protected IncludeSmartWearStartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layout, ConstraintLayout mainLayout, AppCompatImageView tipsImg1,
      AppCompatImageView tipsImg2, RelativeLayout tipsLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout = layout;
    this.mainLayout = mainLayout;
    this.tipsImg1 = tipsImg1;
    this.tipsImg2 = tipsImg2;
    this.tipsLayout = tipsLayout;
  }

  @NonNull
  public static IncludeSmartWearStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new tree to root; false borrows root's layout parameters only.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeSmartWearStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeSmartWearStartBinding>inflateInternal(inflater, R.layout.include_smart_wear_start, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeSmartWearStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeSmartWearStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeSmartWearStartBinding>inflateInternal(inflater, R.layout.include_smart_wear_start, null, false, component);
  }

  public static IncludeSmartWearStartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeSmartWearStartBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from include_smart_wear_start.
    return (IncludeSmartWearStartBinding)bind(component, view, R.layout.include_smart_wear_start);
  }
}
