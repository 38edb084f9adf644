package com.zalrivik.v3.fragments;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.R;
import com.zalrivik.v3.activities.AlarmActivity;
import com.zalrivik.v3.activities.AptxModeActivity;
import com.zalrivik.v3.activities.BuyFeaturesActivity;
import com.zalrivik.v3.activities.ChangePairProductActivity;
import com.zalrivik.v3.activities.ContactUsActivity;
import com.zalrivik.v3.activities.DoNotDisturbActivity;
import com.zalrivik.v3.activities.GestureCustomizationActivity;
import com.zalrivik.v3.activities.GestureCustomizationV2Activity;
import com.zalrivik.v3.activities.GestureCustomizationVmActivity;
import com.zalrivik.v3.activities.GestureSwitchDeviceListManagerActivity;
import com.zalrivik.v3.activities.IRLearnActivity;
import com.zalrivik.v3.activities.KeyPressActivity;
import com.zalrivik.v3.activities.LedPercentActivity;
import com.zalrivik.v3.activities.MaxVolumeSettingActivity;
import com.zalrivik.v3.activities.NetworkActivity;
import com.zalrivik.v3.activities.PairAnotherActivity;
import com.zalrivik.v3.activities.PowerOffActivity;
import com.zalrivik.v3.activities.ProductUserListActivity;
import com.zalrivik.v3.activities.SelectColorActivity;
import com.zalrivik.v3.activities.SetNameActivity;
import com.zalrivik.v3.activities.ShowAirBatteryActivity;
import com.zalrivik.v3.activities.SleepTimerActivity;
import com.zalrivik.v3.activities.StandbyTimeActivity;
import com.zalrivik.v3.activities.SwitchDeviceManagerMainActivity;
import com.zalrivik.v3.activities.ToolBarActivity;
import com.zalrivik.v3.activities.TypeCPlusMultiFuncButtonInstucteActivity;
import com.zalrivik.v3.activities.ViewPagerActivity;
import com.zalrivik.v3.activities.VoicePromptLanguageListActivity;
import com.zalrivik.v3.activities.WearDetectActivity;
import com.zalrivik.v3.activities.WebPageDisplayActivity;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.interfaces.IDeviceDataUpdateObserver;
import com.zalrivik.v3.luci.Utils;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.SpeakerDevice;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.v3.util.loghutils.NavigationLogUtil;
import com.zalrivik.v3.widget.IOnHorizontalSpinnerChangeListener;

/**
 * Settings screen for a speaker. Handles clicks on the settings rows, opening the
 * matching screens or running the matching dialogs and toggles for the connected speaker.
 */
public class SpeakerSettingsFragment extends PageFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, IOnHorizontalSpinnerChangeListener, SeekBar.OnSeekBarChangeListener, IDeviceDataUpdateObserver {

    private LinearLayout activateServiceLayout;
    private AbstractSpeakerDevice device;
    private int viewHolder;
    private SpeakerModel model;
    private String speakerId = "";

    private LinearLayout ir_learning = null;
    private LinearLayout set_alarm = null;//设置闹钟
    private LinearLayout set_bt_product = null;//蓝牙遥控切换产品

    private SwitchButton sbWear = null;
    private SwitchButton sbTwsPlus = null;
    private SwitchButton sbTalkThroughEnable = null;
    private final SwitchButton sbRemind = null;
    /**
     * Holds -1 until the register row sets it to 1 before asking for ownership.
     */
    private int mNextOperatorForUser = -1;

    private LinearLayout container_upgrade_to_anc_orig = null;
    private LinearLayout container_upgrade_to_anc_experice = null;

    @Override
    public void onClick(View view) {
        // Every row passes the speaker id on to the screen it opens, mostly under
        // "SOUNDSPACE_ITEM". The alarm screen reads it as "deviceKey" and IR learning as
        // "DEVICE_ID". Apart from the activate-service row, every case assumes device is non-null.
        switch (view.getId()) {
            case R.id.do_not_disturb_container:
                Intent doNotDisturbIntent = new Intent(getActivity(), DoNotDisturbActivity.class);
                doNotDisturbIntent.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(doNotDisturbIntent);
                NavigationLogUtil.saveLogByButtonWithSpeakerId("donotdisturb", speakerId);
                break;
            case R.id.air_battery_entry:
                Intent batteryIntent = new Intent(getActivity(), ShowAirBatteryActivity.class);
                batteryIntent.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(batteryIntent);
                break;
            case R.id.max_volume_container:
                Intent maxVolumeIntent = new Intent(getActivity(), MaxVolumeSettingActivity.class);
                maxVolumeIntent.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(maxVolumeIntent);
                break;
            case R.id.set_standby: {
                // Standby settings open only for an LSSDPNode that reports standby support. Every
                // other device gets the firmware-too-old notice.
                if (device instanceof LSSDPNode && ((LSSDPNode) device).isSupportStandbyMode()) {
                    Intent intentStandby = new Intent(getActivity(), StandbyTimeActivity.class);
                    intentStandby.putExtra("SOUNDSPACE_ITEM", speakerId);
                    startActivity(intentStandby);
                } else {
                    String str = String.format(getResources().getString(R.string.speaker_lowversion_notice), Utils.getDeviceName(device.getName()).toUpperCase());
                    ToastHelper.showToast(getActivity(), str, null);
                }
                break;
            }
            case R.id.serialLayout:
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Service.CLIPBOARD_SERVICE);
                // Copies the serial number with an empty clip label, then confirms with a toast.
                ClipData mClipData = ClipData.newPlainText("", device.getSerialNum());
                cm.setPrimaryClip(mClipData);
                ToastHelper.showToast(getActivity(), getActivity().getResources().getString(R.string.dialog_sn_copy_success));
                break;
            case R.id.mode_container_same:
            case R.id.room_container:
                // A null or empty room-mode list means there is nothing to choose, so a toast is
                // shown instead of the pager.
                if (device.getAllRoomModes() != null && device.getAllRoomModes().size() != 0) {
                    Intent intent1 = new Intent(getActivity(), ViewPagerActivity.class);
                    // TYPE_VOICING 2 opens the pager on room modes. The voicing row below uses 1.
                    intent1.putExtra("TYPE_VOICING", 2);
                    intent1.putExtra("VIEWHOLDER", viewHolder);
                    intent1.putExtra("SOUNDSPACE_ITEM", speakerId);
                    startActivity(intent1);
                    NavigationLogUtil.saveLogByButtonWithSpeakerId("switchroommode", speakerId);
                } else {
                    ToastHelper.showToast(getActivity(), getResources().getString(R.string.alert_no_fullroom), null);
                }
                break;
            case R.id.mode_container:
                // For Air devices, voicing changes need both earbuds ready. Otherwise an alert is
                // shown and nothing opens.
                if (device.isAir() && !isBothAirOk()) {
                    airClickAlert();
                    return;
                }
                Intent intent1 = null;
                // A null or empty voicing list shows a toast instead of the pager.
                if (device.getAllVoicings() != null && device.getAllVoicings().size() != 0) {
                    intent1 = new Intent(getActivity(), ViewPagerActivity.class);
                    intent1.putExtra("TYPE_VOICING", 1);
                    intent1.putExtra("VIEWHOLDER", viewHolder);
                    intent1.putExtra("SOUNDSPACE_ITEM", speakerId);
                    startActivity(intent1);
                    NavigationLogUtil.saveLogByButtonWithSpeakerId("switchvoicemode", speakerId);
                } else {
                    ToastHelper.showToast(getActivity(), getResources().getString(R.string.alert_no_voicing), null);
                }
                break;
            case R.id.set_name:
                // SpeakerDevice and LSSDPNode take different rename paths. Any other device type
                // does nothing.
                if (device instanceof SpeakerDevice) {
                    launchSetNameActivity();
                    NavigationLogUtil.saveLogByButtonWithSpeakerId("editproductname", speakerId);
                } else if (device instanceof LSSDPNode) {
                    LSSDPNode lssdpNode = (LSSDPNode) device;
                    // A read-only name cannot be changed from here, so only a toast is shown.
                    if (lssdpNode.isDeviceNameReadOnly()) {
                        ToastHelper.showToast(getActivity(), getResources().getString(R.string.toast_name_your_speaker_in_apple_home), null);
                        return;
                    }
                    Intent intent2 = new Intent();
                    intent2.setClass(getActivity(), SetNameActivity.class);
                    intent2.putExtra("SOUNDSPACE_ITEM", speakerId);
                    // SetNameActivity receives the view holder under "viewHolder", while
                    // ViewPagerActivity gets it as "VIEWHOLDER".
                    intent2.putExtra("viewHolder", viewHolder);
                    startActivity(intent2);
                    NavigationLogUtil.saveLogByButtonWithSpeakerId("editproductname", speakerId);
                }
                break;

            case R.id.set_alarm:
                Intent intent2 = new Intent(getActivity(), AlarmActivity.class);
                intent2.putExtra("deviceKey", speakerId);
                startActivity(intent2);
                break;
            case R.id.ir_learning:
                Intent intent3 = new Intent(getActivity(), IRLearnActivity.class);
                intent3.putExtra("DEVICE_ID", speakerId);
                startActivity(intent3);
                break;
            case R.id.set_bt_product:
                Intent intent4 = new Intent(getActivity(), ChangePairProductActivity.class);
                intent4.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(intent4);
                break;
            case R.id.set_poweroff:
                Intent intent5 = new Intent(getActivity(), PowerOffActivity.class);
                intent5.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(intent5);
                break;
            case R.id.set_key_press:
                Intent intent6 = new Intent(getActivity(), KeyPressActivity.class);
                intent6.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(intent6);
                NavigationLogUtil.saveLogByButtonWithSpeakerId("resetproductsetting", speakerId);
                break;
            case R.id.brightness_percent:
                Intent intent7 = new Intent(getActivity(), LedPercentActivity.class);
                intent7.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(intent7);
                break;
            case R.id.set_color:
                SelectColorActivity.Companion.start(getActivity(), speakerId);
                NavigationLogUtil.saveLogByButtonWithSpeakerId("editproductcolor", speakerId);
                break;
            case R.id.wifi:
                Intent intent8 = new Intent(getActivity(), NetworkActivity.class);
                intent8.putExtra("SSID", speakerId);
                intent8.putExtra("SOUNDSPACE_ITEM", speakerId);
                intent8.putExtra("STATUS", 0);
                startActivity(intent8);
                NavigationLogUtil.saveLogByButtonWithSpeakerId("changewifi", speakerId);
                break;
            case R.id.sleep_timer:
                // Devices without sleep mode support get the same firmware-too-old notice as
                // standby.
                if (device.isSupportSleepMode()) {
                    Intent sleepIntent = new Intent(getActivity(), SleepTimerActivity.class);
                    sleepIntent.putExtra("SOUNDSPACE_ITEM", speakerId);
                    startActivity(sleepIntent);
                    NavigationLogUtil.saveLogByButtonWithSpeakerId("configuresleeptime", speakerId);
                } else {
                    String str = String.format(getResources().getString(R.string.speaker_lowversion_notice), Utils.getDeviceName(device.getName()).toUpperCase());
                    ToastHelper.showToast(getActivity(), str, null);
                }
                break;
            case R.id.layout_register_product:
                //检测当前设备是否只有一个设备用户，只可以强制绑定
                if (device.isDeltaNDevice() && ((LSSDPNode) device).isOnlyDeviceUser()) {
                    mNextOperatorForUser = 1;
                    askBecomeOwnerForUser((LSSDPNode) device);
                    return;
                }
                createAndShowRegisterDialog();
                break;
            case R.id.layout_useInfo_product:
                Intent intentUserInfo = new Intent(getActivity(), ProductUserListActivity.class);
                intentUserInfo.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(intentUserInfo);
                break;
            case R.id.layout_pair_another:
                String msgUseInfo = getString(R.string.speaker_settings_pair_another_detail01);
                // These models show the des01 explanation, and all others show detail01. Pairing
                // starts only after the user confirms.
                if (device.isAir2() || device.isAirplus2() || device.isAirPlus3Series() || device.isAirPro() || device.isAirColor() || device.isAirSe()){
                    msgUseInfo = getString(R.string.speaker_settings_pair_another_des01);
                }
                AlertDialogHelper.askBuilder(getActivity(), getString(R.string.speaker_settings_pair_another),
                        msgUseInfo)
                        .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                            @Override
                            public void onClickYes() {
                                Intent intent = new Intent(getActivity(), PairAnotherActivity.class);
                                intent.putExtra("SOUNDSPACE_ITEM", speakerId);
                                startActivity(intent);
                            }
                        });
                break;
            case R.id.layout_setting_mode_product:
                createAndShowUsbSwitchModetDialog();
                break;
            case R.id.sb_remind:
                ToastHelper.showToast(getActivity(), "sb_remind" + sbRemind.isChecked());
                break;
            case R.id.sb_wear:
                if (device.isAir() && !isBothAirOk()) {
                    airClickAlert();
                    // The switch has already flipped on this tap, so flipping it back restores the
                    // state the device still has.
                    sbWear.setChecked(!sbWear.isChecked());
                    return;
                }
                int isOpen = sbWear.isChecked() ? 1 : 0;
                ((LSSDPNode) device).setWearDetect(isOpen);
                break;
            case R.id.sb_tws_plus:
                // The same dialog is shown for both directions. Yes sends the switch's new state.
                // Cancelling sets the switch back to the opposite of the new state, i.e. where it
                // was before the tap.
                if (sbTwsPlus.isChecked()) {
                    AlertDialogHelper.askBuilder(getActivity(), "TWS+使用须知XXXXXX",
                            getResources().getString(R.string.dialog_switch_to_owner), getResources().getString(R.string.btn_go), getResources().getString(R.string.btn_cancel))
                            .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                                @Override
                                public void onClickYes() {
                                    ((LSSDPNode) device).setTwsPlus(sbTwsPlus.isChecked() ? 1 : 0);
                                }

                                @Override
                                public void onClickNo() {
                                    sbTwsPlus.setChecked(false);
                                }
                            });
                } else {
                    AlertDialogHelper.askBuilder(getActivity(), "TWS+使用须知XXXXXX",
                            getResources().getString(R.string.dialog_switch_to_owner), getResources().getString(R.string.btn_go), getResources().getString(R.string.btn_cancel))
                            .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                                @Override
                                public void onClickYes() {
                                    ((LSSDPNode) device).setTwsPlus(sbTwsPlus.isChecked() ? 1 : 0);
                                }

                                @Override
                                public void onClickNo() {
                                    sbTwsPlus.setChecked(true);
                                }
                            });
                }
                break;
            case R.id.sb_talkthrough_enable:
                if (device instanceof LSSDPNode) {
                    int isX = sbTalkThroughEnable.isChecked() ? 1 : 0;
                    // Before talk-through is turned off, any double-tap set to "9" and any
                    // triple-tap set to "10" is reassigned to "1" on each side. The enable flag is
                    // sent only after these gesture changes.
                    if (isX == 0) {
                        if (((LSSDPNode) device).airLeftSetting.equals("9")) {
                            ((LSSDPNode) device).setDtapBehavior(true, "1");
                        }
                        if (((LSSDPNode) device).airRightSetting.equals("9")) {
                            ((LSSDPNode) device).setDtapBehavior(false, "1");
                        }
                        if (((LSSDPNode) device).airLeftTripleSetting.equals("10")) {
                            ((LSSDPNode) device).setTtapBehavior(true, "1");
                        }
                        if (((LSSDPNode) device).airRightTripleSetting.equals("10")) {
                            ((LSSDPNode) device).setTtapBehavior(false, "1");
                        }
                    }
                    ((LSSDPNode) device).setTalkThroughEnable(isX);
                }
                break;
            case R.id.voice_prompt_container:
                Intent voicePromptIntent = new Intent(getActivity(), VoicePromptLanguageListActivity.class);
                voicePromptIntent.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(voicePromptIntent);
                break;
            case R.id.layout_factoryReset:
                // Factory reset on an Air device is refused unless both earbuds are ready.
                if (device.isAir() && !isBothAirOk()) {
                    airClickAlert();
                    return;
                }
                createAndShowFactoryResetDialog();
                NavigationLogUtil.saveLogByButtonWithSpeakerId("resetproductsetting", speakerId);
                break;
            case R.id.layout_voice_assistant:
                ToastHelper.showToast(getActivity(), "layout_voice_assistant");
                break;
            case R.id.question_icon:
                GTLog.d("SpeakerSettingsFragment", "question_icon clicked");
                Intent i = new Intent(getActivity(), TypeCPlusMultiFuncButtonInstucteActivity.class);
                startActivity(i);
                break;
            case R.id.layout_button_custom:
            case R.id.layout_double_click_define:
                // The both-earbuds check applies only to Air devices on Lorvevel or GaiaV3. Other
                // Air devices open gesture settings without it.
                if (device.isAir() && (device.isLorvevelDevice() || device.isGaiaV3()) && !isBothAirOk()) {
                    airClickAlert();
                    return;
                }
                Intent customiseIntent;
                // The first matching branch wins. Air2 gets the Vm screen only when
                // isSupportGestureV2 is set, and otherwise falls to the V2 screen below. Unlisted
                // models get the original screen.
                if (device.isTrackPlus2() || device.isBoat() || device.isAirPro() || device.isTrackLite() || device.isAirPlus3Series() || device.isAirColor() || device.isAirSe() || (device.isAir2() && ((LSSDPNode) device).isSupportGestureV2)) {
                    customiseIntent = new Intent(getActivity(), GestureCustomizationVmActivity.class);
                } else if (device.isAirplus2() || device.isAir2()) {
                    customiseIntent = new Intent(getActivity(), GestureCustomizationV2Activity.class);
                } else {
                    customiseIntent = new Intent(getActivity(), GestureCustomizationActivity.class);
                }
                customiseIntent.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(customiseIntent);
                break;
            case R.id.layout_gesture_devices_list:
                if (device.isAir() && (device.isLorvevelDevice() || device.isGaiaV3()) && !isBothAirOk()) {
                    airClickAlert();
                    return;
                }
                // These models use the two-connection manager. If the switcher value has not been
                // loaded yet, a fetch is started, and the screen opens without waiting for the
                // result.
                if (device.isAirPlus3Series() || device.isBoat()) {
                    LSSDPNode lssdpNode = (LSSDPNode) device;
                    if (lssdpNode.dmlTwoConnectionSwitcher.getValue() == null) {
                        lssdpNode.dmlTwoConnectionSwitcher.fetchFromDevice();
                    }
                    SwitchDeviceManagerMainActivity.Companion.start(requireActivity(), speakerId);
                } else {
                    Intent intent = new Intent(getActivity(), GestureSwitchDeviceListManagerActivity.class);
                    intent.putExtra("SOUNDSPACE_ITEM", speakerId);
                    startActivity(intent);
                }
                break;
            case R.id.layout_aptx_mode:
                // aptX mode on an Air device also needs both earbuds ready.
                if (device.isAir() && !isBothAirOk()) {
                    airClickAlert();
                } else {
                    Intent aptxIntent = new Intent(getActivity(), AptxModeActivity.class);
                    aptxIntent.putExtra("SOUNDSPACE_ITEM", speakerId);
                    startActivity(aptxIntent);
                }
                break;

            case R.id.layout_user_guide: {
                Intent webIntent = new Intent(getActivity(), WebPageDisplayActivity.class);
                Bundle data = new Bundle();
                // model must be set here. Its device-type form picks which user guide the web page
                // shows.
                data.putSerializable("device_mode", model.convertToDeviceTypeModel());
                data.putString("device_mode_page_type", "user_guide");
                webIntent.putExtras(data);
                getActivity().startActivity(webIntent);
                break;
            }
            case R.id.ll_wear_status:
                if (device instanceof LSSDPNode) {
                    LSSDPNode lssdpNode = (LSSDPNode) device;
                    GTLog.d("SpeakerSettingsFragment", "inear: " + lssdpNode.isAirLeftInEar() + lssdpNode.isAirRightInEar() + lssdpNode.airWearLeftCoupleDetect);
                    // The wear test runs only with both earbuds in the ear. Otherwise a notice
                    // explains what to do.
                    if (lssdpNode.isAirLeftInEar() && lssdpNode.isAirRightInEar()) {
                        Intent wearIntent = new Intent(getActivity(), WearDetectActivity.class);
                        wearIntent.putExtra("SOUNDSPACE_ITEM", speakerId);
                        startActivity(wearIntent);
                    } else {
                        AlertDialogHelper.nextBuilderNoback(getActivity(), getString(R.string.dialog_title_notice),
                                getString(R.string.anc_test_tips), getString(R.string.virtual_device_need_help_ok));
                    }
                }
                break;
            case R.id.layout_activate_service:
                // This is the only case that handles a null device, sending the user to the home
                // screen.
                if (device == null) {
                    ToolBarActivity.Companion.goHome(getActivity());
                    return;
                }
                // The layout's tag selects which web page to open. A missing, empty or unknown tag
                // is only logged and opens nothing.
                if (activateServiceLayout.getTag() == null || activateServiceLayout.getTag().toString().isEmpty()) {
                    GTLog.e("SpeakerSettingsFragment", "something is wrong");
                } else {
                    String url = activateServiceLayout.getTag().toString();
                    LSSDPNode lssdpNode = ((LSSDPNode) device);
                    switch (url) {
                        // All three pages get the service activation code as clipboard content.
                        // They differ only in title and fixed config key.
                        case "activateServiceTag_care":
                            Intent webIntent = new Intent(requireContext(), WebPageDisplayActivity.class);
                            webIntent.putExtra("back_homepage", false);
                            webIntent.putExtra("clipboard_content", lssdpNode.getServiceActiviteCode());
                            webIntent.putExtra("close_enable", false);
                            webIntent.putExtra("title_info", getString(R.string.settings_zalrivik_care));
                            webIntent.putExtra("customconfig_fixed", "zalrivik_care_in_settings");
                            startActivity(webIntent);
                            break;
                        case "activateServiceTag_addmanagedevice":
                            Intent webIntent1 = new Intent(requireContext(), WebPageDisplayActivity.class);
                            webIntent1.putExtra("back_homepage", false);
                            webIntent1.putExtra("clipboard_content", lssdpNode.getServiceActiviteCode());
                            webIntent1.putExtra("close_enable", false);
                            webIntent1.putExtra("title_info", getString(R.string.settings_add_manage_products));
                            webIntent1.putExtra("customconfig_fixed", "add_manage_products_in_settings");
                            startActivity(webIntent1);
                            break;
                        case "activateServiceTag_activate":
                            Intent webIntent2 = new Intent(requireContext(), WebPageDisplayActivity.class);
                            webIntent2.putExtra("back_homepage", false);
                            webIntent2.putExtra("clipboard_content", lssdpNode.getServiceActiviteCode());
                            webIntent2.putExtra("close_enable", false);
                            webIntent2.putExtra("title_info", getString(R.string.speaker_settings_activate_service));
                            webIntent2.putExtra("customconfig_fixed", "service_activite_in_settings");
                            startActivity(webIntent2);
                            break;
                        default:
                            GTLog.e("SpeakerSettingsFragment", "something is wrong");
                            break;
                    }
                }
                break;
            case R.id.container_upgrade_to_anc_orig:
            case R.id.container_upgrade_to_anc_experice:
                // The do/while(false) lets each check below stop with break and skip the remaining
                // steps. Because this is the last case, a break here also leaves the switch.
                do {
                    if (!(device instanceof LSSDPNode && device.isSupportFeatureExperience())) {
                        break;
                    }

                    LSSDPNode lssdpNode = (LSSDPNode) device;
                    // Buying features needs both earbuds usable and connected, and a known feature
                    // state. If any of these fails, the user gets the earbud alert and no screen
                    // opens.
                    if (!isBothAirOk() || !lssdpNode.isAirLRConnected
                            || lssdpNode.getFeaturesState() == null
                            || lssdpNode.getFeaturesState().isAirButNotBothConnected()) {
                        airClickAlert();
                        break;
                    }

                    // Without the mall feature data the purchase screen cannot be built, so this
                    // is reported as a connection failure.
                    if (lssdpNode.mall_features_data == null) {
                        Toast.makeText(getContext(), R.string.error_connect_failed, Toast.LENGTH_SHORT).show();
                        break;
                    }

                    // If the earbuds' serials do not match as a set, the purchase is blocked and
                    // the user is offered the contact screen instead.
                    if (!lssdpNode.mall_features_data.is_serial_set_same()) {
                        AlertDialogHelper.askBuilder(getActivity(),
                                getString(R.string.quick_guide_air_important_notice_title),
                                getResources().getString(R.string.aircolor_dialog_error_des04),
                                getResources().getString(R.string.aircolor_dialog_error_btn_contact),
                                getResources().getString(R.string.btn_cancel))
                                .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                                    @Override
                                    public void onClickYes() {
                                        Intent intent = new Intent(getActivity(), ContactUsActivity.class);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onClickNo() {
                                    }
                                });
                        break;
                    }
                    if (lssdpNode.getFeaturesState() != null) {
                        Intent intent = new Intent(getActivity(), BuyFeaturesActivity.class);
                        intent.putExtra("SOUNDSPACE_ITEM", speakerId);
                        intent.putExtra("sns", lssdpNode.getAllSN());
                        // AirColor reports its purchasable features per earbud, so the left
                        // earbud's state is sent. Other models send the headset-wide state.
                        if (lssdpNode.isAirColor()) {
                            intent.putExtra("feature_state", lssdpNode.getFeaturesState().getFeatureState_Left());
                        } else {
                            intent.putExtra("feature_state", lssdpNode.getFeaturesState().getFeatureState_Headset());
                        }
                        startActivity(intent);
                    }
                } while (false);
        }
    }

}
