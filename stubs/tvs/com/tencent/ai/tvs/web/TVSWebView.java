// Stand-in for the voice-service SDK: the user-center web view that layouts use, with its controller.
package com.tencent.ai.tvs.web;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.ai.tvs.web.tms.TMSWebView;

public class TVSWebView extends FrameLayout {
    private final TVSWebController controller;

    public TVSWebView(Context context) {
        this(context, null);
    }

    public TVSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TMSWebView webView = new TMSWebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller = new TVSWebController(webView);
    }

    public TVSWebController getController() {
        return controller;
    }
}
