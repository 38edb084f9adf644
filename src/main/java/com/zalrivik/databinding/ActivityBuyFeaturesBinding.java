/*
 * Exposes the three TextViews of activity_buy_features as public final fields and offers static
 * ways to obtain them, either by inflating the layout or by binding a view already inflated from
 * it. Each overload without a component passes DataBindingUtil's default component to its
 * deprecated twin. The twin calls inflateInternal or ViewDataBinding.bind with this layout's id.
 * ActivityBuyFeaturesBindingImpl fills the fields through the protected constructor.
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

/**
 * Typed holder for the views of R.layout.activity_buy_features: btnGotominiprogram, tvFreeTrial,
 * tvFreeTrialDesc.
 */
public abstract class ActivityBuyFeaturesBinding extends ViewDataBinding {

  @NonNull
  public final TextView btnGotominiprogram;

  @NonNull
  public final TextView tvFreeTrial;

  @NonNull
  public final TextView tvFreeTrialDesc;

  /**
   * Fields are set in parameter order. All three share the TextView type, so a caller that passes
   * them in a different order is not caught by the compiler.
   */
  protected ActivityBuyFeaturesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnGotominiprogram, TextView tvFreeTrial, TextView tvFreeTrialDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGotominiprogram = btnGotominiprogram;
    this.tvFreeTrial = tvFreeTrial;
    this.tvFreeTrialDesc = tvFreeTrialDesc;
  }

  @NonNull
  public static ActivityBuyFeaturesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the app-wide default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_buy_features, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityBuyFeaturesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; when attachToRoot is false,
    // root only supplies layout parameters.
    return ViewDataBinding.<ActivityBuyFeaturesBinding>inflateInternal(inflater, R.layout.activity_buy_features, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBuyFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_buy_features, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityBuyFeaturesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent, so the inflated root gets no layout parameters from a container and comes
    // back unattached.
    return ViewDataBinding.<ActivityBuyFeaturesBinding>inflateInternal(inflater, R.layout.activity_buy_features, null, false, component);
  }

  public static ActivityBuyFeaturesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityBuyFeaturesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_buy_features; the binding is looked up
    // by that layout id.
    return (ActivityBuyFeaturesBinding)bind(component, view, R.layout.activity_buy_features);
  }
}
