/*
 * Binds dialog_fragment_4_float_view to twelve typed view fields: linear and relative layouts,
 * four TextViews and a RealtimeBlurView from an external blur widget library. The static inflate
 * and bind overloads go through ViewDataBinding with this layout id and return a
 * DialogFragment4FloatViewBindingImpl, whose constructor supplies each field from the array that
 * mapBindings fills. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), so every path reaches the same two ViewDataBinding entry
 * points.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mmin18.widget.RealtimeBlurView;
import com.zalrivik.R;

public abstract class DialogFragment4FloatViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addItemView;

  @NonNull
  public final LinearLayout bottomMenu;

  /**
   * Root of the layout; the Impl takes it from bindings[0].
   */
  @NonNull
  public final LinearLayout floatMask;

  @NonNull
  public final RelativeLayout layoutDelete;

  @NonNull
  public final LinearLayout layoutGroup;

  /**
   * An AppCompat LinearLayoutCompat rather than the platform LinearLayout used by the other linear
   * containers, so code that casts or replaces it must use this class.
   */
  @NonNull
  public final LinearLayoutCompat layoutGroupAddDevice;

  @NonNull
  public final RelativeLayout maskBg;

  /**
   * Blur view from the external library; its field type ties this binding to that library's class.
   */
  @NonNull
  public final RealtimeBlurView realTimeBlurView;

  @NonNull
  public final TextView selectGroupTitle;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDeleteDevice;

  @NonNull
  public final TextView tvLeaveGroup;

  /**
   * Each argument is stored unchanged; the Impl passes its views in this exact order, so swapping
   * two parameters of the same type would silently swap the fields.
   */
  protected DialogFragment4FloatViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout addItemView, LinearLayout bottomMenu,
      LinearLayout floatMask, RelativeLayout layoutDelete, LinearLayout layoutGroup,
      LinearLayoutCompat layoutGroupAddDevice, RelativeLayout maskBg,
      RealtimeBlurView realTimeBlurView, TextView selectGroupTitle, TextView tvCancel,
      TextView tvDeleteDevice, TextView tvLeaveGroup) {
    // The Impl passes 0 for _localFieldCount, because nothing in this layout is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.addItemView = addItemView;
    this.bottomMenu = bottomMenu;
    this.floatMask = floatMask;
    this.layoutDelete = layoutDelete;
    this.layoutGroup = layoutGroup;
    this.layoutGroupAddDevice = layoutGroupAddDevice;
    this.maskBg = maskBg;
    this.realTimeBlurView = realTimeBlurView;
    this.selectGroupTitle = selectGroupTitle;
    this.tvCancel = tvCancel;
    this.tvDeleteDevice = tvDeleteDevice;
    this.tvLeaveGroup = tvLeaveGroup;
  }

  @NonNull
  public static DialogFragment4FloatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless the app set one with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DialogFragment4FloatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root; false uses root only for layout parameters, as in
    // LayoutInflater.
    return ViewDataBinding.<DialogFragment4FloatViewBinding>inflateInternal(inflater, R.layout.dialog_fragment_4_float_view, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFragment4FloatViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DialogFragment4FloatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach leave the view detached and without parent layout parameters.
    return ViewDataBinding.<DialogFragment4FloatViewBinding>inflateInternal(inflater, R.layout.dialog_fragment_4_float_view, null, false, component);
  }

  @NonNull
  public static DialogFragment4FloatViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DialogFragment4FloatViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view is expected to be the root of dialog_fragment_4_float_view; the returned binding is
    // cast to this type.
    return (DialogFragment4FloatViewBinding)bind(component, view, R.layout.dialog_fragment_4_float_view);
  }
}
