/*
 * Gives typed access to the views of the activity_gift layout. Instances are made either by
 * inflating that layout or by attaching to a view tree already inflated from it. The inflate and
 * bind overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated
 * overloads, and those call into ViewDataBinding. The constructor sets the six view fields once
 * and never changes them.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.R;

public abstract class ActivityGiftBinding extends ViewDataBinding {
  @NonNull
  public final TextView adEmptyCardBottomTv;

  @NonNull
  public final CardView adEmptyCardTop;

  @NonNull
  public final ImageView adEmptyIv;

  @NonNull
  public final RelativeLayout adEmptyRl;

  @NonNull
  public final TextView adTv;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * _localFieldCount sizes the table of objects the binding observes. ActivityGiftBindingImpl
   * passes 0 because this layout observes nothing of its own.
   */
  protected ActivityGiftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView adEmptyCardBottomTv, CardView adEmptyCardTop, ImageView adEmptyIv,
      RelativeLayout adEmptyRl, TextView adTv, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adEmptyCardBottomTv = adEmptyCardBottomTv;
    this.adEmptyCardTop = adEmptyCardTop;
    this.adEmptyIv = adEmptyIv;
    this.adEmptyRl = adEmptyRl;
    this.adTv = adTv;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot keep their LayoutInflater meaning: true adds the new tree to root,
    // while false only takes layout parameters from root.
    return ViewDataBinding.<ActivityGiftBinding>inflateInternal(inflater, R.layout.activity_gift, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no layout parameters from a container and is not
    // attached anywhere.
    return ViewDataBinding.<ActivityGiftBinding>inflateInternal(inflater, R.layout.activity_gift, null, false, component);
  }

  public static ActivityGiftBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ActivityGiftBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a tree inflated from activity_gift, because the cast assumes bind
    // returns this layout's binding.
    return (ActivityGiftBinding)bind(component, view, R.layout.activity_gift);
  }
}
