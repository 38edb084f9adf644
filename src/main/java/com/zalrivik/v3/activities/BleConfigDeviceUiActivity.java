/*
 * Hosts two flows in one container: BLE Wi-Fi setup with firmware update, and voice-assistant
 * authorization. The intent's entry type picks the first screen: the OTA entry shows a status
 * fragment, the AI entry shows the authorize fragment for the device's first available voice
 * service, and anything else closes the activity. Fragments call the public switchTo methods to
 * move between steps. A step is shown either by hiding the current fragment and adding or
 * revealing the target, or by replacing everything in the container; both paths update
 * currentFragment. wifiConfigDone ends the flow and, in config mode, notifies the BLE worker.
 */
package com.zalrivik.v3.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalrivik.R;
import com.zalrivik.v3.enums.VSGuideModel;
import com.zalrivik.v3.enums.VSModel;
import com.zalrivik.v3.fragments.AiAuthorizeFragment;
import com.zalrivik.v3.fragments.AiInfoFragment;
import com.zalrivik.v3.fragments.AvsSetLanguageFragment;
import com.zalrivik.v3.fragments.BleConfigMilestoneFragment;
import com.zalrivik.v3.fragments.BleConfigNickNameFragment;
import com.zalrivik.v3.fragments.BleConfigStatusFragment;
import com.zalrivik.v3.fragments.BleOtaMilestoneFragment;
import com.zalrivik.v3.fragments.FeatureGuideFragment;
import com.zalrivik.v3.fragments.QQMusicFragment;
import com.zalrivik.v3.model.GumDeviceConfigV2;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.ble.BleWifiQuickConfigBusinessWorker;
import com.zalrivik.v3.model.ble.common.BleMessageConstant;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.tencent.ai.tvs.LoginProxy;

public class BleConfigDeviceUiActivity extends ToolBarActivity {

    public static final String PARAM_CURR_FEATURE_TYPE_ID =
            "feature_type";
    public static final String PARAM_CURR_CONFIG_MODE_ID =
            "config_mode";

    private static final String TAG = "[config--"+ BleConfigDeviceUiActivity.class.getSimpleName() +"]";

    private BleConfigStatusFragment mBleConfigFragment;
    private BleConfigMilestoneFragment mBleConfigMilestoneFragment;
    private BleConfigNickNameFragment mNickNameFragment;
    private AvsSetLanguageFragment mAvsSetLanguageFragment;
    private QQMusicFragment mQQMusicFragment;
    private AiAuthorizeFragment mAiAuthorizeFragment;
    private AiInfoFragment mAiInfoFragment;
    protected String mDeviceId = "";
    /**
     * Taken from the intent with a default of false; it decides whether wifiConfigDone sends the
     * finish message to the BLE worker.
     */
    private boolean mConfigMode;
    private String entryFeatureType;

    /**
     * Fragment last passed to switchFragment or replaceFragment; switchFragment hides it before
     * showing the next one.
     */
    private Fragment currentFragment;
    /**
     * Firmware info read from the intent on OTA entry or stored later by saveCurrentFirmware; null
     * otherwise.
     */
    private GumDeviceConfigV2 mSavedFirware;
    /**
     * Set only through saveHistoryDevice, so it stays null until a fragment stores a device.
     */
    private LSSDPNode mSavedHisDevice;

    private BleOtaMilestoneFragment mBleOtaMilestoneFragment;
    private FeatureGuideFragment mFeatureGuideFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GTLog.d(TAG, "\nble ui onCreate()");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 设置屏幕常亮
        setContentView(R.layout.activity_container_toolbar);
        // Missing extras give false for the mode and null for the strings; the device id comes
        // from the SOUNDSPACE_ITEM extra.
        mConfigMode = getIntent().getBooleanExtra(PARAM_CURR_CONFIG_MODE_ID, false);
        entryFeatureType = getIntent().getStringExtra(PARAM_CURR_FEATURE_TYPE_ID);
        mDeviceId = getIntent().getStringExtra("SOUNDSPACE_ITEM");

        // Matching ignores case, so any casing of OTA_ENTRY_MODE selects this branch.
        if (entryFeatureType.equalsIgnoreCase("OTA_ENTRY_MODE")) {
            mSavedFirware = (GumDeviceConfigV2) getIntent().getSerializableExtra("OTA_update_info");
            // The status fragment is kept in a field so switchToStatusUi and clearFragment can
            // refer to it later.
            mBleConfigFragment = BleConfigStatusFragment.newInstance(mConfigMode, mDeviceId, 1);
            switchFragment(mBleConfigFragment);
        } else if (entryFeatureType.equalsIgnoreCase("AI_ENTRY_MODE")) {
            if (mDeviceId != null) {
                LSSDPNode mSavedDevice = (LSSDPNode) DeviceManager.getInstance().getDevice(mDeviceId);
                // Picks the first voice service the device offers and opens its authorization step
                // through replaceFragment.
                VSModel mModel = VSModel.getFirstAvailableVoiceServiceByDevice(mSavedDevice);
                switchToAiAuthorizeUi(mDeviceId, mModel);
            } else {
                // Without a device id there is nothing to authorize, so the activity closes.
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        GTLog.d(TAG, "requestCode=" + requestCode +", resultCode=" + resultCode);
        // The QQ login proxy sees the result first; when it consumes it, the superclass never
        // receives it.
        if (LoginProxy.getInstance().handleQQOpenIntent(requestCode, resultCode, data)) {
            return ;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void switchToGuideUi(VSGuideModel model) {
        // Unlike the other steps, a new guide fragment is built on every call.
        mFeatureGuideFragment = FeatureGuideFragment.newInstance(model);
        replaceFragment(mFeatureGuideFragment);
    }

    public void switchToNetConfigDone(String deviceId) {
        // Each step fragment below is built once and cached; later calls reuse that instance with
        // the arguments it was first given, even if deviceId or model differ.
        if (mBleConfigMilestoneFragment == null)
            mBleConfigMilestoneFragment = BleConfigMilestoneFragment.newInstance(deviceId);
        switchFragment(mBleConfigMilestoneFragment);
    }

    public void switchToOtaDone(String deviceId, int otaStatus) {
        if (mBleOtaMilestoneFragment == null)
            mBleOtaMilestoneFragment = BleOtaMilestoneFragment.newInstance(deviceId, otaStatus);
        replaceFragment(mBleOtaMilestoneFragment);
    }

    public void switchToNickNameUi(String deviceId) {
        if (mNickNameFragment == null)
            mNickNameFragment = BleConfigNickNameFragment.newInstance(deviceId);
        switchFragment(mNickNameFragment);
    }

    public void switchToAiLanguageUi(String deviceId, VSModel model) {
        if (mAvsSetLanguageFragment == null) {
            mAvsSetLanguageFragment = AvsSetLanguageFragment.newInstance(deviceId, model);
        }
        replaceFragment(mAvsSetLanguageFragment);
    }

    public void switchToAiAuthorizeUi(String deviceId, VSModel model) {
        if (mAiAuthorizeFragment == null) {
            mAiAuthorizeFragment = AiAuthorizeFragment.newInstance(deviceId, model);
        }
        replaceFragment(mAiAuthorizeFragment);
    }

    public void switchToAiInfoUi(String deviceId, VSModel model) {
        if (mAiInfoFragment == null) {
            mAiInfoFragment = AiInfoFragment.newInstance(deviceId, model);
        }
        replaceFragment(mAiInfoFragment);
    }

    public void switchToQQmusicUi(String deviceId, VSModel model) {
        if (mQQMusicFragment == null) {
            mQQMusicFragment = QQMusicFragment.newInstance(deviceId, model);
        }
        replaceFragment(mQQMusicFragment);
    }

    public void switchToStatusUi() {
        // Shows the status fragment again with switchFragment, so it keeps its state if it was
        // only hidden rather than replaced.
        switchFragment(mBleConfigFragment);
    }

    /**
     * 切换fragment
     */
    private void switchFragment(Fragment targetFragment) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (this.currentFragment != null) {
            // 隐藏掉之前显示的fragment
            transaction.hide(this.currentFragment);
        }

        // An already added fragment is only shown again, so its views and state survive between
        // visits; the class name serves as the fragment tag.
        if (!targetFragment.isAdded()) {
            // 如果fragment没被加入transaction， 则加入一个新的到集合， 没加入的是不会显示出来的
           transaction.add(R.id.container, targetFragment, targetFragment.getClass().getName()).commitAllowingStateLoss();
            GTLog.d(TAG, "\nadd fragment: " + targetFragment.getClass().getName());

        } else {
           transaction.show(targetFragment).commitAllowingStateLoss();
            GTLog.d(TAG, "\nshow fragment:" +  targetFragment.getClass().getName());
        }

        // 更新当前正在显示的fragment
        this.currentFragment = targetFragment;
    }

    /**
     * 切换fragment （后续被添加的fragment覆盖）
     */
    private void replaceFragment(Fragment targetFragment) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // replace removes every fragment in the container, including ones hidden by
        // switchFragment, so a later switchFragment to them adds them anew instead of showing
        // them.
        transaction
                .replace(R.id.container, targetFragment, targetFragment.getClass().getName()) // 有且只显示targetFragment中的内容
                .commitAllowingStateLoss();
        // commitAllowingStateLoss 忽略错误： java.lang.IllegalStateException: Can not perform this action after onSaveInstanceState
        GTLog.d(TAG, "\nreplaceFragment()replace fragment: " + targetFragment.getClass().getName());

        this.currentFragment = targetFragment;
    }

    private void clearFragment() {
        FragmentManager fm = getSupportFragmentManager();
        try {
            // Pops back-stack entries down to and including the one named after the status
            // fragment class; any exception is only logged so wifiConfigDone still goes on to
            // finish.
            fm.popBackStackImmediate(mBleConfigFragment.getClass().getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (Exception e) {
            GTLog.e(TAG, "exception: " + e.getMessage());
        }
    }

    /**
     * 只要按下返回键就不退出当前activity
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes Back, so the user cannot leave mid-flow; the activity closes
        // only through wifiConfigDone or the entry checks in onCreate.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 完成配网业务并关闭当前activity
     */
    public void wifiConfigDone() {
        GTLog.d(TAG, "\nble ui wifiConfigDone()");

        clearFragment();
        if (mConfigMode) {
            // Only in config mode is the BLE worker told that Wi-Fi setup has finished.
            BleWifiQuickConfigBusinessWorker.getInstance().sendMsgToHandler(BleMessageConstant.MSG_BLE_SET_WIFI_FINISH, null);
        }
        // Skips a second finish when the activity is already closing.
        if (!isFinishing()) {
            finish();
        }
    }

    public GumDeviceConfigV2 getCurrentFirware() {
        return mSavedFirware;
    }

    public LSSDPNode getSavedHistoryDevice() {
        return mSavedHisDevice;
    }

    public void saveCurrentFirmware(GumDeviceConfigV2 firmware) {
        mSavedFirware = firmware;
    }

    public void saveHistoryDevice(LSSDPNode device) {
        mSavedHisDevice = device;
    }
}
