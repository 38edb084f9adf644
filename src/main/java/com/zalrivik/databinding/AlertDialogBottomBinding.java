/*
 * Exposes the four TextViews of alert_dialog_bottom as final fields that the constructor sets
 * once. The inflate overloads funnel into ViewDataBinding.inflateInternal with this layout id and
 * the bind overloads into ViewDataBinding.bind, so the library builds the concrete subclass that
 * resolves the views. Overloads without a component supply DataBindingUtil.getDefaultComponent().
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

/**
 * Typed holder for the views of R.layout.alert_dialog_bottom: alertButtonNo, alertButtonYes,
 * tvAlertDes, tvAlertTitle.
 */
public abstract class AlertDialogBottomBinding extends ViewDataBinding {

  /**
   * The field names are the ids in camel case: alert_button_no becomes alertButtonNo and
   * tv_alert_des becomes tvAlertDes.
   */
  @NonNull
  public final TextView alertButtonNo;

  @NonNull
  public final TextView alertButtonYes;

  @NonNull
  public final TextView tvAlertDes;

  @NonNull
  public final TextView tvAlertTitle;

  /**
   * All four parameters share the type TextView, so passing them in the wrong order compiles but
   * binds each field to the wrong view.
   */
  protected AlertDialogBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView alertButtonNo, TextView alertButtonYes, TextView tvAlertDes, TextView tvAlertTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertButtonNo = alertButtonNo;
    this.alertButtonYes = alertButtonYes;
    this.tvAlertDes = tvAlertDes;
    this.tvAlertTitle = tvAlertTitle;
  }

  @NonNull
  public static AlertDialogBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Resolves the default component, then defers to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.alert_dialog_bottom, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static AlertDialogBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AlertDialogBottomBinding>inflateInternal(inflater, R.layout.alert_dialog_bottom, root, attachToRoot, component);
  }

  @NonNull
  public static AlertDialogBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.alert_dialog_bottom, null, false, component)
   */
  @NonNull
  @Deprecated
  public static AlertDialogBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so layout_ attributes on the root element are not applied against
    // any container.
    return ViewDataBinding.<AlertDialogBottomBinding>inflateInternal(inflater, R.layout.alert_dialog_bottom, null, false, component);
  }

  public static AlertDialogBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static AlertDialogBottomBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library creating the binding registered under
    // R.layout.alert_dialog_bottom.
    return (AlertDialogBottomBinding)bind(component, view, R.layout.alert_dialog_bottom);
  }
}
