/*
 * Shows a TVS web view with the QQ Music third-party authorization page for the speaker being
 * configured. onCreateView builds a TVSDevice from the current device's DSN and a product ID
 * chosen by model. It hands the device and the QQ Music redirect URL to the web controller, then
 * loads the preset page. The close button ends the flow through finishConfigureProcess, and every
 * web event callback is empty.
 */
package com.zalrivik.v3.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.enums.VSModel;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.core.common.TVSDeviceBindType;
import com.tencent.ai.tvs.env.ELoginPlatform;
import com.tencent.ai.tvs.env.EUserAttrType;
import com.tencent.ai.tvs.tskm.TVSThirdPartyAuth;
import com.tencent.ai.tvs.tskm.thirdpartyauth.ThirdPartyCp;
import com.tencent.ai.tvs.web.TVSWebController;
import com.tencent.ai.tvs.web.TVSWebView;

import org.json.JSONObject;

public class QQMusicFragment extends BleConfigBaseFragment {
    private static final String TAG = "[QQMusicFragment]";

    private TVSWebController mWebViewController;

    /**
     * Stores the device id under device_id and the model under ai_id; the model goes in as a
     * Serializable.
     */
    public static QQMusicFragment newInstance(String deviceId, VSModel vsModel) {
        QQMusicFragment fragment = new QQMusicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("device_id", deviceId);
        bundle.putSerializable("ai_id", vsModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_avs_qqmusic_detail, container, false);
        TextView title = rootView.findViewById(R.id.Webview_title);
        title.setText(getResources().getText(R.string.guide_feature_music_streaming_qq_title));
        final ImageView imgWebviewBack = rootView.findViewById(R.id.webview_back);
        // INVISIBLE hides the back arrow but keeps its space in the layout, so the title does not
        // shift.
        imgWebviewBack.setVisibility(View.INVISIBLE);
        // Close is the only exit offered; it ends the configure process rather than stepping back
        // inside the web view.
        rootView.findViewById(R.id.webview_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishConfigureProcess();
            }
        });
        TVSWebView tvsWebView = (TVSWebView) rootView.findViewById(R.id.tvsWebView);
        TVSDevice device = new TVSDevice();

        device.productID = "YOUR_TVS_PRODUCT_ID";
        // The DSN comes from the Wi-Fi AI metadata of the inherited mCurrentDevice.
        device.dsn = mCurrentDevice.getCurrentWifiAiMetaData().getContent().getDsn();
        // Bound as a TVS speaker, with TVSSpeaker as the push ID extra.
        device.bindType = TVSDeviceBindType.TVS_SPEAKER;
        device.pushIDExtra = "TVSSpeaker";
        if (mCurrentDevice != null && mCurrentDevice.isDeltaNDevice() && mCurrentDevice.getModel() == SpeakerModel.COCO) {
            // COCO speakers on the DeltaN chip use another product id
            device.productID = "YOUR_TVS_COCO_PRODUCT_ID";
        }
        mWebViewController = tvsWebView.getController();
        // Device info and the redirect URL are both set before loadPresetURLByPath, so the page
        // loads with them already in place.
        mWebViewController.setDeviceInfo(device);
        mWebViewController.setDDAuthRedirectUrl(TVSThirdPartyAuth.getRedirectUrl(EUserAttrType.QQ_MUSIC));
        // TVSThirdPartyAuth supplies the page path for the QQ Music provider.
        mWebViewController.loadPresetURLByPath(TVSThirdPartyAuth.getPresetUrlPathByCp(ThirdPartyCp.QQ_MUSIC));

        // Each call to onCreateView registers a fresh listener on the new controller.
        mWebViewController.setBusinessEventListener(new BusinessEventListener());

        return rootView;
    }

    /**
     * Every callback is empty, so close requests, proxy data, login and token results, and file
     * picks from the page are all ignored.
     */
    private class BusinessEventListener implements TVSWebController.BusinessEventListener {

        @Override
        public void requireCloseWebView() {

        }

        @Override
        public void onReceiveProxyData(JSONObject data) {

        }

        @Override
        public void onLoginResult(ELoginPlatform platform, int ret) {

        }

        @Override
        public void onTokenRefreshResult(ELoginPlatform platform, int ret) {

        }

        @Override
        public void onPickFile(Intent data) {

        }
    }


}
