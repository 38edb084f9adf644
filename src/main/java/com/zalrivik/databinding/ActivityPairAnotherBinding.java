/*
 * Declares the public view fields of the activity_pair_another layout and the static factories
 * that inflate it or attach a binding to it. Each overload without a component fills in
 * DataBindingUtil's default component. Inflation goes to inflateInternal with
 * R.layout.activity_pair_another, and binding an inflated view goes through ViewDataBinding.bind.
 * A concrete subclass supplies the views through the protected constructor.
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

import com.zalrivik.R;
import com.zalrivik.v3.widget.GifView;

/**
 * Typed holder for the views of R.layout.activity_pair_another: includeOkGotIt, ivCase, tvDetail.
 */
public abstract class ActivityPairAnotherBinding extends ViewDataBinding {

  /**
   * Holds the binding of the included layout, not a View. The views inside that include are
   * reached through its own fields.
   */
  @NonNull
  public final LayoutOkGotItBinding includeOkGotIt;

  @NonNull
  public final GifView ivCase;

  @NonNull
  public final TextView tvDetail;

  /**
   * _localFieldCount sizes the superclass's table of observed fields. The concrete subclass passes
   * 1, for the include.
   */
  protected ActivityPairAnotherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutOkGotItBinding includeOkGotIt, GifView ivCase, TextView tvDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeOkGotIt = includeOkGotIt;
    this.ivCase = ivCase;
    this.tvDetail = tvDetail;
  }

  @NonNull
  public static ActivityPairAnotherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component stays null unless the app sets one through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_pair_another, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityPairAnotherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is not null, the inflated view is added to root.
    return ViewDataBinding.<ActivityPairAnotherBinding>inflateInternal(inflater, R.layout.activity_pair_another, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPairAnotherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_pair_another, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityPairAnotherBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the returned view has no parent and no layout params from
    // one.
    return ViewDataBinding.<ActivityPairAnotherBinding>inflateInternal(inflater, R.layout.activity_pair_another, null, false, component);
  }

  public static ActivityPairAnotherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityPairAnotherBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_pair_another.
    return (ActivityPairAnotherBinding)bind(component, view, R.layout.activity_pair_another);
  }
}
