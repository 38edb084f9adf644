package com.zalrivik.v3.fragments;
import android.text.TextUtils;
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
import com.zalrivik.v3.enums.RoomMode;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.interfaces.IDeviceDataUpdateObserver;
import com.zalrivik.v3.luci.Utils;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.DevicePropertyModel;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.SpeakerDevice;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.UI;
import com.zalrivik.v3.util.WifiConnect;
import com.zalrivik.v3.widget.CircularContinuousDotSeekBarSetting;
import com.zalrivik.v3.widget.HorizontalSpinner;
import com.zalrivik.v3.widget.IOnHorizontalSpinnerChangeListener;
import java.util.ArrayList;

/**
 * Settings page for one speaker. Each init method looks up its views only while the holding field
 * is null, then refreshes visibility, values and background from the device and model on every
 * call. This class is the single listener for all switches, clicks, seek bars and the LED spinner.
 */
public class SpeakerSettingsFragment extends PageFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, IOnHorizontalSpinnerChangeListener, SeekBar.OnSeekBarChangeListener, IDeviceDataUpdateObserver {
    private AbstractSpeakerDevice device;
    private final MutableLiveData<Integer> mldBatteryLevel = new MutableLiveData<>();
    private HorizontalSpinner _hsLEDBrightness;
    private SeekBar earMonitorDelayBar;
    private TextView earmonitor_delay_value;
    private SeekBar earMonitorTxColumeBar;
    private boolean privateModeChangedByUser = true;
    private boolean typeCPlusDoubleClickFuncChangeByUser = true;
    private TextView txvolume_db;
    private LinearLayout volumeLayout = null;
    private LinearLayout earMonitorTxVolumeLayout = null;
    private LinearLayout earMonitorDelayLayout = null;
    private LinearLayout batteryLayout = null;
    private LinearLayout wifiSetting = null;
    private LinearLayout privateModeContainer = null;
    private LinearLayout soundFieldConainer = null;
    private LinearLayout lockContainer = null;
    private LinearLayout ledContainer = null;
    private LinearLayout nameSetting = null;
    private TextView room;
    private TextView wifiName;
    private SeekBar volumeBar;
    private SwitchButton privateMode;
    private SwitchButton typeCPlusDoubleClickFuncSwitchButton;
    private SwitchButton soundField;
    private SwitchButton lock;
    private TextView WifiLevel;
    private TextView txtLED;
    private int bigItemCount;
    private ImageView ivForwardRoomMode;
    private ImageView ivForwardSleeper;
    private CircularContinuousDotSeekBarSetting mSettingSeekBar;
    private TextView mSleepStatus;
    private SpeakerModel model;
    private ImageView roomIcon;
    private TextView roomMode;
    private TextView roomModeSame;
    private TextView tvSleepTimer;
    View view;
    private LinearLayout sleepTimerContainer = null;
    private LinearLayout roomContainer = null;

    private void updateSleepHeaderView() {
        View iv_sleeptimerclockinlist = sleepTimerContainer.findViewById(R.id.iv_sleeptimerclockinlist);
        tvSleepTimer = sleepTimerContainer.findViewById(R.id.tv_sleep_timer_setting_type);
        ivForwardSleeper = sleepTimerContainer.findViewById(R.id.iv_forwardwhite);

        // A device without sleep mode gets every sleep-timer view dimmed to 30% opacity rather
        // than hidden. mSettingSeekBar and mSleepStatus must already be bound before this runs.
        if (!device.isSupportSleepMode()) {
            mSettingSeekBar.setAlpha((float) 0.3);
            mSleepStatus.setAlpha((float) 0.3);
            iv_sleeptimerclockinlist.setAlpha((float) 0.3);
            ivForwardSleeper.setAlpha((float) 0.3);

            tvSleepTimer.setAlpha((float) 0.3);

        } else {
            mSettingSeekBar.setAlpha(1);
            mSleepStatus.setAlpha(1);
            iv_sleeptimerclockinlist.setAlpha(1);
            ivForwardSleeper.setAlpha(1);
            tvSleepTimer.setAlpha(1);
        }

    }

    private void initRoomModeSame() {
        if (roomContainerSame == null) {
            roomContainerSame = this.view.findViewById(R.id.mode_container_same);
            roomModeSame = this.view.findViewById(R.id.room_mode_same);
            roomContainerSame.setOnClickListener(this);
        }
        // This row and roomContainer use the same checkingDisplaySingleTimer() test with opposite
        // results, so at most one of the two room rows is shown.
        setZippVisibility(roomContainerSame, checkingDisplaySingleTimer());
        roomContainerSame.setBackgroundResource(getListBkColor());
        RoomMode roomMode = device.getRoomMode();
        if (null != roomMode)
            roomModeSame.setText(roomMode.getName().toUpperCase());
    }

    private void initRoomMode() {
        if (roomContainer == null) {
            roomContainer = this.view.findViewById(R.id.room_container);
            roomIcon = this.view.findViewById(R.id.room_icon);
            room = this.view.findViewById(R.id.room_setting);
            roomMode = this.view.findViewById(R.id.room_mode);
            ivForwardRoomMode = (ImageView) this.view.findViewById(R.id.ivForwardRoomMode);
            roomContainer.setOnClickListener(this);
            // The mode text is set only on the first call. Later calls do not refresh it, unlike
            // initRoomModeSame.
            RoomMode roomMode = device.getRoomMode();
            if (null != roomMode)
                this.roomMode.setText(roomMode.getName().toUpperCase());
        }
        setGoVisibility(roomContainer);
        if (checkingDisplaySingleTimer()) {
            setZippVisibility(roomContainer, false);
        } else {
            // bigItemCount is stored as a tag and advanced only when the row actually becomes
            // visible. Each visible large row therefore gets the next index in the order the init
            // methods run.
            if (setZippVisibility(roomContainer, true)) {
                roomContainer.setTag(bigItemCount);
                bigItemCount++;
            }
        }
    }

    private void initVolumeBar() {
        if (volumeLayout == null) {
            volumeLayout = this.view.findViewById(R.id.set_volume);
            volumeBar = this.view.findViewById(R.id.seekbar_volume);
            volumeBar.setOnSeekBarChangeListener(this);
        }
        // Only SpeakerDevice instances get a volume row, and it is visible only while line-in is
        // active.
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
            earMonitorTxVolumeLayout = this.view.findViewById(R.id.set_earmonitor_txvolume);
            earMonitorTxColumeBar = this.view.findViewById(R.id.seekbar_earmonitor_txvolume);
            txvolume_db = this.view.findViewById(R.id.txvolume_db);
            earMonitorTxColumeBar.setOnSeekBarChangeListener(this);
        }
        GTLog.d("SpeakerSettingsFragment", "device.mDevicePropertyModel.getSupportEarMonitor():" + device.mDevicePropertyModel.getSupportEarMonitor());
        if (device.mDevicePropertyModel.getSupportEarMonitor()) {
            earMonitorTxColumeBar.setProgress(device.getEarMonitorTxVolume());
            // The dB value is progress * 0.5 + 18, so the 0 to 24 range gives 18 to 30 dB. For
            // example, progress 10 shows "23.0dB". Float math adds the trailing ".0".
            txvolume_db.setText("" + (device.getEarMonitorTxVolume() * 0.5f + 18) + "dB");
            earMonitorTxVolumeLayout.setBackgroundResource(getListBkColor());
            earMonitorTxVolumeLayout.setVisibility(View.VISIBLE);
            // setProgress runs before setMax here, so the progress is clamped against whatever
            // maximum the bar had at that moment.
            earMonitorTxColumeBar.setMax(24);
        } else {
            earMonitorTxVolumeLayout.setVisibility(View.GONE);
        }
    }

    private void initEarMonitorDelayBar() {
        if (earMonitorDelayLayout == null) {
            earMonitorDelayLayout = this.view.findViewById(R.id.set_earmonitor_delay);
            earMonitorDelayBar = this.view.findViewById(R.id.seekbar_earmonitor_delay);
            earmonitor_delay_value = this.view.findViewById(R.id.tx_earmonitor_delay);
            earMonitorDelayBar.setOnSeekBarChangeListener(this);
        }
        if (device.mDevicePropertyModel.getSupportEarMonitor()) {
            earMonitorDelayBar.setProgress(device.getEarMonitorDelay());
            // The delay is progress * 4 + 8 ms, so the 0 to 7 range gives 8 to 36 ms. For example,
            // progress 3 shows "20ms".
            earmonitor_delay_value.setText("" + (device.getEarMonitorDelay() * 4 + 8) + "ms");
            earMonitorDelayLayout.setBackgroundResource(getListBkColor());
            earMonitorDelayLayout.setVisibility(View.VISIBLE);
            earMonitorDelayBar.setMax(7);
        } else {
            earMonitorDelayLayout.setVisibility(View.GONE);
        }
    }

    private LinearLayout airBatteryLayout = null;
    private TextView batteryText;
    private ImageView batteryIcon;

    private void initBattery() {
        if (batteryLayout == null) {
            batteryLayout = this.view.findViewById(R.id.battery_entry);
            batteryText = this.view.findViewById(R.id.battery);
            batteryIcon = this.view.findViewById(R.id.battery_icon);
            batteryLayout.setBackgroundResource(getListBkColor());
        }

        if (model.hasBattery()) {
            // Devices using protocol 1, Air with ANC and Track+ 2 have their battery row hidden
            // even when the model has a battery.
            if (device != null && (device.getProtocol() == 1 || (device.isAirWithAnc() || device.isTrackPlus2()))) {
                batteryLayout.setVisibility(View.GONE);
            } else {
                // Text and icon follow mldBatteryLevel while this fragment's lifecycle is at least
                // STARTED. The device is read inside the callback, so its charging status is the
                // one current when the level arrives.
                mldBatteryLevel.observe(this, (batteryLevel) -> {
                    GTLog.d("SpeakerSettingsFragment", "battery level: " + batteryLevel);
                    batteryText.setText(batteryLevel + "%");
                    batteryIcon.setImageResource(UI.getBatteryIcon(device, batteryLevel, device.getChargingStatus() == 1, true));
                });
            }
        } else {
            batteryLayout.setVisibility(View.GONE);
        }
    }

    private void initAirBattery() {
        if (airBatteryLayout == null) {
            airBatteryLayout = this.view.findViewById(R.id.air_battery_entry);
            airBatteryLayout.setOnClickListener(this);
        }
        // The Air battery row is always made visible here. Whether this method runs decides if it
        // appears.
        airBatteryLayout.setVisibility(View.VISIBLE);
        airBatteryLayout.setBackgroundResource(getListBkColor());
    }

    private int signalStrength;
    private LinearLayout wifiContainer = null;
    private ImageView wifiIcon;

    private void initWifiSignal() {
        if (wifiContainer == null) {
            wifiContainer = this.view.findViewById(R.id.wifi_entry);
            WifiLevel = this.view.findViewById(R.id.wifi_strength);
            wifiIcon = this.view.findViewById(R.id.wifi_strength_icon);
        }
        setGoVisibility(wifiContainer);
        // Protocol 1 devices have no Wi-Fi signal row.
        if (device != null && device.getProtocol() == 1) {
            wifiContainer.setVisibility(View.GONE);
        } else {
            signalStrength = device.getSignalStrength();
            // The icon is picked by the enum's ordinal, so reordering the strength enum changes
            // which icon each level gets.
            int strength_level = Utils.getNetworkStrength(signalStrength).ordinal();
            wifiIcon.setImageResource(getSignalStrengthIcon(strength_level));
            WifiLevel.setText(UI.getSignalStrengthMessage(signalStrength));
            wifiContainer.setBackgroundResource(getListBkColor());
        }
    }

    private void initWifiSetting() {
        if (wifiSetting == null) {
            wifiSetting = this.view.findViewById(R.id.wifi);
            wifiName = this.view.findViewById(R.id.wifi_name);
            wifiSetting.setOnClickListener(this);
        }
        setGoVisibility(wifiSetting);
        // The SSID is read again on every call, so the row reflects the phone's current
        // connection.
        String connectedSSID = WifiConnect.getConnectedSSID();
        wifiName.setText(connectedSSID);
        wifiSetting.setBackgroundResource(getListBkColor());
    }

    private void initPrivateMode() {
        if (privateModeContainer == null) {
            privateModeContainer = this.view.findViewById(R.id.private_mode_container);
            privateMode = this.view.findViewById(R.id.sb_private_mode);
            privateMode.setOnCheckedChangeListener(this);
        }

        if (model.hasPrivateMode()) {
            privateModeContainer.setVisibility(View.VISIBLE);
            // The flag is false only while this call moves the switch, so the shared
            // onCheckedChanged handler can tell a value loaded from the device apart from a user
            // tap. Keep the false, set and true steps together and in this order.
            privateModeChangedByUser = false;
            privateMode.setChecked(device.getPrivateMode());
            privateModeChangedByUser = true;
            privateModeContainer.setBackgroundResource(getListBkColor());
        } else {
            privateModeContainer.setVisibility(View.GONE);
        }
    }

    private LinearLayout sportDetectSwitchButtonContainer = null;
    private SwitchButton sportDetectSwitchButton = null;

    private void initSportDetectSwitchButton() {
        if (sportDetectSwitchButtonContainer == null) {
            sportDetectSwitchButtonContainer = this.view.findViewById(R.id.ll_switch_button_sport_detect);
            sportDetectSwitchButton = (SwitchButton) this.view.findViewById(R.id.sb_switch_button_sport_detect);
            sportDetectSwitchButton.setOnCheckedChangeListener(this);
            ((LSSDPNode) device).sportDetectStatus.observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean enable) {
                    sportDetectSwitchButton.setChecked(enable);
                }
            });
        }
    }

    private LinearLayout typeCPlusFactoryConfigModeContainer = null;
    private SwitchButton typeCPlusFactoryConfigMode;

    private void initTypeCPlusConfigMode() {
        if (typeCPlusFactoryConfigModeContainer == null) {
            typeCPlusFactoryConfigModeContainer = this.view.findViewById(R.id.typecplus_factory_config_mode_container);
            typeCPlusFactoryConfigMode = this.view.findViewById(R.id.sb_config_mode_for_factory);
            typeCPlusFactoryConfigMode.setOnCheckedChangeListener(this);
        }
        if (device.mDevicePropertyModel == DevicePropertyModel.TypeCPlus) {
            typeCPlusFactoryConfigModeContainer.setVisibility(View.GONE);
        } else {
            typeCPlusFactoryConfigModeContainer.setVisibility(View.GONE);
        }
    }

    private LinearLayout wearStatusCheckFuncContainer = null;

    private void initWearStatusDetectFunc() {
        // The model check runs first, so the LSSDPNode casts are reached only for Air2, AirColor
        // and AirSe. A value of -1 on both sides leaves the row untouched, keeping its layout
        // visibility.
        if ((device.isAir2() || device.isAirColor() || device.isAirSe()) && (((LSSDPNode) device).airWearLeftCoupleDetect != -1 || ((LSSDPNode) device).airWearRightCoupleDetect != -1)) {
            if (wearStatusCheckFuncContainer == null) {
                wearStatusCheckFuncContainer = this.view.findViewById(R.id.ll_wear_status);
            }
            wearStatusCheckFuncContainer.setClickable(true);
            wearStatusCheckFuncContainer.setOnClickListener(this);
            wearStatusCheckFuncContainer.setVisibility(View.VISIBLE);
            wearStatusCheckFuncContainer.setBackgroundResource(getListBkColor());
        }
    }

    private LinearLayout typeCPlusDoubleClickFuncContainer = null;
    private ImageView ivQuestion;

    private void initTypeCPlusDoubleClickFunc() {
        if (typeCPlusDoubleClickFuncContainer == null) {
            ivQuestion = this.view.findViewById(R.id.question_icon);
            ivQuestion.setOnClickListener(this);
            typeCPlusDoubleClickFuncContainer = this.view.findViewById(R.id.typecplus_multifuncbutton_double_click_container);
            typeCPlusDoubleClickFuncSwitchButton = this.view.findViewById(R.id.sb_double_click_func);
            typeCPlusDoubleClickFuncSwitchButton.setOnCheckedChangeListener(this);
        }
        if (device.mDevicePropertyModel == DevicePropertyModel.TypeCPlus) {
            typeCPlusDoubleClickFuncContainer.setVisibility(View.VISIBLE);
            // Same guard as private mode: the flag is false only around this programmatic
            // setChecked, so the listener can ignore the echo of the device's own value.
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
            soundFieldConainer = this.view.findViewById(R.id.sound_field_container);
            soundField = this.view.findViewById(R.id.sb_sound_field);
            soundField.setOnCheckedChangeListener(this);
        }
        if (model.hasSoundFieldExpansion()) {
            soundFieldConainer.setVisibility(View.VISIBLE);
            soundFieldConainer.setBackgroundResource(getListBkColor());
        } else {
            soundFieldConainer.setVisibility(View.GONE);
        }
    }

    private void initLockMode() {
        if (lockContainer == null) {
            lockContainer = this.view.findViewById(R.id.lock_container);
            lock = this.view.findViewById(R.id.sb_lock);
            lock.setOnCheckedChangeListener(this);
        }
        // Only models that can be locked show the lock row.
        if (model.canLockSpeaker()) {
            lockContainer.setVisibility(View.VISIBLE);
            lockContainer.setBackgroundResource(getListBkColor());
        } else {
            lockContainer.setVisibility(View.GONE);
        }
    }

    private LinearLayout ir_learning = null;

    private void initIrLearning() {
        if (ir_learning == null) {
            ir_learning = this.view.findViewById(R.id.ir_learning);
            ir_learning.setOnClickListener(this);
        }
        if (model.canIRLearning()) {
            ir_learning.setVisibility(View.VISIBLE);
            ir_learning.setBackgroundResource(getListBkColor());
        } else {
            ir_learning.setVisibility(View.GONE);
        }
    }

    private ArrayList<String> _ledStrings, _ledValues;

    private void initLedBrightness() {
        if (ledContainer == null) {
            ledContainer = this.view.findViewById(R.id.brightness);
            txtLED = this.view.findViewById(R.id.led);
            _hsLEDBrightness = this.view.findViewById(R.id.hs_ledbrightness);
            // Items are added only once. Selection later maps a device level to a position through
            // _ledValues, so both lists must stay in the same order.
            _hsLEDBrightness.addItems(_ledStrings);
            _hsLEDBrightness.setOnChangeListener(this);
        }
        if (model.canAdjustLED()) {
            ledContainer.setVisibility(View.VISIBLE);
            _hsLEDBrightness.setTextView(txtLED);
            if (device.isDeltaNDevice() || device.isDeltaXDevice()) {
                // indexOf yields -1 when the reported level is not in _ledValues.
                _hsLEDBrightness.setSelectedItem(_ledValues.indexOf(((LSSDPNode) device).getCurrentLedDisplayLevel()), false);
            } else {
                _hsLEDBrightness.setSelectedItem(_ledValues.indexOf(device.getLEDLevel()), false);
            }
            ledContainer.setBackgroundResource(getListBkColor());
        } else {
            ledContainer.setVisibility(View.GONE);
        }
        // This runs after the canAdjustLED branch, so a percent above 0 hides the stepped control
        // and shows the percent row instead, whatever the model reports.
        if (device instanceof LSSDPNode) {
            if (((LSSDPNode) device).getCurrentLedDisplayPercent() > 0) {
                ledContainer.setVisibility(View.GONE);
                ledPercent = this.view.findViewById(R.id.brightness_percent);
                ledPercent.setVisibility(View.VISIBLE);
                ledPercent.setOnClickListener(this);
            }
        }
    }

    private LinearLayout ledPercent = null;

    private LinearLayout set_alarm = null;
    private LinearLayout set_bt_product = null;
    private LinearLayout colorSetting = null;

    private void initName() {
        // Air and Lorvevel devices return before any lookup, so nameSetting stays null for them.
        if (device.isAir() || device.isLorvevelDevice()) {
            return;
        }
        if (nameSetting == null) {
            nameSetting = this.view.findViewById(R.id.set_name);
            nameSetting.setVisibility(View.VISIBLE);
            nameSetting.setOnClickListener(this);
            subNameView = this.view.findViewById(R.id.subNameView);
            nameEntryImageView = this.view.findViewById(R.id.name_entry_icon);
        }
        subNameView.setText(Utils.getDeviceName(device.getName()));
        if (device instanceof LSSDPNode && ((LSSDPNode) device).isDeviceNameReadOnly()) {
            // INVISIBLE rather than GONE keeps the row's layout unchanged when the name cannot be
            // edited.
            nameEntryImageView.setVisibility(View.INVISIBLE);
        } else {
            nameEntryImageView.setVisibility(View.VISIBLE);
        }
        nameSetting.setBackgroundResource(getListBkColor());
    }

    private TextView subNameView = null;
    private TextView subColorView = null;
    private ImageView nameEntryImageView = null;

    private void initAlarm() {
        if (set_alarm == null) {
            set_alarm = this.view.findViewById(R.id.set_alarm);
            set_alarm.setVisibility(View.VISIBLE);
            set_alarm.setOnClickListener(this);
        }
        set_alarm.setBackgroundResource(getListBkColor());
    }

    private TextView btProductName;

    private void initBtProduct() {
        if (set_bt_product == null) {
            set_bt_product = this.view.findViewById(R.id.set_bt_product);
            set_bt_product.setVisibility(View.VISIBLE);
            set_bt_product.setOnClickListener(this);
            btProductName = this.view.findViewById(R.id.bt_product_name);
            // The connected device name is read only when the row is first created. Later calls
            // only refresh the background.
            if (device instanceof LSSDPNode && !TextUtils.isEmpty(((LSSDPNode) device).getDeltaTwoBtConnectedDeviceName())) {
                btProductName.setText(((LSSDPNode) device).getDeltaTwoBtConnectedDeviceName());
                btProductName.setVisibility(View.VISIBLE);
            } else {
                btProductName.setText("");
                btProductName.setVisibility(View.GONE);
            }
        }
        set_bt_product.setBackgroundResource(getListBkColor());
    }

    private void initColor() {
        if (colorSetting == null) {
            colorSetting = this.view.findViewById(R.id.set_color);
            colorSetting.setOnClickListener(this);
            subColorView = this.view.findViewById(R.id.subColorView);
        }
        // The color row is shown only for a non-empty name other than "UNKNOWN_GREY", compared
        // ignoring case. Otherwise only the sub text is hidden and the row keeps its layout
        // visibility.
        if (!TextUtils.isEmpty(device.getDeviceColor().get_name()) && !"UNKNOWN_GREY".equalsIgnoreCase(device.getDeviceColor().get_name())) {
            subColorView.setText(device.getDeviceColor().get_name());
            colorSetting.setVisibility(View.VISIBLE);
        } else {
            subColorView.setVisibility(View.GONE);
        }

        colorSetting.setBackgroundResource(getListBkColor());
    }

    private LinearLayout roomContainerSame = null;

}
