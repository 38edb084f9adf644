/*
 * Holds one firmware update reply from a device, either parsed from a JSON text or built directly
 * from command, sequence, result and state numbers. Parsing reads five integer fields through
 * parseItem, which turns a missing, blank or non-numeric field into -1. toString renders the
 * fields for logging. It names the command with UpdateFirmwareCommand.str, the result with
 * ControlResult.getErrorMsg and the state through its own switch over the FirmwareUpdateState
 * constants. The getters expose the raw numbers.
 */
package com.zalrivik.v3.firmware;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FirmwareUpdateResponse implements Serializable {
    private int Control;//固件升级指令
    private int SEQ;//消息序列 N
    private int controlResult;//控制结果
    private int UpdateState;//固件升级状态标志
    private String Version;//当前设备固件版本
    private String PackageVersion;//等待更新的包的版本
    private String NewVersion;//新包的版本
    private int PowerLevel;//电量信息
    /**
     * Only read when bHasContent is true, both in toString and by callers of
     * getControlResultArray.
     */
    private List<String> ControlContent;//控制结果内容
    boolean bHasContent;//是否带有控制结果
    boolean bHasNewVersion;//是否包含版本信息

    /**
     * Fields that parseJsonInfo does not set keep their Java defaults: the version strings stay
     * null and the flags stay false.
     */
    public FirmwareUpdateResponse(String jsoninfo){
        parseJsonInfo(jsoninfo);
    }
    /**
     * PowerLevel is not an argument here, so it stays 0.
     */
    public FirmwareUpdateResponse(int Command,int SeqNo,int status,int updatestatus){
        this.Control = Command;
        this.SEQ = SeqNo;
        this.controlResult = status;
        this.UpdateState = updatestatus;
    }

    /**
     * Empty input returns at once, leaving every int at 0. That reads as Control 0, result OK and
     * WAIT_CONTROL. A JSON syntax error sets every int to -1, meaning "no usable value".
     */
    private void parseJsonInfo(String jsoninfo){
        if(TextUtils.isEmpty(jsoninfo)){
            return;
        }
        try {
            JSONObject jsonObject= new JSONObject(jsoninfo);
            Control = parseItem(jsonObject,"Control");
            SEQ = parseItem(jsonObject,"SEQ");
            controlResult = parseItem(jsonObject,"ControlResult");
            UpdateState = parseItem(jsonObject,"UpdateState");
            PowerLevel = parseItem(jsonObject,"PowerLevel");
        } catch (JSONException e) {
            e.printStackTrace();
            Control = SEQ = controlResult = UpdateState = PowerLevel = -1;
        }

    }

    /**
     * Returns -1 when the field is absent, holds only whitespace, or is not an integer. The
     * untrimmed text is what gets parsed, so a value like " 12 " passes the blank check but fails
     * Integer.parseInt and also yields -1.
     */
    private int parseItem(JSONObject json,String field){
        String itemvalue=null;
        try {
            if(json.has(field) && !TextUtils.isEmpty(json.getString(field).trim()))//避免字段缺失或为空的情况
                itemvalue = json.getString(field);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached with null when the field is missing or blank, so this single check covers both
        // cases.
        if(TextUtils.isEmpty(itemvalue)) return -1;
        int iretvalue=-1;
        try {
            iretvalue = Integer.parseInt(itemvalue);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return iretvalue;
    }

    @Override
    public String toString() {
        StringBuilder sbt= new StringBuilder();
        sbt.append("Control=").append(UpdateFirmwareCommand.str(Control)).append(", SEQ=").append(SEQ).append(", ControlResult=")
                .append(ControlResult.getErrorMsg(controlResult)).append(", UpdateState=");
        // There is no default branch, so a state outside the listed cases, such as -1, 22 or 99,
        // leaves the text ending at "UpdateState=".
        switch (UpdateState)
        {
            case FirmwareUpdateState.WAIT_CONTROL:
                sbt.append("WAIT_CONTROL");break;
            case FirmwareUpdateState.UPLOADING_PACKAGE_FROM_WEBPAGE:
                sbt.append("UPLOADING_PACKAGE_FROM_WEBPAGE");break;
            case FirmwareUpdateState.DOWNLOADING_LIST:
                sbt.append("DOWNLOADING_LIST");break;
            case FirmwareUpdateState.DOWNLOADING:
                sbt.append("DOWNLOADING");break;
            case FirmwareUpdateState.WAITING_FOR_UPDATE:
                sbt.append("WAITING_FOR_UPDATE");break;
            case FirmwareUpdateState.UPDATING:
                sbt.append("UPDATING");break;
            case FirmwareUpdateState.UPDATE_SUCCESS:
                sbt.append("UPDATE_SUCCESS");break;
            case FirmwareUpdateState.VERIFY_PACKAGE:
                sbt.append("VERIFY_PACKAGE");break;
            case FirmwareUpdateState.UPDATING_RECOVERY:
                sbt.append("UPDATING_RECOVERY");break;
            case FirmwareUpdateState.HAS_NEW_VERSION:
                sbt.append("HAS_NEW_VERSION");break;
            case FirmwareUpdateState.UPLOAD_PACKAGE_FAIL:
                sbt.append("UPLOAD_PACKAGE_FAIL");break;
            case FirmwareUpdateState.DOWNLOAD_FAIL:
                sbt.append("DOWNLOAD_FAIL");break;
            case FirmwareUpdateState.VERIFY_FAIL:
                sbt.append("VERIFY_FAIL");break;
            case FirmwareUpdateState.LOW_VERSION:
                sbt.append("LOW_VERSION");break;
            case FirmwareUpdateState.LIST_FAIL:
                sbt.append("LIST_FAIL");break;
        }
        // The content list is only walked when the flag is set, so a null list with the flag false
        // is never touched.
        if(bHasContent){
            sbt.append(", ControlContent =");
            for(int i=0;i<ControlContent.size();++i){
                sbt.append(ControlContent.get(i)).append(" ");
            }
        }
        return sbt.toString();
    }

    public int getControlResult() {
        return controlResult;
    }
    public List<String> getControlResultArray() {
        return ControlContent;
    }
    public boolean isbHasNewVersion() {
        return bHasNewVersion;
    }
    public boolean isbHasContent() {
        return bHasContent;
    }
    public int getControll() {
        return Control;
    }

    /**
     * Returns the PackageVersion field.
     */
    public String getNewVersion() {
        return PackageVersion;
    }

    public int getSEQ() {
        return SEQ;
    }

    public int getUpdateState() {
        return UpdateState;
    }

    /**
     * True only for state 75. Every other value, including -1 after a failed parse, gives false.
     */
    public boolean hasNewVersion() {
        return UpdateState == FirmwareUpdateState.HAS_NEW_VERSION;
    }

}
