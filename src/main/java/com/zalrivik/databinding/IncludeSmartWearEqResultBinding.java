/*
 * Exposes the five views of include_smart_wear_eq_result as public final fields and offers static
 * factories to inflate that layout or wrap a view already inflated from it. The overloads without
 * a component pass DataBindingUtil's default and defer to the ones that take it, which hand the
 * layout id to ViewDataBinding so the result is typed as this class.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

/**
 * Typed holder for the views of R.layout.include_smart_wear_eq_result: the result icon and text of
 * each ear, and the detecting line under them.
 */
public abstract class IncludeSmartWearEqResultBinding extends ViewDataBinding {
  @NonNull
  public final ImageView leftEq;

  @NonNull
  public final ImageView rightEq;

  @NonNull
  public final TextView tvDetecting;

  @NonNull
  public final TextView tvLeftCompensationStatus;

  @NonNull
  public final TextView tvRightCompensationStatus;

  /**
   * Called only by subclasses; the local field count tells the parent how many observable slots to
   * keep, and each view argument is stored in the field of the same name.
   */
  protected IncludeSmartWearEqResultBinding(Object _bindingComponent, View _root, int
      _localFieldCount, ImageView leftEq, ImageView rightEq, TextView tvDetecting,
      TextView tvLeftCompensationStatus, TextView tvRightCompensationStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftEq = leftEq;
    this.rightEq = rightEq;
    this.tvDetecting = tvDetecting;
    this.tvLeftCompensationStatus = tvLeftCompensationStatus;
    this.tvRightCompensationStatus = tvRightCompensationStatus;
  }

  /**
   * With attachToRoot true the inflated root is added to root; with false, root only supplies the
   * root's layout params.
   */
  @NonNull
  public static IncludeSmartWearEqResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.include_smart_wear_eq_result, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static IncludeSmartWearEqResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeSmartWearEqResultBinding>inflateInternal(inflater, R.layout.include_smart_wear_eq_result, root, attachToRoot, component);
  }

  /**
   * With no parent, layout params written on the root in XML are not applied until the caller adds
   * the view to a container.
   */
  @NonNull
  public static IncludeSmartWearEqResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.include_smart_wear_eq_result, null, false, component)
   */
  @NonNull
  @Deprecated
  public static IncludeSmartWearEqResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<IncludeSmartWearEqResultBinding>inflateInternal(inflater, R.layout.include_smart_wear_eq_result, null, false, component);
  }

  /**
   * Builds a binding for an existing root view of include_smart_wear_eq_result without inflating
   * it again.
   */
  public static IncludeSmartWearEqResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static IncludeSmartWearEqResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id passed here selects the binding class for this layout.
    return (IncludeSmartWearEqResultBinding)bind(component, view, R.layout.include_smart_wear_eq_result);
  }
}
