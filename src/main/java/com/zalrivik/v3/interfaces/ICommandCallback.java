/*
 * Listener contract for command outcomes, device discovery, notifications and disconnects. Command
 * results pair a device id and numeric command with either text data or an integer result.
 */
package com.zalrivik.v3.interfaces;

import com.zalrivik.v3.model.LSSDPNode;

import java.util.TreeMap;

import javax.jmdns.ServiceInfo;

public interface ICommandCallback {

    void onCommandResultData(String deviceId, int cmd, String data);

    void onCommandResult(String deviceId, int cmd, int result);

    void onOldDeviceSearched(TreeMap<String, ServiceInfo> theZalrivik);

    void onDeviceUpdated(LSSDPNode lssdpNode);

    void onDeviceNotify(String address, int cmd, String value);

    void onOldDeviceDisConnected(String serviceInfoKey);

    void onPrepared();
}
