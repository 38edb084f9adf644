/*
 * Shows the voice-assistant settings list for one speaker, with Alexa and Tencent rows built
 * differently from the inherited mVSModel. MyAdapter builds typed rows, and onItemClick dispatches
 * on each row's type to guides, videos, language setup, logout or the Tencent web pages. EventBus
 * handlers on the main thread feed device state back in: the mic state re-checks the switch row,
 * AI metadata sets mCurrentDsn and refreshes the list, and ownership changes finish a logout that
 * was started earlier. mCurrentDsn is shared by the Tencent rows: while it is null those rows are
 * dimmed and clicking them shows a notice instead of authorizing. Mic switch toggles pass through
 * SwitchClickHandler, which sends at most about one command per second to the device.
 */
package com.zalrivik.v3.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.tencent.ai.tvs.LoginProxy;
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
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.core.common.TVSDeviceBindType;
import com.tencent.ai.tvs.env.ELoginPlatform;
import com.tencent.ai.tvs.env.EUserAttrType;
import com.tencent.ai.tvs.tskm.TVSThirdPartyAuth;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.GumOnlineVideo;
import com.zalrivik.v3.model.LSSDPButton;
import com.zalrivik.v3.model.WifiAiMetaDataContent;
import com.zalrivik.v3.util.DeviceManager;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Row clicks are routed by the item's numeric type rather than its position, so the Alexa list and
 * the Tencent list can order their rows differently and still share one dispatcher.
 */
public class AVSSettingActivity extends BaseDeviceActivity implements AdapterView.OnItemClickListener {

    /**
     * Filled once per inflated row in MyAdapter.getView and kept as the row view's tag, so
     * recycled rows and the mic status handler can reach the widgets without calling findViewById
     * again.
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
    // 保存的麦克风开关状态
    private boolean mSavedMicStatus;
    private TencentAuthorizeDataReq mTencentAuthorizeDataReq;
    /**
     * Null until AI metadata with content arrives through updateForTencentCenter; while null, rows
     * 4, 6 and 7 are drawn at half alpha and their clicks stop at a toast.
     */
    private String mCurrentDsn;
    // 1: log out the AI service once the user has become the main owner; -1: nothing pending
    private int mNextOperatorForUser = -1;
    private String[] productIds = {"TVS_PRODUCT_ID_COCO_PLACEHOLDER",
            "TVS_PRODUCT_ID_PLACEHOLDER",
            "TVS_PRODUCT_ID_OTHER_PLACEHOLDER"};
    /**
     * A single cursor shared by tencentQuery and rebindQuery; each advances it as its callbacks
     * finish, and nothing here resets it.
     */
    private int dsnIndex = 0;
    /**
     * Both lists start empty and are not filled in this class, so the query walks that read them
     * return on their first bounds check.
     */
    private String[] dsns = new String[0];
    private String[] dsn2s = new String[0];

    /**
     * Clears the reference after dismissing, so a second call does nothing.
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
        // The title resource holds a format placeholder that receives the assistant's official
        // name.
        setTitle(String.format(getString(R.string.tencent_voice_assistant_title), mVSModel.getVSOfficialName()));

        setContentView(R.layout.activity_avs_setting);

        mListView = findViewById(R.id.vs_setting_list);

        mListView.setDivider(new ColorDrawable(Color.GRAY));
        mListView.setDividerHeight(1);

        // The adapter builds its rows once, from the model it is given here; a later model change
        // would not rebuild the list.
        mAdapter = new MyAdapter(mVSModel);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        // Only the Tencent model needs device state on entry. fetchMicStatus is answered later
        // through AVSMicStatusEvent. Metadata that is already cached is used at once; otherwise it
        // is requested by name, and the reply comes back as AiMetaDataEvent.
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
        // Runs after super.onDestroy so that a spinner still showing does not outlive the window.
        dismissSpinner();
    }

    /**
     * Only logs; the screen itself is not changed by a logout event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AiServiceLogoutEvent event) {
        GTLog.d(GTLog.AI_TAG, "\nAiServiceLogoutEvent() receive: " + event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AiServiceAuthorizeNotifyEvent event) {
        GTLog.d(GTLog.AI_TAG, "\nAiServiceAuthorizeNotifyEvent() in avs setting");
        // Any event that is not about this device, or that leaves the device authorized, goes
        // through gotoSoundspace. Only an unauthorized state for this device sends the user back
        // to the intro screen.
        if (device == null || !deviceId.equals(event.getKey()) || !device.isAiServiceUnAuthorized()) {
            gotoSoundspace();
        } else {
            // The guard keeps a second intro screen from being launched by an activity that is
            // already closing; backToDetail tells the intro screen where to return.
            if (!isFinishing()) {
                Intent intent = new Intent();
                intent.setClass(this, VSIntroActivity.class);
                intent.putExtra("SOUNDSPACE_ITEM", deviceId);
                intent.putExtra("backToDetail", true);
                startActivity(intent);
                finish();
            }
        }

    }



    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserInfoChangedMessageEvent msg) {
        // Events about other speakers are ignored. Ownership is only checked for delta-N devices,
        // which are cast to LSSDPNode.
        if (deviceId == null || !msg.getKey().equals(deviceId)) {
            return;
        }
        if (device != null && device.isDeltaNDevice()) {
            if (((LSSDPNode) device).isDeviceMainOwner()) {
                // Completes the logout chain started in onItemClick case 3: that click set the
                // flag and asked to become owner, and once this event shows main ownership the
                // flag is cleared so the logout fires only once.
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
                // A user who is now neither main owner nor any owner has lost access to the
                // device, so the screen leaves through gotoSoundspace.
                if (!((LSSDPNode) device).isDeviceAnyOneOwner()) {
                    gotoSoundspace();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AiMetaDataEvent event) {
        GTLog.e(GTLog.AI_TAG, "AiMetaDataEvent event: " + event);
        // Metadata for another device or another service is ignored; a Tencent reply re-reads the
        // dsn and redraws the rows.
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
        // Mic events for other devices, or those arriving when no device is bound, are dropped
        // before any state changes.
        if (device == null || !deviceId.equals(event1.getKey())) {
            return;
        }
        if (mVSModel.equals(VSModel.TENCENT)) {

            mSavedMicStatus = event1.getResult().equals("1");

            View v = null;
            // Takes the adapter index of the first type-5 row and uses it as a ListView child
            // index. With the Tencent list the switch is row 0, so this reads child 0.
            for (int i = 0; i < mAdapter.getCount(); i++) {
                // mic switch item
                if (mAdapter.getItem(i).getType() == 5) {
                    v = mListView.getChildAt(i);
                    break;
                }
            }
            // Until that row has been laid out there is no child view or holder; mSavedMicStatus
            // is still stored, and getView applies it when the row is drawn.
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
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (mAdapter != null) {
            // getItem returns null for an index at or beyond the item count, so such clicks do
            // nothing.
            VsSettingItem item = mAdapter.getItem(position);
            if (item == null) {
                return;
            }
            switch (item.getType()) {
                case 0:
                    // For the quick guide, Alexa opens the guide flow and every other model opens
                    // the detail screen; both receive the device id and model and are told they
                    // were opened from settings.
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
                    // Video rows carry the URL that was copied from the online video entry when
                    // the adapter was built.
                    VideoActivity.handleVideoItemClick(item.getVideoUrl(), AVSSettingActivity.this);
                    break;

                case 2:
                    SetLanguageActivity.startSetLanguageActivity(deviceId, AVSSettingActivity.this, false);
                    break;

                case 3:
                    // Logout needs the network, so without it only a toast is shown and no state
                    // changes.
                    if (!NetworkProber.isNetworkAvailable(AVSSettingActivity.this)) {
                        ToastHelper.showToast(AVSSettingActivity.this, getString(R.string.error_connect_failed), null);
                        return;
                    }

                    // A device user who is not an owner must first become owner. The flag records
                    // the pending logout, which onEventMainThread(UserInfoChangedMessageEvent)
                    // runs once ownership is confirmed.
                    if (device != null && device.isDeltaNDevice() && ((LSSDPNode) device).isOnlyDeviceUser()) {
                        mNextOperatorForUser = 1;
                        askBecomeOwnerForUser((LSSDPNode) device);
                    } else {
                        // Everyone else confirms in a yes/no dialog. Only "yes" logs out, and only
                        // when a device is still bound.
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
                    // Rows 4 and 6 need the WeChat client installed and require the current user
                    // to be the main owner of a delta-N device; other users get a permission
                    // toast.
                    if (TencentAuthorizeDataReq.isWechatInstalled()) {
                        if (device.isDeltaNDevice() && ((LSSDPNode) device).isDeviceMainOwner()) {
                            // Without a dsn the authorization request cannot name the device, so
                            // the click stops at a notice, matching the dimmed row.
                            if (mCurrentDsn == null) {
                                ToastHelper.showToast(this, getString(R.string.speaker_unknown_reason_notice));
                                return;
                            }
                            // A new request object is created and registered with this activity on
                            // each click, replacing any earlier one; triggerLogoutAiService reuses
                            // whichever one is current.
                            mTencentAuthorizeDataReq = new TencentAuthorizeDataReq();
                            mTencentAuthorizeDataReq.registerProxy(this);
                            ELoginPlatform platform = AccountInfoManager.getInstance().getPlatformType();
                            mTencentAuthorizeDataReq.triggerUserCenter(new TencentAuthorizeDataReq.WechatAuthorizeListener() {
                                @Override
                                public void wechatAuthorizeSuccess(WifiWechatAuthorizeResultContainer wifiWechatAuthorizeResultContainer) {
                                    // A null result opens the Tencent web page in the mode of the
                                    // clicked row (4 or 6). A non-null result is serialized with
                                    // Gson and handed to the device as its auth data.
                                    if (wifiWechatAuthorizeResultContainer == null) {
                                        Intent intent = new Intent(AVSSettingActivity.this, TvsWebActivity.class);
                                        intent.putExtra("mode", item.getType());
                                        TVSDevice tvsDevice = new TVSDevice();
                                        tvsDevice.productID = "TVS_PRODUCT_ID_PLACEHOLDER";
                                        tvsDevice.dsn = device.getCurrentWifiAiMetaData().getContent().getDsn();
                                        tvsDevice.bindType = TVSDeviceBindType.TVS_SPEAKER;
                                        tvsDevice.pushIDExtra = "TVSSpeaker";
                                        // The COCO product id only applies to COCO devices of the
                                        // delta-N family; all others keep the default id set
                                        // above.
                                        if (device != null && device.isDeltaNDevice() && device.getModel() == SpeakerModel.COCO) {
                                            tvsDevice.productID = "TVS_PRODUCT_ID_COCO_PLACEHOLDER";
                                        }
                                        intent.putExtra("devInfo", tvsDevice);
                                        startActivity(intent);

                                    } else {
                                        // The JSON is built from the result container's fields and
                                        // sent to the device as a single string.
                                        if (device != null) {
                                            String data = new Gson().toJson(wifiWechatAuthorizeResultContainer);
                                            ((LSSDPNode) device).setAVSAuthData(data);
                                        }
                                    }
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
                            ToastHelper.showToast(this, getString(R.string.dialog_des_permission_denied_dismiss), null);
                        }
                    } else {
                        ToastHelper.showToast(this, getString(R.string.toast_no_wechat_client), null);
                    }
                    break;

                case 7:
                    // The music row follows the same owner and dsn gates as rows 4 and 6, but it
                    // does not check for the WeChat client first.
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
                                // Any success opens the web page here, whatever result container
                                // was returned.
                                Intent intent = new Intent(AVSSettingActivity.this, TvsWebActivity.class);
                                intent.putExtra("mode", item.getType());
                                TVSDevice tvsDevice = new TVSDevice();
                                // The product id is chosen in steps: first the default; then the
                                // COCO id for a COCO model; then the metadata productid if it is
                                // non-empty; and last the COCO id again for a delta-N COCO device.
                                // A non-COCO device reporting productid "X" ends with "X", while a
                                // delta-N COCO device always ends with the COCO id.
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
                                // The redirect URL for the QQ music attribute lets the web page
                                // complete the third-party music authorization.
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

    private SwitchClickHandler mSwitchHandler;

    /**
     * 提示转换为owner
     */
    private void askBecomeOwnerForUser(final LSSDPNode srcDevice) {
        AlertDialogHelper.askBuilder(this, null, getResources().getString(R.string.dialog_switch_to_owner))
                .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                    @Override
                    public void onClickYes() {
                        // Confirming only starts the switch to owner; the result comes back as
                        // UserInfoChangedMessageEvent, where a pending logout is carried out.
                        srcDevice.setCurrentUserAsOwner(false, true);
                    }
                });
    }

    /**
     * Does nothing unless the device reports an active AI service. It asks the device to log out
     * of the model's service. For Tencent it also unbinds the current dsn and clears the stored
     * authorization data, creating and registering a request object when no earlier click made
     * one.
     */
    private void triggerLogoutAiService() {
        if (!TextUtils.isEmpty(device.getWifiActiveAiService())) {
            ((LSSDPNode) device).logoutAiServiceByName(mVSModel.getAiLucyName());
            if (mVSModel.equals(VSModel.TENCENT)) {
                if (mTencentAuthorizeDataReq == null) {
                    mTencentAuthorizeDataReq = new TencentAuthorizeDataReq();
                    mTencentAuthorizeDataReq.registerProxy(this);
                }
                // mCurrentDsn is the value set by updateForTencentCenter, so it may be the device
                // key used in place of the reported dsn.
                mTencentAuthorizeDataReq.triggerDeviceUnBind(mCurrentDsn);
                mTencentAuthorizeDataReq.clearData(ZalrivikApplication.Instance());
            }
        }

    }

    /**
     * TencentCenter接口动态变化dsn请求处理
     */

    private void updateForTencentCenter() {
        if (device != null) {
            // Expects cached metadata. onCreate calls this only when that metadata is present, and
            // the AiMetaDataEvent handler calls it after a Tencent metadata reply.
            WifiAiMetaDataContent dataContent = device.getCurrentWifiAiMetaData().getContent();
            if (dataContent != null) {
                mCurrentDsn = dataContent.getDsn();
                // A reported dsn of exactly "000000" is replaced with the device key, so the rows
                // are enabled and later requests use the key.
                if ("000000".equals(mCurrentDsn)) {
                    mCurrentDsn = device.getKey();
                }
                // Redrawing re-runs the alpha checks in getView, so rows 4, 6 and 7 become fully
                // opaque once a dsn is known.
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Walks dsns one at a time: each DSN lookup logs every returned device, then advances dsnIndex
     * and recurses from its callback, on both success and error, so the next lookup starts only
     * after the previous one answers.
     */
    public void tencentQuery() {
        if (dsnIndex >= dsns.length) return;
        final String dsn = dsns[dsnIndex];
        // A zero-delay post onto a Handler of the calling thread's looper, so the lookup starts
        // after the current message finishes rather than inside it.
        new Handler().postDelayed(() -> {
            LoginProxy.getInstance().getDeviceInfoListByDSN(TVSDeviceBindType.TVS_SPEAKER, "YOUR_TVS_PRODUCT_ID", dsn, new TVSCallback1<ArrayList<TVSDevice>>() {
                @Override
                public void onSuccess(ArrayList<TVSDevice> list) {

                    for (TVSDevice deviceInfo : list) {
                        GTLog.d("TENCENTQUERY", "dsn = " + deviceInfo.dsn + ", productID = " + deviceInfo.productID + ", openID = " + deviceInfo.accountInfo.getOpenID());
                    }
                    // Advancing before recursing is what ends the walk when the bounds check at
                    // the top fails.
                    dsnIndex++;
                    tencentQuery();
                }
                @Override
                public void onError(int errCode) {
                    GTLog.d("TENCENTQUERY", "fail  dsn = " + dsn + ", i=" + errCode);
                    dsnIndex++;
                    tencentQuery();
                }
            });
        }, 0);
    }

    /**
     * For each dsn in dsn2s, in order: binds a speaker device under a fixed product id, unbinds
     * it, then lists the devices for that dsn. The walk advances only from the list callback.
     */
    public void rebindQuery() {
        if (dsnIndex >= dsn2s.length) return;
        final String dsn = dsn2s[dsnIndex];
        new Handler().postDelayed(() -> {

            TVSDevice deviceInfo = new TVSDevice();
            String productID = "YOUR_TVS_PRODUCT_ID";
            deviceInfo.productID = productID;
            deviceInfo.dsn = dsn;
            deviceInfo.bindType = TVSDeviceBindType.TVS_SPEAKER;
            deviceInfo.pushIDExtra = "TVSSpeaker";

            LoginProxy.getInstance().bindPushDevice(deviceInfo, new TVSCallback() {
                @Override
                public void onSuccess() {
                    GTLog.d("TENCENTQUERY", "bind dsn = " + dsn + ", productID = " + productID);
                }
                @Override
                public void onError(int errCode) {
                    GTLog.d("TENCENTQUERY", "bind onError i=" + errCode + ", dsn = " + dsn + ", productID = " + productID);
                }
            });

            // Blocks the thread running the posted runnable for one second between the bind and
            // unbind calls, and again before the lookup; their callbacks are only logged.
            SystemClock.sleep(1000);

            LoginProxy.getInstance().unbindPushDevice(deviceInfo, new TVSCallback() {
                @Override
                public void onSuccess() {
                    GTLog.d("TENCENTQUERY", "unbind dsn = " + dsn + ", productID = " + productID);
                }
                @Override
                public void onError(int errCode) {
                    GTLog.d("TENCENTQUERY", "unbind onError i=" + errCode + ", dsn = " + dsn + ", productID = " + productID);
                }
            });

            SystemClock.sleep(1000);

            // Success and error both advance the shared cursor, so one failed dsn does not stop
            // the walk.
            LoginProxy.getInstance().getDeviceInfoListByDSN(TVSDeviceBindType.TVS_SPEAKER, productID, dsn, new TVSCallback1<ArrayList<TVSDevice>>() {
                @Override
                public void onSuccess(ArrayList<TVSDevice> list) {

                    for (TVSDevice deviceInfo : list) {
                        GTLog.d("TENCENTQUERY", "dsn = " + deviceInfo.dsn + ", productID = " + deviceInfo.productID + ", openID = " + deviceInfo.accountInfo.getOpenID());
                    }
                    dsnIndex++;
                    rebindQuery();
                }
                @Override
                public void onError(int errCode) {
                    GTLog.d("TENCENTQUERY", "fail  dsn = " + dsn + ", i=" + errCode);
                    dsnIndex++;
                    rebindQuery();
                }
            });

        }, 0);
    }

    /**
     * A single request, with no cursor or recursion, that logs the dsn, product id and openID of
     * every speaker bound to the current account.
     */
    public void queryByAccount() {
        LoginProxy.getInstance().getDeviceInfoListByAccount(TVSDeviceBindType.TVS_SPEAKER, new TVSCallback1<ArrayList<TVSDevice>>() {
            @Override
            public void onSuccess(ArrayList<TVSDevice> list) {

                for (TVSDevice deviceInfo : list) {
                    GTLog.d("TENCENTQUERY", "dsn = " + deviceInfo.dsn + ", productID = " + deviceInfo.productID + ", openID = " + deviceInfo.accountInfo.getOpenID());
                }
            }
            @Override
            public void onError(int errCode) {
                GTLog.d("TENCENTQUERY", "fail, i=" + errCode);
            }
        });
    }

    /**
     * Throttles mic commands: a toggle sends at once if more than 1000 ms have passed since the
     * last send; otherwise one delayed check is queued and later toggles only replace mCMD. For
     * example, with the last send at t=5000, toggles at 5300 ("0") and 5600 ("1") queue one check
     * at about 6300, which sends "1".
     */
    public static class SwitchClickHandler extends Handler {

        private static final int HANDLE_DELAY_CMD = 0x0;
        private static final int HANDLE_SWITCH_BTN = 0x1;
        private static final long TIME_DELAY_CHECK_CMD = 1000L;
        private long mLastSendCMDTime;
        private String mCMD;
        private final AbstractSpeakerDevice mDevice;
        private boolean mHasSendMSGDelayCheck = false;

        /**
         * The device is looked up once, by key, when the handler is built; commands go to that
         * instance even if DeviceManager later maps the key to a different device.
         */
        SwitchClickHandler(String key) {
            mDevice = DeviceManager.getInstance().getDevice(key);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLE_SWITCH_BTN:
                    final long currentTimeMillis = System.currentTimeMillis();
                    if (msg.obj instanceof String) {
                        mCMD = (String) msg.obj;
                    }
                    // mLastSendCMDTime starts at 0, so the first toggle always passes this test
                    // and is sent immediately.
                    if (currentTimeMillis - mLastSendCMDTime > TIME_DELAY_CHECK_CMD) {
                        sendCMD(currentTimeMillis);
                    } else if (!mHasSendMSGDelayCheck) {
                        mHasSendMSGDelayCheck = true;
                        Message message = new Message();
                        message.what = HANDLE_DELAY_CMD;
                        sendMessageDelayed(message, TIME_DELAY_CHECK_CMD);
                    }
                    break;
                case HANDLE_DELAY_CMD:
                    sendCMD(System.currentTimeMillis());
                    break;
                default:
                    break;
            }
        }

        /**
         * Sends whatever mCMD holds at the moment of sending, which is the last value toggled, not
         * the value that started the delay.
         */
        private void sendCMD(long nowTimeMillis) {
            mLastSendCMDTime = nowTimeMillis;
            mHasSendMSGDelayCheck = false;
            if (mDevice != null) {
                mDevice.setMicStatus(mCMD);
                GTLog.d("AVSSettingActivity","setMicStatus: " + mCMD);
            }
        }
    }

    /**
     * Keeps one holder field that each getView call overwrites, so it only ever refers to the row
     * drawn most recently.
     */
    private class MyAdapter extends BaseAdapter {
        AVSSettingActivity.ViewHolder holder;
        List<VsSettingItem> mItems = new ArrayList<>();
        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public VsSettingItem getItem(int i) {
            // Negative indexes are not guarded; only indexes past the end return null.
            if (i < mItems.size()) {
                return mItems.get(i);
            }
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Rows are fixed when the adapter is built. Alexa gives the guide, one video row per entry
         * from getVideoForAvsSetting, then language. Any other model gives the mic switch, music,
         * guide, smart home and more-information rows. Both lists end with logout, so two Alexa
         * videos make five rows and the Tencent list always has six.
         */
        MyAdapter(VSModel vsModel) {
            Resources resources = ZalrivikApplication.getContext().getResources();
            if (vsModel.equals(VSModel.ALEXA)) {
                mItems.add(new VsSettingItem(resources.getString(R.string.support_quickguide),0,""));

                List<LSSDPButton> videoForAvsSetting = GumOnlineVideo.INSTANCE.getVideoForAvsSetting();

                if (!videoForAvsSetting.isEmpty()) {
                    for (LSSDPButton button : videoForAvsSetting) {
                        mItems.add(new VsSettingItem(button.getTitle(),1, button.getVideoUrl()));
                    }
                }

                mItems.add(new VsSettingItem(resources.getString(R.string.alexa_select_language_title),2,""));
            } else {
                mItems.add(new VsSettingItem(resources.getString(R.string.tencent_voice_assistant_enable),5,""));
                mItems.add(new VsSettingItem(resources.getString(R.string.guide_feature_music_streaming_qq_title),7, ""));
                mItems.add(new VsSettingItem(resources.getString(R.string.support_quickguide),0, ""));
                mItems.add(new VsSettingItem(resources.getString(R.string.tencent_voice_assistant_smart_home),6, ""));
                mItems.add(new VsSettingItem(resources.getString(R.string.tenecnt_settings_more_information),4, ""));
            }
            mItems.add(new VsSettingItem(resources.getString(R.string.tencent_voice_assistant_logout),3,""));
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates the row layout with a null parent and fills a holder only for new views;
            // recycled views reuse the holder saved in their tag.
            if (view == null) {
                view = LayoutInflater.from(getApplicationContext())
                        .inflate(R.layout.list_view_item_aiservice,null);
                holder = new AVSSettingActivity.ViewHolder();
                holder.mTextViewTitle = view.findViewById(R.id.support_category_name);
                holder.mNextImageNext = view.findViewById(R.id.tencent_button_next);
                holder.mMicSwitch = view.findViewById(R.id.tencent_button_mic);
                view.setTag(holder);
            } else {
                holder = (AVSSettingActivity.ViewHolder) view.getTag();
            }
            //设置名称
            holder.mTextViewTitle.setText(getItem(i).getTitle());
            // Recycled rows keep the old listener; drop it before setChecked below.
            holder.mMicSwitch.setOnCheckedChangeListener(null);
            // Only the type-5 row shows the switch. The arrow is hidden with INVISIBLE rather than
            // GONE, so it keeps its place in the layout.
            if (getItem(i).getType() == 5) {
                holder.mNextImageNext.setVisibility(View.INVISIBLE);
                holder.mMicSwitch.setVisibility(View.VISIBLE);
                holder.mMicSwitch.setChecked(mSavedMicStatus);
                // The listener only queues a message; the throttling handler decides when "1" or
                // "0" reaches the device.
                holder.mMicSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    final String cmd = isChecked ? "1" : "0";
                    Message message = new Message();
                    message.what = SwitchClickHandler.HANDLE_SWITCH_BTN;
                    message.obj = cmd;
                    // Created on the first toggle and kept for the life of the activity, bound to
                    // the key of the device at that time.
                    if (mSwitchHandler == null) {
                        mSwitchHandler = new SwitchClickHandler(device.getKey());
                    }
                    mSwitchHandler.sendMessage(message);
                });
            } else {
                holder.mNextImageNext.setVisibility(View.VISIBLE);
                holder.mMicSwitch.setVisibility(View.INVISIBLE);
                holder.mMicSwitch.setChecked(false);
            }

            // The three Tencent rows that need a dsn are dimmed until it arrives; every other row,
            // and every row for Alexa, is reset to full alpha so recycled views do not stay
            // dimmed.
            if (getItem(i).getType() == 7 && mVSModel.equals(VSModel.TENCENT) && mCurrentDsn == null) {
                view.setAlpha(0.5f);
            } else if (getItem(i).getType() == 4 && mVSModel.equals(VSModel.TENCENT) && mCurrentDsn == null) {
                view.setAlpha(0.5f);
            } else if (getItem(i).getType() == 6 && mVSModel.equals(VSModel.TENCENT) && mCurrentDsn == null) {
                view.setAlpha(0.5f);
            } else {
                view.setAlpha(1f);
            }

            return view;
        }
    }

}
