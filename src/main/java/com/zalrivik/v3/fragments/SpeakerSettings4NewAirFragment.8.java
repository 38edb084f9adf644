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
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.widget.IOnHorizontalSpinnerChangeListener;
import java.util.ArrayList;

public class SpeakerSettings4NewAirFragment extends PageFragment 
		implements CompoundButton.OnCheckedChangeListener,
				   View.OnClickListener,
				   IOnHorizontalSpinnerChangeListener, SeekBar.OnSeekBarChangeListener, IDeviceDataUpdateObserver {
	private String speakerId = "";
	private int viewHolder;
	private ArrayList<String> _ledValues;
	private AbstractSpeakerDevice device;

	/**
	 * Clears the update-dialog flag and DFU timer before deciding. A non-skippable update closes
	 * the screen unless the device is delta N, which closes only when shouldUpdate returns 5.
	 * Skippable or absent update info closes only on 5. A missing device or protocol 5 shuts down
	 * Bluetooth and Gaia OTA before asking to quit.
	 */
	protected void forceUpdateCheck() {

		isShowUpdateDialog = false;
		cancelCanDfuTimer();

		AbstractSpeakerDevice speakerDevice = DeviceManager.getInstance().getDevice(speakerId);
		if (speakerDevice != null && speakerDevice.getProtocol() != 5) {

			FileUpgradeInfo fileUpgradeInfo = speakerDevice.getOTAUpgradeInfo();

			if (fileUpgradeInfo != null
					&& !fileUpgradeInfo.getSkipable()
					) {

				if (speakerDevice.isDeltaNDevice()) { // delta update, not skippable: finish only on forced update
					if (ForceUpdate.shouldUpdate(speakerDevice) == 5) {
						requireActivity().finish();
					}
				} else { // not skippable: finish
					requireActivity().finish();
				}
			} else {
				if (ForceUpdate.shouldUpdate(speakerDevice) == 5) {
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
			AlertDialogHelper
					.askBuilder(getActivity(), getResources().getString(R.string.confirm_dialog_title),
							getResources().getString(R.string.content_factory_reset_alert))
					.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
						@Override
						public void onClickYes() {
							// Reset is sent and the app returns home only for an LSSDPNode;
							// anything else is just logged.
							if (!(device == null || !(device instanceof LSSDPNode))) {
								((LSSDPNode) device).setFactoryReset();
								ToolBarActivity.Companion.goHome(getActivity());
							} else {
								GTLog.e("SpeakerSettings4NewAirFragment", "device error");
							}
						}
					});
		}
	}


	private void clearBladesAInfo() {
		if (device.isBladesA()) {
			SCManager.getInstance().setResetAllAudiogram();
		}
	}

	/**
	 * position indexes _ledValues, so it must be below its size. Delta N devices are assumed to be
	 * LSSDPNode.
	 */
	@Override
	public void onHorizontalSpinnerChange(View view, int position) {
		if (device.isDeltaNDevice()) {
			((LSSDPNode) device).setCurrentLedDisplayLevel(_ledValues.get(position));
		} else {
			device.setLEDLevel(_ledValues.get(position));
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

	private SeekBar volumeBar;
	private TextView earmonitor_delay_value, txvolume_db;
	private LinearLayout volumeLayout = null;

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		GTLog.i("SpeakerSettings4NewAirFragment", "speakerdevice  onprogresschanged progress=" + progress + " fromuser=" + fromUser);
		switch (seekBar.getId()) {
			case R.id.seekbar_earmonitor_delay:
				if (fromUser) {
					if (device != null) {
						int delay = seekBar.getProgress();
						// Label is 4 ms per step plus an 8 ms offset; the int sum is computed
						// before "ms" is appended, so progress 3 shows "20ms". During a drag only
						// the label changes; the value is sent to the device on release.
						earmonitor_delay_value.setText(delay * 4 + 8 + "ms");
					}
				}
				break;

			case R.id.seekbar_earmonitor_txvolume:
				if (fromUser) {
					if (device != null) {
						int vol = seekBar.getProgress();
						// The float sum is computed before "dB" is appended, so progress 5 shows
						// "20.5dB" and progress 4 shows "20.0dB". As with delay, only the label
						// changes while dragging.
						txvolume_db.setText(18 + 0.5f * vol + "dB");
					}
				}
				break;

			case R.id.seekbar_volume:
				if (fromUser) {
					if (device != null)
					{
						int volume = seekBar.getProgress();
						// Volume, unlike the ear-monitor values, is sent on every user move as
						// well as on release.
						device.setVolume(volume);
					}
				}

			default:
				break;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		GTLog.i("SpeakerSettings4NewAirFragment", "speakerdevice  onStartTrackingTouch");
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		GTLog.i("SpeakerSettings4NewAirFragment", "speakerdevice  onStopTrackingTouch");
		switch (seekBar.getId()) {
			case R.id.seekbar_earmonitor_delay:
				if (device != null) {
					int delay = seekBar.getProgress();
					((LSSDPNode) device).setEarMonitorDelay(delay);
					earmonitor_delay_value.setText(delay * 4 + 8 + "ms");
				}
				break;

			case R.id.seekbar_earmonitor_txvolume:
				if (device != null) {
					int vol = seekBar.getProgress();
					((LSSDPNode) device).setEarMonitorTxVolume(vol);
					txvolume_db.setText(18 + 0.5f * vol + "dB");
				}
				break;

			case R.id.seekbar_volume:

				if (device != null) {
					int volume = seekBar.getProgress();
					device.setVolume(volume);
				}

			default:
				break;
		}
	}

	@Override
	public void onDeviceDataUpdate() {

		if (device != null) {

			if (device instanceof SpeakerDevice) {
				GTLog.i("SpeakerSettings4NewAirFragment", "speakerdevice  onDeviceDataUpdate volume = " + device.getVolume() + " isLineIn=" + ((SpeakerDevice) device).isLineIn());
			}

			if (volumeBar != null) {
				volumeBar.setProgress(device.getVolume());
			}

			// The volume row shows only while a SpeakerDevice is on line-in.
			if (device instanceof SpeakerDevice && volumeLayout != null) {
				volumeLayout.setVisibility(((SpeakerDevice) device).isLineIn() ? View.VISIBLE : View.GONE);
			}
		}

	}

	/**
	 * True only for a present, ungrouped device that is neither protocol 2 LSSDPNode nor
	 * SpeakerDevice.
	 */
	private boolean checkingDisplaySingleTimer() {
		GTLog.i("SpeakerSettings4NewAirFragment", "checkingDisplaySingleTimer() group: " + device.isGrouped());

		return (device != null)
				&& !(device.isGrouped())
				&& !isBtDevice()
				&& !(device instanceof SpeakerDevice);
	}

	private boolean isShowUpdateDialog = false;

	private boolean isBtDevice() {
		return (device != null)
				&& (device instanceof LSSDPNode)
				&& (device.getProtocol() == 2);
	}
}
