/*
 * Gives typed access to the eleven views of the listitem_grid_group_4_nearby layout and creates or
 * attaches the binding. Those views are seven BlurImageView logos, a ConstraintLayout, a
 * MarqueeTextView and two plain TextViews. Overloads without a component fetch DataBindingUtil's
 * default component and forward to the deprecated overloads, which inflate the layout through the
 * library, and bind wraps a view already inflated from it. A subclass fills every final field once
 * through the protected constructor.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.BlurImageView;
import com.zalrivik.v3.widget.MarqueeTextView;

public abstract class ListitemGridGroup4NearbyBinding extends ViewDataBinding {
  @NonNull
  public final BlurImageView ivLogo;

  @NonNull
  public final BlurImageView ivLogo2;

  @NonNull
  public final BlurImageView ivLogo3;

  @NonNull
  public final BlurImageView ivLogo4;

  @NonNull
  public final BlurImageView ivLogo5;

  @NonNull
  public final BlurImageView ivLogoBt;

  @NonNull
  public final BlurImageView ivLogoBt2;

  @NonNull
  public final ConstraintLayout rlSoundspace;

  @NonNull
  public final MarqueeTextView tvItem;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final TextView tvNumber;

  /**
   * Seven parameters of the same image type sit in a row, so a subclass that passes them out of
   * order still compiles. The position of each argument is the only thing that ties a view to its
   * field.
   */
  protected ListitemGridGroup4NearbyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BlurImageView ivLogo, BlurImageView ivLogo2, BlurImageView ivLogo3,
      BlurImageView ivLogo4, BlurImageView ivLogo5, BlurImageView ivLogoBt,
      BlurImageView ivLogoBt2, ConstraintLayout rlSoundspace, MarqueeTextView tvItem,
      TextView tvLink, TextView tvNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLogo = ivLogo;
    this.ivLogo2 = ivLogo2;
    this.ivLogo3 = ivLogo3;
    this.ivLogo4 = ivLogo4;
    this.ivLogo5 = ivLogo5;
    this.ivLogoBt = ivLogoBt;
    this.ivLogoBt2 = ivLogoBt2;
    this.rlSoundspace = rlSoundspace;
    this.tvItem = tvItem;
    this.tvLink = tvLink;
    this.tvNumber = tvNumber;
  }

  @NonNull
  public static ListitemGridGroup4NearbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemGridGroup4NearbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // attachToParent true adds the inflated root to the parent at once, while false only uses the
    // parent for layout params.
    return ViewDataBinding.<ListitemGridGroup4NearbyBinding>inflateInternal(inflater, R.layout.listitem_grid_group_4_nearby, parent, attachToParent, component);
  }

  @NonNull
  public static ListitemGridGroup4NearbyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemGridGroup4NearbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the root gets no layout params from a container until the caller adds it
    // somewhere.
    return ViewDataBinding.<ListitemGridGroup4NearbyBinding>inflateInternal(inflater, R.layout.listitem_grid_group_4_nearby, null, false, component);
  }

  public static ListitemGridGroup4NearbyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemGridGroup4NearbyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view is this layout's root.
    return (ListitemGridGroup4NearbyBinding)bind(component, view, R.layout.listitem_grid_group_4_nearby);
  }
}
