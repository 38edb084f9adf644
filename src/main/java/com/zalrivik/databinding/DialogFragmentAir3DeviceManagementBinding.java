/*
 * Holds typed references to the nineteen views of the dialog_fragment_air3_device_management
 * layout, and offers static factories that either inflate that layout or attach to a view already
 * inflated from it. Every inflate and bind overload ends up in ViewDataBinding. ViewDataBinding
 * creates the concrete binding, which passes the views it locates up through the protected
 * constructor. The fields are final, so they are set once and never change. Overloads without a
 * component argument fill in DataBindingUtil's default component before delegating. Callers reach
 * the views through these fields instead of calling findViewById.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.R;
import com.zalrivik.v3.widget.BaseSimpleDraweeView;

public abstract class DialogFragmentAir3DeviceManagementBinding extends ViewDataBinding {
  @NonNull
  public final TextView batteryTitle;

  @NonNull
  public final BaseSimpleDraweeView caseImage;

  @NonNull
  public final LinearLayout caseLayout;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final LinearLayout deviceListLayout;

  @NonNull
  public final TextView deviceListTitle;

  @NonNull
  public final TextView dialogName;

  @NonNull
  public final ImageView ivCase;

  @NonNull
  public final ImageView ivLeftPower;

  @NonNull
  public final ImageView ivRightPower;

  @NonNull
  public final LinearLayout leftEarLayout;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final TextView tvCase;

  @NonNull
  public final TextView tvLeftPower;

  @NonNull
  public final TextView tvRightPower;

  /**
   * The subclass passes its views in exactly this parameter order. Adding, removing or reordering
   * a parameter must be matched there, or a view lands in the wrong field. _localFieldCount sizes
   * the base class's table of observed local fields.
   */
  protected DialogFragmentAir3DeviceManagementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView batteryTitle, BaseSimpleDraweeView caseImage,
      LinearLayout caseLayout, ImageView closeDialog, LinearLayout deviceListLayout,
      TextView deviceListTitle, TextView dialogName, ImageView ivCase, ImageView ivLeftPower,
      ImageView ivRightPower, LinearLayout leftEarLayout, ImageView leftImage,
      LinearLayout leftLayout, ProgressBar loading, RecyclerView recyclerView,
      ImageView rightImage, TextView tvCase, TextView tvLeftPower, TextView tvRightPower) {
    super(_bindingComponent, _root, _localFieldCount);
    this.batteryTitle = batteryTitle;
    this.caseImage = caseImage;
    this.caseLayout = caseLayout;
    this.closeDialog = closeDialog;
    this.deviceListLayout = deviceListLayout;
    this.deviceListTitle = deviceListTitle;
    this.dialogName = dialogName;
    this.ivCase = ivCase;
    this.ivLeftPower = ivLeftPower;
    this.ivRightPower = ivRightPower;
    this.leftEarLayout = leftEarLayout;
    this.leftImage = leftImage;
    this.leftLayout = leftLayout;
    this.loading = loading;
    this.recyclerView = recyclerView;
    this.rightImage = rightImage;
    this.tvCase = tvCase;
    this.tvLeftPower = tvLeftPower;
    this.tvRightPower = tvRightPower;
  }

  /**
   * Uses DataBindingUtil's default component. When attachToRoot is true the new tree is added to
   * root; otherwise root only supplies layout parameters, and may be null.
   */
  @NonNull
  public static DialogFragmentAir3DeviceManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentAir3DeviceManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed dialog_fragment_air3_device_management resource and passes component on
    // to the binding that ViewDataBinding creates for it.
    return ViewDataBinding.<DialogFragmentAir3DeviceManagementBinding>inflateInternal(inflater, R.layout.dialog_fragment_air3_device_management, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFragmentAir3DeviceManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so no layout parameters come from one and the view is not attached. The
    // caller adds getRoot() to a parent itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentAir3DeviceManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogFragmentAir3DeviceManagementBinding>inflateInternal(inflater, R.layout.dialog_fragment_air3_device_management, null, false, component);
  }

  /**
   * For a view that already came from this layout, with the default component.
   */
  public static DialogFragmentAir3DeviceManagementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFragmentAir3DeviceManagementBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns the general ViewDataBinding type, so the result is cast to this class.
    return (DialogFragmentAir3DeviceManagementBinding)bind(component, view, R.layout.dialog_fragment_air3_device_management);
  }
}
