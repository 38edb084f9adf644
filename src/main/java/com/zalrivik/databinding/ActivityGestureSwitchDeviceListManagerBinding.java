/*
 * Holds final references to twenty-three views of
 * R.layout.activity_gesture_switch_device_list_manager. The concrete subclass finds them and
 * passes them in through one long constructor. The static inflate and bind overloads come in
 * pairs: the short one supplies DataBindingUtil.getDefaultComponent() and forwards to the one that
 * takes a component. That one calls ViewDataBinding with this layout id so the library creates the
 * subclass. Callers then read the fields directly; nothing here observes data or changes a view
 * after construction.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.MarqueeTextView;

/**
 * Typed holder for the views of R.layout.activity_gesture_switch_device_list_manager: av1, av2,
 * av3, containerDevice1, containerDevice2, containerDevice3, containerDevice4, deviceManagement,
 * deviceName1, deviceName2, deviceName3, deviceSwitchTitleContainer, selectBtn2, selectBtn3,
 * selected1, selected2, selected3, textDeviceList, textInstruction, textInstructionDetail,
 * tvIsCurrentDevice1, tvIsCurrentDevice2, tvIsCurrentDevice3.
 */
public abstract class ActivityGestureSwitchDeviceListManagerBinding extends ViewDataBinding {

  /**
   * av1 to av3 are AppCompatImageView, while selected1 to selected3 are plain ImageView. The casts
   * in the subclass must keep to these types, or construction fails with a ClassCastException.
   */
  @NonNull
  public final AppCompatImageView av1;

  @NonNull
  public final AppCompatImageView av2;

  @NonNull
  public final AppCompatImageView av3;

  /**
   * There are four containers but only three device names, selection images and current-device
   * labels. Select buttons exist only for 2 and 3. So a number does not pick a matching view in
   * every group.
   */
  @NonNull
  public final RelativeLayout containerDevice1;

  @NonNull
  public final RelativeLayout containerDevice2;

  @NonNull
  public final RelativeLayout containerDevice3;

  @NonNull
  public final RelativeLayout containerDevice4;

  @NonNull
  public final TextView deviceManagement;

  /**
   * deviceName1 to deviceName3 are typed as MarqueeTextView, so the slot mapped to each one must
   * hold that class and not a plain TextView.
   */
  @NonNull
  public final MarqueeTextView deviceName1;

  @NonNull
  public final MarqueeTextView deviceName2;

  @NonNull
  public final MarqueeTextView deviceName3;

  @NonNull
  public final LinearLayout deviceSwitchTitleContainer;

  @NonNull
  public final TextView selectBtn2;

  @NonNull
  public final TextView selectBtn3;

  @NonNull
  public final ImageView selected1;

  @NonNull
  public final ImageView selected2;

  @NonNull
  public final ImageView selected3;

  @NonNull
  public final TextView textDeviceList;

  @NonNull
  public final TextView textInstruction;

  @NonNull
  public final TextView textInstructionDetail;

  @NonNull
  public final TextView tvIsCurrentDevice1;

  @NonNull
  public final TextView tvIsCurrentDevice2;

  @NonNull
  public final TextView tvIsCurrentDevice3;

  /**
   * Parameters follow field name order, and the subclass passes bindings slots 1 to 23 in that
   * same order. Swapping two views of the same type would still compile but would wire the wrong
   * view to a field.
   */
  protected ActivityGestureSwitchDeviceListManagerBinding(Object _bindingComponent, View _root, int
      _localFieldCount, AppCompatImageView av1, AppCompatImageView av2, AppCompatImageView av3,
      RelativeLayout containerDevice1, RelativeLayout containerDevice2, RelativeLayout
      containerDevice3, RelativeLayout containerDevice4, TextView deviceManagement, MarqueeTextView
      deviceName1, MarqueeTextView deviceName2, MarqueeTextView deviceName3, LinearLayout
      deviceSwitchTitleContainer, TextView selectBtn2, TextView selectBtn3, ImageView selected1,
      ImageView selected2, ImageView selected3, TextView textDeviceList, TextView textInstruction,
      TextView textInstructionDetail, TextView tvIsCurrentDevice1, TextView tvIsCurrentDevice2,
      TextView tvIsCurrentDevice3) {
    // The views are stored only after the base class is set up. None of these fields is reassigned
    // later.
    super(_bindingComponent, _root, _localFieldCount);
    this.av1 = av1;
    this.av2 = av2;
    this.av3 = av3;
    this.containerDevice1 = containerDevice1;
    this.containerDevice2 = containerDevice2;
    this.containerDevice3 = containerDevice3;
    this.containerDevice4 = containerDevice4;
    this.deviceManagement = deviceManagement;
    this.deviceName1 = deviceName1;
    this.deviceName2 = deviceName2;
    this.deviceName3 = deviceName3;
    this.deviceSwitchTitleContainer = deviceSwitchTitleContainer;
    this.selectBtn2 = selectBtn2;
    this.selectBtn3 = selectBtn3;
    this.selected1 = selected1;
    this.selected2 = selected2;
    this.selected3 = selected3;
    this.textDeviceList = textDeviceList;
    this.textInstruction = textInstruction;
    this.textInstructionDetail = textInstructionDetail;
    this.tvIsCurrentDevice1 = tvIsCurrentDevice1;
    this.tvIsCurrentDevice2 = tvIsCurrentDevice2;
    this.tvIsCurrentDevice3 = tvIsCurrentDevice3;
  }

  @NonNull
  public static ActivityGestureSwitchDeviceListManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component, so this call and the deprecated overload build the same
    // binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_gesture_switch_device_list_manager, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityGestureSwitchDeviceListManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which concrete binding the library creates. The root is used as parent
    // only when attachToRoot is true; otherwise it only supplies layout parameters.
    return ViewDataBinding.<ActivityGestureSwitchDeviceListManagerBinding>inflateInternal(inflater, R.layout.activity_gesture_switch_device_list_manager, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGestureSwitchDeviceListManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // A detached inflate with the default component; the result still has to be added to a parent
    // by the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_gesture_switch_device_list_manager, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityGestureSwitchDeviceListManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so no parent layout parameters are applied to the root.
    return ViewDataBinding.<ActivityGestureSwitchDeviceListManagerBinding>inflateInternal(inflater, R.layout.activity_gesture_switch_device_list_manager, null, false, component);
  }

  public static ActivityGestureSwitchDeviceListManagerBinding bind(@NonNull View view) {
    // Uses the default component for a view that is already inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityGestureSwitchDeviceListManagerBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout. The cast relies on the library returning the
    // binding for this layout id.
    return (ActivityGestureSwitchDeviceListManagerBinding)bind(component, view, R.layout.activity_gesture_switch_device_list_manager);
  }
}
