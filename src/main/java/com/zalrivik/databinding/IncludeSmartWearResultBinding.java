/*
 * Gives typed, final access to ten views of the include_smart_wear_result layout: one
 * ConstraintLayout, three LinearLayouts, two image views, a MarqueeTextView and three text views.
 * The static inflate overloads all end in ViewDataBinding.inflateInternal with this layout id,
 * while the bind overloads wrap a view that is already inflated. Overloads that take no component
 * use DataBindingUtil.getDefaultComponent(). A concrete subclass finds the views and passes them
 * to the protected constructor, which only stores them.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.MarqueeTextView;

public abstract class IncludeSmartWearResultBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout checkStateLayout;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final AppCompatImageView ringLeft;

  @NonNull
  public final AppCompatImageView ringRight;

  @NonNull
  public final MarqueeTextView topTxt;

  @NonNull
  public final AppCompatTextView tvCenterRightWearStatus;

  /**
   * The field name matches the view id R.id.tvCentterLeftWearStatus registered by the subclass,
   * spelling included.
   */
  @NonNull
  public final AppCompatTextView tvCentterLeftWearStatus;

  @NonNull
  public final AppCompatTextView tvDetecting;

  @NonNull
  public final LinearLayout wearLeftCenterLayout;

  @NonNull
  public final LinearLayout wearRightCenterLayout;

  /**
   * Parameters follow field-name order, not the order of the views in the layout; the subclass
   * casts each bindings slot to the type expected at each position, so a reordering here must be
   * mirrored there, or views land in the wrong fields or the casts fail.
   */
  protected IncludeSmartWearResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout checkStateLayout, ConstraintLayout mainLayout,
      AppCompatImageView ringLeft, AppCompatImageView ringRight, MarqueeTextView topTxt,
      AppCompatTextView tvCenterRightWearStatus, AppCompatTextView tvCentterLeftWearStatus,
      AppCompatTextView tvDetecting, LinearLayout wearLeftCenterLayout,
      LinearLayout wearRightCenterLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkStateLayout = checkStateLayout;
    this.mainLayout = mainLayout;
    this.ringLeft = ringLeft;
    this.ringRight = ringRight;
    this.topTxt = topTxt;
    this.tvCenterRightWearStatus = tvCenterRightWearStatus;
    this.tvCentterLeftWearStatus = tvCentterLeftWearStatus;
    this.tvDetecting = tvDetecting;
    this.wearLeftCenterLayout = wearLeftCenterLayout;
    this.wearRightCenterLayout = wearRightCenterLayout;
  }

  @NonNull
  public static IncludeSmartWearResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot true adds the new tree to root; false uses root only for layout
    // parameters, and root may then be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeSmartWearResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeSmartWearResultBinding>inflateInternal(inflater, R.layout.include_smart_wear_result, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeSmartWearResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeSmartWearResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeSmartWearResultBinding>inflateInternal(inflater, R.layout.include_smart_wear_result, null, false, component);
  }

  public static IncludeSmartWearResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeSmartWearResultBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view was inflated from include_smart_wear_result, the layout id given to
    // the base bind.
    return (IncludeSmartWearResultBinding)bind(component, view, R.layout.include_smart_wear_result);
  }
}
