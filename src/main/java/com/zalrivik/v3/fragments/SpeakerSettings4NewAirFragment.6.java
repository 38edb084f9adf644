package com.zalrivik.v3.fragments;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.R;
import com.zalrivik.v3.activities.ToolBarActivity;
import com.zalrivik.v3.enums.Voicing;
import com.zalrivik.v3.interfaces.IDeviceDataUpdateObserver;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.DevicePropertyModel;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.receivers.DeviceDataUpdateReceiver;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.widget.CircularContinuousDotSeekBarSetting;
import com.zalrivik.v3.widget.IOnHorizontalSpinnerChangeListener;
import com.zalrivik.v3.widget.SpinnerDialog;

/**
 * Speaker Settings
 */
public class SpeakerSettings4NewAirFragment extends PageFragment implements
        View.OnClickListener, IOnHorizontalSpinnerChangeListener, CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, IDeviceDataUpdateObserver {
    private SpinnerDialog mLoadingDialog;
    private AbstractSpeakerDevice device;
    private String speakerId = "";

    private TextView tvAptxMode;
    private TextView voiceMode;

    private LinearLayout sleepTimerContainer = null;
    private LinearLayout roomContainer = null;
    private LinearLayout volumeLayout = null;
    private LinearLayout earMonitorTxVolumeLayout = null;
    private LinearLayout earMonitorDelayLayout = null;
    private LinearLayout batteryLayout = null;
    private LinearLayout wifiContainer = null;
    private LinearLayout wifiSetting = null;
    private LinearLayout privateModeContainer = null;
    private LinearLayout typeCPlusFactoryConfigModeContainer = null;
    private LinearLayout typeCPlusDoubleClickFuncContainer = null;
    private LinearLayout soundFieldConainer = null;
    private LinearLayout lockContainer = null;
    private LinearLayout ir_learning = null;
    private LinearLayout ledContainer = null;
    private LinearLayout nameSetting = null;
    private LinearLayout set_bt_product = null;
    private LinearLayout colorSetting = null;
    private LinearLayout roomContainerSame = null;
    private LinearLayout headlightLayout = null;
    private LinearLayout headEarSensorLayout = null;

    /**
     * When one of these three flags is false, the next change on its switch is not sent to the
     * device. The handler sets the flag back to true after every change, so a false value covers
     * only one event.
     */
    private boolean privateModeChangedByUser = true;
    private boolean typeCPlusFactoryConfigModeChangedByUser = true;
    private boolean typeCPlusDoubleClickFuncChangeByUser = true;

    private final MutableLiveData<Integer> mldBatteryLevel = new MutableLiveData<>();
    private final DeviceDataUpdateReceiver _dataUpdateReceiver = new DeviceDataUpdateReceiver(this);

    private LinearLayout standbySetting = null;
    private LinearLayout keyPress = null;
    private boolean isShowNotification = false;

    private TextView mSleepStatus;
    private CircularContinuousDotSeekBarSetting mSettingSeekBar;
    private SwitchButton lightmode;

    private final int[] signalIconImage = new int[]{
            R.drawable.signal0black,
            R.drawable.signal1black,
            R.drawable.signal2black,
            R.drawable.signal3black,
            R.drawable.signal4black
    };

    /**
     * Only protocol 3 devices are changed here. Rows hidden here are never shown again by this
     * method, so other protocols keep their current visibility.
     */
    private void setUsbVisible() {
        if (device == null) {
            return;
        }
        // protocol 3: device connected over USB
        if (device.getProtocol() == 3) {
            if (nameSetting != null)
                nameSetting.setVisibility(View.GONE);
            if (sleepTimerContainer != null)
                sleepTimerContainer.setVisibility(View.GONE);
            if (roomContainer != null)
                roomContainer.setVisibility(View.GONE);
            if (volumeLayout != null) {
                volumeLayout.setVisibility(View.GONE);
            }
            if (batteryLayout != null)
                batteryLayout.setVisibility(View.GONE);

            if (wifiContainer != null)
                wifiContainer.setVisibility(View.GONE);

            if (wifiSetting != null)
                wifiSetting.setVisibility(View.GONE);

            if (privateModeContainer != null)
                privateModeContainer.setVisibility(View.GONE);

            if (typeCPlusFactoryConfigModeContainer != null)
                typeCPlusFactoryConfigModeContainer.setVisibility(View.GONE);

            if (typeCPlusDoubleClickFuncContainer != null)
                typeCPlusDoubleClickFuncContainer.setVisibility(View.GONE);

            if (soundFieldConainer != null)
                soundFieldConainer.setVisibility(View.GONE);

            if (lockContainer != null) {
                lockContainer.setVisibility(View.GONE);
            }
            if (ir_learning != null) {
                ir_learning.setVisibility(View.GONE);
            }
            if (ledContainer != null) {
                ledContainer.setVisibility(View.GONE);
            }
            if (roomContainerSame != null) {
                roomContainerSame.setVisibility(View.GONE);
            }
            if (headlightLayout != null) {
                headlightLayout.setVisibility(View.GONE);
            }
            if (headEarSensorLayout != null) {
                headEarSensorLayout.setVisibility(View.GONE);
            }
            if (sleepTimerContainer != null) {
                sleepTimerContainer.setVisibility(View.GONE);
            }

            // This line only ever shows the standby row and never hides it. Non-USB and TypeCPlus
            // devices keep the visibility set by the layout.
            if (standbySetting != null && device instanceof LSSDPNode && device.isUsbDevice() && !device.isTypeCPlus()) {
                standbySetting.setVisibility(View.VISIBLE);
            }

            if (keyPress != null) {
                // This cast assumes a protocol 3 device is an LSSDPNode. A value of -1 hides the
                // key press row.
                if(((LSSDPNode)device).getKeyPressCompatible() == -1) {
                    keyPress.setVisibility(View.GONE);
                }else {
                    keyPress.setVisibility(View.VISIBLE);
                }
            }

            if (device.mDevicePropertyModel == DevicePropertyModel.TypeCPlus) {
                if (colorSetting != null) {
                    colorSetting.setVisibility(View.GONE);
                }
            }

            if (device.mDevicePropertyModel.getSupportEarMonitor()) {
                if (earMonitorTxVolumeLayout != null) {
                    earMonitorTxVolumeLayout.setVisibility(View.VISIBLE);
                }
            }

            if (device.mDevicePropertyModel.getSupportEarMonitor()) {
                if (earMonitorDelayLayout != null) {
                    earMonitorDelayLayout.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * CoCo keeps the BT product rows but never shows the room rows or the color row.
     */
    private void initCoCo() {
        initBtProduct();
        if (roomContainer != null)
            roomContainer.setVisibility(View.GONE);
        if (roomContainerSame != null) {
            roomContainerSame.setVisibility(View.GONE);
        }
        if (colorSetting != null) {
            colorSetting.setVisibility(View.GONE);
        }
    }

    /**
     * The feature rows are set up first. The room, color, Wi-Fi and BT product rows are then
     * hidden, even after initBtProduct has run.
     */
    private void initAir() {
        initBtProduct();
        if (device.isSupportExperience()) {
            initExperience();
        }
        if (device.isSupportFeatureExperience() || device.isAirSe()) {
            initFeatures();
        }
        if (!device.isAirWithAnc()) {
            initAirBattery();
        }

        if (device.isAir2() || device.isAirColor() || device.isAirSe()) {
            initWearStatusDetectFunc();
        }

        if (device.isAirPlus3Series()) {
            initBatteryProtect();
        }

        initWearDetection();
        initButtonCustom();
        initPairAnother();

        if (device.isBladesA()){
            initAudiogramLayout();
            initPaspLayout();
        }

        if (device.isAirPlus3Series()) {
            initBatteryProtect();
            initTrial();
        }

        // This cast assumes device is an LSSDPNode. A value of -1 means there is no aptX option,
        // so that row is not set up.
        if (((LSSDPNode)device).airAptxEnable != -1) {
            initAptx();
        }
        if (roomContainer != null)
            roomContainer.setVisibility(View.GONE);
        if (roomContainerSame != null) {
            roomContainerSame.setVisibility(View.GONE);
        }
        if (colorSetting != null) {
            colorSetting.setVisibility(View.GONE);
        }

        if (wifiContainer != null)
            wifiContainer.setVisibility(View.GONE);

        if (wifiSetting != null)
            wifiSetting.setVisibility(View.GONE);
        if (set_bt_product != null)
            set_bt_product.setVisibility(View.GONE);


        if (wifiSetting != null)
            wifiSetting.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared upgrade flag is cleared each time this screen resumes and when its view is
        // destroyed.
        SpeakerSettingsFragment.isDeviceUpgrading = false;
        // If the device has left DeviceManager, leave before any view work. Everything below
        // dereferences device.
        if (device == null || DeviceManager.getInstance().getDevice(device.getKey()) == null) {
            ToolBarActivity.Companion.goHome(getActivity());
            return;
        }
        updateView();
        if (checkingDisplaySingleTimer()) {
            // -1000: sleep timer is off
            if (device.getOffTime() == -1000) {
                mSleepStatus.setText(R.string.sleep_timer_setting_off);
                mSettingSeekBar.setProgress(SCManager.getInstance().getSaveShutdownTime(speakerId));
            } else {
                setMillisInFuture(device.getOffTime());
            }
        }

        updateColor();
        // The alert is raised only while no notification has been shown.
        if (!isShowNotification) {
            airAlert();
        }
        updateAirItemAlpha();
        getSpeakerRegisterDetail();

        if (device instanceof LSSDPNode) {
            ((LSSDPNode) device).getServiceActivateFromMiniProgram(true);
        }

        Voicing vm = device.getVoicing();
        if(vm != null) {
            voiceMode.setText(vm.getNameStr().toUpperCase());
        }

        if(device.isAir()) {
            int airAptx = ((LSSDPNode) device).airAptxEnable;
            // Only 0 and 1 have a label. Any other value, such as -1, leaves the previous text in
            // place.
            switch(airAptx) {
                case 0:
                    tvAptxMode.setText(R.string.speaker_settings_sound_mode_02);
                    break;
                case 1:
                    tvAptxMode.setText(R.string.speaker_settings_sound_mode_01);
                    break;
            }
        }

        // postValue delivers on the main thread later. If several values are posted before
        // delivery, only the last one reaches observers.
        mldBatteryLevel.postValue(device.getBatteryLevelInt());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SpeakerSettingsFragment.isDeviceUpgrading = false;
    }

    @Override
    public void onDestroy() {
        // Unregister the receiver before super.onDestroy, while getActivity() can still give the
        // broadcast manager.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(_dataUpdateReceiver);
        // Dismiss the dialog before the fragment goes away, so its window does not outlive the
        // activity.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Both OK and cancel close the host activity, whatever the requestCode. Other result codes
        // leave it open.
        if (resultCode == Activity.RESULT_CANCELED || resultCode == Activity.RESULT_OK) {
            getActivity().finish();
        }
    }

    private int getSignalStrengthIcon(int strength) {
        // strength must be 0 to 4, one per icon. Any other value throws
        // ArrayIndexOutOfBoundsException.
        return signalIconImage[strength];
    }

    @Override
    public void onCheckedChanged(final CompoundButton switchButton, final boolean isChecked) {
        switch (switchButton.getId()) {
            case R.id.sb_sensor_mode:
                if (device instanceof LSSDPNode) {
                    ((LSSDPNode) device).setEarsensorAlwaysOnStatus(!isChecked);
                    ((LSSDPNode) device).setLedAlwaysOnStatus(!isChecked);
                    // The LED always-on state is set to the opposite of the sensor switch, and the
                    // light switch is moved to match, so the screen shows what was sent.
                    lightmode.setChecked(!isChecked);
                }
                break;

            case R.id.sb_hightlight_mode:
                if (device instanceof LSSDPNode) {
                    ((LSSDPNode) device).setLedAlwaysOnStatus(isChecked);
                }
                break;
            case R.id.sb_private_mode:
                // Send the change to the device only when the user made it.
                if (privateModeChangedByUser) {
                    device.setPrivateMode(isChecked);
                }
                privateModeChangedByUser = true;
                break;
            case R.id.sb_config_mode_for_factory:
                if (typeCPlusFactoryConfigModeChangedByUser) {
                    if (device instanceof LSSDPNode) {
                        ((LSSDPNode) device).setTypeCPluseConfigMode(isChecked);
                    }
                }
                typeCPlusFactoryConfigModeChangedByUser = true;
                break;
            case R.id.sb_double_click_func:
                if (typeCPlusDoubleClickFuncChangeByUser) {
                    if (device instanceof LSSDPNode) {
                        ((LSSDPNode) device).setTypeCPluseDoubleClickFunc(isChecked);
                    }
                }
                typeCPlusDoubleClickFuncChangeByUser = true;
                break;
            case R.id.sb_switch_button_sport_detect:
                // The new switch state is passed straight to the device's sport detect setting.
                if (device instanceof LSSDPNode) {
                    ((LSSDPNode)device).sportDetectStatus.setToDevice(isChecked);
                }
                break;
        }
    }

}
