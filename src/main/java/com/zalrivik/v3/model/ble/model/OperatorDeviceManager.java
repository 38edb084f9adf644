/*
 * Tracks, in static state shared across the app, devices seen in BLE advertisements during network
 * setup: a history store keyed by advertised identity, a pending map of Wi-Fi devices awaiting
 * configuration, BLE last-seen timestamps, user-cancelled configurations and the identity
 * currently being handled. Each advertisement enters through pickCurrentOperatorDevice, which
 * decides whether the history entry is replaced, only its BLE MAC is refreshed, or the device is
 * queued as pending. Unchanged devices are shown in DeviceManager as virtual speakers keyed by
 * serial number, and checkBleDeviceHeartBeat withdraws them after 30 seconds of silence. The
 * history store locks on the class; the other collections lock on themselves.
 */
package com.zalrivik.v3.model.ble.model;

import android.text.TextUtils;

import com.zalrivik.v3.DeviceNameNotifyEvent;
import com.zalrivik.v3.WifiBleDeviceClosedEvent;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.LSSDPFake;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.WifiConfigCancelInfo;
import com.zalrivik.v3.model.ble.BleBasicScanWorker;
import com.zalrivik.v3.model.ble.BleWifiQuickConfigBusinessWorker;
import com.zalrivik.v3.model.ble.common.BleMessageConstant;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.WifiConnect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;

/**
 * 新品配网设备对象统一管理类
 *
 */

public class OperatorDeviceManager {
    public static final String TAG = "[bt--OperatorDeviceManager]";
    /**
     * Identity-to-device history. It stays null until the first put, so every reader checks for
     * null. It is guarded by the class monitor, because every method that touches it is static
     * synchronized.
     */
    private static Map<String,DeviceForOperator> mHistoryDeviceInfoStore;
    private static Queue<DeviceForOperator> mPreparedForVerifyDevice;
    /**
     * Identity of the device being configured. The empty string means none, which makes
     * pickCurrentOperatorDevice take its idle path. Being an AtomicReference, it is read and set
     * without the class lock.
     */
    public static AtomicReference<String> cachedCurrWifiBleDeviceIdentity = new AtomicReference<>("");    //当前选择的设备

    /**
     * Each entry holds a name and an AP MAC, and lookups match either one ignoring case. Scans and
     * changes lock on the list itself, though some methods read isEmpty before taking that lock.
     */
    private static List<WifiConfigCancelInfo> mUserCancelConfigList = new ArrayList<>();    //用户在配网界面点击取消，设备在列表中删除

    /**
     * Pending Wi-Fi devices keyed by advertised identity, guarded by locking on the map itself. A
     * HashMap keeps no insertion order, so "first" in getFirstDeviceFromPreparedWifiConfigMap
     * means whichever entry iteration yields first.
     */
    private static Map<String,WifiDeviceForOperator> mPreparedWifiConfigDeviceMap = new HashMap<>();

    /**
     * Maps an advertised identity to the System.currentTimeMillis value of its last heartbeat,
     * guarded by locking on the map itself.
     */
    private static Map<String, Long> mBleDeviceHeartBeatMap = new HashMap<>();  //新品配网蓝牙设备心跳Map


    /**
     * 向交互栈加入设备
     * @param device 设备数据
     */
    public synchronized static void putDeviceToHisStore(DeviceForOperator device){
        // Keeps the first device stored for an identity; later calls with the same identity are
        // ignored, unlike replaceDeviceToHisStore.
        if (mHistoryDeviceInfoStore == null){
            mHistoryDeviceInfoStore = new HashMap<>();
        }
        if (!mHistoryDeviceInfoStore.containsKey(device.getDeviceIdentityFromAd())){
            mHistoryDeviceInfoStore.put(device.getDeviceIdentityFromAd(),device);
        }
    }

    /**
     * 向交互栈加入设备, ！！！会替换原来的！！！
     * @param device 设备数据
     */
    public synchronized static void replaceDeviceToHisStore(DeviceForOperator device){
        if (mHistoryDeviceInfoStore == null){
            mHistoryDeviceInfoStore = new HashMap<>();
        }
        // After this call the identity always maps to the given device, whatever was stored
        // before.
        if (mHistoryDeviceInfoStore.containsKey(device.getDeviceIdentityFromAd())){
            mHistoryDeviceInfoStore.remove(device.getDeviceIdentityFromAd());
        }
        mHistoryDeviceInfoStore.put(device.getDeviceIdentityFromAd(),device);
    }


    /**
     * 根据deviceIdentity从交互栈获取设备
     * @param macAddress DeviceIdentity
     * @return device
     */
    public synchronized static DeviceForOperator getDeviceFromHisStoreByMac(String macAddress){
        // Returns null both when the store was never created and when the identity is unknown.
        if (mHistoryDeviceInfoStore != null && mHistoryDeviceInfoStore.containsKey(macAddress)){
            return mHistoryDeviceInfoStore.get(macAddress);
        }else {
            return null;
        }
    }


    /**
     * 根据deviceSn从交互栈获取设备
     * @param deviceSN SN
     * @return device
     */
    public synchronized static DeviceForOperator getDeviceFromHisStoreBySn(String deviceSN){
        // An empty SN or an empty store gives null at once.
        if (!TextUtils.isEmpty(deviceSN) && mHistoryDeviceInfoStore !=null && !mHistoryDeviceInfoStore.isEmpty()){
            // Only WifiDeviceForOperator entries are compared, and the first match in HashMap
            // iteration order wins, so the order gives no defined choice when two entries share an
            // SN.
            for (DeviceForOperator device: mHistoryDeviceInfoStore.values()) {
                if (device instanceof WifiDeviceForOperator && device.getDeviceSnFromAttribute() != null
                        && device.getDeviceSnFromAttribute().equals(deviceSN)){
                    return device;
                }
            }
        }
        return null;
    }


    /**
     * Android设备连接AP WiFi，根据设备名称获取交互栈设备
     * @param name 设备的SSID Name
     * @param apMac 设备的AP MAC
     * @return result
     */
    public synchronized static DeviceForOperator getDeviceFromHisStoreForApMode(String name, String apMac){
        GTLog.d(TAG,"\ngetDeviceFromHisStoreForApMode() mHistoryDeviceInfoStore name: " + name + " ;apmac: " + apMac);
        WifiDeviceForOperator lastDevice = null;
        // Both name and AP MAC must be non-empty, else the result is null. A device matches when
        // it is a WifiDeviceForOperator with a known SN and either its AP MAC or its current name
        // equals the argument ignoring case. Example: name "Speaker-1" with apMac "AA:BB" matches
        // a stored device whose AP MAC is "aa:bb", even if its name differs.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(apMac)){
            if (mHistoryDeviceInfoStore != null && !mHistoryDeviceInfoStore.isEmpty()){
                Iterator<DeviceForOperator> devices = mHistoryDeviceInfoStore.values().iterator();
                while (devices.hasNext()){
                    DeviceForOperator currentDevice = devices.next();
                    GTLog.d(TAG,"getDeviceFromHisStoreForApMode() current device:\n" + currentDevice);

                    if (currentDevice instanceof WifiDeviceForOperator && currentDevice.getDeviceSnFromAttribute() != null){
                        if ((currentDevice.getApMacAddress() != null && currentDevice.getApMacAddress().equalsIgnoreCase(apMac))
                                || (currentDevice.getCurrDeviceName() != null && currentDevice.getCurrDeviceName().equalsIgnoreCase(name))
                        ){
                            lastDevice = (WifiDeviceForOperator) currentDevice;
                            break;
                        }
                    }
                }
            }
        }

        // Fills in the name only when it is missing, changing the stored history entry in place.
        if (lastDevice != null && lastDevice.getCurrDeviceName() == null){
            lastDevice.setCurrDeviceName(name);
        }

        GTLog.d(TAG,"getDeviceFromHisStoreForApMode() last device:\n" + lastDevice);
        return lastDevice;
    }


    /**
     * 检查交互栈是否存在设备
     * @param deviceIdentity 设备标识
     * @return 判断结果
     */
    public synchronized static boolean isDeviceInHisStore(String deviceIdentity){
        if (mHistoryDeviceInfoStore != null && mHistoryDeviceInfoStore.containsKey(deviceIdentity)){
            return true;
        }else {
            return false;
        }
    }


    /**
     * 清空交互栈
     */
    public synchronized static void clearAllDeviceInHisStore(){
        // Clears the entries but keeps the map object, so later lookups find an empty store rather
        // than a null one.
        if (mHistoryDeviceInfoStore != null && !mHistoryDeviceInfoStore.isEmpty()){
            GTLog.w(TAG,"\nclearAllDeviceInHisStore() clear devicelist");
            mHistoryDeviceInfoStore.clear();
        }
    }

    /**
     * Removes and returns one pending device, or null when the map is empty or every value is
     * null. The loop breaks right after calling remove on the map, because advancing the iterator
     * after that change would throw ConcurrentModificationException.
     */
    public static WifiDeviceForOperator getFirstDeviceFromPreparedWifiConfigMap(){
        WifiDeviceForOperator device = null;
        synchronized (mPreparedWifiConfigDeviceMap){
            if (mPreparedWifiConfigDeviceMap != null && !mPreparedWifiConfigDeviceMap.isEmpty()){
                Iterator<Map.Entry<String, WifiDeviceForOperator>>  iterator = mPreparedWifiConfigDeviceMap.entrySet().iterator();
                while (iterator.hasNext()){
                    Map.Entry<String, WifiDeviceForOperator> operatorDeviceEntry = iterator.next();
                    device = operatorDeviceEntry.getValue();
                    if (device != null){
                        mPreparedWifiConfigDeviceMap.remove(operatorDeviceEntry.getKey());
                        break;
                    }
                }
                GTLog.d(TAG,"\ngetFirstDeviceFromPreparedWifiConfigMap: " + device + " ;size: " + mPreparedWifiConfigDeviceMap.size());
            }else {
                return device;
            }
        }

        return device;
    }

    public static void removeDeviceFromPreparedWifiConfigList(String identity){
        synchronized (mPreparedWifiConfigDeviceMap){
            // Removes the identity if present; unknown identities and an empty map are ignored.
            if (mPreparedWifiConfigDeviceMap != null && mPreparedWifiConfigDeviceMap.size() > 0){
                if (mPreparedWifiConfigDeviceMap.size() > 0 && mPreparedWifiConfigDeviceMap.containsKey(identity)){
                    mPreparedWifiConfigDeviceMap.remove(identity);
                }
            }
        }
    }

    public static void clearPreparedWifiConfigMap(){
        synchronized (mPreparedWifiConfigDeviceMap){
            mPreparedWifiConfigDeviceMap.clear();
        }
    }


    /**
     * True when at least one pending entry exists, whatever its value.
     */
    public static boolean haveWifiDeviceInPreparedConfigMap(){
        synchronized (mPreparedWifiConfigDeviceMap){
            if (mPreparedWifiConfigDeviceMap != null && !mPreparedWifiConfigDeviceMap.isEmpty()){
                return true;
            }else {
                return false;
            }
        }
    }



    public static void putDeviceToWifiPreparedConfigMap(WifiDeviceForOperator freshDevice){
        synchronized (mPreparedWifiConfigDeviceMap){
            // A known identity is overwritten only when its full BLE data, its connection data or
            // its BLE address differs from the fresh copy; otherwise the stored object is kept. An
            // unknown identity is always added.
            if (mPreparedWifiConfigDeviceMap.containsKey(freshDevice.getDeviceIdentityFromAd())){
                WifiDeviceForOperator wifiCandidateDevice = mPreparedWifiConfigDeviceMap.get(freshDevice.getDeviceIdentityFromAd());
                if (wifiCandidateDevice.checkBleFullDataChanged(freshDevice) || wifiCandidateDevice.checkConnectedDataChanged(freshDevice) || wifiCandidateDevice.checkBleAddressChanged(freshDevice)
                ){
                    mPreparedWifiConfigDeviceMap.put(freshDevice.getDeviceIdentityFromAd(),freshDevice);
                    GTLog.d(TAG,"\nputDeviceToWifiPreparedConfigMap() data changed for: " + freshDevice.getDeviceIdentityFromAd()
                            + " ;size: " + mPreparedWifiConfigDeviceMap.size());
                }
            }else {
                mPreparedWifiConfigDeviceMap.put(freshDevice.getDeviceIdentityFromAd(),freshDevice);
            }

        }
    }


    public static void checkBleDeviceHeartBeat() {
        synchronized (mBleDeviceHeartBeatMap){
            // Expiry runs only while a BLE scan is active; while scanning is stopped, no entry is
            // removed however old it is.
            if (BleBasicScanWorker.currentBleScanStarted()){
                Long now = System.currentTimeMillis();
                Iterator<Map.Entry<String, Long>> wifiDeviceEntry = mBleDeviceHeartBeatMap.entrySet().iterator();
                while (wifiDeviceEntry.hasNext()){
                    Map.Entry<String, Long> entry = wifiDeviceEntry.next();
                    long timeStamp = entry.getValue();
                    // Example: an entry stamped 10000 is 35000 ms old at now 45000 and is removed.
                    // At exactly 30000 ms it is kept, because the test is strictly greater.
                    if (now - timeStamp > 30000) {
                        GTLog.v(TAG, "\ncheckBleDeviceHeartBeat() remove: " + entry.getKey());
                        // This takes the class lock while the heartbeat map lock is held, so the
                        // lock order here is heartbeat map first, then class monitor.
                        DeviceForOperator lostDevice = getDeviceFromHisStoreByMac(entry.getKey());
                        // Only devices with a known SN cause side effects: the virtual speaker
                        // keyed by that SN is removed, WifiBleDeviceClosedEvent is posted and the
                        // timeout message is sent with the SN. The history entry itself stays.
                        if (lostDevice != null && lostDevice.getDeviceSnFromAttribute() != null) {
                            //移除设备虚拟节点
                            if (DeviceManager.getInstance().getBleWifiVirtualSpeakerByKey(lostDevice.getDeviceSnFromAttribute())!=null){
                                DeviceManager.getInstance().removeBleWifiSpeakerByKey(lostDevice.getDeviceSnFromAttribute());
                            }
                            EventBus.getDefault().post(new WifiBleDeviceClosedEvent(lostDevice.getDeviceSnFromAttribute()));
                            BleWifiQuickConfigBusinessWorker.getInstance().sendMsgToHandler(BleMessageConstant.MSG_OPERATOR_BLE_DEVICE_HEARTBEAT_TIMEOUT, lostDevice.getDeviceSnFromAttribute());
                        }
                        // Removal goes through the iterator, which lets the HashMap be changed
                        // mid-iteration without ConcurrentModificationException. Expired
                        // identities that are absent from history are still dropped.
                        wifiDeviceEntry.remove();
                    }
                }
            }
        }
    }

    public static void clearBleHeartbeatMap(){
        synchronized (mBleDeviceHeartBeatMap){
            mBleDeviceHeartBeatMap.clear();
        }
    }



    public static void addNewDeviceToBleHeartbeatMap(String deviceIdentity){
        synchronized (mBleDeviceHeartBeatMap){
            // put overwrites, so calling this for a known identity refreshes its heartbeat
            // timestamp.
            mBleDeviceHeartBeatMap.put(deviceIdentity,System.currentTimeMillis());
        }
    }


    public static void removeDeviceFromBleHeartbeatMap(String deviceIdentity){
        synchronized (mBleDeviceHeartBeatMap){
            mBleDeviceHeartBeatMap.remove(deviceIdentity);
        }
    }


    public static boolean isDeviceInBleHeartbeatMap(String deviceIdentity){
        boolean bRet = false;
        // A null identity returns false without taking the lock.
        if(deviceIdentity != null){
            synchronized (mBleDeviceHeartBeatMap){
                bRet = mBleDeviceHeartBeatMap.containsKey(deviceIdentity);
            }
        }

        GTLog.d(TAG,"\nisDeviceInBleHeartbeatMap()->bRet: " + bRet + " ;for: " + deviceIdentity);

        return bRet;
    }


    /**
     * 判断依据，currentDevice 与srcOperatorDevice 是不是同一个设备
     * @param srcOperatorDevice 新收到的设备数据
     * @return 无当前缓存设备时，是否发现需处理的设备
     */
    public static boolean pickCurrentOperatorDevice(DeviceForOperator srcOperatorDevice){
        boolean newDeviceFound = false;

        if (srcOperatorDevice == null)return newDeviceFound;

        // Read once, so the branch below works on one snapshot even if another thread changes the
        // cached identity.
        String currDeviceIdentity = cachedCurrWifiBleDeviceIdentity.get();

        GTLog.d(TAG,"\npickCurrentOperatorDevice()->current cached device:" + currDeviceIdentity);
        // With nothing selected, the result is whatever checkNewDeviceDataChanged reports; every
        // other path returns false.
        if (TextUtils.isEmpty(currDeviceIdentity)){
            return checkNewDeviceDataChanged(srcOperatorDevice);
        }else {
            DeviceForOperator currentDevice = getDeviceFromHisStoreByMac(currDeviceIdentity);
            GTLog.d(TAG,"\npickCurrentOperatorDevice()->currDevice: " + currentDevice);
            GTLog.d(TAG,"\npickCurrentOperatorDevice()->new data: "+srcOperatorDevice);
            //当前手机有连接wifi设备，则以当前设备为分析目标
            if (currentDevice != null && currentDevice.getDeviceIdentityFromAd().equals(srcOperatorDevice.getDeviceIdentityFromAd())){
                if (currentDevice.checkBleFullDataChanged(srcOperatorDevice)){
                    //data changed
                    GTLog.d(TAG,"\npickCurrentOperatorDevice()->data changed case");
                    updateNewDeviceToList(srcOperatorDevice);
                }else if (currentDevice.isLastHandlerNoDone()){
                    //last handler no done
                    GTLog.d(TAG,"\ncheckNewDeviceDataChanged()->last no done case");
                    // Copies fixed info from the stored entry into the fresh data before that data
                    // replaces the entry, so what copyFixedInfo carries survives the replacement.
                    srcOperatorDevice.copyFixedInfo(currentDevice);
                    updateNewDeviceToList(srcOperatorDevice);
                }else if (srcOperatorDevice.isFullDeviceConfig()){
                    //full config
                    GTLog.d(TAG,"\npickCurrentOperatorDevice()->full config case");
                    updateNewDeviceToList(srcOperatorDevice);
                }else {
                    //data don't change, only update mac
                    GTLog.d(TAG,"\npickCurrentOperatorDevice()->data don't change, skip");
                    currentDevice.updateBleMacAddress(srcOperatorDevice);
                }
            }else {
                //连接一个wifi配网设备时，收到不同设备的广播包，更新信息，数据有变化时加入wifi设备预备连接表
                GTLog.d(TAG,"\npickCurrentOperatorDevice()->busy and skip: " + srcOperatorDevice.getDeviceIdentityFromAd());
                // While another device is selected, a different advertiser still updates history,
                // and it is queued as pending when checkNewDeviceDataChanged reports true. The
                // cast requires a WifiDeviceForOperator.
                boolean bUpdate = checkNewDeviceDataChanged(srcOperatorDevice);
                if (bUpdate){
                    putDeviceToWifiPreparedConfigMap((WifiDeviceForOperator) srcOperatorDevice);
                }
            }
        }

        return newDeviceFound;
    }



    /**
     * Sets the identity that pickCurrentOperatorDevice compares against;
     * clearCachedCurrentDeviceIdentity resets it to the empty idle value.
     */
    public static void updateCachedCurrentDeviceIdentity(String macAddress){
        cachedCurrWifiBleDeviceIdentity.set(macAddress);
    }

    public static void clearCachedCurrentDeviceIdentity(){
        cachedCurrWifiBleDeviceIdentity.set("");
    }


    public static boolean isDeviceInDiffWifi(WifiDeviceForOperator wifiCandidateDevice, LSSDPNode olderDevice){
        String wifiNetWorkFromBle = wifiCandidateDevice.getCurrentWifiName();
        String wifiNetWorkFromAndroid = WifiConnect.getConnectedSSID();
        String olderDeviceIp = olderDevice.getIP();
        String newDeviceIp = wifiCandidateDevice.getIpAddress();
        boolean bRet = false;
        if (!TextUtils.isEmpty(wifiNetWorkFromBle) && !TextUtils.isEmpty(wifiNetWorkFromAndroid)
                && !wifiNetWorkFromBle.equals(wifiNetWorkFromAndroid) &&
                !TextUtils.isEmpty(olderDeviceIp) && !TextUtils.isEmpty(newDeviceIp)
                && !olderDeviceIp.equals(newDeviceIp)
        ){
            bRet = true;
        }
        GTLog.d(TAG,"\nisDeviceInDiffWifi(): " + bRet);
        return bRet;
    }

    /**
     * 在设备列表中显示蓝牙配网虚拟设备，已有设备处于不同WiFi时先移除再创建
     * @param srcOperatorDevice 配网设备数据
     */
    public static void showBleDeviceInSounderSpace(final WifiDeviceForOperator srcOperatorDevice){
        // Does nothing when the device should not be shown.
        if (srcOperatorDevice.isShouldShowInSounderSpace()){
            GTLog.i(TAG,"\nshowBleDeviceInSounderSpace() srcOperatorDevice: " + srcOperatorDevice.getDeviceSnFromAttribute());
            final String deviceSN = srcOperatorDevice.getDeviceSnFromAttribute();
            if (deviceSN != null){
                // The device found for this SN is cast to LSSDPNode, so DeviceManager must hold
                // that type for it. If none is found, the virtual speaker is created or refreshed;
                // if one is found on another network, it is removed first; if one is found on the
                // same network, nothing changes.
                LSSDPNode oldDevice = (LSSDPNode) DeviceManager.getInstance().getDeviceBySN(deviceSN);
                if (oldDevice == null){
                    createOrOnlineBleVirtualDevice(deviceSN,srcOperatorDevice);
                }else if (isDeviceInDiffWifi(srcOperatorDevice,oldDevice)){
                    GTLog.w(TAG,"\nshowBleDeviceInSounderSpace()->device delete:" + oldDevice);
                    DeviceManager.getInstance().removeDevice(oldDevice.getKey());
                    createOrOnlineBleVirtualDevice(deviceSN,srcOperatorDevice);
                }
            }else {
                GTLog.e(TAG,"\nshowBleDeviceInSounderSpace() no sn: " + srcOperatorDevice);
            }
        }
    }


    /**
     * There are three outcomes. With no virtual speaker for the SN, one is created. An existing
     * one with a different fake type is rebuilt and swapped in through replaceBleCancelDevice. One
     * with the same type is kept and only its name, color and Wi-Fi name are updated, posting
     * DeviceNameNotifyEvent when any of them changed.
     */
    private static void createOrOnlineBleVirtualDevice(String deviceSN, final WifiDeviceForOperator srcOperatorDevice) {
        LSSDPFake fakeDevice = DeviceManager.getInstance().getBleWifiVirtualSpeakerByKey(deviceSN);
        if (fakeDevice != null){
            GTLog.d(TAG, "\ncreateOrOnlineBleVirtualDevice() virtual old showing: " + fakeDevice);
            int currType = srcOperatorDevice.getCurrentFakeDeviceType();
            GTLog.d(TAG,"\ncreateOrOnlineBleVirtualDevice() currType: " + currType);
            // Type 0 leaves the existing virtual speaker untouched.
            if (currType == 0)return;
            if (currType != fakeDevice.getCurrentFakeType()){
                LSSDPFake newFakeDevice = createBleVirtualNode(srcOperatorDevice);
                newFakeDevice.setCurrentFakeType(currType);
                GTLog.d(TAG,"\ncreateOrOnlineBleVirtualDevice() DeviceSearchedEvent for: " + srcOperatorDevice.getCurrDeviceName());
                DeviceManager.getInstance().replaceBleCancelDevice(newFakeDevice);
            }else {
                if (updataBleCancelDevice(srcOperatorDevice,fakeDevice)){
                    // The event carries the current name even when only the color or the Wi-Fi
                    // name changed.
                    GTLog.e(TAG,"\ncreateOrOnlineBleVirtualDevice() DeviceNameNotifyEvent for: " + srcOperatorDevice.getCurrDeviceName());
                    EventBus.getDefault().post(new DeviceNameNotifyEvent(deviceSN, srcOperatorDevice.getCurrDeviceName()));
                }
            }
        }else {
            createBleVirtualDevice(srcOperatorDevice);
        }
    }

    /**
     * Builds the node before checking the type. When the device should be shown and its type is 0,
     * nothing is added; when it should not be shown, the node is added without a fake type being
     * set.
     */
    public static void createBleVirtualDevice(final WifiDeviceForOperator srcOperatorDevice){
        LSSDPFake fakeDevice = createBleVirtualNode(srcOperatorDevice);
        if (srcOperatorDevice.isShouldShowInSounderSpace()){
            int currType = srcOperatorDevice.getCurrentFakeDeviceType();
            GTLog.d(TAG,"\ncreateBleVirtualDevice() currType: " + currType);
            if (currType == 0)return;
            fakeDevice.setCurrentFakeType(currType);
        }
        GTLog.d(TAG,"\ncreateBleVirtualDevice() create: " + fakeDevice);
        DeviceManager.getInstance().addBleVirtualDevice(fakeDevice);
    }


    /**
     * 用最新配网设备信息更新虚拟设备的名称、颜色和WiFi名称
     * @param srcOperatorDevice 最新配网设备信息
     * @param oldFakeDevice 之前的虚拟设备
     * @return 是否有更新
     */
    public static boolean updataBleCancelDevice(WifiDeviceForOperator srcOperatorDevice, LSSDPFake oldFakeDevice){
        // Name, color and Wi-Fi name are each overwritten when the source value is non-empty and
        // the old one is empty or differs ignoring case; an empty source value never clears an old
        // one.
        boolean bRet = false;
        String oldFakeDeviceName = "";
        String srcDeviceName = "";
        if (oldFakeDevice.getName() != null){
            // Example: "Zalrivik Zipp" becomes "ZIPP" and matches a source name of "ZIPP", so no
            // update happens. replace strips "ZALRIVIK " wherever it occurs, not only as a
            // prefix.
            oldFakeDeviceName = oldFakeDevice.getName().toUpperCase(Locale.ROOT).replace("ZALRIVIK ","");
        }
        if (srcOperatorDevice.getCurrDeviceName() != null){
            srcDeviceName = srcOperatorDevice.getCurrDeviceName().toUpperCase(Locale.ROOT).replace("ZALRIVIK ","");
        }

        if ((!TextUtils.isEmpty(oldFakeDeviceName) && !TextUtils.isEmpty(srcDeviceName) && !(oldFakeDeviceName.equalsIgnoreCase(srcDeviceName)))
                || (TextUtils.isEmpty(oldFakeDeviceName) && !TextUtils.isEmpty(srcDeviceName))){
            // Stores the raw source name, not the normalized string compared above.
            oldFakeDevice._setName(srcOperatorDevice.getCurrDeviceName());
            bRet = true;
        }

        // Example: an empty old color string with a non-empty source color sets the color.
        // findByColorId turns the source string into a DeviceColor.
        if ((!TextUtils.isEmpty(oldFakeDevice.getDeviceColor().getColorStr()) && !TextUtils.isEmpty(srcOperatorDevice.getCurrentDeviceColor())
                && !(oldFakeDevice.getDeviceColor().getColorStr().equalsIgnoreCase(srcOperatorDevice.getCurrentDeviceColor())))
                || (TextUtils.isEmpty(oldFakeDevice.getDeviceColor().getColorStr()) && !TextUtils.isEmpty(srcOperatorDevice.getCurrentDeviceColor()))){
            oldFakeDevice._setColor(DeviceColor.findByColorId(srcOperatorDevice.getCurrentDeviceColor()));
            bRet = true;
        }

        // Example: old "homenet" and source "HomeNet" count as equal, so nothing changes; old ""
        // and source "HomeNet" sets the name.
        if ((!TextUtils.isEmpty(oldFakeDevice.getCurrWifiName()) && !TextUtils.isEmpty(srcOperatorDevice.getCurrentWifiName())
                && !(oldFakeDevice.getCurrWifiName().equalsIgnoreCase(srcOperatorDevice.getCurrentWifiName())))
                ||(TextUtils.isEmpty(oldFakeDevice.getCurrWifiName()) && !TextUtils.isEmpty(srcOperatorDevice.getCurrentWifiName()))){
            oldFakeDevice._setCurrWifiName(srcOperatorDevice.getCurrentWifiName());
            bRet = true;
        }


        GTLog.d(TAG,"\nupdataBleCancelDevice() status: " + bRet);

        return bRet;
    }


    /**
     * 创建临时虚拟节点
     * @param srcOperatorDevice 基础设备数据
     * @return 临时虚拟设备
     */
    public static LSSDPFake createBleVirtualNode(WifiDeviceForOperator srcOperatorDevice){
        LSSDPFake fake = new LSSDPFake();
        fake.srcOperatorDevice = srcOperatorDevice;
        String virtualNodeName = srcOperatorDevice.getCurrDeviceName();
        // Falls back to the model's product name when the current name is empty.
        String nameForShow = TextUtils.isEmpty(virtualNodeName) ? srcOperatorDevice.mDeviceModel.getProductName() : virtualNodeName;
        fake._setName(nameForShow);
        fake.setSerialNum(srcOperatorDevice.getDeviceSnFromAttribute());
        // The SN serves as both serial number and key, which the SN-keyed DeviceManager lookups
        // and removals in this class rely on.
        fake.setKey(srcOperatorDevice.getDeviceSnFromAttribute());
        fake._setModel(srcOperatorDevice.getDeviceModel());
        fake._setProtocol(AbstractSpeakerDevice.PR_BLE_WIFI);
        fake._setColor(DeviceColor.findByColorId(srcOperatorDevice.getCurrentDeviceColor()));
        fake._setCurrWifiName(srcOperatorDevice.getCurrentWifiName());

        return fake;
    }

    /**
     * 蓝牙数据改变，监测中心
     * @param srcOperatorDevice 信号源
     * @return 是否需要连接WiFi
     */
    private static boolean checkNewDeviceDataChanged(DeviceForOperator srcOperatorDevice) {
        // Returns true for a new identity and whenever the entry is replaced or kept as an
        // unfinished attempt. It returns false only when nothing changed, no earlier attempt is
        // pending and the advertisement is not a full config; in that case the BLE MAC is
        // refreshed and the stored device is shown as a virtual speaker, which requires a
        // WifiDeviceForOperator for the cast.
        boolean bNewDeviceFound = false;

        if (srcOperatorDevice == null)return bNewDeviceFound;

        DeviceForOperator candidateDevice = getDeviceFromHisStoreByMac(srcOperatorDevice.getDeviceIdentityFromAd());
        if (candidateDevice != null){
            GTLog.d(TAG,"\ncheckNewDeviceDataChanged()->his data: " + candidateDevice);
            bNewDeviceFound = true;
            // For a device the user skipped, a restart is checked first; on restart the entry is
            // replaced by the fresh data plus copied fixed info.
            if (candidateDevice.checkUserSkipDevice()){
                //用户选择跳过，监听设备是否重启
                if (candidateDevice.checkDeviceRestarted(srcOperatorDevice)){
                    //设备重启，直接放行
                    GTLog.d(TAG,"\ncheckNewDeviceDataChanged()->user skip and restart");
                    srcOperatorDevice.copyFixedInfo(candidateDevice);
                    replaceDeviceToHisStore(srcOperatorDevice);
                }else {
                    //用户选择跳过，设备没有重启，监听蓝牙数据Data是否变化
                    if (candidateDevice.checkBleFullDataChanged(srcOperatorDevice)) {
                        //蓝牙数据变化，设备非初始化状态时保持用户跳过标记
                        if (!srcOperatorDevice.isCurrentDeviceInitStatus())
                        {
                            // Keeps the skip mark on the new entry unless the device reports its
                            // initial state, in which case this code sets no mark on the
                            // replacement.
                            srcOperatorDevice.setUserSkip(true);
                        }
                        replaceDeviceToHisStore(srcOperatorDevice);
                        GTLog.d(TAG,"\ncheckNewDeviceDataChanged()->user skip and data changed");
                    }else if (candidateDevice.isLastHandlerNoDone()){
                        // For an unfinished earlier attempt, the stored entry and its state are
                        // kept and only its BLE MAC is refreshed; the result stays true.
                        candidateDevice.updateBleMacAddress(srcOperatorDevice);
                        GTLog.d(TAG,"\ncheckNewDeviceDataChanged()->user skip and last fail");
                    }else{
                        if (srcOperatorDevice.isFullDeviceConfig()){
                            replaceDeviceToHisStore(srcOperatorDevice);
                            GTLog.d(TAG,"\ncheckNewDeviceDataChanged()->user skip and full config");
                        }else {
                            candidateDevice.updateBleMacAddress(srcOperatorDevice);
                            bNewDeviceFound = false;
                            GTLog.d(TAG,"\ncheckNewDeviceDataChanged()->user skip data not changed, skip");
                            showBleDeviceInSounderSpace((WifiDeviceForOperator) candidateDevice);
                        }
                    }
                }
            }else{
                //监听蓝牙数据Data是否变化
                if (candidateDevice.checkBleFullDataChanged(srcOperatorDevice)) {
                    // Without a skip mark, the same order applies minus the restart check.
                    replaceDeviceToHisStore(srcOperatorDevice);
                    GTLog.d(TAG,"\ncheckNewDeviceDataChanged()->user don't skip and data changed");
                }else if (candidateDevice.isLastHandlerNoDone()){
                    candidateDevice.updateBleMacAddress(srcOperatorDevice);
                    GTLog.d(TAG,"\ncheckNewDeviceDataChanged()->user don't skip and last fail");
                }else {
                    if (srcOperatorDevice.isFullDeviceConfig()){
                        replaceDeviceToHisStore(srcOperatorDevice);
                        GTLog.d(TAG,"\ncheckNewDeviceDataChanged()->user don't skip and full config");
                    }else {
                        candidateDevice.updateBleMacAddress(srcOperatorDevice);
                        bNewDeviceFound = false;
                        GTLog.d(TAG,"\ncheckNewDeviceDataChanged()->user don't skip and data same, skip");
                        showBleDeviceInSounderSpace((WifiDeviceForOperator) candidateDevice);
                    }
                }
            }
        }else {
            //新设备
            bNewDeviceFound = true;
            GTLog.e(TAG,"\ncheckNewDeviceDataChanged()->pure new device device: " + srcOperatorDevice);
            // A first sighting is stored and reported as found.
            putDeviceToHisStore(srcOperatorDevice);
        }
        return bNewDeviceFound;
    }

    /**
     * 用户通过UI层取消配网，设备在系统界面显示为虚拟设备，保证一致性统一处理
     * 前提：是新品配网模式，然后取消从UI层去
     * @param satisfyTerm 设备名称或AP MAC
     * @param bName true按名称匹配，false按AP MAC匹配
     * @return 是否为用户取消配网的设备
     */
    public static boolean isUserCancelConfig(String satisfyTerm, boolean bName) {
        GTLog.d(TAG,"\nisUserCancelConfig()1->check name: " + satisfyTerm + " ;bName: " + bName);
        boolean bRet = false;
        // An empty term returns false immediately.
        if (TextUtils.isEmpty(satisfyTerm))return bRet;

        // isEmpty is read before taking the lock, and the scan runs under the list's monitor.
        // bName chooses whether name or AP MAC is compared ignoring case, and the first match
        // wins.
        if (!mUserCancelConfigList.isEmpty()){
            synchronized (mUserCancelConfigList){
                for (WifiConfigCancelInfo info:mUserCancelConfigList) {
                    if ((bName)){
                        if (!TextUtils.isEmpty(satisfyTerm) && satisfyTerm.equalsIgnoreCase(info.getName())){
                            bRet = true;
                            break;
                        }
                    }else {
                        if (!TextUtils.isEmpty(satisfyTerm) && satisfyTerm.equalsIgnoreCase(info.getApMac())){
                            bRet = true;
                            break;
                        }
                    }
                }
                if (!bRet){
                    GTLog.d(TAG,"\nisUserCancelConfig()1->list: " + mUserCancelConfigList);
                }
            }
        }

        GTLog.d(TAG,"\nisUserCancelConfig()1->check name: " + satisfyTerm + " ;result: " + bRet);
        return bRet;
    }

    /**
     * 按名称或AP MAC任一匹配检查是否为用户取消配网的设备
     * @param srcName 设备名称
     * @param apMac 设备AP MAC
     * @return 是否为用户取消配网的设备
     */
    public static boolean isUserCancelConfig(String srcName,String apMac){
        GTLog.d(TAG,"\nisUserCancelConfig()2->check name: " + srcName + " ;srcInfoMac: " + apMac);
        boolean bRet = false;
        // Matches when either the name or the AP MAC equals an entry's value ignoring case; an
        // empty argument cannot match on its own side.
        if (!mUserCancelConfigList.isEmpty()){
            synchronized (mUserCancelConfigList){
                for (WifiConfigCancelInfo info:mUserCancelConfigList) {
                    if ((!TextUtils.isEmpty(srcName) && srcName.equalsIgnoreCase(info.getName()))
                            || (!TextUtils.isEmpty(apMac) && apMac.equalsIgnoreCase(info.getApMac())) ){
                        bRet = true;
                        break;
                    }
                }
            }
        }

        GTLog.d(TAG,"\nisUserCancelConfig()2 result: " + bRet);
        return bRet;

    }


    public static void addUserCancelToListByDeviceName(String name,String infoMac){
        GTLog.d(TAG,"\naddUserCancelToListByDeviceName()->check name: " + name + " ;srcInfoMac: " + infoMac);
        // Adds an entry only when no existing entry matches by name or AP MAC, so a known MAC
        // under a new name is not recorded. When both arguments are empty nothing can match, and
        // an entry with empty values is added.
        boolean bExist = false;
        synchronized (mUserCancelConfigList){
            for (WifiConfigCancelInfo info:mUserCancelConfigList) {
                if ((!TextUtils.isEmpty(name) && name.equalsIgnoreCase(info.getName()))
                        || (!TextUtils.isEmpty(infoMac) && infoMac.equalsIgnoreCase(info.getApMac()))
                ){
                    bExist = true;
                    break;
                }
            }

            if (!bExist){
                mUserCancelConfigList.add(new WifiConfigCancelInfo(name,infoMac));
            }

            if (bExist){
                // Logs the list only when the pair was already covered.
                GTLog.d(TAG,"\naddUserCancelToListByDeviceName()list: " + mUserCancelConfigList);
            }
        }
    }

    public static void removeUserCancelFromListByName(boolean bName, String name) {
        GTLog.d(TAG,"\nremoveUserCancelFromListByName()->check name: " + name + " ;bName: " + bName);
        if (!mUserCancelConfigList.isEmpty()){
            synchronized (mUserCancelConfigList){
                // Removes only the first matching entry. The loop breaks right after remove,
                // because the for-each iterator would throw ConcurrentModificationException on its
                // next step.
                for (WifiConfigCancelInfo info:mUserCancelConfigList) {
                    if ((bName)){
                        if (!TextUtils.isEmpty(name) && name.equalsIgnoreCase(info.getName())){
                            mUserCancelConfigList.remove(info);
                            break;
                        }
                    }else {
                        if (!TextUtils.isEmpty(name) && name.equalsIgnoreCase(info.getApMac())){
                            mUserCancelConfigList.remove(info);
                            break;
                        }
                    }
                }
            }
        }
    }

    public static void clearAllUserCancelFromList(){
        GTLog.e(TAG,"\nclearAllUserCancelFromList()->remove name");
        synchronized (mUserCancelConfigList){
            mUserCancelConfigList.clear();
        }
    }


    /**
     * Marks the device as an unfinished attempt, replaces it in history and queues it as pending.
     * The next same-device advertisement whose data has not changed therefore takes the
     * unfinished-attempt branch of pickCurrentOperatorDevice. The cast requires a
     * WifiDeviceForOperator.
     */
    private static void updateNewDeviceToList(DeviceForOperator srcOperatorDevice){
        srcOperatorDevice.setLastHandlerNoDone(true);
        replaceDeviceToHisStore(srcOperatorDevice);
        putDeviceToWifiPreparedConfigMap((WifiDeviceForOperator) srcOperatorDevice);
    }

}
