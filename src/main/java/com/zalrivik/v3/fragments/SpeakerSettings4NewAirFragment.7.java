package com.zalrivik.v3.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.R;
import com.zalrivik.v3.activities.AirMaxLevelSettingActivity;
import com.zalrivik.v3.activities.AlarmActivity;
import com.zalrivik.v3.activities.AptxModeActivity;
import com.zalrivik.v3.activities.BuyFeaturesActivity;
import com.zalrivik.v3.activities.ChangePairProductActivity;
import com.zalrivik.v3.activities.ContactUsActivity;
import com.zalrivik.v3.activities.DoNotDisturbActivity;
import com.zalrivik.v3.activities.GestureCustomizationActivity;
import com.zalrivik.v3.activities.GestureCustomizationV2Activity;
import com.zalrivik.v3.activities.GestureCustomizationVmActivity;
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
 * Settings page for Air-family devices. Every row and switch is routed through onClick by view id,
 * and most rows open another activity with speakerId under the "SOUNDSPACE_ITEM" extra. Ids not
 * matched below are ignored.
 */
public class SpeakerSettings4NewAirFragment extends PageFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, IOnHorizontalSpinnerChangeListener, SeekBar.OnSeekBarChangeListener, IDeviceDataUpdateObserver {

    /**
     * Key of the device this page edits. It starts empty and is passed unchanged as an extra, so
     * receivers see "" until it is assigned.
     */
    private String speakerId = "";
    /**
     * Many branches cast this to LSSDPNode without an instanceof check. Only set_name,
     * set_standby, sb_talkthrough_enable, the upgrade rows and ll_wear_status test the type first.
     */
    private AbstractSpeakerDevice device;
    /**
     * Forwarded to the name and voicing screens, under "viewHolder" for SetNameActivity and
     * "VIEWHOLDER" for ViewPagerActivity.
     */
    private int viewHolder;

    //settings
    private LinearLayout ir_learning = null;
    private LinearLayout set_alarm = null;
    private LinearLayout set_bt_product = null;

    private SwitchButton sbWear = null;
    private SwitchButton sbBatteryProtect = null;
    private SwitchButton sbTwoConnection = null;
    private SwitchButton sbTwsPlus = null;
    private SwitchButton sbTalkThroughEnable = null;
    private final SwitchButton sbRemind = null;

    /**
     * Read only by the user guide row, which passes its device type model to the web page.
     */
    private SpeakerModel model;

    /**
     * Stays -1 until the register row finds a DeltaN device with only a device user. That row then
     * sets it to 1 before asking the user to become owner.
     */
    private int mNextOperatorForUser = -1;

    //提示升级anc
    private LinearLayout container_upgrade_to_anc_orig = null;
    private LinearLayout container_upgrade_to_anc_experice = null;
    // 设置最大音量限制
    private LinearLayout layoutMaxLevelSetting;
    // activate service的跳转选项，tag 决定跳转页面
    private LinearLayout activateServiceLayout;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.max_volume_container:
                Intent i3 = new Intent(getActivity(), MaxVolumeSettingActivity.class);
                i3.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(i3);
                break;
            case R.id.brightness_percent:
                Intent i4 = new Intent(getActivity(), LedPercentActivity.class);
                i4.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(i4);
                break;
            case R.id.layout_pair_another:
                String message = "";
                // Only these five models get the des01 text. Every other model, including the Plus
                // 3 series and BladesA, gets detail01.
                if (device.isAir2() || device.isAirplus2() || device.isAirPro() || device.isAirColor() || device.isAirSe()) {
                    message = getString(R.string.speaker_settings_pair_another_des01);
                } else if (device.isAirPlus3Series()){
                    message = getString(R.string.speaker_settings_pair_another_detail01);
                } else if (device.isBladesA()) {
                    message = getString(R.string.speaker_settings_pair_another_detail01);
                } else {
                    message = getString(R.string.speaker_settings_pair_another_detail01);
                }
                // Pairing is opened only after the user confirms the dialog. Cancelling leaves the
                // page as it was.
                AlertDialogHelper.askBuilder(getActivity(),
                        getString(R.string.speaker_settings_pair_another),
                        message).setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                    @Override
                    public void onClickYes() {
                        Intent intent = new Intent(getActivity(), PairAnotherActivity.class);
                        intent.putExtra("SOUNDSPACE_ITEM", speakerId);
                        startActivity(intent);
                    }
                });
                break;
            case R.id.layout_voice_assistant:
                ToastHelper.showToast(getActivity(), "layout_voice_assistant");
                break;
            case R.id.wifi:
                Intent i7 = new Intent(getActivity(), NetworkActivity.class);
                // The speaker key is sent both as the SSID extra and as the item key, with STATUS
                // fixed at 0.
                i7.putExtra("SSID", speakerId);
                i7.putExtra("SOUNDSPACE_ITEM", speakerId);
                i7.putExtra("STATUS", 0);
                startActivity(i7);
                NavigationLogUtil.saveLogByButtonWithSpeakerId("changewifi", speakerId);
                break;
            case R.id.set_name:
                // SpeakerDevice and LSSDPNode open the rename screen by different routes. Any
                // other device type does nothing here.
                if (device instanceof SpeakerDevice) {
                    launchSetNameActivity();
                    NavigationLogUtil.saveLogByButtonWithSpeakerId("editproductname", speakerId);
                }
                else if (device instanceof LSSDPNode) {
                    // Names marked read-only get a toast, and the break leaves the switch before
                    // the rename screen opens.
                    if (((LSSDPNode)device).isDeviceNameReadOnly()) {
                        ToastHelper.showToast(getActivity(), getResources().getString(R.string.toast_name_your_speaker_in_apple_home), null);
                        break;
                    }
                    Intent i9 = new Intent();
                    i9.setClass(getActivity(), SetNameActivity.class);
                    i9.putExtra("SOUNDSPACE_ITEM", speakerId);
                    i9.putExtra("viewHolder", viewHolder);
                    startActivity(i9);
                    NavigationLogUtil.saveLogByButtonWithSpeakerId("editproductname", speakerId);
                }
                break;
            case R.id.layoutMaxLevelSetting:
                // This screen is keyed by device.getKey() rather than by speakerId.
                AirMaxLevelSettingActivity.Companion.start(requireActivity(), device.getKey());
                break;
            case R.id.mode_container:
                // For Air devices both earbuds must be usable before voicing can change. Otherwise
                // an alert is shown and nothing opens.
                if(device.isAir() && !isBothAirOk()){
                    airClickAlert();
                    break;
                }
                // A null or empty voicing list shows a toast. The return ends onClick, which has
                // the same effect as break because no code follows the switch.
                if (device.getAllVoicings() == null || device.getAllVoicings().size() == 0) {
                    ToastHelper.showToast(getActivity(), getResources().getString(R.string.alert_no_voicing), null);
                    return;
                }
                Intent i22 = new Intent(getActivity(), ViewPagerActivity.class);
                // TYPE_VOICING picks the page in ViewPagerActivity: 1 for voicings here, 2 for
                // room modes below.
                i22.putExtra("TYPE_VOICING", 1);
                i22.putExtra("VIEWHOLDER", viewHolder);
                i22.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(i22);
                NavigationLogUtil.saveLogByButtonWithSpeakerId("switchvoicemode", speakerId);
                break;
            // The same-mode row shares the room-mode path. It needs a non-empty room mode list, or
            // it shows a toast and stops.
            case R.id.mode_container_same:
            case R.id.room_container:
                if (device.getAllRoomModes() == null || device.getAllRoomModes().size() == 0) {
                    ToastHelper.showToast(getActivity(), getResources().getString(R.string.alert_no_fullroom), null);
                    return;
                }
                Intent i21 = new Intent(getActivity(), ViewPagerActivity.class);
                i21.putExtra("TYPE_VOICING", 2);
                i21.putExtra("VIEWHOLDER", viewHolder);
                i21.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(i21);
                NavigationLogUtil.saveLogByButtonWithSpeakerId("switchroommode", speakerId);
                break;
            case R.id.set_alarm:
                Intent i23 = new Intent(getActivity(), AlarmActivity.class);
                // Alarm and IR learning read the key under their own extra names, "deviceKey" and
                // "DEVICE_ID".
                i23.putExtra("deviceKey", speakerId);
                startActivity(i23);
                break;
            case R.id.air_battery_entry:
                Intent i28 = new Intent(getActivity(), ShowAirBatteryActivity.class);
                i28.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(i28);
                break;
            case R.id.layout_activate_service: {
                // With no device the page cannot act, so the user is sent home.
                if (device == null) {
                    ToolBarActivity.Companion.goHome(getActivity());
                    return;
                } else if (activateServiceLayout.getTag() == null || activateServiceLayout.getTag().toString().isEmpty()) {
                    GTLog.e("SpeakerSettings4NewAirFragment", "something is wrong");
                    return;
                }

                String linearLayoutTag = activateServiceLayout.getTag().toString();
                // This local shadows the field, so this.device is needed to reach the field. The
                // cast assumes an LSSDPNode.
                LSSDPNode device = (LSSDPNode) this.device;
                switch (linearLayoutTag) {
                    // The three tags open the same web page with the service activation code for
                    // the clipboard. Only the title and the fixed config key differ.
                    case "activateServiceTag_activate":
                        Intent i31 = new Intent(requireContext(), WebPageDisplayActivity.class);
                        i31.putExtra("back_homepage", false);
                        i31.putExtra("clipboard_content", device.getServiceActiviteCode());
                        i31.putExtra("close_enable", false);
                        i31.putExtra("title_info", getString(R.string.speaker_settings_activate_service));
                        i31.putExtra("customconfig_fixed", "service_activite_in_settings");
                        startActivity(i31);
                        break;
                    case "activateServiceTag_care":
                        Intent i32 = new Intent(requireContext(), WebPageDisplayActivity.class);
                        i32.putExtra("back_homepage", false);
                        i32.putExtra("clipboard_content", device.getServiceActiviteCode());
                        i32.putExtra("close_enable", false);
                        i32.putExtra("title_info", getString(R.string.settings_zalrivik_care));
                        i32.putExtra("customconfig_fixed", "zalrivik_care_in_settings");
                        startActivity(i32);
                        break;
                    case "activateServiceTag_addmanagedevice":
                        Intent i33 = new Intent(requireContext(), WebPageDisplayActivity.class);
                        i33.putExtra("back_homepage", false);
                        i33.putExtra("clipboard_content", device.getServiceActiviteCode());
                        i33.putExtra("close_enable", false);
                        i33.putExtra("title_info", getString(R.string.settings_add_manage_products));
                        i33.putExtra("customconfig_fixed","add_manage_products_in_settings");
                        startActivity(i33);
                        break;
                    default:
                        GTLog.e("SpeakerSettings4NewAirFragment", "something is wrong");
                        break;
                }
                break;
            }
            case R.id.set_standby:
                // Standby needs an LSSDPNode that reports support. Any other device gets the
                // low-version toast, which names the device in upper case.
                if ((device instanceof LSSDPNode) && ((LSSDPNode)device).isSupportStandbyMode()) {
                    Intent i51 = new Intent(getActivity(), StandbyTimeActivity.class);
                    i51.putExtra("SOUNDSPACE_ITEM", speakerId);
                    startActivity(i51);
                } else {
                    String notice = String.format(getResources().getString(R.string.speaker_lowversion_notice), Utils.getDeviceName(device.getName()).toUpperCase());
                    ToastHelper.showToast(getActivity(), notice, null);
                }
                break;
            case R.id.sleep_timer:
                if (device.isSupportSleepMode()) {
                    Intent i52 = new Intent(getActivity(), SleepTimerActivity.class);
                    i52.putExtra("SOUNDSPACE_ITEM", speakerId);
                    startActivity(i52);
                    NavigationLogUtil.saveLogByButtonWithSpeakerId("configuresleeptime", speakerId);
                } else {
                    String notice = String.format(getResources().getString(R.string.speaker_lowversion_notice), Utils.getDeviceName(device.getName()).toUpperCase());
                    ToastHelper.showToast(getActivity(), notice, null);
                }
                break;
            case R.id.set_poweroff:
                Intent i53 = new Intent(getActivity(), PowerOffActivity.class);
                i53.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(i53);
                break;
            case R.id.layout_button_custom:
            case R.id.layout_double_click_define:
                // Only Air devices that are Lorvevel or GaiaV3 require both earbuds here. Other Air
                // devices go straight to the gesture screen.
                if (device.isAir()) {
                    if (device.isLorvevelDevice() || device.isGaiaV3()) {
                        if (!isBothAirOk()) {
                            airClickAlert();
                            break;
                        }
                    }
                }
                Intent i54;
                // The order matters. Air2 with GestureV2 support is caught here and gets the VM
                // screen, and only Air2 without it falls through to the V2 screen. The cast runs
                // only once isAir2() is true, because && short-circuits.
                if (device.isTrackPlus2() || device.isBoat() || device.isAirPro() || device.isTrackLite()||device.isAirPlus3Series() || device.isAirColor() || device.isAirSe() || device.isAirSe() || device.isBladesA() || (device.isAir2() && ((LSSDPNode) device).isSupportGestureV2)) {
                    i54 = new Intent(getActivity(), GestureCustomizationVmActivity.class);
                } else if (device.isAirplus2() || device.isAir2()) {
                    i54 = new Intent(getActivity(), GestureCustomizationV2Activity.class);
                } else {
                    i54 = new Intent(getActivity(), GestureCustomizationActivity.class);
                }
                i54.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(i54);
                break;
            case R.id.do_not_disturb_container:
                Intent intent = new Intent(getActivity(), DoNotDisturbActivity.class);
                intent.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(intent);
                NavigationLogUtil.saveLogByButtonWithSpeakerId("donotdisturb", speakerId);
                break;
            case R.id.ir_learning:
                Intent i56 = new Intent(getActivity(), IRLearnActivity.class);
                i56.putExtra("DEVICE_ID", speakerId);
                startActivity(i56);
                break;
            case R.id.layout_useInfo_product:
                Intent i58 = new Intent(getActivity(), ProductUserListActivity.class);
                i58.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(i58);
                break;
            case R.id.layout_gesture_devices_list:
                // Same earbud check as the gesture rows: only Lorvevel or GaiaV3 Air devices are
                // blocked when an earbud is not ready.
                if (device.isAir()) {
                    if (device.isLorvevelDevice() || device.isGaiaV3()) {
                        if (!isBothAirOk()) {
                            airClickAlert();
                            break;
                        }
                    }
                }
                SwitchDeviceManagerMainActivity.Companion.start(requireActivity(), speakerId);
                break;
            case R.id.sb_remind:
                ToastHelper.showToast(getActivity(), "sb_remind" + sbRemind.isChecked());
                break;
            case R.id.sb_wear://佩戴耳机检测
                // The switch has already toggled by the time onClick runs. When an Air device is
                // blocked, it is flipped back so it still shows the device state.
                if (device.isAir()) {
                    if (!isBothAirOk()) {
                        airClickAlert();
                        sbWear.setChecked(!sbWear.isChecked());
                        break;
                    }
                }
                // The device takes wear detection as an int: 1 for on, 0 for off.
                int checked = sbWear.isChecked() ? 1 : 0;
                ((LSSDPNode)device).setWearDetect(checked);
                break;
            case R.id.sb_battery_protect:
                if (device.isAir()) {
                    if (!isBothAirOk()) {
                        airClickAlert();
                        sbBatteryProtect.setChecked(!sbBatteryProtect.isChecked());
                        break;
                    }
                }
                // The notice dialog is shown only when turning the switch on. The new state is
                // sent to the device either way, without waiting for the dialog.
                if (sbBatteryProtect.isChecked())
                    showBatteryProtect();
                ((LSSDPNode)device).dmlBatteryProtectSwitch.setToDevice(sbBatteryProtect.isChecked());
                break;
            case R.id.sb_two_connection:
                if (device.isAir()) {
                    if (!isBothAirOk()) {
                        airClickAlert();
                        // Revert the toggle, as for sb_wear, so the switch keeps showing the
                        // stored state.
                        sbTwoConnection.setChecked(!sbTwoConnection.isChecked());
                        break;
                    }
                }
                ((LSSDPNode)device).dmlTwoConnectionSwitcher.setToDevice(sbTwoConnection.isChecked());
                break;
            case R.id.sb_tws_plus:
                // Both directions ask first. Yes sends the switch's current state as 1 or 0. No
                // restores the opposite of the new state, which is the value it had before the
                // tap.
                if (sbTwsPlus.isChecked()) {
                    AlertDialogHelper.askBuilder(getActivity(),
                            "TWS+使用须知XXXXXX",
                            getResources().getString(R.string.dialog_switch_to_owner),
                            getResources().getString(R.string.btn_go),
                            getResources().getString(R.string.btn_cancel)).setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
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
                    AlertDialogHelper.askBuilder(getActivity(),
                            "TWS+使用须知XXXXXX",
                            getResources().getString(R.string.dialog_switch_to_owner),
                            getResources().getString(R.string.btn_go),
                            getResources().getString(R.string.btn_cancel)).setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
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
                    int check2 = sbTalkThroughEnable.isChecked() ? 1 : 0;
                    // When turning talk-through off, any double-tap set to "9" and any triple-tap
                    // set to "10" is reset to "1" for that side. This happens before the disable
                    // is sent.
                    if (check2 == 0) {
                        if (((LSSDPNode) device).airLeftSetting.equals("9")) ((LSSDPNode) device).setDtapBehavior(true, "1");
                        if (((LSSDPNode) device).airRightSetting.equals("9")) ((LSSDPNode) device).setDtapBehavior(false, "1");

                        if (((LSSDPNode) device).airLeftTripleSetting.equals("10")) ((LSSDPNode) device).setTtapBehavior(true, "1");
                        if (((LSSDPNode) device).airRightTripleSetting.equals("10")) ((LSSDPNode) device).setTtapBehavior(false, "1");
                    }
                    ((LSSDPNode)device).setTalkThroughEnable(check2);
                }
                break;
            case R.id.set_bt_product:
                Intent intent1 = new Intent(getActivity(), ChangePairProductActivity.class);
                intent1.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(intent1);
                break;
            case R.id.layout_factoryReset:
                // Factory reset on an Air device needs both earbuds usable. Otherwise only the
                // alert is shown and nothing is logged.
                if(device.isAir()){
                    if(!isBothAirOk()){
                        airClickAlert();
                        break;
                    }
                }
                createAndShowFactoryResetDialog();
                NavigationLogUtil.saveLogByButtonWithSpeakerId("resetproductsetting", speakerId);
                break;
            case R.id.set_key_press:
                Intent intent_key = new Intent(getActivity(), KeyPressActivity.class);
                intent_key.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(intent_key);
                NavigationLogUtil.saveLogByButtonWithSpeakerId("resetproductsetting", speakerId);
                break;
            case R.id.set_color:
                SelectColorActivity.Companion.start(getActivity(),speakerId);
                NavigationLogUtil.saveLogByButtonWithSpeakerId("editproductcolor", speakerId);
                break;
            case R.id.layout_user_guide:
                {
                    Intent i = new Intent(getActivity(), WebPageDisplayActivity.class);
                    Bundle bundle = new Bundle();
                    // model must be set by this point, or the user guide row cannot build its
                    // bundle.
                    bundle.putSerializable("device_mode", model.convertToDeviceTypeModel());
                    bundle.putString("device_mode_page_type", "user_guide");
                    i.putExtras(bundle);
                    getActivity().startActivity(i);
                }
                break;
            case R.id.question_icon:
                GTLog.d("SpeakerSettings4NewAirFragment", "question_icon clicked");
                Intent intent_question = new Intent(getActivity(), TypeCPlusMultiFuncButtonInstucteActivity.class);
                startActivity(intent_question);
                break;
            case R.id.voice_prompt_container:
                Intent intent_voice_prompt = new Intent(getActivity(), VoicePromptLanguageListActivity.class);
                intent_voice_prompt.putExtra("SOUNDSPACE_ITEM",speakerId);
                startActivity(intent_voice_prompt);
                break;
            case R.id.serialLayout:
                // The serial number is copied as plain text with an empty label, and a toast
                // confirms the copy.
                ClipData myClip = ClipData.newPlainText("", device.getSerialNum());
                ClipboardManager myClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                myClipboard.setPrimaryClip(myClip);
                ToastHelper.showToast(getActivity(), getActivity().getResources().getString(R.string.dialog_sn_copy_success));
                break;
            case R.id.layout_register_product:
                // 如果是DEVICE用户，要询问是否转为OWNER用户
                if (device.isDeltaNDevice() && ((LSSDPNode)device).isOnlyDeviceUser()) {
                    mNextOperatorForUser = 1;
                    askBecomeOwnerForUser((LSSDPNode)device);
                } else {
                    createAndShowRegisterDialog();
                }
                break;
            case R.id.layout_setting_mode_product:
                createAndShowUsbSwitchModetDialog();
                break;
            case R.id.container_upgrade_to_anc_orig:
            case R.id.container_upgrade_to_anc_experice:
                if (device instanceof LSSDPNode && device.isSupportFeatureExperience()) {
                    LSSDPNode _node = (LSSDPNode) device;
                    // Buying features needs both earbuds ready, left and right connected, and a
                    // known feature state that is not in the Air-but-not-both-connected state. If
                    // any of these fails, only the alert is shown.
                    if (!isBothAirOk() || !_node.isAirLRConnected || _node.getFeaturesState() == null || _node.getFeaturesState().isAirButNotBothConnected()) {
                        airClickAlert();
                    } else {
                        // Without mall feature data the purchase cannot go ahead, so a
                        // connect-failed toast is shown.
                        if (_node.mall_features_data == null) {
                            Toast.makeText(getContext(), R.string.error_connect_failed, Toast.LENGTH_SHORT).show();
                        } else if (!_node.mall_features_data.is_serial_set_same()) {
                                AlertDialogHelper.askBuilder(
                                        getActivity(),
                                        getString(R.string.quick_guide_air_important_notice_title),
                                        getResources().getString(R.string.aircolor_dialog_error_des04),
                                        getResources().getString(R.string.aircolor_dialog_error_btn_contact),
                                        getResources().getString(R.string.btn_cancel)).setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                                    @Override
                                    public void onClickYes() {
                                        Intent intent_contact_us = new Intent(getActivity(), ContactUsActivity.class);
                                        startActivity(intent_contact_us);
                                    }

                                    @Override
                                    public void onClickNo() {
                                    }
                                });
                        } else {
                            if (_node.getFeaturesState() != null) {
                                Intent i = new Intent(getActivity(), BuyFeaturesActivity.class);
                                i.putExtra("SOUNDSPACE_ITEM", speakerId);
                                i.putExtra("sns", _node.getAllSN());
                                // AirColor reports feature state per earbud, so its left state is
                                // sent. Other models send the headset state.
                                if (_node.isAirColor()) i.putExtra("feature_state", _node.getFeaturesState().getFeatureState_Left());
                                else i.putExtra("feature_state", _node.getFeaturesState().getFeatureState_Headset());
                                startActivity(i);
                            }
                        }
                    }
                }
                break;
            case R.id.layout_aptx_mode:
                // aptX mode on an Air device needs both earbuds usable.
                if (device.isAir()) {
                    if (!isBothAirOk()) {
                        airClickAlert();
                        break;
                    }
                }
                Intent i = new Intent(getActivity(), AptxModeActivity.class);
                i.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(i);
                break;
            case R.id.ll_wear_status:
                // Wear status needs LSSDPNode in-ear data. Other device types ignore the tap.
                if (!(device instanceof LSSDPNode)) break ;
                GTLog.d("SpeakerSettings4NewAirFragment", "inear: " + ((LSSDPNode)device).isAirLeftInEar() + ((LSSDPNode)device).isAirRightInEar() + ((LSSDPNode)device).airWearLeftCoupleDetect);
                // The wear test opens only when both earbuds report in-ear. Otherwise a notice
                // dialog explains the requirement.
                if (((LSSDPNode)device).isAirLeftInEar() && ((LSSDPNode)device).isAirRightInEar()) {
                    Intent intent_wear = new Intent(getActivity(), WearDetectActivity.class);
                    intent_wear.putExtra("SOUNDSPACE_ITEM",speakerId);
                    startActivity(intent_wear);
                } else {
                    AlertDialogHelper.nextBuilderNoback(
                            getActivity(),
                            getString(R.string.dialog_title_notice),
                            getString(R.string.anc_test_tips),
                            getString(R.string.virtual_device_need_help_ok));
                }
                break;
            default:
                break;
        }

    }


}
