/*
 * Clickable span drawn as bold, underlined blue text. When tapped, it calls
 * Common.triggerAlexaClient with the stored activity.
 */
package com.zalrivik.v3.widget;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.util.Common;

public class AvsTextSpan extends ClickableSpan {
    Activity mContext;
    String string = null;

    public AvsTextSpan(String string, Activity context) {
        this.string = string;
        mContext = context;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ZalrivikApplication.getContext().getResources().getColor(R.color.avs_blue));// 设置文字的颜色
        ds.setFakeBoldText(true);// 设置加粗
        ds.setUnderlineText(true);
    }

    @Override
    public void onClick(View widget) {
        // A null or finishing activity makes the tap do nothing, so a click during teardown starts
        // nothing.
        if (mContext != null && !mContext.isFinishing()) {
            Common.triggerAlexaClient(mContext);
        }
    }

}
