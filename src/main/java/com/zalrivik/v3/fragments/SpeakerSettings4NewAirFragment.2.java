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
import com.zalrivik.v3.AllFullRoomSetEvent;
import com.zalrivik.v3.ChargingStatusGetEvent;
import com.zalrivik.v3.ChargingStatusNotifyEvent;
import com.zalrivik.v3.CurrentLedDisplayLevelEvent;
import com.zalrivik.v3.EqIdEvent;
import com.zalrivik.v3.HWColorEvent;
import com.zalrivik.v3.LSVersionGetEvent;
import com.zalrivik.v3.LedAlwaysOnStatusEvent;
import com.zalrivik.v3.LedOffStatusMessageEvent;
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
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.UI;
import com.zalrivik.v3.widget.CircularContinuousDotSeekBarSetting;
import com.zalrivik.v3.widget.HorizontalSpinner;
import com.zalrivik.v3.widget.IOnHorizontalSpinnerChangeListener;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpeakerSettings4NewAirFragment extends PageFragment implements
  CompoundButton.OnCheckedChangeListener, View.OnClickListener,
  IOnHorizontalSpinnerChangeListener, SeekBar.OnSeekBarChangeListener,
  IDeviceDataUpdateObserver {

  private String speakerId = "";

  private TextView WifiLevel;
  private HorizontalSpinner _hsLEDBrightness;
  private ArrayList<String> _ledValues;
  private AbstractSpeakerDevice device;

  private ImageView wifiIcon;
  private SwitchButton privateMode;
  private SwitchButton ledOffSwitch;

  private DeviceColor color;
  private TextView subColorView = null;

  private boolean privateModeChangedByUser = true;
  private boolean typeCPlusFactoryConfigModeChangedByUser = true;
  private SwitchButton typeCPlusFactoryConfigMode;

  private boolean typeCPlusDoubleClickFuncChangeByUser = true;
  private SwitchButton typeCPlusDoubleClickFuncSwitchButton;

  private ImageView ivForwardVoiceMode;
  private ImageView ivForwardSleeper;
  private ImageView ivForwardRoomMode;

  private TextView tvVoicing;
  private TextView voiceMode;
  private TextView tvSleepTimer;
  private TextView room;
  private TextView roomMode;
  private ImageView roomIcon;

  private ImageView modeIcon_current;
  private boolean mIsModeIconInited = false;

  private TextView testSmartEqResult = null;

  private final MutableLiveData<Integer> mldBatteryLevel = new MutableLiveData<>();

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(LedOffStatusMessageEvent event) {
    String key = event.getKey();
    GTLog.d("[ledoff]", "\nLedOffStatusMessageEvent in setting for:" + event);
    if (key.equals(this.speakerId)) {
      initLedOffStatus();
      // The switch shows the inverse of the reported LED-off status.
      ledOffSwitch.setChecked(!event.getCurrStatus());
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(final AllFullRoomSetEvent aEvent) {
    String key = aEvent.getKey();
    GTLog.d("[roomcorrection]", "AllFullRoomSetEvent event for:" + aEvent);

    if (key.equals(speakerId)) {
      boolean info = aEvent.getInfo();
      // The room setting is refreshed only when the event reports true.
      if (info) {
        updateRoomSetting();
      }
    }
  }

  private TextView mSleepStatus;
  private CircularContinuousDotSeekBarSetting mSettingSeekBar;

  /**
   * Splits a seconds count into h:mm:ss and moves the seek bar to the same count. For example,
   * 3725 gives 5 s, 62 min in total, 2 min and 1 h, shown as "01:02:05". Minutes and seconds are
   * padded only below 10, while the hour always gets a fixed leading "0".
   */
  private void setMillisInFuture(int status) {
    int second = status % 60;
    int tmp = status / 60;
    int minute = tmp % 60;
    int hour = tmp / 60;
    String strM;
    String strS;
    if (minute < 10) {
      strM = "0" + minute;
    } else {
      strM = minute + "";
    }
    if (second < 10) {
      strS = "0" + second;
    } else {
      strS = second + "";
    }

    mSleepStatus.setText("0" + hour + ":" + strM + ":" + strS);
    mSettingSeekBar.setProgress(status);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(ChargingStatusGetEvent event) {
    GTLog.d("SpeakerSettings4NewAirFragment","ChargingStatusGetEvent " + event.getInfo());
    String key = event.getKey();
    if (key.equals(speakerId)) {
      // postValue delivers later on the main thread. If several values are posted before delivery,
      // only the latest is kept.
      mldBatteryLevel.postValue(device.getBatteryLevelInt());
      setUpgradeNextButtonStatus();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(ChargingStatusNotifyEvent event) {
    String key = event.getKey();

    if (key.equals(speakerId)) {
      mldBatteryLevel.postValue(device.getBatteryLevelInt());
      setUpgradeNextButtonStatus();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(WifiInfoGetEvent event) {

    int info = event.getInfo();
    if (wifiIcon != null) {
      wifiIcon.setImageResource(getSignalStrengthIcon(Utils.getNetworkStrength(info).ordinal()));
    }

    if (WifiLevel != null) {
      WifiLevel.setText(UI.getSignalStrengthMessage(info));
    }
  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(PrivateModeGetEvent event) {

    String key = event.getKey();

    if (key.equals(speakerId)) {
      boolean info = event.getInfo();
      // The flag is false only for the duration of setChecked, so a check-change callback fired by
      // this device-driven update can tell it apart from a user tap.
      privateModeChangedByUser = false;
      privateMode.setChecked(info);
      privateModeChangedByUser = true;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(TypeCPlusFactoryConfigModeGetEvent event) {

    String key = event.getKey();

    if (key.equals(speakerId)) {
      boolean isConfigMode = event.isConfigMode();
      // Same guard as private mode: the flag is false only while the switch is set from the
      // device.
      typeCPlusFactoryConfigModeChangedByUser = false;
      typeCPlusFactoryConfigMode.setChecked(isConfigMode);
      typeCPlusFactoryConfigModeChangedByUser = true;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(TypeCPlusDoubleClickFuncGetEvent event) {

    String key = event.getKey();

    if (key.equals(speakerId)) {
      boolean on = event.getOn();
      // Same guard: the flag is false only while the switch follows the device state.
      typeCPlusDoubleClickFuncChangeByUser = false;
      typeCPlusDoubleClickFuncSwitchButton.setChecked(on);
      typeCPlusDoubleClickFuncChangeByUser = true;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(EqIdEvent event) {
    String key = event.getKey();
    if (key.equals(speakerId)) {
      Voicing voicing = device.getVoicing();
      GTLog.d("SpeakerSettings4NewAirFragment","eq: "+voicing.getVoicingId() + " smartmix:"+device.getSmartVoicing_Mix());
      boolean useWhiteIcon = color.useWhiteIcon();
      if (voiceMode != null) {
        voiceMode.setText(voicing.getNameStr().toUpperCase());
      }
      updateVoicingImage(voicing,device.getSmartVoicing_Mix(),useWhiteIcon);
    }
  }

  /**
   * This is sticky and never removed, so the last smart EQ result is replayed on every register in
   * onStart. It only applies while the current voicing is smart EQ.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onEventMainThread(SmartEqResultEvent event) {
    GTLog.d("SpeakerSettings4NewAirFragment","SmartEqResultEvent smartmix");
    String key = event.getKey();
    if (key.equals(speakerId)) {
      Voicing voicing = device.getVoicing();
      GTLog.d("SpeakerSettings4NewAirFragment","eq: "+voicing.getVoicingId() + " smartmix:"+device.getSmartVoicing_Mix());
      if(Voicing.isSmartEq(voicing)){
        boolean useWhiteIcon = color.useWhiteIcon();
        if (voiceMode != null) {
          voiceMode.setText(voicing.getNameStr().toUpperCase());
        }
        //for debug
        if (testSmartEqResult != null) {
          String result = "smtEQ index:"+event.getLeft()+"_"+event.getRight()+" enable:"+event.getLeftEnable()+"_"+event.getRightEnable();
          testSmartEqResult.setText(result);
        }
        updateVoicingImage(voicing,device.getSmartVoicing_Mix(),useWhiteIcon);
      }
    }
  }
  @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)

  public void onEventMainThread(LSVersionGetEvent event) {
    String key = event.getKey();

    if (key.equals(speakerId)) {
      initFirmware();
    }
    // The sticky event is removed whatever its key, so it is handled once and not replayed on the
    // next onStart.
    EventBus.getDefault().removeStickyEvent(event);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(LedAlwaysOnStatusEvent event) {

    String key = event.getKey();

    if (key.equals(device.getKey())) {
      GTLog.d("SpeakerSettings4NewAirFragment","LedAlwaysOnStatusEvent event for:" + event.getLedAlwaysOnStatus());
      device._setLedAlwaysOnStatus(event.getLedAlwaysOnStatus());
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(CurrentLedDisplayLevelEvent event) {

    GTLog.d("SpeakerSettings4NewAirFragment","CurrentLedDisplayLevelEvent event for:" + event.getResult());

    if (event.getKey().equals(device.getKey()) && (device.isDeltaNDevice() || device.isDeltaXDevice())) {
      // indexOf gives -1 when the reported level is not one of _ledValues. Only Delta N and Delta
      // X devices update the brightness spinner.
      _hsLEDBrightness.setSelectedItem(_ledValues.indexOf(event.getResult()), false);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(LimitationFunctionListChangedMessageEvent event) {
    // The device may still be null here, so it is checked before its key is compared.
    if (device != null && event.getKey().equals(device.getKey())) {
      GTLog.d("SpeakerSettings4NewAirFragment","\nLimitationFunctionListChangedMessageEvent key: " + event.getKey());
      initName();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(HWColorEvent event) {
    String key = event.getKey();
    if (key.equals(speakerId)) {
      updateColor();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Subscriptions, including the replay of sticky events, are active only between onStart and
    // onStop.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    EventBus.getDefault().unregister(this);
    super.onStop();
  }
  private LinearLayout sleepTimerContainer = null;
  private LinearLayout modeContainer = null;
  private LinearLayout roomContainer = null;
  private ImageView modeIcon1;
  private ImageView modeIcon2;
  private LinearLayout container_features = null;

  private AlphaAnimation mShowAnimation;
  private AlphaAnimation mHideAnimation;

  public void setShowAnimation(final View view, int duration) {
    if (view == null || duration < 0) {
      return;
    }
    // Any running fade-in is cancelled before it is replaced, so only one show animation drives
    // the field at a time.
    if (mShowAnimation != null) {
      mShowAnimation.cancel();
    }
    // fillAfter keeps the final alpha after the fade. The view is made VISIBLE at the start
    // because an earlier hide may have left it GONE.
    mShowAnimation = new AlphaAnimation(0.0f, 1.0f);
    mShowAnimation.setDuration(duration);
    //保持动画结束的状态
    mShowAnimation.setFillAfter(true);
    mShowAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationEnd(Animation animation) {
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
    view.startAnimation(mShowAnimation);
  }

  public void setHideAnimation(final View view, int duration) {
    if (view == null || duration < 0) {
      return;
    }
    if (mHideAnimation != null) {
      mHideAnimation.cancel();
    }
    // The view becomes GONE only when the fade-out ends, so it stays visible while fading.
    mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
    mHideAnimation.setDuration(duration);
    //保持动画结束的状态
    mHideAnimation.setFillAfter(true);
    mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
    view.startAnimation(mHideAnimation);
  }

  /**
   * Cross-fades between two stacked icons. Each icon's tag holds the drawable id it shows, and 0
   * means a non-smart voicing is on screen. modeIcon_current must already carry an Integer tag,
   * which updateColor seeds on its first call, or the int casts fail.
   */
  private void updateVoicingImage(Voicing voicing, int eqIndex, boolean useWhiteIcon) {
    GTLog.d("SpeakerSettings4NewAirFragment","updateVoicingImage: "+voicing.getVoicingId() + " eqmix:"+eqIndex +
            " voicing.equals(Voicing.V111()):"+Voicing.isSmartEq(voicing)+" modeIcon_current.getTag():"+modeIcon_current.getTag());
    if (Voicing.isSmartEq(voicing)) {
      // Skips the swap when a specific smart EQ icon is shown and another specific index arrives,
      // or when the auto (0xff) icon is shown and auto arrives again. A tag of 0 never matches, so
      // it always falls through to redraw.
      if(eqIndex != 0xff && (int)modeIcon_current.getTag() !=
              Voicing.getSmartEqRes(0xff,useWhiteIcon) && (int)modeIcon_current.getTag() != 0){
        GTLog.d("SpeakerSettings4NewAirFragment","updateVoicingImage from other to other(not auto)");
        return;
      }else if(eqIndex == 0xff && (int)modeIcon_current.getTag() ==
              Voicing.getSmartEqRes(0xff,useWhiteIcon) && (int)modeIcon_current.getTag() != 0 ) {
        GTLog.d("SpeakerSettings4NewAirFragment","updateVoicingImage from auto (0xff) to auto");
        return;
      }
      int newnewResId = Voicing.getSmartEqRes(eqIndex,useWhiteIcon);
      // Only a change of drawable starts a fade. The hidden view receives the new image and
      // becomes current, so the next change fades back the other way.
      if(newnewResId != (int)modeIcon_current.getTag()) {
        ImageView oldView = modeIcon_current;
        ImageView newView = (modeIcon_current == modeIcon1? modeIcon2:modeIcon1);
        newView.setImageResource(newnewResId);
        newView.setTag(newnewResId);
        setHideAnimation(oldView, 500);
        setShowAnimation(newView, 500);
        modeIcon_current = newView;
      }
    }else{
      // Both tags are reset to 0 so that the next smart EQ update is never suppressed by the early
      // returns above. Both views get the same icon, so whichever one is visible shows it.
      modeIcon2.setTag(0);
      modeIcon1.setTag(0);
      modeIcon2.setImageResource(voicing.getIcon(useWhiteIcon));//background icon animate show.
      modeIcon2.setVisibility(View.VISIBLE);
      modeIcon1.setImageResource(voicing.getIcon(useWhiteIcon));
      modeIcon1.setVisibility(View.VISIBLE);
      modeIcon_current = modeIcon1;
    }
  }

  private void updateColor() {
    color = device.getDeviceColor();
    boolean useWhiteIcon = color.useWhiteIcon();
    int textColor = color.getTextColor();

    if (modeContainer != null) {
      GTLog.d("SpeakerSettings4NewAirFragment","modeContainer.setBackgroundColor "+color.get_name() + " "+ (modeContainer.getTag() == null));
      modeContainer.setBackgroundColor(getItemBackgroundColor(modeContainer));

      Voicing voicing = device.getVoicing();
      GTLog.d("SpeakerSettings4NewAirFragment","updateVoicingImage white color:"+useWhiteIcon);
      if (voicing != null && modeIcon1 != null && modeIcon2 != null) {
        // On the first call this seeds both icons and their tags with the smart EQ drawable, so
        // updateVoicingImage always finds an Integer tag.
        if(!mIsModeIconInited) {
          int smartEqRes = Voicing.getSmartEqRes(device.getSmartVoicing_Mix(), useWhiteIcon);
          modeIcon1.setImageResource(smartEqRes);
          modeIcon2.setImageResource(smartEqRes);
          modeIcon1.setTag(smartEqRes);
          modeIcon2.setTag(smartEqRes);
          modeIcon_current = modeIcon1;
          mIsModeIconInited = true;
        }
        updateVoicingImage(voicing,device.getSmartVoicing_Mix(),useWhiteIcon);
      }
      if (ivForwardVoiceMode != null) {
        ivForwardVoiceMode.setImageResource((useWhiteIcon ? R.drawable.settings_btn_next_white
          : R.drawable.settings_btn_next));
      }

      if (tvVoicing != null) {
        tvVoicing.setTextColor(textColor);
      }

      if (voiceMode != null) {
        voiceMode.setTextColor(textColor);
      }
      //test code
      if (testSmartEqResult != null) {
        testSmartEqResult.setTextColor(textColor);
      }
    }

    if (container_features != null) {
      container_features.setBackgroundColor(color.getMainColor());
    }

    DeviceColor dColor = device.getDeviceColor();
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
        ivForwardSleeper.setImageResource((dColor.useWhiteIcon() ? R.drawable.settings_btn_next_white
          : R.drawable.settings_btn_next));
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
        ivForwardRoomMode.setImageResource((useWhiteIcon ? R.drawable.settings_btn_next_white
          : R.drawable.settings_btn_next));
      }

      RoomMode roomMode = device.getRoomMode();
      if (roomMode != null) {
        if (this.roomMode != null) {
          this.roomMode.setText(roomMode.getName());
        }
        if (roomIcon != null) {
          roomIcon.setImageResource(roomMode.getIcon(useWhiteIcon));
        }
      }
    }

    // The colour label is hidden when the name is empty or "UNKNOWN_GREY". This method only hides
    // it and never makes it visible again.
    if (!TextUtils.isEmpty(device.getDeviceColor().get_name())
      && !"UNKNOWN_GREY".equalsIgnoreCase(color.get_name())) {
      subColorView.setText(device.getDeviceColor().get_name());
    } else {
      subColorView.setVisibility(View.GONE);
    }
  }
}
