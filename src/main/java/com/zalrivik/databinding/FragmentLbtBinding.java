/*
 * Declares the abstract binding for the fragment_lbt layout. It holds four buttons and four text
 * views that a subclass supplies once through the constructor, and it has no bindable variables.
 * The static inflate and bind factories route through ViewDataBinding with R.layout.fragment_lbt
 * and cast the result to this type. The versions without a component argument forward to the
 * deprecated ones using DataBindingUtil's default component.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public abstract class FragmentLbtBinding extends ViewDataBinding {
  @NonNull
  public final Button btnGetAll;

  @NonNull
  public final Button btnGetColor;

  @NonNull
  public final Button btnGetSn;

  @NonNull
  public final Button btnGetVersion;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvColor;

  @NonNull
  public final TextView tvSerialNumber;

  @NonNull
  public final TextView tvVersion;

  /**
   * Views arrive by position, so this order must match the cast order in the implementing
   * constructor.
   */
  protected FragmentLbtBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnGetAll, Button btnGetColor, Button btnGetSn, Button btnGetVersion, TextView tvAll,
      TextView tvColor, TextView tvSerialNumber, TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGetAll = btnGetAll;
    this.btnGetColor = btnGetColor;
    this.btnGetSn = btnGetSn;
    this.btnGetVersion = btnGetVersion;
    this.tvAll = tvAll;
    this.tvColor = tvColor;
    this.tvSerialNumber = tvSerialNumber;
    this.tvVersion = tvVersion;
  }

  @NonNull
  public static FragmentLbtBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component and lets attachToRoot decide whether the new view joins the
    // parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLbtBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under the given parent and returns its binding, cast to this type.
    return ViewDataBinding.<FragmentLbtBinding>inflateInternal(inflater, R.layout.fragment_lbt, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLbtBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLbtBinding inflate(LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attachment; the caller adds the returned root view itself.
    return ViewDataBinding.<FragmentLbtBinding>inflateInternal(inflater, R.layout.fragment_lbt, null, false, component);
  }

  public static FragmentLbtBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLbtBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated. The cast assumes the view came from fragment_lbt.
    return (FragmentLbtBinding)bind(component, view, R.layout.fragment_lbt);
  }
}
