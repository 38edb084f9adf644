/*
 * Shows the last setup screen for one speaker, found by the "id" extra. Its list leads to naming
 * the speaker, to picking a colour when the ask option is off, and to leaving the wizard. onCreate
 * decides whether ask applies and builds the rows to match, then draws device data through
 * updateDeviceInfo, which re-queries the device and reposts itself every second until both a
 * colour and a name are known. EventBus handlers keep the icon, colour and slogan current, and
 * call askAndQuitActivity when the device is removed, a call starts on it, or the phone's Wi-Fi
 * changes. mDevice is re-read from DeviceManager in updateSpeakerType, so later reads see the
 * latest instance.
 */
package com.zalrivik.v3.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.BTCallEvent;
import com.zalrivik.v3.DeviceNameSetEvent;
import com.zalrivik.v3.DeviceRemovedEvent;
import com.zalrivik.v3.DeviceSearchedEvent;
import com.zalrivik.v3.HWColorEvent;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.ModuleNameGetEvent;
import com.zalrivik.v3.SystemWifiInfoEvent;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.luci.Utils;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.GumOnlineVideo;
import com.zalrivik.v3.model.GumUser;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.util.Common;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.ExitWizard;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.ListitemCommon;
import com.zalrivik.v3.util.SCManager;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NameColorSettingActivity extends BaseActivity {

    public static final String TAG = "NameColorSettingActivity";
    /**
     * Intent extra key under which the caller passes the speaker key stored in speakerId.
     */
    public static final String ID = "id";
    private ImageView icon;
    private TextView slogan;
    private TextView sloganDescription;
    private RelativeLayout logo;
    private AbstractSpeakerDevice mDevice;
    private String mCurrDeviceName;
    private DeviceColor color;
    private boolean firstTimeSetup;
    private String speakerId;
    private int viewHolder;
    private ListitemCommon[] data;
    /**
     * Set once by isShouldHintForAsk in onCreate. It chooses both the list built there and what
     * each row index means in OnItemClick, so the two must stay in step.
     */
    private boolean mAskEnable = false;
    /**
     * Bit values kept in currentState; each is set and cleared on its own by stateNameSet and
     * stateColorSet.
     */
    public static final int NAME_SETTED_MASK = 0x01;
    public static final int COLOR_SETTED_MASK = 0x02;
    private int currentState;

    private static final int MSG_UPDATE = 0x2;
    /**
     * Holds the activity only through a WeakReference, so a delayed MSG_UPDATE still queued after
     * the activity is gone is dropped instead of keeping the activity alive.
     */
    private final MyHandler handler = new MyHandler(this);
    private static class MyHandler extends Handler {
        private final WeakReference<NameColorSettingActivity> mActivity;

        public MyHandler(NameColorSettingActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final NameColorSettingActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_UPDATE:
                    activity.updateDeviceInfo();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        virtualSetContentView(R.layout.activity_name_color_setting);
        // speakerId keys every DeviceManager lookup and every event match in this class.
        speakerId = getIntent().getExtras().getString(ID);
        mDevice = DeviceManager.getInstance().getDevice(speakerId);
        if (getTitlebarBack() != null) {
            getTitlebarBack().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goHome();
                }
            });
        }
        // Without a device there is nothing to show, so the activity finishes before any views are
        // looked up; the title bar below is still hidden.
        if (mDevice == null) {
            GTLog.d(TAG, "Exit. can not find device " + speakerId);
            finish();
        } else {
            // Must run before the list is built, because mAskEnable picks between the two row
            // layouts.
            isShouldHintForAsk();
            // With ask on there are two rows (name, go); with it off there are three (name,
            // colour, go). OnItemClick indexes by these positions, so row 1 means go in the first
            // case and colour choice in the second.
            if (mAskEnable) {
                data = new ListitemCommon[]{
                        new ListitemCommon(Common.getStringFromResource(this, R.string.name_your_speaker), 0, R.drawable.forwardblack, getResources().getColor(R.color.list_default_light)),
                        new ListitemCommon(Common.getStringFromResource(this, R.string.ok_letgo), 0, R.drawable.forwardblack, getResources().getColor(R.color.list_default_light))
                };
            } else {
                data = new ListitemCommon[]{
                        new ListitemCommon(Common.getStringFromResource(this, R.string.name_your_speaker), 0, R.drawable.forwardblack, getResources().getColor(R.color.list_default_light)),
                        new ListitemCommon(Common.getStringFromResource(this, R.string.choose_color), 0, R.drawable.forwardblack, getResources().getColor(R.color.list_default_light)),
                        new ListitemCommon(Common.getStringFromResource(this, R.string.ok_letgo), 0, R.drawable.forwardblack, getResources().getColor(R.color.list_default_light))
                };
            }
            virtualSetListView(data);
            slogan = findViewById(R.id.slogan);
            // sloganDescription is only looked up here, so it stays null when ask is off;
            // updateColor checks for that.
            if (mAskEnable) {
                sloganDescription = findViewById(R.id.slogan_description);
                sloganDescription.setVisibility(View.VISIBLE);
                // getTextStyle reads sloganDescription's text size, so it can only run after the
                // view lookup above.
                sloganDescription.setText(getTextStyle(String.format(getResources().getString(R.string.add_device_by_wifi_ready_des), getString(R.string.alexa))));
            }
            icon = findViewById(R.id.icon);
            logo = (RelativeLayout) findViewById(R.id.logo);
            // Runs now and again in every onResume, and each call can post another one-second
            // retry.
            updateDeviceInfo();
            mDevice.fetchSerialNum();
        }

        if (getTitlebar() != null) {
            getTitlebar().setVisibility(View.GONE);
        }
    }

    @Override
    protected void SetContentView() {
        setContentView(R.layout.activity_base_toolbar_black_with_back_bird);
    }

    /**
     * Looks up the device afresh by speakerId and applies its colour, upper-cased display name and
     * slogan. The icon and stored colour come from mDevice, which updateSpeakerType has just
     * refreshed. While the colour is UNKNOWN_GREY or the name is empty, it reposts MSG_UPDATE
     * after 1000 ms, so retries continue until both arrive or onDestroy clears the queue.
     */
    protected void updateDeviceInfo() {
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(speakerId);
        if (device != null) {
            updateColor(device.getDeviceColor());
            setTitle(Utils.getDeviceName(device.getName()).toUpperCase());
            updateSpeakerType();
            color = mDevice.getDeviceColor();
            icon.setImageResource(mDevice.getIconId());
            // color or name not known yet: ask the device again and refresh shortly
            if (device.getDeviceColor() == DeviceColor.UNKNOWN_GREY || TextUtils.isEmpty(device.getName())) {
                device.fetchDeviceColor();
                handler.sendEmptyMessageDelayed(MSG_UPDATE,1000);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceNameSetEvent event) {
        // Only a successful name set changes the title. Here the title is the CUSTOMIZE text built
        // from the model's system name, not the device name used by updateDeviceInfo.
        if (event.getInfo()) {
            AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(speakerId);
            if (device != null) {
                setTitle(String.format(Common.getStringFromResource(this, R.string.CUSTOMIZE), device.getModel().getSystemName().toUpperCase()));
            }
            updateSpeakerType();
        }
    }

    /**
     * The background follows the device colour, and both slogan texts take that colour's matching
     * text colour; either view may still be null.
     */
    private void updateColor(DeviceColor sc) {
        setBackgroundColor(sc);
        if (sloganDescription != null) sloganDescription.setTextColor(sc.getTextColor());
        if (slogan != null) slogan.setTextColor(sc.getTextColor());
    }

    private void updateIconImage() {
        icon.setImageResource(mDevice.getIconId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceSearchedEvent event) {
        // Search and module-name events for this speaker can change the model behind it, so the
        // icon and slogan are redrawn from the refreshed device.
        if (event.getKey().equals(speakerId)) {
            updateIconImage();
            updateSpeakerType();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ModuleNameGetEvent event) {
        if (event.getKey().equals(speakerId)) {
            updateIconImage();
            updateSpeakerType();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HWColorEvent event) {
        // Logged for every speaker, but the colour is applied only for this one.
        GTLog.d(TAG, "HWColorEvent=" + event.getColor());
        if (event.getKey().equals(speakerId)) {
            updateColor(event.getColor());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending MSG_UPDATE so the retry loop ends with the activity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateDeviceInfo();
    }

    @Override
    public void OnItemClick(int row) {
        // The SetNameActivity intent is the same in both layouts; only the later rows differ,
        // matching the arrays built in onCreate.
        if (mAskEnable) {
            switch (row) {
                case 0:
                    Intent intent = new Intent();
                    intent.setClass(NameColorSettingActivity.this, SetNameActivity.class);
                    intent.putExtra("SOUNDSPACE_ITEM", speakerId);
                    intent.putExtra("first", firstTimeSetup);
                    intent.putExtra("viewHolder", viewHolder);
                    startActivity(intent);
                    break;
                case 1:
                    goHome();
                    break;
            }
        } else {
            switch (row) {
                case 0:
                    Intent intent = new Intent();
                    intent.setClass(NameColorSettingActivity.this, SetNameActivity.class);
                    intent.putExtra("SOUNDSPACE_ITEM", speakerId);
                    intent.putExtra("first", firstTimeSetup);
                    intent.putExtra("viewHolder", viewHolder);
                    startActivity(intent);
                    break;
                case 1:
                    SelectColorActivity.Companion.start(this, speakerId);
                    break;
                case 2:
                    goHome();
                    break;
            }
        }
    }

    /**
     * Calls exit on ExitWizard, then opens the home screen through ToolBarActivity.
     */
    private void goHome() {
        ExitWizard.getInstance().exit();
        ToolBarActivity.Companion.goHome(NameColorSettingActivity.this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTCallEvent event) {
        // Only an active call (getInfo true) on this speaker ends the screen.
        if (speakerId.equals(event.getKey()) && event.getInfo()) {
            askAndQuitActivity(R.string.device_calling);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SystemWifiInfoEvent event) {
        // Bluetooth and Type-C speakers ignore phone Wi-Fi events; for others, state 2 triggers
        // the exit.
        if (mDevice == null ||
                mDevice.isBtOrTypeC()) {
            return;
        }
        if (event.getState() == 2) {
            askAndQuitActivity(R.string.phone_wifi_changed);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is not passed to the superclass. The exits this class wires up are the
        // title-bar back button and the last list row, and both call goHome.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Refreshes mDevice and fills the slogan with the product name. If the device is gone,
     * mCurrDeviceName keeps its previous value.
     */
    private void updateSpeakerType() {
        mDevice = DeviceManager.getInstance().getDevice(speakerId);
        if (mDevice != null) {
            mCurrDeviceName = mDevice.getModel().getProductName();
        }
        // An empty product name, or one equal to the R.string.ZALRIVIK text, is replaced by the
        // default device name.
        if (TextUtils.isEmpty(mCurrDeviceName) || mCurrDeviceName.equals(ZalrivikApplication.Instance().getString(R.string.ZALRIVIK))) {
            mCurrDeviceName = ZalrivikApplication.Instance().getString(R.string.my_setup_default_device_name);
        }
        // name length is measured in UTF-8 bytes, falling back to characters
        boolean tooLong = true;
        try {
            // The limit is 32 bytes. A 20-letter ASCII name is 20 bytes and passes, while 11 CJK
            // characters at 3 bytes each make 33 and count as too long.
            tooLong = mCurrDeviceName != null && mCurrDeviceName.getBytes("UTF-8").length > 32;
        } catch (Exception e) {
            // The char count is used only when the encoding call throws.
            tooLong = mCurrDeviceName != null && mCurrDeviceName.length() > 32;
        }
        String descristion = String.format(getResources().getString(R.string.Your_device_is_ready_to_play), mCurrDeviceName);
        if (tooLong) {
            descristion = String.format(getResources().getString(R.string.Your_device_is_ready_to_play), mCurrDeviceName.subSequence(0, mCurrDeviceName.length() - 0));
            slogan.setText(descristion);
        }
        String descri = String.format(getResources().getString(R.string.Your_device_is_ready_to_play), mCurrDeviceName);
        GTLog.e(TAG, descri);
        slogan.setText(descri);
    }

    /**
     * Makes the first occurrence of the R.string.alexa text bold, at sloganDescription's current
     * text size in pixels. onCreate formats that same text into the description, so it is found
     * there.
     */
    private SpannableStringBuilder getTextStyle(String description) {
        String shot = getString(R.string.alexa);
        SpannableStringBuilder spannable = new SpannableStringBuilder(description);
        int charNums = (int) sloganDescription.getTextSize();
        TextAppearanceSpan textAppearanceSpanLarge = new TextAppearanceSpan(null, Typeface.BOLD, charNums, null, null);
        // EXCLUSIVE_INCLUSIVE lets text inserted right after the word take the bold style, but not
        // text inserted before it.
        spannable.setSpan(textAppearanceSpanLarge, description.indexOf(shot), description.indexOf(shot) + shot.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannable;
    }

    /**
     * Turns ask on only when three things hold: the GumOnlineVideo country list for "ask" is
     * non-empty; the user profile's country code or SCManager's country is in it; and the device
     * is an LSSDPNode using PR_WIFI. A null or empty list leaves it off.
     */
    private void isShouldHintForAsk() {
        List<String> askSupportCountryList = GumOnlineVideo.INSTANCE.getSupportCountry("ask");
        boolean canPairAsk = false;
        if (askSupportCountryList != null && askSupportCountryList.size() > 0) {
            boolean canSeeAskIconForAlexa = false;
            boolean canSeeAskIconForUser = false;
            GumUser userData = SCManager.getInstance().getUserData();
            if (userData != null
                    && !TextUtils.isEmpty(userData.getCountrycode())
                    && askSupportCountryList.contains(userData.getCountrycode())) {
                canSeeAskIconForUser = true;
            }
            // The condition reduces to "profile matched or SCManager country matched". For
            // example, with the list [US, GB], profile code DE and SCManager country GB, the
            // second check matches.
            if (!canSeeAskIconForUser && !TextUtils.isEmpty(SCManager.getInstance().getCountry()) && askSupportCountryList.contains(SCManager.getInstance().getCountry())
                    || canSeeAskIconForUser) {
                canSeeAskIconForAlexa = true;
            }

            if (canSeeAskIconForAlexa) {
                if (mDevice != null && (mDevice instanceof LSSDPNode) && mDevice.getProtocol() == AbstractSpeakerDevice.PR_WIFI) {
                    canPairAsk = true;
                }
            }
        }
        mAskEnable = canPairAsk;
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceRemovedEvent event) {
        // Removed from EventBus's sticky store first, so a later sticky subscriber does not get it
        // again.
        EventBus.getDefault().removeStickyEvent(event);
        if (speakerId.equals(event.getKey())) {
            askAndQuitActivity(getResources().getString(R.string.close_device));
        }
    }

    /**
     * Returns the bit set built by stateNameSet and stateColorSet.
     */
    public int getState() {
        return currentState;
    }

    /**
     * Sets or clears only the colour bit and leaves the name bit as it is: from 0x03,
     * stateColorSet(false) gives 0x01.
     */
    public void stateColorSet(boolean isSet) {
        if (isSet) {
            currentState |= COLOR_SETTED_MASK;
        } else {
            currentState &= ~COLOR_SETTED_MASK;
        }
    }

    /**
     * Same rule for the name bit: from 0x02, stateNameSet(true) gives 0x03.
     */
    public void stateNameSet(boolean isSet) {
        if (isSet) {
            currentState |= NAME_SETTED_MASK;
        } else {
            currentState &= ~NAME_SETTED_MASK;
        }
    }

}
