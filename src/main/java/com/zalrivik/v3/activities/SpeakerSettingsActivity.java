/*
 * Hosts the settings screen for one speaker. It picks a title from the device model and a settings
 * fragment from the device family, then reacts to bus events about this device. Each named model
 * in the title chain also sets ignoreDeviceEvent, while all other models keep the generic title
 * and leave it unchanged. The fragment is chosen in order: cute, band, AirPlus3 series or BladesA,
 * then the generic settings fragment, each built from deviceId and the container id. Bus events
 * send the user home when the device is grouped, or to the sound space during a call on devices
 * that forbid details, or update the background color.
 */
package com.zalrivik.v3.activities;

import android.os.Bundle;
import android.view.View;

import com.zalrivik.R;
import com.zalrivik.v3.BTCallEvent;
import com.zalrivik.v3.GroupLeaveSetEvent;
import com.zalrivik.v3.HWColorEvent;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.fragments.BandSoundSettingFragment;
import com.zalrivik.v3.fragments.CuteSettingsFragment;
import com.zalrivik.v3.fragments.PageFragment;
import com.zalrivik.v3.fragments.SpeakerSettings4NewAirFragment;
import com.zalrivik.v3.fragments.SpeakerSettingsFragment;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.GumDeviceConfigV2;
import com.zalrivik.v3.ota.util.FileUpgradeInfo;
import com.zalrivik.v3.util.GTLog;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpeakerSettingsActivity extends BaseDeviceActivity {
    private PageFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speaker_settings);
        // Stops before any model or family check dereferences a missing device.
        if (device == null) {
            finish();
            return;
        }


        //设置名称
        if (device.getModel() == SpeakerModel.AIR) {
            setTitle(R.string.btn_name_product_air);
            ignoreDeviceEvent = true;
        } else if (device.getModel() == SpeakerModel.AIRPLUS3) {
            setTitle(R.string.btn_name_product_air_plus_3);
            ignoreDeviceEvent = true;
        } else if (device.getModel() == SpeakerModel.AIRPLUS35141) {
            setTitle(R.string.btn_name_product_air_plus_3_5141);
            ignoreDeviceEvent = true;
        } else if (device.getModel() == SpeakerModel.AIRBLADES_A) {
            setTitle(R.string.btn_name_product_blades_a);
            ignoreDeviceEvent = true;
        } else if (device.getModel() == SpeakerModel.AIRLITE) {
            setTitle(R.string.btn_name_product_airlite);
            ignoreDeviceEvent = true;
        } else if (device.getModel() == SpeakerModel.AIR2Q || device.getModel() == SpeakerModel.AIR2A) {
            setTitle(R.string.btn_name_product_air_2);
            ignoreDeviceEvent = true;
        } else if (device.getModel() == SpeakerModel.AIRSE) {
            setTitle(R.string.btn_name_product_air_se);
            ignoreDeviceEvent = true;
        } else if (device.getModel() == SpeakerModel.AIRCOLOR3046 || device.getModel() == SpeakerModel.AIRCOLOR5141) {
            setTitle(R.string.btn_name_product_air_color);
            ignoreDeviceEvent = true;
        } else if (device.getModel() == SpeakerModel.AIRPLUS) {
            setTitle(R.string.btn_name_product_air_plus);
            ignoreDeviceEvent = true;
        } else if (device.getModel() == SpeakerModel.AIRPLUS2) {
            setTitle(R.string.btn_name_product_air_plus_2);
            ignoreDeviceEvent = true;
        } else if (device.getModel() == SpeakerModel.AIRPRO) {
            setTitle(R.string.btn_name_product_air_pro);
            ignoreDeviceEvent = true;
        } else if (device.getModel() == SpeakerModel.AIRPLUSSE) {
            setTitle(R.string.btn_name_product_air_plus_se);
            ignoreDeviceEvent = true;
        } else if (device.getModel() == SpeakerModel.BOAT) {
            setTitle(R.string.btn_name_product_boat);
            ignoreDeviceEvent = true;
        } else {
            setTitle(R.string.speaker_settings);
        }

        if (device.isCute()) {
            //如果名字和版本为空,强制刷新一次获取。
            if (device.getName() == null || device.getFirmware() == null || device.getFirmware().equals("0")) {
                GTLog.d("SpeakerSettingsActivity", "名字、版本为空 需要在获取一次");
                device.fetchSerialNum();
            }
            fragment = CuteSettingsFragment.Companion.newInstance(deviceId, R.id.container);
        } else if (device.isBand()) {
            fragment = BandSoundSettingFragment.Companion.newInstance(deviceId, R.id.container);
        } else if (device.isAirPlus3Series() || device.isBladesA()) {
            fragment = SpeakerSettings4NewAirFragment.newInstance(deviceId, R.id.container);
        } else {
            fragment = SpeakerSettingsFragment.newInstance(deviceId, R.id.container);
        }
        // Uses replace, so the container never holds more than one settings fragment.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .commit();

        //展示配对界面回调
        showPairGuide(deviceId);

        // Throws if the layout has no title bar bird, rather than failing later on the listener.
        Objects.requireNonNull(getTitlebarBird()).setVisibility(View.VISIBLE);
        getTitlebarBird().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleBarHome();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Devices using the PR_BLE_AD protocol close this screen, as does a missing device.
        if (device != null && device.getProtocol() != AbstractSpeakerDevice.PR_BLE_AD) {
            setBackgroundColor(device.getDeviceColor());
        } else {
            finish();
        }
    }

    /**
     * Supplies the black toolbar layout that provides the title bar bird used in onCreate.
     */
    @Override
    protected void SetContentView() {
        setContentView(R.layout.activity_base_toolbar_black_with_back_bird);
    }

    //event bus recall method for device grouping
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupLeaveSetEvent event) {
        // Leaves only when the event is for this device and the device now reports being grouped.
        if (event.getKey().equals(deviceId) && device.isGrouped()) {
            ToolBarActivity.Companion.goHome(this);
        }
    }

    //event bus recall method for device call
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTCallEvent event) {

        // Only an event for this device with getInfo true is acted on, and only devices that
        // forbid details during a call are sent away.
        if (device.getKey().equals(event.getKey()) && event.getInfo()) {
            if (device.isDeviceForbidDetailWhenCall())
                gotoSoundspace();
        }
    }

    //event bus recall method for color changed event
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HWColorEvent event) {
        if (event.getKey().equals(deviceId)) {
            setBackgroundColor(event.getColor());
        }
    }

    /**
     * Every callback has an empty default body, so subclasses override only the outcomes they care
     * about.
     */
    public static abstract class OnCallFinishedListener {

        public void onHasNewFWVersion(FileUpgradeInfo lightFile, String path,
                                      GumDeviceConfigV2 gumDeviceConfigV2, int state) {
        }

        public void onHasNoFWVersion(String deviceKey) {
        }

        public void onTimeoutOrError(String deviceKey) {
        }
    }

}
