/*
 * Records OTA upgrade steps for a speaker as JSON queued to LogbackSave and echoed to GTLog, using
 * one static EventOTA filled from the device and its upgrade info. It runs whatever the crash-only
 * collection setting is. An "OTA_FINISH" step drops the event, so the next call builds a fresh
 * one, and triggers an OTA log upload.
 */
package com.zalrivik.v3.util.loghutils;

import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.gumevent.EventOTA;
import com.zalrivik.v3.ota.util.FileUpgradeInfo;
import com.zalrivik.v3.util.GTLog;

/**
 * OTA相关日志
 */
public class OTALogUtil {

    private static final String TAG = "LogUploadManager";
    private static EventOTA mEventOTA = new EventOTA();

    public OTALogUtil(){
    }

    public static void saveOtaLog(AbstractSpeakerDevice device, String process, String status){
        // Recreates the event after an OTA_FINISH call set it to null.
        if (mEventOTA == null) {
            mEventOTA = new EventOTA();
        }
        // Fields stay null when the device or its upgrade info is missing and are still written,
        // so values from a prior step are cleared.
        String srcFirmware = null;
        String desFirmware = null;
        String requrl = null;
        String getmode = null;
        String serialnum = null;
        String macid = null;
        if (null != device) {
            serialnum = device.getSerialNum();
            getmode = device.getModel().toString();
            srcFirmware = device.getFirmware();
            FileUpgradeInfo info = device.getOTAUpgradeInfo();
            if (info != null) {
                requrl = info.getDownloadURL();
                desFirmware = info.getVersion();
            }
            macid = device.getDeviceMacAddress();
        }
        mEventOTA.setSerialnum(serialnum);
        mEventOTA.setRequrl(requrl);
        mEventOTA.setDevicetype(getmode);
        mEventOTA.setFirmwaredes(desFirmware);
        mEventOTA.setFirmwaresrc(srcFirmware);
        mEventOTA.setMacid(macid);
        mEventOTA.setProcess(process);
        mEventOTA.setStatus(status);
        String message = mEventOTA.toJsonString();
        LogbackSave.INSTANCE.put2queue(OTALogUtil.class.getName(),message);
        // process must be non-null, since equals would throw otherwise.
        if(process.equals("OTA_FINISH")){
            mEventOTA = null;
            LogUploadManager.getInstance().uploadOTALog();
        }
        if(process.equals("START_OTA")){
            // Cleared after the message was built, so this affects only later steps.
            mEventOTA.setCity(null);
            mEventOTA.setCountry(null);
            mEventOTA.setConnection(null);
            mEventOTA.setIpadress(null);
        }
        GTLog.d(TAG, message);
    }
}
