/*
 * Test screen that lists discovered speakers, lets the user pick one, and hosts a WebView used for
 * an authorization login. onCreate builds the views and then fills the list, and DeviceSearched
 * and DeviceRemoved events rebuild it through updateDeviceView. Tapping a list item stores its
 * speaker in current_speaker and shows its name. Every URL the WebView navigates to is checked for
 * a code between "code=" and "&scope"; when one is found it goes into the token field and the page
 * returns to the start address.
 */
package com.zalrivik.v3.test;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.DeviceRemovedEvent;
import com.zalrivik.v3.DeviceSearchedEvent;
import com.zalrivik.v3.activities.ToolBarActivity;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.LSSDPGroup;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.SpeakerDevice;
import com.zalrivik.v3.ota.util.FileUpgradeInfo;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.ToastHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestAVSActivity extends ToolBarActivity {

    private final String TAG = this.getClass().getName();
    /**
     * Replaced on every rebuild, either with the manager's speaker list or with the members of the
     * selected group.
     */
    private List<AbstractSpeakerDevice> speakers;

    private RelativeLayout rl_speakers;
    private LinearLayout ll_speakers;
    private TextView avs_speaker_name_value;
    private TextView avs_speaker_url_value;
    private WebView avs_web;
    private String current_url;

    /**
     * Null until a list item is tapped; while it holds an LSSDPGroup, selectSpeaker lists that
     * group's members instead of all speakers.
     */
    private AbstractSpeakerDevice current_speaker = null;
    private TextView avs_speaker_token_value;
    private TextView avs_speaker_authorize_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_avs_action);
        // initView must run first, because selectSpeaker fills ll_speakers, which is null until
        // initView looks it up.
        initView();
        selectSpeaker();
    }

    private void initView() {
        rl_speakers = (RelativeLayout) findViewById(R.id.rl_speakers);
        ll_speakers = (LinearLayout) findViewById(R.id.ll_speakers);
        avs_speaker_name_value = (TextView) findViewById(R.id.avs_speaker_name_value);
        avs_speaker_url_value = (TextView) findViewById(R.id.avs_speaker_url_value);
        avs_speaker_token_value = (TextView) findViewById(R.id.avs_speaker_token_value);
        avs_speaker_authorize_result = (TextView) findViewById(R.id.avs_speaker_authorize_result);
        avs_web = (WebView) findViewById(R.id.avs_web);
        avs_web.loadUrl("http://www.sample-site.example/");
        WebSettings webSettings = avs_web.getSettings();
        // Wide viewport together with overview mode makes the page fit the screen width; zoom
        // works by gesture, and the on-screen zoom buttons are hidden.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        // A desktop-browser user agent string is sent, so sites serve the desktop version of the
        // login pages.
        String userAgent = "Mozilla/5.0 (X11; Ubuntu; Linux x86_64; rv:52.0) Gecko/20100101 Firefox/52.0";
        webSettings.setUserAgentString(userAgent);
        avs_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation passes through here, so the code is caught on the redirect URL
                // before that page is loaded.
                String token = getTokenFromUrl(url);
                // the authorization code in the url is not written to the log
                GTLog.d(TAG, "shouldOverrideUrlLoading: " + (TextUtils.isEmpty(token) ? url : "<redacted>"));
                if (!TextUtils.isEmpty(token)) {
                    ToastHelper.showToast(TestAVSActivity.this, "成功获取token,并发送给音箱");
                    avs_speaker_token_value.setText(token);
                    view.loadUrl("http://www.sample-site.example/");
                } else {
                    view.loadUrl(url);
                }
                // Returning true stops the WebView from loading the URL by itself; the explicit
                // loadUrl calls above decide what is shown.
                return true;
            }
        });
    }

    private String getTokenFromUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            int code_index = url.indexOf("code=");
            int last_index = url.indexOf("&scope");
            // Both markers must be present, with "code=" first; a "code=" at index 0 is rejected,
            // and a URL with no "&scope" gives null.
            if (code_index > 0 && last_index > 0 && code_index < last_index) {
                return url.substring(code_index + 5, last_index);
            }
        }
        return null;
    }

    /**
     * The tag was set to the speaker in selectSpeaker. LSSDPGroup is tested first, and a tag of
     * any other type does nothing.
     */
    public void onClick(View view) {
        if (view.getTag() instanceof LSSDPGroup) {
            current_speaker = (LSSDPGroup) view.getTag();
            jumpToSpeaker(current_speaker);
        } else if (view.getTag() instanceof LSSDPNode) {
            current_speaker = (LSSDPNode) view.getTag();
            jumpToSpeaker(current_speaker);
        } else if (view.getTag() instanceof SpeakerDevice) {
            current_speaker = (SpeakerDevice) view.getTag();
            jumpToSpeaker(current_speaker);
        }
    }

    private void selectSpeaker() {
        // A null current_speaker also takes this branch, so the first call lists every speaker
        // from DeviceManager.
        if (!(current_speaker instanceof LSSDPGroup)) {
            speakers = DeviceManager.getInstance().getNewSpeakers();
            // The list is cleared first, so rebuilding after each device event does not add
            // duplicate items.
            ll_speakers.removeAllViews();
            for (int i = 0; i < speakers.size(); i++) {
                AbstractSpeakerDevice speaker = speakers.get(i);
                // Upgrading speakers, Bluetooth-protocol speakers, groups, and speakers whose OTA
                // info says the upgrade cannot be skipped are all left out of the list.
                if (speaker.isUpgrading()) {
                    continue;
                }
                if (speaker.getProtocol() == AbstractSpeakerDevice.PR_BT) {
                    continue;
                }
                if (speaker.isGroup()) {
                    continue;
                }
                FileUpgradeInfo info = speaker.getOTAUpgradeInfo();
                if (info != null && !info.getSkipable()) {
                    continue;
                }
                LinearLayout listitem = (LinearLayout) View.inflate(this, R.layout.listitem_new_speaker_select, null);
                ImageView iv_logo = (ImageView) listitem.findViewById(R.id.iv_logo);
                iv_logo.setImageResource(speaker.getIconId());
                TextView tv_name = (TextView) listitem.findViewById(R.id.tv_name);
                String name;
                if (speaker.isGroup()) {
                    continue;
                } else {
                    name = speaker.getName();
                }
                tv_name.setText(name);
                ll_speakers.addView(listitem);
                // The tag is what onClick reads back to find the tapped speaker.
                listitem.setTag(speaker);
            }
        } else {
            // In this branch current_speaker is a group, and its members are listed instead.
            speakers = ((LSSDPGroup) current_speaker).getSpeakers();
            ll_speakers.removeAllViews();
            for (int i = 0; i < speakers.size(); i++) {
                AbstractSpeakerDevice speaker = speakers.get(i);
                LinearLayout listitem = (LinearLayout) View.inflate(this, R.layout.listitem_new_speaker_select, null);
                ImageView iv_logo = (ImageView) listitem.findViewById(R.id.iv_logo);
                iv_logo.setImageResource(speaker.getIconId());
                TextView tv_name = (TextView) listitem.findViewById(R.id.tv_name);
                String name = speaker.getName();
                tv_name.setText(name);
                ll_speakers.addView(listitem);
                listitem.setTag(speaker);
            }
            // The panel slides up from below: it is shifted down by its own height and then
            // animated back to 0.
            rl_speakers.setVisibility(View.VISIBLE);
            rl_speakers.setTranslationY(rl_speakers.getHeight());
            rl_speakers.animate().translationY(0);
        }
    }

    /**
     * The event is sticky, so one posted before subscription is still delivered; removing it
     * afterwards stops it from being delivered again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(DeviceRemovedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        updateDeviceView();
    }

    /**
     * Each search result rebuilds the whole list, and the current selection decides which list is
     * built.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceSearchedEvent event) {
        updateDeviceView();
    }

    /**
     * 刷新主界面所有的Device的视图
     */
    private void updateDeviceView() {
        selectSpeaker();
    }

    private void jumpToSpeaker(AbstractSpeakerDevice speaker) {
        // Only LSSDPNode speakers are asked for their AI service capability; other types just get
        // the labels updated.
        if (speaker instanceof LSSDPNode) {
            ((LSSDPNode) speaker).fetchAiServiceCapability();
        }
        // A placeholder status is shown in the URL field, and this method never sets a URL itself.
        avs_speaker_url_value.setText("正在获取登录url");
        avs_speaker_name_value.setText(speaker.getName());
    }
}
