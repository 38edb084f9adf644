/*
 * Turns an Android layout resource id plus an inflated root view into the matching ViewDataBinding
 * subclass, and answers the reverse lookups a data binding mapper must serve. A request passes
 * through INTERNAL_LAYOUT_ID_LOOKUP, which turns an R.layout id into a local number from 1 to 122.
 * That number selects a switch case, which checks the root view's tag and constructs the binding
 * class. getLayoutId maps a tag string back to an R.layout id through InnerLayoutIdLookup, and
 * convertBrIdToString maps a property id to its name through InnerBrLookup. All tables are static
 * and filled once, so instances hold no state.
 */
package com.zalrivik;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.databinding.ActivityAirBatteryBindingImpl;
import com.zalrivik.databinding.ActivityAirMaxLevelSettingBindingImpl;
import com.zalrivik.databinding.ActivityAudioCueAuditionBindingImpl;
import com.zalrivik.databinding.ActivityAudiogramApplyBindingImpl;
import com.zalrivik.databinding.ActivityBirdAutoPowerOffBindingImpl;
import com.zalrivik.databinding.ActivityBirdNlTouchModeBindingImpl;
import com.zalrivik.databinding.ActivityButtonCustomizationBindingImpl;
import com.zalrivik.databinding.ActivityBuyFeaturesBindingImpl;
import com.zalrivik.databinding.ActivityDeviceDebugAlgSwitchesBindingImpl;
import com.zalrivik.databinding.ActivityDeviceDebugCustomEqBindingImpl;
import com.zalrivik.databinding.ActivityDeviceDebugEqBindingImpl;
import com.zalrivik.databinding.ActivityDeviceDebugPsapBindingImpl;
import com.zalrivik.databinding.ActivityDoNotDisturbBindingImpl;
import com.zalrivik.databinding.ActivityDoubleConnectSwitchBindingImpl;
import com.zalrivik.databinding.ActivityGestureCustomizationBindingImpl;
import com.zalrivik.databinding.ActivityGestureCustomizationByUserBindingImpl;
import com.zalrivik.databinding.ActivityGestureSwitchDeviceGuideBindingImpl;
import com.zalrivik.databinding.ActivityGestureSwitchDeviceListManagerBindingImpl;
import com.zalrivik.databinding.ActivityGiftBindingImpl;
import com.zalrivik.databinding.ActivityHaIndepthRealNewBindingImpl;
import com.zalrivik.databinding.ActivityHadIndepthRealBindingImpl;
import com.zalrivik.databinding.ActivityHearingInputBaseInfoBindingImpl;
import com.zalrivik.databinding.ActivityHearingLossGradingBindingImpl;
import com.zalrivik.databinding.ActivityHeartingTestIndepthBindingImpl;
import com.zalrivik.databinding.ActivityLoginBindingImpl;
import com.zalrivik.databinding.ActivityNearyDevice4ScanBindingImpl;
import com.zalrivik.databinding.ActivityPairAnotherBindingImpl;
import com.zalrivik.databinding.ActivityPermissionSettingPageBindingImpl;
import com.zalrivik.databinding.ActivitySecurityCenterNewBindingImpl;
import com.zalrivik.databinding.ActivitySelectedAudiogramBindingImpl;
import com.zalrivik.databinding.ActivitySmartCompensationWearBindingImpl;
import com.zalrivik.databinding.ActivitySmartWearTipsBindingImpl;
import com.zalrivik.databinding.ActivitySoundEffectSettingBindingImpl;
import com.zalrivik.databinding.ActivitySwitchDeviceList4DoubleconnectBindingImpl;
import com.zalrivik.databinding.ActivitySwitchDeviceListManager4AirBindingImpl;
import com.zalrivik.databinding.ActivitySwitchDeviceManagerMainBindingImpl;
import com.zalrivik.databinding.ActivitySystemResourseBindingImpl;
import com.zalrivik.databinding.ActivityTestAncFilter2BindingImpl;
import com.zalrivik.databinding.ActivityTestBirdProtocolChangeBindingImpl;
import com.zalrivik.databinding.ActivityTestBladesAncBindingImpl;
import com.zalrivik.databinding.ActivityTestBladesContentBindingImpl;
import com.zalrivik.databinding.ActivityTestForAfterSailBindingImpl;
import com.zalrivik.databinding.ActivityTestGaiaV3FirmwareBindingImpl;
import com.zalrivik.databinding.ActivityTestTempBindingImpl;
import com.zalrivik.databinding.ActivityUpCueSelectBindingImpl;
import com.zalrivik.databinding.ActivityVsSelectBindingImpl;
import com.zalrivik.databinding.AlertDialogBottomBindingImpl;
import com.zalrivik.databinding.AlertDialogIcon4AddDeviceYesNoBindingImpl;
import com.zalrivik.databinding.AlertDialogIconYesNoBindingImpl;
import com.zalrivik.databinding.AlertDialogIconYesNoSelectBindingImpl;
import com.zalrivik.databinding.AlertDialogImgurlYesNoSelect2BindingImpl;
import com.zalrivik.databinding.AlertDialogImgurlYesNoSelectBindingImpl;
import com.zalrivik.databinding.AlertDialogNextBindingImpl;
import com.zalrivik.databinding.AlertDialogNextWrapHeightBindingImpl;
import com.zalrivik.databinding.AlertDialogSelectColorBindingImpl;
import com.zalrivik.databinding.AlertDialogSpinnerBindingImpl;
import com.zalrivik.databinding.AlertDialogToastEnsureBindingImpl;
import com.zalrivik.databinding.AlertDialogUpgradeBindingImpl;
import com.zalrivik.databinding.AlertDialogYesNoBindingImpl;
import com.zalrivik.databinding.DebugBottomDialogBindingImpl;
import com.zalrivik.databinding.DialogAudioHearTestBindingImpl;
import com.zalrivik.databinding.DialogBottomSheet4SeekbarBindingImpl;
import com.zalrivik.databinding.DialogDetectionSmartWearBindingImpl;
import com.zalrivik.databinding.DialogFragment4FloatViewBindingImpl;
import com.zalrivik.databinding.DialogFragmentAir3DeviceManagementBindingImpl;
import com.zalrivik.databinding.DialogFragmentMasterDeviceManagementBindingImpl;
import com.zalrivik.databinding.DialogNoiseDetectionWearBindingImpl;
import com.zalrivik.databinding.DialogWearingSmarteq4Air3BindingImpl;
import com.zalrivik.databinding.FootDetailFragmentBindingImpl;
import com.zalrivik.databinding.FragmentBandSoundSettingBindingImpl;
import com.zalrivik.databinding.FragmentContactUsCnNewBindingImpl;
import com.zalrivik.databinding.FragmentCuteSettingsBindingImpl;
import com.zalrivik.databinding.FragmentDeviceDebugPsapModeBindingImpl;
import com.zalrivik.databinding.FragmentDeviceDebugPsapQuickTestBindingImpl;
import com.zalrivik.databinding.FragmentDeviceDebugPsapUserEQBindingImpl;
import com.zalrivik.databinding.FragmentFloatContainerBindingImpl;
import com.zalrivik.databinding.FragmentGestureVmLikeAir3p2BindingImpl;
import com.zalrivik.databinding.FragmentGestureVmLikeAirP2ListBindingImpl;
import com.zalrivik.databinding.FragmentGestureVmLikeAirp2BindingImpl;
import com.zalrivik.databinding.FragmentGestureVmLikeTrackp2BindingImpl;
import com.zalrivik.databinding.FragmentHADetailBindingImpl;
import com.zalrivik.databinding.FragmentHaMainDetailBindingImpl;
import com.zalrivik.databinding.FragmentHadMainDetailBindingImpl;
import com.zalrivik.databinding.FragmentHearTestAudiogramBindingImpl;
import com.zalrivik.databinding.FragmentHeartingTestOneStepBindingImpl;
import com.zalrivik.databinding.FragmentLbtBindingImpl;
import com.zalrivik.databinding.FragmentLocationPermissionBindingImpl;
import com.zalrivik.databinding.FragmentPhoneNumberLoginBindingImpl;
import com.zalrivik.databinding.FragmentPhoneNumberSignupBindingImpl;
import com.zalrivik.databinding.FragmentPsapDebugHlcBindingImpl;
import com.zalrivik.databinding.FragmentServiceActivateBindingImpl;
import com.zalrivik.databinding.IncludeGestureCustomItemBindingImpl;
import com.zalrivik.databinding.IncludeSmartWearEarOutBindingImpl;
import com.zalrivik.databinding.IncludeSmartWearEqResultBindingImpl;
import com.zalrivik.databinding.IncludeSmartWearOneStepBindingImpl;
import com.zalrivik.databinding.IncludeSmartWearResultBindingImpl;
import com.zalrivik.databinding.IncludeSmartWearSecondStepBindingImpl;
import com.zalrivik.databinding.IncludeSmartWearStartBindingImpl;
import com.zalrivik.databinding.IncludeSmartWearTestingBindingImpl;
import com.zalrivik.databinding.Item4SwitchDeviceBindingImpl;
import com.zalrivik.databinding.ItemAlertColor4SelectBindingImpl;
import com.zalrivik.databinding.ItemAudioCueBindingImpl;
import com.zalrivik.databinding.ItemAudioCueTopicBindingImpl;
import com.zalrivik.databinding.ItemNode4NearyDeviceBindingImpl;
import com.zalrivik.databinding.ItemSwitchBindingImpl;
import com.zalrivik.databinding.ItemSwitchDevice4ListManagerBindingImpl;
import com.zalrivik.databinding.ItemTestBladesAncBindingImpl;
import com.zalrivik.databinding.ItemTestBladesContentDetailBindingImpl;
import com.zalrivik.databinding.ItemTestBladesFfBindingImpl;
import com.zalrivik.databinding.ItemTestDeviceDebugEqSeekbarBindingImpl;
import com.zalrivik.databinding.ItemTestDeviceDebugUsereqSeekbarBindingImpl;
import com.zalrivik.databinding.LayoutOkGotItBindingImpl;
import com.zalrivik.databinding.LayoutToastBindingImpl;
import com.zalrivik.databinding.LbtHlcDialogBindingImpl;
import com.zalrivik.databinding.ListitemGestureCustomizationVmBindingImpl;
import com.zalrivik.databinding.ListitemGridGroup4NearbyBindingImpl;
import com.zalrivik.databinding.ListitemSystemPermissionsBindingImpl;
import com.zalrivik.databinding.MaxAncDialogBindingImpl;
import com.zalrivik.databinding.SetupNewDeviceBindingImpl;
import com.zalrivik.databinding.TestAndroid1FragmentBindingImpl;
import com.zalrivik.databinding.ToolbarBlackTransWithBackBindingImpl;
import com.zalrivik.databinding.ToolbarBlackWithBackBirdBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Has no instance fields, and every lookup reads the static tables below, so several instances
 * behave identically and can be created freely; collectDependencies does the same for the mapper
 * it depends on.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1, not 0, because SparseIntArray.get returns 0 for a key it lacks.
   * getDataBinder treats 0 as "not a layout of this mapper", so no real layout may be given the
   * value 0.
   */
  private static final int LAYOUT_ACTIVITYAIRBATTERY = 1;

  /**
   * These numbers only label switch cases and lookup values inside this class and are never
   * compared with R.layout ids. Their values can therefore change, as long as the lookup puts and
   * the case labels change together.
   */
  private static final int LAYOUT_ACTIVITYAIRMAXLEVELSETTING = 2;

  /**
   * Values run densely from 1 upward with no gaps or repeats. A repeated value would make two
   * switch case labels equal, which Java rejects, so a duplicated number here cannot go unnoticed.
   */
  private static final int LAYOUT_ACTIVITYAUDIOCUEAUDITION = 3;

  private static final int LAYOUT_ACTIVITYAUDIOGRAMAPPLY = 4;

  private static final int LAYOUT_ACTIVITYBIRDAUTOPOWEROFF = 5;

  private static final int LAYOUT_ACTIVITYBIRDNLTOUCHMODE = 6;

  private static final int LAYOUT_ACTIVITYBUTTONCUSTOMIZATION = 7;

  private static final int LAYOUT_ACTIVITYBUYFEATURES = 8;

  private static final int LAYOUT_ACTIVITYDEVICEDEBUGALGSWITCHES = 9;

  private static final int LAYOUT_ACTIVITYDEVICEDEBUGCUSTOMEQ = 10;

  private static final int LAYOUT_ACTIVITYDEVICEDEBUGEQ = 11;

  private static final int LAYOUT_ACTIVITYDEVICEDEBUGPSAP = 12;

  private static final int LAYOUT_ACTIVITYDONOTDISTURB = 13;

  private static final int LAYOUT_ACTIVITYDOUBLECONNECTSWITCH = 14;

  private static final int LAYOUT_ACTIVITYGESTURECUSTOMIZATION = 15;

  private static final int LAYOUT_ACTIVITYGESTURECUSTOMIZATIONBYUSER = 16;

  private static final int LAYOUT_ACTIVITYGESTURESWITCHDEVICEGUIDE = 17;

  private static final int LAYOUT_ACTIVITYGESTURESWITCHDEVICELISTMANAGER = 18;

  /**
   * Example: a call with R.layout.activity_gift finds 19 in INTERNAL_LAYOUT_ID_LOOKUP and lands in
   * the case labelled by this constant, which accepts only the tag layout/activity_gift_0.
   */
  private static final int LAYOUT_ACTIVITYGIFT = 19;

  private static final int LAYOUT_ACTIVITYHAINDEPTHREALNEW = 20;

  private static final int LAYOUT_ACTIVITYHADINDEPTHREAL = 21;

  private static final int LAYOUT_ACTIVITYHEARINGINPUTBASEINFO = 22;

  private static final int LAYOUT_ACTIVITYHEARINGLOSSGRADING = 23;

  private static final int LAYOUT_ACTIVITYHEARTINGTESTINDEPTH = 24;

  /**
   * Local id 25 is used in the worked trace at the login case in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYLOGIN = 25;

  private static final int LAYOUT_ACTIVITYNEARYDEVICE4SCAN = 26;

  private static final int LAYOUT_ACTIVITYPAIRANOTHER = 27;

  private static final int LAYOUT_ACTIVITYPERMISSIONSETTINGPAGE = 28;

  private static final int LAYOUT_ACTIVITYSECURITYCENTERNEW = 29;

  private static final int LAYOUT_ACTIVITYSELECTEDAUDIOGRAM = 30;

  private static final int LAYOUT_ACTIVITYSMARTCOMPENSATIONWEAR = 31;

  private static final int LAYOUT_ACTIVITYSMARTWEARTIPS = 32;

  private static final int LAYOUT_ACTIVITYSOUNDEFFECTSETTING = 33;

  private static final int LAYOUT_ACTIVITYSWITCHDEVICELIST4DOUBLECONNECT = 34;

  private static final int LAYOUT_ACTIVITYSWITCHDEVICELISTMANAGER4AIR = 35;

  private static final int LAYOUT_ACTIVITYSWITCHDEVICEMANAGERMAIN = 36;

  private static final int LAYOUT_ACTIVITYSYSTEMRESOURSE = 37;

  private static final int LAYOUT_ACTIVITYTESTANCFILTER2 = 38;

  private static final int LAYOUT_ACTIVITYTESTBIRDPROTOCOLCHANGE = 39;

  private static final int LAYOUT_ACTIVITYTESTBLADESANC = 40;

  private static final int LAYOUT_ACTIVITYTESTBLADESCONTENT = 41;

  private static final int LAYOUT_ACTIVITYTESTFORAFTERSAIL = 42;

  private static final int LAYOUT_ACTIVITYTESTGAIAV3FIRMWARE = 43;

  private static final int LAYOUT_ACTIVITYTESTTEMP = 44;

  private static final int LAYOUT_ACTIVITYUPCUESELECT = 45;

  private static final int LAYOUT_ACTIVITYVSSELECT = 46;

  /**
   * The activity layouts end at 46 and the dialog layouts begin here at 47. The numbering follows
   * the order in which the tables list the layouts; the code checks no grouping.
   */
  private static final int LAYOUT_ALERTDIALOGBOTTOM = 47;

  private static final int LAYOUT_ALERTDIALOGICON4ADDDEVICEYESNO = 48;

  private static final int LAYOUT_ALERTDIALOGICONYESNO = 49;

  private static final int LAYOUT_ALERTDIALOGICONYESNOSELECT = 50;

  /**
   * IMGURLYESNOSELECT (51) and its 2 variant (52) are separate layouts with separate tags. Each
   * case accepts only its own tag, so a view inflated from one layout cannot be bound through the
   * other's id.
   */
  private static final int LAYOUT_ALERTDIALOGIMGURLYESNOSELECT = 51;

  private static final int LAYOUT_ALERTDIALOGIMGURLYESNOSELECT2 = 52;

  private static final int LAYOUT_ALERTDIALOGNEXT = 53;

  private static final int LAYOUT_ALERTDIALOGNEXTWRAPHEIGHT = 54;

  private static final int LAYOUT_ALERTDIALOGSELECTCOLOR = 55;

  private static final int LAYOUT_ALERTDIALOGSPINNER = 56;

  private static final int LAYOUT_ALERTDIALOGTOASTENSURE = 57;

  private static final int LAYOUT_ALERTDIALOGUPGRADE = 58;

  private static final int LAYOUT_ALERTDIALOGYESNO = 59;

  private static final int LAYOUT_DEBUGBOTTOMDIALOG = 60;

  private static final int LAYOUT_DIALOGAUDIOHEARTEST = 61;

  private static final int LAYOUT_DIALOGBOTTOMSHEET4SEEKBAR = 62;

  private static final int LAYOUT_DIALOGDETECTIONSMARTWEAR = 63;

  private static final int LAYOUT_DIALOGFRAGMENT4FLOATVIEW = 64;

  private static final int LAYOUT_DIALOGFRAGMENTAIR3DEVICEMANAGEMENT = 65;

  private static final int LAYOUT_DIALOGFRAGMENTMASTERDEVICEMANAGEMENT = 66;

  private static final int LAYOUT_DIALOGNOISEDETECTIONWEAR = 67;

  private static final int LAYOUT_DIALOGWEARINGSMARTEQ4AIR3 = 68;

  private static final int LAYOUT_FOOTDETAILFRAGMENT = 69;

  private static final int LAYOUT_FRAGMENTBANDSOUNDSETTING = 70;

  private static final int LAYOUT_FRAGMENTCONTACTUSCNNEW = 71;

  private static final int LAYOUT_FRAGMENTCUTESETTINGS = 72;

  private static final int LAYOUT_FRAGMENTDEVICEDEBUGPSAPMODE = 73;

  private static final int LAYOUT_FRAGMENTDEVICEDEBUGPSAPQUICKTEST = 74;

  private static final int LAYOUT_FRAGMENTDEVICEDEBUGPSAPUSEREQ = 75;

  private static final int LAYOUT_FRAGMENTFLOATCONTAINER = 76;

  private static final int LAYOUT_FRAGMENTGESTUREVMLIKEAIR3P2 = 77;

  /**
   * AIRP2LIST is 78 and AIRP2 is 79. A value follows where its layout sits in the table order, so
   * it says nothing about how the name sorts against a near twin.
   */
  private static final int LAYOUT_FRAGMENTGESTUREVMLIKEAIRP2LIST = 78;

  private static final int LAYOUT_FRAGMENTGESTUREVMLIKEAIRP2 = 79;

  private static final int LAYOUT_FRAGMENTGESTUREVMLIKETRACKP2 = 80;

  /**
   * FRAGMENTHADETAIL (81), FRAGMENTHAMAINDETAIL (82) and FRAGMENTHADMAINDETAIL (83) differ by a
   * letter or two, and each points to its own layout and binding class. A mix-up in the lookup
   * puts would send a view to a case whose tag test fails and throws.
   */
  private static final int LAYOUT_FRAGMENTHADETAIL = 81;

  private static final int LAYOUT_FRAGMENTHAMAINDETAIL = 82;

  private static final int LAYOUT_FRAGMENTHADMAINDETAIL = 83;

  private static final int LAYOUT_FRAGMENTHEARTESTAUDIOGRAM = 84;

  private static final int LAYOUT_FRAGMENTHEARTINGTESTONESTEP = 85;

  private static final int LAYOUT_FRAGMENTLBT = 86;

  private static final int LAYOUT_FRAGMENTLOCATIONPERMISSION = 87;

  private static final int LAYOUT_FRAGMENTPHONENUMBERLOGIN = 88;

  private static final int LAYOUT_FRAGMENTPHONENUMBERSIGNUP = 89;

  private static final int LAYOUT_FRAGMENTPSAPDEBUGHLC = 90;

  private static final int LAYOUT_FRAGMENTSERVICEACTIVATE = 91;

  private static final int LAYOUT_INCLUDEGESTURECUSTOMITEM = 92;

  private static final int LAYOUT_INCLUDESMARTWEAREAROUT = 93;

  private static final int LAYOUT_INCLUDESMARTWEAREQRESULT = 94;

  private static final int LAYOUT_INCLUDESMARTWEARONESTEP = 95;

  private static final int LAYOUT_INCLUDESMARTWEARRESULT = 96;

  private static final int LAYOUT_INCLUDESMARTWEARSECONDSTEP = 97;

  private static final int LAYOUT_INCLUDESMARTWEARSTART = 98;

  private static final int LAYOUT_INCLUDESMARTWEARTESTING = 99;

  /**
   * Local id 100 opens the item layouts; the item, listitem and include layouts use the same
   * single-root path as the activities.
   */
  private static final int LAYOUT_ITEM4SWITCHDEVICE = 100;

  private static final int LAYOUT_ITEMALERTCOLOR4SELECT = 101;

  private static final int LAYOUT_ITEMAUDIOCUE = 102;

  private static final int LAYOUT_ITEMAUDIOCUETOPIC = 103;

  private static final int LAYOUT_ITEMNODE4NEARYDEVICE = 104;

  private static final int LAYOUT_ITEMSWITCH = 105;

  private static final int LAYOUT_ITEMSWITCHDEVICE4LISTMANAGER = 106;

  private static final int LAYOUT_ITEMTESTBLADESANC = 107;

  private static final int LAYOUT_ITEMTESTBLADESCONTENTDETAIL = 108;

  private static final int LAYOUT_ITEMTESTBLADESFF = 109;

  private static final int LAYOUT_ITEMTESTDEVICEDEBUGEQSEEKBAR = 110;

  private static final int LAYOUT_ITEMTESTDEVICEDEBUGUSEREQSEEKBAR = 111;

  private static final int LAYOUT_LAYOUTOKGOTIT = 112;

  private static final int LAYOUT_LAYOUTTOAST = 113;

  private static final int LAYOUT_LBTHLCDIALOG = 114;

  private static final int LAYOUT_LISTITEMGESTURECUSTOMIZATIONVM = 115;

  private static final int LAYOUT_LISTITEMGRIDGROUP4NEARBY = 116;

  private static final int LAYOUT_LISTITEMSYSTEMPERMISSIONS = 117;

  private static final int LAYOUT_MAXANCDIALOG = 118;

  private static final int LAYOUT_SETUPNEWDEVICE = 119;

  private static final int LAYOUT_TESTANDROID1FRAGMENT = 120;

  private static final int LAYOUT_TOOLBARBLACKTRANSWITHBACK = 121;

  /**
   * 122 is the top of the range and also the capacity passed to both layout tables. A new layout
   * needs a constant, a put in INTERNAL_LAYOUT_ID_LOOKUP, a switch case and a tag entry in
   * InnerLayoutIdLookup, or one of the lookups will treat it as unknown.
   */
  private static final int LAYOUT_TOOLBARBLACKWITHBACKBIRD = 122;

  /**
   * Keys are R.layout resource ids and values are the local constants above. The table is written
   * only in the static block; afterwards getDataBinder only reads it, and Java completes class
   * initialization before any other thread can use the class, so reads need no lock.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(122);

  static {
    // First entry: R.layout.activity_air_battery maps to 1. Each put pairs a layout with the
    // constant of the same name; if a layout is left out here, getDataBinder returns null for it
    // even though its switch case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_air_battery, LAYOUT_ACTIVITYAIRBATTERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_air_max_level_setting, LAYOUT_ACTIVITYAIRMAXLEVELSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_audio_cue_audition, LAYOUT_ACTIVITYAUDIOCUEAUDITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_audiogram_apply, LAYOUT_ACTIVITYAUDIOGRAMAPPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bird_auto_power_off, LAYOUT_ACTIVITYBIRDAUTOPOWEROFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bird_nl_touch_mode, LAYOUT_ACTIVITYBIRDNLTOUCHMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_button_customization, LAYOUT_ACTIVITYBUTTONCUSTOMIZATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_buy_features, LAYOUT_ACTIVITYBUYFEATURES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_debug_alg_switches, LAYOUT_ACTIVITYDEVICEDEBUGALGSWITCHES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_debug_custom_eq, LAYOUT_ACTIVITYDEVICEDEBUGCUSTOMEQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_debug_eq, LAYOUT_ACTIVITYDEVICEDEBUGEQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_debug_psap, LAYOUT_ACTIVITYDEVICEDEBUGPSAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_do_not_disturb, LAYOUT_ACTIVITYDONOTDISTURB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_double_connect_switch, LAYOUT_ACTIVITYDOUBLECONNECTSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gesture_customization, LAYOUT_ACTIVITYGESTURECUSTOMIZATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gesture_customization_by_user, LAYOUT_ACTIVITYGESTURECUSTOMIZATIONBYUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gesture_switch_device_guide, LAYOUT_ACTIVITYGESTURESWITCHDEVICEGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gesture_switch_device_list_manager, LAYOUT_ACTIVITYGESTURESWITCHDEVICELISTMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gift, LAYOUT_ACTIVITYGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ha_indepth_real_new, LAYOUT_ACTIVITYHAINDEPTHREALNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_had_indepth_real, LAYOUT_ACTIVITYHADINDEPTHREAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hearing_input_base_info, LAYOUT_ACTIVITYHEARINGINPUTBASEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hearing_loss_grading, LAYOUT_ACTIVITYHEARINGLOSSGRADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hearting_test_indepth, LAYOUT_ACTIVITYHEARTINGTESTINDEPTH);
    // Worked case: R.layout.activity_login stores 25, so getDataBinder with that id reaches case
    // LAYOUT_ACTIVITYLOGIN.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_neary_device_4_scan, LAYOUT_ACTIVITYNEARYDEVICE4SCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pair_another, LAYOUT_ACTIVITYPAIRANOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_permission_setting_page, LAYOUT_ACTIVITYPERMISSIONSETTINGPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_security_center_new, LAYOUT_ACTIVITYSECURITYCENTERNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_selected_audiogram, LAYOUT_ACTIVITYSELECTEDAUDIOGRAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_smart_compensation_wear, LAYOUT_ACTIVITYSMARTCOMPENSATIONWEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_smart_wear_tips, LAYOUT_ACTIVITYSMARTWEARTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sound_effect_setting, LAYOUT_ACTIVITYSOUNDEFFECTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_switch_device_list_4_doubleconnect, LAYOUT_ACTIVITYSWITCHDEVICELIST4DOUBLECONNECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_switch_device_list_manager_4_air, LAYOUT_ACTIVITYSWITCHDEVICELISTMANAGER4AIR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_switch_device_manager_main, LAYOUT_ACTIVITYSWITCHDEVICEMANAGERMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_system_resourse, LAYOUT_ACTIVITYSYSTEMRESOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test_anc_filter2, LAYOUT_ACTIVITYTESTANCFILTER2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test_bird_protocol_change, LAYOUT_ACTIVITYTESTBIRDPROTOCOLCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test_blades_anc, LAYOUT_ACTIVITYTESTBLADESANC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test_blades_content, LAYOUT_ACTIVITYTESTBLADESCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test_for_after_sail, LAYOUT_ACTIVITYTESTFORAFTERSAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test_gaia_v3_firmware, LAYOUT_ACTIVITYTESTGAIAV3FIRMWARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test_temp, LAYOUT_ACTIVITYTESTTEMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_up_cue_select, LAYOUT_ACTIVITYUPCUESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vs_select, LAYOUT_ACTIVITYVSSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alert_dialog_bottom, LAYOUT_ALERTDIALOGBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alert_dialog_icon_4_add_device_yes_no, LAYOUT_ALERTDIALOGICON4ADDDEVICEYESNO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alert_dialog_icon_yes_no, LAYOUT_ALERTDIALOGICONYESNO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alert_dialog_icon_yes_no_select, LAYOUT_ALERTDIALOGICONYESNOSELECT);
    // The two imgurl select layouts get 51 and 52 here. Swapping the constants between these lines
    // would send each layout to the other's case, where the tag test would throw
    // IllegalArgumentException.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alert_dialog_imgurl_yes_no_select, LAYOUT_ALERTDIALOGIMGURLYESNOSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alert_dialog_imgurl_yes_no_select2, LAYOUT_ALERTDIALOGIMGURLYESNOSELECT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alert_dialog_next, LAYOUT_ALERTDIALOGNEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alert_dialog_next_wrap_height, LAYOUT_ALERTDIALOGNEXTWRAPHEIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alert_dialog_select_color, LAYOUT_ALERTDIALOGSELECTCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alert_dialog_spinner, LAYOUT_ALERTDIALOGSPINNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alert_dialog_toast_ensure, LAYOUT_ALERTDIALOGTOASTENSURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alert_dialog_upgrade, LAYOUT_ALERTDIALOGUPGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alert_dialog_yes_no, LAYOUT_ALERTDIALOGYESNO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.debug_bottom_dialog, LAYOUT_DEBUGBOTTOMDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_audio_hear_test, LAYOUT_DIALOGAUDIOHEARTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bottom_sheet_4_seekbar, LAYOUT_DIALOGBOTTOMSHEET4SEEKBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_detection_smart_wear, LAYOUT_DIALOGDETECTIONSMARTWEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_4_float_view, LAYOUT_DIALOGFRAGMENT4FLOATVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_air3_device_management, LAYOUT_DIALOGFRAGMENTAIR3DEVICEMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_master_device_management, LAYOUT_DIALOGFRAGMENTMASTERDEVICEMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_noise_detection_wear, LAYOUT_DIALOGNOISEDETECTIONWEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_wearing_smarteq_4_air3, LAYOUT_DIALOGWEARINGSMARTEQ4AIR3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.foot_detail_fragment, LAYOUT_FOOTDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_band_sound_setting, LAYOUT_FRAGMENTBANDSOUNDSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_us_cn_new, LAYOUT_FRAGMENTCONTACTUSCNNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cute_settings, LAYOUT_FRAGMENTCUTESETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_debug_psap_mode, LAYOUT_FRAGMENTDEVICEDEBUGPSAPMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_debug_psap_quick_test, LAYOUT_FRAGMENTDEVICEDEBUGPSAPQUICKTEST);
    // The constant drops every underscore of the layout name, so
    // fragment_device_debug_psap_user_e_q becomes FRAGMENTDEVICEDEBUGPSAPUSEREQ. This put, not the
    // spelling, ties the two together.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_debug_psap_user_e_q, LAYOUT_FRAGMENTDEVICEDEBUGPSAPUSEREQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_float_container, LAYOUT_FRAGMENTFLOATCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gesture_vm_like_air3p2, LAYOUT_FRAGMENTGESTUREVMLIKEAIR3P2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gesture_vm_like_air_p2_list, LAYOUT_FRAGMENTGESTUREVMLIKEAIRP2LIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gesture_vm_like_airp2, LAYOUT_FRAGMENTGESTUREVMLIKEAIRP2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gesture_vm_like_trackp2, LAYOUT_FRAGMENTGESTUREVMLIKETRACKP2);
    // fragment_h_a_detail gets 81 and the next line gives fragment_ha_main_detail 82. These puts
    // are what keep the similar names apart.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_h_a_detail, LAYOUT_FRAGMENTHADETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ha_main_detail, LAYOUT_FRAGMENTHAMAINDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_had_main_detail, LAYOUT_FRAGMENTHADMAINDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hear_test_audiogram, LAYOUT_FRAGMENTHEARTESTAUDIOGRAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hearting_test_one_step, LAYOUT_FRAGMENTHEARTINGTESTONESTEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lbt, LAYOUT_FRAGMENTLBT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_location_permission, LAYOUT_FRAGMENTLOCATIONPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_phone_number_login, LAYOUT_FRAGMENTPHONENUMBERLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_phone_number_signup, LAYOUT_FRAGMENTPHONENUMBERSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_psap_debug_hlc, LAYOUT_FRAGMENTPSAPDEBUGHLC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_service_activate, LAYOUT_FRAGMENTSERVICEACTIVATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_gesture_custom_item, LAYOUT_INCLUDEGESTURECUSTOMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_smart_wear_ear_out, LAYOUT_INCLUDESMARTWEAREAROUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_smart_wear_eq_result, LAYOUT_INCLUDESMARTWEAREQRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_smart_wear_one_step, LAYOUT_INCLUDESMARTWEARONESTEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_smart_wear_result, LAYOUT_INCLUDESMARTWEARRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_smart_wear_second_step, LAYOUT_INCLUDESMARTWEARSECONDSTEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_smart_wear_start, LAYOUT_INCLUDESMARTWEARSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_smart_wear_testing, LAYOUT_INCLUDESMARTWEARTESTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_4_switch_device, LAYOUT_ITEM4SWITCHDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_alert_color_4_select, LAYOUT_ITEMALERTCOLOR4SELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_audio_cue, LAYOUT_ITEMAUDIOCUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_audio_cue_topic, LAYOUT_ITEMAUDIOCUETOPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_node_4_neary_device, LAYOUT_ITEMNODE4NEARYDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_switch, LAYOUT_ITEMSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_switch_device_4_list_manager, LAYOUT_ITEMSWITCHDEVICE4LISTMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_test_blades_anc, LAYOUT_ITEMTESTBLADESANC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_test_blades_content_detail, LAYOUT_ITEMTESTBLADESCONTENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_test_blades_ff, LAYOUT_ITEMTESTBLADESFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_test_device_debug_eq_seekbar, LAYOUT_ITEMTESTDEVICEDEBUGEQSEEKBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_test_device_debug_usereq_seekbar, LAYOUT_ITEMTESTDEVICEDEBUGUSEREQSEEKBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_ok_got_it, LAYOUT_LAYOUTOKGOTIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_toast, LAYOUT_LAYOUTTOAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lbt_hlc_dialog, LAYOUT_LBTHLCDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_gesture_customization_vm, LAYOUT_LISTITEMGESTURECUSTOMIZATIONVM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_grid_group_4_nearby, LAYOUT_LISTITEMGRIDGROUP4NEARBY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_system_permissions, LAYOUT_LISTITEMSYSTEMPERMISSIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.max_anc_dialog, LAYOUT_MAXANCDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setup_new_device, LAYOUT_SETUPNEWDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.test_android_1_fragment, LAYOUT_TESTANDROID1FRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_black_trans_with_back, LAYOUT_TOOLBARBLACKTRANSWITHBACK);
    // Last entry, value 122. The table now holds 122 entries, which matches its initial capacity,
    // so it does not grow during initialization.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_black_with_back_bird, LAYOUT_TOOLBARBLACKWITHBACKBIRD);
  }

  /**
   * Resolves a binding for a layout inflated with a single root. The R.layout id must be one of
   * this class's layouts, and the root view must carry the tag of that layout. When both hold, it
   * constructs the binding class and passes the component and view straight through. It returns
   * null for a layout it does not know, throws RuntimeException when the root has no tag, and
   * throws IllegalArgumentException when the tag does not match.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an absent key, so any id not put above becomes 0 here,
    // including 0 itself and ids of other resource types.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unknown ids skip the whole block and the view is never read. A null view with an unknown id
    // returns null, while a null view with a known id fails on getTag below with
    // NullPointerException.
    if(localizedLayoutId > 0) {
      // The tag is read once and reused by whichever case runs. It is an Object, and each case
      // calls equals on a string literal, so a tag of another type fails the test instead of
      // throwing ClassCastException.
      final Object tag = view.getTag();
      // Checked before the switch so every known layout reports a missing tag the same way.
      // Without it, a null tag would fail the equals test and be reported as an invalid tag with
      // "Received: null".
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws, so control never falls from one case
      // into the next. A local id with no case would drop out of the switch and reach the null
      // return.
      switch(localizedLayoutId) {
        // Local id 1. Every case below has the same shape: an exact tag match constructs the
        // binding, and anything else throws.
        case  LAYOUT_ACTIVITYAIRBATTERY: {
          // Only the tag ending in _0 under the plain layout/ prefix is accepted. A tag such as
          // layout-land/activity_air_battery_0 fails this test because no other variant of the
          // layout is listed.
          if ("layout/activity_air_battery_0".equals(tag)) {
            // The caller's component is passed on unchanged; if it is null, it is handed over as
            // null and this mapper does not inspect it.
            return new ActivityAirBatteryBindingImpl(component, view);
          }
          // Example: a root tagged layout/activity_login_0, passed with
          // R.layout.activity_air_battery, reaches here and throws with the message "The tag for
          // activity_air_battery is invalid. Received: layout/activity_login_0".
          throw new IllegalArgumentException("The tag for activity_air_battery is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAIRMAXLEVELSETTING: {
          if ("layout/activity_air_max_level_setting_0".equals(tag)) {
            return new ActivityAirMaxLevelSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_air_max_level_setting is invalid. Received: " + tag);
        }
        // Local id 3. The tag literal, the error message and the binding class all follow the
        // layout activity_audio_cue_audition, so renaming that layout means changing all three
        // here and the two table entries.
        case  LAYOUT_ACTIVITYAUDIOCUEAUDITION: {
          if ("layout/activity_audio_cue_audition_0".equals(tag)) {
            return new ActivityAudioCueAuditionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_audio_cue_audition is invalid. Received: " + tag);
        }
        // Local id 4 serves activity_audiogram_apply. Its tag must not be confused with
        // activity_selected_audiogram (30), which has its own case further down.
        case  LAYOUT_ACTIVITYAUDIOGRAMAPPLY: {
          if ("layout/activity_audiogram_apply_0".equals(tag)) {
            return new ActivityAudiogramApplyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_audiogram_apply is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBIRDAUTOPOWEROFF: {
          if ("layout/activity_bird_auto_power_off_0".equals(tag)) {
            return new ActivityBirdAutoPowerOffBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bird_auto_power_off is invalid. Received: " + tag);
        }
        // Local id 6. Each binding class is constructed only through its own case, so the id
        // passed in decides which class can be built, and the tag only confirms it.
        case  LAYOUT_ACTIVITYBIRDNLTOUCHMODE: {
          if ("layout/activity_bird_nl_touch_mode_0".equals(tag)) {
            return new ActivityBirdNlTouchModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bird_nl_touch_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBUTTONCUSTOMIZATION: {
          if ("layout/activity_button_customization_0".equals(tag)) {
            return new ActivityButtonCustomizationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_button_customization is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBUYFEATURES: {
          if ("layout/activity_buy_features_0".equals(tag)) {
            return new ActivityBuyFeaturesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_buy_features is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEDEBUGALGSWITCHES: {
          // The comparison is exact and case-sensitive. A tag of
          // layout/Activity_device_debug_alg_switches_0, or one with trailing whitespace, does not
          // match and reaches the throw below.
          if ("layout/activity_device_debug_alg_switches_0".equals(tag)) {
            return new ActivityDeviceDebugAlgSwitchesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_debug_alg_switches is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEDEBUGCUSTOMEQ: {
          if ("layout/activity_device_debug_custom_eq_0".equals(tag)) {
            return new ActivityDeviceDebugCustomEqBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_debug_custom_eq is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEDEBUGEQ: {
          // activity_device_debug_eq (11) and activity_device_debug_custom_eq (10) have separate
          // cases. The whole tag string decides, so the custom_eq tag fails here even though the
          // names share most of their letters.
          if ("layout/activity_device_debug_eq_0".equals(tag)) {
            return new ActivityDeviceDebugEqBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_debug_eq is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEDEBUGPSAP: {
          if ("layout/activity_device_debug_psap_0".equals(tag)) {
            return new ActivityDeviceDebugPsapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_debug_psap is invalid. Received: " + tag);
        }
        // Local id 13. A return inside a case exits the method at once, so no other case or tag
        // test runs after a match.
        case  LAYOUT_ACTIVITYDONOTDISTURB: {
          if ("layout/activity_do_not_disturb_0".equals(tag)) {
            return new ActivityDoNotDisturbBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_do_not_disturb is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOUBLECONNECTSWITCH: {
          if ("layout/activity_double_connect_switch_0".equals(tag)) {
            return new ActivityDoubleConnectSwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_double_connect_switch is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGESTURECUSTOMIZATION: {
          if ("layout/activity_gesture_customization_0".equals(tag)) {
            return new ActivityGestureCustomizationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gesture_customization is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGESTURECUSTOMIZATIONBYUSER: {
          // activity_gesture_customization_by_user begins with the full name of the layout above
          // it. Its tag still never equals layout/activity_gesture_customization_0, because the
          // test uses whole-string equality, not startsWith.
          if ("layout/activity_gesture_customization_by_user_0".equals(tag)) {
            return new ActivityGestureCustomizationByUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gesture_customization_by_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGESTURESWITCHDEVICEGUIDE: {
          if ("layout/activity_gesture_switch_device_guide_0".equals(tag)) {
            return new ActivityGestureSwitchDeviceGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gesture_switch_device_guide is invalid. Received: " + tag);
        }
        // Local id 18, for a layout whose long name appears identically in the tag literal, the
        // message and InnerLayoutIdLookup.
        case  LAYOUT_ACTIVITYGESTURESWITCHDEVICELISTMANAGER: {
          if ("layout/activity_gesture_switch_device_list_manager_0".equals(tag)) {
            return new ActivityGestureSwitchDeviceListManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gesture_switch_device_list_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGIFT: {
          if ("layout/activity_gift_0".equals(tag)) {
            return new ActivityGiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gift is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHAINDEPTHREALNEW: {
          // activity_ha_indepth_real_new (20) and activity_had_indepth_real (21) differ by one
          // letter and a suffix. Each case accepts only its own tag.
          if ("layout/activity_ha_indepth_real_new_0".equals(tag)) {
            return new ActivityHaIndepthRealNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ha_indepth_real_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHADINDEPTHREAL: {
          if ("layout/activity_had_indepth_real_0".equals(tag)) {
            return new ActivityHadIndepthRealBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_had_indepth_real is invalid. Received: " + tag);
        }
        // Local id 22. The message names the layout the caller asked for, not the one the tag
        // points to, so it shows which of the two disagreed.
        case  LAYOUT_ACTIVITYHEARINGINPUTBASEINFO: {
          if ("layout/activity_hearing_input_base_info_0".equals(tag)) {
            return new ActivityHearingInputBaseInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hearing_input_base_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHEARINGLOSSGRADING: {
          if ("layout/activity_hearing_loss_grading_0".equals(tag)) {
            return new ActivityHearingLossGradingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hearing_loss_grading is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHEARTINGTESTINDEPTH: {
          if ("layout/activity_hearting_test_indepth_0".equals(tag)) {
            return new ActivityHeartingTestIndepthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hearting_test_indepth is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          // Worked trace: getDataBinder(component, root, R.layout.activity_login) gets 25 from the
          // lookup. The root's tag is non-null, case 25 matches layout/activity_login_0, and a new
          // ActivityLoginBindingImpl is returned.
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEARYDEVICE4SCAN: {
          if ("layout/activity_neary_device_4_scan_0".equals(tag)) {
            return new ActivityNearyDevice4ScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_neary_device_4_scan is invalid. Received: " + tag);
        }
        // Local id 27. Like every case here, it returns a new binding object on each call, so
        // binding the same view twice yields two distinct objects.
        case  LAYOUT_ACTIVITYPAIRANOTHER: {
          if ("layout/activity_pair_another_0".equals(tag)) {
            return new ActivityPairAnotherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pair_another is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERMISSIONSETTINGPAGE: {
          if ("layout/activity_permission_setting_page_0".equals(tag)) {
            return new ActivityPermissionSettingPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_permission_setting_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSECURITYCENTERNEW: {
          if ("layout/activity_security_center_new_0".equals(tag)) {
            return new ActivitySecurityCenterNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_security_center_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTEDAUDIOGRAM: {
          if ("layout/activity_selected_audiogram_0".equals(tag)) {
            return new ActivitySelectedAudiogramBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_selected_audiogram is invalid. Received: " + tag);
        }
        // Local id 31, one of several smart wear layouts; the others have their own ids from 93 to
        // 99 among the include layouts and 63 among the dialogs.
        case  LAYOUT_ACTIVITYSMARTCOMPENSATIONWEAR: {
          if ("layout/activity_smart_compensation_wear_0".equals(tag)) {
            return new ActivitySmartCompensationWearBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_smart_compensation_wear is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSMARTWEARTIPS: {
          if ("layout/activity_smart_wear_tips_0".equals(tag)) {
            return new ActivitySmartWearTipsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_smart_wear_tips is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSOUNDEFFECTSETTING: {
          if ("layout/activity_sound_effect_setting_0".equals(tag)) {
            return new ActivitySoundEffectSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sound_effect_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSWITCHDEVICELIST4DOUBLECONNECT: {
          // activity_switch_device_list_4_doubleconnect (34) and
          // activity_switch_device_list_manager_4_air (35) start alike. The exact tag decides
          // which case accepts a view.
          if ("layout/activity_switch_device_list_4_doubleconnect_0".equals(tag)) {
            return new ActivitySwitchDeviceList4DoubleconnectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_switch_device_list_4_doubleconnect is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSWITCHDEVICELISTMANAGER4AIR: {
          if ("layout/activity_switch_device_list_manager_4_air_0".equals(tag)) {
            return new ActivitySwitchDeviceListManager4AirBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_switch_device_list_manager_4_air is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSWITCHDEVICEMANAGERMAIN: {
          if ("layout/activity_switch_device_manager_main_0".equals(tag)) {
            return new ActivitySwitchDeviceManagerMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_switch_device_manager_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSYSTEMRESOURSE: {
          if ("layout/activity_system_resourse_0".equals(tag)) {
            return new ActivitySystemResourseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_system_resourse is invalid. Received: " + tag);
        }
        // Local id 38.
        case  LAYOUT_ACTIVITYTESTANCFILTER2: {
          // Digits are part of the name here: the tag ends filter2_0, where the 2 belongs to the
          // layout name and the final 0 is the suffix every accepted tag carries.
          if ("layout/activity_test_anc_filter2_0".equals(tag)) {
            return new ActivityTestAncFilter2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test_anc_filter2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTESTBIRDPROTOCOLCHANGE: {
          if ("layout/activity_test_bird_protocol_change_0".equals(tag)) {
            return new ActivityTestBirdProtocolChangeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test_bird_protocol_change is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTESTBLADESANC: {
          if ("layout/activity_test_blades_anc_0".equals(tag)) {
            return new ActivityTestBladesAncBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test_blades_anc is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTESTBLADESCONTENT: {
          if ("layout/activity_test_blades_content_0".equals(tag)) {
            return new ActivityTestBladesContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test_blades_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTESTFORAFTERSAIL: {
          if ("layout/activity_test_for_after_sail_0".equals(tag)) {
            return new ActivityTestForAfterSailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test_for_after_sail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTESTGAIAV3FIRMWARE: {
          if ("layout/activity_test_gaia_v3_firmware_0".equals(tag)) {
            return new ActivityTestGaiaV3FirmwareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test_gaia_v3_firmware is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTESTTEMP: {
          if ("layout/activity_test_temp_0".equals(tag)) {
            return new ActivityTestTempBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test_temp is invalid. Received: " + tag);
        }
        // Local id 45. The tag literal uses the layout file name, while the binding class name is
        // its camel-case form, ActivityUpCueSelectBindingImpl.
        case  LAYOUT_ACTIVITYUPCUESELECT: {
          if ("layout/activity_up_cue_select_0".equals(tag)) {
            return new ActivityUpCueSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_up_cue_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVSSELECT: {
          if ("layout/activity_vs_select_0".equals(tag)) {
            return new ActivityVsSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vs_select is invalid. Received: " + tag);
        }
        // Local id 47, the first dialog case. Dialog layouts pass through exactly the same tag
        // check as activities.
        case  LAYOUT_ALERTDIALOGBOTTOM: {
          if ("layout/alert_dialog_bottom_0".equals(tag)) {
            return new AlertDialogBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alert_dialog_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_ALERTDIALOGICON4ADDDEVICEYESNO: {
          if ("layout/alert_dialog_icon_4_add_device_yes_no_0".equals(tag)) {
            return new AlertDialogIcon4AddDeviceYesNoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alert_dialog_icon_4_add_device_yes_no is invalid. Received: " + tag);
        }
        case  LAYOUT_ALERTDIALOGICONYESNO: {
          if ("layout/alert_dialog_icon_yes_no_0".equals(tag)) {
            return new AlertDialogIconYesNoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alert_dialog_icon_yes_no is invalid. Received: " + tag);
        }
        case  LAYOUT_ALERTDIALOGICONYESNOSELECT: {
          if ("layout/alert_dialog_icon_yes_no_select_0".equals(tag)) {
            return new AlertDialogIconYesNoSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alert_dialog_icon_yes_no_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ALERTDIALOGIMGURLYESNOSELECT: {
          if ("layout/alert_dialog_imgurl_yes_no_select_0".equals(tag)) {
            return new AlertDialogImgurlYesNoSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alert_dialog_imgurl_yes_no_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ALERTDIALOGIMGURLYESNOSELECT2: {
          // The tag ends select2_0. The 2 is part of the layout name, so the tag of the local id
          // 51 case, which ends select_0, cannot satisfy this test.
          if ("layout/alert_dialog_imgurl_yes_no_select2_0".equals(tag)) {
            return new AlertDialogImgurlYesNoSelect2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alert_dialog_imgurl_yes_no_select2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ALERTDIALOGNEXT: {
          if ("layout/alert_dialog_next_0".equals(tag)) {
            return new AlertDialogNextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alert_dialog_next is invalid. Received: " + tag);
        }
        case  LAYOUT_ALERTDIALOGNEXTWRAPHEIGHT: {
          if ("layout/alert_dialog_next_wrap_height_0".equals(tag)) {
            return new AlertDialogNextWrapHeightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alert_dialog_next_wrap_height is invalid. Received: " + tag);
        }
        case  LAYOUT_ALERTDIALOGSELECTCOLOR: {
          if ("layout/alert_dialog_select_color_0".equals(tag)) {
            return new AlertDialogSelectColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alert_dialog_select_color is invalid. Received: " + tag);
        }
        case  LAYOUT_ALERTDIALOGSPINNER: {
          if ("layout/alert_dialog_spinner_0".equals(tag)) {
            return new AlertDialogSpinnerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alert_dialog_spinner is invalid. Received: " + tag);
        }
        case  LAYOUT_ALERTDIALOGTOASTENSURE: {
          if ("layout/alert_dialog_toast_ensure_0".equals(tag)) {
            return new AlertDialogToastEnsureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alert_dialog_toast_ensure is invalid. Received: " + tag);
        }
        case  LAYOUT_ALERTDIALOGUPGRADE: {
          if ("layout/alert_dialog_upgrade_0".equals(tag)) {
            return new AlertDialogUpgradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alert_dialog_upgrade is invalid. Received: " + tag);
        }
        // Local id 59, for alert_dialog_yes_no. The icon variants at 48 to 50 each carry a
        // different tag and are routed separately.
        case  LAYOUT_ALERTDIALOGYESNO: {
          if ("layout/alert_dialog_yes_no_0".equals(tag)) {
            return new AlertDialogYesNoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alert_dialog_yes_no is invalid. Received: " + tag);
        }
        // Local id 60. The id comes only from INTERNAL_LAYOUT_ID_LOOKUP, never from the tag, so
        // the tag cannot choose a different case from the one the id selects.
        case  LAYOUT_DEBUGBOTTOMDIALOG: {
          if ("layout/debug_bottom_dialog_0".equals(tag)) {
            return new DebugBottomDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for debug_bottom_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAUDIOHEARTEST: {
          if ("layout/dialog_audio_hear_test_0".equals(tag)) {
            return new DialogAudioHearTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_audio_hear_test is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBOTTOMSHEET4SEEKBAR: {
          if ("layout/dialog_bottom_sheet_4_seekbar_0".equals(tag)) {
            return new DialogBottomSheet4SeekbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bottom_sheet_4_seekbar is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDETECTIONSMARTWEAR: {
          if ("layout/dialog_detection_smart_wear_0".equals(tag)) {
            return new DialogDetectionSmartWearBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_detection_smart_wear is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFRAGMENT4FLOATVIEW: {
          // dialog_fragment_4_float_view keeps its digit between underscores, and the tag must
          // reproduce that spelling exactly.
          if ("layout/dialog_fragment_4_float_view_0".equals(tag)) {
            return new DialogFragment4FloatViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_4_float_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFRAGMENTAIR3DEVICEMANAGEMENT: {
          if ("layout/dialog_fragment_air3_device_management_0".equals(tag)) {
            return new DialogFragmentAir3DeviceManagementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_air3_device_management is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFRAGMENTMASTERDEVICEMANAGEMENT: {
          if ("layout/dialog_fragment_master_device_management_0".equals(tag)) {
            return new DialogFragmentMasterDeviceManagementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_master_device_management is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNOISEDETECTIONWEAR: {
          if ("layout/dialog_noise_detection_wear_0".equals(tag)) {
            return new DialogNoiseDetectionWearBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_noise_detection_wear is invalid. Received: " + tag);
        }
        // Local id 68.
        case  LAYOUT_DIALOGWEARINGSMARTEQ4AIR3: {
          // The tag literal keeps the lower-case smarteq and air3 of the layout name. The binding
          // class capitalises differently, and this test does not depend on the class name.
          if ("layout/dialog_wearing_smarteq_4_air3_0".equals(tag)) {
            return new DialogWearingSmarteq4Air3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_wearing_smarteq_4_air3 is invalid. Received: " + tag);
        }
        // Local id 69 is the only layout whose name begins with foot; it is routed like all the
        // others.
        case  LAYOUT_FOOTDETAILFRAGMENT: {
          if ("layout/foot_detail_fragment_0".equals(tag)) {
            return new FootDetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for foot_detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBANDSOUNDSETTING: {
          if ("layout/fragment_band_sound_setting_0".equals(tag)) {
            return new FragmentBandSoundSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_band_sound_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTUSCNNEW: {
          if ("layout/fragment_contact_us_cn_new_0".equals(tag)) {
            return new FragmentContactUsCnNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_us_cn_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCUTESETTINGS: {
          if ("layout/fragment_cute_settings_0".equals(tag)) {
            return new FragmentCuteSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cute_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICEDEBUGPSAPMODE: {
          if ("layout/fragment_device_debug_psap_mode_0".equals(tag)) {
            return new FragmentDeviceDebugPsapModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_debug_psap_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICEDEBUGPSAPQUICKTEST: {
          if ("layout/fragment_device_debug_psap_quick_test_0".equals(tag)) {
            return new FragmentDeviceDebugPsapQuickTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_debug_psap_quick_test is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICEDEBUGPSAPUSEREQ: {
          // The tag spells user_e_q while the binding class is
          // FragmentDeviceDebugPsapUserEQBindingImpl. The tag string must follow the layout file
          // name, not the class name.
          if ("layout/fragment_device_debug_psap_user_e_q_0".equals(tag)) {
            return new FragmentDeviceDebugPsapUserEQBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_debug_psap_user_e_q is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFLOATCONTAINER: {
          if ("layout/fragment_float_container_0".equals(tag)) {
            return new FragmentFloatContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_float_container is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGESTUREVMLIKEAIR3P2: {
          // Local id 77. The three gesture_vm_like fragments for air variants, 77 to 79, and the
          // trackp2 one at 80 each have their own tag.
          if ("layout/fragment_gesture_vm_like_air3p2_0".equals(tag)) {
            return new FragmentGestureVmLikeAir3p2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gesture_vm_like_air3p2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGESTUREVMLIKEAIRP2LIST: {
          if ("layout/fragment_gesture_vm_like_air_p2_list_0".equals(tag)) {
            return new FragmentGestureVmLikeAirP2ListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gesture_vm_like_air_p2_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGESTUREVMLIKEAIRP2: {
          if ("layout/fragment_gesture_vm_like_airp2_0".equals(tag)) {
            return new FragmentGestureVmLikeAirp2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gesture_vm_like_airp2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGESTUREVMLIKETRACKP2: {
          if ("layout/fragment_gesture_vm_like_trackp2_0".equals(tag)) {
            return new FragmentGestureVmLikeTrackp2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gesture_vm_like_trackp2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHADETAIL: {
          // Tag layout/fragment_h_a_detail_0 belongs to local id 81. The tags of 82 and 83, ending
          // ha_main_detail_0 and had_main_detail_0, are different strings, so each view can only
          // satisfy its own layout's case.
          if ("layout/fragment_h_a_detail_0".equals(tag)) {
            return new FragmentHADetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_h_a_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHAMAINDETAIL: {
          if ("layout/fragment_ha_main_detail_0".equals(tag)) {
            return new FragmentHaMainDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ha_main_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHADMAINDETAIL: {
          if ("layout/fragment_had_main_detail_0".equals(tag)) {
            return new FragmentHadMainDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_had_main_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHEARTESTAUDIOGRAM: {
          if ("layout/fragment_hear_test_audiogram_0".equals(tag)) {
            return new FragmentHearTestAudiogramBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hear_test_audiogram is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHEARTINGTESTONESTEP: {
          if ("layout/fragment_hearting_test_one_step_0".equals(tag)) {
            return new FragmentHeartingTestOneStepBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hearting_test_one_step is invalid. Received: " + tag);
        }
        // Local id 86, fragment_lbt. lbt_hlc_dialog at 114 is a separate layout with its own case.
        case  LAYOUT_FRAGMENTLBT: {
          if ("layout/fragment_lbt_0".equals(tag)) {
            return new FragmentLbtBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lbt is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOCATIONPERMISSION: {
          if ("layout/fragment_location_permission_0".equals(tag)) {
            return new FragmentLocationPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_location_permission is invalid. Received: " + tag);
        }
        // Local id 88. The login and signup fragments, 88 and 89, have separate tags, so a signup
        // root passed with the login id throws.
        case  LAYOUT_FRAGMENTPHONENUMBERLOGIN: {
          if ("layout/fragment_phone_number_login_0".equals(tag)) {
            return new FragmentPhoneNumberLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_phone_number_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHONENUMBERSIGNUP: {
          if ("layout/fragment_phone_number_signup_0".equals(tag)) {
            return new FragmentPhoneNumberSignupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_phone_number_signup is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPSAPDEBUGHLC: {
          if ("layout/fragment_psap_debug_hlc_0".equals(tag)) {
            return new FragmentPsapDebugHlcBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_psap_debug_hlc is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSERVICEACTIVATE: {
          if ("layout/fragment_service_activate_0".equals(tag)) {
            return new FragmentServiceActivateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_service_activate is invalid. Received: " + tag);
        }
        // Local id 92. Included layouts use the same single-root path, so the root of an included
        // layout must carry its own tag or this case throws.
        case  LAYOUT_INCLUDEGESTURECUSTOMITEM: {
          if ("layout/include_gesture_custom_item_0".equals(tag)) {
            return new IncludeGestureCustomItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_gesture_custom_item is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESMARTWEAREAROUT: {
          if ("layout/include_smart_wear_ear_out_0".equals(tag)) {
            return new IncludeSmartWearEarOutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_smart_wear_ear_out is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESMARTWEAREQRESULT: {
          if ("layout/include_smart_wear_eq_result_0".equals(tag)) {
            return new IncludeSmartWearEqResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_smart_wear_eq_result is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESMARTWEARONESTEP: {
          // Local id 95. The smart wear include steps, one_step here and second_step at 97, have
          // separate cases, so each step's view needs its own tag.
          if ("layout/include_smart_wear_one_step_0".equals(tag)) {
            return new IncludeSmartWearOneStepBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_smart_wear_one_step is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESMARTWEARRESULT: {
          if ("layout/include_smart_wear_result_0".equals(tag)) {
            return new IncludeSmartWearResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_smart_wear_result is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESMARTWEARSECONDSTEP: {
          if ("layout/include_smart_wear_second_step_0".equals(tag)) {
            return new IncludeSmartWearSecondStepBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_smart_wear_second_step is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESMARTWEARSTART: {
          if ("layout/include_smart_wear_start_0".equals(tag)) {
            return new IncludeSmartWearStartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_smart_wear_start is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESMARTWEARTESTING: {
          if ("layout/include_smart_wear_testing_0".equals(tag)) {
            return new IncludeSmartWearTestingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_smart_wear_testing is invalid. Received: " + tag);
        }
        // Local id 100. The digit 4 sits right after item_ in this layout name, and the tag
        // repeats it exactly.
        case  LAYOUT_ITEM4SWITCHDEVICE: {
          if ("layout/item_4_switch_device_0".equals(tag)) {
            return new Item4SwitchDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_4_switch_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMALERTCOLOR4SELECT: {
          if ("layout/item_alert_color_4_select_0".equals(tag)) {
            return new ItemAlertColor4SelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_alert_color_4_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAUDIOCUE: {
          if ("layout/item_audio_cue_0".equals(tag)) {
            return new ItemAudioCueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_audio_cue is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAUDIOCUETOPIC: {
          if ("layout/item_audio_cue_topic_0".equals(tag)) {
            return new ItemAudioCueTopicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_audio_cue_topic is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNODE4NEARYDEVICE: {
          if ("layout/item_node_4_neary_device_0".equals(tag)) {
            return new ItemNode4NearyDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_node_4_neary_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSWITCH: {
          // item_switch (105) and item_switch_device_4_list_manager (106) share a prefix. The
          // exact tag test stops the second layout's views from being accepted here.
          if ("layout/item_switch_0".equals(tag)) {
            return new ItemSwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_switch is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSWITCHDEVICE4LISTMANAGER: {
          if ("layout/item_switch_device_4_list_manager_0".equals(tag)) {
            return new ItemSwitchDevice4ListManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_switch_device_4_list_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTESTBLADESANC: {
          if ("layout/item_test_blades_anc_0".equals(tag)) {
            return new ItemTestBladesAncBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_test_blades_anc is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTESTBLADESCONTENTDETAIL: {
          if ("layout/item_test_blades_content_detail_0".equals(tag)) {
            return new ItemTestBladesContentDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_test_blades_content_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTESTBLADESFF: {
          if ("layout/item_test_blades_ff_0".equals(tag)) {
            return new ItemTestBladesFfBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_test_blades_ff is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTESTDEVICEDEBUGEQSEEKBAR: {
          // item_test_device_debug_eq_seekbar (110) and item_test_device_debug_usereq_seekbar
          // (111) differ only in the user part of the name, and each has its own tag and binding
          // class.
          if ("layout/item_test_device_debug_eq_seekbar_0".equals(tag)) {
            return new ItemTestDeviceDebugEqSeekbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_test_device_debug_eq_seekbar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTESTDEVICEDEBUGUSEREQSEEKBAR: {
          if ("layout/item_test_device_debug_usereq_seekbar_0".equals(tag)) {
            return new ItemTestDeviceDebugUsereqSeekbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_test_device_debug_usereq_seekbar is invalid. Received: " + tag);
        }
        // Local id 112. Its constant repeats LAYOUT because the layout name itself begins with
        // layout_, which the prefix of every constant does not strip.
        case  LAYOUT_LAYOUTOKGOTIT: {
          if ("layout/layout_ok_got_it_0".equals(tag)) {
            return new LayoutOkGotItBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_ok_got_it is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOAST: {
          if ("layout/layout_toast_0".equals(tag)) {
            return new LayoutToastBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_toast is invalid. Received: " + tag);
        }
        // Local id 114.
        case  LAYOUT_LBTHLCDIALOG: {
          if ("layout/lbt_hlc_dialog_0".equals(tag)) {
            return new LbtHlcDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lbt_hlc_dialog is invalid. Received: " + tag);
        }
        // Local id 115. The listitem layouts, 115 to 117, are a separate group from the item
        // layouts at 100 to 111.
        case  LAYOUT_LISTITEMGESTURECUSTOMIZATIONVM: {
          if ("layout/listitem_gesture_customization_vm_0".equals(tag)) {
            return new ListitemGestureCustomizationVmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_gesture_customization_vm is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMGRIDGROUP4NEARBY: {
          if ("layout/listitem_grid_group_4_nearby_0".equals(tag)) {
            return new ListitemGridGroup4NearbyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_grid_group_4_nearby is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSYSTEMPERMISSIONS: {
          if ("layout/listitem_system_permissions_0".equals(tag)) {
            return new ListitemSystemPermissionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_system_permissions is invalid. Received: " + tag);
        }
        case  LAYOUT_MAXANCDIALOG: {
          if ("layout/max_anc_dialog_0".equals(tag)) {
            return new MaxAncDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for max_anc_dialog is invalid. Received: " + tag);
        }
        // Local id 119.
        case  LAYOUT_SETUPNEWDEVICE: {
          if ("layout/setup_new_device_0".equals(tag)) {
            return new SetupNewDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setup_new_device is invalid. Received: " + tag);
        }
        case  LAYOUT_TESTANDROID1FRAGMENT: {
          if ("layout/test_android_1_fragment_0".equals(tag)) {
            return new TestAndroid1FragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for test_android_1_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARBLACKTRANSWITHBACK: {
          if ("layout/toolbar_black_trans_with_back_0".equals(tag)) {
            return new ToolbarBlackTransWithBackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_black_trans_with_back is invalid. Received: " + tag);
        }
        // Last case, local id 122. No default label follows, so a local id outside 1 to 122 would
        // leave the switch and reach the null return.
        case  LAYOUT_TOOLBARBLACKWITHBACKBIRD: {
          if ("layout/toolbar_black_with_back_bird_0".equals(tag)) {
            return new ToolbarBlackWithBackBirdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_black_with_back_bird is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, or when a local id has
    // no case. Null means this mapper has no binding for the layout; the two exceptions above
    // instead mean a known layout arrived with a missing or wrong tag.
    return null;
  }

  /**
   * Overload for layouts inflated with several root views, reading the tag from the first root.
   * Its switch has no case labels, so for any layout in the table it returns null after the tag
   * check. The check itself still throws RuntimeException when views[0] has a null tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same local-id conversion as in the single-view overload; an unknown id yields 0 and skips to
    // the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root is consulted; no other element of the array is read anywhere in this
      // method.
      final Object tag = views[0].getTag();
      // As in the single-view overload, a missing tag on a known layout is an error, not a null
      // result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no case labels, every local id passes through without action.
      switch(localizedLayoutId) {
      }
    }
    // Every path here that does not throw ends at this line, so this overload returns null
    // whenever it returns normally.
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: given a root view's tag string, it returns the
   * R.layout id that tag stands for. It returns 0 when the tag is null or not listed, and 0 is
   * never a valid Android resource id, so callers can test for it.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the table, so this call does not load
    // InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    // The first call with a non-null tag initializes InnerLayoutIdLookup and runs its static block
    // once; later calls only read the map. Example: layout/activity_gift_0 gives
    // R.layout.activity_gift, while layout-land/activity_gift_0 is not a key and gives null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only on the non-null branch, so an unknown tag returns 0 instead of
    // throwing NullPointerException. Example: for "layout/unknown_0", tmpVal is null and the
    // result is 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a bindable property id to its name through InnerBrLookup. Ids 0 through 29 resolve; any
   * other id, including a negative one, returns null rather than throwing, because SparseArray.get
   * defaults to null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Example: 28 yields "viewModel" and 0 yields "_all", while 30 is not a key and yields null.
    // The first call here loads InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers whose layouts and property ids belong with this one's. Here there is a
   * single one, the mapper of the androidx data binding base adapters library.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single element added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new mapper instance and a new list are built on every call, so a caller that changes the
    // returned list does not affect later results.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: its table is built the first time convertBrIdToString reads sKeys, not when
   * DataBinderMapperImpl itself loads, so the names take no memory until they are asked for.
   */
  private static class InnerBrLookup {
    /**
     * 30 entries with keys 0 to 29 and no gaps, matching the initial capacity.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(30);

    static {
      // Key 0 is reserved for "_all"; the named properties start at 1.
      sKeys.put(0, "_all");
      // The names run in sorted order after "_all", and each key is the name's position in that
      // order; for example aiClose is 1 and aiResourceId is 2.
      sKeys.put(1, "aiClose");
      sKeys.put(2, "aiResourceId");
      sKeys.put(3, "checkBoxDes");
      sKeys.put(4, "checkBoxHelper");
      sKeys.put(5, "checkBoxValue");
      sKeys.put(6, "chirpResourceId");
      sKeys.put(7, "cue");
      sKeys.put(8, "currentState");
      // Key 9, "data", is distinct from key 10, "dataInfo"; each id returns exactly one full name.
      sKeys.put(9, "data");
      sKeys.put(10, "dataInfo");
      sKeys.put(11, "des");
      sKeys.put(12, "description");
      sKeys.put(13, "helper");
      sKeys.put(14, "imgResId");
      sKeys.put(15, "imgResUrl");
      // Example: convertBrIdToString(16) returns "item".
      sKeys.put(16, "item");
      sKeys.put(17, "message");
      sKeys.put(18, "name");
      sKeys.put(19, "next");
      sKeys.put(20, "no");
      sKeys.put(21, "play");
      // "show" (22), "showBottomViewByType" (23) and "showPosition" (24) are separate properties
      // with consecutive ids.
      sKeys.put(22, "show");
      sKeys.put(23, "showBottomViewByType");
      sKeys.put(24, "showPosition");
      sKeys.put(25, "subDes");
      sKeys.put(26, "title");
      sKeys.put(27, "unShowButton");
      // Key 28, "viewModel", is what convertBrIdToString(28) returns.
      sKeys.put(28, "viewModel");
      // Highest key, 29. A property with no entry here converts to null.
      sKeys.put(29, "yes");
    }
  }

  /**
   * Holder for the tag-to-layout map that getLayoutId reads, loaded on first access like
   * InnerBrLookup. Its keys are the same strings the switch cases in getDataBinder accept, so a
   * tag that getLayoutId resolves is also accepted by getDataBinder for that layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap keyed by the full tag text, with R.layout ids as values, and 122 entries, one per
     * layout in INTERNAL_LAYOUT_ID_LOOKUP. It is written only by the static block below.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(122);

    static {
      // Example: "layout/activity_air_battery_0" maps to R.layout.activity_air_battery, the
      // inverse of the first case in getDataBinder.
      sKeys.put("layout/activity_air_battery_0", R.layout.activity_air_battery);
      // HashMap.put replaces the value of a repeated key, so two entries with the same tag would
      // leave only the later layout id.
      sKeys.put("layout/activity_air_max_level_setting_0", R.layout.activity_air_max_level_setting);
      sKeys.put("layout/activity_audio_cue_audition_0", R.layout.activity_audio_cue_audition);
      sKeys.put("layout/activity_audiogram_apply_0", R.layout.activity_audiogram_apply);
      sKeys.put("layout/activity_bird_auto_power_off_0", R.layout.activity_bird_auto_power_off);
      sKeys.put("layout/activity_bird_nl_touch_mode_0", R.layout.activity_bird_nl_touch_mode);
      sKeys.put("layout/activity_button_customization_0", R.layout.activity_button_customization);
      sKeys.put("layout/activity_buy_features_0", R.layout.activity_buy_features);
      sKeys.put("layout/activity_device_debug_alg_switches_0", R.layout.activity_device_debug_alg_switches);
      sKeys.put("layout/activity_device_debug_custom_eq_0", R.layout.activity_device_debug_custom_eq);
      sKeys.put("layout/activity_device_debug_eq_0", R.layout.activity_device_debug_eq);
      sKeys.put("layout/activity_device_debug_psap_0", R.layout.activity_device_debug_psap);
      sKeys.put("layout/activity_do_not_disturb_0", R.layout.activity_do_not_disturb);
      sKeys.put("layout/activity_double_connect_switch_0", R.layout.activity_double_connect_switch);
      sKeys.put("layout/activity_gesture_customization_0", R.layout.activity_gesture_customization);
      sKeys.put("layout/activity_gesture_customization_by_user_0", R.layout.activity_gesture_customization_by_user);
      sKeys.put("layout/activity_gesture_switch_device_guide_0", R.layout.activity_gesture_switch_device_guide);
      sKeys.put("layout/activity_gesture_switch_device_list_manager_0", R.layout.activity_gesture_switch_device_list_manager);
      sKeys.put("layout/activity_gift_0", R.layout.activity_gift);
      sKeys.put("layout/activity_ha_indepth_real_new_0", R.layout.activity_ha_indepth_real_new);
      sKeys.put("layout/activity_had_indepth_real_0", R.layout.activity_had_indepth_real);
      sKeys.put("layout/activity_hearing_input_base_info_0", R.layout.activity_hearing_input_base_info);
      sKeys.put("layout/activity_hearing_loss_grading_0", R.layout.activity_hearing_loss_grading);
      sKeys.put("layout/activity_hearting_test_indepth_0", R.layout.activity_hearting_test_indepth);
      // "layout/activity_login_0" maps back to R.layout.activity_login, the same layout the login
      // case in getDataBinder accepts.
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_neary_device_4_scan_0", R.layout.activity_neary_device_4_scan);
      sKeys.put("layout/activity_pair_another_0", R.layout.activity_pair_another);
      sKeys.put("layout/activity_permission_setting_page_0", R.layout.activity_permission_setting_page);
      sKeys.put("layout/activity_security_center_new_0", R.layout.activity_security_center_new);
      sKeys.put("layout/activity_selected_audiogram_0", R.layout.activity_selected_audiogram);
      sKeys.put("layout/activity_smart_compensation_wear_0", R.layout.activity_smart_compensation_wear);
      sKeys.put("layout/activity_smart_wear_tips_0", R.layout.activity_smart_wear_tips);
      sKeys.put("layout/activity_sound_effect_setting_0", R.layout.activity_sound_effect_setting);
      sKeys.put("layout/activity_switch_device_list_4_doubleconnect_0", R.layout.activity_switch_device_list_4_doubleconnect);
      sKeys.put("layout/activity_switch_device_list_manager_4_air_0", R.layout.activity_switch_device_list_manager_4_air);
      sKeys.put("layout/activity_switch_device_manager_main_0", R.layout.activity_switch_device_manager_main);
      sKeys.put("layout/activity_system_resourse_0", R.layout.activity_system_resourse);
      sKeys.put("layout/activity_test_anc_filter2_0", R.layout.activity_test_anc_filter2);
      sKeys.put("layout/activity_test_bird_protocol_change_0", R.layout.activity_test_bird_protocol_change);
      sKeys.put("layout/activity_test_blades_anc_0", R.layout.activity_test_blades_anc);
      sKeys.put("layout/activity_test_blades_content_0", R.layout.activity_test_blades_content);
      sKeys.put("layout/activity_test_for_after_sail_0", R.layout.activity_test_for_after_sail);
      sKeys.put("layout/activity_test_gaia_v3_firmware_0", R.layout.activity_test_gaia_v3_firmware);
      sKeys.put("layout/activity_test_temp_0", R.layout.activity_test_temp);
      sKeys.put("layout/activity_up_cue_select_0", R.layout.activity_up_cue_select);
      sKeys.put("layout/activity_vs_select_0", R.layout.activity_vs_select);
      sKeys.put("layout/alert_dialog_bottom_0", R.layout.alert_dialog_bottom);
      sKeys.put("layout/alert_dialog_icon_4_add_device_yes_no_0", R.layout.alert_dialog_icon_4_add_device_yes_no);
      sKeys.put("layout/alert_dialog_icon_yes_no_0", R.layout.alert_dialog_icon_yes_no);
      sKeys.put("layout/alert_dialog_icon_yes_no_select_0", R.layout.alert_dialog_icon_yes_no_select);
      sKeys.put("layout/alert_dialog_imgurl_yes_no_select_0", R.layout.alert_dialog_imgurl_yes_no_select);
      // The select2 tag is a different key from the select tag on the line above, so getLayoutId
      // keeps the two layouts apart.
      sKeys.put("layout/alert_dialog_imgurl_yes_no_select2_0", R.layout.alert_dialog_imgurl_yes_no_select2);
      sKeys.put("layout/alert_dialog_next_0", R.layout.alert_dialog_next);
      sKeys.put("layout/alert_dialog_next_wrap_height_0", R.layout.alert_dialog_next_wrap_height);
      sKeys.put("layout/alert_dialog_select_color_0", R.layout.alert_dialog_select_color);
      sKeys.put("layout/alert_dialog_spinner_0", R.layout.alert_dialog_spinner);
      sKeys.put("layout/alert_dialog_toast_ensure_0", R.layout.alert_dialog_toast_ensure);
      sKeys.put("layout/alert_dialog_upgrade_0", R.layout.alert_dialog_upgrade);
      sKeys.put("layout/alert_dialog_yes_no_0", R.layout.alert_dialog_yes_no);
      sKeys.put("layout/debug_bottom_dialog_0", R.layout.debug_bottom_dialog);
      sKeys.put("layout/dialog_audio_hear_test_0", R.layout.dialog_audio_hear_test);
      sKeys.put("layout/dialog_bottom_sheet_4_seekbar_0", R.layout.dialog_bottom_sheet_4_seekbar);
      sKeys.put("layout/dialog_detection_smart_wear_0", R.layout.dialog_detection_smart_wear);
      sKeys.put("layout/dialog_fragment_4_float_view_0", R.layout.dialog_fragment_4_float_view);
      sKeys.put("layout/dialog_fragment_air3_device_management_0", R.layout.dialog_fragment_air3_device_management);
      sKeys.put("layout/dialog_fragment_master_device_management_0", R.layout.dialog_fragment_master_device_management);
      sKeys.put("layout/dialog_noise_detection_wear_0", R.layout.dialog_noise_detection_wear);
      sKeys.put("layout/dialog_wearing_smarteq_4_air3_0", R.layout.dialog_wearing_smarteq_4_air3);
      sKeys.put("layout/foot_detail_fragment_0", R.layout.foot_detail_fragment);
      sKeys.put("layout/fragment_band_sound_setting_0", R.layout.fragment_band_sound_setting);
      sKeys.put("layout/fragment_contact_us_cn_new_0", R.layout.fragment_contact_us_cn_new);
      sKeys.put("layout/fragment_cute_settings_0", R.layout.fragment_cute_settings);
      sKeys.put("layout/fragment_device_debug_psap_mode_0", R.layout.fragment_device_debug_psap_mode);
      sKeys.put("layout/fragment_device_debug_psap_quick_test_0", R.layout.fragment_device_debug_psap_quick_test);
      // The key spells user_e_q exactly as the layout file does, matching the tag literal in the
      // LAYOUT_FRAGMENTDEVICEDEBUGPSAPUSEREQ case.
      sKeys.put("layout/fragment_device_debug_psap_user_e_q_0", R.layout.fragment_device_debug_psap_user_e_q);
      sKeys.put("layout/fragment_float_container_0", R.layout.fragment_float_container);
      sKeys.put("layout/fragment_gesture_vm_like_air3p2_0", R.layout.fragment_gesture_vm_like_air3p2);
      sKeys.put("layout/fragment_gesture_vm_like_air_p2_list_0", R.layout.fragment_gesture_vm_like_air_p2_list);
      sKeys.put("layout/fragment_gesture_vm_like_airp2_0", R.layout.fragment_gesture_vm_like_airp2);
      sKeys.put("layout/fragment_gesture_vm_like_trackp2_0", R.layout.fragment_gesture_vm_like_trackp2);
      // fragment_h_a_detail, fragment_ha_main_detail and fragment_had_main_detail get separate
      // keys here, mirroring local ids 81, 82 and 83.
      sKeys.put("layout/fragment_h_a_detail_0", R.layout.fragment_h_a_detail);
      sKeys.put("layout/fragment_ha_main_detail_0", R.layout.fragment_ha_main_detail);
      sKeys.put("layout/fragment_had_main_detail_0", R.layout.fragment_had_main_detail);
      sKeys.put("layout/fragment_hear_test_audiogram_0", R.layout.fragment_hear_test_audiogram);
      sKeys.put("layout/fragment_hearting_test_one_step_0", R.layout.fragment_hearting_test_one_step);
      sKeys.put("layout/fragment_lbt_0", R.layout.fragment_lbt);
      sKeys.put("layout/fragment_location_permission_0", R.layout.fragment_location_permission);
      sKeys.put("layout/fragment_phone_number_login_0", R.layout.fragment_phone_number_login);
      sKeys.put("layout/fragment_phone_number_signup_0", R.layout.fragment_phone_number_signup);
      sKeys.put("layout/fragment_psap_debug_hlc_0", R.layout.fragment_psap_debug_hlc);
      sKeys.put("layout/fragment_service_activate_0", R.layout.fragment_service_activate);
      sKeys.put("layout/include_gesture_custom_item_0", R.layout.include_gesture_custom_item);
      sKeys.put("layout/include_smart_wear_ear_out_0", R.layout.include_smart_wear_ear_out);
      sKeys.put("layout/include_smart_wear_eq_result_0", R.layout.include_smart_wear_eq_result);
      sKeys.put("layout/include_smart_wear_one_step_0", R.layout.include_smart_wear_one_step);
      sKeys.put("layout/include_smart_wear_result_0", R.layout.include_smart_wear_result);
      sKeys.put("layout/include_smart_wear_second_step_0", R.layout.include_smart_wear_second_step);
      sKeys.put("layout/include_smart_wear_start_0", R.layout.include_smart_wear_start);
      sKeys.put("layout/include_smart_wear_testing_0", R.layout.include_smart_wear_testing);
      sKeys.put("layout/item_4_switch_device_0", R.layout.item_4_switch_device);
      sKeys.put("layout/item_alert_color_4_select_0", R.layout.item_alert_color_4_select);
      sKeys.put("layout/item_audio_cue_0", R.layout.item_audio_cue);
      sKeys.put("layout/item_audio_cue_topic_0", R.layout.item_audio_cue_topic);
      sKeys.put("layout/item_node_4_neary_device_0", R.layout.item_node_4_neary_device);
      sKeys.put("layout/item_switch_0", R.layout.item_switch);
      sKeys.put("layout/item_switch_device_4_list_manager_0", R.layout.item_switch_device_4_list_manager);
      sKeys.put("layout/item_test_blades_anc_0", R.layout.item_test_blades_anc);
      sKeys.put("layout/item_test_blades_content_detail_0", R.layout.item_test_blades_content_detail);
      sKeys.put("layout/item_test_blades_ff_0", R.layout.item_test_blades_ff);
      sKeys.put("layout/item_test_device_debug_eq_seekbar_0", R.layout.item_test_device_debug_eq_seekbar);
      sKeys.put("layout/item_test_device_debug_usereq_seekbar_0", R.layout.item_test_device_debug_usereq_seekbar);
      sKeys.put("layout/layout_ok_got_it_0", R.layout.layout_ok_got_it);
      sKeys.put("layout/layout_toast_0", R.layout.layout_toast);
      sKeys.put("layout/lbt_hlc_dialog_0", R.layout.lbt_hlc_dialog);
      sKeys.put("layout/listitem_gesture_customization_vm_0", R.layout.listitem_gesture_customization_vm);
      sKeys.put("layout/listitem_grid_group_4_nearby_0", R.layout.listitem_grid_group_4_nearby);
      sKeys.put("layout/listitem_system_permissions_0", R.layout.listitem_system_permissions);
      sKeys.put("layout/max_anc_dialog_0", R.layout.max_anc_dialog);
      sKeys.put("layout/setup_new_device_0", R.layout.setup_new_device);
      sKeys.put("layout/test_android_1_fragment_0", R.layout.test_android_1_fragment);
      sKeys.put("layout/toolbar_black_trans_with_back_0", R.layout.toolbar_black_trans_with_back);
      // Last of the 122 entries. Its key matches the tag the final switch case accepts.
      sKeys.put("layout/toolbar_black_with_back_bird_0", R.layout.toolbar_black_with_back_bird);
    }
  }
}
