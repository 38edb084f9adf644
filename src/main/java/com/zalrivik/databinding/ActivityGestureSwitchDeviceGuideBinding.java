/*
 * Gives callers final references to a layout's GifView and TextView, with three ways to get them:
 * inflate into an optional parent, inflate detached, or bind a view that is already inflated. Each
 * short overload adds DataBindingUtil.getDefaultComponent() and forwards to the overload that
 * takes a component. That overload calls into ViewDataBinding with
 * R.layout.activity_gesture_switch_device_guide, so the library creates the concrete subclass. The
 * subclass finds the views and hands them to the protected constructor.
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
import com.zalrivik.v3.widget.GifView;

/**
 * Typed holder for the views of R.layout.activity_gesture_switch_device_guide: gifview, textDes1.
 */
public abstract class ActivityGestureSwitchDeviceGuideBinding extends ViewDataBinding {

  @NonNull
  public final GifView gifview;

  @NonNull
  public final TextView textDes1;

  /**
   * The subclass has already found the views before this runs. _localFieldCount is the number of
   * observable slots the base class reserves, and the shown subclass passes zero.
   */
  protected ActivityGestureSwitchDeviceGuideBinding(Object _bindingComponent, View _root, int
      _localFieldCount, GifView gifview, TextView textDes1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gifview = gifview;
    this.textDes1 = textDes1;
  }

  @NonNull
  public static ActivityGestureSwitchDeviceGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component, so this call and the deprecated overload below build the
    // same binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_gesture_switch_device_guide, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityGestureSwitchDeviceGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which concrete binding the library builds. The root becomes the parent
    // only when attachToRoot is true; otherwise it only supplies layout parameters.
    return ViewDataBinding.<ActivityGestureSwitchDeviceGuideBinding>inflateInternal(inflater, R.layout.activity_gesture_switch_device_guide, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGestureSwitchDeviceGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_gesture_switch_device_guide, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityGestureSwitchDeviceGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the result is detached and gets no layout parameters from
    // a parent.
    return ViewDataBinding.<ActivityGestureSwitchDeviceGuideBinding>inflateInternal(inflater, R.layout.activity_gesture_switch_device_guide, null, false, component);
  }

  public static ActivityGestureSwitchDeviceGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityGestureSwitchDeviceGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from this layout. The cast relies on the library returning
    // the binding for that same layout id.
    return (ActivityGestureSwitchDeviceGuideBinding)bind(component, view, R.layout.activity_gesture_switch_device_guide);
  }
}
