package com.zalrivik.v3.fragments;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import com.zalrivik.R;
import com.zalrivik.v3.DeltaTwoBtConnectDeviceEvent;
import com.zalrivik.v3.DeltaTwoBtDisconnectDeviceEvent;
import com.zalrivik.v3.DeltaTwoBtTrustedListEvent;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.activities.MyProfileRegisteredDetailActivity;
import com.zalrivik.v3.activities.PreMiniProgramActivity;
import com.zalrivik.v3.interfaces.IDeviceDataUpdateObserver;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.GumUserOwnerDevice;
import com.zalrivik.v3.model.GumUserOwnerDeviceItem;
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
import java.net.HttpURLConnection;

import okhttp3.ResponseBody;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpeakerSettings4NewAirFragment extends PageFragment
        implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, IOnHorizontalSpinnerChangeListener, SeekBar.OnSeekBarChangeListener, IDeviceDataUpdateObserver {
    private FragmentActivity mContext;
    private AbstractSpeakerDevice device;
    private boolean isShowUpdateDialog = false;
    private TextView registerInfoTextview;
    private TextView roomModeSame;
    private boolean mCurrentDeviceRegistered;
    private boolean mCurrentDeviceRegisteredByOther;
    private String speakerId = "";

    private void jumpToMiniProgromToRegisterProduct() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), PreMiniProgramActivity.class);
        Bundle bundle = new Bundle();
        // The mini program screen reads this jump type to open product registration.
        bundle.putString("jump_type", "TYPE_REGISTER_NEW_PRODUCT");
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * The title and message follow the last known registration state. Confirming then either
     * unregisters or registers the speaker.
     */
    private void createAndShowRegisterDialog() {
        String title;
        String message;
        if (mCurrentDeviceRegistered) {
            title = getResources().getString(R.string.unregister_product_setting_confirm_toast_unregister);
            message = getResources().getString(R.string.alert_profile_register_des);
        } else {
            title = getResources().getString(R.string.register_product_setting_confirm_toast_register);
            message = getResources().getString(R.string.my_profile_register_select_speaker);
        }

        AlertDialogHelper.askBuilder(getActivity(), title, message)
                .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                    @Override
                    public void onAnimationOverByYes() {
                        if (mCurrentDeviceRegistered) {
                            unRegisterCurrentDeivce();
                        } else {
                            //show loading Dialog
                            registerCurrentDevice();
                        }

                    }
                });
    }

    /**
     * 查询当前设备是否已注册
     */
    private void getSpeakerRegisterDetail() {
        // Without a context or a network, the label and both registration flags keep their
        // previous values.
        if ((null == mContext) || !NetworkProber.isNetworkAvailable(mContext)) {
            return;
        }
        if ((null == device) || (null == device.getDeviceMacAddress())) {
            return;
        }
        AudioGumRequest.checkDeviceOwnerStatus(device.getDeviceMacAddress(), new GumCallback<Void>() {
            @Override
            public void onSuccess(Void arg) {
                // The reply can arrive after the screen is gone, so every callback checks this
                // before it touches views or state.
                if (Common.isAttachedActivityDestroyed(SpeakerSettings4NewAirFragment.this)) {
                    return;
                }
                // A success reply from the owner check means the speaker is registered to the
                // current user, so the branch below always takes the "unregister" label.
                mCurrentDeviceRegisteredByOther = false;
                mCurrentDeviceRegistered = true;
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
            public void onFailure(int statusCode, ResponseBody responseBody) {

                if (Common.isAttachedActivityDestroyed(SpeakerSettings4NewAirFragment.this)) {
                    return;
                }

                // 409 means another account owns the speaker and 404 means nobody does. Any other
                // status leaves both flags as they were, but the label still falls back to
                // "register".
                if (statusCode == 409) {
                    mCurrentDeviceRegisteredByOther = true;
                    mCurrentDeviceRegistered = false;
                } else if (statusCode == 404) {
                    mCurrentDeviceRegistered = false;
                }
                if (registerInfoTextview != null) {
                    registerInfoTextview.setText(mContext.getResources().getText(R.string.register_product_setting));
                }
            }

            @Override
            public void onTimeout(String arg) {
                if (Common.isAttachedActivityDestroyed(SpeakerSettings4NewAirFragment.this)) {
                    return;
                }

                if (registerInfoTextview != null) {
                    registerInfoTextview.setText(mContext.getResources().getText(R.string.register_product_setting));
                }
                // A timeout is treated as "not registered by anyone", so the dialog will offer
                // registration.
                mCurrentDeviceRegistered = false;
                mCurrentDeviceRegisteredByOther = false;
            }
        });
    }

    private SpinnerDialog mLoadingDialog;

    /**
     * 注册当前设备
     */
    private void registerCurrentDevice() {
        // One spinner is created lazily and shared by register, unregister and the follow-up
        // detail request.
        if (NetworkProber.isNetworkAvailable(mContext)) {
            if (mLoadingDialog == null) {
                mLoadingDialog = new SpinnerDialog(mContext);
            }
            mLoadingDialog.show();
            AudioGumRequest.registerDevice(device.getDeviceMacAddress(), new GumCallback<GumUserOwnerDevice>() {
                @Override
                public void onSuccess(GumUserOwnerDevice device) {
                    updateRegisterShowInfo(true);
                    // This flag makes the sound space screen reload the user's devices the next
                    // time it is shown.
                    SpeakerSoundSpaceFragment.shouldLoadUserDevices = true;
                    // The registered list is fetched again after a 3000 ms delay. The spinner
                    // stays visible until a triggerRegisterDetail callback hides it.
                    new Handler().postDelayed(new Runnable() {

                        @Override

                        public void run() {
                            // This reads the fragment's device field, not the callback parameter
                            // of the same name that shadows it here. The MAC address is what gets
                            // matched against the registered list.
                            triggerRegisterDetail(SpeakerSettings4NewAirFragment.this.device.getDeviceMacAddress());
                        }
                    }, 3000);
                }

                @Override
                public void onFailure(int statusCode, ResponseBody responseBody) {
                    if (mLoadingDialog != null) {
                        mLoadingDialog.hide();
                    }
                    // HTTP_CONFLICT is 409, the same "registered to someone else" status the owner
                    // check handles.
                    if (statusCode == HttpURLConnection.HTTP_CONFLICT) {
                        GTLog.i("SpeakerSettings4NewAirFragment", "Speaker is registered to someone else!");
                        String toast = getResources().getString(R.string.my_profile_register_already_registered);
                        ToastHelper.showToast(mContext, toast, null);
                    } else {
                        String toast = getResources().getString(R.string.my_profile_register_fail);
                        ToastHelper.showToast(mContext, toast, null);
                        GTLog.i("SpeakerSettings4NewAirFragment", "register new speaker fail");
                    }
                }

                @Override
                public void onTimeout(String arg) {
                    Common.showNetworkFail(mLoadingDialog, SpeakerSettings4NewAirFragment.this);
                }
            });
        } else {
            Common.showNetworkFail(mLoadingDialog, this);
        }

    }

    /**
     * 注销当前设备
     */
    private void unRegisterCurrentDeivce() {
        if (NetworkProber.isNetworkAvailable(mContext)) {
            if (mLoadingDialog == null) {
                mLoadingDialog = new SpinnerDialog(mContext);
            }
            mLoadingDialog.show();
            AudioGumRequest.unRegisterDevice(device.getDeviceMacAddress(), new GumCallback<GumUserOwnerDevice>() {

                /**
                 *
                 * 注销设备
                 */
                @Override
                public void onSuccess(GumUserOwnerDevice arg0) {

                    if (mLoadingDialog != null) {
                        mLoadingDialog.hide();
                    }
                    updateRegisterShowInfo(false);
                    SpeakerSoundSpaceFragment.shouldLoadUserDevices = true;
                    String toast = getResources().getString(R.string.unregister_product_setting_confirm_toast_unregister_successed);
                    ToastHelper.showToast(mContext, toast, null);
                }

                @Override
                public void onFailure(int patameter, ResponseBody arg) {
                    Common.showNetworkFail(mLoadingDialog, SpeakerSettings4NewAirFragment.this);
                }

                @Override
                public void onTimeout(String arg) {
                    Common.showNetworkFail(mLoadingDialog, SpeakerSettings4NewAirFragment.this);
                }
            });
        } else {
            Common.showNetworkFail(mLoadingDialog, this);
        }

    }

    /**
     * 触发到注册后的详情
     */
    private void triggerRegisterDetail(String deviceId) {
        if (NetworkProber.isNetworkAvailable(mContext)) {
            if (TextUtils.isEmpty(deviceId)) {
                return;
            }
            AudioGumRequest.getAllRegisterDevice(new GumCallback<GumUserOwnerDevice>() {

                /***
                 *
                 * 添加完device后，重新获取
                 */
                @Override
                public void onSuccess(GumUserOwnerDevice arg0) {
                    if (mLoadingDialog != null) {
                        mLoadingDialog.hide();
                    }
                    // With a null or empty list, no detail page opens. The spinner has already
                    // been hidden above.
                    if (arg0 == null || arg0.getDevices().size() <= 0) {
                        return;
                    }
                    GumUserOwnerDeviceItem currentDevice = null;
                    for (GumUserOwnerDeviceItem item : arg0.getDevices()) {
                        // Device ids are compared case-insensitively, so a MAC address in a
                        // different letter case still matches.
                        if (item.getDeviceid().equalsIgnoreCase(deviceId)) {
                            currentDevice = item;
                            break;
                        }
                    }

                    // The detail activity only starts while the host activity is alive and the
                    // speaker appears in the returned list.
                    if (null != currentDevice && mContext != null && !mContext.isFinishing()) {
                        Intent intent = new Intent(mContext,
                                MyProfileRegisteredDetailActivity.class);
                        // The speaker item goes through a static setter rather than the intent, so
                        // it must be set before startActivity.
                        MyProfileRegisteredDetailActivity.setSpeaker(currentDevice);
                        intent.putExtra("IGNORE_DEVICE_EVENT", true);
                        intent.putExtra("fromRegisterProductPage", true);
                        intent.putExtra("isFromDeviceSetting", true);
                        intent.putExtra("speakerId", speakerId);
                        startActivity(intent);
                    }

                }

                @Override
                public void onFailure(int patameter, ResponseBody arg) {
                    if (mLoadingDialog != null) {
                        mLoadingDialog.hide();
                    }
                }

                @Override
                public void onTimeout(String arg) {
                    if (mLoadingDialog != null) {
                        mLoadingDialog.hide();
                    }
                }
            });
        }

    }


    /**
     * Keeps the registration flag and the label text in step. The label is skipped if the view is
     * not created yet.
     */
    private void updateRegisterShowInfo(Boolean isRegister) {
        mCurrentDeviceRegistered = isRegister;
        if (registerInfoTextview != null) {
            if (isRegister) {
                registerInfoTextview.setText(mContext.getResources().getText(R.string.unregister_product_setting));
            } else {
                registerInfoTextview.setText(mContext.getResources().getText(R.string.register_product_setting));
            }
        }
    }

    private void askBecomeOwnerForUser(final LSSDPNode srcDevice) {
        AlertDialogHelper.askBuilder(getActivity(), null,
                getResources().getString(R.string.dialog_switch_to_owner))
                .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {

                    @Override
                    public void onClickYes() {
                        srcDevice.setCurrentUserAsOwner(false, true);
                    }
                });
    }


    // ===detail content===
    private void updateRoomSetting() {
        if (null != roomModeSame) {
            if (device instanceof LSSDPNode && device.isDeltaNDevice()) {
                String roomMode = ((LSSDPNode) device).getCurrentRoomId();
                // Room mode "auto" hides the same-room note. Any other room id shows it. Only
                // Delta N speakers that are LSSDPNode are considered.
                if (roomMode.equalsIgnoreCase("auto")) {
                    roomModeSame.setVisibility(View.GONE);
                } else {
                    roomModeSame.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private TextView btProductName;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeltaTwoBtConnectDeviceEvent event) {
        // Events for other speakers are ignored. If the connected name is not known yet, the
        // trusted list is requested, and its event fills the name in below.
        if (event.getKey().equals(speakerId)) {
            if (null != btProductName && device instanceof LSSDPNode && !TextUtils.isEmpty(((LSSDPNode) device).getDeltaTwoBtConnectedDeviceName())) {
                btProductName.setText(((LSSDPNode) device).getDeltaTwoBtConnectedDeviceName());
                btProductName.setVisibility(View.VISIBLE);
            } else {
                ((LSSDPNode) device).fetchTrustedDeviceList();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeltaTwoBtDisconnectDeviceEvent event) {
        // An empty key is rejected before the comparison, so the name is never cleared by a
        // keyless event.
        if (!TextUtils.isEmpty(event.getKey()) && event.getKey().equals(speakerId)) {
            if (null != btProductName) {
                btProductName.setText("");
                btProductName.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeltaTwoBtTrustedListEvent event) {
        if (event.getKey().equals(speakerId)) {
            if (null != btProductName && device instanceof LSSDPNode && !TextUtils.isEmpty(((LSSDPNode) device).getDeltaTwoBtConnectedDeviceName())) {
                btProductName.setText(((LSSDPNode) device).getDeltaTwoBtConnectedDeviceName());
                btProductName.setVisibility(View.VISIBLE);
            }
        }
    }

    private void upgradeReleaseNote(final String info, final boolean isForce) {
        // This is set before the dialog is built, so the update prompt counts as shown while it is
        // open.
        isShowUpdateDialog = true;
        // Air speakers with one MAC address are marked as pre-OTA while the prompt is up.
        // Declining clears the mark only on Gaia V3 devices.
        if (device.isAirWithOneMac()) {
            device.setPreOta(true);
        }

        // A forced update uses the "update" button text, otherwise "agree". Speakers that support
        // experience builds always use "update".
        int yesBtn = isForce ? R.string.speaker_detail_update_title : R.string.bt_download_yes_agree;
        int titleTextId;
        if (device.isSupportExperience()) {
            String versionType = device.getOTAUpgradeInfo().getVersionType();
            // The version type "experience" picks the trial-version title. Any other value picks
            // the official-version title.
            if (versionType.equalsIgnoreCase("experience")) {
                titleTextId = R.string.dialog_title_trail_version;
            } else {
                titleTextId = R.string.dialog_title_official_version;
            }
            yesBtn = R.string.speaker_detail_update_title;
        } else {
            titleTextId = R.string.speaker_detail_update_speaker;
        }
        AlertDialogHelper alertDialogHelper = forceUpdateDialogHelper(titleTextId, R.string.speaker_detail_download_the_file_des, yesBtn, device.getOTAUpgradeInfo(), info);
        alertDialogHelper.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {

            public void onClickNo() {
                if (device.isGaiaV3()) {
                    device.setPreOta(false);
                }

                // Declining a forced update on a speaker with the experience feature closes the
                // whole activity.
                if (device.isSupportFeatureExperience() && isForce) {
                    requireActivity().finish();
                }
            }

            public void onClickYes() {
                checkMobileNetwork();
                // Accepting a forced update turns the mall features off and redraws the features
                // view to match.
                if (device.isSupportFeatureExperience() && isForce) {
                    ((LSSDPNode) device).setFeaturesState(((LSSDPNode) device).mall_features_data, false);
                    updateFeaturesView(((LSSDPNode) device).getFeaturesState());
                }

            }

            // Once the dialog's closing animation ends, the forced-update check runs again
            // whichever button was pressed.
            @Override
            public void onAnimationOver() {
                forceUpdateCheck();
            }
        });
    }

    /**
     * The mobile data warning appears only when the user setting asks for it and the phone is on
     * mobile data. Otherwise the battery and condition check runs directly.
     */
    protected void checkMobileNetwork() {
        if (SCManager.getInstance().isMobilNetworkCheck() && NetworkProber.isMobileConnectivity(ZalrivikApplication.getContext())) {
            upgradeMobileNetworkNotify();
        } else {
            upgradeBatteryAndCondition();
        }
        // The active upgrade prompt flag is cleared on both paths.
        ZalrivikApplication.Instance().setActivePromptUpgrade(false);
    }

    protected void upgradeMobileNetworkNotify() {
        isShowUpdateDialog = true;
        // Confirming on mobile data continues to the battery and condition check. Declining stops
        // the upgrade here.
        AlertDialogHelper alertDialogHelper = forceUpdateDialogHelper(R.string.speaker_detail_update_speaker, R.string.ota_download_mobile_toast, R.string.bt_download_yes_agree, R.string.alert_no);
        alertDialogHelper.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
            @Override
            public void onClickNo() {
                if (device.isGaiaV3()) {
                    device.setPreOta(false);
                }
            }

            @Override
            public void onClickYes() {
                upgradeBatteryAndCondition();
            }

            @Override
            public void onAnimationOver() {
                forceUpdateCheck();
            }
        });
    }
}
