/*
 * Gives typed access to the single CardView named container in the fragment_float_container
 * layout. Every inflate overload ends in ViewDataBinding.inflateInternal with that layout id, and
 * each bind overload wraps a view tree that is already inflated. The overloads without a component
 * use DataBindingUtil.getDefaultComponent(). Subclasses locate the card and pass it to the
 * protected constructor.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public abstract class FragmentFloatContainerBinding extends ViewDataBinding {
  @NonNull
  public final CardView container;

  /**
   * The card must already be found in the inflated tree; this constructor only stores it.
   */
  protected FragmentFloatContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  /**
   * attachToRoot true adds the new view to root; false uses root only for layout parameters.
   */
  @NonNull
  public static FragmentFloatContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFloatContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFloatContainerBinding>inflateInternal(inflater, R.layout.fragment_float_container, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the returned root is detached and has no parent layout parameters.
   */
  @NonNull
  public static FragmentFloatContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFloatContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFloatContainerBinding>inflateInternal(inflater, R.layout.fragment_float_container, null, false, component);
  }

  /**
   * The view must come from this layout, because the result of the library bind call is cast to
   * this type.
   */
  public static FragmentFloatContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFloatContainerBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentFloatContainerBinding)bind(component, view, R.layout.fragment_float_container);
  }
}
