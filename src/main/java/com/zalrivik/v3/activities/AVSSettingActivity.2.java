package com.zalrivik.v3.activities;
import android.content.res.Resources;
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
import android.widget.TextView;
import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.enums.VSModel;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.GumOnlineVideo;
import com.zalrivik.v3.model.LSSDPButton;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.VsSettingItem;
import com.zalrivik.v3.model.WifiAiMetaDataContent;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.wxapi.TencentAuthorizeDataReq;
import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.core.common.TVSDeviceBindType;

import java.util.ArrayList;
import java.util.List;

public class AVSSettingActivity extends BaseDeviceActivity implements AdapterView.OnItemClickListener {

    private MyAdapter mAdapter;

    public static class ViewHolder {
        TextView mTextViewTitle;
        ImageView mNextImageNext;
        SwitchButton mMicSwitch;
    }

    private SwitchClickHandler mSwitchHandler;

    // 保存的麦克风开关状态
    private boolean mSavedMicStatus;

    private TencentAuthorizeDataReq mTencentAuthorizeDataReq;
    private String mCurrentDsn;

    /**
     * 提示转换为owner
     */
    private void askBecomeOwnerForUser(final LSSDPNode srcDevice) {
        // Only Yes acts; dismissing the dialog leaves ownership unchanged.
        AlertDialogHelper.askBuilder(this, null, getResources().getString(R.string.dialog_switch_to_owner))
                .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                    @Override
                    public void onClickYes() {
                        srcDevice.setCurrentUserAsOwner(false, true);
                    }
                });
    }

    private void triggerLogoutAiService() {
        // Nothing is logged out or unbound when no AI service is active.
        if (!TextUtils.isEmpty(device.getWifiActiveAiService())) {
            ((LSSDPNode) device).logoutAiServiceByName(mVSModel.getAiLucyName());
            if (mVSModel.equals(VSModel.TENCENT)) {
                // The request object is created on first use and reused for later logouts.
                if (mTencentAuthorizeDataReq == null) {
                    mTencentAuthorizeDataReq = new TencentAuthorizeDataReq();
                    mTencentAuthorizeDataReq.registerProxy(this);
                }
                // mCurrentDsn may still be null here if updateForTencentCenter found no content.
                // The unbind is requested before the stored data is cleared.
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
            WifiAiMetaDataContent dataContent = device.getCurrentWifiAiMetaData().getContent();
            // With no content, mCurrentDsn keeps its previous value, which may still be null.
            if (dataContent != null) {
                mCurrentDsn = dataContent.getDsn();
                // A reported DSN of "000000" falls back to the device key.
                if ("000000".equals(mCurrentDsn)) {
                    mCurrentDsn = device.getKey();
                }
                // Redraw so the Tencent rows dimmed while mCurrentDsn was null are shown at full
                // opacity.
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
            }
        }
    }

    private int dsnIndex = 0;
    private String[] dsn2s = new String[]{};

    /**
     * Queries the DSNs one at a time: the next request starts only from the callback of the
     * previous one, on success or error, and stops once dsnIndex reaches the end. dsnIndex is
     * shared with rebindQuery and never reset, so a later run continues from where the last one
     * stopped.
     */
    public void tencentQuery() {
        if (dsnIndex >= dsns.length) return;
        final String dsn = dsns[dsnIndex];
        new Handler().postDelayed(() -> {
            LoginProxy.getInstance().getDeviceInfoListByDSN(TVSDeviceBindType.TVS_SPEAKER, "YOUR_TVS_PRODUCT_ID", dsn, new TVSCallback1<ArrayList<TVSDevice>>() {
                @Override
                public void onSuccess(ArrayList<TVSDevice> list) {

                    for (TVSDevice deviceInfo : list) {
                        GTLog.d("TENCENTQUERY", "dsn = " + deviceInfo.dsn + ", productID = " + deviceInfo.productID + ", openID = " + deviceInfo.accountInfo.getOpenID());
                    }
                    dsnIndex++;
                    tencentQuery();
                }
                @Override
                public void onError(int i) {
                    GTLog.d("TENCENTQUERY", "fail  dsn = " + dsn + ", i=" + i);
                    dsnIndex++;
                    tencentQuery();
                }
            });
        }, 0);
    }

    /**
     * For each DSN in dsn2s this binds, waits, unbinds, waits, then queries. While dsn2s is empty
     * it returns at once.
     */
    public void rebindQuery() {
        if (dsnIndex >= dsn2s.length) return;
        final String dsn = dsn2s[dsnIndex];
        // The Handler is tied to the calling thread's Looper, and each SystemClock.sleep below
        // blocks that thread for one second.
        new Handler().postDelayed(() -> {

            TVSDevice deviceInfo = new TVSDevice();
            String productID = "YOUR_TVS_PRODUCT_ID";
            deviceInfo.productID = productID;
            deviceInfo.dsn = dsn;
            deviceInfo.bindType = TVSDeviceBindType.TVS_SPEAKER;
            deviceInfo.pushIDExtra = "TVSSpeaker";

            // Bind and unbind results are only logged; only the final query callbacks advance to
            // the next DSN.
            LoginProxy.getInstance().bindPushDevice(deviceInfo, new TVSCallback() {
                @Override
                public void onSuccess() {
                    GTLog.d("TENCENTQUERY", "bind dsn = " + dsn + ", productID = " + productID);
                }
                @Override
                public void onError(int i) {
                    GTLog.d("TENCENTQUERY", "bind onError i=" + i + ", dsn = " + dsn + ", productID = " + productID);
                }
            });

            SystemClock.sleep(1000);

            LoginProxy.getInstance().unbindPushDevice(deviceInfo, new TVSCallback() {
                @Override
                public void onSuccess() {
                    GTLog.d("TENCENTQUERY", "unbind dsn = " + dsn + ", productID = " + productID);
                }
                @Override
                public void onError(int i) {
                    GTLog.d("TENCENTQUERY", "unbind onError i=" + i + ", dsn = " + dsn + ", productID = " + productID);
                }
            });

            SystemClock.sleep(1000);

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
                public void onError(int i) {
                    GTLog.d("TENCENTQUERY", "fail  dsn = " + dsn + ", i=" + i);
                    dsnIndex++;
                    rebindQuery();
                }
            });

        }, 0);
    }

    public void queryByAccount() {
        // Results are only logged, not stored.
        LoginProxy.getInstance().getDeviceInfoListByAccount(TVSDeviceBindType.TVS_SPEAKER, new TVSCallback1<ArrayList<TVSDevice>>() {
            @Override
            public void onSuccess(ArrayList<TVSDevice> list) {

                for (TVSDevice deviceInfo : list) {
                    GTLog.d("TENCENTQUERY", "dsn = " + deviceInfo.dsn + ", productID = " + deviceInfo.productID + ", openID = " + deviceInfo.accountInfo.getOpenID());
                }
            }
            @Override
            public void onError(int i) {
                GTLog.d("TENCENTQUERY", "fail, i=" + i);
            }
        });
    }

    /**
     * Throttles mic switch commands so the speaker gets at most one per second, and the last state
     * toggled is the one sent. For example, a toggle at 0 ms sends at once; a toggle at 300 ms
     * queues one send for 1300 ms; a toggle at 600 ms only replaces mCMD, so the 1300 ms send
     * carries that latest value.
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
         * The device is looked up once; if the key has no device, every later send is skipped.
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
                    // A message without a String payload resends the previous command.
                    if (msg.obj instanceof String) {
                        mCMD = (String) msg.obj;
                    }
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

        private void sendCMD(long nowTimeMillis) {
            // Clearing the flag here lets the next toggle inside a new window queue a fresh
            // delayed check. The timestamp moves even when mDevice is null.
            mLastSendCMDTime = nowTimeMillis;
            mHasSendMSGDelayCheck = false;
            if (mDevice != null) {
                mDevice.setMicStatus(mCMD);
                GTLog.d("AVSSettingActivity","setMicStatus: " + mCMD);
            }
        }
    }

    private class MyAdapter extends BaseAdapter {
        AVSSettingActivity.ViewHolder holder;
        List<VsSettingItem> mItems = new ArrayList<>();
        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public VsSettingItem getItem(int i) {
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
         * Row order here is the display order, and getView keys its behaviour on the type number.
         * The logout row, type 3, is appended last for both models.
         */
        MyAdapter(VSModel vsModel) {
            Resources resources = ZalrivikApplication.getContext().getResources();
            if (vsModel.equals(VSModel.ALEXA)) {
                mItems.add(new VsSettingItem(resources.getString(R.string.support_quickguide),0,""));

                List<LSSDPButton> videoForAvsSetting = GumOnlineVideo.INSTANCE.getVideoForAvsSetting();

                // With no videos, the language row follows the quick guide row directly.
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
            // Only the type 5 row shows the mic switch, seeded from mSavedMicStatus.
            if (getItem(i).getType() == 5) {
                holder.mNextImageNext.setVisibility(View.INVISIBLE);
                holder.mMicSwitch.setVisibility(View.VISIBLE);
                holder.mMicSwitch.setChecked(mSavedMicStatus);
                holder.mMicSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    final String cmd = isChecked ? "1" : "0";
                    Message message = new Message();
                    message.what = SwitchClickHandler.HANDLE_SWITCH_BTN;
                    message.obj = cmd;
                    // The handler is created on the first toggle and keeps the device key of that
                    // moment.
                    if (mSwitchHandler == null) {
                        mSwitchHandler = new SwitchClickHandler(device.getKey());
                    }
                    mSwitchHandler.sendMessage(message);
                });
            } else {
                holder.mNextImageNext.setVisibility(View.VISIBLE);
                holder.mMicSwitch.setVisibility(View.INVISIBLE);
                // Views are recycled, so rows without the switch reset it to hidden and unchecked.
                holder.mMicSwitch.setChecked(false);
            }

            // The type 7, 4 and 6 rows are dimmed for Tencent until a DSN is known.
            if (getItem(i).getType() == 7 && mVSModel.equals(VSModel.TENCENT) && mCurrentDsn == null) {
                view.setAlpha(0.5f);
            } else if (getItem(i).getType() == 4 && mVSModel.equals(VSModel.TENCENT) && mCurrentDsn == null) {
                view.setAlpha(0.5f);
            } else if (getItem(i).getType() == 6 && mVSModel.equals(VSModel.TENCENT) && mCurrentDsn == null) {
                view.setAlpha(0.5f);
            } else {
                // Alpha is reset because a recycled view may still carry 0.5.
                view.setAlpha(1f);
            }

            return view;
        }
    }
}
