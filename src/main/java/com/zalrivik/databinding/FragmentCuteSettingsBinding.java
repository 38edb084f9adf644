/*
 * Gives typed access to the views of the cute-settings layout, and the ways to get it. Its fields
 * are all those of FragmentBandSoundSettingBinding plus seven more: autoOffLayout,
 * birdTouchModeLayout, hsLedbrightness, ledOffSwitch, llLedContainer, llLedOffContainer and tvLed.
 * The two classes share no parent other than ViewDataBinding, so code that handles both screens
 * must address each type separately. Instances come from inflate or bind, and the overloads
 * without a component pass in the default one before reaching the data binding base class. The
 * view references are final and fixed once the constructor returns.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.R;
import com.zalrivik.v3.widget.HorizontalSpinner;

/**
 * Abstract, so only a subclass that has found these views in an inflated hierarchy can create it.
 * Screen code works through this type.
 */
public abstract class FragmentCuteSettingsBinding extends ViewDataBinding {
  /**
   * Every field is final and set once in the constructor, so reading a field later always gives
   * the same view object.
   */
  @NonNull
  public final LinearLayout autoOffLayout;

  @NonNull
  public final SwitchButton beakSwitch;

  @NonNull
  public final LinearLayout birdTouchModeLayout;

  @NonNull
  public final TextView fmVersion;

  @NonNull
  public final RelativeLayout fmVersionUpdate;

  /**
   * Typed as the app's own HorizontalSpinner, so the view in the layout must be that class for the
   * cast in the subclass to succeed.
   */
  @NonNull
  public final HorizontalSpinner hsLedbrightness;

  @NonNull
  public final ImageView ivBatteryIcon;

  @NonNull
  public final ImageView ivForwardVoiceMode;

  @NonNull
  public final ImageView ivModeIcon;

  @NonNull
  public final ImageView ivNameEntryIcon;

  @NonNull
  public final LinearLayout layoutPlus1;

  /**
   * This is a separate SwitchButton from beakSwitch. Because the two share a type, mixing up their
   * argument positions would compile without error.
   */
  @NonNull
  public final SwitchButton ledOffSwitch;

  @NonNull
  public final LinearLayout llActivateServiceContainer;

  @NonNull
  public final LinearLayout llBatteryEntryContainer;

  @NonNull
  public final LinearLayout llFactoryResetContainer;

  @NonNull
  public final LinearLayout llFirmwareContainer;

  @NonNull
  public final LinearLayout llLedContainer;

  @NonNull
  public final LinearLayout llLedOffContainer;

  @NonNull
  public final LinearLayout llModeContainer;

  @NonNull
  public final LinearLayout llRegisterProductContainer;

  @NonNull
  public final LinearLayout llSerialContainer;

  @NonNull
  public final LinearLayout llSetNameContainer;

  @NonNull
  public final LinearLayout llSetSleepTimerContainer;

  @NonNull
  public final LinearLayout llUserGuideContainer;

  @NonNull
  public final LinearLayout llVoiceAssistantContainer;

  @NonNull
  public final ImageView tempIv1;

  @NonNull
  public final TextView tvActiviteService;

  @NonNull
  public final TextView tvLed;

  @NonNull
  public final TextView tvSleepStatus;

  @NonNull
  public final TextView tvVoiceMode;

  @NonNull
  public final TextView tvVoiceSetting;

  @NonNull
  public final TextView txBattery;

  @NonNull
  public final TextView txRegisterProduct;

  @NonNull
  public final TextView txSerialNum;

  @NonNull
  public final TextView txSubName;

  @NonNull
  public final TextView txVoiceAssistantStatus;

  /**
   * Parameters follow the order of the field declarations, which is alphabetical here, not the
   * order the views appear in the layout. A subclass passes them by position, so adding or
   * renaming a view shifts the order. Views of the same type, such as the two SwitchButtons or the
   * many LinearLayouts, could then be swapped with no error.
   */
  protected FragmentCuteSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout autoOffLayout, SwitchButton beakSwitch, LinearLayout birdTouchModeLayout,
      TextView fmVersion, RelativeLayout fmVersionUpdate, HorizontalSpinner hsLedbrightness,
      ImageView ivBatteryIcon, ImageView ivForwardVoiceMode, ImageView ivModeIcon,
      ImageView ivNameEntryIcon, LinearLayout layoutPlus1, SwitchButton ledOffSwitch,
      LinearLayout llActivateServiceContainer, LinearLayout llBatteryEntryContainer,
      LinearLayout llFactoryResetContainer, LinearLayout llFirmwareContainer,
      LinearLayout llLedContainer, LinearLayout llLedOffContainer, LinearLayout llModeContainer,
      LinearLayout llRegisterProductContainer, LinearLayout llSerialContainer,
      LinearLayout llSetNameContainer, LinearLayout llSetSleepTimerContainer,
      LinearLayout llUserGuideContainer, LinearLayout llVoiceAssistantContainer, ImageView tempIv1,
      TextView tvActiviteService, TextView tvLed, TextView tvSleepStatus, TextView tvVoiceMode,
      TextView tvVoiceSetting, TextView txBattery, TextView txRegisterProduct,
      TextView txSerialNum, TextView txSubName, TextView txVoiceAssistantStatus) {
    // The base class is set up first so the root view and binding component are recorded before
    // any field is used.
    super(_bindingComponent, _root, _localFieldCount);
    this.autoOffLayout = autoOffLayout;
    this.beakSwitch = beakSwitch;
    this.birdTouchModeLayout = birdTouchModeLayout;
    this.fmVersion = fmVersion;
    this.fmVersionUpdate = fmVersionUpdate;
    this.hsLedbrightness = hsLedbrightness;
    this.ivBatteryIcon = ivBatteryIcon;
    this.ivForwardVoiceMode = ivForwardVoiceMode;
    this.ivModeIcon = ivModeIcon;
    this.ivNameEntryIcon = ivNameEntryIcon;
    this.layoutPlus1 = layoutPlus1;
    this.ledOffSwitch = ledOffSwitch;
    this.llActivateServiceContainer = llActivateServiceContainer;
    this.llBatteryEntryContainer = llBatteryEntryContainer;
    this.llFactoryResetContainer = llFactoryResetContainer;
    this.llFirmwareContainer = llFirmwareContainer;
    this.llLedContainer = llLedContainer;
    this.llLedOffContainer = llLedOffContainer;
    this.llModeContainer = llModeContainer;
    this.llRegisterProductContainer = llRegisterProductContainer;
    this.llSerialContainer = llSerialContainer;
    this.llSetNameContainer = llSetNameContainer;
    this.llSetSleepTimerContainer = llSetSleepTimerContainer;
    this.llUserGuideContainer = llUserGuideContainer;
    this.llVoiceAssistantContainer = llVoiceAssistantContainer;
    this.tempIv1 = tempIv1;
    this.tvActiviteService = tvActiviteService;
    this.tvLed = tvLed;
    this.tvSleepStatus = tvSleepStatus;
    this.tvVoiceMode = tvVoiceMode;
    this.tvVoiceSetting = tvVoiceSetting;
    this.txBattery = txBattery;
    this.txRegisterProduct = txRegisterProduct;
    this.txSerialNum = txSerialNum;
    this.txSubName = txSubName;
    this.txVoiceAssistantStatus = txVoiceAssistantStatus;
  }

  /**
   * attachToRoot true adds the inflated hierarchy to root. With false, root only provides layout
   * parameters.
   */
  @NonNull
  public static FragmentCuteSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentCuteSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This layout id is the only link between this class and its screen, so a view from another
    // layout should not be wrapped with it.
    return ViewDataBinding.<FragmentCuteSettingsBinding>inflateInternal(inflater, R.layout.fragment_cute_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCuteSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentCuteSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the layout's root-level size attributes are not applied until a
    // container adds the view.
    return ViewDataBinding.<FragmentCuteSettingsBinding>inflateInternal(inflater, R.layout.fragment_cute_settings, null, false, component);
  }

  public static FragmentCuteSettingsBinding bind(@NonNull View view) {
    // Uses the default component so a view inflated elsewhere can still be wrapped.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentCuteSettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the lookup building the binding class registered for this layout id, so
    // the view should be the root of that same layout.
    return (FragmentCuteSettingsBinding)bind(component, view, R.layout.fragment_cute_settings);
  }
}
