/*
 * Gives typed access to the views of the band sound-setting layout, and the ways to get that
 * access. Callers either inflate the layout with one of the inflate overloads or wrap an already
 * inflated view with bind. Each path ends in the data binding base class, which builds a concrete
 * subclass and hands it the views it found. The overloads without a component argument pass in the
 * process-wide default component, so the short and long forms behave alike. Apart from the view
 * references, which never change after construction, this class holds no state.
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

/**
 * Abstract, so only a subclass that has found the views in an inflated hierarchy can construct it.
 * Screen code depends on this type rather than on that subclass.
 */
public abstract class FragmentBandSoundSettingBinding extends ViewDataBinding {
  /**
   * Every public field is final and set once in the constructor, so a reference read later always
   * points at the same view for the life of the binding.
   */
  @NonNull
  public final SwitchButton beakSwitch;

  @NonNull
  public final TextView fmVersion;

  @NonNull
  public final RelativeLayout fmVersionUpdate;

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

  @NonNull
  public final LinearLayout llActivateServiceContainer;

  @NonNull
  public final LinearLayout llBatteryEntryContainer;

  @NonNull
  public final LinearLayout llFactoryResetContainer;

  @NonNull
  public final LinearLayout llFirmwareContainer;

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
   * Parameters come in the order the fields are declared, not the order the views appear in the
   * layout. A subclass passes them by position, so it must keep this order. Otherwise views of the
   * same type, such as two TextViews, would be swapped with no error.
   */
  protected FragmentBandSoundSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchButton beakSwitch, TextView fmVersion, RelativeLayout fmVersionUpdate,
      ImageView ivBatteryIcon, ImageView ivForwardVoiceMode, ImageView ivModeIcon,
      ImageView ivNameEntryIcon, LinearLayout layoutPlus1, LinearLayout llActivateServiceContainer,
      LinearLayout llBatteryEntryContainer, LinearLayout llFactoryResetContainer,
      LinearLayout llFirmwareContainer, LinearLayout llModeContainer,
      LinearLayout llRegisterProductContainer, LinearLayout llSerialContainer,
      LinearLayout llSetNameContainer, LinearLayout llSetSleepTimerContainer,
      LinearLayout llUserGuideContainer, LinearLayout llVoiceAssistantContainer, ImageView tempIv1,
      TextView tvActiviteService, TextView tvSleepStatus, TextView tvVoiceMode,
      TextView tvVoiceSetting, TextView txBattery, TextView txRegisterProduct,
      TextView txSerialNum, TextView txSubName, TextView txVoiceAssistantStatus) {
    // The base class is set up first because it records the root view and the binding component
    // that later rebinds use.
    super(_bindingComponent, _root, _localFieldCount);
    this.beakSwitch = beakSwitch;
    this.fmVersion = fmVersion;
    this.fmVersionUpdate = fmVersionUpdate;
    this.ivBatteryIcon = ivBatteryIcon;
    this.ivForwardVoiceMode = ivForwardVoiceMode;
    this.ivModeIcon = ivModeIcon;
    this.ivNameEntryIcon = ivNameEntryIcon;
    this.layoutPlus1 = layoutPlus1;
    this.llActivateServiceContainer = llActivateServiceContainer;
    this.llBatteryEntryContainer = llBatteryEntryContainer;
    this.llFactoryResetContainer = llFactoryResetContainer;
    this.llFirmwareContainer = llFirmwareContainer;
    this.llModeContainer = llModeContainer;
    this.llRegisterProductContainer = llRegisterProductContainer;
    this.llSerialContainer = llSerialContainer;
    this.llSetNameContainer = llSetNameContainer;
    this.llSetSleepTimerContainer = llSetSleepTimerContainer;
    this.llUserGuideContainer = llUserGuideContainer;
    this.llVoiceAssistantContainer = llVoiceAssistantContainer;
    this.tempIv1 = tempIv1;
    this.tvActiviteService = tvActiviteService;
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
   * With attachToRoot true, the inflated hierarchy is added to root. With false, root only
   * supplies layout parameters, which suits a fragment whose container adds the view itself.
   */
  @NonNull
  public static FragmentBandSoundSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentBandSoundSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout resource and returns the binding the library creates for it. This
    // layout id is what ties the class to one screen.
    return ViewDataBinding.<FragmentBandSoundSettingBinding>inflateInternal(inflater, R.layout.fragment_band_sound_setting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBandSoundSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentBandSoundSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means no container supplies layout parameters, so the layout's
    // root-level size attributes are not applied until the view is added somewhere.
    return ViewDataBinding.<FragmentBandSoundSettingBinding>inflateInternal(inflater, R.layout.fragment_band_sound_setting, null, false, component);
  }

  public static FragmentBandSoundSettingBinding bind(@NonNull View view) {
    // Uses the default component so a view inflated by other means can still be wrapped.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentBandSoundSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view should be the root of this same layout, because the lookup uses this layout id to
    // choose which binding class to build.
    return (FragmentBandSoundSettingBinding)bind(component, view, R.layout.fragment_band_sound_setting);
  }
}
