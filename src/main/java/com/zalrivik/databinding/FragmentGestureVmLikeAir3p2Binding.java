/*
 * Holds typed references to the text container, two lists and a ViewPager2 from
 * fragment_gesture_vm_like_air3p2, plus a bindable GestureCustomViewModel in mData. The inflate
 * overloads end in ViewDataBinding.inflateInternal with that layout id, and the bind overloads
 * wrap a tree that is already inflated; the overloads without a component use
 * DataBindingUtil.getDefaultComponent(). setData is abstract, so how a model is stored and whether
 * it triggers a rebind is left to the subclass. getData returns whatever setData last stored, or
 * null before any call.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zalrivik.R;
import com.zalrivik.v3.vmodel.GestureCustomViewModel;

public abstract class FragmentGestureVmLikeAir3p2Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llTextContainer;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final RecyclerView recyclerView3;

  @NonNull
  public final ViewPager2 vpGestureFragments;

  @Bindable
  protected GestureCustomViewModel mData;

  /**
   * The four views arrive already located by the subclass; the parent sizes its observer slots
   * from _localFieldCount.
   */
  protected FragmentGestureVmLikeAir3p2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llTextContainer, RecyclerView recyclerView2,
      RecyclerView recyclerView3, ViewPager2 vpGestureFragments) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llTextContainer = llTextContainer;
    this.recyclerView2 = recyclerView2;
    this.recyclerView3 = recyclerView3;
    this.vpGestureFragments = vpGestureFragments;
  }

  /**
   * attachToRoot true inserts the new view into root; false only borrows root's layout parameters.
   */
  @NonNull
  public static FragmentGestureVmLikeAir3p2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGestureVmLikeAir3p2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGestureVmLikeAir3p2Binding>inflateInternal(inflater, R.layout.fragment_gesture_vm_like_air3p2, root, attachToRoot, component);
  }

  /**
   * Inflates detached, so the caller must attach the returned root itself.
   */
  @NonNull
  public static FragmentGestureVmLikeAir3p2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGestureVmLikeAir3p2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGestureVmLikeAir3p2Binding>inflateInternal(inflater, R.layout.fragment_gesture_vm_like_air3p2, null, false, component);
  }

  /**
   * view should be the root of this layout's tree, since the library bind result is cast to this
   * class.
   */
  public static FragmentGestureVmLikeAir3p2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGestureVmLikeAir3p2Binding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentGestureVmLikeAir3p2Binding)bind(component, view, R.layout.fragment_gesture_vm_like_air3p2);
  }

  /**
   * Implementations decide how the model is kept; the component overloads of inflate and bind are
   * deprecated in favour of the forms above.
   */
  public abstract void setData(@Nullable GestureCustomViewModel Data);

  /**
   * Returns null until setData has been given a model.
   */
  @Nullable
  public GestureCustomViewModel getData() {
    return mData;
  }
}
