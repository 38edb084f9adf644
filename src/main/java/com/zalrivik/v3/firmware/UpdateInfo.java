package com.zalrivik.v3.firmware;

import java.io.Serializable;

/**
 * Keeps a firmware update status code and result code, along with download start time and progress
 * text set after construction through setters. Two instances compare equal on the status and
 * result alone. showUpgradeIcon decides from the status whether an upgrade icon should be shown.
 */
public class UpdateInfo implements Serializable {
    private int updateStatus;
    private int result;
    private String DownloadBeginTime;
    private String DownloadProgress;

    public UpdateInfo(int updateStatus, int result) {
        this.updateStatus = updateStatus;
        this.result = result;
    }

    public String getDownloadBeginTime() {
        return DownloadBeginTime;
    }

    public String getDownloadProgress() {
        return DownloadProgress;
    }

    public int getResult() {
        return result;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }


    /**
     * A status of -1 marks an instance that carries no update information.
     */
    public boolean isEmpty() {
        return updateStatus == -1;
    }

    public void setDownloadBeginTime(String downloadBeginTime) {
        DownloadBeginTime = downloadBeginTime;
    }

    public void setDownloadProgress(String downloadProgress) {
        DownloadProgress = downloadProgress;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }


    @Override
    public boolean equals(Object obj) {
        UpdateInfo info = (UpdateInfo) obj;
        // The download time and progress are ignored, so two instances with the same status and
        // result are equal even when those differ.
        return info != null && updateStatus == info.updateStatus && result == info.result;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, keeping equal objects' hashes equal. For example,
        // status 4 with result 0 gives 31 * 4 + 0 = 124.
        return 31 * updateStatus + result;
    }
    //显示升级图标
    public boolean showUpgradeIcon(){
        int state = this.getUpdateStatus();
        // True for HAS_NEW_VERSION (75), BREAKPOINT_LOADING (22) and WAITING_FOR_UPDATE (4). Every
        // other status hides the icon.
        if( state == FirmwareUpdateState.HAS_NEW_VERSION
                || state == FirmwareUpdateState.BREAKPOINT_LOADING
                || state == FirmwareUpdateState.WAITING_FOR_UPDATE)
            return true;
        return false;
    }
}
