/*
 * Typed holder for the views of activity_test_gaia_v3_firmware: a get button and a set button,
 * three edit fields and one text view. Instances come from the static inflate methods or from bind
 * on an existing view. Each shorter overload fills in DataBindingUtil's default component and
 * delegates to the deprecated overload, which gives the layout id to ViewDataBinding.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public abstract class ActivityTestGaiaV3FirmwareBinding extends ViewDataBinding {
  public final Button buttonGet;

  public final Button buttonSet;

  public final EditText editTextCommandIDGet;

  public final EditText editTextCommandIDSet;

  public final EditText editTextCommondValueSet;

  public final TextView textView8;

  /**
   * Stores each view in its same-named field. Three EditTexts and two Buttons share types, so
   * swapping them at the call site would compile and attach the wrong views.
   */
  protected ActivityTestGaiaV3FirmwareBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonGet, Button buttonSet, EditText editTextCommandIDGet,
      EditText editTextCommandIDSet, EditText editTextCommondValueSet, TextView textView8) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonGet = buttonGet;
    this.buttonSet = buttonSet;
    this.editTextCommandIDGet = editTextCommandIDGet;
    this.editTextCommandIDSet = editTextCommandIDSet;
    this.editTextCommondValueSet = editTextCommondValueSet;
    this.textView8 = textView8;
  }

  /**
   * With a root, the root supplies layout parameters; attachToRoot decides whether the new tree is
   * also added to it.
   */
  @NonNull
  public static ActivityTestGaiaV3FirmwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTestGaiaV3FirmwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTestGaiaV3FirmwareBinding>inflateInternal(inflater, R.layout.activity_test_gaia_v3_firmware, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and false; the returned root is detached until the caller adds it to a
   * container.
   */
  @NonNull
  public static ActivityTestGaiaV3FirmwareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTestGaiaV3FirmwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTestGaiaV3FirmwareBinding>inflateInternal(inflater, R.layout.activity_test_gaia_v3_firmware, null, false, component);
  }

  /**
   * Binds a view already inflated from activity_test_gaia_v3_firmware, using the default
   * component.
   */
  @NonNull
  public static ActivityTestGaiaV3FirmwareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTestGaiaV3FirmwareBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityTestGaiaV3FirmwareBinding)bind(component, view, R.layout.activity_test_gaia_v3_firmware);
  }
}
