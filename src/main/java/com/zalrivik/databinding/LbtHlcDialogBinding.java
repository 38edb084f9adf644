/*
 * Gives typed access to the views of a dialog layout, which are a title, a value label, a seek
 * bar, a submit button and a container, and creates or attaches the binding. Overloads without a
 * component pass DataBindingUtil's default component to the deprecated overloads, which inflate
 * the lbt_hlc_dialog layout through the library. bind wraps a view already inflated from that
 * layout, and the protected constructor stores the views a subclass has located.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public abstract class LbtHlcDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final LinearLayout dialog;

  @NonNull
  public final SeekBar dialogSeekbar;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView dialogValue;

  /**
   * Parameters follow the field names in alphabetical order, so a subclass must pass each located
   * view in the matching position.
   */
  protected LbtHlcDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSubmit, LinearLayout dialog, SeekBar dialogSeekbar, TextView dialogTitle,
      TextView dialogValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.dialog = dialog;
    this.dialogSeekbar = dialogSeekbar;
    this.dialogTitle = dialogTitle;
    this.dialogValue = dialogValue;
  }

  @NonNull
  public static LbtHlcDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LbtHlcDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<LbtHlcDialogBinding>inflateInternal(inflater, R.layout.lbt_hlc_dialog, parent, attachToParent, component);
  }

  @NonNull
  public static LbtHlcDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LbtHlcDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LbtHlcDialogBinding>inflateInternal(inflater, R.layout.lbt_hlc_dialog, null, false, component);
  }

  public static LbtHlcDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LbtHlcDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be this layout's root, both for the library to resolve it to this binding type
    // and for the cast to hold.
    return (LbtHlcDialogBinding)bind(component, view, R.layout.lbt_hlc_dialog);
  }
}
