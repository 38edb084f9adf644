/*
 * Shows a notification's details from the JSON in the "com.parse.Data" extra, which may give a
 * title and a URL to load in a JavaScript-enabled WebView. Both the title-bar arrow and the back
 * key go through back(). When isStart is set, back() simply finishes; otherwise it first opens
 * MyProfileNotificationActivity.
 */
package com.zalrivik.v3.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.util.GTLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseNotificationDetailActivity extends ToolBarActivity {

    private final String tag = "ParseNotificationDetailActivity";
    private WebView mWebView;
    private boolean isStart = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parse_notification_detail);
        // Cleared first, so an absent or empty JSON title leaves no stale text.
        setTitle("");

        mWebView = (WebView) findViewById(R.id.webview_notification_detail);
        mWebView.getSettings().setJavaScriptEnabled(true);
        initView();

        Intent intent = getIntent();
        String msg = intent.getStringExtra("com.parse.Data");
        isStart = intent.getBooleanExtra("isStart", false);
        JSONObject object = null;
        try {
            object = new JSONObject(msg);
            if (object.has("title")) {
                String title = object.getString("title");
                if (title != null && !title.equals("")) {
                    setTitle(title);
                }
            }
            if (object.has("url")) {
                String url = object.getString("url");
                GTLog.i(tag, "content:" + url);
                // URLUtil.isNetworkUrl accepts only http and https URLs; any other URL leaves the
                // WebView blank.
                if (URLUtil.isNetworkUrl(url)) {
                    mWebView.loadUrl(url);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        setTitlebar((RelativeLayout) findViewById(R.id.titlebar));
        if (getTitlebar() != null) {
            setTitlebarTitle((TextView) findViewById(R.id.tv_bar_title));
            setTitlebarBack((ImageView) findViewById(R.id.iv_bar_back));
            if (getTitlebarBack() != null) {
                getTitlebarBack().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        back();
                    }
                });
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        // Every key is reported as handled, so keys other than back do nothing on this screen.
        return true;
    }

    private void back() {
        if (isStart) {
            finish();
        } else {
            // When the screen was not started with isStart, leaving opens
            // MyProfileNotificationActivity with isStartApp set before this one finishes.
            Intent intent = new Intent(this, MyProfileNotificationActivity.class);
            intent.putExtra("isStartApp", true);
            startActivity(intent);
            finish();
        }
    }
}
