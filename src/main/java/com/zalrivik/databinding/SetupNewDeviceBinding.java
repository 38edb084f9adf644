/*
 * Exposes the loading views of the setup_new_device layout, a GifView and a message TextView,
 * together with one bindable String variable, message. The static inflate and bind overloads
 * create or attach a binding for R.layout.setup_new_device, using
 * DataBindingUtil.getDefaultComponent() when no component is given. The message is only held in
 * mMessage here. Writing it is left to the subclass's setMessage, which schedules the update of
 * tvLoadingmsg.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.GifView;

public abstract class SetupNewDeviceBinding extends ViewDataBinding {
  @NonNull
  public final GifView dialogProgressbar;

  @NonNull
  public final TextView tvLoadingmsg;

  /**
   * Holds the last value given to setMessage; it may be null, and getMessage returns it unchanged.
   */
  @Bindable
  protected String mMessage;

  protected SetupNewDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GifView dialogProgressbar, TextView tvLoadingmsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogProgressbar = dialogProgressbar;
    this.tvLoadingmsg = tvLoadingmsg;
  }

  @NonNull
  public static SetupNewDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SetupNewDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SetupNewDeviceBinding>inflateInternal(inflater, R.layout.setup_new_device, root, attachToRoot, component);
  }

  @NonNull
  public static SetupNewDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SetupNewDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller adds the root to a hierarchy
    // itself.
    return ViewDataBinding.<SetupNewDeviceBinding>inflateInternal(inflater, R.layout.setup_new_device, null, false, component);
  }

  public static SetupNewDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SetupNewDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding type, so the view should be the root of a setup_new_device
    // layout for the cast to hold.
    return (SetupNewDeviceBinding)bind(component, view, R.layout.setup_new_device);
  }

  /**
   * In SetupNewDeviceBindingImpl this stores the value and schedules a rebind; the text view
   * changes on the next executeBindings, not during this call.
   */
  public abstract void setMessage(@Nullable String message);

  @Nullable
  public String getMessage() {
    return mMessage;
  }
}
