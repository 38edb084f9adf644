/*
 * Wraps the fragment_gesture_vm_like_air_p2_list layout, exposing its RecyclerView as rvList and
 * carrying a bindable GestureCustomViewModel in mData. The inflate overloads end in
 * ViewDataBinding.inflateInternal with that layout id, and the bind overloads attach to an
 * existing tree; the overloads without a component use DataBindingUtil.getDefaultComponent().
 * setData is abstract, so the subclass decides how a model is kept. getData reads back mData,
 * which is null until set.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.R;
import com.zalrivik.v3.vmodel.GestureCustomViewModel;

public abstract class FragmentGestureVmLikeAirP2ListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvList;

  @Bindable
  protected GestureCustomViewModel mData;

  /**
   * rvList must already be located in the inflated tree; the parent sizes its observer slots from
   * _localFieldCount.
   */
  protected FragmentGestureVmLikeAirP2ListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvList = rvList;
  }

  /**
   * attachToRoot true makes root the parent of the new view; false only takes its layout
   * parameters.
   */
  @NonNull
  public static FragmentGestureVmLikeAirP2ListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGestureVmLikeAirP2ListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGestureVmLikeAirP2ListBinding>inflateInternal(inflater, R.layout.fragment_gesture_vm_like_air_p2_list, root, attachToRoot, component);
  }

  /**
   * Returns a root with no parent, which the caller must attach.
   */
  @NonNull
  public static FragmentGestureVmLikeAirP2ListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGestureVmLikeAirP2ListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGestureVmLikeAirP2ListBinding>inflateInternal(inflater, R.layout.fragment_gesture_vm_like_air_p2_list, null, false, component);
  }

  /**
   * view should be this layout's root, since the component overload casts the library bind result
   * to this class.
   */
  public static FragmentGestureVmLikeAirP2ListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGestureVmLikeAirP2ListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentGestureVmLikeAirP2ListBinding)bind(component, view, R.layout.fragment_gesture_vm_like_air_p2_list);
  }

  /**
   * The overloads that take a component are deprecated; the default-component forms are the ones
   * to call.
   */
  public abstract void setData(@Nullable GestureCustomViewModel Data);

  /**
   * Null until setData stores a model.
   */
  @Nullable
  public GestureCustomViewModel getData() {
    return mData;
  }
}
