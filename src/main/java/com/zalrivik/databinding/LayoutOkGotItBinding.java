/*
 * Exposes the layout_ok_got_it layout's root RelativeLayout, as pairNewProduct, and its tvBottom
 * text view as non-null fields. Static factories either inflate the layout or wrap an inflated
 * view. The overloads without a component add DataBindingUtil's default one and forward to
 * deprecated overloads that hand the layout id to ViewDataBinding.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public abstract class LayoutOkGotItBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout pairNewProduct;

  @NonNull
  public final TextView tvBottom;

  /**
   * Views come in already located, and the base class keeps the component, root and observed-field
   * count.
   */
  protected LayoutOkGotItBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout pairNewProduct, TextView tvBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pairNewProduct = pairNewProduct;
    this.tvBottom = tvBottom;
  }

  @NonNull
  public static LayoutOkGotItBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot chooses between adding the view to root and using root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutOkGotItBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutOkGotItBinding>inflateInternal(inflater, R.layout.layout_ok_got_it, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutOkGotItBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutOkGotItBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated view is returned detached.
    return ViewDataBinding.<LayoutOkGotItBinding>inflateInternal(inflater, R.layout.layout_ok_got_it, null, false, component);
  }

  @NonNull
  public static LayoutOkGotItBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutOkGotItBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects this layout's binding implementation, and the result is cast to this
    // type.
    return (LayoutOkGotItBinding)bind(component, view, R.layout.layout_ok_got_it);
  }
}
