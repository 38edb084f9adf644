/*
 * Gives a typed binding for include_smart_wear_eq_out's sibling layout include_smart_wear_ear_out,
 * which has no views with ids, so it holds no view fields. Its static factories inflate the layout
 * or wrap an existing view of it, and the overloads without a component supply DataBindingUtil's
 * default before deferring to those that take one.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

/**
 * Typed holder for the views of R.layout.include_smart_wear_ear_out: no views with ids.
 */
public abstract class IncludeSmartWearEarOutBinding extends ViewDataBinding {

  /**
   * Passes everything to ViewDataBinding; with no views stored here, the root is reached through
   * getRoot().
   */
  protected IncludeSmartWearEarOutBinding(Object _bindingComponent, View _root, int
      _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * With attachToRoot true the inflated root is added to root; with false, root only builds layout
   * params for it.
   */
  @NonNull
  public static IncludeSmartWearEarOutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.include_smart_wear_ear_out, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static IncludeSmartWearEarOutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeSmartWearEarOutBinding>inflateInternal(inflater, R.layout.include_smart_wear_ear_out, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root's layout params from the XML are not applied until it
   * is added to a container.
   */
  @NonNull
  public static IncludeSmartWearEarOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.include_smart_wear_ear_out, null, false, component)
   */
  @NonNull
  @Deprecated
  public static IncludeSmartWearEarOutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<IncludeSmartWearEarOutBinding>inflateInternal(inflater, R.layout.include_smart_wear_ear_out, null, false, component);
  }

  /**
   * Wraps the root view of an already inflated include_smart_wear_ear_out without inflating it
   * again.
   */
  public static IncludeSmartWearEarOutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static IncludeSmartWearEarOutBinding bind(@NonNull View view, @Nullable Object component) {
    return (IncludeSmartWearEarOutBinding)bind(component, view, R.layout.include_smart_wear_ear_out);
  }
}
