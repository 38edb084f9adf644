/*
 * Hosts a TVS web view for one speaker. onCreate reads the device and mode extras, registers this
 * activity as both UI and business listener, and loads a preset page. The page then drives the
 * activity through the listener callbacks: titles, load progress, close requests and file picks. A
 * picked file's result is handed back to the controller. Back presses first step back through the
 * page history.
 */
package com.zalrivik.v3.tvs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.env.ELoginPlatform;
import com.tencent.ai.tvs.tskm.TVSThirdPartyAuth;
import com.tencent.ai.tvs.tskm.thirdpartyauth.ThirdPartyCp;
import com.tencent.ai.tvs.web.TVSWebController;
import com.zalrivik.databinding.ActivityTvsWebBinding;
import com.zalrivik.v3.activities.ToolBarActivity;

import org.json.JSONObject;

/**
 * The voice assistant's web user centre for one speaker ("devInfo"). Mode 7 opens the QQ Music
 * authorisation page with the "ddAuthRedirectUrl" extra; the other modes open the centre's home
 * page.
 */
public class TvsWebActivity extends ToolBarActivity implements TVSWebController.UIEventListener,
        TVSWebController.BusinessEventListener {
    /**
     * Links onPickFile to onActivityResult; results with other request codes are not passed to the
     * controller.
     */
    private static final int REQUEST_PICK_FILE = 1;
    private ActivityTvsWebBinding binding;
    private TVSWebController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTvsWebBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Bundle extras = getIntent().getExtras();
        // The extra is cast straight to TVSDevice; when it is missing, device stays null and no
        // device info is set.
        TVSDevice device = extras != null ? (TVSDevice) extras.get("devInfo") : null;
        // Defaults to 0 when the extra is absent, which takes the home-page branch.
        int mode = getIntent().getIntExtra("mode", 0);

        controller = binding.tvsWebView.getController();
        controller.setUIEventListener(this);
        controller.setBusinessEventListener(this);
        if (device != null) {
            controller.setDeviceInfo(device);
        }
        if (mode == 7) {
            // The redirect URL is set before the page loads; a missing extra passes null.
            controller.setDDAuthRedirectUrl(getIntent().getStringExtra("ddAuthRedirectUrl"));
            controller.loadPresetURLByPath(TVSThirdPartyAuth.getPresetUrlPathByCp(ThirdPartyCp.QQ_MUSIC));
        } else {
            controller.loadPresetURLByPath(null);
        }
    }

    @Override
    public void onBackPressed() {
        // goBack returns false when there is no page history left, and then the activity handles
        // back as usual.
        if (!controller.goBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_FILE) {
            controller.onPickFileResult(resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // The controller is released before the activity's own teardown.
        controller.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onReceiveTitle(String title) {
        setTitle(title);
    }

    @Override
    public void onLoadStarted(String url) {
        // The bar is shown at start and hidden on finish or on error, so a failed load does not
        // leave it visible.
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFinished(String url) {
        binding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadError() {
        binding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadProgress(int progress) {
        binding.progressBar.setProgress(progress);
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        // Returning false lets the web view load every URL itself.
        return false;
    }

    @Override
    public void requireUISettings(String param) {
    }

    @Override
    public void requireCloseWebView() {
        // The page can close this activity.
        finish();
    }

    /**
     * Proxy data, login results and token refresh results are ignored.
     */
    @Override
    public void onReceiveProxyData(JSONObject jsonObject) {
    }

    @Override
    public void onLoginResult(ELoginPlatform platform, int retCode) {
    }

    @Override
    public void onTokenRefreshResult(ELoginPlatform platform, int retCode) {
    }

    @Override
    public void onPickFile(Intent intent) {
        // The intent comes from the web view; its result returns through onActivityResult.
        startActivityForResult(intent, REQUEST_PICK_FILE);
    }
}
