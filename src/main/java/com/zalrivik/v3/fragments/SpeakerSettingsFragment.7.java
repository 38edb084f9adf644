package com.zalrivik.v3.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.zalrivik.R;
import com.zalrivik.v3.activities.SetNameActivity;
import com.zalrivik.v3.activities.SpeakerSettingsActivity;
import com.zalrivik.v3.activities.ToolBarActivity;
import com.zalrivik.v3.interfaces.IDeviceDataUpdateObserver;
import com.zalrivik.v3.luci.BlueToothUtil;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.SpeakerDevice;
import com.zalrivik.v3.ota.gaia.GaiaBleOtaManager;
import com.zalrivik.v3.ota.util.FileUpgradeInfo;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.ForceUpdate;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.widget.IOnHorizontalSpinnerChangeListener;
import java.util.ArrayList;

public class SpeakerSettingsFragment extends PageFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener,
        IOnHorizontalSpinnerChangeListener, SeekBar.OnSeekBarChangeListener, IDeviceDataUpdateObserver{
    private AbstractSpeakerDevice device;
    private String speakerId = "";
    private SeekBar volumeBar;
    private TextView txvolume_db, earmonitor_delay_value;
    private LinearLayout volumeLayout = null;
    private int viewHolder;
    private ArrayList<String> _ledValues;
    private boolean isShowUpdateDialog = false;

    protected void forceUpdateCheck() {
        isShowUpdateDialog = false;
        // The dialog flag and DFU timer are reset before any branch can finish the activity.
        cancelCanDfuTimer();
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(speakerId);
        // A missing device, or one with protocol 5, takes the else branch. That branch stops the
        // Bluetooth service and Gaia OTA before asking to quit.
        if (device != null && device.getProtocol() != 5) {
            FileUpgradeInfo ota = device.getOTAUpgradeInfo();
            // A non-skippable upgrade closes the screen, except on DeltaN devices, which fall
            // through to ForceUpdate. A result of 5 from that check also closes it.
            if (ota != null && !ota.getSkipable() && !device.isDeltaNDevice()) {
                requireActivity().finish();
            } else {
                int type = ForceUpdate.shouldUpdate(device);
                if (type == 5) {
                    requireActivity().finish();
                }
            }
        } else {
            BlueToothUtil.getInstance().stopService();
            GaiaBleOtaManager.getInstance().finishGaiaOta();
            ((SpeakerSettingsActivity) getActivity()).askAndQuitActivity(R.string.close_device);
        }
    }


    private void createAndShowFactoryResetDialog() {
        if (device.isAir()) {
            createAndShowFactoryDialog();
        } else {
            AlertDialogHelper.askBuilder(getActivity(),
                    getResources().getString(R.string.confirm_dialog_title),
                    getResources().getString(R.string.content_factory_reset_alert))
                    .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                        @Override
                        public void onClickYes() {
                            // Only an LSSDPNode can be reset. After sending the reset, the app
                            // returns home; anything else is only logged.
                            if (device != null && device instanceof LSSDPNode) {
                                ((LSSDPNode) device).setFactoryReset();
                                ToolBarActivity.Companion.goHome(getActivity());
                            } else {
                                GTLog.e("SpeakerSettingsFragment", "device error");
                            }
                        }
                    });
        }
    }

    @Override
    public void onHorizontalSpinnerChange(View view, int position) {
        String str = _ledValues.get(position);
        // position indexes _ledValues directly, so the spinner must hold the same entries in the
        // same order. DeltaN devices take the level through LSSDPNode.
        if(device.isDeltaNDevice()){
            ((LSSDPNode)(device)).setCurrentLedDisplayLevel(str);
        }else{
            device.setLEDLevel(str);
        }
    }

    public void launchSetNameActivity() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), SetNameActivity.class);
        intent.putExtra("SOUNDSPACE_ITEM", speakerId);
        intent.putExtra("first", false);
        intent.putExtra("viewHolder", viewHolder);
        startActivity(intent);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        GTLog.i("SpeakerSettingsFragment", "speakerdevice  onprogresschanged progress=" + progress + " fromuser=" + fromUser);
        switch (seekBar.getId()) {
            case R.id.seekbar_volume:
                // The fromUser check keeps the setProgress call in onDeviceDataUpdate from sending
                // the device's own volume straight back to it.
                if (fromUser && device != null) {
                    device.setVolume(seekBar.getProgress());
                }
                break;
            case R.id.seekbar_earmonitor_txvolume:
                if (fromUser && device != null) {
                    int txvolume = seekBar.getProgress();
                    // While dragging, only the label changes. The value is sent in
                    // onStopTrackingTouch. Each step is 0.5 dB above 18, so progress 10 shows
                    // "23.0dB".
                    txvolume_db.setText(0.5f * txvolume + 18.0f + "dB");
                }
                break;
            case R.id.seekbar_earmonitor_delay:
                if (fromUser && device != null) {
                    int earmonitor_delay = seekBar.getProgress();
                    // Each step adds 4 ms to a base of 8 ms, so progress 3 shows "20ms". The
                    // device gets the raw progress only on release.
                    earmonitor_delay_value.setText(earmonitor_delay * 4 + 8 + "ms");
                }
                break;
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        GTLog.i("SpeakerSettingsFragment", "speakerdevice  onStartTrackingTouch");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        GTLog.i("SpeakerSettingsFragment", "speakerdevice  onStopTrackingTouch");
        switch (seekBar.getId()) {
            case R.id.seekbar_volume:
                if (device != null) {
                    device.setVolume(seekBar.getProgress());
                }
                break;
            case R.id.seekbar_earmonitor_txvolume:
                if (device != null) {
                    // The device is cast to LSSDPNode and receives the raw progress, not the dB
                    // value shown.
                    int txvolume = seekBar.getProgress();
                    ((LSSDPNode) device).setEarMonitorTxVolume(txvolume);
                    txvolume_db.setText(0.5f * txvolume + 18.0f + "dB");
                }
                break;
            case R.id.seekbar_earmonitor_delay:
                if (device != null) {
                    int earmonitor_delay = seekBar.getProgress();
                    ((LSSDPNode) device).setEarMonitorDelay(earmonitor_delay);
                    earmonitor_delay_value.setText(earmonitor_delay * 4 + 8 + "ms");
                }
                break;
        }
    }

    @Override
    public void onDeviceDataUpdate() {
        if (device != null) {
            if (device instanceof SpeakerDevice) {
                GTLog.i("SpeakerSettingsFragment", "speakerdevice  onDeviceDataUpdate volume = " + device.getVolume() + " isLineIn=" +
                        ((SpeakerDevice) device).isLineIn());
            }
            if (volumeBar != null) {
                volumeBar.setProgress(device.getVolume());
            }
            if (device instanceof SpeakerDevice) {
                if (volumeLayout != null) {
                    // The volume controls show only while a SpeakerDevice is on line-in. Other
                    // device types leave the layout unchanged.
                    volumeLayout.setVisibility(((SpeakerDevice) device).isLineIn() ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    /**
     * 判断是否只有一个device
     */
    private boolean checkingDisplaySingleTimer() {
        GTLog.i("SpeakerSettingsFragment", "checkingDisplaySingleTimer() group: " + (device != null && device.isGrouped()));
        // True only for a single ungrouped device that is neither Bluetooth nor a SpeakerDevice.
        return device != null && !device.isGrouped() && !isBtDevice() && !(device instanceof SpeakerDevice);
    }

    private boolean isBtDevice() {
        // Bluetooth here means an LSSDPNode reporting protocol 2.
        return device != null && device instanceof LSSDPNode && device.getProtocol() == 2;
    }
}
