/*
 * Describes the voice assistant services the app can set up on a speaker, each with a service
 * type, two icons, a display name, a service key and a description. The static helpers compare
 * those keys with the capability list a device node reports, walking the app's models in the order
 * TENCENT then ALEXA, so TENCENT wins when a device offers both.
 * getFirstAvailableVoiceServiceByDevice also skips TENCENT when WeChat is missing on the phone.
 */
package com.zalrivik.v3.enums;

import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.WifiAiCapabilityItem;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.wxapi.TencentAuthorizeDataReq;

import java.util.ArrayList;
import java.util.List;

/**
 * The display strings come from ZalrivikApplication.Instance() during enum class loading, so the
 * application instance must exist first. mAiLucyName is the key compared with the service names a
 * device reports.
 */
public enum VSModel {
    ALEXA("wifi", R.drawable.alexa, R.drawable.alexa_intro, ZalrivikApplication.Instance().getString(R.string.alexa),
            "avs", ZalrivikApplication.Instance().getString(R.string.alexa_des)),
    TENCENT("wifi", R.drawable.tencent, R.drawable.alexa_intro,
            ZalrivikApplication.Instance().getString(R.string.tencent), "tencent",
            ZalrivikApplication.Instance().getString(R.string.alexa_des));

    private final String mAiLucyName;
    private final String mAiType;
    private final String mDescription;
    private final int    mVSIcon;
    private final int    mVSIntroIcon;
    private final String mVSOfficialName;

    public static final int AI_SERVICE_SUPPORTED = 1;
    public static final int AI_SERVICE_UNKNOWN = -1;
    public static final int AI_SERVICE_UNSUPPORTED = 0;


    VSModel(String aiType, int vsIcon, int vsIntroIcon, String vsOfficialName, String aiLucyName, String description) {
        this.mAiType = aiType;
        this.mVSIcon = vsIcon;
        this.mVSIntroIcon = vsIntroIcon;
        this.mVSOfficialName = vsOfficialName;
        this.mAiLucyName = aiLucyName;
        this.mDescription = description;
    }


    /**
     * Builds a new list on each call; its order sets the priority used by both device lookups
     * below.
     */
    public static List<VSModel> getAppAvailableWifiVSModels() {
        ArrayList<VSModel> list = new ArrayList<>();
        list.add(TENCENT);
        list.add(ALEXA);
        GTLog.d("VSModel", "current avs list is: " + list);
        return list;
    }


    /**
     * Scans every constant without stopping, so a later match would override an earlier one,
     * though the keys avs and tencent differ; an unknown or null name yields null. For example
     * "avs" returns the resolved alexa display string.
     */
    public static String getVoiceOfficeNameByName(String name) {
        VSModel[] models = VSModel.values();
        int count = models.length;
        String officialName = null;
        int i;
        for(i = 0; i < count; ++i) {
            VSModel model = models[i];
            if(model.getAiLucyName().equals(name)) {
                officialName = model.getVSOfficialName();
            }
        }

        return officialName;
    }


    // Holds at most the first app model that the device reports as available.
    public static List<VSModel> getAvailableWifiVoiceModelsByDevice(LSSDPNode node) {
        // With capabilities [avs available, tencent available] this returns [TENCENT], because the
        // outer loop runs over app models, not over the device's list. A null node throws
        // NullPointerException at the capability lookup, and WeChat is not checked here.
        List<VSModel> appModels = VSModel.getAppAvailableWifiVSModels();
        ArrayList<VSModel> result = new ArrayList<>();
        if(!appModels.isEmpty()) {
            List<WifiAiCapabilityItem> capabilities = node.getWifiAiServiceCapability();
            if(capabilities != null && !capabilities.isEmpty()) {
                for(VSModel model : appModels) {
                    for(WifiAiCapabilityItem item : capabilities) {
                        // An entry counts only when its service name equals the key and it is
                        // marked available; a listed but unavailable service is skipped.
                        if(model.getAiLucyName().equals(item.getService()) && item.getAvailable()) {
                            result.add(model);
                            return result;
                        }
                    }
                }
            }
        }

        return result;
    }


    public static VSModel getFirstAvailableVoiceServiceByDevice(LSSDPNode node) {
        List<VSModel> appModels = VSModel.getAppAvailableWifiVSModels();
        // A null node, a null or empty capability list, or no matching available service all end
        // in null.
        if(!appModels.isEmpty() && node != null) {
            List<WifiAiCapabilityItem> capabilities = node.getWifiAiServiceCapability();
            if(capabilities != null && !capabilities.isEmpty()) {
                for(VSModel model : appModels) {
                    // Tencent authorization needs WeChat on the phone.
                    if(model.equals(VSModel.TENCENT) && !TencentAuthorizeDataReq.isWechatInstalled()) {
                        GTLog.d("VSModel", "wechat don\'t installed ");
                        continue;
                    }

                    // Example: a device reporting both services as available returns ALEXA when
                    // WeChat is missing and TENCENT when it is installed.
                    for(WifiAiCapabilityItem item : capabilities) {
                        if(model.getAiLucyName().equals(item.getService()) && item.getAvailable()) {
                            return model;
                        }
                    }
                }
            }
        }

        return null;
    }


    public String getFunctionTypeForAppFunctionLog() {
        String type = "";
        if(this.equals(VSModel.TENCENT)) {
            type = "tvs authorize";
        }
        else if(this.equals(VSModel.ALEXA)) {
            type = "avs authorize";
        }

        return type;
    }


    public String getAiLucyName() {
        return this.mAiLucyName;
    }


    public String getDescription() {
        return this.mDescription;
    }


    public int getVSIcon() {
        return this.mVSIcon;
    }


    public String getVSOfficialName() {
        return this.mVSOfficialName;
    }
}
