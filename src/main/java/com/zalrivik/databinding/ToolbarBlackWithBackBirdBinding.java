/*
 * Exposes the toolbar layout's views as public final fields, with titlebar being the layout's
 * root, and offers static factories to inflate the layout or wrap a view already inflated from it.
 * The overloads without a component use DataBindingUtil's default, and each path hands the layout
 * id to ViewDataBinding and returns the result typed as this class.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.MarqueeTextView;

/**
 * Typed holder for the views of R.layout.toolbar_black_with_back_bird: bottomLine, ivBarBack,
 * ivBarBird, titlebar, tvBarTitle.
 */
public abstract class ToolbarBlackWithBackBirdBinding extends ViewDataBinding {

  /**
   * Typed as a plain View, so only View methods such as visibility apply to it.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView ivBarBack;

  @NonNull
  public final ImageView ivBarBird;

  @NonNull
  public final RelativeLayout titlebar;

  /**
   * A MarqueeTextView from the app's widget package rather than a plain TextView.
   */
  @NonNull
  public final MarqueeTextView tvBarTitle;

  /**
   * Stores each view as given; the subclass supplies titlebar from the root slot and the other
   * four from their id slots.
   */
  protected ToolbarBlackWithBackBirdBinding(Object _bindingComponent, View _root, int
      _localFieldCount, View bottomLine, ImageView ivBarBack, ImageView ivBarBird, RelativeLayout
      titlebar, MarqueeTextView tvBarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLine = bottomLine;
    this.ivBarBack = ivBarBack;
    this.ivBarBird = ivBarBird;
    this.titlebar = titlebar;
    this.tvBarTitle = tvBarTitle;
  }

  /**
   * With attachToRoot true the toolbar is added to root; with false, root is used only for layout
   * params.
   */
  @NonNull
  public static ToolbarBlackWithBackBirdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.toolbar_black_with_back_bird, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ToolbarBlackWithBackBirdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToolbarBlackWithBackBirdBinding>inflateInternal(inflater, R.layout.toolbar_black_with_back_bird, root, attachToRoot, component);
  }

  /**
   * Inflates unattached with no parent, so the toolbar's own layout params from the XML are not
   * applied.
   */
  @NonNull
  public static ToolbarBlackWithBackBirdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.toolbar_black_with_back_bird, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ToolbarBlackWithBackBirdBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ToolbarBlackWithBackBirdBinding>inflateInternal(inflater, R.layout.toolbar_black_with_back_bird, null, false, component);
  }

  /**
   * Builds a binding for a toolbar root view already in the tree, without inflating it again.
   */
  public static ToolbarBlackWithBackBirdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ToolbarBlackWithBackBirdBinding bind(@NonNull View view, @Nullable Object component) {
    return (ToolbarBlackWithBackBirdBinding)bind(component, view, R.layout.toolbar_black_with_back_bird);
  }
}
