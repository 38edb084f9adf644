package com.zalrivik.v3.fragments;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.R;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.enums.RoomMode;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.enums.Voicing;
import com.zalrivik.v3.interfaces.IDeviceDataUpdateObserver;
import com.zalrivik.v3.luci.Utils;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.DevicePropertyModel;
import com.zalrivik.v3.model.DoNotDisturbPeriod;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.SpeakerDevice;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.UI;
import com.zalrivik.v3.util.WifiConnect;
import com.zalrivik.v3.widget.CircularContinuousDotSeekBarSetting;
import com.zalrivik.v3.widget.IOnHorizontalSpinnerChangeListener;

/**
 * Each init method binds its views the first time it runs, guarded by the null field check. On
 * every call it reapplies visibility and values from device state. The view, device and model
 * fields must be set before any of them run.
 */
public class SpeakerSettings4NewAirFragment extends PageFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, IOnHorizontalSpinnerChangeListener, SeekBar.OnSeekBarChangeListener, IDeviceDataUpdateObserver {

    /**
     * Running index handed to rows as their view tag. getItemBackgroundColor uses its parity, so
     * rows must take tags in display order for the colors to alternate.
     */
    private int bigItemCount;

    View view;

    private CircularContinuousDotSeekBarSetting mSettingSeekBar;
    private SeekBar earMonitorTxColumeBar;
    private SeekBar volumeBar;
    private SeekBar earMonitorDelayBar;

    private AbstractSpeakerDevice device;
    private SpeakerModel model;

    private TextView mSleepStatus;
    private TextView tvSleepTimer;

    private View doNotDisturbContainer;
    private TextView tvDoNotDisturbStatus;

    private ImageView ivForwardSleeper;
    private ImageView ivForwardRoomMode;
    private ImageView roomIcon;
    private ImageView modeIcon1;
    private ImageView modeIcon2;
    private ImageView modeIcon_current;
    private ImageView batteryIcon;
    private ImageView wifiIcon;
    private ImageView ivForwardVoiceMode;

    private TextView room;
    private TextView roomModeSame;
    private TextView voiceMode;
    private TextView roomMode;
    private TextView tvVoicing;
    private TextView wifiName;
    private TextView earmonitor_delay_value;
    private TextView txvolume_db;

    private TextView WifiLevel;
    private TextView batteryText;
    private SwitchButton privateMode;
    private SwitchButton typeCPlusFactoryConfigMode;
    private SwitchButton typeCPlusDoubleClickFuncSwitchButton;//双击功能切换按钮
    private SwitchButton soundField;
    private SwitchButton lock;

    private LinearLayout modeContainer = null;
    private LinearLayout sleepTimerContainer = null;
    private LinearLayout roomContainer = null;
    private LinearLayout volumeLayout = null;
    private LinearLayout earMonitorTxVolumeLayout = null;
    private LinearLayout earMonitorDelayLayout = null;
    private LinearLayout batteryLayout = null;
    private LinearLayout airBatteryLayout = null;
    private LinearLayout wifiContainer = null;
    private LinearLayout wifiSetting = null;
    private LinearLayout privateModeContainer = null;
    private LinearLayout sportDetectSwitchButtonContainer = null;
    private SwitchButton sportDetectSwitchButton = null;
    private LinearLayout typeCPlusFactoryConfigModeContainer = null;
    private LinearLayout typeCPlusDoubleClickFuncContainer = null;//双击功能切换容器
    private LinearLayout wearStatusCheckFuncContainer = null;//佩戴状态检测功能容器
    private LinearLayout soundFieldConainer = null;
    private LinearLayout lockContainer = null;
    private LinearLayout ir_learning = null;
    private LinearLayout roomContainerSame = null;


    private int signalStrength;

    /**
     * True except while a switch is being set from device state; see initPrivateMode.
     */
    private boolean privateModeChangedByUser = true;
    private boolean typeCPlusDoubleClickFuncChangeByUser = true;

    private final MutableLiveData<Integer> mldBatteryLevel = new MutableLiveData<>();

    private ImageView ivQuestion;

    /**
     * Only an LSSDPNode that supports do-not-disturb shows the row. A null period, or one with
     * mode off, shows the "off" text. Each view is null-checked, so a call before the views are
     * bound changes nothing.
     */
    private void updateDoNotDisturbPeriod() {
        if (device instanceof LSSDPNode) {
            LSSDPNode node = (LSSDPNode) device;
            if (!node.supportDoNotDisturb()) {
                if (doNotDisturbContainer != null) {
                    doNotDisturbContainer.setVisibility(View.GONE);
                }
                return;
            }
            if (doNotDisturbContainer != null) {
                doNotDisturbContainer.setVisibility(View.VISIBLE);
            }
            if (tvDoNotDisturbStatus != null) {
                DoNotDisturbPeriod doNotDisturb = node.getDoNotDisturb();
                if (doNotDisturb == null || !doNotDisturb.getMode()) {
                    tvDoNotDisturbStatus.setText(R.string.sleep_timer_setting_off);
                } else {
                    tvDoNotDisturbStatus.setText(DoNotDisturbPeriod.Companion.formatDoNotDisturbPeriodToString(doNotDisturb));
                }
            }
        } else {
            if (doNotDisturbContainer != null) {
                doNotDisturbContainer.setVisibility(View.GONE);
            }
        }
    }

    private void initVoicingMode() {
        if (modeContainer == null) {
            modeContainer = view.findViewById(R.id.mode_container);
            if (device.isAirPlus3Series()) {
                LSSDPNode node = (LSSDPNode) device;
                // Either earbud reporting version 259 or above hides the voicing row. The cast
                // assumes every AirPlus3 series device is an LSSDPNode.
                if (node.getAirLeftVersion() >= 259 || node.getAirRightVersion() >= 259) {
                    modeContainer.setVisibility(View.GONE);
                }
            }
            modeIcon1 = view.findViewById(R.id.mode_icon1);
            modeIcon2 = view.findViewById(R.id.mode_icon2);
            // modeIcon_current starts at the first icon.
            modeIcon_current = modeIcon1;
            tvVoicing = view.findViewById(R.id.voice_setting);
            voiceMode = view.findViewById(R.id.voice_mode);
            ivForwardVoiceMode = view.findViewById(R.id.iv_forward_voice_mode);
            modeContainer.setOnClickListener(this);
            // Unlike the sleep timer and room rows, this row takes a tag even when it was just
            // hidden.
            modeContainer.setTag(bigItemCount);
            bigItemCount++;

            // A null voicing leaves the label as laid out.
            Voicing voicing = this.device.getVoicing();

            if (voicing != null) {
                voiceMode.setText(voicing.getNameStr().toUpperCase());
            }
        }
    }


    private void initSleepTimer() {
        if (sleepTimerContainer == null) {
            sleepTimerContainer = (LinearLayout) view.findViewById(R.id.sleep_timer);
            mSettingSeekBar = (CircularContinuousDotSeekBarSetting)view.findViewById(R.id.sleep_seek_bar);
            mSleepStatus = view.findViewById(R.id.sleep_status);
        }
        if (checkingDisplaySingleTimer()){
            // The tag and counter advance only when setZippVisibility reports true. The click
            // listener and header refresh still run on every call.
            if (setZippVisibility(sleepTimerContainer, true)) {
                sleepTimerContainer.setTag(bigItemCount);
                bigItemCount++;
            }
            sleepTimerContainer.setOnClickListener(this);
            updateSleepHeaderView();
        }else {
            setZippVisibility(sleepTimerContainer, false);
        }
    }
    /**
     * Alternates row colors by tag parity. Tags 0 and 2 give the main color, and tags 1 and 3 give
     * the light overlay. Rows without a tag, or a missing device, give 0. The tag must be an
     * Integer, as set from bigItemCount, or the cast throws.
     */
    private int getItemBackgroundColor(View tabItemView){
        if (device == null) {
            return 0;
        }
        Object tag = tabItemView.getTag();
        if (tag != null) {
            DeviceColor deviceColor = device.getDeviceColor();
            return ((int)tag)%2==0?deviceColor.getMainColor():deviceColor.getLightOverlay();
        } else {
            return 0;
        }
    }

    private void updateSleepHeaderView() {
        View imageView = sleepTimerContainer.findViewById(R.id.iv_sleeptimerclockinlist);
        tvSleepTimer = sleepTimerContainer.findViewById(R.id.tv_sleep_timer_setting_type);
        ivForwardSleeper = sleepTimerContainer.findViewById(R.id.iv_forwardwhite);

        // Unsupported sleep mode only dims the row to 30% opacity. The click listener set in
        // initSleepTimer stays attached.
        boolean isSupport = device.isSupportSleepMode();
        if (isSupport) {
            mSettingSeekBar.setAlpha(1);
            mSleepStatus.setAlpha(1);
            imageView.setAlpha(1);
            ivForwardSleeper.setAlpha(1);
            tvSleepTimer.setAlpha(1);
        }else {
            mSettingSeekBar.setAlpha(0.3f);
            mSleepStatus.setAlpha(0.3f);
            imageView.setAlpha(0.3f);
            ivForwardSleeper.setAlpha(0.3f);
            tvSleepTimer.setAlpha(0.3f);
        }
    }

    private void initRoomModeSame() {
        if (roomContainerSame == null) {
            roomContainerSame = view.findViewById(R.id.mode_container_same);
            roomModeSame = view.findViewById(R.id.room_mode_same);
            roomContainerSame.setOnClickListener(this);
        }
        // This row is requested visible when checkingDisplaySingleTimer is true, and roomContainer
        // when it is false.
        setZippVisibility(roomContainerSame, checkingDisplaySingleTimer());
        roomContainerSame.setBackgroundResource(getListBkColor());
        RoomMode currentRoomMode =  device.getRoomMode();
        if (currentRoomMode != null) {
            roomModeSame.setText(currentRoomMode.getName().toUpperCase());
        }
    }

    private void initRoomMode() {
        if (roomContainer == null) {
            roomContainer = view.findViewById(R.id.room_container);
            roomIcon = view.findViewById(R.id.room_icon);
            room = view.findViewById(R.id.room_setting);
            roomMode = view.findViewById(R.id.room_mode);
            ivForwardRoomMode = view.findViewById(R.id.ivForwardRoomMode);
            roomContainer.setOnClickListener(this);
            // The room mode text is filled only on first bind and later calls do not refresh it,
            // unlike initRoomModeSame.
            RoomMode currentRoomMode = device.getRoomMode();
            if (currentRoomMode!=null){
                roomMode.setText(currentRoomMode.getName().toUpperCase());
            }
        }
        setGoVisibility(roomContainer);
        if (checkingDisplaySingleTimer()){
            setZippVisibility(roomContainer, false);
        }else {
            if (setZippVisibility(roomContainer, true)){
                roomContainer.setTag(bigItemCount);
                bigItemCount++;
            }
        }

    }

    private void initVolumeBar() {
        if (volumeLayout == null) {
            volumeLayout = (LinearLayout) view.findViewById(R.id.set_volume);
            volumeBar = (SeekBar) view.findViewById(R.id.seekbar_volume);
            volumeBar.setOnSeekBarChangeListener(this);
        }

        // Only SpeakerDevice instances get a volume row, and then only while line-in is active.
        if (device instanceof SpeakerDevice) {
            volumeBar.setProgress(device.getVolume());
            volumeLayout.setBackgroundResource(getListBkColor());
            volumeLayout.setVisibility(device.isLineIn() ? View.VISIBLE : View.GONE);
        } else {
            volumeLayout.setVisibility(View.GONE);
        }
    }
    private void initEarMonitorTxVolumeBar() {
        if (earMonitorTxVolumeLayout == null) {
            earMonitorTxVolumeLayout = (LinearLayout) view.findViewById(R.id.set_earmonitor_txvolume);
            earMonitorTxColumeBar = (SeekBar) view.findViewById(R.id.seekbar_earmonitor_txvolume);
            txvolume_db = (TextView) view.findViewById(R.id.txvolume_db);
            earMonitorTxColumeBar.setOnSeekBarChangeListener(this);
        }
        GTLog.d("SpeakerSettings4NewAirFragment", "device.mDevicePropertyModel.getSupportEarMonitor():"+device.mDevicePropertyModel.getSupportEarMonitor());
        if (device.mDevicePropertyModel.getSupportEarMonitor()) {
            earMonitorTxColumeBar.setProgress(device.getEarMonitorTxVolume());
            // Shown level is raw*0.5+18 dB, so raw 0 reads "18.0dB" and raw 24, the bar maximum,
            // reads "30.0dB". Float concatenation always leaves one decimal.
            txvolume_db.setText((device.getEarMonitorTxVolume()*0.5f+18)+"dB");
            earMonitorTxVolumeLayout.setBackgroundResource(getListBkColor());
            earMonitorTxVolumeLayout.setVisibility(View.VISIBLE);
            // The max is applied after setProgress. SeekBar clamps stored progress down to a
            // smaller new max, so raw values above 24 end up at 24.
            earMonitorTxColumeBar.setMax(24);//最大值是24
        } else {
            earMonitorTxVolumeLayout.setVisibility(View.GONE);
        }
    }
    private void initEarMonitorDelayBar() {
        if (earMonitorDelayLayout == null) {
            earMonitorDelayLayout = (LinearLayout) view.findViewById(R.id.set_earmonitor_delay);
            earMonitorDelayBar = (SeekBar) view.findViewById(R.id.seekbar_earmonitor_delay);
            earmonitor_delay_value = (TextView) view.findViewById(R.id.tx_earmonitor_delay);
            earMonitorDelayBar.setOnSeekBarChangeListener(this);
        }

        if (device.mDevicePropertyModel.getSupportEarMonitor()) {
            earMonitorDelayBar.setProgress(device.getEarMonitorDelay());
            // Shown delay is raw*4+8 ms over the bar range 0 to 7, so raw 0 reads "8ms", raw 3
            // reads "20ms" and raw 7 reads "36ms".
            earmonitor_delay_value.setText((device.getEarMonitorDelay()*4+8)+"ms");
            earMonitorDelayLayout.setBackgroundResource(getListBkColor());
            earMonitorDelayLayout.setVisibility(View.VISIBLE);
            // Same ordering as the TX volume bar: a progress above 7 is clamped when the max is
            // set.
            earMonitorDelayBar.setMax(7);
        } else {
            earMonitorDelayLayout.setVisibility(View.GONE);
        }
    }

    private void initBattery() {
        if (batteryLayout == null) {
            batteryLayout = (LinearLayout) view.findViewById(R.id.battery_entry);
            batteryText = (TextView) view.findViewById(R.id.battery);
            batteryIcon = (ImageView) view.findViewById(R.id.battery_icon);
            // The background is set only on first bind, while the other rows reapply theirs on
            // every call.
            batteryLayout.setBackgroundResource(getListBkColor());

        }

        if (!model.hasBattery()) {
            batteryLayout.setVisibility(View.GONE);
            return;
        } else if (device != null && (device.getProtocol() == 1||
                device.isAirWithAnc()||device.isTrackPlus2())) {
            batteryLayout.setVisibility(View.GONE);

            return;
        }

        // The observer is bound to the fragment lifecycle. Each posted level sets the text, so 80
        // gives "80%", and picks an icon with charging taken as chargingStatus 1.
        mldBatteryLevel.observe(this, integer -> {
            GTLog.d("SpeakerSettings4NewAirFragment", "battery level: " + integer);
            batteryText.setText(integer + "%");
            batteryIcon.setImageResource(UI.getBatteryIcon(device,integer,device.getChargingStatus() == 1,true));
        });
    }

    private void initAirBattery() {
        if (airBatteryLayout == null) {
            airBatteryLayout = (LinearLayout) view.findViewById(R.id.air_battery_entry);
            airBatteryLayout.setOnClickListener(this);
        }
        // This row is always hidden here, yet its click listener is attached regardless.
        airBatteryLayout.setVisibility(View.GONE);
        airBatteryLayout.setBackgroundResource(getListBkColor());
    }

    private void initWifiSignal() {
        if (wifiContainer == null) {
            wifiContainer = (LinearLayout) view.findViewById(R.id.wifi_entry);
            WifiLevel = (TextView) view.findViewById(R.id.wifi_strength);
            wifiIcon = (ImageView) view.findViewById(R.id.wifi_strength_icon);

        }

        // This runs before the protocol check, so protocol 1 devices still pass through
        // setGoVisibility before the row is hidden.
        setGoVisibility(wifiContainer);

        if (device != null && device.getProtocol() == 1) {
            wifiContainer.setVisibility(View.GONE);
            return;
        }

        signalStrength = device.getSignalStrength();

        // The icon is chosen by the enum's ordinal, so reordering the network strength constants
        // changes which icon shows.
        int netWorkStrength = Utils.getNetworkStrength(signalStrength).ordinal();
        wifiIcon.setImageResource(getSignalStrengthIcon(netWorkStrength));
        WifiLevel.setText(UI.getSignalStrengthMessage(signalStrength));
        wifiContainer.setBackgroundResource(getListBkColor());
    }

    private void initWifiSetting() {
        if (wifiSetting == null) {
            wifiSetting = (LinearLayout) view.findViewById(R.id.wifi);
            wifiName = view.findViewById(R.id.wifi_name);
            wifiSetting.setOnClickListener(this);
        }

        setGoVisibility(wifiSetting);
        String ssid = WifiConnect.getConnectedSSID();
        wifiName.setText(ssid);
        wifiSetting.setBackgroundResource(getListBkColor());
    }

    private void initPrivateMode() {
        if (privateModeContainer == null) {
            privateModeContainer = view.findViewById(R.id.private_mode_container);
            privateMode = view.findViewById(R.id.sb_private_mode);
            privateMode.setOnCheckedChangeListener(this);
        }

        if (model.hasPrivateMode()) {
            privateModeContainer.setVisibility(View.VISIBLE);
            // The flag is false only while the switch is synced from the device. It must go back
            // to true right after, or later taps would read as not made by the user.
            privateModeChangedByUser = false;
            privateMode.setChecked(device.getPrivateMode());
            privateModeChangedByUser = true;
            privateModeContainer.setBackgroundResource(getListBkColor());

        } else {
            privateModeContainer.setVisibility(View.GONE);
        }
    }


    private void initSportDetectSwitchButton() {
        if (sportDetectSwitchButtonContainer == null) {
            sportDetectSwitchButtonContainer = view.findViewById(R.id.ll_switch_button_sport_detect);
            sportDetectSwitchButton = view.findViewById(R.id.sb_switch_button_sport_detect);
            sportDetectSwitchButton.setOnCheckedChangeListener(this);
            ((LSSDPNode)device).sportDetectStatus.observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean b) {
                    sportDetectSwitchButton.setChecked(b);
                }
            });
        }
    }

    private void initTypeCPlusConfigMode() {
        if (typeCPlusFactoryConfigModeContainer == null) {
            typeCPlusFactoryConfigModeContainer = view.findViewById(R.id.typecplus_factory_config_mode_container);
            typeCPlusFactoryConfigMode = view.findViewById(R.id.sb_config_mode_for_factory);
            typeCPlusFactoryConfigMode.setOnCheckedChangeListener(this);
        }
        if (device.mDevicePropertyModel == DevicePropertyModel.TypeCPlus) {
            typeCPlusFactoryConfigModeContainer.setVisibility(View.GONE);
        } else {
            typeCPlusFactoryConfigModeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * When this condition fails nothing here touches the row, so it keeps whatever visibility it
     * already has.
     */
    private void initWearStatusDetectFunc() {
        //仅当至少一侧耳机上报了佩戴检测状态时显示
        if ((device.isAir2() || device.isAirColor() || device.isAirSe()) && (
                ((LSSDPNode) device).airWearLeftCoupleDetect != -1
                        || ((LSSDPNode) device).airWearRightCoupleDetect != -1)) {
            if (wearStatusCheckFuncContainer == null) {
                wearStatusCheckFuncContainer = view.findViewById(R.id.ll_wear_status);
            }
            wearStatusCheckFuncContainer.setClickable(true);
            wearStatusCheckFuncContainer.setOnClickListener(this);
            wearStatusCheckFuncContainer.setVisibility(View.VISIBLE);
            wearStatusCheckFuncContainer.setBackgroundResource(getListBkColor());
        }
    }

    private void initTypeCPlusDoubleClickFunc() {
        if (typeCPlusDoubleClickFuncContainer == null) {
            ivQuestion = view.findViewById(R.id.question_icon);
            ivQuestion.setOnClickListener(this);
            typeCPlusDoubleClickFuncContainer = view.findViewById(R.id.typecplus_multifuncbutton_double_click_container);
            typeCPlusDoubleClickFuncSwitchButton = view.findViewById(R.id.sb_double_click_func);
            typeCPlusDoubleClickFuncSwitchButton.setOnCheckedChangeListener(this);
        }
        if (device.mDevicePropertyModel == DevicePropertyModel.TypeCPlus) {
            typeCPlusDoubleClickFuncContainer.setVisibility(View.VISIBLE);
            // Same guard as private mode: the flag drops to false only around the programmatic
            // setChecked.
            typeCPlusDoubleClickFuncChangeByUser = false;
            typeCPlusDoubleClickFuncSwitchButton.setChecked(device.getTypeCPlusDoubleClickFunc());
            typeCPlusDoubleClickFuncChangeByUser = true;
            typeCPlusDoubleClickFuncContainer.setBackgroundResource(getListBkColor());
        } else {
            typeCPlusDoubleClickFuncContainer.setVisibility(View.GONE);
        }
    }

    private void initSoundField() {
        if (soundFieldConainer == null) {
            soundFieldConainer = view.findViewById(R.id.sound_field_container);
            soundField = view.findViewById(R.id.sb_sound_field);
            soundField.setOnCheckedChangeListener(this);
        }
        // Only visibility and background follow the model here. This method does not set the
        // switch's checked state.
        if (model.hasSoundFieldExpansion()) {
            soundFieldConainer.setVisibility(View.VISIBLE);
            soundFieldConainer.setBackgroundResource(getListBkColor());

        } else {
            soundFieldConainer.setVisibility(View.GONE);
        }
    }

    private void initLockMode() {
        if (lockContainer == null) {
            lockContainer = view.findViewById(R.id.lock_container);
            lock = view.findViewById(R.id.sb_lock);
            lock.setOnCheckedChangeListener(this);
        }
        // As with sound field, only visibility and background are set. The lock switch state is
        // left alone.
        if (model.canLockSpeaker()) {
            lockContainer.setVisibility(View.VISIBLE);
            lockContainer.setBackgroundResource(getListBkColor());

        } else {
            lockContainer.setVisibility(View.GONE);
        }
    }

    private void initIrLearning() {
        if (ir_learning == null) {
            ir_learning = view.findViewById(R.id.ir_learning);
            ir_learning.setOnClickListener(this);
        }
        if (model.canIRLearning()) {
            ir_learning.setVisibility(View.VISIBLE);
            ir_learning.setBackgroundResource(getListBkColor());

        } else {
            ir_learning.setVisibility(View.GONE);
        }
    }

}
