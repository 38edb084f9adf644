/*
 * Typed holder for the two views of activity_test_blades_content, an ImageView named mask and a
 * RecyclerView, with static ways to inflate the layout or bind an existing view. Each overload
 * without a component fills in DataBindingUtil's default and delegates to the deprecated overload
 * with the same shape, which hands the layout id to ViewDataBinding. The protected constructor
 * stores the views that the subclass has located.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.R;

public abstract class ActivityTestBladesContentBinding extends ViewDataBinding {
  public final ImageView mask;

  public final RecyclerView recyclerView;

  /**
   * _localFieldCount is passed straight to ViewDataBinding; the two views are stored as given.
   */
  protected ActivityTestBladesContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView mask, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mask = mask;
    this.recyclerView = recyclerView;
  }

  /**
   * With a root, the root supplies layout parameters, and attachToRoot decides whether the new
   * tree is also added to it.
   */
  @NonNull
  public static ActivityTestBladesContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTestBladesContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTestBladesContentBinding>inflateInternal(inflater, R.layout.activity_test_blades_content, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the caller must add the root view to a
   * container itself.
   */
  @NonNull
  public static ActivityTestBladesContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTestBladesContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTestBladesContentBinding>inflateInternal(inflater, R.layout.activity_test_blades_content, null, false, component);
  }

  /**
   * Binds a view that was already inflated from activity_test_blades_content, using the default
   * component.
   */
  @NonNull
  public static ActivityTestBladesContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTestBladesContentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityTestBladesContentBinding)bind(component, view, R.layout.activity_test_blades_content);
  }
}
