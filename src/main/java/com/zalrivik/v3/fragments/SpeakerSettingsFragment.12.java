package com.zalrivik.v3.fragments;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import androidx.lifecycle.MutableLiveData;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.R;
import com.zalrivik.v3.ANCV3FromDeviceEvent;
import com.zalrivik.v3.AirInsideBoxEvent;
import com.zalrivik.v3.AirUpdateEvent;
import com.zalrivik.v3.CurrentVoicePromptLanguageEvent;
import com.zalrivik.v3.DeltaNMaxVolumeEvent;
import com.zalrivik.v3.DeviceFeaturesChangedEvent;
import com.zalrivik.v3.PowerLevelGetEvent;
import com.zalrivik.v3.PowerLevelNotifyEvent;
import com.zalrivik.v3.VersionEvent;
import com.zalrivik.v3.VoicePromptStateEvent;
import com.zalrivik.v3.activities.SpeakerSettingsActivity;
import com.zalrivik.v3.activities.ToolBarActivity;
import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.interfaces.IDeviceDataUpdateObserver;
import com.zalrivik.v3.luci.BTPacket;
import com.zalrivik.v3.luci.BlueToothUtil;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.GumDeviceConfigV2;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.ota.gaia.GaiaBleOtaManager;
import com.zalrivik.v3.ota.util.FileUpgradeInfo;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.widget.IOnHorizontalSpinnerChangeListener;
import com.qualcomm.qti.libraries.ble.BLEUtils;
import com.qualcomm.qti.libraries.gaia.packets.GaiaPacketBLE;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpeakerSettingsFragment extends PageFragment implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener, IOnHorizontalSpinnerChangeListener,
		SeekBar.OnSeekBarChangeListener, IDeviceDataUpdateObserver {
	/**
	 * Starts empty, so events are ignored until an id is set.
	 */
	private String speakerId = "";
	private AbstractSpeakerDevice device;
	View view;

	private LinearLayout modeContainer = null;
	private LinearLayout wearStatusCheckFuncContainer = null;
	private LinearLayout factoryRestLayout = null;
	private LinearLayout wearDetectionLayout = null;
	private SwitchButton sbWear = null;
	private LinearLayout llAptxMode = null;
	private LinearLayout buttonCustomeLayout = null;
	private LinearLayout buttonGestureDevicesList = null;

	private LinearLayout maxVolumeLayout = null;

	private LinearLayout mAutoPowerSaveLayout = null;
	private SwitchButton powerSaveButton = null;

	private final MutableLiveData<Integer> mldBatteryLevel = new MutableLiveData<>();
	private boolean isShowUpdateDialog = false;

	private LinearLayout container_upgrade_to_anc_orig = null;
	private LinearLayout container_upgrade_to_anc_experice = null;

	/**
	 * Reacts only while the update dialog is shown.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(AirInsideBoxEvent event) {
		if (isShowUpdateDialog) {
			if (device != null) {
				device.isAirWithOneMac();
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ANCV3FromDeviceEvent event) {
		if (device != null && event.getKey().equals(speakerId)) {
			if ((device.isSupportFeatureExperience() || device.isAirSe()) && (device instanceof LSSDPNode)) {
				switchAncModeFromDevice();
			}
		}
	}

	/**
	 * Features are rebuilt only for LSSDPNode devices with the experience feature or of the AirSe
	 * type.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(DeviceFeaturesChangedEvent event) {
		if (event.getKey().equals(speakerId)) {
			if ((device.isSupportFeatureExperience() || device.isAirSe()) && (device instanceof LSSDPNode)) {
				initFeatures();
			}
		}
	}

	/**
	 * Battery level goes into mldBatteryLevel with postValue, so observers see it on a later
	 * main-loop pass, not inside this call.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PowerLevelGetEvent event) {
		if (event.getKey().equals(speakerId)) {
			mldBatteryLevel.postValue(event.getInfo());
			setUpgradeNextButtonStatus();
			GTLog.d("SpeakerSettingsFragment", "PowerLevelGetEvent " + event.getKey() + " " + event.getInfo()+" "+isShowUpdateDialog);
			GTLog.d("SpeakerSettingsFragment", "PowerLevelGetEvent getSpeakerType : " + device.getSpeakerType());

			// Pre-OTA is flagged only while the update dialog shows, for the listed earbud types
			// with the one-MAC SPP link up and GAIA v3.
			if (isShowUpdateDialog && device != null && (device.isLorvevelEarbuds() || device.isAir2() || device.isAirColor() || device.isAirSe())
					&& ((LSSDPNode) device).mIsAirWithOneMacSppConnected && device.isGaiaV3()) {
				device.setPreOta(true);
				setLorvevelUpgradeNextButtonStatus();
			}

			// Refreshes the factory reset button in case the dialog is open; it is a no-op
			// otherwise.
			setFactoryResetNextButtonStatus();
			if (!isShowUpdateDialog){  // While the update dialog is shown, the alert is not refreshed
				airAlert();
			}
			updateAirItemAlpha();
		}
	}

	/**
	 * Same battery path as the get event, but it neither refreshes the alert nor the item alpha.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PowerLevelNotifyEvent event) {
		if (event.getKey().equals(speakerId)) {
			mldBatteryLevel.postValue(event.getInfo());
			GTLog.d("SpeakerSettingsFragment", "PowerLevelNotifyEvent " + event.getKey() + " " + event.getInfo()+" "+isShowUpdateDialog);
			if (isShowUpdateDialog && device != null && (device.isLorvevelEarbuds() || device.isAir2() || device.isAirColor() || device.isAirSe())
					&& ((LSSDPNode) device).mIsAirWithOneMacSppConnected && device.isGaiaV3()) {
				device.setPreOta(true);
				setLorvevelUpgradeNextButtonStatus();
			}

			setUpgradeNextButtonStatus();
			setFactoryResetNextButtonStatus();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(AirUpdateEvent event) {
		if (event.getKey().equals(speakerId)) {
			switch (event.getCmd()) {
				// A box state change can change whether both earbuds are ready, so the factory
				// reset button is recomputed.
				case 85: // earbuds inside the box status
					setFactoryResetNextButtonStatus();
					GTLog.d("SpeakerSettingsFragment", "AirUpdateEvent " + event.getKey()+" isShowUpdateDialog: "+isShowUpdateDialog);
					if (isShowUpdateDialog && device != null && (device.isLorvevelEarbuds() || device.isAir2() || device.isAirColor() || device.isAirSe())
							&& ((LSSDPNode) device).mIsAirWithOneMacSppConnected && device.isGaiaV3()) {
						device.setPreOta(true);
					}

					// Fetch the versions again while either earbud version is still unknown
					if (device.isAir() && (((LSSDPNode) device).getAirLeftVersion() == 0 || ((LSSDPNode) device).getAirRightVersion() == 0)) {
						device.fetchVersion();
					}
					break;
				case 392: // wear detection state
					if (device != null && device instanceof LSSDPNode) {
						// Only the value 1 means on; any other value unchecks the switch.
						sbWear.setChecked(((LSSDPNode) device).airWearDetect == 1);
					}
					break;
			}
			// Alert, alpha and ANC mode are refreshed for every command of this speaker, not only
			// the two handled above.
			airAlert();
			updateAirItemAlpha();

			if (device.isSupportFeatureExperience() || device.isANCInSettingsFix()) {
				if ((device instanceof LSSDPNode)) {
					switchAncModeFromDevice();
				}
			}
		}
	}

	/**
	 * The yes button starts disabled unless an Air device has both earbuds ready; later battery
	 * and box events re-enable it through the stored button.
	 */
	private void createAndShowFactoryDialog() {
		String messague = getResources().getString(R.string.content_factory_reset_alert);

		AlertDialogHelper askBuilder = AlertDialogHelper.askBuilder(getActivity(), getResources().getString(R.string.confirm_dialog_title), messague);
		askBuilder.setOnButtonClickListener(
				new AlertDialogHelper.OnButtonClickListener() {
					@Override
					public void onClickYes() {
						if (device != null && device instanceof LSSDPNode) {
							((LSSDPNode) device).setFactoryReset();
							// The reset is sent first; going home is skipped if the fragment is no
							// longer attached.
							if (isAdded()) {
								ToolBarActivity.Companion.goHome(getActivity());
							}
						} else {
							GTLog.e("SpeakerSettingsFragment", "device error");
						}
					}

					@Override
					public void onClickNo() {
						super.onClickNo();
					}

					@Override
					public void onAnimationOver() {
						super.onAnimationOver();
						// When the device has left the manager after the dialog closes, the
						// Bluetooth service is stopped and the user is asked to quit.
						if (DeviceManager.getInstance().getDevice(speakerId) == null) {
							BlueToothUtil.getInstance().stopService();
							((SpeakerSettingsActivity) getActivity()).askAndQuitActivity(R.string.close_device);
						}
					}
				});

		// Kept in a field so setFactoryResetNextButtonStatus can update it while the dialog is
		// open.
		btnFactoryResteNext = (Button) askBuilder.getPopupWindowView().findViewById(R.id.alert_button_yes);
		if (device.isAir() && isBothAirOk()) {
			btnFactoryResteNext.setEnabled(true);
		} else {
			btnFactoryResteNext.setEnabled(false);
			btnFactoryResteNext.setClickable(false);
			btnFactoryResteNext.setFocusable(false);
			btnFactoryResteNext.setAlpha(0.4f);
		}
	}

	/**
	 * Does nothing until the factory dialog has created the button; a non-Air device always gets a
	 * disabled, dimmed button.
	 */
	protected void setFactoryResetNextButtonStatus() {
		if (btnFactoryResteNext != null) {
			boolean enableb = false;

			if (device.isAir() && isBothAirOk()) {
				enableb = true;
			}

			GTLog.d("SpeakerSettingsFragment", "setFactoryResetNextButtonStatus isAir: "+device.isAir()+" isBothAirOk: "+isBothAirOk());
			btnFactoryResteNext.setEnabled(enableb);
			btnFactoryResteNext.setClickable(enableb);
			btnFactoryResteNext.setFocusable(enableb);
			btnFactoryResteNext.setAlpha(enableb ? 1.0f : 0.4f);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(VersionEvent firmwareChangeEvent) {
		if (speakerId.equals(firmwareChangeEvent.getKey())) {
			initFirmware();
		}
	}

	/**
	 * Non-Air devices are left untouched. Layouts that were never looked up are null and skipped;
	 * 0.4 alpha marks an item as not usable yet.
	 */
	private void updateAirItemAlpha() {
		if (device.isAir()) {
			if (isBothAirOk()) {
				if (wearStatusCheckFuncContainer != null) {
					wearStatusCheckFuncContainer.setAlpha(1.0f);
				}

				if (buttonCustomeLayout != null) {
					buttonCustomeLayout.setAlpha(1.0f);
				}

				if (buttonGestureDevicesList != null) {
					buttonGestureDevicesList.setAlpha(1.0f);
				}

				// ANC containers change alpha only when the device supports the experience
				// feature.
				if (device.isSupportFeatureExperience()) {
					if (container_upgrade_to_anc_orig != null) {
						container_upgrade_to_anc_orig.setAlpha(1.0f);
					}
					if (container_upgrade_to_anc_experice != null) {
						container_upgrade_to_anc_experice.setAlpha(1.0f);
					}
				}

				if (wearDetectionLayout != null) {
					wearDetectionLayout.setAlpha(1.0f);
				}

				if(modeContainer != null){
					modeContainer.setAlpha(1.0f);
				}

				if(factoryRestLayout != null){
					factoryRestLayout.setAlpha(1.0f);
				}

				if(llAptxMode != null){
					llAptxMode.setAlpha(1.0f);
				}
			} else {
				// Not both earbuds are ready: dim the earbud-dependent items
				if (buttonGestureDevicesList != null) {
					buttonGestureDevicesList.setAlpha(0.4f);
				}

				if (buttonCustomeLayout != null) {
					buttonCustomeLayout.setAlpha(0.4f);
				}

				if (device.isSupportFeatureExperience()) {
					if (container_upgrade_to_anc_orig != null) {
						container_upgrade_to_anc_orig.setAlpha(0.4f);
					}
					if (container_upgrade_to_anc_experice != null) {
						container_upgrade_to_anc_experice.setAlpha(0.4f);
					}
				}

				if (wearStatusCheckFuncContainer != null) {
					wearStatusCheckFuncContainer.setAlpha(0.4f);
				}

				if (wearDetectionLayout != null) {
					wearDetectionLayout.setAlpha(0.4f);
				}

				if(modeContainer != null){
					modeContainer.setAlpha(0.4f);
				}

				if(factoryRestLayout != null){
					factoryRestLayout.setAlpha(0.4f);
				}

				if(llAptxMode != null){
					llAptxMode.setAlpha(0.4f);
				}
			}
		}
	}

	protected Button btnFactoryResteNext;
	protected AlertDialogHelper helper;

	private Timer askAirCanDfuTimer;

	/**
	 * Holds the fragment only weakly, so a message still queued after the fragment is collected
	 * finds null and is dropped.
	 */
	public static class ActivityHandler extends Handler {
		final WeakReference<SpeakerSettingsFragment> mReference;

		ActivityHandler(SpeakerSettingsFragment activity) {
			//弱引用避免内存泄露
			mReference = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			SpeakerSettingsFragment activity = mReference.get();
			if (activity != null) {
				activity.handleMessageFromService(msg);
			}
		}
	}

	private boolean isUserCloseCase = false;

	/**
	 * Handles BLE service messages: what 0 is a connection state change and what 3 carries raw
	 * GAIA packet bytes; anything else is only logged.
	 */
	protected void handleMessageFromService(Message msg) {
		switch (msg.what) {
			case 0: // connection state changed
				int state = (Integer) msg.obj;
				if (state == 0) {
					// A drop to state 0 closes the update dialog only after state 2 has been seen
					// once, since only that sets isUserCloseCase.
					if (isUserCloseCase && isShowUpdateDialog && helper != null) {
						helper.closeDialog();
					}
				}else if(state == 2){
					isUserCloseCase = true;
					setUpgradeNextButtonStatus();
					// Polls battery and in-case state right away and then every 2000 ms; the task
					// runs on the Timer's own thread, not the main thread.
					askAirCanDfuTimer = new Timer();
					TimerTask task = new TimerTask() {
						@Override
						public void run() {
							GaiaBleOtaManager.getInstance().getBattery();
							GaiaBleOtaManager.getInstance().getAirInCaseState();
						}
					};
					askAirCanDfuTimer.schedule(task, 0L, 2000L);
				}
				GTLog.e("GAIA_BLE_OTA", "Connection state changes to " + BLEUtils.getConnectionStateName(state));
				break;
			case 3: // GAIA packet
				try {
					byte[] packetData = (byte[]) msg.obj;
					// Any exception from here on, including a bad cast or a short payload, is
					// caught and only printed, so one bad packet never ends the handler.
					GaiaPacketBLE packet = new GaiaPacketBLE(packetData);

					// Packets from any other vendor id are ignored without logging.
					if (packet.getVendorId() == 843) {
						switch (packet.getCommand()) {
							case 771: // battery info
								byte[] btPayload = packet.getPayload();
								GTLog.d("SpeakerSettingsFragment", "GAIA RESPONSE BLE: BATTERY" + Integer.toHexString(packet.getCommand()) + " " + Util.Convert.toHexString(btPayload));

								// Payload bytes 1, 2 and 3 are the left, right and case levels, so
								// the payload must hold at least 4 bytes. Example: cached 80/75
								// and new 0/70 is skipped; cached 0/75 and new 0/70 is stored.
								byte leftPower = btPayload[1];
								byte rightPower = btPayload[2];
								byte caseLeftPower = btPayload[3];
								// Ignore a zero earbud level while both cached levels are set
								if (((LSSDPNode) device).airLeftPower <= 0 || ((LSSDPNode) device).airRightPower <= 0 || leftPower != 0 && rightPower != 0) {
									// Only post an event when a level differs from the cached one
									if ((((LSSDPNode) device).airLeftPower != leftPower ||((LSSDPNode) device).airRightPower != rightPower) || (((LSSDPNode) device).airCasePower != caseLeftPower)) {
										((LSSDPNode) device).airLeftPower = leftPower;
										((LSSDPNode) device).airRightPower = rightPower;
										((LSSDPNode) device).airCasePower = caseLeftPower;
										// Only the left level travels in the event; the right and
										// case levels stay on the device fields.
										EventBus.getDefault().post(new PowerLevelGetEvent((device.getKey()), leftPower));
									}
								}
								break;
							case 33540:
							case 772: // earbud status
								// Commands 33540 and 772 are decoded the same way.
								BTPacket btPacket = BTPacket.gaia2libratone(packet);
								byte[] bleLeftBuf = new byte[3];
								byte[] bleRightBuf = new byte[3];
								btPacket.getValue().get(bleLeftBuf, 0, 3);
								btPacket.getValue().get(bleRightBuf, 0, 3);
								((LSSDPNode) device).setAirStatus(bleLeftBuf, true);
								((LSSDPNode) device).setAirStatus(bleRightBuf, true);
								break;
							case 263:
								int value = msg.arg1;
								break;
						}

						GTLog.e("GAIA_BLE_OTA", "Handle a message from BLE service: GAIA_PACKET: "
								+ msg.what);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				GTLog.e("GAIA_BLE_OTA", "Handle a message from BLE service: UNKNOWN MESSAGE: "
						+ msg.what);
				break;
		}

	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CurrentVoicePromptLanguageEvent event) {
		if (speakerId.equals(event.getKey())) {
			initVoicePromptEntry();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(VoicePromptStateEvent event) {
		if (speakerId.equals(event.getKey())) {
			initVoicePromptEntry();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(DeltaNMaxVolumeEvent event) {
		if (speakerId.equals(event.getKey())) {
			initMaxVolume();
		}
	}

	/**
	 * Only DeltaN LSSDPNode devices show this item; the view is looked up once and reused.
	 */
	private void initMaxVolume(){
		if (!(device instanceof LSSDPNode) || !device.isDeltaNDevice()) {
			return;
		}

		if (maxVolumeLayout == null) {
			maxVolumeLayout = (LinearLayout) view.findViewById(R.id.max_volume_container);
		}

		// Shown only when the device reports a non-empty max volume and the global flag allows it.
		if(!TextUtils.isEmpty(((LSSDPNode)device).getMaxVolume())
		&& SCManager.getInstance().getShowMaxVolumeFlag() ){
			maxVolumeLayout.setVisibility(View.VISIBLE);
		}else{
			maxVolumeLayout.setVisibility(View.GONE);
		}

		maxVolumeLayout.setOnClickListener(this);
	}

	private void initAntoPowerSaveLayout(){
		if (mAutoPowerSaveLayout == null) {
			mAutoPowerSaveLayout = (LinearLayout) view.findViewById(R.id.layoutAutoPowerSave);
			powerSaveButton = (SwitchButton) view.findViewById(R.id.sbAutoPowerSave);
		}

		LSSDPNode ldevice = ((LSSDPNode)device);
		String firmware = ldevice.getFirmware();
		// Firmware must be a plain decimal string: "36" hides the item, "37" shows it, and a
		// non-numeric value throws from parseInt.
		if (firmware != null && (Integer.parseInt(firmware) >= 37)) {
			mAutoPowerSaveLayout.setVisibility(View.VISIBLE);
		} else {
			mAutoPowerSaveLayout.setVisibility(View.GONE);
		}

		// The observer is tied to the activity's lifecycle; any non-zero value shows as on.
		ldevice.mAutoPowerSave.observe(requireActivity(), l -> {
			boolean on = l != 0;
			powerSaveButton.setChecked(on);
		});

		powerSaveButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
			// Only a user press writes to the device, so setChecked from the observer does not
			// send the value back.
			if (buttonView.isPressed()) {
				if(isChecked){
					ldevice.mAutoPowerSave.setToDevice(20);
				}else{
					ldevice.mAutoPowerSave.setToDevice(0);
				}
			}
		});
	}

	private void createAndShowUsbSwitchModetDialog() {
		if (device instanceof LSSDPNode) {
			AlertDialogHelper confirmModetDialogHelper = AlertDialogHelper.askBuilder(getActivity(), getResources().getString(R.string.typec_settings_exit),
					getResources().getString(R.string.typec_settings_exit_des01));

			// Yes sends USB switch mode 1; no sends nothing.
			confirmModetDialogHelper.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
				@Override
				public void onClickYes() {
					((LSSDPNode) device).setUsbSwitchMode(1);
				}
			});
		}
	}

	private int getListBkColor() {
		return R.color.list_default_light;
	}

	/**
	 * The id is ignored; always 40.
	 */
	private int getVolumeById(String speakerId) {
		return 40;
	}

	/**
	 * Empty here; subclasses may override it to gate their own upgrade button.
	 */
	protected void setUpgradeNextButtonStatus() {
	}

	/**
	 * Empty default bodies let callers override only the callbacks they need.
	 */
	public abstract static class OnCallFinishedListener {
		public void onHasNewFWVersion(FileUpgradeInfo fwVersion,
									  String upgradeFilePath,
									  GumDeviceConfigV2 gumDeviceConfig, int source) {
		}

		public void onHasNoFWVersion(String deviceId) {
		}

		public void onTimeoutOrError(String message) {
		}
	}
}
