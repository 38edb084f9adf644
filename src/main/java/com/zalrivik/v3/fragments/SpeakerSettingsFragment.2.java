package com.zalrivik.v3.fragments;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.lifecycle.MutableLiveData;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.R;
import com.zalrivik.v3.ChargingStatusGetEvent;
import com.zalrivik.v3.ChargingStatusNotifyEvent;
import com.zalrivik.v3.CurrentLedDisplayLevelEvent;
import com.zalrivik.v3.EqIdEvent;
import com.zalrivik.v3.HWColorEvent;
import com.zalrivik.v3.LSVersionGetEvent;
import com.zalrivik.v3.LedAlwaysOnStatusEvent;
import com.zalrivik.v3.LimitationFunctionListChangedMessageEvent;
import com.zalrivik.v3.PrivateModeGetEvent;
import com.zalrivik.v3.SmartEqResultEvent;
import com.zalrivik.v3.TypeCPlusDoubleClickFuncGetEvent;
import com.zalrivik.v3.TypeCPlusFactoryConfigModeGetEvent;
import com.zalrivik.v3.WifiInfoGetEvent;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.enums.RoomMode;
import com.zalrivik.v3.enums.Voicing;
import com.zalrivik.v3.interfaces.IDeviceDataUpdateObserver;
import com.zalrivik.v3.luci.Utils;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.DoNotDisturbPeriod;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.UI;
import com.zalrivik.v3.widget.CircularContinuousDotSeekBarSetting;
import com.zalrivik.v3.widget.HorizontalSpinner;
import com.zalrivik.v3.widget.IOnHorizontalSpinnerChangeListener;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpeakerSettingsFragment extends PageFragment implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener,
		IOnHorizontalSpinnerChangeListener, SeekBar.OnSeekBarChangeListener,
		IDeviceDataUpdateObserver {
	private String speakerId = "";
	private SwitchButton privateMode;
	private SwitchButton typeCPlusFactoryConfigMode;
	private SwitchButton typeCPlusDoubleClickFuncSwitchButton;
	private TextView room;

	private ImageView wifiIcon;
	private TextView WifiLevel;
	/**
	 * Each of these flags is cleared while its switch is set from a value the speaker reported,
	 * and set back right after. This lets the check-change handling tell those updates apart from
	 * a user toggle.
	 */
	private boolean privateModeChangedByUser = true;
	private boolean typeCPlusFactoryConfigModeChangedByUser = true;
	private boolean typeCPlusDoubleClickFuncChangeByUser = true;
	private View doNotDisturbContainer;
	private TextView tvDoNotDisturbStatus;

	View view;
	private LinearLayout sleepTimerContainer = null;
	private LinearLayout modeContainer = null;
	private LinearLayout roomContainer = null;
	private ImageView roomIcon;
	private TextView roomMode;
	private TextView subColorView = null;
	private TextView mSleepStatus;
	private ImageView ivForwardVoiceMode;
	private ImageView ivForwardSleeper;
	private ImageView ivForwardRoomMode;
	private TextView tvVoicing;
	private TextView tvSleepTimer;
	private ImageView modeIcon1, modeIcon2, modeIcon_current;
	private TextView voiceMode;
	private DeviceColor color;
	private int bigItemCount;

	private AbstractSpeakerDevice device;
	private AlphaAnimation mShowAnimation;
	private AlphaAnimation mHideAnimation;
	private CircularContinuousDotSeekBarSetting mSettingSeekBar;
	private boolean mIsModeIconInited = false;

	private HorizontalSpinner _hsLEDBrightness;
	private ArrayList<String> _ledValues;
	private final MutableLiveData<Integer> mldBatteryLevel = new MutableLiveData<>();
	private LinearLayout container_features = null;

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final ChargingStatusGetEvent event) {
		GTLog.d("SpeakerSettingsFragment", "ChargingStatusGetEvent " + event.getInfo());
		if (event.getKey().equals(speakerId)) {
			// postValue hands the level to the main thread's loop instead of setting it right
			// away, even though this handler already runs on the main thread.
			mldBatteryLevel.postValue(device.getBatteryLevelInt());
			setUpgradeNextButtonStatus();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final ChargingStatusNotifyEvent event) {
		if (event.getKey().equals(speakerId)) {
			mldBatteryLevel.postValue(device.getBatteryLevelInt());
			setUpgradeNextButtonStatus();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(WifiInfoGetEvent event) {
		int rssi = event.getInfo();
		if (wifiIcon != null) {
			int level = getSignalStrengthIcon(Utils.getNetworkStrength(rssi).ordinal());
			wifiIcon.setImageResource(level);
		}
		if (WifiLevel != null) {
			WifiLevel.setText(UI.getSignalStrengthMessage(rssi));
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PrivateModeGetEvent event) {
		if (event.getKey().equals(speakerId)) {
			boolean result = event.getInfo();
			privateModeChangedByUser = false;
			privateMode.setChecked(result);
			privateModeChangedByUser = true;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(TypeCPlusFactoryConfigModeGetEvent event) {
		if (event.getKey().equals(speakerId)) {
			boolean result = event.isConfigMode();
			typeCPlusFactoryConfigModeChangedByUser = false;
			typeCPlusFactoryConfigMode.setChecked(result);
			typeCPlusFactoryConfigModeChangedByUser = true;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(TypeCPlusDoubleClickFuncGetEvent event) {
		if (event.getKey().equals(speakerId)) {
			boolean result = event.getOn();
			typeCPlusDoubleClickFuncChangeByUser = false;
			typeCPlusDoubleClickFuncSwitchButton.setChecked(result);
			typeCPlusDoubleClickFuncChangeByUser = true;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EqIdEvent event) {
		if (event.getKey().equals(speakerId)) {
			Voicing v = device.getVoicing();
			GTLog.d("SpeakerSettingsFragment", "eq: " + (v != null ? v.getVoicingId() : null) + " smartmix:" + device.getSmartVoicing_Mix());
			if (v != null) {
				// color is set in updateColor; this line needs it to have run first.
				boolean whiteColor = color.useWhiteIcon();
				if (voiceMode != null) {
					voiceMode.setText(v.getNameStr().toUpperCase());
				}
				updateVoicingImage(v, device.getSmartVoicing_Mix(), whiteColor);
			}
		}
	}

	/**
	 * Sticky and never removed here, so the last result is handled again each time the fragment
	 * registers in onStart.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEventMainThread(SmartEqResultEvent event) {
		GTLog.d("SpeakerSettingsFragment", "SmartEqResultEvent smartmix");
		if (event.getKey().equals(speakerId)) {
			Voicing v = device.getVoicing();
			GTLog.d("SpeakerSettingsFragment", "eq: " + v.getVoicingId() + " smartmix:" + device.getSmartVoicing_Mix());

			// The icon and name change only when the current voicing is V111.
			if (v.getVoicingId().equals(Voicing.V111().getVoicingId())) {
				boolean whiteColor = color.useWhiteIcon();
				if (voiceMode != null) {
					voiceMode.setText(v.getNameStr().toUpperCase());
				}

				updateVoicingImage(v, device.getSmartVoicing_Mix(), whiteColor);
			}
		}
	}

	/**
	 * The event is sticky, so it is delivered again on every register in onStart. It is removed
	 * after handling, whatever its key, so each one is handled only once.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEventMainThread(LSVersionGetEvent event) {
		if (event.getKey().equals(speakerId)) {
			initFirmware();
		}

		EventBus.getDefault().removeStickyEvent(event);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(LedAlwaysOnStatusEvent event) {
		if (event.getKey().equals(device.getKey())) {
			GTLog.d("SpeakerSettingsFragment", "LedAlwaysOnStatusEvent event for:" + event.getLedAlwaysOnStatus());
			device._setLedAlwaysOnStatus(event.getLedAlwaysOnStatus());
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CurrentLedDisplayLevelEvent event) {
		GTLog.d("SpeakerSettingsFragment", "CurrentLedDisplayLevelEvent event for:" + event.getResult());
		if (event.getKey().equals(device.getKey())) {
			if (device.isDeltaNDevice() || device.isDeltaXDevice()) {
				// indexOf gives -1 when the reported level is not in _ledValues.
				_hsLEDBrightness.setSelectedItem(_ledValues.indexOf(event.getResult()), false);
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(LimitationFunctionListChangedMessageEvent event) {
		// This handler checks for a null device; the others use device without checking.
		if (device != null && event.getKey().equals(device.getKey())) {
			GTLog.d("SpeakerSettingsFragment", "\nLimitationFunctionListChangedMessageEvent key: " + event.getKey());
			initName();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(HWColorEvent event) {
		if (event.getKey().equals(speakerId)) {
			updateColor();
		}
	}

	/**
	 * Events reach this fragment only between onStart and onStop; sticky events are delivered at
	 * register time.
	 */
	@Override
	public void onStart() {
		super.onStart();
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	/**
	 * Negative durations and null views are ignored. A running show animation is cancelled first
	 * so two never overlap. The view becomes visible when the fade starts, and fillAfter keeps it
	 * at full alpha.
	 */
	public void setShowAnimation(final View view, int duration) {

		if (view == null || duration < 0) {
			return;
		}

		if (mShowAnimation != null) {
			mShowAnimation.cancel();
		}
		mShowAnimation = new AlphaAnimation(0, 1);
		mShowAnimation.setDuration(duration);
		mShowAnimation.setFillAfter(true);
		mShowAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				view.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}

		});
		view.startAnimation(mShowAnimation);

	}

	/**
	 * Same rules as the show animation, except the view is set to GONE only when the fade ends.
	 */
	public void setHideAnimation(final View view, int duration) {
		if (view == null || duration < 0) {
			return;
		}
		if (mHideAnimation != null) {
			mHideAnimation.cancel();
		}
		mHideAnimation = new AlphaAnimation(1, 0);
		mHideAnimation.setDuration(duration);
		mHideAnimation.setFillAfter(true);
		mHideAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(final Animation animation) {

			}

			@Override
			public void onAnimationRepeat(final Animation animation) {

			}

			@Override
			public void onAnimationEnd(final Animation animation) {
				view.setVisibility(View.GONE);
			}

		});
		view.startAnimation(mHideAnimation);
	}

	private void updateVoicingImage(Voicing v, int smartvoicing_mix, boolean whiteColor) {
		GTLog.d("SpeakerSettingsFragment", "updateVoicingImage: " + v.getVoicingId() + " eqmix:" + smartvoicing_mix
				+ " voicing.equals(Voicing.V111()):" + Voicing.isSmartEq(v) + " modeIcon_current.getTag():"
				+ modeIcon_current.getTag());
		if (Voicing.isSmartEq(v)) {

			// The tags of both icon views hold the drawable id they show, or 0 after a non-smart
			// voicing; they must be set before this runs, since the casts here fail on a null tag.
			// This first guard skips the update when the new mix is not 255 and the shown icon is
			// neither the 255 icon nor the 0 marker, so one non-255 smart icon is never faded into
			// another.
			if (smartvoicing_mix != 255 && (int) modeIcon_current.getTag() != Voicing.getSmartEqRes(255, whiteColor)
					&& (int) modeIcon_current.getTag() != 0) {
				GTLog.d("SpeakerSettingsFragment", "updateVoicingImage from other to other(not auto)");
				return;
			}
			// Mix 255 while the 255 icon is already shown leaves nothing to change.
			if (smartvoicing_mix == 255 && (int) modeIcon_current.getTag() == Voicing.getSmartEqRes(255, whiteColor)
					&& (int) modeIcon_current.getTag() != 0) {
				GTLog.d("SpeakerSettingsFragment", "updateVoicingImage from auto (0xff) to auto");
				return;
			}

			int res = Voicing.getSmartEqRes(smartvoicing_mix, whiteColor);
			// The fade runs only when the drawable really differs. Afterwards modeIcon_current
			// points at the view that was faded in, so the next call fades from it.
			if (res != (int) modeIcon_current.getTag()) {
				// cross-fade between the two icon views
				ImageView modeTarget = modeIcon_current == modeIcon1 ? modeIcon2 : modeIcon1;
				modeTarget.setImageResource(res);
				modeTarget.setTag(res);
				setHideAnimation(modeIcon_current, 500);
				setShowAnimation(modeTarget, 500);
				modeIcon_current = modeTarget;
			}

		} else {
			// Resetting both tags to 0 lets the next smart EQ update get past the guards above and
			// fade in its icon.
			modeIcon1.setTag(0);
			modeIcon2.setTag(0);
			modeIcon2.setImageResource(v.getIcon(whiteColor));
			modeIcon2.setVisibility(View.VISIBLE);
			modeIcon1.setImageResource(v.getIcon(whiteColor));
			modeIcon1.setVisibility(View.VISIBLE);
			modeIcon_current = modeIcon1;
		}
	}

	private void updateColor() {

		color = device.getDeviceColor();
		boolean whiteColor = color.useWhiteIcon();
		int textColor = color.getTextColor();
		if (modeContainer != null) {
			GTLog.d("SpeakerSettingsFragment", "modeContainer.setBackgroundColor " + color.get_name() + " " + (modeContainer.getTag() == null));
			modeContainer.setBackgroundColor(getItemBackgroundColor(modeContainer));

			Voicing v = device.getVoicing();
			GTLog.d("SpeakerSettingsFragment", "updateVoicingImage white color:" + whiteColor);
			if (v != null && modeIcon1 != null && modeIcon2 != null) {
				// On the first pass both icon views get the same drawable and tag, so the next
				// call compares against a real tag and finds nothing to fade.
				if (!mIsModeIconInited) {
					int iconRes = Voicing.getSmartEqRes(device.getSmartVoicing_Mix(), whiteColor);
					modeIcon1.setImageResource(iconRes);
					modeIcon2.setImageResource(iconRes);
					modeIcon1.setTag(iconRes);
					modeIcon2.setTag(iconRes);
					modeIcon_current = modeIcon1;
					mIsModeIconInited = true;
				}

				updateVoicingImage(v, device.getSmartVoicing_Mix(), whiteColor);
			}
			if (ivForwardVoiceMode != null) {
				ivForwardVoiceMode.setImageResource(whiteColor ? R.drawable.settings_btn_next_white
						: R.drawable.settings_btn_next);
			}
			if (tvVoicing != null) {
				tvVoicing.setTextColor(textColor);
			}
			if (voiceMode != null) {
				voiceMode.setTextColor(textColor);
			}
		}

		if (container_features != null) {
			container_features.setBackgroundColor(color.getMainColor());
		}

		DeviceColor deviceColor = device.getDeviceColor();
		if (sleepTimerContainer != null) {
			sleepTimerContainer.setBackgroundColor(getItemBackgroundColor(sleepTimerContainer));
			if (mSettingSeekBar != null) {
				mSettingSeekBar.setColor(textColor, textColor);
			}
			if (tvSleepTimer != null) {
				tvSleepTimer.setTextColor(textColor);
			}

			if (mSleepStatus != null) {
				mSleepStatus.setTextColor(textColor);
			}
			if (ivForwardSleeper != null) {

				ivForwardSleeper.setImageResource(deviceColor.useWhiteIcon() ? R.drawable.settings_btn_next_white
						: R.drawable.settings_btn_next);
			}
		}

		if (roomContainer != null) {
			roomContainer.setBackgroundColor(getItemBackgroundColor(roomContainer));
			if (room != null) {
				room.setTextColor(textColor);
			}
			if (roomMode != null) {
				roomMode.setTextColor(textColor);
			}

			if (ivForwardRoomMode != null) {

				ivForwardRoomMode.setImageResource(whiteColor ? R.drawable.settings_btn_next_white
						: R.drawable.settings_btn_next);
			}

			RoomMode roomModeEnum = device.getRoomMode();
			if (roomModeEnum != null) {
				if (roomMode != null) {
					roomMode.setText(roomModeEnum.getName());
				}
				if (roomIcon != null) {
					roomIcon.setImageResource(roomModeEnum.getIcon(whiteColor));
				}
			}
		}
		// An empty color name or UNKNOWN_GREY hides the sub-color label. subColorView must already
		// be bound.
		if (TextUtils.isEmpty(device.getDeviceColor().get_name())
				|| "UNKNOWN_GREY".equalsIgnoreCase(color.get_name())) {
			subColorView.setVisibility(View.GONE);
		} else {
			subColorView.setText(device.getDeviceColor().get_name());
		}


	}

	private void updateDoNotDisturbPeriod() {
		// Do not disturb is shown only for an LSSDPNode that supports it; every other device hides
		// the row.
		if (!(device instanceof LSSDPNode)) {
			if (doNotDisturbContainer != null)
				doNotDisturbContainer.setVisibility(View.GONE);
			return;
		}
		LSSDPNode lssdpNode = (LSSDPNode) device;
		if (!lssdpNode.supportDoNotDisturb()) {
			if (doNotDisturbContainer != null)
				doNotDisturbContainer.setVisibility(View.GONE);
			return;
		}
		if (doNotDisturbContainer != null)
			doNotDisturbContainer.setVisibility(View.VISIBLE);
		if (tvDoNotDisturbStatus != null) {
			DoNotDisturbPeriod period = lssdpNode.getDoNotDisturb();
			// A missing period, or one whose mode is off, shows the "off" text.
			if (period != null && period.getMode()) {
				String displayText = DoNotDisturbPeriod.Companion.formatDoNotDisturbPeriodToString(period);
				tvDoNotDisturbStatus.setText(displayText);
			} else {
				tvDoNotDisturbStatus.setText(R.string.sleep_timer_setting_off);
			}
		}
	}

	private void initVoicingMode() {
		// Views are looked up and a background position is taken only on the first call.
		if (modeContainer == null) {
			modeContainer = (LinearLayout) view.findViewById(R.id.mode_container);
			modeIcon1 = (ImageView) view.findViewById(R.id.mode_icon1);
			modeIcon2 = (ImageView) view.findViewById(R.id.mode_icon2);
			modeIcon_current = modeIcon1;
			tvVoicing = (TextView) view.findViewById(R.id.voice_setting);
			voiceMode = (TextView) view.findViewById(R.id.voice_mode);
			ivForwardVoiceMode = ((ImageView) view.findViewById(R.id.iv_forward_voice_mode));
			modeContainer.setOnClickListener(this);
			// Each large item takes the next position as its tag, which sets its alternating
			// background. For example, positions 0, 1, 2 give main, light overlay, main.
			modeContainer.setTag(bigItemCount);
			bigItemCount++;
			Voicing v = device.getVoicing();
			if (v != null) {
				voiceMode.setText(v.getNameStr().toUpperCase());
			}
		}
	}

	private void initSleepTimer() {
		if (sleepTimerContainer == null) {
			sleepTimerContainer = (LinearLayout) view.findViewById(R.id.sleep_timer);
			mSettingSeekBar = (CircularContinuousDotSeekBarSetting) view.findViewById(R.id.sleep_seek_bar);
			mSleepStatus = (TextView) view.findViewById(R.id.sleep_status);
		}

		if (checkingDisplaySingleTimer()) {
			// A position is used only when setZippVisibility returns true.
			if (setZippVisibility(sleepTimerContainer, true)) {
				sleepTimerContainer.setTag(bigItemCount);
				bigItemCount++;
			}
			sleepTimerContainer.setOnClickListener(this);
			updateSleepHeaderView();
		} else {
			setZippVisibility(sleepTimerContainer, false);
		}
	}

	// Alternates item backgrounds by the position stored in the view's tag.
	private int getItemBackgroundColor(View itemView) {
		// Returns 0 when there is no device or the item has no position tag yet.
		if (device == null) {
			return 0;
		}
		int colorMain, colorLight;
		Object tag = itemView.getTag();
		if (tag != null) {
			colorMain = device.getDeviceColor().getMainColor();
			colorLight = device.getDeviceColor().getLightOverlay();
			int tagValue = (int) tag;
			return tagValue % 2 == 0 ? colorMain : colorLight;
		}
		return 0;
	}

}
