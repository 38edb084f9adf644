package com.zalrivik.v3.fragments;
import android.content.res.Resources;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.R;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.enums.SpeakerType;
import com.zalrivik.v3.interfaces.IDeviceDataUpdateObserver;
import com.zalrivik.v3.luci.UsbUtil;
import com.zalrivik.v3.luci.Utils;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.GumUser;
import com.zalrivik.v3.model.HotelConfig;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.DeviceFeatures;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.UI;
import com.zalrivik.v3.widget.GifView;
import com.zalrivik.v3.widget.IOnHorizontalSpinnerChangeListener;
import com.zalrivik.v3.widget.ThirdSwitchSeekBar2G;
import com.zalrivik.v3.widget.ThirdSwitchSeekBarModel;

/**
 * Settings page for one device. Each init method looks up its views only while the field is still
 * null, then reapplies the device state, so it can run again to refresh the page without binding
 * listeners twice.
 */
public class SpeakerSettings4NewAirFragment extends PageFragment
        implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, IOnHorizontalSpinnerChangeListener,
        SeekBar.OnSeekBarChangeListener, IDeviceDataUpdateObserver {

    private AbstractSpeakerDevice device;

    private DeviceColor color;

    private TextView standby_textview;
    private TextView poweroff_textview;
    private TextView keyPress_tv;
    private SwitchButton ledOffSwitch;

    private LinearLayout doubleClickLayout;
    private LinearLayout registerProductLayout;
    private LinearLayout userInfoProductLayout;
    private LinearLayout voicePromptLayout;
    private LinearLayout activateServiceLayout;
    private TextView registerInfoTextview;
    private TextView subUserView = null;  //显示user昵称
    private TextView subVoiceView = null;  //显示音频提示状态
    private LinearLayout ledOffLayout = null;
    private LinearLayout standbySetting = null;
    private LinearLayout poweroffSetting = null;
    private LinearLayout keyPress = null;
    private LinearLayout usbSettingMode = null;

    /**
     * ANC 升级
     */
    private LinearLayout container_upgrade_to_anc_orig = null;
    private LinearLayout container_upgrade_to_anc_experice = null;
    private TextView tv_upgrade_to_anc_experice = null;
    private ImageView iv_upgrade_to_anc_experice = null;

    /**
     * container_features 包含下面子元素：
     * 1. 体验剩余时间
     * 2. 3段开关
     * 3. 降噪模式显示模块
     */
    private LinearLayout container_features = null;
    private TextView tvExperienceTimeLeft = null;
    private ThirdSwitchSeekBar2G thirdSwitchSeekBar = null;
    private View thirdSwitchSeekBarContainer = null;
    private ImageView ivThirdSwitchBg = null;
    private TextView thirdSwitchBarMode = null;
    private TextView ancModeInCycle = null;

    private ImageView anc_city = null;
    private GifView anc_anim_wind = null;

    private int bigItemCount;

    private void initFeatures() {
        if (container_upgrade_to_anc_orig == null) {
            container_upgrade_to_anc_orig = view.findViewById(R.id.container_upgrade_to_anc_orig);
            container_upgrade_to_anc_orig.setOnClickListener(this);
            container_upgrade_to_anc_orig.setBackgroundColor(getItemBackgroundColor(container_upgrade_to_anc_orig));
            container_upgrade_to_anc_orig.setVisibility(View.GONE);
        }
        if (container_upgrade_to_anc_experice == null) {
            container_upgrade_to_anc_experice = view.findViewById(R.id.container_upgrade_to_anc_experice);
            tv_upgrade_to_anc_experice = view.findViewById(R.id.tv_upgrade_to_anc_experice);
            iv_upgrade_to_anc_experice = view.findViewById(R.id.iv_upgrade_to_anc_experice);
            container_upgrade_to_anc_experice.setOnClickListener(this);
            container_upgrade_to_anc_experice.setBackgroundColor(getItemBackgroundColor(container_upgrade_to_anc_experice));
            container_upgrade_to_anc_experice.setVisibility(View.GONE);
            // On the white variant the text and arrow are dark. On every other color they are
            // white.
            if (device.getDeviceColor() == DeviceColor.CLOUDY_WHITE_FOR_TYPEC) {
                tv_upgrade_to_anc_experice.setTextColor(UI.getColor(R.color.black));
                iv_upgrade_to_anc_experice.setImageResource(R.drawable.settings_btn_next);
            } else {
                tv_upgrade_to_anc_experice.setTextColor(UI.getColor(R.color.white));
                iv_upgrade_to_anc_experice.setImageResource(R.drawable.settings_btn_next_white);
            }
        }
        if (container_features == null) {
            container_features = view.findViewById(R.id.container_features);
            tvExperienceTimeLeft = view.findViewById(R.id.tvExperienceTimeLeft);

            anc_city = view.findViewById(R.id.anc_city);
            anc_anim_wind = view.findViewById(R.id.anc_anim_wind);

            thirdSwitchSeekBarContainer = view.findViewById(R.id.thirdSwitchSeekBarContainer);
            thirdSwitchSeekBar = view.findViewById(R.id.thirdSwitchSeekBar);
            ivThirdSwitchBg = view.findViewById(R.id.ivThirdSwitchBg);
            thirdSwitchBarMode = view.findViewById(R.id.anc_title);
            ancModeInCycle = view.findViewById(R.id.ancModeInCycle);
            thirdSwitchSeekBar.init(device.getDeviceColor(), ivThirdSwitchBg);
            thirdSwitchSeekBar.setUseAirColorPic();
            // The tag takes the current item index. Because this block runs once, bigItemCount
            // goes up only once for this item.
            container_features.setTag(bigItemCount);
            bigItemCount++;

            DeviceColor deviceColor = device.getDeviceColor();
            // Colors not listed keep the text color from the layout.
            switch (deviceColor) {
                case STORMY_BLACK_FOR_TYPEC:
                case RED_TIGER_FOR_AIRCOLOR:
                case RED_FOR_AIRCOLOR:
                case BLUE_FOR_AIRCOLOR:
                case ROSE_PINK_FOR_TYPEC:
                    tvExperienceTimeLeft.setTextColor(UI.getColor(R.color.white));
                    thirdSwitchBarMode.setTextColor(UI.getColor(R.color.white));
                    ancModeInCycle.setTextColor(UI.getColor(R.color.white));
                    break;
                case CLOUDY_WHITE_FOR_TYPEC:
                    tvExperienceTimeLeft.setTextColor(UI.getColor(R.color.black));
                    thirdSwitchBarMode.setTextColor(UI.getColor(R.color.black));
                    ancModeInCycle.setTextColor(UI.getColor(R.color.black));
                    break;
            }

            // The air color switch mode applies only to devices with the feature experience or to
            // AirSe. Others keep the seek bar's default mode.
            if (device.isSupportFeatureExperience() || device.isAirSe()) {
                thirdSwitchSeekBar.setSwitchMode(ThirdSwitchSeekBarModel.SeekBarTypeAirColor);
            }

            // The touch listener is attached only on the first init, so a refresh never stacks
            // listeners.
            thirdSwitchSeekBar.setSeekTouchListener(new ThirdSwitchSeekBar2G.SeekTouchListener() {
                @Override
                public void onSelected(ThirdSwitchSeekBar2G switchSeekBar, int anctypeCand) {
                    // switch is dimmed: ask the user to wear the earphones, then resync from the device
                    if (thirdSwitchSeekBarContainer != null && thirdSwitchSeekBarContainer.getAlpha() < 0.9f) {
                        AlertDialogHelper.nextBuilderNoback(getActivity(), getString(R.string.dialog_title_notice),
                                getString(R.string.dialog_notice_wearing_earphones), getString(R.string.virtual_device_need_help_ok))
                                .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                                    @Override
                                    public void onClickNext() {
                                        switchAncModeFromDevice();
                                    }
                                });
                        return;
                    }
                    //No.1 : ThirdSwitchSeekBar2G set value and callback here.
                    int anctypeCandCha;
                    // Positions 1 to 3 map through the seek bar's model to a mode value. Any other
                    // position uses the model's default value.
                    switch (anctypeCand) {
                        case 3:
                            anctypeCandCha = switchSeekBar.getThirdSwitchSeekBarModel().getSf_3st();
                            break;
                        case 2:
                            anctypeCandCha = switchSeekBar.getThirdSwitchSeekBarModel().getSf_2st();
                            break;
                        case 1:
                            anctypeCandCha = switchSeekBar.getThirdSwitchSeekBarModel().getSf_1st();
                            break;
                        default:
                            anctypeCandCha = switchSeekBar.getThirdSwitchSeekBarModel().getSf_default();
                            break;
                    }

                    //No.2 : SeekBar position's changing turn to api change here.
                    if (device instanceof LSSDPNode) {
                        LSSDPNode node = (LSSDPNode) device;
                        // Model values turn into device modes: 8 gives 3, 3 gives 1, 1 gives 5. A
                        // mode is sent only if it differs from the node's current one, so repeated
                        // touches send nothing. Any other value asks the device for its ANC state
                        // instead.
                        switch (anctypeCandCha) {
                            case 8:
                                if (node.mAncV3_Mode != 3)
                                    ((LSSDPNode) device).setAncV3_Mode(3);
                                break;
                            case 3:
                                if (node.mAncV3_Mode != 1)
                                    ((LSSDPNode) device).setAncV3_Mode(1);
                                break;
                            case 1:
                                if (node.mAncV3_Mode != 5)
                                    ((LSSDPNode) device).setAncV3_Mode(5);
                                break;
                            default:
                                ((LSSDPNode) device).fetchANCV3();
                                break;
                        }

                        // Redraws the switch from the device state after every touch, so the UI
                        // follows the device rather than the touch.
                        switchAncModeFromDevice();
                    }
                }
            });
        }

        // With fixed ANC in settings, the feature block is always shown. The time left and both
        // upgrade entries are hidden, and no feature fetch is sent.
        if (device.isANCInSettingsFix()) {
            container_features.setVisibility(View.VISIBLE);
            tvExperienceTimeLeft.setVisibility(View.GONE);
            container_upgrade_to_anc_orig.setVisibility(View.GONE);
            container_upgrade_to_anc_experice.setVisibility(View.GONE);
            switchAncModeFromDevice();
        } else {
            DeviceFeatures df = ((LSSDPNode) device).getFeaturesState();
            // The feature state can be null before the first fetch. In that case the view keeps
            // its current state until the fetch below answers.
            if (df != null) {
                checkFeatures(df);
                updateFeaturesView(df);
            }
            // Draws the switch from the cached mode first, then asks the device for fresh
            // capabilities and time left.
            switchAncModeFromDevice();
            if (device != null && device instanceof LSSDPNode) {
                ((LSSDPNode) device).fetchFeaturesCapandState();
                ((LSSDPNode) device).fetchFeatureExperienceLeft();
            }
        }
    }

    private void initStandby() {
        if (standbySetting == null) {
            standbySetting = view.findViewById(R.id.set_standby);
            standbySetting.setOnClickListener(this);
            standby_textview = view.findViewById(R.id.standby_textview);
        }
        // Standby is offered only on USB nodes that are not TypeC plus. All others hide the entry.
        if (device instanceof LSSDPNode && device.isUsbDevice() && !device.isTypeCPlus()) {
            String standby = parseStandbyAndPowerOffTime();
            standby_textview.setText(standby);
            standbySetting.setBackgroundResource(getListBkColor());
        } else {
            standbySetting.setVisibility(View.GONE);
        }
    }

    private void initPoweroff() {
        if (poweroffSetting == null) {
            poweroffSetting = view.findViewById(R.id.set_poweroff);
            poweroffSetting.setOnClickListener(this);
            poweroff_textview = view.findViewById(R.id.poweroff_textview);
        }

        // Shown only for TRACKPLUS. For other models the entry keeps the layout's visibility.
        if (device.getModel() == SpeakerModel.TRACKPLUS) {
            poweroffSetting.setVisibility(View.VISIBLE);
            String standby = parseStandbyAndPowerOffTime();
            poweroff_textview.setText(standby);
            poweroffSetting.setBackgroundResource(getListBkColor());
        }
    }

    private void initKeyPress() {
        if (device.getSpeakerType() == SpeakerType.TYPEC) {
            if (keyPress == null) {
                keyPress = view.findViewById(R.id.set_key_press);
                keyPress.setOnClickListener(this);
                keyPress_tv = view.findViewById(R.id.key_press_tv);
            }

            // Only protocol 3 nodes have a key press setting. Level 1 picks the first label, and
            // any other level picks the second.
            if (device instanceof LSSDPNode && device.getProtocol() == 3) {
                int level = ((LSSDPNode) device).getKeyPressCompatible();
                if (level == 1)
                    keyPress_tv.setText(getResources().getString(R.string.inear_c_settings_btn_conf_1));
                else
                    keyPress_tv.setText(getResources().getString(R.string.inear_c_settings_btn_conf_2));
                keyPress.setBackgroundResource(getListBkColor());
            } else {
                keyPress.setVisibility(View.GONE);
            }
        } else if (device.getSpeakerType() == SpeakerType.TYPEC_PLUS) {
        }
    }

    private void initUsbSettingMod() {
        if (null == usbSettingMode) {
            usbSettingMode = view.findViewById(R.id.layout_setting_mode_product);
            usbSettingMode.setOnClickListener(this);
        }
        usbSettingMode.setBackgroundResource(getListBkColor());

        // A USB switch mode of -1 hides the entry. The background is set either way.
        if (device instanceof LSSDPNode && device.getProtocol() == 3 && ((LSSDPNode) device).getUsbSwitchMode() != -1) {
            usbSettingMode.setVisibility(View.VISIBLE);
        } else {
            usbSettingMode.setVisibility(View.GONE);
        }
    }

    /**
     * @return standby display string.
     */
    private String parseStandbyAndPowerOffTime() {
        String ret = "";
        int standby = UsbUtil.USB_STANDBY_NEVER;

        // USB devices report a standby time. Other nodes report a power off time. Anything else
        // keeps the never value.
        if (device.isUsbDevice()) {
            standby = ((LSSDPNode) device).getStandbyTime();
        } else if (device instanceof LSSDPNode) {
            standby = ((LSSDPNode) device).getPowerOffTime();
        }

        if (standby == UsbUtil.USB_STANDBY_NEVER) {
            ret = getResources().getString(R.string.standby_never);
        } else {
            // The value is split by 60 into h and m, and each part is formatted with its own
            // plural resource. For example, 90 gives h=1 and m=30, and both parts are shown. 120
            // gives h=2 and m=0, so only the first part shows, with a trailing space. A value of 0
            // that is not the never value gives an empty string.
            int h = standby / 60;
            int m = standby % 60;

            Resources res = getResources();

            ret += !(h > 0) ? "" : res.getQuantityString(R.plurals.numberOfTime, h, h) + " ";

            ret += m == 0 ? "" : res.getQuantityString(R.plurals.numberOfMin, m, m);
        }

        return ret;
    }

    private void initDoubleClick() {
        if (doubleClickLayout == null) {
            doubleClickLayout = view.findViewById(R.id.layout_double_click_define);
            doubleClickLayout.setOnClickListener(this);
            // Made visible only on the first call. Later calls change nothing.
            doubleClickLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initActivateService() {
        // All of this runs once. The entry is shown only if the node can register. Otherwise it
        // keeps the layout's visibility.
        if (activateServiceLayout == null) {
            activateServiceLayout = (LinearLayout) view.findViewById(R.id.layout_activate_service);
            if (device instanceof LSSDPNode) {
                LSSDPNode deviceNode = (LSSDPNode) device;
                TextView tvView = (TextView) view.findViewById(R.id.tv_activite_service);
                View redDotView = view.findViewById(R.id.red_dot_activite_service);
                if (deviceNode.isCanRegister()) {
                    tvView.setText(R.string.settings_add_manage_products);
                    activateServiceLayout.setTag("activateServiceTag_addmanagedevice");
                    activateServiceLayout.setOnClickListener(this);
                    redDotView.setVisibility(View.GONE);
                    activateServiceLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void initRegisterProduct() {
        GTLog.d("SpeakerSettings4NewAirFragment", "initRegisterProduct");
        if (registerProductLayout == null) {
            registerProductLayout = view.findViewById(R.id.layout_register_product);
            registerProductLayout.setOnClickListener(this);
            registerInfoTextview = view.findViewById(R.id.registerproduct_textview);
        }

        // The register entry and the user list below cover opposite cases. Register shows for non
        // DeltaN nodes, and the user list shows for DeltaN nodes.
        if (device instanceof LSSDPNode && !device.isDeltaNDevice()) {
            registerProductLayout.setVisibility(View.VISIBLE);
            registerProductLayout.setBackgroundResource(getListBkColor());
        } else {
            registerProductLayout.setVisibility(View.GONE);
        }
    }

    private void initUserList() {
        if (device instanceof LSSDPNode && device.isDeltaNDevice()) {
            if (userInfoProductLayout == null) {
                userInfoProductLayout = view.findViewById(R.id.layout_useInfo_product);
                userInfoProductLayout.setOnClickListener(this);
                subUserView = view.findViewById(R.id.subUserView);
            }

            LSSDPNode node = (LSSDPNode) device;
            // The nickname shows only when some user owns the device and user data is present.
            // Hotel mode hides the whole entry whatever the owner state.
            if (node.isDeviceAnyOneOwner()) {
                GumUser mGumUser = SCManager.getInstance().getUserData();
                if (mGumUser != null) {
                    subUserView.setVisibility(View.VISIBLE);
                    subUserView.setText(Utils.getCurrentUserName(mGumUser));
                } else {
                    subUserView.setVisibility(View.GONE);
                }
            } else {
                subUserView.setVisibility(View.GONE);
            }

            if (HotelConfig.INSTANCE.isHotel()) {
                userInfoProductLayout.setVisibility(View.GONE);
            } else {
                userInfoProductLayout.setVisibility(View.VISIBLE);
            }

            userInfoProductLayout.setBackgroundResource(getListBkColor());
        } else {
            // The view is looked up here only to hide it, so no click listener is bound.
            if (userInfoProductLayout == null) {
                userInfoProductLayout = view.findViewById(R.id.layout_useInfo_product);
            }
            userInfoProductLayout.setVisibility(View.GONE);
        }
    }

    private void initVoicePromptEntry() {
        if (voicePromptLayout == null) {
            voicePromptLayout = view.findViewById(R.id.voice_prompt_container);
            voicePromptLayout.setOnClickListener(this);
            subVoiceView = view.findViewById(R.id.subVoiceView);
        }
        subVoiceView.setVisibility(View.VISIBLE);
        // "Off" wins over any language. Codes "1" to "4" pick a language label, and any other code
        // hides the subtitle.
        if (!((LSSDPNode) device).getCurrentVoicePromptState()) {
            subVoiceView.setText(R.string.sleep_timer_setting_off);
        } else if ("1".equalsIgnoreCase(((LSSDPNode) device).getCurrentVoicePromptLanguage())) {
            subVoiceView.setText(R.string.device_setting_voice_prompt_chinese);
        } else if ("2".equalsIgnoreCase(((LSSDPNode) device).getCurrentVoicePromptLanguage())) {
            subVoiceView.setText(R.string.device_setting_voice_prompt_eng);
        } else if ("3".equalsIgnoreCase(((LSSDPNode) device).getCurrentVoicePromptLanguage())) {
            subVoiceView.setText(R.string.device_setting_voice_prompt_german);
        } else if ("4".equalsIgnoreCase(((LSSDPNode) device).getCurrentVoicePromptLanguage())) {
            subVoiceView.setText(R.string.device_setting_voice_prompt_jap);
        } else {
            subVoiceView.setVisibility(View.GONE);
        }
        voicePromptLayout.setBackgroundResource(getListBkColor());
        // The entry itself is shown only for DeltaN nodes, whatever the subtitle shows.
        if (device instanceof LSSDPNode && device.isDeltaNDevice()) {
            voicePromptLayout.setVisibility(View.VISIBLE);
        } else {
            voicePromptLayout.setVisibility(View.GONE);
        }
    }

    private void initRoomCorrection() {
        if (device instanceof LSSDPNode && device.isDeltaNDevice()) {
            updateRoomSetting();
        }
    }

    private void initLedOffStatus() {
        if (device instanceof LSSDPNode && ((LSSDPNode)device).getLedOffSupport()) {
            if (ledOffLayout == null) {
                ledOffLayout = view.findViewById(R.id.led_off_container);
                ledOffSwitch = view.findViewById(R.id.led_off_switch);
                boolean currentLedOffStatus = ((LSSDPNode) device).getCurrentLedOffStatus();
                // The switch reads inverted: checked means the LED is on, that is, LED off is
                // false. The switch is set before the listener is attached, so this first sync
                // sends nothing to the device.
                ledOffSwitch.setChecked(!currentLedOffStatus);

                ledOffSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        GTLog.d("[ledoff]","\nonCheckedChanged():"+isChecked);
                        boolean currentOff = ((LSSDPNode)device).getCurrentLedOffStatus();
                        // A write happens only when the device's "off" flag equals isChecked,
                        // meaning it disagrees with the switch. A toggle that already matches the
                        // device sends nothing.
                        if (currentOff==isChecked) {
                            ((LSSDPNode)device).setCurrentLedOffVaule(!isChecked);
                        }
                    }
                });
            }

            // Shown and styled only when the node reports LED off support. Otherwise the layout's
            // own visibility stays.
            updateRoomSetting();
            ledOffLayout.setBackgroundResource(getListBkColor());
            ledOffLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Root view for every findViewById here. It must be set before any init method runs.
     */
    View view;
}
