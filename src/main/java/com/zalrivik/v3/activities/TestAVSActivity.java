/*
 * Lets a tester pick a networked speaker and run its voice-service sign-in in an embedded browser.
 * onCreate builds the views and fills the speaker list. Tapping a row stores the device in
 * current_speaker and asks it for a sign-in URL, and the AVSUrlGetEvent handler shows that URL and
 * loads it in the WebView. When the browser is sent to a URL that carries a code before "&scope",
 * the code is handed to the current speaker as its token and the browser goes back to the start
 * page. Device searched and removed events rebuild the list, and the authorize notify event shows
 * success or fail.
 */
package com.zalrivik.v3.activities;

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
import android.widget.Toast;

import com.zalrivik.R;
import com.zalrivik.v3.AVSAuthorizeNotifyEvent;
import com.zalrivik.v3.AVSUrlGetEvent;
import com.zalrivik.v3.DeviceRemovedEvent;
import com.zalrivik.v3.DeviceSearchedEvent;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.LSSDPGroup;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.SpeakerDevice;
import com.zalrivik.v3.ota.util.FileUpgradeInfo;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestAVSActivity extends ToolBarActivity {

    private TextView avs_speaker_name_value;
    private TextView avs_speaker_url_value;
    private TextView avs_speaker_token_value;
    private WebView avs_web;
    /**
     * Last sign-in URL received in AVSUrlGetEvent; it is both shown in the URL label and loaded in
     * the browser.
     */
    private String current_url;
    private TextView avs_speaker_authorize_result;

    private final String TAG = getClass().getName();
    /**
     * Device picked in the list; it stays null until onClick runs, and while it holds a LSSDPGroup
     * selectSpeaker lists that group's members instead of the manager's devices.
     */
    private AbstractSpeakerDevice current_speaker = null;
    /**
     * Replaced on every selectSpeaker call, with either the manager's new-speaker list or the
     * selected group's members.
     */
    private List<AbstractSpeakerDevice> speakers;
    private RelativeLayout rl_speakers;
    private LinearLayout ll_speakers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_avs_action);
        initView();
        // Runs here with current_speaker still null, so the first list is built from the device
        // manager.
        selectSpeaker();

    }

    private void initView() {
        rl_speakers = findViewById(R.id.rl_speakers);
        ll_speakers = findViewById(R.id.ll_speakers);


        avs_speaker_name_value = (TextView) findViewById(R.id.avs_speaker_name_value);
        avs_speaker_url_value = (TextView) findViewById(R.id.avs_speaker_url_value);
        avs_speaker_token_value = (TextView) findViewById(R.id.avs_speaker_token_value);
        avs_speaker_authorize_result = (TextView) findViewById(R.id.avs_speaker_authorize_result);
        avs_web = (WebView) findViewById(R.id.avs_web);
        // The start page load begins before the settings below are applied; the same page is
        // loaded again after a token is captured.
        avs_web.loadUrl("http://www.vendor.example/");
        WebSettings webSetting = avs_web.getSettings();
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);

        webSetting.setAppCacheEnabled(false);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUserAgentString("Mozilla/5.0 (X11; Ubuntu; Linux x86_64; rv:52.0) Gecko/20100101 Firefox/52.0");
        avs_web.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from navigating on its own, so a URL without a
                // code has to be loaded explicitly in the else branch or the page would never
                // change.
                GTLog.d(TAG, "shouldOverrideUrlLoading: " + url);
                String access_code = getTokenFromUrl(url);
                if (!TextUtils.isEmpty(access_code)) {
                    ((LSSDPNode) current_speaker).setAVSAuthToken(access_code);
                    Toast.makeText(getBaseContext(), "成功获取token,并发送给音箱", Toast.LENGTH_SHORT).show();
                    avs_speaker_token_value.setText(access_code);
                    view.loadUrl("http://www.vendor.example/");
                } else {
                    view.loadUrl(url);
                }

                return true;
            }

        });

    }

    /**
     * Returns the text between the first "code=" and the first "&scope", or null. For
     * "x?code=ab12&scope=y", code_pos is 2 and scope_pos is 11, so substring(7, 11) gives "ab12".
     */
    private String getTokenFromUrl(String _url) {
        String access_code = null;
        if (!TextUtils.isEmpty(_url)) {
            int code_pos = _url.indexOf("code=");
            int scope_pos = _url.indexOf("&scope");
            // Both markers must be found, "code=" must not start the string (index 0 fails the
            // check), and it must come before "&scope"; otherwise null is returned and the caller
            // loads the URL normally.
            if (code_pos > 0 && scope_pos > 0 && code_pos < scope_pos) {
                access_code = _url.substring(code_pos + 5, scope_pos);
            }
        }

        return access_code;
    }


    /**
     * Recovers the device that selectSpeaker stored as the row's tag; the first matching type
     * check wins, and a tag of any other type, or none, leaves the selection unchanged.
     */
    public void onClick(View view) {
        if (view.getTag() instanceof LSSDPGroup) {
            LSSDPGroup ssinfo = (LSSDPGroup) view.getTag();
            current_speaker = ssinfo;
            jumpToSpeaker(ssinfo);
        } else if (view.getTag() instanceof LSSDPNode) {
            LSSDPNode ssinfo = (LSSDPNode) view.getTag();
            current_speaker = ssinfo;
            jumpToSpeaker(ssinfo);
        } else if (view.getTag() instanceof SpeakerDevice) {
            SpeakerDevice ssinfo = (SpeakerDevice) view.getTag();
            current_speaker = ssinfo;
            jumpToSpeaker(ssinfo);
        }
    }

    /**
     * Unless a group is selected, lists single speakers that are not upgrading, do not use
     * protocol 2, and have no pending OTA that cannot be skipped. For a selected group it lists
     * the group's members. The device is stored as the row's tag so onClick can get it back.
     */
    private void selectSpeaker(){
        // The group branch is taken only after a group was tapped; otherwise the list is rebuilt
        // from the manager, which is how search and remove events refresh it.
        if (!(current_speaker instanceof LSSDPGroup)) {
            speakers = DeviceManager.getInstance().getNewSpeakers();
            // Old rows are removed first, so repeated calls do not stack duplicate rows.
            ll_speakers.removeAllViews();

            for (int i = 0; i < speakers.size(); i++) {
                AbstractSpeakerDevice node = speakers.get(i);

                if (node.isUpgrading()) continue;
                if (node.getProtocol() == AbstractSpeakerDevice.PR_BT) continue;
                if (node.isGroup()) continue;
                FileUpgradeInfo info = node.getOTAUpgradeInfo();
                if (info != null && !info.getSkipable()) {
                    continue;
                }

                LinearLayout speaker_layout = (LinearLayout) View.inflate(this, R.layout.listitem_new_speaker_select, null);

                ImageView iv_logo = (ImageView) speaker_layout.findViewById(R.id.iv_logo);
                iv_logo.setImageDrawable(node.getIcon());

                TextView tv_name = (TextView) speaker_layout.findViewById(R.id.tv_name);
                if (!node.isGroup()) {
                    String n = node.getName();
                    tv_name.setText(n);
                    ll_speakers.addView(speaker_layout);
                    speaker_layout.setTag(node);
                }
            }
        } else {
            AbstractSpeakerDevice device = (AbstractSpeakerDevice) current_speaker;
            speakers = ((LSSDPGroup) device).getSpeakers();
            ll_speakers.removeAllViews();

            for (int i = 0; i < speakers.size(); i++) {
                AbstractSpeakerDevice node = speakers.get(i);
                LinearLayout speaker_layout = (LinearLayout) View.inflate(this, R.layout.listitem_new_speaker_select, null);

                ImageView iv_logo = (ImageView) speaker_layout.findViewById(R.id.iv_logo);
                iv_logo.setImageDrawable(node.getIcon());

                TextView tv_name = (TextView) speaker_layout.findViewById(R.id.tv_name);
                tv_name.setText(node.getName());
                ll_speakers.addView(speaker_layout);
                speaker_layout.setTag(node);
            }
            rl_speakers.setVisibility(View.VISIBLE);
            // The panel is moved down by its own height and animated back to 0, so it slides up
            // into place; if it has not been laid out yet its height is 0 and nothing visibly
            // moves.
            rl_speakers.setTranslationY(rl_speakers.getHeight());
            rl_speakers.animate().translationY(0);
        }
    }

    /**
     * 删除设备时，更新ui
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceRemovedEvent event) {

        // Rebuilds the whole list rather than removing a single row.
        updateDeviceView();
    }

    /**
     * 搜索到设备时，更新ui
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceSearchedEvent event) {
        updateDeviceView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AVSAuthorizeNotifyEvent event) {
        // Only the value "0" counts as success; any other value shows fail.
        String state = event.getValue().equals("0") ? "success" : "fail";
        avs_speaker_authorize_result.setText(state);
    }

    private void updateDeviceView() {
        selectSpeaker();
    }

    /**
     * Only a LSSDPNode is asked for a sign-in URL; for other device types the name is shown and
     * the URL label keeps its waiting text until an AVSUrlGetEvent replaces it.
     */
    private void jumpToSpeaker(AbstractSpeakerDevice SpeakerDevice) {
        if (SpeakerDevice instanceof LSSDPNode) {
            ((LSSDPNode) SpeakerDevice).fetchAVSAuthUrl();
        }
        avs_speaker_url_value.setText("正在获取登录url");
        avs_speaker_name_value.setText(SpeakerDevice.getName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AVSUrlGetEvent event) {
        // Each new event replaces both the label text and the page in the browser.
        if (event != null) {
            current_url = event.getInfo();
            avs_speaker_url_value.setText(current_url);
            avs_web.loadUrl(current_url);
        }
    }

}
