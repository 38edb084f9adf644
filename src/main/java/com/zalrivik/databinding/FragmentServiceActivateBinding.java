/*
 * Exposes the views of the service activation layout as public final fields, including the
 * toolbar's own binding, and offers static factories that either inflate that layout or wrap a
 * view already inflated from it. The overloads without a component pass DataBindingUtil's default
 * to their component-taking siblings, which hand the layout id to ViewDataBinding so the returned
 * object is typed as this class.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

/**
 * Typed holder for the views of R.layout.fragment_service_activate: btnCancel,
 * btnGotoActiviteService, ivPreminiprogram, toolbar, tvPreminiprogramDescription.
 */
public abstract class FragmentServiceActivateBinding extends ViewDataBinding {

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnGotoActiviteService;

  @NonNull
  public final ImageView ivPreminiprogram;

  /**
   * Holds the included toolbar's binding rather than its root view, so its views are reached as
   * toolbar.tvBarTitle and so on.
   */
  @NonNull
  public final ToolbarBlackWithBackBirdBinding toolbar;

  @NonNull
  public final TextView tvPreminiprogramDescription;

  /**
   * Only subclasses construct this; the local field count tells the parent how many observable
   * slots to keep, and each view argument is stored unchanged.
   */
  protected FragmentServiceActivateBinding(Object _bindingComponent, View _root, int
      _localFieldCount, TextView btnCancel, TextView btnGotoActiviteService, ImageView
      ivPreminiprogram, ToolbarBlackWithBackBirdBinding toolbar, TextView
      tvPreminiprogramDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnGotoActiviteService = btnGotoActiviteService;
    this.ivPreminiprogram = ivPreminiprogram;
    this.toolbar = toolbar;
    this.tvPreminiprogramDescription = tvPreminiprogramDescription;
  }

  /**
   * With attachToRoot true the inflated root is added to root; with false, root only supplies
   * layout params for it.
   */
  @NonNull
  public static FragmentServiceActivateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_service_activate, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentServiceActivateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentServiceActivateBinding>inflateInternal(inflater, R.layout.fragment_service_activate, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout params from the XML are
   * not applied until the caller adds it to a container.
   */
  @NonNull
  public static FragmentServiceActivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_service_activate, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentServiceActivateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentServiceActivateBinding>inflateInternal(inflater, R.layout.fragment_service_activate, null, false, component);
  }

  /**
   * Builds a binding for the root view of an already inflated fragment_service_activate without
   * inflating it again.
   */
  public static FragmentServiceActivateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentServiceActivateBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentServiceActivateBinding)bind(component, view, R.layout.fragment_service_activate);
  }
}
