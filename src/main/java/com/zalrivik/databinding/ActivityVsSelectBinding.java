/*
 * Gives typed access to the single ListView of activity_vs_select, which the constructor stores in
 * a final field. Each inflate overload ends in ViewDataBinding.inflateInternal for this layout and
 * each bind overload ends in ViewDataBinding.bind, so the library chooses the concrete subclass.
 * When no component is given, DataBindingUtil.getDefaultComponent() is used.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

/**
 * Typed holder for the views of R.layout.activity_vs_select: listView.
 */
public abstract class ActivityVsSelectBinding extends ViewDataBinding {

  /**
   * The list view under id listView, which the subclass takes from slot 1 of its bindings array.
   */
  @NonNull
  public final ListView listView;

  /**
   * Only the subclass calls this, after it has resolved the ListView.
   */
  protected ActivityVsSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
  }

  @NonNull
  public static ActivityVsSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_vs_select, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityVsSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVsSelectBinding>inflateInternal(inflater, R.layout.activity_vs_select, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVsSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached view tree: the parent is null and the view is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_vs_select, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityVsSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityVsSelectBinding>inflateInternal(inflater, R.layout.activity_vs_select, null, false, component);
  }

  public static ActivityVsSelectBinding bind(@NonNull View view) {
    // Wraps an existing root of this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityVsSelectBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityVsSelectBinding)bind(component, view, R.layout.activity_vs_select);
  }
}
