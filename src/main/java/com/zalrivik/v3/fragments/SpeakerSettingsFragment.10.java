package com.zalrivik.v3.fragments;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.R;
import com.zalrivik.v3.activities.MyProfileRegisteredDetailActivity;
import com.zalrivik.v3.activities.PreMiniProgramActivity;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.enums.SpeakerType;
import com.zalrivik.v3.interfaces.IDeviceDataUpdateObserver;
import com.zalrivik.v3.luci.UsbUtil;
import com.zalrivik.v3.luci.Utils;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.GumUser;
import com.zalrivik.v3.model.GumUserOwnerDevice;
import com.zalrivik.v3.model.GumUserOwnerDeviceItem;
import com.zalrivik.v3.model.HotelConfig;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.net.AudioGumRequest;
import com.zalrivik.v3.net.GumCallback;
import com.zalrivik.v3.net.NetworkProber;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.Common;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.v3.widget.IOnHorizontalSpinnerChangeListener;
import com.zalrivik.v3.widget.SpinnerDialog;
import java.util.Iterator;

import okhttp3.ResponseBody;

/**
 * Settings page for one speaker. Each init method looks up its views and sets click listeners only
 * on its first call (while the field is null), and recomputes text and visibility on every call,
 * so it can be rerun when device data changes.
 */
public class SpeakerSettingsFragment extends PageFragment implements CompoundButton.OnCheckedChangeListener,
		View.OnClickListener, IOnHorizontalSpinnerChangeListener, SeekBar.OnSeekBarChangeListener,
		IDeviceDataUpdateObserver {

	private LinearLayout registerProductLayout;
	private LinearLayout userInfoProductLayout;
	private LinearLayout doubleClickLayout;
	private LinearLayout voicePromptLayout;
	private TextView keyPress_tv;
	private LinearLayout activateServiceLayout;
	private SwitchButton ledOffSwitch;
	private LinearLayout ledOffLayout = null;
	/**
	 * Set only by the owner-status check: true after a success, false after 409, 404 or a timeout.
	 * The register dialog reads it to choose between register and unregister.
	 */
	private boolean mCurrentDeviceRegistered;
	/**
	 * True only after a 409 from the owner-status check; success and timeout reset it.
	 */
	private boolean mCurrentDeviceRegisteredByOther;
	private TextView registerInfoTextview;
	private TextView standby_textview;
	private TextView poweroff_textview;
	private FragmentActivity mContext;
	private AbstractSpeakerDevice device;
	View view;

	private String speakerId = "";
	private SpinnerDialog mLoadingDialog;
	private TextView subVoiceView = null;
	private TextView subUserView = null;
	private LinearLayout standbySetting = null;
	private LinearLayout poweroffSetting = null;
	private LinearLayout keyPress = null;
	private LinearLayout usbSettingMode = null;

	/**
	 * 设置设备standby时间
	 */
	private void initStandby() {
		if (standbySetting == null) {
			standbySetting = (LinearLayout) view.findViewById(R.id.set_standby);
			standbySetting.setOnClickListener(this);
			standby_textview = (TextView) view.findViewById(R.id.standby_textview);
		}

		// Shown only for USB LSSDPNode devices that are not Type-C Plus. This branch never sets
		// VISIBLE, so once hidden the row stays hidden on later calls.
		if (this.device instanceof LSSDPNode && this.device.isUsbDevice() && !this.device.isTypeCPlus()) {
			standby_textview.setText(parseStandbyAndPowerOffTime());
			standbySetting.setBackgroundResource(getListBkColor());
		} else {
			standbySetting.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置设备poweroff时间
	 */
	private void initPoweroff() {
		if (poweroffSetting == null) {
			poweroffSetting = (LinearLayout) view.findViewById(R.id.set_poweroff);
			poweroffSetting.setOnClickListener(this);
			poweroff_textview = (TextView) view.findViewById(R.id.poweroff_textview);
		}

		// Only TRACKPLUS rows are made visible; for other models the visibility from the layout or
		// an earlier call is left as it is.
		if (device.getModel() == SpeakerModel.TRACKPLUS) {
			poweroffSetting.setVisibility(View.VISIBLE);
			poweroff_textview.setText(parseStandbyAndPowerOffTime());
			poweroffSetting.setBackgroundResource(getListBkColor());
		}
	}

	/**
	 * 获取按键的功能
	 */
	private void initKeyPress() {
		SpeakerType type;
		/*
		 * 对应 type C 的key press
		 */
		if (this.device.getSpeakerType() == SpeakerType.TYPEC) {

			if (keyPress == null) {
				keyPress = (LinearLayout) view.findViewById(R.id.set_key_press);
				keyPress.setOnClickListener(this);
				keyPress_tv = (TextView) view.findViewById(R.id.key_press_tv);
			}
			// Key-press options are read only from protocol 3 nodes. A compatible value of 1
			// selects the first label and any other value the second.
			if (this.device instanceof LSSDPNode && this.device.getProtocol() == 3) {
				if (((LSSDPNode) this.device).getKeyPressCompatible() == 1) {
					keyPress_tv.setText(getResources().getString(R.string.inear_c_settings_btn_conf_1));
				} else {
					keyPress_tv.setText(getResources().getString(R.string.inear_c_settings_btn_conf_2));
				}
				keyPress.setBackgroundResource(getListBkColor());
			} else {
				keyPress.setVisibility(View.GONE);
			}
		} else if ((this.device.getSpeakerType() == (type = SpeakerType.TYPEC_PLUS))) {

		}
	}

	private void initUsbSettingMod() {
		if (usbSettingMode == null) {
			usbSettingMode = (LinearLayout) view.findViewById(R.id.layout_setting_mode_product);
			usbSettingMode.setOnClickListener(this);
		}
		usbSettingMode.setBackgroundResource(getListBkColor());
		// A switch mode of -1 hides the USB mode entry.
		if (this.device instanceof LSSDPNode && this.device.getProtocol() == 3 && ((LSSDPNode) this.device).getUsbSwitchMode() != -1) {
			usbSettingMode.setVisibility(View.VISIBLE);
		} else {
			usbSettingMode.setVisibility(View.GONE);
		}
	}

	private String parseStandbyAndPowerOffTime() {
		// Stays at the "never" value when the device is neither USB nor an LSSDPNode.
		int time = UsbUtil.USB_STANDBY_NEVER;
		if (this.device.isUsbDevice()) {
			// Any USB device is taken to be an LSSDPNode; the cast throws otherwise.
			time = ((LSSDPNode) this.device).getStandbyTime();
		} else if (this.device instanceof LSSDPNode) {
			time = ((LSSDPNode) this.device).getPowerOffTime();
		}

		String text = "";
		if (time == UsbUtil.USB_STANDBY_NEVER) {
			String never = getResources().getString(R.string.standby_never);
			text = never;
		} else {
			// Splits minutes into hours and minutes, e.g. 90 gives h=1, m=30 and "1 hour 30
			// minutes" in the plural strings. 120 gives the hour text with a trailing space, and 0
			// gives an empty string.
			int h = time / 60;
			int m = time % 60;
			Resources resources = getResources();
			String hour = h > 0 ? resources.getQuantityString(R.plurals.numberOfTime, h, h) + " " : "";
			String minute = m != 0 ? resources.getQuantityString(R.plurals.numberOfMin, m, m) : "";
			text = hour + minute;
		}

		return text;
	}

	private void initDoubleClick() {
		if (doubleClickLayout == null) {
			doubleClickLayout = (LinearLayout) view.findViewById(R.id.layout_double_click_define);
			doubleClickLayout.setOnClickListener(this);
			doubleClickLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the "add managed products" entry when the device can be registered.
	 */
	private void initActivateService() {
		// Runs only once. Later calls do not update the entry even if isCanRegister changes, and a
		// device that cannot register leaves the layout with no listener.
		if (activateServiceLayout == null) {
			activateServiceLayout = (LinearLayout) view.findViewById(R.id.layout_activate_service);
			if (device instanceof LSSDPNode) {
				LSSDPNode ld = (LSSDPNode) device;
				final TextView textView = (TextView) view.findViewById(R.id.tv_activite_service);
				final View dot = view.findViewById(R.id.red_dot_activite_service);
				boolean isCanRegisterDevice = ld.isCanRegister();
				if (isCanRegisterDevice) {
					textView.setText(R.string.settings_add_manage_products);
					activateServiceLayout.setTag("activateServiceTag_addmanagedevice");
					activateServiceLayout.setOnClickListener(this);
					dot.setVisibility(View.GONE);
					activateServiceLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * 设置设备是否注册到gum
	 */
	private void initRegisterProduct() {
		GTLog.d("SpeakerSettingsFragment", "initRegisterProduct");
		if (registerProductLayout == null) {
			registerProductLayout = (LinearLayout) view.findViewById(R.id.layout_register_product);
			registerProductLayout.setOnClickListener(this);
			registerInfoTextview = (TextView) view.findViewById(R.id.registerproduct_textview);
		}

		// This row and the user list are mutually exclusive: registration is shown for non-DeltaN
		// nodes, the user list only for DeltaN nodes.
		if (this.device instanceof LSSDPNode && !this.device.isDeltaNDevice()) {
			registerProductLayout.setVisibility(View.VISIBLE);
			registerProductLayout.setBackgroundResource(getListBkColor());
		} else {
			registerProductLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置设备user信息
	 */
	private void initUserList() {
		// This early return hides the layout without a click listener or subUserView. Those are
		// only set up if the layout is still null when a DeltaN node arrives.
		if (!(this.device instanceof LSSDPNode) || !this.device.isDeltaNDevice()) {
			if (userInfoProductLayout == null) {
				userInfoProductLayout = (LinearLayout) view.findViewById(R.id.layout_useInfo_product);
			}
			userInfoProductLayout.setVisibility(View.GONE);
			return;
		}
		if (userInfoProductLayout == null) {
			userInfoProductLayout = (LinearLayout) view.findViewById(R.id.layout_useInfo_product);
			userInfoProductLayout.setOnClickListener(this);
			subUserView = (TextView) view.findViewById(R.id.subUserView);
		}

		if (((LSSDPNode) this.device).isDeviceAnyOneOwner()) {
			GumUser gu = SCManager.getInstance().getUserData();
			if (gu != null) {
				subUserView.setVisibility(View.VISIBLE);
				subUserView.setText(Utils.getCurrentUserName(gu));
			} else {
				subUserView.setVisibility(View.GONE);
			}
		} else {
			subUserView.setVisibility(View.GONE);
		}

		// In hotel mode the user list stays hidden even for DeltaN owners.
		if (HotelConfig.INSTANCE.isHotel()) {
			userInfoProductLayout.setVisibility(View.GONE);
		} else {
			userInfoProductLayout.setVisibility(View.VISIBLE);
		}

		userInfoProductLayout.setBackgroundResource(getListBkColor());

	}

	private void initVoicePromptEntry() {
		if (voicePromptLayout == null) {
			voicePromptLayout = (LinearLayout) view.findViewById(R.id.voice_prompt_container);
			voicePromptLayout.setOnClickListener(this);
			subVoiceView = (TextView) view.findViewById(R.id.subVoiceView);
		}

		subVoiceView.setVisibility(View.VISIBLE);
		// show "off" or the selected prompt language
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
		if (device instanceof LSSDPNode && ((LSSDPNode) device).getLedOffSupport()) {
			if (ledOffLayout == null) {
				ledOffLayout = (LinearLayout) view.findViewById(R.id.led_off_container);
				ledOffSwitch = (SwitchButton) view.findViewById(R.id.led_off_switch);
				// the switch shows "LED on", the device stores "LED off"
				ledOffSwitch.setChecked(!((LSSDPNode) device).getCurrentLedOffStatus());

				// The listener is attached after the first setChecked, so setting the initial
				// state sends nothing to the device.
				ledOffSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						GTLog.d("[ledoff]", "\nonCheckedChanged():" + isChecked);
						// only send when the stored value differs from the new switch state
						if (((LSSDPNode) device).getCurrentLedOffStatus() == isChecked) {
							((LSSDPNode) device).setCurrentLedOffVaule(!isChecked);
						}
					}
				});
			}
			// updateRoomSetting also runs from initRoomCorrection, so it may run twice in one
			// refresh.
			updateRoomSetting();

			ledOffLayout.setBackgroundResource(getListBkColor());
			ledOffLayout.setVisibility(View.VISIBLE);
		}
	}

	private void getSpeakerRegisterDetail() {
		if(!(mContext != null && NetworkProber.isNetworkAvailable(mContext))){
			return;
		}
		if(!(device != null && device.getDeviceMacAddress() != null)){
			return;
		}
		// All callbacks check that the activity is still alive before touching views or mContext.
		AudioGumRequest.checkDeviceOwnerStatus(device.getDeviceMacAddress(), new GumCallback<Void>() {
			@Override
			public void onSuccess(Void item) {

				if (Common.isAttachedActivityDestroyed(SpeakerSettingsFragment.this)) {
					return;
				}
				mCurrentDeviceRegistered = true;
				mCurrentDeviceRegisteredByOther = false;
				if (registerInfoTextview == null) {
					return;
				}
				if (mCurrentDeviceRegistered) {
					registerInfoTextview.setText(mContext.getResources().getText(R.string.unregister_product_setting));
				} else {
					registerInfoTextview.setText(mContext.getResources().getText(R.string.register_product_setting));
				}
			}

			@Override
			public void onFailure(int code, ResponseBody error) {
				if (Common.isAttachedActivityDestroyed(SpeakerSettingsFragment.this)) {
					return;
				}
				// Codes other than 409 and 404 keep both flags as they were, but the label still
				// shows "register".
				if (code == 409) {
					mCurrentDeviceRegisteredByOther = true;
					mCurrentDeviceRegistered = false;
				} else if (code == 404) {
					mCurrentDeviceRegistered = false;
				}
				if (registerInfoTextview != null)
					registerInfoTextview.setText(mContext.getResources().getText(R.string.register_product_setting));
			}

			@Override
			public void onTimeout(String msg) {
				if(Common.isAttachedActivityDestroyed(SpeakerSettingsFragment.this)){
					return;
				}
				if (registerInfoTextview != null)
					registerInfoTextview.setText(mContext.getResources().getText(R.string.register_product_setting));
				mCurrentDeviceRegistered = false;
				mCurrentDeviceRegisteredByOther = false;
			}
		});
	}

	private void registerCurrentDevice() {
		if (NetworkProber.isNetworkAvailable(mContext)) {
			if (mLoadingDialog == null) {
				mLoadingDialog = new SpinnerDialog(mContext);
			}
			mLoadingDialog.show();
			// On success the loading dialog stays visible. It is hidden when
			// triggerRegisterDetail's request completes.
			AudioGumRequest.registerDevice(device.getDeviceMacAddress(), new GumCallback<GumUserOwnerDevice>() {

				@Override
				public void onSuccess(GumUserOwnerDevice item) {
					updateRegisterShowInfo(true);// 注册成功
					// Sets the static flag shared with SpeakerSoundSpaceFragment.
					SpeakerSoundSpaceFragment.shouldLoadUserDevices = true;
					// open the registered product detail page
					final Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							// The MAC address is read again when the task runs, not when it is
							// posted.
							triggerRegisterDetail(device.getDeviceMacAddress());
						}
					}, 3000);
				}

				@Override
				public void onFailure(int code, ResponseBody error) {
					if (mLoadingDialog != null) {
						mLoadingDialog.hide();
					}
					if (code == 409) {
						GTLog.i("SpeakerSettingsFragment", "Speaker is registered to someone else!");
						String getRegisterNewSpeakerFail = getResources().getString(R.string.my_profile_register_already_registered);
						ToastHelper.showToast(mContext, getRegisterNewSpeakerFail, null);
					} else {
						String getRegisterNewSpeakerFail = getResources().getString(R.string.my_profile_register_fail);
						ToastHelper.showToast(mContext, getRegisterNewSpeakerFail, null);
						GTLog.i("SpeakerSettingsFragment", "register new speaker fail");
					}
				}

				@Override
				public void onTimeout(String msg) {
					Common.showNetworkFail(mLoadingDialog, SpeakerSettingsFragment.this);
				}
			});
		} else {
			Common.showNetworkFail(mLoadingDialog, this);
		}
	}

	private void unRegisterCurrentDeivce() {
		if (NetworkProber.isNetworkAvailable(mContext)) {
			if (mLoadingDialog == null) {
				mLoadingDialog = new SpinnerDialog(mContext);
			}
			mLoadingDialog.show();
			AudioGumRequest.unRegisterDevice(device.getDeviceMacAddress(),
					new GumCallback<GumUserOwnerDevice>() {

						@Override
						public void onSuccess(GumUserOwnerDevice item) {
							if (mLoadingDialog != null) {
								mLoadingDialog.hide();
							}
							updateRegisterShowInfo(false);
							SpeakerSoundSpaceFragment.shouldLoadUserDevices = true;
							String getUnregisterNewSpeakerSuccess = getResources()
									.getString(R.string.unregister_product_setting_confirm_toast_unregister_successed);
							ToastHelper.showToast(mContext,
									getUnregisterNewSpeakerSuccess, null);
						}

						@Override
						public void onFailure(int code, ResponseBody error) {
							// Every failure code, including a server reply, shows the network
							// failure message.
							Common.showNetworkFail(mLoadingDialog, SpeakerSettingsFragment.this);
						}

						@Override
						public void onTimeout(String msg) {
							Common.showNetworkFail(mLoadingDialog, SpeakerSettingsFragment.this);
						}
					});
		} else {
			Common.showNetworkFail(mLoadingDialog, this);
		}
	}

	/**
	 * "str" is the current speaker's mac address. Loads all registered devices
	 * and, if one of them has this mac address, opens its registered detail page.
	 */
	private void triggerRegisterDetail(final String str) {
		if (NetworkProber.isNetworkAvailable(mContext)) {
			if (TextUtils.isEmpty(str)) {
				return;
			}
			AudioGumRequest.getAllRegisterDevice(new GumCallback<GumUserOwnerDevice>() {

				@Override
				public void onSuccess(GumUserOwnerDevice item) {
					if (mLoadingDialog != null) {
						mLoadingDialog.hide();
					}
					// A null item or an empty device list ends here, with the dialog already
					// hidden.
					if (item == null || item.getDevices().size() <= 0) {
						return;
					}
					GumUserOwnerDeviceItem detailItem = null;
					Iterator<GumUserOwnerDeviceItem> itr = item.getDevices().iterator();
					while (itr.hasNext()) {
						GumUserOwnerDeviceItem ownerdeviceItem = (GumUserOwnerDeviceItem) itr.next();
						// MAC addresses are compared ignoring case, and the first match wins.
						if (ownerdeviceItem.getDeviceid().equalsIgnoreCase(str)) {
							detailItem = ownerdeviceItem;
							break;
						}
					}
					// The activity is checked again here because this callback may arrive after
					// the user has left.
					if (detailItem == null || mContext == null || mContext.isFinishing()) {
						return;
					}
					Intent intent = new Intent(mContext, MyProfileRegisteredDetailActivity.class);
					// The item is handed over through a static setter, not the intent. It must be
					// set before startActivity so the new activity can read it.
					MyProfileRegisteredDetailActivity.setSpeaker(detailItem);
					intent.putExtra("IGNORE_DEVICE_EVENT", true);
					intent.putExtra("fromRegisterProductPage", true);
					intent.putExtra("isFromDeviceSetting", true);
					// speakerId defaults to an empty string when it has not been assigned.
					intent.putExtra("speakerId", speakerId);
					startActivity(intent);
				}

				@Override
				public void onFailure(int code, ResponseBody error) {
					if (mLoadingDialog != null) {
						mLoadingDialog.hide();
					}
				}

				@Override
				public void onTimeout(String msg) {
					if (mLoadingDialog != null) {
						mLoadingDialog.hide();
					}
				}
			});
		}
	}

	private void jumpToMiniProgromToRegisterProduct() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), PreMiniProgramActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("jump_type", "TYPE_REGISTER_NEW_PRODUCT");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void createAndShowRegisterDialog() {
		String titleString = "";
		String messageString = "";
		// Title and message come from the flag at build time. The Yes handler reads the flag
		// again, so an owner-status reply that arrives while the dialog is open changes the action
		// that runs.
		if (mCurrentDeviceRegistered) {
			titleString = getResources()
					.getString(
							R.string.unregister_product_setting_confirm_toast_unregister);
			messageString = getResources().getString(
					R.string.alert_profile_register_des);
		} else {
			titleString = getResources()
					.getString(
							R.string.register_product_setting_confirm_toast_register);
			messageString = getResources().getString(
					R.string.my_profile_register_select_speaker);
		}
		AlertDialogHelper
				.askBuilder(getActivity(), titleString, messageString)
				.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
					@Override
					public void onAnimationOverByYes() {
						if (mCurrentDeviceRegistered) {
							unRegisterCurrentDeivce();
						} else {
							registerCurrentDevice();
						}
					}
				});
	}
}
