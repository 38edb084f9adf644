/*
 * Declares fixed, typed references to every view of the PSAP mode debug layout, plus the static
 * entry points that produce them. Each inflate overload ends in ViewDataBinding.inflateInternal
 * with R.layout.fragment_device_debug_psap_mode, while bind wraps a view tree that already exists.
 * The overloads without a component argument fill it in from DataBindingUtil.getDefaultComponent.
 * The protected constructor only stores the views it receives, so the subclass that calls it
 * decides which inflated view lands in which field.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.R;

/**
 * Abstract, so callers get an instance only through the inflate and bind methods.
 */
public abstract class FragmentDeviceDebugPsapModeBinding extends ViewDataBinding {
  @NonNull
  public final SwitchButton beamformingSwitch;

  @NonNull
  public final ImageView btnMinusLevel;

  @NonNull
  public final ImageView btnMinusModeIndex;

  @NonNull
  public final ImageView btnMinusNrLevel;

  @NonNull
  public final ImageView btnMinusVolume;

  @NonNull
  public final ImageView btnPlusLevel;

  @NonNull
  public final ImageView btnPlusModeIndex;

  @NonNull
  public final ImageView btnPlusNrLevel;

  @NonNull
  public final ImageView btnPlusVolume;

  /**
   * The three Button fields are plain references; no click handling is attached in this class.
   */
  @NonNull
  public final Button btnPsapModeDinning;

  @NonNull
  public final Button btnPsapModeNormal;

  @NonNull
  public final Button btnPsapModeTraffic;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final LinearLayout llLevel;

  @NonNull
  public final LinearLayout llModeDetail;

  @NonNull
  public final LinearLayout llNrLevel;

  @NonNull
  public final LinearLayout lowCutFilter;

  @NonNull
  public final SwitchButton lowCutFilterLeftSwitch;

  @NonNull
  public final SwitchButton lowCutFilterRightSwitch;

  @NonNull
  public final LinearLayout mfa;

  @NonNull
  public final SwitchButton mfaLeftSwitch;

  @NonNull
  public final SwitchButton mfaRightSwitch;

  @NonNull
  public final SwitchButton nrSwitch;

  /**
   * Each of the four SeekBars shares a name stem with a minus ImageView, a plus ImageView and a
   * value TextView. For example, sliderVolume goes with btnMinusVolume, btnPlusVolume and
   * textViewVolumeVal. This class only holds them; keeping their values in step is left to
   * callers.
   */
  @NonNull
  public final SeekBar sliderLevelIndex;

  @NonNull
  public final SeekBar sliderModeIndex;

  @NonNull
  public final SeekBar sliderNrLevel;

  @NonNull
  public final SeekBar sliderVolume;

  /**
   * The TextViews come in pairs: the plain name is the label, and the Val suffix is the value text
   * for the matching slider.
   */
  @NonNull
  public final TextView textViewLevel;

  @NonNull
  public final TextView textViewLevelVal;

  @NonNull
  public final TextView textViewModeIndex;

  @NonNull
  public final TextView textViewModeIndexVal;

  @NonNull
  public final TextView textViewNrLevel;

  @NonNull
  public final TextView textViewNrLevelVal;

  @NonNull
  public final TextView textViewVolume;

  @NonNull
  public final TextView textViewVolumeVal;

  /**
   * The view parameters arrive in alphabetical field order and are stored one to one.
   * _localFieldCount goes to ViewDataBinding as the number of observable fields to track.
   */
  protected FragmentDeviceDebugPsapModeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SwitchButton beamformingSwitch, ImageView btnMinusLevel,
      ImageView btnMinusModeIndex, ImageView btnMinusNrLevel, ImageView btnMinusVolume,
      ImageView btnPlusLevel, ImageView btnPlusModeIndex, ImageView btnPlusNrLevel,
      ImageView btnPlusVolume, Button btnPsapModeDinning, Button btnPsapModeNormal,
      Button btnPsapModeTraffic, LinearLayout llButtons, LinearLayout llLevel,
      LinearLayout llModeDetail, LinearLayout llNrLevel, LinearLayout lowCutFilter,
      SwitchButton lowCutFilterLeftSwitch, SwitchButton lowCutFilterRightSwitch, LinearLayout mfa,
      SwitchButton mfaLeftSwitch, SwitchButton mfaRightSwitch, SwitchButton nrSwitch,
      SeekBar sliderLevelIndex, SeekBar sliderModeIndex, SeekBar sliderNrLevel, SeekBar sliderVolume,
      TextView textViewLevel, TextView textViewLevelVal, TextView textViewModeIndex,
      TextView textViewModeIndexVal, TextView textViewNrLevel, TextView textViewNrLevelVal,
      TextView textViewVolume, TextView textViewVolumeVal) {
    // The superclass must be constructed first. The assignments after it only copy references,
    // with no checks.
    super(_bindingComponent, _root, _localFieldCount);
    this.beamformingSwitch = beamformingSwitch;
    this.btnMinusLevel = btnMinusLevel;
    this.btnMinusModeIndex = btnMinusModeIndex;
    this.btnMinusNrLevel = btnMinusNrLevel;
    this.btnMinusVolume = btnMinusVolume;
    this.btnPlusLevel = btnPlusLevel;
    this.btnPlusModeIndex = btnPlusModeIndex;
    this.btnPlusNrLevel = btnPlusNrLevel;
    this.btnPlusVolume = btnPlusVolume;
    this.btnPsapModeDinning = btnPsapModeDinning;
    this.btnPsapModeNormal = btnPsapModeNormal;
    this.btnPsapModeTraffic = btnPsapModeTraffic;
    this.llButtons = llButtons;
    this.llLevel = llLevel;
    this.llModeDetail = llModeDetail;
    this.llNrLevel = llNrLevel;
    this.lowCutFilter = lowCutFilter;
    this.lowCutFilterLeftSwitch = lowCutFilterLeftSwitch;
    this.lowCutFilterRightSwitch = lowCutFilterRightSwitch;
    this.mfa = mfa;
    this.mfaLeftSwitch = mfaLeftSwitch;
    this.mfaRightSwitch = mfaRightSwitch;
    this.nrSwitch = nrSwitch;
    this.sliderLevelIndex = sliderLevelIndex;
    this.sliderModeIndex = sliderModeIndex;
    this.sliderNrLevel = sliderNrLevel;
    this.sliderVolume = sliderVolume;
    this.textViewLevel = textViewLevel;
    this.textViewLevelVal = textViewLevelVal;
    this.textViewModeIndex = textViewModeIndex;
    this.textViewModeIndexVal = textViewModeIndexVal;
    this.textViewNrLevel = textViewNrLevel;
    this.textViewNrLevelVal = textViewNrLevelVal;
    this.textViewVolume = textViewVolume;
    this.textViewVolumeVal = textViewVolumeVal;
  }

  /**
   * The default component is whatever was registered with DataBindingUtil, and is null when none
   * was set.
   */
  @NonNull
  public static FragmentDeviceDebugPsapModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the new hierarchy is added to root. With false, root only supplies
   * layout parameters. A null root means neither.
   */
  @Deprecated
  @NonNull
  public static FragmentDeviceDebugPsapModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDeviceDebugPsapModeBinding>inflateInternal(inflater, R.layout.fragment_device_debug_psap_mode, root, attachToRoot, component);
  }

  /**
   * Produces a detached hierarchy, the same as calling the four-argument form with a null root and
   * false.
   */
  @NonNull
  public static FragmentDeviceDebugPsapModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeviceDebugPsapModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false here means the inflated views have no parent and no layout parameters
    // from one.
    return ViewDataBinding.<FragmentDeviceDebugPsapModeBinding>inflateInternal(inflater, R.layout.fragment_device_debug_psap_mode, null, false, component);
  }

  /**
   * Binds a view tree that is already inflated instead of creating a new one.
   */
  public static FragmentDeviceDebugPsapModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeviceDebugPsapModeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view was inflated from fragment_device_debug_psap_mode. The shared bind
    // chooses the binding class by that layout id.
    return (FragmentDeviceDebugPsapModeBinding)bind(component, view, R.layout.fragment_device_debug_psap_mode);
  }
}
