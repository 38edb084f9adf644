package com.zalrivik.v3.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.R;
import com.zalrivik.v3.AVSMicStatusEvent;
import com.zalrivik.v3.AiMetaDataEvent;
import com.zalrivik.v3.AiServiceAuthorizeNotifyEvent;
import com.zalrivik.v3.AiServiceLogoutEvent;
import com.zalrivik.v3.UserInfoChangedMessageEvent;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.enums.VSGuideModel;
import com.zalrivik.v3.enums.VSModel;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.VsSettingItem;
import com.zalrivik.v3.model.WifiWechatAuthorizeResultContainer;
import com.zalrivik.v3.net.NetworkProber;
import com.zalrivik.v3.tvs.TvsWebActivity;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.v3.widget.SpinnerDialog;
import com.zalrivik.wxapi.TencentAuthorizeDataReq;
import com.tencent.ai.tvs.core.account.AccountInfoManager;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.core.common.TVSDeviceBindType;
import com.tencent.ai.tvs.env.ELoginPlatform;
import com.tencent.ai.tvs.env.EUserAttrType;
import com.tencent.ai.tvs.tskm.TVSThirdPartyAuth;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Settings screen for one speaker's voice assistant, chosen by mVSModel. Rows are dispatched by
 * VsSettingItem type in onItemClick. EventBus handlers act only on events whose key matches
 * deviceId.
 */
public class AVSSettingActivity extends BaseDeviceActivity implements AdapterView.OnItemClickListener {

    /**
     * Kept as a row view's tag. mMicSwitch is null on rows without a switch, so readers must check
     * it.
     */
    public static class ViewHolder {
        SwitchButton mMicSwitch;
        ImageView mNextImageNext;
        TextView mTextViewTitle;
    }

    private MyAdapter mAdapter;
    private ListView mListView;
    private SpinnerDialog mSpinnerDialog;
    /**
     * True only when the device reported exactly "1". Any other result counts as off.
     */
    private boolean mSavedMicStatus;
    private TencentAuthorizeDataReq mTencentAuthorizeDataReq;
    private String mCurrentDsn;
    // 1: log out the AI service once the user has become the main owner; -1: nothing pending
    private int mNextOperatorForUser = -1;
    private String[] productIds = {"TVS_PRODUCT_ID_COCO_PLACEHOLDER",
            "TVS_PRODUCT_ID_PLACEHOLDER",
            "TVS_PRODUCT_ID_OTHER_PLACEHOLDER"};
    private int dsnIndex = 0;
    private String[] dsn2s = new String[0];

    /**
     * Clearing the reference makes a second call a no-op, so onDestroy can call this at any time.
     */
    private void dismissSpinner() {
        if (mSpinnerDialog != null) {
            mSpinnerDialog.dismiss();
            mSpinnerDialog = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(String.format(getString(R.string.tencent_voice_assistant_title), mVSModel.getVSOfficialName()));

        setContentView(R.layout.activity_avs_setting);

        mListView = findViewById(R.id.vs_setting_list);

        mListView.setDivider(new ColorDrawable(Color.GRAY));
        mListView.setDividerHeight(1);

        mAdapter = new MyAdapter(mVSModel);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        // Only Tencent fetches mic state and metadata. If metadata is already cached, the screen
        // updates at once; otherwise it waits for the AiMetaDataEvent handler to call
        // updateForTencentCenter.
        if (device != null && mVSModel.equals(VSModel.TENCENT)) {
            device.fetchMicStatus();
            if (device.getCurrentWifiAiMetaData() != null) {
                updateForTencentCenter();
            } else {
                device.fetchAiServiceMetaDataByName("tencent");
            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissSpinner();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AiServiceLogoutEvent event) {
        GTLog.d(GTLog.AI_TAG, "\nAiServiceLogoutEvent() receive: " + event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AiServiceAuthorizeNotifyEvent event) {
        GTLog.d(GTLog.AI_TAG, "\nAiServiceAuthorizeNotifyEvent() in avs setting");
        // Only an unauthorized service on this same device leads to the intro screen. A missing
        // device, another device's key, or a still-authorized service all go to the soundspace.
        if (device == null || !deviceId.equals(event.getKey()) || !device.isAiServiceUnAuthorized()) {
            gotoSoundspace();
        } else {
            // Skipped while finishing, so a late event cannot start the intro screen twice.
            if (!isFinishing()) {
                Intent intent = new Intent();
                intent.setClass(this, VSIntroActivity.class);
                intent.putExtra("SOUNDSPACE_ITEM", deviceId);
                intent.putExtra("backToDetail", true);
                startActivity(intent);
                // Finishing here keeps Back from returning to a settings page whose service is no
                // longer authorized.
                finish();
            }
        }

    }



    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserInfoChangedMessageEvent msg) {
        // deviceId is checked first; msg.getKey() must not be null.
        if (deviceId == null || !msg.getKey().equals(deviceId)) {
            return;
        }
        if (device != null && device.isDeltaNDevice()) {
            if (((LSSDPNode) device).isDeviceMainOwner()) {
                // Set to 1 by row type 3 when the user was only a device user. It is reset before
                // the logout, so a repeated ownership event does not log out twice.
                if (mNextOperatorForUser == 1) {
                    //main user finish AI request, do the next operate: trigger log out.
                    mNextOperatorForUser = -1;
                    if (device == null) {
                        gotoSoundspace();
                    } else {
                        triggerLogoutAiService();
                    }
                }
            } else {
                // The user has lost every kind of ownership, so the screen is left.
                if (!((LSSDPNode) device).isDeviceAnyOneOwner()) {
                    gotoSoundspace();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AiMetaDataEvent event) {
        GTLog.e(GTLog.AI_TAG, "AiMetaDataEvent event: " + event);
        // event.getKey() must not be null.
        if (event.getKey().equals(deviceId)) {
            if (event.getService() != null) {
                if ("tencent".equals(event.getService())) {
                    updateForTencentCenter();
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AVSMicStatusEvent event1) {
        GTLog.d(GTLog.AI_TAG, "AVSMicStatusEvent: " + event1.getResult() + "/device key: " + event1.getKey());
        if (device == null || !deviceId.equals(event1.getKey())) {
            return;
        }
        if (mVSModel.equals(VSModel.TENCENT)) {

            // A null result would throw here; only "1" turns the switch on.
            mSavedMicStatus = event1.getResult().equals("1");

            View v = null;
            // Type 5 marks the mic switch row. getChildAt counts only laid-out rows from the first
            // visible one. The adapter index matches only while the list is at the top; otherwise
            // v can be another row or null.
            for (int i = 0; i < mAdapter.getCount(); i++) {
                // mic switch item
                if (mAdapter.getItem(i).getType() == 5) {
                    v = mListView.getChildAt(i);
                    break;
                }
            }
            // If the row is not laid out, only mSavedMicStatus is updated.
            if (v == null || !(v.getTag() instanceof ViewHolder)) {
                return;
            }
            ViewHolder ViewHolder = (ViewHolder) v.getTag();
            if (ViewHolder.mMicSwitch == null) {
                return;
            }
            ViewHolder.mMicSwitch.setChecked(mSavedMicStatus);
        }


    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (mAdapter != null) {
            VsSettingItem item = mAdapter.getItem(i);
            if (item == null) {
                return;
            }
            // Types 4 and 6 share one path and differ only in the "mode" extra. Type 7 also passes
            // a QQ Music redirect URL.
            switch (item.getType()) {
                case 0:
                    Intent intent = new Intent();
                    intent.putExtra("SOUNDSPACE_ITEM", deviceId);
                    intent.putExtra("fromAlexaSetting", true);
                    intent.putExtra("VSModel", mVSModel);
                    if (mVSModel.equals(VSModel.ALEXA)) {
                        intent.setClass(AVSSettingActivity.this, VSGuideActivity.class);
                        intent.putExtra("VSGuideModel", VSGuideModel.ALEXA);
                    } else {
                        intent.setClass(AVSSettingActivity.this, AVSDetailActivity.class);
                        intent.putExtra("VSGuideModel", VSGuideModel.TENCENT);

                    }

                    startActivity(intent);
                    break;

                case 1:
                    VideoActivity.handleVideoItemClick(item.getVideoUrl(), AVSSettingActivity.this);
                    break;

                case 2:
                    SetLanguageActivity.startSetLanguageActivity(deviceId, AVSSettingActivity.this, false);
                    break;

                case 3:
                    // Logging out needs the network, so without it the user only sees a toast.
                    if (!NetworkProber.isNetworkAvailable(AVSSettingActivity.this)) {
                        ToastHelper.showToast(AVSSettingActivity.this, getString(R.string.error_connect_failed), null);
                        return;
                    }

                    // A plain device user must first become main owner. Flag 1 makes the
                    // UserInfoChangedMessageEvent handler trigger the logout once ownership
                    // arrives.
                    if (device != null && device.isDeltaNDevice() && ((LSSDPNode) device).isOnlyDeviceUser()) {
                        mNextOperatorForUser = 1;
                        askBecomeOwnerForUser((LSSDPNode) device);
                    } else {
                        AlertDialogHelper.askBuilder(AVSSettingActivity.this,
                                getString(R.string.alexa_sign_out),
                                String.format(getString(R.string.alexa_sign_out_des), mVSModel.getVSOfficialName()),
                                getString(R.string.alert_yes),
                                getString(R.string.alert_no))
                                .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                                    @Override
                                    public void onClickYes() {
                                        if (device != null) {
                                            triggerLogoutAiService();
                                        }
                                    }
                                });
                    }
                    break;

                case 4:
                case 6:
                    // Only the main owner of a DeltaN device gets past this; other users see a
                    // permission-denied toast.
                    if (TencentAuthorizeDataReq.isWechatInstalled()) {
                        if (device.isDeltaNDevice() && ((LSSDPNode) device).isDeviceMainOwner()) {
                            // Without a known DSN the user center cannot be opened, so a generic
                            // error is shown.
                            if (mCurrentDsn == null) {
                                ToastHelper.showToast(this, getString(R.string.speaker_unknown_reason_notice));
                                return;
                            }
                            // A fresh request is built on every click and registered with this
                            // activity as its proxy.
                            mTencentAuthorizeDataReq = new TencentAuthorizeDataReq();
                            mTencentAuthorizeDataReq.registerProxy(this);
                            ELoginPlatform platform = AccountInfoManager.getInstance().getPlatformType();
                            mTencentAuthorizeDataReq.triggerUserCenter(new TencentAuthorizeDataReq.WechatAuthorizeListener() {
                                @Override
                                public void wechatAuthorizeSuccess(WifiWechatAuthorizeResultContainer wifiWechatAuthorizeResultContainer) {
                                    // A null container opens the web user center. A non-null one
                                    // is sent to the speaker as Gson JSON through setAVSAuthData,
                                    // and no page opens.
                                    if (wifiWechatAuthorizeResultContainer == null) {
                                        Intent intent = new Intent(AVSSettingActivity.this, TvsWebActivity.class);
                                        intent.putExtra("mode", item.getType());
                                        TVSDevice tvsDevice = new TVSDevice();
                                        tvsDevice.productID = "TVS_PRODUCT_ID_PLACEHOLDER";
                                        // The DSN here comes from the current metadata, not from
                                        // mCurrentDsn.
                                        tvsDevice.dsn = device.getCurrentWifiAiMetaData().getContent().getDsn();
                                        tvsDevice.bindType = TVSDeviceBindType.TVS_SPEAKER;
                                        tvsDevice.pushIDExtra = "TVSSpeaker";
                                        if (device != null && device.isDeltaNDevice() && device.getModel() == SpeakerModel.COCO) {
                                            tvsDevice.productID = "TVS_PRODUCT_ID_COCO_PLACEHOLDER";
                                        }
                                        intent.putExtra("devInfo", tvsDevice);
                                        startActivity(intent);

                                    } else {
                                        if (device != null) {
                                            String data = new Gson().toJson(wifiWechatAuthorizeResultContainer);
                                            ((LSSDPNode) device).setAVSAuthData(data);
                                        }
                                    }
                                }

                                // Failure and cancel are only logged; the user gets no message.
                                @Override
                                public void wechatAuthorizeFailed(String s) {
                                    GTLog.e(GTLog.AI_TAG, "wechatAuthorizeFailed");
                                }

                                @Override
                                public void wechatAuthorizeCancel(String s) {
                                    GTLog.e(GTLog.AI_TAG, "wechatAuthorizeCancel");
                                }
                            }, platform, mCurrentDsn, device);
                        } else {
                            ToastHelper.showToast(this, getString(R.string.dialog_des_permission_denied_dismiss), null);
                        }
                    } else {
                        ToastHelper.showToast(this, getString(R.string.toast_no_wechat_client), null);
                    }
                    break;

                case 7:
                    if (device.isDeltaNDevice() && ((LSSDPNode) device).isDeviceMainOwner()) {
                        if (mCurrentDsn == null) {
                            ToastHelper.showToast(AVSSettingActivity.this, getString(R.string.speaker_unknown_reason_notice));
                            return;
                        }
                        mTencentAuthorizeDataReq = new TencentAuthorizeDataReq();
                        mTencentAuthorizeDataReq.registerProxy(AVSSettingActivity.this);
                        ELoginPlatform platform = AccountInfoManager.getInstance().getPlatformType();
                        mTencentAuthorizeDataReq.triggerUserCenter(new TencentAuthorizeDataReq.WechatAuthorizeListener() {
                            @Override
                            public void wechatAuthorizeSuccess(WifiWechatAuthorizeResultContainer wifiWechatAuthorizeResultContainer) {
                                Intent intent = new Intent(AVSSettingActivity.this, TvsWebActivity.class);
                                intent.putExtra("mode", item.getType());
                                TVSDevice tvsDevice = new TVSDevice();
                                // Product id precedence is the default, then COCO, then a
                                // non-empty metadata productid, then COCO again on DeltaN devices.
                                // So a DeltaN COCO always ends with the COCO id, even when
                                // metadata has its own.
                                tvsDevice.productID = "TVS_PRODUCT_ID_PLACEHOLDER";
                                if (device.getModel() == SpeakerModel.COCO) {
                                    tvsDevice.productID = "TVS_PRODUCT_ID_COCO_PLACEHOLDER";
                                }
                                String productId = device.getCurrentWifiAiMetaData().getContent().getProductid();
                                if (!TextUtils.isEmpty(productId)) {
                                    tvsDevice.productID = productId;
                                }
                                tvsDevice.dsn = device.getCurrentWifiAiMetaData().getContent().getDsn();
                                tvsDevice.bindType = TVSDeviceBindType.TVS_SPEAKER;
                                tvsDevice.pushIDExtra = "TVSSpeaker";
                                if (device != null && device.isDeltaNDevice() && device.getModel() == SpeakerModel.COCO) {
                                    tvsDevice.productID = "TVS_PRODUCT_ID_COCO_PLACEHOLDER";
                                }

                                intent.putExtra("devInfo", tvsDevice);
                                // Passed so the web page can finish the QQ Music authorization
                                // redirect.
                                String redirectUrl = TVSThirdPartyAuth.getRedirectUrl(EUserAttrType.QQ_MUSIC);
                                intent.putExtra("ddAuthRedirectUrl", redirectUrl);
                                startActivity(intent);
                            }

                            @Override
                            public void wechatAuthorizeFailed(String s) {
                                GTLog.e(GTLog.AI_TAG, "wechatAuthorizeFailed");
                            }

                            @Override
                            public void wechatAuthorizeCancel(String s) {
                                GTLog.e(GTLog.AI_TAG, "wechatAuthorizeCancel");
                            }
                        }, platform, mCurrentDsn, device);
                    } else {
                        ToastHelper.showToast(AVSSettingActivity.this, getString(R.string.dialog_des_permission_denied_dismiss), null);
                    }
                    break;

                default:
                    break;
            }
        }
    }

}
