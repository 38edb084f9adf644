/*
 * Exposes the check box and title of include_gesture_custom_item as public final fields and offers
 * static factories that inflate that layout or wrap a view already inflated from it. Each overload
 * without a component supplies DataBindingUtil's default and defers to the overload that takes
 * one, which passes the layout id to ViewDataBinding.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

/**
 * Typed holder for the views of R.layout.include_gesture_custom_item: ivCheck, title.
 */
public abstract class IncludeGestureCustomItemBinding extends ViewDataBinding {

  /**
   * Typed as CheckBox, so its checked state is read and set through the CheckBox API.
   */
  @NonNull
  public final CheckBox ivCheck;

  @NonNull
  public final TextView title;

  /**
   * Called only by subclasses, which pass the two views found in the inflated layout; both are
   * stored as given.
   */
  protected IncludeGestureCustomItemBinding(Object _bindingComponent, View _root, int
      _localFieldCount, CheckBox ivCheck, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCheck = ivCheck;
    this.title = title;
  }

  /**
   * With attachToRoot true the inflated root is added to root; with false, root is used only for
   * the root's layout params.
   */
  @NonNull
  public static IncludeGestureCustomItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.include_gesture_custom_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static IncludeGestureCustomItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeGestureCustomItemBinding>inflateInternal(inflater, R.layout.include_gesture_custom_item, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and no attach, so the caller must add the returned root view to a
   * container itself.
   */
  @NonNull
  public static IncludeGestureCustomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.include_gesture_custom_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static IncludeGestureCustomItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<IncludeGestureCustomItemBinding>inflateInternal(inflater, R.layout.include_gesture_custom_item, null, false, component);
  }

  /**
   * Returns a binding for an existing root view of this layout without inflating a new one.
   */
  public static IncludeGestureCustomItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static IncludeGestureCustomItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (IncludeGestureCustomItemBinding)bind(component, view, R.layout.include_gesture_custom_item);
  }
}
