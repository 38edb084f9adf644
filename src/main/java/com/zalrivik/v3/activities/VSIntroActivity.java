/*
 * Runs the intro screen that starts enabling Alexa or Tencent on the current device. Each start
 * button records a login platform and calls onNext, which checks authorization, network, pending
 * state and the WeChat client, then asks the node for AI metadata behind a spinner. Results arrive
 * as EventBus events on the main thread. AVS metadata leads to SetLanguageActivity. Tencent
 * metadata leads to a delayed TencentAuthorizeDataReq launch, whose callbacks return through the
 * wechatAuthorize methods and store the result on the node. All delayed toasts, that launch and
 * the 8 s authorize timeout go through one weakly bound handler that onDestroy clears, and the
 * "backToDetail" extra decides how back navigation behaves.
 */
package com.zalrivik.v3.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrivik.R;
import com.zalrivik.v3.AiMetaDataEvent;
import com.zalrivik.v3.AiServiceAuthReqResultEvent;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.enums.VSModel;
import com.zalrivik.v3.model.HotelConfig;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.WifiWechatAuthorizeResultContainer;
import com.zalrivik.v3.net.NetworkProber;
import com.zalrivik.v3.util.Common;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.v3.util.loghutils.AppFunctionLogUtil;
import com.zalrivik.v3.widget.SpinnerDialog;
import com.zalrivik.wxapi.TencentAuthorizeDataReq;
import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.env.ELoginPlatform;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VSIntroActivity extends BaseDeviceActivity implements TencentAuthorizeDataReq.WechatAuthorizeListener {

    private static final String TAG = VSIntroActivity.class.getSimpleName();
    private static final String BACK_DETAIL="backToDetail";
    /**
     * Counted from when onResume arms the timer, not from when authorization starts.
     */
    private static final int AVS_AUTH_DATA_TIMEOUT = 8 * 1000; // 8s
    /**
     * The only message code MyHandler acts on; clearTimeoutTimerForAvsReturn removes it by this
     * code.
     */
    private static final int WHAT_FOR_AVS_TIMEOUT = 0x00010001;

    /**
     * The handler holds the activity only weakly, so pending delayed work does not keep a finished
     * activity alive; onDestroy also removes every pending callback and message.
     */
    private Handler mCurrHandler = new MyHandler(this);
    private TextView tvStart;
    private TencentAuthorizeDataReq mWechatAuthorizeDataReq; // wechat bind
    private TextView tvStartQQ;
    private SpinnerDialog spinnerDialog;
    /**
     * True from the delayed startAuthorize call until an authorize callback or the timeout clears
     * it; the timeout only reports a cancel while this is still true.
     */
    private boolean bAvsAuthorizeProcessing;
    /**
     * Set by whichever start button was pressed and read only when the delayed authorize launch
     * runs, 2 s later.
     */
    private ELoginPlatform platform = ELoginPlatform.WX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no preset model, the first voice model available for the device is used, so that
        // list must not be empty and device must be an LSSDPNode.
        if(mVSModel == null) {
            List<VSModel> models = VSModel.getAvailableWifiVoiceModelsByDevice((LSSDPNode) device);
            mVSModel = models.get(0);
        }
        if (mVSModel.equals(VSModel.ALEXA)) {
            setContentView(R.layout.activity_avs_intro);
            //define your view, if it's avs
            tvStart = findViewById(R.id.ll_start);
            // The button label changes only when a device is present; otherwise the layout's own
            // text stays.
            if (device != null)
                tvStart.setText(R.string.alexa_intro_enable_btn);

            // The "later" option appears only when this screen was not opened to return to the
            // detail screen.
            if (!getIntent().getBooleanExtra(BACK_DETAIL,false)) {
                TextView llLater = findViewById(R.id.ll_later);
                llLater.setVisibility(View.VISIBLE);
                llLater.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }

        } else if (mVSModel.equals(VSModel.TENCENT)) {
            setContentView(R.layout.activity_tencent_intro);
            tvStartQQ = findViewById(R.id.ll_start_qq);
            tvStart = findViewById(R.id.ll_start);

            // init wechat sdk
            mWechatAuthorizeDataReq = new TencentAuthorizeDataReq();
            mWechatAuthorizeDataReq.registerProxy(this);
            if (device != null)
                tvStart.setText(R.string.tencent_intro_enable_btn);

            // In hotel mode the QQ button takes the place of the WeChat start button.
            if(HotelConfig.INSTANCE.isHotel()){
                tvStartQQ.setVisibility(View.VISIBLE);
                tvStart.setVisibility(View.GONE);
            }

            // The "later" option is also hidden when the login method is "wechat"; getLoginMethod
            // must not return null here.
            if (!SCManager.getInstance().getLoginMethod().equals("wechat") && !getIntent().getBooleanExtra(BACK_DETAIL,false)) {
                TextView llLater = findViewById(R.id.ll_later);
                llLater.setVisibility(View.VISIBLE);
                llLater.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }


        } else {
            // Any other model closes the screen at once; the return keeps the code below from
            // using the unset tvStart.
            GTLog.d(TAG, "onCreate() enter for no entry");
            finish();
            return;
        }
        // WeChat is the platform for the main button and QQ for the hotel button; each sets
        // platform before onNext reads it indirectly.
        tvStart.setOnClickListener(v-> {
            platform = ELoginPlatform.WX;
            onNext();
        });
        if(tvStartQQ!= null)
            tvStartQQ.setOnClickListener(v-> {
                platform = ELoginPlatform.QQOpen;
                onNext();
            });
        setTitle(R.string.ai_title);
        // title bar is only shown when returning to the speaker detail
        if (!getIntent().getBooleanExtra(BACK_DETAIL,false)) {
            getTitlebar().setVisibility(View.GONE);
        }
    }


    /**
     * Checks run in order: already authorized goes straight to the guide; otherwise no network, an
     * authorization in progress, or Tencent without the WeChat client each show a toast; only when
     * all pass is metadata fetched. The WeChat check does not look at the chosen platform.
     */
    private void onNext() {
        GTLog.d(TAG, "onClick() enter : " + device);
        // device must be set here, since node is used without a null check.
        LSSDPNode node = (LSSDPNode) device;
        if (node.isAiServiceAuthorized()) {
            Common.triggerAiServiceGuide(VSIntroActivity.this, mVSModel, false, node.getKey(),getIntent().getBooleanExtra(BACK_DETAIL,false));
        } else if (!NetworkProber.isNetworkAvailable(VSIntroActivity.this)) {
            ToastHelper.showToast(this, getString(R.string.error_connect_failed), null);

        } else if (node.isAiServiceAuthorizing()) {
            ToastHelper.showToast(this, getString(R.string.Login), null);

        } else if ((mVSModel == VSModel.TENCENT) && !TencentAuthorizeDataReq.isWechatInstalled()) {
            ToastHelper.showToast(this, getString(R.string.toast_no_wechat_client), null);

        } else {
            GTLog.d(TAG, "onClick()entry: " + mVSModel);
            fetchVSMetaData(node);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVSModel != null) {
            if (mVSModel.equals(VSModel.TENCENT)) {
                // Only for Tencent while authorizing: coming back from the login app resumes this
                // screen and arms the 8 s timeout; each resume adds another message, and clearing
                // removes all of them by their shared code.
                if (bAvsAuthorizeProcessing) {
                    // check again anyhow, in case no promoted
                    addTimeoutTimerForAvsResult(WHAT_FOR_AVS_TIMEOUT);
                }
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (spinnerDialog != null) {
            spinnerDialog.dismiss();
            spinnerDialog = null;
        }
        // Cancels any pending toast, the 2 s authorize launch and the timeout message.
        mCurrHandler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AiServiceAuthReqResultEvent event) {
        GTLog.d(GTLog.AI_TAG, "\nVSIntroActivity->AiServiceAuthReqResultEvent receive");
        // Events for other devices are ignored; authorized goes to the guide and closes; a failed,
        // finished attempt shows a toast; one still in progress does nothing.
        if (event.getKey().equals(this.deviceId) && device != null) {
            if (device.isAiServiceAuthorized()) {
                Common.triggerAiServiceGuide(VSIntroActivity.this, mVSModel, true, device.getKey(), getIntent().getBooleanExtra(BACK_DETAIL,false));
                finish();
            } else if(!device.isAiServiceAuthorizing()){
                ToastHelper.showToast(this, getString(R.string.setup_ai_failed_toast), null);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AiMetaDataEvent event) {
        GTLog.e(TAG, "AiMetaDataEvent event: " + event);
        if (event.getKey().equals(this.deviceId)) {
            // A null service shows the failure toast, and neither branch below then matches.
            if(event.getService() == null){
                showMessage(ZalrivikApplication.getContext().getString(R.string.setup_ai_failed_toast));
            }

            if ("avs".equals(event.getService())) {
                // avs return
                if (device != null && device.getCurrentWifiAiMetaData().getContent() != null) {

                    AppFunctionLogUtil.saveLog(mVSModel.getFunctionTypeForAppFunctionLog(), "on going", "fetchVSMetaData success", device);

                    SetLanguageActivity.startSetLanguageActivity(deviceId, this,getIntent().getBooleanExtra(BACK_DETAIL,false));
                    hideSpinner();

                } else {
                    AppFunctionLogUtil.saveLog(mVSModel.getFunctionTypeForAppFunctionLog(), "on going", "AiMetaDataEvent no data and cancel", device);
                    GTLog.e(TAG, "AiMetaDataEvent no data and cancel");
                    showMessage(ZalrivikApplication.getContext().getString(R.string.setup_ai_failed_toast));
                }
            } else if ("tencent".equals(event.getService())) {
                startTencentAuthData();
            }
        }

    }

    private void hideSpinner() {
        if (spinnerDialog != null) {
            spinnerDialog.hide();
        }
    }

    //ensure not show more than one spinner dialog
    private void showSpinner() {
        if (spinnerDialog == null) {
            spinnerDialog = new SpinnerDialog(this);
        }
        if (!spinnerDialog.isShowing()) {
            spinnerDialog.show();
        }
    }

    private void fetchVSMetaData(LSSDPNode node) {
        showSpinner();
        node.fetchAiServiceMetaDataByName(mVSModel.getAiLucyName());
        AppFunctionLogUtil.saveLog(mVSModel.getFunctionTypeForAppFunctionLog(), "start", "fetchVSMetaData", device);
    }

    private void startTencentAuthData(){
        // Tencent needs the metadata's dsn; missing content or an empty dsn ends in the failure
        // toast.
        if (device != null && device.getCurrentWifiAiMetaData().getContent() != null) {
            final String dsn = device.getCurrentWifiAiMetaData().getContent().getDsn();
            // a dsn of "000000" is replaced by the device key
            if (!TextUtils.isEmpty(dsn)) {
                AppFunctionLogUtil.saveLog("tvs authorize", "on going", "launch wechat app, dsn data: " + dsn, device);
                String tmpDsn;
                if("000000".equals(dsn)){
                     tmpDsn = device.getKey();
                }else{
                    tmpDsn = dsn;
                }
                final String targetDsn = tmpDsn;
                // The launch waits 2 s on mCurrHandler, so it is dropped if the activity is
                // destroyed first; the processing flag is set only after startAuthorize has been
                // called.
                mCurrHandler.postDelayed(() -> {
                    mWechatAuthorizeDataReq.startAuthorize(VSIntroActivity.this, platform, targetDsn, device, VSIntroActivity.this);
                    bAvsAuthorizeProcessing = true;
                }, 2000);

            } else {
                AppFunctionLogUtil.saveLog("tvs authorize", "start", "no dsn data and cancel", device);
                GTLog.i(TAG, "no dsn data and cancel ");
                showMessage(ZalrivikApplication.getContext().getString(R.string.setup_ai_failed_toast));
            }

        } else {
            showMessage(ZalrivikApplication.getContext().getString(R.string.setup_ai_failed_toast));
        }
    }

    /**
     * Called by every authorize callback so that a late timeout cannot report a cancel after a
     * real result.
     */
    private void clearTimeoutTimerForAvsReturn() {
        bAvsAuthorizeProcessing = false;
        mCurrHandler.removeMessages(WHAT_FOR_AVS_TIMEOUT);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        GTLog.d(TAG, "requestCode=" + requestCode + ", resultCode=" + resultCode);
        // A QQ login result is consumed by LoginProxy first; anything else takes the normal path.
        if(LoginProxy.getInstance().handleQQOpenIntent(requestCode, resultCode, data))
            return;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void wechatAuthorizeSuccess(WifiWechatAuthorizeResultContainer result) {
        if (result != null) {
            clearTimeoutTimerForAvsReturn();
            // The whole result is serialized to JSON with Gson and stored on the node as its auth
            // data; the spinner is not hidden on this path.
            String srcJsonData = new Gson().toJson(result);
            // the authorize data holds access tokens, so it is not written to the logs
            GTLog.e(GTLog.AI_TAG, "tencent info received");
            if (device != null) {
                LSSDPNode node = (LSSDPNode) device;
                node.setAVSAuthData(srcJsonData);
            }

            AppFunctionLogUtil.saveLog(mVSModel.getFunctionTypeForAppFunctionLog(), "start", "wechatAuthorizeSuccess", device);
        } else {
            clearTimeoutTimerForAvsReturn();
            showMessage(ZalrivikApplication.getContext().getString(R.string.setup_ai_failed_toast));
            AppFunctionLogUtil.saveLog(mVSModel.getFunctionTypeForAppFunctionLog(), "start", "wechatAuthorizeSuccess srcData == null", device);
        }
    }

    @Override
    public void wechatAuthorizeFailed(String srcMessage) {
        // Failure and cancel are handled the same way: stop the timeout and show the SDK's
        // message.
        clearTimeoutTimerForAvsReturn();
        showMessage(srcMessage);
        AppFunctionLogUtil.saveLog(mVSModel.getFunctionTypeForAppFunctionLog(), "complete", "wechatAuthorizeFailed srcMessage：" + srcMessage, device);
    }

    @Override
    public void wechatAuthorizeCancel(String srcMessage) {
        clearTimeoutTimerForAvsReturn();
        showMessage(srcMessage);
        AppFunctionLogUtil.saveLog(mVSModel.getFunctionTypeForAppFunctionLog(), "complete", "wechatAuthorizeCancel srcMessage：" + srcMessage, device);
    }

    /**
     * Both hiding the spinner and showing the toast wait 1 s on the handler, so they are skipped
     * if the activity is destroyed first.
     */
    private void showMessage(final String srcMessage) {
        mCurrHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSpinner();
                ToastHelper.showToast(VSIntroActivity.this, srcMessage, null);
            }
        }, 1000);
    }

    // schedule the timeout message for the authorize result
    private void addTimeoutTimerForAvsResult(int messageCode) {
        // The message is delivered after 8000 ms unless clearTimeoutTimerForAvsReturn removes it
        // first.
        Message msg = mCurrHandler.obtainMessage(messageCode);
        mCurrHandler.sendMessageDelayed(msg,AVS_AUTH_DATA_TIMEOUT);
        GTLog.e(TAG,"\nvoice:: addTimeoutTimerForAvsResult()");
    }

    private static class MyHandler extends Handler {
        private final WeakReference<VSIntroActivity> mReference;

        public MyHandler(VSIntroActivity activity){
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VSIntroActivity activity = mReference.get();
            if (activity != null){
                // Acts only while authorization is still pending; it then reports the cancel text
                // through showMessage, which also hides the spinner.
                if(msg.what == WHAT_FOR_AVS_TIMEOUT && activity.bAvsAuthorizeProcessing){
                    //wechat 8 seconds
                    AppFunctionLogUtil.saveLog("tvs authorize", "complete", "user cancel authorize", activity.device);
                    activity.bAvsAuthorizeProcessing = false;
                    activity.showMessage(ZalrivikApplication.getContext().getString(R.string.usb_cancel));
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With "backToDetail", back opens the speaker detail screen instead of the previous one.
        if(keyCode == KeyEvent.KEYCODE_BACK && getIntent().getBooleanExtra(BACK_DETAIL,false)){
            triggerToDetail();
            return true;
        }else{
            return super.onKeyDown(keyCode,event);
        }
    }

    @Override
    protected void onTitleBarBack() {
        if(getIntent().getBooleanExtra(BACK_DETAIL,false)){
            triggerToDetail();
        }else{
            super.onTitleBarBack();
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing detail screen forward and closes the activities
     * above it; this screen then finishes as well.
     */
    private void triggerToDetail(){
        Intent intent=new Intent();
        intent.setClass(this,SpeakerDetailActivity.class);
        intent.putExtra("SOUNDSPACE_ITEM", this.deviceId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        this.finish();
    }
}
