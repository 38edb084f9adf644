/*
 * Gives typed access to the five buttons and four text views of the debug_bottom_dialog layout,
 * with no bindable variables. The static inflate and bind factories hand the layout id to
 * ViewDataBinding, and the overloads without a component use DataBindingUtil's default component.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

/**
 * The view fields are final and are set only by the constructor, so the references stay fixed for
 * the life of the binding.
 */
@SuppressWarnings("unchecked")
public abstract class DebugBottomDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonArgCoupling;

  @NonNull
  public final Button buttonArgEnv;

  @NonNull
  public final Button buttonArgMaxAncLevel;

  @NonNull
  public final Button buttonArgStatus;

  @NonNull
  public final Button buttonSend;

  @NonNull
  public final TextView tvArgCoupling;

  @NonNull
  public final TextView tvArgEnv;

  @NonNull
  public final TextView tvArgMaxAncLevel;

  @NonNull
  public final TextView tvArgStatus;

  /**
   * Only stores the view references; the subclass finds the views and passes them in this
   * parameter order.
   */
  protected DebugBottomDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonArgCoupling, Button buttonArgEnv, Button buttonArgMaxAncLevel,
      Button buttonArgStatus, Button buttonSend, TextView tvArgCoupling, TextView tvArgEnv,
      TextView tvArgMaxAncLevel, TextView tvArgStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonArgCoupling = buttonArgCoupling;
    this.buttonArgEnv = buttonArgEnv;
    this.buttonArgMaxAncLevel = buttonArgMaxAncLevel;
    this.buttonArgStatus = buttonArgStatus;
    this.buttonSend = buttonSend;
    this.tvArgCoupling = tvArgCoupling;
    this.tvArgEnv = tvArgEnv;
    this.tvArgMaxAncLevel = tvArgMaxAncLevel;
    this.tvArgStatus = tvArgStatus;
  }

  /**
   * The root gives layout parameters to the inflated tree, and attachToRoot decides whether the
   * tree is also added to that root.
   */
  @NonNull
  public static DebugBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DebugBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths end here; the component argument is passed through to inflateInternal.
    return ViewDataBinding.<DebugBottomDialogBinding>inflateInternal(inflater, R.layout.debug_bottom_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static DebugBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DebugBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add the returned root view
    // to a container.
    return ViewDataBinding.<DebugBottomDialogBinding>inflateInternal(inflater, R.layout.debug_bottom_dialog, null, false, component);
  }

  @NonNull
  public static DebugBottomDialogBinding bind(@NonNull View view) {
    // The single-argument bind delegates to the deprecated overload with the default component, so
    // both bind paths share one cast.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DebugBottomDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view tree that is already inflated; the view must come from debug_bottom_dialog
    // for the cast to succeed.
    return (DebugBottomDialogBinding)bind(component, view, R.layout.debug_bottom_dialog);
  }
}
