/*
 * Exposes the toolbar_black_trans_with_back layout's views as public final fields: a
 * RelativeLayout title bar, two ImageViews, a MarqueeTextView title and a bottom line. It also
 * offers static factories for that layout. The inflate overloads call inflateInternal with
 * R.layout.toolbar_black_trans_with_back, and the bind overloads call the base bind with the same
 * id. The forms without a component argument use DataBindingUtil.getDefaultComponent(). No binding
 * variables are declared, so none of these views carries a bound value.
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

public abstract class ToolbarBlackTransWithBackBinding extends ViewDataBinding {
  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView ivBarBack;

  @NonNull
  public final ImageView ivBarBird;

  /**
   * In ToolbarBlackTransWithBackBindingImpl this is slot 0, the root of the inflated layout.
   */
  @NonNull
  public final RelativeLayout titlebar;

  @NonNull
  public final MarqueeTextView tvBarTitle;

  /**
   * The views arrive already found, and the final fields keep the same references for the
   * binding's whole life.
   */
  protected ToolbarBlackTransWithBackBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bottomLine, ImageView ivBarBack, ImageView ivBarBird,
      RelativeLayout titlebar, MarqueeTextView tvBarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLine = bottomLine;
    this.ivBarBack = ivBarBack;
    this.ivBarBird = ivBarBird;
    this.titlebar = titlebar;
    this.tvBarTitle = tvBarTitle;
  }

  @NonNull
  public static ToolbarBlackTransWithBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the toolbar is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarBlackTransWithBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToolbarBlackTransWithBackBinding>inflateInternal(inflater, R.layout.toolbar_black_trans_with_back, root, attachToRoot, component);
  }

  @NonNull
  public static ToolbarBlackTransWithBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarBlackTransWithBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must add the returned toolbar to a hierarchy.
    return ViewDataBinding.<ToolbarBlackTransWithBackBinding>inflateInternal(inflater, R.layout.toolbar_black_trans_with_back, null, false, component);
  }

  public static ToolbarBlackTransWithBackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolbarBlackTransWithBackBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id picks the binding class, so the view should be a toolbar_black_trans_with_back
    // root for the cast to hold.
    return (ToolbarBlackTransWithBackBinding)bind(component, view, R.layout.toolbar_black_trans_with_back);
  }
}
