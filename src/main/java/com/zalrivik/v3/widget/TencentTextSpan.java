/*
 * A ClickableSpan drawn bold and underlined in blue on a white background. A tap starts a Tencent
 * user-center sign-in for the given device, using the WX platform through a new
 * TencentAuthorizeDataReq.
 */
package com.zalrivik.v3.widget;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.wxapi.TencentAuthorizeDataReq;
import com.tencent.ai.tvs.env.ELoginPlatform;

public class TencentTextSpan extends ClickableSpan {

    private String mDsn;
    private Activity mContext;
    private AbstractSpeakerDevice mDevice;

    public TencentTextSpan(Activity context, String dsn, AbstractSpeakerDevice device) {
        this.mContext = context;
        this.mDsn = dsn;
        this.mDevice = device;
    }

    @Override
    public void updateDrawState(final TextPaint textPaint) {
        textPaint.setColor(ZalrivikApplication.getContext().getResources().getColor(R.color.tencent_blue));
        textPaint.setFakeBoldText(true);
        textPaint.setUnderlineText(true);
        // bgColor fills the area behind the span's text.
        textPaint.bgColor = mContext.getResources().getColor(R.color.white);
    }

    @Override
    public void onClick(View view) {
        if (mContext != null && !mContext.isFinishing()) {
            TencentAuthorizeDataReq wechatAuthorizeDataReq = new TencentAuthorizeDataReq();
            wechatAuthorizeDataReq.registerProxy(mContext);
            // No listener is passed, so the outcome is not reported back to the span. If a WX
            // token already exists, the call returns without signing in.
            wechatAuthorizeDataReq.triggerUserCenter(null, ELoginPlatform.WX, mDsn, mDevice);
        }
    }
}
