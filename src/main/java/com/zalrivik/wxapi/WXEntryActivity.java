/*
 * Receives the WeChat SDK login callback for the app. onCreate starts a spinner and hands the
 * launch intent to the SDK, which answers through onReq and onResp; onNewIntent does the same when
 * the activity is reused. A successful response puts the auth code in HomeActivity's static field
 * and closes the screen. Other results close it and report a failure through WechatLoginHelper,
 * with networkError true only when handleIntent throws.
 */
package com.zalrivik.wxapi;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.zalrivik.R;
import com.zalrivik.v3.activities.HomeActivity;
import com.zalrivik.v3.activities.ToolBarActivity;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.WechatLoginHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录
 */
public class WXEntryActivity extends ToolBarActivity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";
    private AnimationDrawable mSpinnerDialog;
    private IWXAPI mWechatApi;
    /**
     * Set only by an ERR_OK response; it decides which way onResp finishes.
     */
    private boolean mSuccess;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        HomeActivity.mCheckWechatLogin = false;
        setContentView(R.layout.activity_wxentry);
        ImageView dialog_progressbar = (ImageView) findViewById(R.id.dialog_progressbar);
        // The ImageView background must be an AnimationDrawable, or this cast fails.
        mSpinnerDialog = (AnimationDrawable) dialog_progressbar.getBackground();
        mSpinnerDialog.start();

        mWechatApi = WXAPIFactory.createWXAPI(WXEntryActivity.this, "YOUR_WECHAT_APP_ID");
        try {
            // Any exception from the SDK is logged and treated as a network failure.
            mWechatApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            GTLog.e(TAG, e.getMessage());
            handleLoginFailedResult(true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent handed to the SDK below.
        setIntent(intent);
        try {
            mWechatApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            GTLog.e(TAG, e.getMessage());
            handleLoginFailedResult(true);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        String result;
        // The errCode name is only used for logging.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "ERR_AUTH_DENIED";
                break;
            case BaseResp.ErrCode.ERR_OK:
                mSuccess = true;
                result = "ERR_OK";
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                result = "ERR_UNSUPPORT";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "ERR_USER_CANCEL";
                break;
            default:
                result = "errcode_unknown";
                break;
        }
        GTLog.d(TAG, "baseresp.getType = " + baseResp.getType() + " baseResp.errCode: " + result);
        if (mSuccess) {
            // A success is assumed to be a SendAuth.Resp.
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            HomeActivity.mWechatResponseCode = resp.code;
            finish();
            overridePendingTransition(R.anim.enter_right, R.anim.exit_right);
        } else {
            handleLoginFailedResult(false);
        }
    }

    /**
     * Closes with the slide animation first, then records the failure.
     */
    private void handleLoginFailedResult(boolean networkError) {
        finish();
        overridePendingTransition(R.anim.enter_right, R.anim.exit_right);
        WechatLoginHelper.udpateLoginFailStatus(networkError);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSpinnerDialog != null) {
            mSpinnerDialog.stop();
            mSpinnerDialog = null;
        }
    }


    /**
     * Empty so the back key does nothing; the screen only closes through onResp or a failure.
     */
    @Override
    public void onBackPressed() {
        // 登录过程中屏蔽返回键
    }
}
