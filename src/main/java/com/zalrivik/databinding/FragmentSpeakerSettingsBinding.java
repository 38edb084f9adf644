/*
 * Binds the views of the layout R.layout.fragment_speaker_settings to typed, final fields so
 * callers can reach each one without doing their own lookups. Callers normally use one of the two
 * inflate methods, which inflate the layout and hand its root to bind; bind can also be called
 * directly on a view tree that was inflated elsewhere. bind looks up each required ID beneath the
 * root in a fixed order and throws at the first one it cannot find. Otherwise it passes the found
 * views to the private constructor, which stores them. getRoot then returns the ScrollView at the
 * top of the layout for the caller to place on screen.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.R;
import com.zalrivik.v3.widget.CircularContinuousDotSeekBarSetting;
import com.zalrivik.v3.widget.HorizontalSpinner;

/**
 * Implements ViewBinding so code written against that interface can get the root through getRoot.
 * Instances come only from bind, since the constructor is private. Every field is final, so a
 * binding keeps pointing at the same view objects for its whole life, and inflating the layout
 * again needs a new binding.
 */
public final class FragmentSpeakerSettingsBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed through getRoot. It is the exact object bind
   * was given, cast to ScrollView, and every public field's view was found by searching from it.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * View found under R.id.air_battery_entry. Each public field is named from its ID: underscores
   * are dropped and the letter after each one is capitalised, so air_battery_entry becomes
   * airBatteryEntry. IDs already in camel case, such as fmVersion, keep their spelling. The
   * fields, the constructor parameters and the lookups in bind all follow one order, which makes
   * it easier to check that an added view appears in all three places.
   */
  @NonNull
  public final LinearLayout airBatteryEntry;

  /**
   * A TextView, unlike the LinearLayout fields around it. The view under the battery ID must be a
   * TextView or a subclass, or bind throws ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final TextView battery;

  @NonNull
  public final LinearLayout batteryEntry;

  @NonNull
  public final ImageView batteryIcon;

  @NonNull
  public final LinearLayout brightness;

  @NonNull
  public final LinearLayout brightnessPercent;

  /**
   * Holds the TextView under bt_product_name. Any text it shows is set by callers through this
   * field, not by the binding.
   */
  @NonNull
  public final TextView btProductName;

  @NonNull
  public final LinearLayout doNotDisturbContainer;

  @NonNull
  public final TextView doNotDisturbStatus;

  @NonNull
  public final LinearLayout earsensorModeContainer;

  /**
   * The ID firmwareLayout is already in camel case, so the field name matches it exactly and no
   * underscore conversion applies.
   */
  @NonNull
  public final LinearLayout firmwareLayout;

  @NonNull
  public final TextView fmVersion;

  /**
   * The only RelativeLayout field, so callers cannot use LinearLayout-only methods such as
   * setOrientation on it the way they can on firmwareLayout. Changing its tag in the layout means
   * changing this type, the constructor parameter and the local variable in bind together.
   */
  @NonNull
  public final RelativeLayout fmVersionUpdate;

  @NonNull
  public final LinearLayout headlightModeContainer;

  /**
   * Typed as HorizontalSpinner from com.zalrivik.v3.widget rather than as a platform widget, so
   * the view under hs_ledbrightness must be that class or a subclass of it.
   */
  @NonNull
  public final HorizontalSpinner hsLedbrightness;

  @NonNull
  public final LinearLayout irLearning;

  @NonNull
  public final ImageView ivForwardRoomMode;

  @NonNull
  public final ImageView ivForwardVoiceMode;

  @NonNull
  public final ImageView ivForwardwhite;

  @NonNull
  public final ImageView ivSleeptimerclockinlist;

  /**
   * A TextView under key_press_tv, separate from the setKeyPress container further down; each is
   * bound under its own ID.
   */
  @NonNull
  public final TextView keyPressTv;

  @NonNull
  public final LinearLayout layoutActivateService;

  @NonNull
  public final LinearLayout layoutAptxMode;

  @NonNull
  public final LinearLayout layoutButtonCustom;

  @NonNull
  public final LinearLayout layoutDoubleClickDefine;

  @NonNull
  public final LinearLayout layoutFactoryReset;

  @NonNull
  public final LinearLayout layoutPairAnother;

  @NonNull
  public final LinearLayout layoutRegisterProduct;

  @NonNull
  public final LinearLayout layoutSettingModeProduct;

  @NonNull
  public final LinearLayout layoutUseInfoProduct;

  @NonNull
  public final LinearLayout layoutUserGuide;

  @NonNull
  public final LinearLayout layoutVoiceAssistant;

  /**
   * led is a TextView, while ledOffContainer is a LinearLayout and ledOffSwitch is a SwitchButton.
   * The three are looked up independently, so if any one ID is removed from the layout, bind fails
   * even though the other two are still present.
   */
  @NonNull
  public final TextView led;

  @NonNull
  public final LinearLayout ledOffContainer;

  /**
   * SwitchButton comes from the com.kyleduo.switchbutton library, and so does the type of every
   * field whose name starts with sb. Code that reads or sets the checked state therefore goes
   * through that library's class, not a platform switch.
   */
  @NonNull
  public final SwitchButton ledOffSwitch;

  @NonNull
  public final LinearLayout llSwitchButtonSportDetect;

  @NonNull
  public final LinearLayout llWearStatus;

  /**
   * Despite its name, localText holds a LinearLayout, not a TextView, so it has no setText and any
   * text must be placed in a child view.
   */
  @NonNull
  public final LinearLayout localText;

  @NonNull
  public final LinearLayout lockContainer;

  @NonNull
  public final LinearLayout maxVolumeContainer;

  @NonNull
  public final LinearLayout modeContainer;

  /**
   * modeContainerSame is a separate LinearLayout under mode_container_same, not another reference
   * to modeContainer, so showing or hiding one leaves the other unchanged.
   */
  @NonNull
  public final LinearLayout modeContainerSame;

  @NonNull
  public final ImageView modeIcon1;

  @NonNull
  public final ImageView modeIcon2;

  @NonNull
  public final ImageView nameEntryIcon;

  @NonNull
  public final TextView poweroffTextview;

  @NonNull
  public final LinearLayout privateModeContainer;

  @NonNull
  public final ImageView questionIcon;

  @NonNull
  public final TextView registerproductTextview;

  @NonNull
  public final LinearLayout roomContainer;

  @NonNull
  public final ImageView roomIcon;

  @NonNull
  public final TextView roomMode;

  /**
   * roomModeSame is a separate TextView under room_mode_same, not an alias for roomMode, so
   * setting text on one leaves the other as it was.
   */
  @NonNull
  public final TextView roomModeSame;

  @NonNull
  public final TextView roomSetting;

  @NonNull
  public final SwitchButton sbConfigModeForFactory;

  @NonNull
  public final SwitchButton sbDoubleClickFunc;

  @NonNull
  public final SwitchButton sbHightlightMode;

  @NonNull
  public final SwitchButton sbLock;

  @NonNull
  public final SwitchButton sbPrivateMode;

  @NonNull
  public final SwitchButton sbRemind;

  @NonNull
  public final SwitchButton sbSensorMode;

  @NonNull
  public final SwitchButton sbSoundField;

  @NonNull
  public final SwitchButton sbSwitchButtonSportDetect;

  @NonNull
  public final SwitchButton sbTalkthroughEnable;

  @NonNull
  public final SwitchButton sbTwsPlus;

  @NonNull
  public final SwitchButton sbWear;

  /**
   * Platform SeekBar views, unlike sleepSeekBar. Their ranges and progress values are set in the
   * layout or by callers, never here.
   */
  @NonNull
  public final SeekBar seekbarEarmonitorDelay;

  @NonNull
  public final SeekBar seekbarEarmonitorTxvolume;

  @NonNull
  public final SeekBar seekbarVolume;

  @NonNull
  public final LinearLayout serialLayout;

  /**
   * Each field from setAlarm through setVolume holds a LinearLayout, not a setter. Callers use
   * them as views, for example to attach listeners or change visibility.
   */
  @NonNull
  public final LinearLayout setAlarm;

  @NonNull
  public final LinearLayout setBtProduct;

  @NonNull
  public final LinearLayout setColor;

  /**
   * setEarmonitorDelay, seekbarEarmonitorDelay and txEarmonitorDelay are three distinct views
   * bound under three IDs. Relating the seek bar's value to the text is left to callers.
   */
  @NonNull
  public final LinearLayout setEarmonitorDelay;

  @NonNull
  public final LinearLayout setEarmonitorTxvolume;

  @NonNull
  public final LinearLayout setKeyPress;

  @NonNull
  public final LinearLayout setName;

  @NonNull
  public final LinearLayout setPoweroff;

  @NonNull
  public final LinearLayout setStandby;

  @NonNull
  public final LinearLayout setVolume;

  @NonNull
  public final TextView settingModeTextview;

  /**
   * Typed as CircularContinuousDotSeekBarSetting from com.zalrivik.v3.widget, not as SeekBar, so
   * callers see only the methods that class exposes.
   */
  @NonNull
  public final CircularContinuousDotSeekBarSetting sleepSeekBar;

  @NonNull
  public final TextView sleepStatus;

  @NonNull
  public final LinearLayout sleepTimer;

  @NonNull
  public final LinearLayout soundFieldContainer;

  @NonNull
  public final TextView standbyTextview;

  @NonNull
  public final TextView subColorView;

  @NonNull
  public final TextView subNameView;

  @NonNull
  public final TextView subUserView;

  @NonNull
  public final TextView subVoiceView;

  @NonNull
  public final LinearLayout talkthroughEnableEntry;

  /**
   * The ID textserialNum is mixed case and is kept exactly as written, so the field name matches
   * it with no conversion.
   */
  @NonNull
  public final TextView textserialNum;

  @NonNull
  public final TextView tvAirBattery;

  @NonNull
  public final TextView tvAptxMode;

  @NonNull
  public final TextView tvFirmwareLastOtaStatus;

  @NonNull
  public final TextView tvSleepTimerSettingType;

  @NonNull
  public final TextView tvWearStatus;

  @NonNull
  public final LinearLayout twsPlusEntry;

  @NonNull
  public final TextView txEarmonitorDelay;

  @NonNull
  public final TextView txvolumeDb;

  /**
   * Long IDs follow the same naming rule: typecplus_factory_config_mode_container yields
   * typecplusFactoryConfigModeContainer. Only the letter after each underscore is capitalised, so
   * the run typecplus stays lower case.
   */
  @NonNull
  public final LinearLayout typecplusFactoryConfigModeContainer;

  @NonNull
  public final LinearLayout typecplusMultifuncbuttonDoubleClickContainer;

  @NonNull
  public final TextView voiceMode;

  @NonNull
  public final LinearLayout voicePromptContainer;

  @NonNull
  public final TextView voiceSetting;

  @NonNull
  public final LinearLayout wearEntry;

  @NonNull
  public final LinearLayout wearRemind;

  /**
   * wifi and wifiEntry are distinct LinearLayouts found under wifi and wifi_entry, and both must
   * exist for bind to succeed.
   */
  @NonNull
  public final LinearLayout wifi;

  @NonNull
  public final LinearLayout wifiEntry;

  @NonNull
  public final TextView wifiName;

  @NonNull
  public final TextView wifiStrength;

  /**
   * The last field; the constructor's final parameter and the last lookup in bind correspond to
   * it.
   */
  @NonNull
  public final ImageView wifiStrengthIcon;

  /**
   * Only bind calls this, passing views it has already checked for null, so the constructor does
   * no checks of its own. Many parameters share a type, including many LinearLayout ones, so
   * passing two of them in swapped positions still compiles but binds each field to the other's
   * view. The argument list in bind must follow this parameter order exactly.
   */
  private FragmentSpeakerSettingsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout airBatteryEntry, @NonNull TextView battery,
      @NonNull LinearLayout batteryEntry, @NonNull ImageView batteryIcon,
      @NonNull LinearLayout brightness, @NonNull LinearLayout brightnessPercent,
      @NonNull TextView btProductName, @NonNull LinearLayout doNotDisturbContainer,
      @NonNull TextView doNotDisturbStatus, @NonNull LinearLayout earsensorModeContainer,
      @NonNull LinearLayout firmwareLayout, @NonNull TextView fmVersion,
      @NonNull RelativeLayout fmVersionUpdate, @NonNull LinearLayout headlightModeContainer,
      @NonNull HorizontalSpinner hsLedbrightness, @NonNull LinearLayout irLearning,
      @NonNull ImageView ivForwardRoomMode, @NonNull ImageView ivForwardVoiceMode,
      @NonNull ImageView ivForwardwhite, @NonNull ImageView ivSleeptimerclockinlist,
      @NonNull TextView keyPressTv, @NonNull LinearLayout layoutActivateService,
      @NonNull LinearLayout layoutAptxMode, @NonNull LinearLayout layoutButtonCustom,
      @NonNull LinearLayout layoutDoubleClickDefine, @NonNull LinearLayout layoutFactoryReset,
      @NonNull LinearLayout layoutPairAnother, @NonNull LinearLayout layoutRegisterProduct,
      @NonNull LinearLayout layoutSettingModeProduct, @NonNull LinearLayout layoutUseInfoProduct,
      @NonNull LinearLayout layoutUserGuide, @NonNull LinearLayout layoutVoiceAssistant,
      @NonNull TextView led, @NonNull LinearLayout ledOffContainer,
      @NonNull SwitchButton ledOffSwitch, @NonNull LinearLayout llSwitchButtonSportDetect,
      @NonNull LinearLayout llWearStatus, @NonNull LinearLayout localText,
      @NonNull LinearLayout lockContainer, @NonNull LinearLayout maxVolumeContainer,
      @NonNull LinearLayout modeContainer, @NonNull LinearLayout modeContainerSame,
      @NonNull ImageView modeIcon1, @NonNull ImageView modeIcon2, @NonNull ImageView nameEntryIcon,
      @NonNull TextView poweroffTextview, @NonNull LinearLayout privateModeContainer,
      @NonNull ImageView questionIcon, @NonNull TextView registerproductTextview,
      @NonNull LinearLayout roomContainer, @NonNull ImageView roomIcon,
      @NonNull TextView roomMode, @NonNull TextView roomModeSame, @NonNull TextView roomSetting,
      @NonNull SwitchButton sbConfigModeForFactory, @NonNull SwitchButton sbDoubleClickFunc,
      @NonNull SwitchButton sbHightlightMode, @NonNull SwitchButton sbLock,
      @NonNull SwitchButton sbPrivateMode, @NonNull SwitchButton sbRemind,
      @NonNull SwitchButton sbSensorMode, @NonNull SwitchButton sbSoundField,
      @NonNull SwitchButton sbSwitchButtonSportDetect,
      @NonNull SwitchButton sbTalkthroughEnable, @NonNull SwitchButton sbTwsPlus,
      @NonNull SwitchButton sbWear, @NonNull SeekBar seekbarEarmonitorDelay,
      @NonNull SeekBar seekbarEarmonitorTxvolume, @NonNull SeekBar seekbarVolume,
      @NonNull LinearLayout serialLayout, @NonNull LinearLayout setAlarm,
      @NonNull LinearLayout setBtProduct, @NonNull LinearLayout setColor,
      @NonNull LinearLayout setEarmonitorDelay, @NonNull LinearLayout setEarmonitorTxvolume,
      @NonNull LinearLayout setKeyPress, @NonNull LinearLayout setName,
      @NonNull LinearLayout setPoweroff, @NonNull LinearLayout setStandby,
      @NonNull LinearLayout setVolume, @NonNull TextView settingModeTextview,
      @NonNull CircularContinuousDotSeekBarSetting sleepSeekBar, @NonNull TextView sleepStatus,
      @NonNull LinearLayout sleepTimer, @NonNull LinearLayout soundFieldContainer,
      @NonNull TextView standbyTextview, @NonNull TextView subColorView,
      @NonNull TextView subNameView, @NonNull TextView subUserView, @NonNull TextView subVoiceView,
      @NonNull LinearLayout talkthroughEnableEntry, @NonNull TextView textserialNum,
      @NonNull TextView tvAirBattery, @NonNull TextView tvAptxMode,
      @NonNull TextView tvFirmwareLastOtaStatus, @NonNull TextView tvSleepTimerSettingType,
      @NonNull TextView tvWearStatus, @NonNull LinearLayout twsPlusEntry,
      @NonNull TextView txEarmonitorDelay, @NonNull TextView txvolumeDb,
      @NonNull LinearLayout typecplusFactoryConfigModeContainer,
      @NonNull LinearLayout typecplusMultifuncbuttonDoubleClickContainer,
      @NonNull TextView voiceMode, @NonNull LinearLayout voicePromptContainer,
      @NonNull TextView voiceSetting, @NonNull LinearLayout wearEntry,
      @NonNull LinearLayout wearRemind, @NonNull LinearLayout wifi,
      @NonNull LinearLayout wifiEntry, @NonNull TextView wifiName,
      @NonNull TextView wifiStrength, @NonNull ImageView wifiStrengthIcon) {
    // Plain reference assignments with no copying. The binding shares these view objects with the
    // view tree, so a change made through a field shows up in the hierarchy that getRoot returns.
    this.rootView = rootView;
    this.airBatteryEntry = airBatteryEntry;
    this.battery = battery;
    this.batteryEntry = batteryEntry;
    this.batteryIcon = batteryIcon;
    this.brightness = brightness;
    this.brightnessPercent = brightnessPercent;
    this.btProductName = btProductName;
    this.doNotDisturbContainer = doNotDisturbContainer;
    this.doNotDisturbStatus = doNotDisturbStatus;
    this.earsensorModeContainer = earsensorModeContainer;
    this.firmwareLayout = firmwareLayout;
    this.fmVersion = fmVersion;
    this.fmVersionUpdate = fmVersionUpdate;
    this.headlightModeContainer = headlightModeContainer;
    this.hsLedbrightness = hsLedbrightness;
    this.irLearning = irLearning;
    this.ivForwardRoomMode = ivForwardRoomMode;
    this.ivForwardVoiceMode = ivForwardVoiceMode;
    this.ivForwardwhite = ivForwardwhite;
    this.ivSleeptimerclockinlist = ivSleeptimerclockinlist;
    this.keyPressTv = keyPressTv;
    this.layoutActivateService = layoutActivateService;
    this.layoutAptxMode = layoutAptxMode;
    this.layoutButtonCustom = layoutButtonCustom;
    this.layoutDoubleClickDefine = layoutDoubleClickDefine;
    this.layoutFactoryReset = layoutFactoryReset;
    this.layoutPairAnother = layoutPairAnother;
    this.layoutRegisterProduct = layoutRegisterProduct;
    this.layoutSettingModeProduct = layoutSettingModeProduct;
    this.layoutUseInfoProduct = layoutUseInfoProduct;
    this.layoutUserGuide = layoutUserGuide;
    this.layoutVoiceAssistant = layoutVoiceAssistant;
    this.led = led;
    this.ledOffContainer = ledOffContainer;
    this.ledOffSwitch = ledOffSwitch;
    this.llSwitchButtonSportDetect = llSwitchButtonSportDetect;
    this.llWearStatus = llWearStatus;
    this.localText = localText;
    this.lockContainer = lockContainer;
    this.maxVolumeContainer = maxVolumeContainer;
    this.modeContainer = modeContainer;
    this.modeContainerSame = modeContainerSame;
    this.modeIcon1 = modeIcon1;
    this.modeIcon2 = modeIcon2;
    this.nameEntryIcon = nameEntryIcon;
    this.poweroffTextview = poweroffTextview;
    this.privateModeContainer = privateModeContainer;
    this.questionIcon = questionIcon;
    this.registerproductTextview = registerproductTextview;
    this.roomContainer = roomContainer;
    this.roomIcon = roomIcon;
    this.roomMode = roomMode;
    this.roomModeSame = roomModeSame;
    this.roomSetting = roomSetting;
    this.sbConfigModeForFactory = sbConfigModeForFactory;
    this.sbDoubleClickFunc = sbDoubleClickFunc;
    this.sbHightlightMode = sbHightlightMode;
    this.sbLock = sbLock;
    this.sbPrivateMode = sbPrivateMode;
    this.sbRemind = sbRemind;
    this.sbSensorMode = sbSensorMode;
    this.sbSoundField = sbSoundField;
    this.sbSwitchButtonSportDetect = sbSwitchButtonSportDetect;
    this.sbTalkthroughEnable = sbTalkthroughEnable;
    this.sbTwsPlus = sbTwsPlus;
    this.sbWear = sbWear;
    this.seekbarEarmonitorDelay = seekbarEarmonitorDelay;
    this.seekbarEarmonitorTxvolume = seekbarEarmonitorTxvolume;
    this.seekbarVolume = seekbarVolume;
    this.serialLayout = serialLayout;
    this.setAlarm = setAlarm;
    this.setBtProduct = setBtProduct;
    this.setColor = setColor;
    this.setEarmonitorDelay = setEarmonitorDelay;
    this.setEarmonitorTxvolume = setEarmonitorTxvolume;
    this.setKeyPress = setKeyPress;
    this.setName = setName;
    this.setPoweroff = setPoweroff;
    this.setStandby = setStandby;
    this.setVolume = setVolume;
    this.settingModeTextview = settingModeTextview;
    this.sleepSeekBar = sleepSeekBar;
    this.sleepStatus = sleepStatus;
    this.sleepTimer = sleepTimer;
    this.soundFieldContainer = soundFieldContainer;
    this.standbyTextview = standbyTextview;
    this.subColorView = subColorView;
    this.subNameView = subNameView;
    this.subUserView = subUserView;
    this.subVoiceView = subVoiceView;
    this.talkthroughEnableEntry = talkthroughEnableEntry;
    this.textserialNum = textserialNum;
    this.tvAirBattery = tvAirBattery;
    this.tvAptxMode = tvAptxMode;
    this.tvFirmwareLastOtaStatus = tvFirmwareLastOtaStatus;
    this.tvSleepTimerSettingType = tvSleepTimerSettingType;
    this.tvWearStatus = tvWearStatus;
    this.twsPlusEntry = twsPlusEntry;
    this.txEarmonitorDelay = txEarmonitorDelay;
    this.txvolumeDb = txvolumeDb;
    this.typecplusFactoryConfigModeContainer = typecplusFactoryConfigModeContainer;
    this.typecplusMultifuncbuttonDoubleClickContainer = typecplusMultifuncbuttonDoubleClickContainer;
    this.voiceMode = voiceMode;
    this.voicePromptContainer = voicePromptContainer;
    this.voiceSetting = voiceSetting;
    this.wearEntry = wearEntry;
    this.wearRemind = wearRemind;
    this.wifi = wifi;
    this.wifiEntry = wifiEntry;
    this.wifiName = wifiName;
    this.wifiStrength = wifiStrength;
    this.wifiStrengthIcon = wifiStrengthIcon;
  }

  /**
   * Returns the root as a ScrollView, narrowing the View return type of ViewBinding.getRoot so
   * callers can use scroll methods without a cast. Every call returns the same object.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Use this when no parent is known; it behaves exactly like inflate(inflater, null, false). With
   * a null parent, LayoutInflater builds no LayoutParams for the root, so the root's layout_
   * attributes in the XML are not applied until some container adds it.
   */
  @NonNull
  public static FragmentSpeakerSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. When attachToParent is true, the parent must be non-null
   * because addView is called on it directly; in that case a null parent throws
   * NullPointerException before bind runs.
   */
  @NonNull
  public static FragmentSpeakerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as attachToRoot, even when the caller asked to attach. With true,
    // LayoutInflater would return the parent instead of the layout's root, and bind would then
    // search from and cast the wrong view. With false and a non-null parent, the inflater still
    // uses the parent to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_speaker_settings, parent, false);
    // Attaching is done here by hand so that root stays the layout's own top view. addView puts it
    // after the parent's existing children and keeps the LayoutParams built during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view is reported only after the root has already
    // been added to the parent. A caller that catches that exception is left with the root
    // attached.
    return bind(root);
  }

  /**
   * Builds a binding over a view tree that already exists. rootView must be a ScrollView and must
   * have, within its tree, a view of the matching class for each ID looked up below; none of them
   * is optional. At the first ID with no view it throws NullPointerException, while a view of the
   * wrong class gives ClassCastException instead.
   */
  @NonNull
  public static FragmentSpeakerSettingsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID for the error below.
    int id;
    // A labelled block stands in for a helper method per view. Each failed check breaks out to the
    // code after the block, while a full run ends in the return inside it, so the throw below runs
    // only on failure.
    missingId: {
      // id is reassigned before every findViewById so that, whichever check breaks out, it names
      // the view just looked up. For example, if air_battery_entry is present but battery is
      // absent, id is R.id.battery when the second check breaks out.
      id = R.id.air_battery_entry;
      // findViewById is generic, and its result is cast to LinearLayout on assignment. A view of
      // another class under this ID throws ClassCastException here instead of being treated as
      // missing.
      LinearLayout airBatteryEntry = rootView.findViewById(id);
      // Null means no view with this ID exists in the tree. The lookups after it are skipped, so
      // only the first missing ID is reported even when several are absent.
      if (airBatteryEntry == null) {
        break missingId;
      }

      id = R.id.battery;
      TextView battery = rootView.findViewById(id);
      if (battery == null) {
        break missingId;
      }

      id = R.id.battery_entry;
      LinearLayout batteryEntry = rootView.findViewById(id);
      if (batteryEntry == null) {
        break missingId;
      }

      id = R.id.battery_icon;
      ImageView batteryIcon = rootView.findViewById(id);
      if (batteryIcon == null) {
        break missingId;
      }

      id = R.id.brightness;
      LinearLayout brightness = rootView.findViewById(id);
      if (brightness == null) {
        break missingId;
      }

      id = R.id.brightness_percent;
      LinearLayout brightnessPercent = rootView.findViewById(id);
      if (brightnessPercent == null) {
        break missingId;
      }

      id = R.id.bt_product_name;
      TextView btProductName = rootView.findViewById(id);
      if (btProductName == null) {
        break missingId;
      }

      id = R.id.do_not_disturb_container;
      LinearLayout doNotDisturbContainer = rootView.findViewById(id);
      if (doNotDisturbContainer == null) {
        break missingId;
      }

      id = R.id.do_not_disturb_status;
      TextView doNotDisturbStatus = rootView.findViewById(id);
      if (doNotDisturbStatus == null) {
        break missingId;
      }

      id = R.id.earsensor_mode_container;
      LinearLayout earsensorModeContainer = rootView.findViewById(id);
      if (earsensorModeContainer == null) {
        break missingId;
      }

      id = R.id.firmwareLayout;
      LinearLayout firmwareLayout = rootView.findViewById(id);
      if (firmwareLayout == null) {
        break missingId;
      }

      id = R.id.fmVersion;
      TextView fmVersion = rootView.findViewById(id);
      if (fmVersion == null) {
        break missingId;
      }

      // Assigned to RelativeLayout, unlike the LinearLayout containers before it, so the cast
      // fails if the layout changes this view to another container type.
      id = R.id.fmVersionUpdate;
      RelativeLayout fmVersionUpdate = rootView.findViewById(id);
      if (fmVersionUpdate == null) {
        break missingId;
      }

      id = R.id.headlight_mode_container;
      LinearLayout headlightModeContainer = rootView.findViewById(id);
      if (headlightModeContainer == null) {
        break missingId;
      }

      // Looks up the custom HorizontalSpinner. Inflation must already have created an instance of
      // that class from the layout for this assignment to succeed.
      id = R.id.hs_ledbrightness;
      HorizontalSpinner hsLedbrightness = rootView.findViewById(id);
      if (hsLedbrightness == null) {
        break missingId;
      }

      id = R.id.ir_learning;
      LinearLayout irLearning = rootView.findViewById(id);
      if (irLearning == null) {
        break missingId;
      }

      id = R.id.ivForwardRoomMode;
      ImageView ivForwardRoomMode = rootView.findViewById(id);
      if (ivForwardRoomMode == null) {
        break missingId;
      }

      id = R.id.iv_forward_voice_mode;
      ImageView ivForwardVoiceMode = rootView.findViewById(id);
      if (ivForwardVoiceMode == null) {
        break missingId;
      }

      id = R.id.iv_forwardwhite;
      ImageView ivForwardwhite = rootView.findViewById(id);
      if (ivForwardwhite == null) {
        break missingId;
      }

      id = R.id.iv_sleeptimerclockinlist;
      ImageView ivSleeptimerclockinlist = rootView.findViewById(id);
      if (ivSleeptimerclockinlist == null) {
        break missingId;
      }

      id = R.id.key_press_tv;
      TextView keyPressTv = rootView.findViewById(id);
      if (keyPressTv == null) {
        break missingId;
      }

      id = R.id.layout_activate_service;
      LinearLayout layoutActivateService = rootView.findViewById(id);
      if (layoutActivateService == null) {
        break missingId;
      }

      id = R.id.layout_aptx_mode;
      LinearLayout layoutAptxMode = rootView.findViewById(id);
      if (layoutAptxMode == null) {
        break missingId;
      }

      id = R.id.layout_button_custom;
      LinearLayout layoutButtonCustom = rootView.findViewById(id);
      if (layoutButtonCustom == null) {
        break missingId;
      }

      id = R.id.layout_double_click_define;
      LinearLayout layoutDoubleClickDefine = rootView.findViewById(id);
      if (layoutDoubleClickDefine == null) {
        break missingId;
      }

      id = R.id.layout_factoryReset;
      LinearLayout layoutFactoryReset = rootView.findViewById(id);
      if (layoutFactoryReset == null) {
        break missingId;
      }

      id = R.id.layout_pair_another;
      LinearLayout layoutPairAnother = rootView.findViewById(id);
      if (layoutPairAnother == null) {
        break missingId;
      }

      id = R.id.layout_register_product;
      LinearLayout layoutRegisterProduct = rootView.findViewById(id);
      if (layoutRegisterProduct == null) {
        break missingId;
      }

      id = R.id.layout_setting_mode_product;
      LinearLayout layoutSettingModeProduct = rootView.findViewById(id);
      if (layoutSettingModeProduct == null) {
        break missingId;
      }

      id = R.id.layout_useInfo_product;
      LinearLayout layoutUseInfoProduct = rootView.findViewById(id);
      if (layoutUseInfoProduct == null) {
        break missingId;
      }

      id = R.id.layout_user_guide;
      LinearLayout layoutUserGuide = rootView.findViewById(id);
      if (layoutUserGuide == null) {
        break missingId;
      }

      id = R.id.layout_voice_assistant;
      LinearLayout layoutVoiceAssistant = rootView.findViewById(id);
      if (layoutVoiceAssistant == null) {
        break missingId;
      }

      id = R.id.led;
      TextView led = rootView.findViewById(id);
      if (led == null) {
        break missingId;
      }

      id = R.id.led_off_container;
      LinearLayout ledOffContainer = rootView.findViewById(id);
      if (ledOffContainer == null) {
        break missingId;
      }

      // A SwitchButton lookup with the same null check as the others. A platform Switch under this
      // ID would fail the cast rather than be skipped.
      id = R.id.led_off_switch;
      SwitchButton ledOffSwitch = rootView.findViewById(id);
      if (ledOffSwitch == null) {
        break missingId;
      }

      id = R.id.ll_switch_button_sport_detect;
      LinearLayout llSwitchButtonSportDetect = rootView.findViewById(id);
      if (llSwitchButtonSportDetect == null) {
        break missingId;
      }

      id = R.id.ll_wear_status;
      LinearLayout llWearStatus = rootView.findViewById(id);
      if (llWearStatus == null) {
        break missingId;
      }

      id = R.id.local_text;
      LinearLayout localText = rootView.findViewById(id);
      if (localText == null) {
        break missingId;
      }

      id = R.id.lock_container;
      LinearLayout lockContainer = rootView.findViewById(id);
      if (lockContainer == null) {
        break missingId;
      }

      id = R.id.max_volume_container;
      LinearLayout maxVolumeContainer = rootView.findViewById(id);
      if (maxVolumeContainer == null) {
        break missingId;
      }

      id = R.id.mode_container;
      LinearLayout modeContainer = rootView.findViewById(id);
      if (modeContainer == null) {
        break missingId;
      }

      id = R.id.mode_container_same;
      LinearLayout modeContainerSame = rootView.findViewById(id);
      if (modeContainerSame == null) {
        break missingId;
      }

      id = R.id.mode_icon1;
      ImageView modeIcon1 = rootView.findViewById(id);
      if (modeIcon1 == null) {
        break missingId;
      }

      id = R.id.mode_icon2;
      ImageView modeIcon2 = rootView.findViewById(id);
      if (modeIcon2 == null) {
        break missingId;
      }

      id = R.id.name_entry_icon;
      ImageView nameEntryIcon = rootView.findViewById(id);
      if (nameEntryIcon == null) {
        break missingId;
      }

      id = R.id.poweroff_textview;
      TextView poweroffTextview = rootView.findViewById(id);
      if (poweroffTextview == null) {
        break missingId;
      }

      id = R.id.private_mode_container;
      LinearLayout privateModeContainer = rootView.findViewById(id);
      if (privateModeContainer == null) {
        break missingId;
      }

      id = R.id.question_icon;
      ImageView questionIcon = rootView.findViewById(id);
      if (questionIcon == null) {
        break missingId;
      }

      id = R.id.registerproduct_textview;
      TextView registerproductTextview = rootView.findViewById(id);
      if (registerproductTextview == null) {
        break missingId;
      }

      id = R.id.room_container;
      LinearLayout roomContainer = rootView.findViewById(id);
      if (roomContainer == null) {
        break missingId;
      }

      id = R.id.room_icon;
      ImageView roomIcon = rootView.findViewById(id);
      if (roomIcon == null) {
        break missingId;
      }

      id = R.id.room_mode;
      TextView roomMode = rootView.findViewById(id);
      if (roomMode == null) {
        break missingId;
      }

      id = R.id.room_mode_same;
      TextView roomModeSame = rootView.findViewById(id);
      if (roomModeSame == null) {
        break missingId;
      }

      id = R.id.room_setting;
      TextView roomSetting = rootView.findViewById(id);
      if (roomSetting == null) {
        break missingId;
      }

      id = R.id.sb_config_mode_for_factory;
      SwitchButton sbConfigModeForFactory = rootView.findViewById(id);
      if (sbConfigModeForFactory == null) {
        break missingId;
      }

      id = R.id.sb_double_click_func;
      SwitchButton sbDoubleClickFunc = rootView.findViewById(id);
      if (sbDoubleClickFunc == null) {
        break missingId;
      }

      id = R.id.sb_hightlight_mode;
      SwitchButton sbHightlightMode = rootView.findViewById(id);
      if (sbHightlightMode == null) {
        break missingId;
      }

      id = R.id.sb_lock;
      SwitchButton sbLock = rootView.findViewById(id);
      if (sbLock == null) {
        break missingId;
      }

      id = R.id.sb_private_mode;
      SwitchButton sbPrivateMode = rootView.findViewById(id);
      if (sbPrivateMode == null) {
        break missingId;
      }

      id = R.id.sb_remind;
      SwitchButton sbRemind = rootView.findViewById(id);
      if (sbRemind == null) {
        break missingId;
      }

      id = R.id.sb_sensor_mode;
      SwitchButton sbSensorMode = rootView.findViewById(id);
      if (sbSensorMode == null) {
        break missingId;
      }

      id = R.id.sb_sound_field;
      SwitchButton sbSoundField = rootView.findViewById(id);
      if (sbSoundField == null) {
        break missingId;
      }

      id = R.id.sb_switch_button_sport_detect;
      SwitchButton sbSwitchButtonSportDetect = rootView.findViewById(id);
      if (sbSwitchButtonSportDetect == null) {
        break missingId;
      }

      id = R.id.sb_talkthrough_enable;
      SwitchButton sbTalkthroughEnable = rootView.findViewById(id);
      if (sbTalkthroughEnable == null) {
        break missingId;
      }

      id = R.id.sb_tws_plus;
      SwitchButton sbTwsPlus = rootView.findViewById(id);
      if (sbTwsPlus == null) {
        break missingId;
      }

      id = R.id.sb_wear;
      SwitchButton sbWear = rootView.findViewById(id);
      if (sbWear == null) {
        break missingId;
      }

      id = R.id.seekbar_earmonitor_delay;
      SeekBar seekbarEarmonitorDelay = rootView.findViewById(id);
      if (seekbarEarmonitorDelay == null) {
        break missingId;
      }

      id = R.id.seekbar_earmonitor_txvolume;
      SeekBar seekbarEarmonitorTxvolume = rootView.findViewById(id);
      if (seekbarEarmonitorTxvolume == null) {
        break missingId;
      }

      id = R.id.seekbar_volume;
      SeekBar seekbarVolume = rootView.findViewById(id);
      if (seekbarVolume == null) {
        break missingId;
      }

      id = R.id.serialLayout;
      LinearLayout serialLayout = rootView.findViewById(id);
      if (serialLayout == null) {
        break missingId;
      }

      id = R.id.set_alarm;
      LinearLayout setAlarm = rootView.findViewById(id);
      if (setAlarm == null) {
        break missingId;
      }

      id = R.id.set_bt_product;
      LinearLayout setBtProduct = rootView.findViewById(id);
      if (setBtProduct == null) {
        break missingId;
      }

      id = R.id.set_color;
      LinearLayout setColor = rootView.findViewById(id);
      if (setColor == null) {
        break missingId;
      }

      id = R.id.set_earmonitor_delay;
      LinearLayout setEarmonitorDelay = rootView.findViewById(id);
      if (setEarmonitorDelay == null) {
        break missingId;
      }

      id = R.id.set_earmonitor_txvolume;
      LinearLayout setEarmonitorTxvolume = rootView.findViewById(id);
      if (setEarmonitorTxvolume == null) {
        break missingId;
      }

      id = R.id.set_key_press;
      LinearLayout setKeyPress = rootView.findViewById(id);
      if (setKeyPress == null) {
        break missingId;
      }

      id = R.id.set_name;
      LinearLayout setName = rootView.findViewById(id);
      if (setName == null) {
        break missingId;
      }

      id = R.id.set_poweroff;
      LinearLayout setPoweroff = rootView.findViewById(id);
      if (setPoweroff == null) {
        break missingId;
      }

      id = R.id.set_standby;
      LinearLayout setStandby = rootView.findViewById(id);
      if (setStandby == null) {
        break missingId;
      }

      id = R.id.set_volume;
      LinearLayout setVolume = rootView.findViewById(id);
      if (setVolume == null) {
        break missingId;
      }

      id = R.id.setting_mode_textview;
      TextView settingModeTextview = rootView.findViewById(id);
      if (settingModeTextview == null) {
        break missingId;
      }

      // The cast here is to CircularContinuousDotSeekBarSetting, so the view under sleep_seek_bar
      // must be that class or a subclass.
      id = R.id.sleep_seek_bar;
      CircularContinuousDotSeekBarSetting sleepSeekBar = rootView.findViewById(id);
      if (sleepSeekBar == null) {
        break missingId;
      }

      id = R.id.sleep_status;
      TextView sleepStatus = rootView.findViewById(id);
      if (sleepStatus == null) {
        break missingId;
      }

      id = R.id.sleep_timer;
      LinearLayout sleepTimer = rootView.findViewById(id);
      if (sleepTimer == null) {
        break missingId;
      }

      id = R.id.sound_field_container;
      LinearLayout soundFieldContainer = rootView.findViewById(id);
      if (soundFieldContainer == null) {
        break missingId;
      }

      id = R.id.standby_textview;
      TextView standbyTextview = rootView.findViewById(id);
      if (standbyTextview == null) {
        break missingId;
      }

      id = R.id.subColorView;
      TextView subColorView = rootView.findViewById(id);
      if (subColorView == null) {
        break missingId;
      }

      id = R.id.subNameView;
      TextView subNameView = rootView.findViewById(id);
      if (subNameView == null) {
        break missingId;
      }

      id = R.id.subUserView;
      TextView subUserView = rootView.findViewById(id);
      if (subUserView == null) {
        break missingId;
      }

      id = R.id.subVoiceView;
      TextView subVoiceView = rootView.findViewById(id);
      if (subVoiceView == null) {
        break missingId;
      }

      id = R.id.talkthrough_enable_entry;
      LinearLayout talkthroughEnableEntry = rootView.findViewById(id);
      if (talkthroughEnableEntry == null) {
        break missingId;
      }

      id = R.id.textserialNum;
      TextView textserialNum = rootView.findViewById(id);
      if (textserialNum == null) {
        break missingId;
      }

      id = R.id.tvAirBattery;
      TextView tvAirBattery = rootView.findViewById(id);
      if (tvAirBattery == null) {
        break missingId;
      }

      id = R.id.tvAptxMode;
      TextView tvAptxMode = rootView.findViewById(id);
      if (tvAptxMode == null) {
        break missingId;
      }

      id = R.id.tv_firmware_last_ota_status;
      TextView tvFirmwareLastOtaStatus = rootView.findViewById(id);
      if (tvFirmwareLastOtaStatus == null) {
        break missingId;
      }

      id = R.id.tv_sleep_timer_setting_type;
      TextView tvSleepTimerSettingType = rootView.findViewById(id);
      if (tvSleepTimerSettingType == null) {
        break missingId;
      }

      id = R.id.tv_wear_status;
      TextView tvWearStatus = rootView.findViewById(id);
      if (tvWearStatus == null) {
        break missingId;
      }

      id = R.id.tws_plus_entry;
      LinearLayout twsPlusEntry = rootView.findViewById(id);
      if (twsPlusEntry == null) {
        break missingId;
      }

      id = R.id.tx_earmonitor_delay;
      TextView txEarmonitorDelay = rootView.findViewById(id);
      if (txEarmonitorDelay == null) {
        break missingId;
      }

      id = R.id.txvolume_db;
      TextView txvolumeDb = rootView.findViewById(id);
      if (txvolumeDb == null) {
        break missingId;
      }

      id = R.id.typecplus_factory_config_mode_container;
      LinearLayout typecplusFactoryConfigModeContainer = rootView.findViewById(id);
      if (typecplusFactoryConfigModeContainer == null) {
        break missingId;
      }

      id = R.id.typecplus_multifuncbutton_double_click_container;
      LinearLayout typecplusMultifuncbuttonDoubleClickContainer = rootView.findViewById(id);
      if (typecplusMultifuncbuttonDoubleClickContainer == null) {
        break missingId;
      }

      id = R.id.voice_mode;
      TextView voiceMode = rootView.findViewById(id);
      if (voiceMode == null) {
        break missingId;
      }

      id = R.id.voice_prompt_container;
      LinearLayout voicePromptContainer = rootView.findViewById(id);
      if (voicePromptContainer == null) {
        break missingId;
      }

      id = R.id.voice_setting;
      TextView voiceSetting = rootView.findViewById(id);
      if (voiceSetting == null) {
        break missingId;
      }

      id = R.id.wear_entry;
      LinearLayout wearEntry = rootView.findViewById(id);
      if (wearEntry == null) {
        break missingId;
      }

      id = R.id.wear_remind;
      LinearLayout wearRemind = rootView.findViewById(id);
      if (wearRemind == null) {
        break missingId;
      }

      id = R.id.wifi;
      LinearLayout wifi = rootView.findViewById(id);
      if (wifi == null) {
        break missingId;
      }

      id = R.id.wifi_entry;
      LinearLayout wifiEntry = rootView.findViewById(id);
      if (wifiEntry == null) {
        break missingId;
      }

      id = R.id.wifi_name;
      TextView wifiName = rootView.findViewById(id);
      if (wifiName == null) {
        break missingId;
      }

      id = R.id.wifi_strength;
      TextView wifiStrength = rootView.findViewById(id);
      if (wifiStrength == null) {
        break missingId;
      }

      // The last lookup. Getting past this check means every ID was found, and the return below is
      // the only way to leave the block without throwing.
      id = R.id.wifi_strength_icon;
      ImageView wifiStrengthIcon = rootView.findViewById(id);
      if (wifiStrengthIcon == null) {
        break missingId;
      }

      // The cast to ScrollView happens only after all lookups succeed. A root of another class
      // that has every ID therefore throws ClassCastException here, while a root missing an ID
      // fails earlier with NullPointerException. Arguments are passed by position in the
      // constructor's parameter order.
      return new FragmentSpeakerSettingsBinding((ScrollView) rootView, airBatteryEntry, battery,
          batteryEntry, batteryIcon, brightness, brightnessPercent, btProductName,
          doNotDisturbContainer, doNotDisturbStatus, earsensorModeContainer, firmwareLayout,
          fmVersion, fmVersionUpdate, headlightModeContainer, hsLedbrightness, irLearning,
          ivForwardRoomMode, ivForwardVoiceMode, ivForwardwhite, ivSleeptimerclockinlist,
          keyPressTv, layoutActivateService, layoutAptxMode, layoutButtonCustom,
          layoutDoubleClickDefine, layoutFactoryReset, layoutPairAnother, layoutRegisterProduct,
          layoutSettingModeProduct, layoutUseInfoProduct, layoutUserGuide, layoutVoiceAssistant,
          led, ledOffContainer, ledOffSwitch, llSwitchButtonSportDetect, llWearStatus, localText,
          lockContainer, maxVolumeContainer, modeContainer, modeContainerSame, modeIcon1, modeIcon2,
          nameEntryIcon, poweroffTextview, privateModeContainer, questionIcon,
          registerproductTextview, roomContainer, roomIcon, roomMode, roomModeSame, roomSetting,
          sbConfigModeForFactory, sbDoubleClickFunc, sbHightlightMode, sbLock, sbPrivateMode,
          sbRemind, sbSensorMode, sbSoundField, sbSwitchButtonSportDetect, sbTalkthroughEnable,
          sbTwsPlus, sbWear, seekbarEarmonitorDelay, seekbarEarmonitorTxvolume, seekbarVolume,
          serialLayout, setAlarm, setBtProduct, setColor, setEarmonitorDelay, setEarmonitorTxvolume,
          setKeyPress, setName, setPoweroff, setStandby, setVolume, settingModeTextview,
          sleepSeekBar, sleepStatus, sleepTimer, soundFieldContainer, standbyTextview, subColorView,
          subNameView, subUserView, subVoiceView, talkthroughEnableEntry, textserialNum,
          tvAirBattery, tvAptxMode, tvFirmwareLastOtaStatus, tvSleepTimerSettingType, tvWearStatus,
          twsPlusEntry, txEarmonitorDelay, txvolumeDb, typecplusFactoryConfigModeContainer,
          typecplusMultifuncbuttonDoubleClickContainer, voiceMode, voicePromptContainer,
          voiceSetting, wearEntry, wearRemind, wifi, wifiEntry, wifiName, wifiStrength,
          wifiStrengthIcon);
    }
    // Turns the numeric ID back into its full resource name, of the form package:id/entry, so the
    // message names the view instead of giving a number. This line is reached only through a
    // break, so id always holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // Appends the resource name with concat; in the battery example the message ends in
    // id/battery. NullPointerException is unchecked, so bind and both inflate methods pass it on
    // without a throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
