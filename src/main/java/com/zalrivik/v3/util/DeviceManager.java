/*
 * Keeps the in-memory registry of discovered speakers and builds the device lists the UI shows
 * from it. Discovery and connection code feed devices in through updateDevices and
 * addNewConnectedDevice, and removeDevice and clearDeviceSet take them out; all of them change one
 * static Vector and lock on it for compound steps. Readers go through getAllSpeakers, which
 * returns a filtered copy that is empty when no user is signed in, and derive zone groups,
 * ungrouped speakers and lookups by key, serial, IP or BLE MAC from that copy. Separate maps hold
 * virtual placeholder devices and temporary BLE-connect nodes. getSpeakersForShow merges real,
 * virtual and history devices into the main list and publishes the nearby list through LiveData.
 * Changes are announced to other components with EventBus events such as DeviceRemovedEvent.
 */
package com.zalrivik.v3.util;

import android.net.NetworkInfo;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zalrivik.v3.DeviceRemovedEvent;
import com.zalrivik.v3.DeviceSearchedEvent;
import com.zalrivik.v3.GroupEnabledEvent;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.ShowCurrentConnectDeviceCard;
import com.zalrivik.v3.WifiStateEvent;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.enums.SpeakerType;
import com.zalrivik.v3.extension.BluetoothDeviceExtKt;
import com.zalrivik.v3.fragments.SpeakerSoundSpaceFragment;
import com.zalrivik.v3.luci.BlueToothUtil;
import com.zalrivik.v3.luci.CronTask;
import com.zalrivik.v3.luci.DeviceCommon;
import com.zalrivik.v3.luci.UdpMonitor;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.GumDeviceInfo;
import com.zalrivik.v3.model.GumUserOwnerDeviceItem;
import com.zalrivik.v3.model.LSSDPAddNew;
import com.zalrivik.v3.model.LSSDPEmpty;
import com.zalrivik.v3.model.LSSDPFake;
import com.zalrivik.v3.model.LSSDPGroup;
import com.zalrivik.v3.model.LSSDPNeaybyDevices;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.LibartoneAdManager;
import com.zalrivik.v3.model.NodeCountdownTimerManager;
import com.zalrivik.v3.model.SpeakerDevice;
import com.zalrivik.v3.net.AudioGumRequest;
import com.zalrivik.v3.services.TCPService;

import ext.ExtensionKtKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import javax.jmdns.ServiceInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * 已配网设备管理类
 */
public class DeviceManager {

    public static final String TAG = "DeviceManager";
    /**
     * Lazily created singleton; getInstance is synchronized, so concurrent first calls still
     * produce one instance.
     */
    private static DeviceManager instance;
    private static final String VIRTUAL_DEVICES = "virtualDevices";

    public static int NO_DEVICE_COUNT = 1;
    /**
     * The shared device list. Vector makes single calls atomic, but scans, index loops and
     * check-then-add sequences lock on this object so that other threads cannot change it between
     * steps.
     */
    private final static Vector<AbstractSpeakerDevice> mdeviceTree = new Vector();

    private DeviceManager() {
    }

    /**
     * Set only by addTempNode4BleConnect and holds the most recently added temporary node;
     * removeAllTempNode and removeTempNode leave it unchanged.
     */
    private LSSDPNode node;
    private LSSDPNode mTempNode;
    /**
     * Temporary nodes keyed by device key; created on the first add and set back to null by
     * removeAllTempNode, so every reader checks for null first.
     */
    private Map<String, LSSDPNode> mTempNodeMap;
    private String mac4Sort;//4显示
    /**
     * Virtual devices keyed by getKeyForVirtualDevice. The LinkedHashMap keeps insertion order,
     * which is the order in which getSpeakersForShow appends them; writers lock on the map itself.
     */
    private final HashMap<String, AbstractSpeakerDevice> mCancelDevices = new LinkedHashMap<>();

    public static synchronized DeviceManager getInstance() {
        if (instance == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    /**
     * Last IP seen by researchDevices. It starts empty and is set to null when there is no IP, so
     * the first real IP, and any IP after a disconnect, counts as a change and forces a rescan.
     */
    private String current_ip = "";
    /**
     * While true, addNewConnectedDevice checks whether drag-to-group can be offered. It is cleared
     * once the hint is posted, or when neither the first-open nor the hints setting is on.
     */
    private boolean mNeedCheck = true;

    /**
     * Public entry point with force off, so a rescan happens only when the IP changed or the
     * device list is empty.
     */
    public void researchDevices() {
        researchDevices(false);
    }

    /**
     * Deletes the device from history by serial number and posts a sticky DeviceRemovedEvent with
     * its key. The live device list is not touched here.
     */
    public void removeDeviceFromLocal(AbstractSpeakerDevice node) {
        HistoryDeviceListManager.Companion.get().delDevice(node.getSerialNum());
        EventBus.getDefault().postSticky(new DeviceRemovedEvent(node.getKey()));
    }

    /**
     * Decides whether to restart discovery. No IP clears the list and stops. A changed IP records
     * the new IP, pushes SpeakerSoundSpaceFragment.forceWaitingTo five seconds ahead and posts a
     * sticky CONNECTED WifiStateEvent. Discovery then restarts when forced, when the IP changed or
     * when no speakers are listed.
     */
    private void researchDevices(boolean force) {
        String ip = WifiConnect.getCurrentIp();
        boolean refresh = false;
        if (ip == null) {
            current_ip = null;
            // clearDeviceSet keeps classic Bluetooth and USB nodes, because they do not depend on
            // the Wi-Fi network.
            clearDeviceSet();
            return;
        }
        if (!ip.equals(current_ip)) {
            current_ip = ip;
            refresh = true;
            // Example: a call at time T on a new IP sets the fragment's wait deadline to T + 5000
            // ms.
            SpeakerSoundSpaceFragment.forceWaitingTo = System.currentTimeMillis() + 5000L;
            GTLog.d(TAG, "forceWait --- search:" + SpeakerSoundSpaceFragment.forceWaitingTo);
            EventBus.getDefault().postSticky(new WifiStateEvent(NetworkInfo.DetailedState.CONNECTED));
        }
        GTLog.v(TAG, "LUCICONTROL ScanThread researchDevices force=" + force + " refresh=" + refresh + " size=" + getAllSpeakers().size());
        // getAllSpeakers is empty when no user is signed in, so while signed out every call with
        // an IP restarts discovery.
        if (force || refresh || getAllSpeakers().isEmpty()) {
            GTLog.v("UdpMonitor", "LUCICONTROL ScanThread researchDevices force=" + force + " refresh=" + refresh + " size=" + getAllSpeakers().size());
            // The UDP monitor is stopped before initLUCIServices, and the search flag is set last,
            // so the search runs against the restarted services.
            UdpMonitor.getInstance().stop();
            ZalrivikApplication.Instance().initLUCIServices();


            researchMoreDevices();
        }
    }

    /**
     * Only raises CronTask's shouldSearch flag; the search itself runs when CronTask next acts on
     * that flag.
     */
    public void researchMoreDevices() {
        CronTask.Companion.setShouldSearch(true);
    }

    /**
     * 获取所有注册设备对象
     */
    private List<AbstractSpeakerDevice> getGroupsAndSpeakers() {
        // Groups come first, then ungrouped speakers. Non-LSSDPNode devices are kept, since
        // getNoGroupSpeakers passes them through.
        List<AbstractSpeakerDevice> list = new ArrayList<>();
        // 获取编组后设备
        list.addAll(getGroups());
        list.addAll(getNoGroupSpeakers());
        return list;
    }

    /**
     * Same as getGroupsAndSpeakers except that the ungrouped part holds only LSSDPNode devices.
     */
    public List<AbstractSpeakerDevice> getGroupsAndNewSpeakers() {
        List<AbstractSpeakerDevice> list = new ArrayList<>();
        // 获取编组后设备
        list.addAll(getGroups());
        list.addAll(getNoGroupNewSpeakers());
        return list;
    }

    /**
     * 获取所有已注册的设备对象
     */
    /** The Wi-Fi speaker the phone reaches on the speaker's own access point (set-up mode), or null. */
    public AbstractSpeakerDevice getNewAPDevice() {
        // Scans in tree order and returns the first LSSDPNode at either address.
        for (AbstractSpeakerDevice device : getAllSpeakers()) {
            if (device instanceof LSSDPNode) {
                String ip = ((LSSDPNode) device).getIP();
                // The first address can be overridden through the zalrivik.setup.address system
                // property; the second literal is compared as written.
                if (System.getProperty("zalrivik.setup.address", "192.168.6.1").equals(ip) || "192.168.1.1".equals(ip)) {
                    return device;
                }
            }
        }
        return null;
    }

    /**
     * Returns a new list each call, so callers may change it freely. The result is empty when no
     * user is signed in or the tree is empty.
     */
    public List<AbstractSpeakerDevice> getAllSpeakers() {
        if (!AudioGumRequest.isUserSignin()) return new ArrayList<>();
        // This size check runs before taking the lock, so it can return empty while another thread
        // is adding. The copy made under the lock is the authoritative one.
        if (mdeviceTree == null || mdeviceTree.size() == 0) return new ArrayList<>();
        synchronized (mdeviceTree) {
            List<AbstractSpeakerDevice> list = new ArrayList<>(mdeviceTree);
            if (list.isEmpty()) {
                return new ArrayList<>();
            }
            Iterator<AbstractSpeakerDevice> iterator = list.iterator();
            while (iterator.hasNext()) {
                try {
                    AbstractSpeakerDevice next = iterator.next();
                    // USB entries without a serial number are hidden unless their key ends in
                    // "_SWITCH_MODE". Example: a USB node with key "X_SWITCH_MODE" and an empty
                    // serial stays in the list. The try per element lets one faulty device skip
                    // the filter without aborting the whole list.
                    if (next.getProtocol() == AbstractSpeakerDevice.PR_USB && !next.getKey().endsWith("_SWITCH_MODE") && TextUtils.isEmpty(next.getSerialNum())) {
                        iterator.remove();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return list;
        }
    }


    /**
     * True when some LSSDPGroup's serial set contains this device's serial. Because it goes
     * through getGroups, it may refresh the group cache as a side effect.
     */
    private boolean deviceInGroupBySn(AbstractSpeakerDevice dragWithOrg) {
        List<AbstractSpeakerDevice> groups = getGroups();
        for (AbstractSpeakerDevice abstractSpeakerDevice : groups) {
            if (abstractSpeakerDevice instanceof LSSDPGroup) {
                LSSDPGroup ssdpGroup = (LSSDPGroup) abstractSpeakerDevice;
                Set<String> serialNumbers = ssdpGroup.getSerialNumbers();
                if (serialNumbers.size() > 0 && serialNumbers.contains(dragWithOrg.getSerialNum())) {
                    GTLog.d(TAG, "in group");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Buckets grouped LSSDPNode speakers by zone ID into a TreeMap, so groups come out sorted by
     * zone ID. Example: A and B in "Z1" and C in "Z2" give [Z1(2), Z2(1)]. The result is compared
     * with the cached map. When the zone count, any zone key or any per-zone speaker count
     * differs, the cache is replaced and a new list is returned. Otherwise the cached
     * mGroupSpeakers list itself is returned, so callers must not modify it.
     */
    public List<AbstractSpeakerDevice> getGroups() {
        Map<String, LSSDPGroup> groupMap = new TreeMap<>();
        for (AbstractSpeakerDevice speaker : getAllSpeakers()) {
            if (!(speaker instanceof LSSDPNode)) {
                continue;
            }
            if (!speaker.isGrouped()) {
                continue;
            }
            String zoneid = speaker.getZoneID();
            // A grouped speaker with a null zone is filed under the empty-string zone, which keeps
            // the TreeMap free of null keys.
            if (zoneid == null) zoneid = "";
            LSSDPGroup group = groupMap.get(zoneid);
            if (group != null) {
                group.addNewSpeaker(speaker.getId());
            } else {
                group = new LSSDPGroup(zoneid);
                group.addNewSpeaker(speaker.getId());
                groupMap.put(zoneid, group);
            }
        }
        // A different number of zones is enough to rebuild, so the per-key check below only runs
        // when the counts match.
        if (mGroupmap.size() != groupMap.size()) {
            mGroupmap = groupMap;
            GTLog.d(TAG, "LeonGroup size is different");
            mGroupSpeakers.clear();
            mGroupSpeakers.addAll(groupMap.values());
            return new ArrayList<>(groupMap.values());
        }
        boolean isNeedNew = false;
        // Compares speaker counts only, so swapping one member for another in the same zone keeps
        // the cached group objects.
        for (String key : groupMap.keySet()) {
            if (!mGroupmap.containsKey(key)) {
                isNeedNew = true;
                continue;
            }
            if (groupMap.get(key).getSpeakerNum() != mGroupmap.get(key).getSpeakerNum()) {
                isNeedNew = true;
            }
        }
        if (isNeedNew) {
            GTLog.d(TAG, "LeonGroup end isNeedNew=" + isNeedNew);
            mGroupSpeakers.clear();
            mGroupSpeakers.addAll(groupMap.values());
            mGroupmap = groupMap;
            return new ArrayList<>(groupMap.values());
        } else {
            GTLog.d(TAG, "LeonGroup end isNeedNew=" + isNeedNew);
            return mGroupSpeakers;
        }
    }

    /**
     * Cache for getGroups: the last zone map and the list built from its values. Both are replaced
     * together whenever a change is found.
     */
    Map<String, LSSDPGroup> mGroupmap = new TreeMap<>();
    List<AbstractSpeakerDevice> mGroupSpeakers = new ArrayList<>();

    /**
     * 从所有设备对象中过滤已成组设备
     */
    private List<AbstractSpeakerDevice> getNoGroupSpeakers() {
        // Keeps every non-LSSDPNode device plus each LSSDPNode that is not grouped.
        List<AbstractSpeakerDevice> list = new ArrayList<>();
        for (AbstractSpeakerDevice speaker : getAllSpeakers()) {
            if (!(speaker instanceof LSSDPNode)) {
                list.add(speaker);
                continue;
            }
            if (!((LSSDPNode) speaker).isGrouped()) {
                list.add(speaker);
            }
        }
        return list;
    }

    /**
     * 从所有设备对象中过滤已成组设备
     */
    private List<AbstractSpeakerDevice> getNoGroupNewSpeakers() {
        // Unlike getNoGroupSpeakers, devices that are not LSSDPNode are dropped here.
        List<AbstractSpeakerDevice> list = new ArrayList<>();
        for (AbstractSpeakerDevice speaker : getAllSpeakers()) {
            if (!(speaker instanceof LSSDPNode)) {
                continue;
            }
            if (!((LSSDPNode) speaker).isGrouped()) {
                list.add(speaker);
            }
        }
        return list;
    }

    /**
     * 判断是否存在多个未编组设备
     */
    public boolean isEnableGrouped() {
        // Counts ungrouped Wi-Fi LSSDPNode speakers whose serial is in the user's history and
        // stops at the second one. Example: three such speakers return true after the second; one
        // returns false.
        int count = 0;
        for (AbstractSpeakerDevice nogroup : getNoGroupSpeakers()) {
            if (nogroup instanceof LSSDPNode && nogroup.getProtocol() == AbstractSpeakerDevice.PR_WIFI) {
                if (HistoryDeviceListManager.Companion.get().isMineBySerialNumber(nogroup.getSerialNum())) {
                    count++;
                    if (count > 1) return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取所有LSSDPNode设备
     */
    public List<AbstractSpeakerDevice> getNewSpeakers() {
        // Filters the signed-in copy from getAllSpeakers, so the result is empty when signed out.
        List<AbstractSpeakerDevice> list = new ArrayList<>();
        for (AbstractSpeakerDevice speaker : getAllSpeakers()) {
            if (speaker instanceof LSSDPNode) {
                list.add(speaker);
            }
        }
        return list;
    }

    /**
     * 获取btservices连接的设备
     */
    public LSSDPNode getBtSpeaker() {
        // Returns the first classic-Bluetooth LSSDPNode in tree order, or null;
        // getBtClassicDevices returns all of them.
        for (AbstractSpeakerDevice device : getAllSpeakers()) {
            if (device instanceof LSSDPNode) {
                LSSDPNode node = (LSSDPNode) device;
                if (node.getProtocol() == AbstractSpeakerDevice.PR_BT) {
                    return node;
                }
            }
        }
        return null;
    }

    /**
     * Collects every LSSDPNode with the Bluetooth protocol from the filtered copy, in tree order.
     */
    public List<LSSDPNode> getBtClassicDevices() {
        List<AbstractSpeakerDevice> list = getAllSpeakers();
        List<LSSDPNode> result = new ArrayList<>();
        for (AbstractSpeakerDevice abstractSpeakerDevice : list) {
            if (abstractSpeakerDevice instanceof LSSDPNode) {
                LSSDPNode node = (LSSDPNode) abstractSpeakerDevice;
                if (node.getProtocol() == AbstractSpeakerDevice.PR_BT) {
                    result.add(node);
                }
            }
        }
        return result;
    }

    /**
     * The first USB node in tree order. getAllSpeakers has already hidden USB nodes that have no
     * serial and are not in switch mode.
     */
    public LSSDPNode getUsbSpeaker() {
        for (AbstractSpeakerDevice device : getAllSpeakers()) {
            if (device instanceof LSSDPNode) {
                LSSDPNode node = (LSSDPNode) device;
                if (node.getProtocol() == AbstractSpeakerDevice.PR_USB) {
                    GTLog.d(TAG, "find usb device:" + node.getId());
                    return node;
                }
            }
        }
        return null;
    }

    /**
     * Removes every virtual entry that is an LSSDPFake shown as a BLE device, and posts a sticky
     * DeviceRemovedEvent for each one.
     */
    public void delAllBleWifiSpeaker() {
        synchronized (mCancelDevices) {
            // Iterates over a copy of the keys so that removing from the map during the loop does
            // not throw ConcurrentModificationException.
            Set<String> keys = new HashSet<>(mCancelDevices.keySet());
            for (String key : keys) {
                AbstractSpeakerDevice d = mCancelDevices.get(key);
                if (d instanceof LSSDPFake && d.isBleShowDevice()) {
                    mCancelDevices.remove(key);
                    EventBus.getDefault().postSticky(new DeviceRemovedEvent(key));
                }
            }
        }
    }

    /**
     * Removes under the map lock but posts the sticky DeviceRemovedEvent after releasing it; the
     * event is posted even when the key was absent.
     */
    public void removeVirtualSpeaker(String key) {
        synchronized (mCancelDevices) {
            mCancelDevices.remove(key);
        }
        EventBus.getDefault().postSticky(new DeviceRemovedEvent(key));
    }

    /**
     * Plain lookup by virtual key; returns null when no entry exists.
     */
    public AbstractSpeakerDevice getVirtualSpeaker(String key) {
        return mCancelDevices.get(key);
    }

    /**
     * Accepts either a full address that already contains the prefix, or a 17-character pair form
     * that is split into two candidate keys. Example: "AA:BB:CC-DD:EE:FF" gives
     * "C4:67:C5:AA:BB:CC" and "C4:67:C5:DD:EE:FF". Without the prefix the key must be at least 9
     * characters long, or substring throws.
     */
    public void removeBleWifiSpeakerByKey(String key) {
        String key1 = "";
        String key2 = "";
        // The prefix test is case-insensitive, but key1 keeps the caller's original casing.
        if (key.toUpperCase().contains("C4:67:C5:")) {
            key1 = key;
        } else {
            key1 = "C4:67:C5:" + key.substring(0, 8);
            key2 = "C4:67:C5:" + key.substring(9);
        }
        String finalKey = key1;
        String finalKey2 = key2;

        synchronized (mCancelDevices) {
            Set<String> keys = new HashSet<>(mCancelDevices.keySet());
            for (String key_ : keys) {
                AbstractSpeakerDevice d = mCancelDevices.get(key_);
                if (d instanceof LSSDPFake && d.isBleShowDevice()) {
                    // The raw key and both derived keys are all tried. Only the first matching BLE
                    // LSSDPFake is removed, because of the break below.
                    if (key.equals(key_) || finalKey.equals(key_) || finalKey2.equals(key_)) {
                        mCancelDevices.remove(key_);
                        GTLog.d("[bt--BleWifiQuickConfig]",
                                "\nremoveBleWifiSpeakerByKey(): " + key_);
                        EventBus.getDefault().postSticky(new DeviceRemovedEvent(key_));
                        break;
                    }
                }
            }
        }
    }

    /**
     * True only for a non-empty key whose entry exists, is shown as a BLE device and is an
     * LSSDPFake. Callers hold the map lock so that the entry cannot change between these checks.
     */
    private boolean checkBleVirtualDevices(String key) {
        return !mCancelDevices.isEmpty() && !TextUtils.isEmpty(key) && mCancelDevices.containsKey(key) && Objects.requireNonNull(mCancelDevices.get(key)).isBleShowDevice() && mCancelDevices.get(key) instanceof LSSDPFake;
    }

    /**
     * Returns the BLE virtual device for this exact key, or null. Unlike
     * removeBleWifiSpeakerByKey, no prefix forms are derived.
     */
    public LSSDPFake getBleWifiVirtualSpeakerByKey(String key) {
        LSSDPFake lssdpFake;
        synchronized (mCancelDevices) {
            if (checkBleVirtualDevices(key)) lssdpFake = (LSSDPFake) mCancelDevices.get(key);
            else lssdpFake = null;
        }
        GTLog.d("[bt--dm]", "getBleWifiVirtualSpeakerByKey(): " + lssdpFake);
        return lssdpFake;
    }

    // 清除设备列表
    public void clearDeviceSet() {
        // Runs when the IP is lost: removes network devices from the tree, clears CronTask's
        // timestamps and disconnects every TCP connection.
        GTLog.d(TAG, "clearDeviceSet");
        if (mdeviceTree != null) {
            synchronized (mdeviceTree) {
                // Walks backwards so that removing an element does not shift the indices still to
                // be visited. Entries that are not LSSDPNode are removed unconditionally, and each
                // removal drops its play offset and posts a sticky DeviceRemovedEvent.
                for (int i = mdeviceTree.size() - 1; i >= 0; i--) {
                    AbstractSpeakerDevice d = mdeviceTree.get(i);
                    if (!(d instanceof LSSDPNode)) {
                        mdeviceTree.remove(d);
                        PlayOffsetManager.INSTANCE.removePlayOffsetObject(d.getKey());
                        EventBus.getDefault().postSticky(new DeviceRemovedEvent(d.getKey()));
                    } else if (d.getProtocol() != AbstractSpeakerDevice.PR_BT && d.getProtocol() != AbstractSpeakerDevice.PR_USB) {//保留经典蓝牙和USB设备
                        mdeviceTree.remove(d);
                        PlayOffsetManager.INSTANCE.removePlayOffsetObject(d.getKey());
                        EventBus.getDefault().postSticky(new DeviceRemovedEvent(d.getKey()));
                    }
                }
            }
        }

        // Clearing the timestamps lets the next search treat every device as new.
        CronTask.Companion.clearTimeStamp();

        // disconnectAll runs on a separate thread so that a slow socket close does not block the
        // caller; its failures are only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    TCPService.getInstance().disconnectAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Null-guarded wrapper; a null MAC returns null without scanning.
     */
    public LSSDPNode getDeviceByBleMac(String publicMac) {
        if (publicMac == null) {
            return null;
        }
        return findDeviceByBleMac(publicMac);
    }

    // 通过蓝牙地址查询
    private LSSDPNode findDeviceByBleMac(String publicMac) {
        // Exact, case-sensitive match on getBleMacAddress. Entries with a null key are skipped
        // even if they have a BLE MAC.
        synchronized (mdeviceTree) {
            for (AbstractSpeakerDevice d : mdeviceTree) {
                if (d.getKey() == null) {
                    continue;
                }
                LSSDPNode lssdpNode = d instanceof LSSDPNode ? (LSSDPNode) d : null;
                if (lssdpNode != null && lssdpNode.getBleMacAddress() != null && lssdpNode.getBleMacAddress().equals(publicMac)) {
                    return lssdpNode;
                }
            }
        }
        return null;
    }

    // 通过key查询
    private AbstractSpeakerDevice findDeviceByKey(String key) {
        // Matches the device key first. For air devices it also matches the left or right address,
        // or the serial ignoring case, because left and right earbuds can advertise separately.
        // The key must not be null once an air device is reached; getDevice checks for this.
        synchronized (mdeviceTree) {
            for (AbstractSpeakerDevice d : mdeviceTree) {
                if (d.getKey() == null) {
                    continue;
                }
                if (d.getKey().equals(key)) {
                    return d;
                } else if (d.isAir()) {
                    // 耳机存在左耳右耳分别广播情况, 需要单独判断
                    LSSDPNode node = (LSSDPNode) d;
                    // Example: key "11:22" finds an air node whose airRightAddr is "11:22" even
                    // though its own key differs.
                    if (key.equals(node.airLeftAddr) || key.equals(node.airRightAddr) || key.equalsIgnoreCase(node.getSerialNum())) {
                        return d;
                    }
                }
            }
        }
        return null;
    }

    // 更新一个设备信息
    public boolean doUpdateNode(LSSDPNode newone) {
        // Copies name, state and zone from the freshly parsed node onto the existing object, so
        // references held elsewhere see the update. It returns false when the key is unknown. The
        // found device must be an LSSDPNode for the cast to succeed.
        LSSDPNode node = (LSSDPNode) findDeviceByKey(newone.getKey());
        if (node == null) {
            return false;
        }
        node._setName(newone.getName());
        node.setDeviceState(newone.getDeviceState());
        // A missing or empty zone ID is stored as "", which marks the node as not in any zone.
        if (!TextUtils.isEmpty(newone.getZoneID())) {
            node.setZoneID(newone.getZoneID());
        } else {
            node.setZoneID("");
        }
        return true;
    }

    /**
     * Syncs the tree with a set of discovered services keyed by device key. SpeakerDevice entries
     * missing from the set are dropped when forced, or when they are not connected. Each service
     * whose key is not yet present becomes a new SpeakerDevice. Other device types are left alone.
     */
    public void updateDevices(TreeMap<String, ServiceInfo> servers, boolean force) {
        synchronized (mdeviceTree) {
            int lastsize = mdeviceTree.size();
            // Reverse index loop so that remove(i) does not skip the next element.
            for (int i = mdeviceTree.size() - 1; i >= 0; i--) {
                AbstractSpeakerDevice d = mdeviceTree.get(i);
                if (!servers.containsKey(d.getKey()) && d instanceof SpeakerDevice) {
                    if (force || !d.isConnected()) {
                        mdeviceTree.remove(i);
                    }
                }
            }
            for (Map.Entry<String, ServiceInfo> e : servers.entrySet()) {
                ServiceInfo info = e.getValue();
                // findDeviceByKey locks mdeviceTree again. Java monitors are reentrant, so this
                // does not deadlock while the outer lock is held.
                if (findDeviceByKey(info.getKey()) == null) {
                    SpeakerDevice d = new SpeakerDevice(info);
                    mdeviceTree.add(d);
                }
            }
            GTLog.d(TAG, String.format(java.util.Locale.ROOT, "update device from size %d to size %d", lastsize,
                    mdeviceTree.size()));
        }
    }

    /**
     * Stores the node for a BLE connection in progress, replacing any earlier node with the same
     * key. The return value is always true.
     */
    public boolean addTempNode4BleConnect(LSSDPNode lssdpNode) {
        node = lssdpNode;
        if (mTempNodeMap == null) {
            mTempNodeMap = new HashMap<>();
        }
        mTempNodeMap.put(lssdpNode.getKey(), lssdpNode);
        return true;
    }

    /**
     * Null when the map was never created or has been cleared by removeAllTempNode.
     */
    public LSSDPNode getTempNode4BleConnect(String key) {
        return mTempNodeMap != null ? mTempNodeMap.get(key) : null;
    }

    /**
     * Nulls the map as well as clearing it; the next add creates a new one.
     */
    public void removeAllTempNode() {
        if (mTempNodeMap != null) {
            mTempNodeMap.clear();
            mTempNodeMap = null;
        }
    }

    /**
     * Returns true whether or not the key existed or the map exists.
     */
    public boolean removeTempNode(String key) {
        if (mTempNodeMap != null) {
            mTempNodeMap.remove(key);
        }
        return true;
    }

    // 把新建立连接的设备添加到设备树里面
    public boolean addNewConnectedDevice(LSSDPNode lssdpNode) {
        // Adds the node or replaces every entry with the same key, then fetches its serial. Wi-Fi
        // and BLE-ad nodes take their key as serial and get a DeviceSearchedEvent. Last, it may
        // offer drag-to-group.
        GTLog.d(TAG, "addNewConnectedDevice" + lssdpNode.getName());
        synchronized (mdeviceTree) {
            boolean gotit = false;
            // The loop continues after a match, so duplicate entries with the same key are all
            // replaced by the new node.
            for (int i = 0; i < mdeviceTree.size(); i++) {
                AbstractSpeakerDevice d = mdeviceTree.get(i);
                if (lssdpNode.getKey().equals(d.getKey())) {
                    // Keep the previous color for these speaker types
                    NodeCountdownTimerManager.clearCounterTimer(lssdpNode.getKey());
                    // For these three speaker types the new node takes the color of the entry it
                    // replaces.
                    if (lssdpNode.getSpeakerType() == SpeakerType.EGG || lssdpNode.getSpeakerType() == SpeakerType.ZIPP2 ||
                            lssdpNode.getSpeakerType() == SpeakerType.ZIPP3MINI) {
                        lssdpNode._setDeviceColor(d.getDeviceColor());
                    }
                    // Replacing at the same index keeps the device's position in the list.
                    mdeviceTree.set(i, lssdpNode);
                    gotit = true;
                }
            }
            if (!gotit) {
                mdeviceTree.add(lssdpNode);
            }
            // Called while mdeviceTree is still locked, and before the Wi-Fi branch below
            // overwrites the serial with the key.
            lssdpNode.fetchSerialNum();
            GTLog.d(TAG, String.format(java.util.Locale.ROOT, "add device id %s, key %s, size = %d, protocol=%d, name=%s", lssdpNode.getId(), lssdpNode.getKey(),
                    mdeviceTree.size(), lssdpNode.getProtocol(), lssdpNode.getName()));
        }
        if (lssdpNode.getProtocol() == AbstractSpeakerDevice.PR_WIFI || lssdpNode.getProtocol() == AbstractSpeakerDevice.PR_BLE_AD) {
            // For Wi-Fi and BLE-ad nodes the serial is set to the key, so history checks by serial
            // match these nodes by key.
            lssdpNode._setSerialNum(lssdpNode.getKey());
            lssdpNode.fetchAiServiceCapability();
            EventBus.getDefault().post(new DeviceSearchedEvent(lssdpNode.getKey()));
            GTLog.d(TAG, "device key : " + lssdpNode.getKey());
        }

        //判断是否是可拖动
        if (mNeedCheck) {
            // The check runs only while the first-open or hints setting is on; when both are off
            // the flag is cleared and the check is never repeated.
            boolean isFirst = SCManager.getInstance().isFirstOpenSoundSpace();
            boolean isHit = SCManager.getInstance().isHintsOpen();
            // Drag-to-group needs at least two of the user's ungrouped Wi-Fi speakers.
            // GroupEnabledEvent is posted once, and then the flag is cleared.
            if (isFirst || isHit) {
                boolean isEnableGrouped = isEnableGrouped();
                if (isEnableGrouped) {
                    EventBus.getDefault().post(new GroupEnabledEvent());
                    mNeedCheck = false;
                }
            } else {
                mNeedCheck = false;
            }
        }
        return true;
    }

    // 检查新设备是否重复（通过key来判断）
    public synchronized boolean checkNewDeviceDuplicate(String key) {
        // Synchronized on the manager as well as on the tree. The key must be non-null once an air
        // device is reached during the scan.
        return findDeviceByKey(key) != null;
    }

    /**
     * Null-guarded lookup by key, including the left, right and serial matches used for air
     * devices.
     */
    public AbstractSpeakerDevice getDevice(String key) {
        if (key == null) {
            return null;
        }
        return findDeviceByKey(key);
    }

    /**
     * Looks the key up in the current history map. The map is keyed by serial, as
     * inHistoryDevices' use with serials shows.
     */
    public LSSDPFake getFakeDevice(String key) {
        if (key == null) {
            return null;
        }
        Map<String, LSSDPFake> lssdpNodes = HistoryDeviceListManager.Companion.get().getCurrentHistoryList();
        return lssdpNodes.get(key);
    }

    /**
     * Linear search of the filtered copy by exact serial; it returns null when signed out, as the
     * copy is then empty.
     */
    public AbstractSpeakerDevice getDeviceBySN(String key) {
        if (key == null) {
            return null;
        }
        List<AbstractSpeakerDevice> list = getAllSpeakers();
        for (int i = 0; i < list.size(); i++) {
            if (key.equals(list.get(i).getSerialNum())) {
                return list.get(i);
            }
        }
        return null;
    }

    /**
     * Removes by device key without the serial fallback.
     */
    public void removeDevice(String key) {
        removeDevice(key, false);
    }

    /**
     * Before removing, it records a sort key for the user's own BLE-ad devices so that
     * getSpeakersForShow lists the matching history entry first. Then it removes the device from
     * the tree and, once the device is found, always clears its timers, caches, play offset,
     * firmware info and ad, and posts a sticky DeviceRemovedEvent.
     */
    public synchronized void removeDevice(String key, boolean byIp) {
        if (key == null) {
            return;
        }
        synchronized (mdeviceTree) {
            // The serial fallback used when byIp is true runs later, so mac4Sort is set only when
            // the device is found by key.
            AbstractSpeakerDevice device_remove = findDeviceByKey(key);
            // sort mac4show
            AbstractSpeakerDevice device_check = device_remove;
            boolean isMine = false;
            // A device is the user's when its key is a known Bluetooth MAC or its serial is in
            // history.
            if ((device_check != null) && (HistoryDeviceListManager.Companion.get().isMineByBtMac(device_check.getKey()) || HistoryDeviceListManager.Companion.get().isMineBySerialNumber(device_check.getSerialNum()))) {
                isMine = true;
            }
            if ((device_remove instanceof LSSDPNode) && isMine) {
                if (device_remove.getProtocol() == AbstractSpeakerDevice.PR_BLE_AD) {
                    if (device_remove.isAirWithOneMac()) {
                        // Prefer airLeftAddr, fall back to airRightAddr
                        if (((LSSDPNode) device_remove).airLeftAddr != null && !"".equals(((LSSDPNode) device_remove).airLeftAddr)) {
                            // Example: "AA:BB:CC:DD:EE:FF" becomes "aabbccddeeff", the format
                            // compared against getDeviceIDForHistoryDevice.
                            mac4Sort = ((LSSDPNode) device_remove).airLeftAddr.replaceAll(":", "").toLowerCase();
                        } else if (((LSSDPNode) device_remove).airRightAddr != null && !"".equals(((LSSDPNode) device_remove).airRightAddr)) {
                            mac4Sort = ((LSSDPNode) device_remove).airRightAddr.replaceAll(":", "").toLowerCase();
                        }

                    } else {
                        // The key is used when it starts with the listed prefix; otherwise a
                        // non-null left address is used instead.
                        mac4Sort = device_remove.getKey().replaceAll(":", "").toLowerCase();
                        if (!mac4Sort.startsWith("c467b5") && ((LSSDPNode) device_remove).airLeftAddr != null) {
                            mac4Sort = ((LSSDPNode) device_remove).airLeftAddr.replaceAll(":", "").toLowerCase();
                        }
                    }
                    GTLog.d(TAG, "4show mac4Sort: " + mac4Sort);
                }
            }

            // With byIp the key may be a serial, so a failed key lookup is retried by serial.
            // Either way, a device that is still missing ends the call with no cleanup or event.
            if (byIp) {
                if (device_remove == null) {
                    device_remove = getDeviceBySN(key);
                }
                if (device_remove == null) {
                    return;
                }
            } else {
                if (device_remove == null) {
                    return;
                }
            }
            GTLog.d(TAG, "removeDevice: " + device_remove.getName() + " isAir:" + device_remove.isAir() + " removeAir:" +
                    byIp + " found isLorvevelEarbuds:" + device_remove.isLorvevelEarbuds());
            // Air devices removed without byIp stay in the tree, since the other earbud may still
            // be present, yet the cleanup and DeviceRemovedEvent below still run for the key.
            if (byIp || !device_remove.isAir()) {
                if (device_remove.isAirPlus3Series() || device_remove.isBladesA()) {
                    EventBus.getDefault().post(new ShowCurrentConnectDeviceCard(key, false));
                }
                // The card-hide event for these families is posted before the node leaves the
                // tree.
                mdeviceTree.remove(device_remove);
            }
        }

        // The cleanup below is keyed by the caller's key, so with a serial fallback it targets the
        // serial, not the found device's key.
        NodeCountdownTimerManager.clearCounterTimer(key);

        ChannelIconManager.INSTANCE.removeCachedPlayer(key);
        FavoriteChannelUtil.removeChannelExt(key);
        PlayOffsetManager.INSTANCE.removePlayOffsetObject(key);
        SCManager.getInstance().removeDeviceFwInfoUpdated(key);
        // Sticky, so a subscriber that registers later still receives the removal.
        EventBus.getDefault().postSticky(new DeviceRemovedEvent(key));
        GTLog.d(TAG, String.format(java.util.Locale.ROOT, "remove device %s, size = %d", key, mdeviceTree.size()));

        LibartoneAdManager.getInstance().removeAD(key);
    }

    /**
     * Same lookup and removal as removeDevice, but it does not record mac4Sort and does not post
     * DeviceRemovedEvent, so the UI is not told to refresh.
     */
    public synchronized void removeDeviceWithOutRefresh(String key, boolean byIp) {
        if (key == null) {
            return;
        }
        synchronized (mdeviceTree) {
            AbstractSpeakerDevice device_remove = findDeviceByKey(key);
            if (byIp) {
                if (device_remove == null) {
                    device_remove = getDeviceBySN(key);
                }
                if (device_remove == null) {
                    return;
                }
            } else {
                if (device_remove == null) {
                    return;
                }
            }
            GTLog.d(TAG, "removeDevice: " + device_remove.getName() + " isAir:" + device_remove.isAir() + " removeAir:" +
                    byIp + " found isLorvevelEarbuds:" + device_remove.isLorvevelEarbuds());
            if (byIp || !device_remove.isAir()) {
                if (device_remove.isAirPlus3Series() || device_remove.isBladesA()) {
                    EventBus.getDefault().post(new ShowCurrentConnectDeviceCard(key, false));
                }
                mdeviceTree.remove(device_remove);
            }
        }

        NodeCountdownTimerManager.clearCounterTimer(key);

        ChannelIconManager.INSTANCE.removeCachedPlayer(key);
        FavoriteChannelUtil.removeChannelExt(key);
        PlayOffsetManager.INSTANCE.removePlayOffsetObject(key);
        SCManager.getInstance().removeDeviceFwInfoUpdated(key);
        GTLog.d(TAG, String.format(java.util.Locale.ROOT, "remove device %s, size = %d", key, mdeviceTree.size()));

        LibartoneAdManager.getInstance().removeAD(key);
    }

    /**
     * Builds a new group of LSSDPNode speakers whose zone equals zoneId, bypassing the getGroups
     * cache. It returns null for an empty zone, an empty list or no matching member.
     */
    public synchronized LSSDPGroup getGroup(String zoneId) {
        LSSDPGroup ret;
        if (TextUtils.isEmpty(zoneId)) {
            return null;
        }
        List<AbstractSpeakerDevice> deviceList = getAllSpeakers();
        if (deviceList == null || deviceList.size() <= 0) {
            return null;
        }
        ret = new LSSDPGroup(zoneId);
        for (AbstractSpeakerDevice d : deviceList) {
            if (d instanceof LSSDPNode) {
                if (zoneId.equals(d.getZoneID())) {
                    ret.addNewSpeaker(d.getId());
                }
            }
        }
        // A zone with no matching LSSDPNode yields null, never an empty group.
        if (ret.getSpeakers().size() == 0) ret = null;
        return ret;
    }

    /**
     * True when the controlled device's key is among the members of the event device's zone group.
     * Because the event device is itself a member, equal keys also return true.
     */
    public boolean isEventFromOtherDeviceInSameGroup(String eventDeviceKey, String controlledDeviceKey) {
        AbstractSpeakerDevice eventDevice = getDevice(eventDeviceKey);
        if (eventDevice != null) {
            String zoneId = eventDevice.getZoneID();
            LSSDPGroup group = getGroup(zoneId);
            if (group != null) {
                List<AbstractSpeakerDevice> speakers = group.getSpeakers();
                // Null members are skipped, and Objects.equals tolerates a null key on either
                // side.
                if (speakers != null && speakers.stream().anyMatch(s -> s != null && Objects.equals(s.getKey(), controlledDeviceKey))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first device whose IP matches, ignoring case. Exceptions are swallowed per
     * device, so a null ipAddr, which fails on every element, ends in null.
     */
    public String getDeviceKeyByIP(String ipAddr) {
        synchronized (mdeviceTree) {
            for (AbstractSpeakerDevice device : mdeviceTree) {
                try {
                    if (ipAddr.equalsIgnoreCase(device.getIPAddress())) {
                        return device.getKey();
                    }
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    /**
     * The zone ID embeds the color's string form.
     */
    private static String getColorCommandForNewSpeaker(DeviceColor color) {
        return color.getColorStr();
    }

    /**
     * Dropping a speaker on a group makes it join that group's ID as "S". Dropping a speaker on
     * another speaker creates a new zone ID; the dragged origin speaker is marked "M" and the
     * target "S".
     */
    public void joinGroup(AbstractSpeakerDevice dragWithOrg, AbstractSpeakerDevice dragWithNew) {
        GTLog.d(TAG, "drop.isGroup() : " + dragWithOrg.isGroup());
        // IDs are passed to getDevice as keys, so this relies on a speaker's ID matching its key.
        if (dragWithOrg.isGroup()) {//group --+ speaker
            LSSDPNode device_slave = (LSSDPNode) getDevice(dragWithNew.getId());
            String groupName = dragWithOrg.getId();
            GTLog.d(TAG, "device_slave : " + (device_slave == null));
            if (device_slave != null) {
                device_slave.joinGroup(groupName);
                device_slave.setLocalGroup("S", groupName);
            }
        } else {//speaker -- + --speaker
            // Either lookup failing aborts the pairing without changes.
            LSSDPNode device_slave = (LSSDPNode) getDevice(dragWithOrg.getId());
            LSSDPNode device_master = (LSSDPNode) getDevice(dragWithNew.getId());
            if (device_slave == null || device_master == null) {
                return;
            }
            DeviceColor color = DeviceColor.findByColor(device_slave.getModel(),
                    device_slave.getColor());
            String serial = device_slave.getSerialNum();
            String name = device_slave.getName();
            // Format "LINK name_serial-color_random". Example: name "Den", serial "123", color
            // string "C" and random "77" give "LINK Den_123-C_77".
            String zoneId = String.format("LINK %s_%s-%s_%s", name, serial,
                    getColorCommandForNewSpeaker(color), DeviceCommon.getRandomNum());
            device_slave.joinGroup(zoneId);
            device_master.joinGroup(zoneId);
            // Both speakers receive the zone through joinGroup before the local roles are
            // recorded.
            device_slave.setLocalGroup("M", zoneId);
            device_master.setLocalGroup("S", zoneId);
        }
    }

    //获得主页面显示的列表
    public List<AbstractSpeakerDevice> getSpeakersForShow() {
        // Builds the main list. Groups that include any of the user's devices come first, then the
        // user's own speakers, then other Wi-Fi SpeakerDevices, then offline history entries. The
        // list is de-duplicated by serial and the header placeholder is put at index 0. Devices
        // that are not the user's go to the nearby LiveData instead.
        List<AbstractSpeakerDevice> speakers = new ArrayList<>();
        // Signed out, the result holds only the header placeholder.
        if (!AudioGumRequest.isUserSignin()) {
            List<AbstractSpeakerDevice> emptyList = duplicatedDataRemove(speakers);
            addHeadTailDevice(emptyList);
            return emptyList;
        }
        // Integer.MAX_VALUE means no cap on the number of real devices.
        List<AbstractSpeakerDevice> speakers0 = getSpeakersForShowWithoutVirtual(Integer.MAX_VALUE);
        Set<String> allSpeakersSN = speakers0.stream().map(AbstractSpeakerDevice::getSerialNum).collect(Collectors.toSet());
        synchronized (mCancelDevices) {
            // A virtual entry is added only when its key is not the serial of a real listed
            // device, so a device found for real hides its placeholder.
            List<String> virtualKeys = mCancelDevices.keySet().stream().filter(key -> !allSpeakersSN.contains(key)).collect(Collectors.toList());
            virtualKeys.forEach(k -> {
                AbstractSpeakerDevice virtual = mCancelDevices.get(k);
                speakers0.add(virtual);
            });
        }

        List<AbstractSpeakerDevice> myWifiDeviceSpeaker = new ArrayList<>();
        List<AbstractSpeakerDevice> mySpeakers = new ArrayList<>();
        List<AbstractSpeakerDevice> someoneWifiDeviceSpeaker = new ArrayList<>();
        List<AbstractSpeakerDevice> someoneSpeakers = new ArrayList<>();

        // When the Wi-Fi device being configured has appeared over Wi-Fi, it is saved to history
        // and the marker is cleared, so the classification below already counts it as the user's.
        String configingSn = HistoryDeviceListManager.Companion.get().getSnOfConfigingWifiDevice();
        if (!TextUtils.isEmpty(configingSn)) {
            AbstractSpeakerDevice deviceBySN = getDeviceBySN(configingSn);
            if (deviceBySN != null && deviceBySN.getProtocol() == AbstractSpeakerDevice.PR_WIFI) {
                HistoryDeviceListManager.Companion.get().addDeviceNode(deviceBySN);
                HistoryDeviceListManager.Companion.get().setSnOfConfigingWifiDevice("");
            }
        }

        Map<String, LSSDPFake> currentHistoryList = HistoryDeviceListManager.Companion.get().getCurrentHistoryList();
        GTLog.d(TAG, "historyList: " + currentHistoryList);

        for (AbstractSpeakerDevice speaker : speakers0) {
            // A group counts as the user's when any member's serial or Bluetooth MAC is in
            // history; such a group goes straight into the result, ahead of single speakers.
            // Groups with no members are dropped.
            if (speaker instanceof LSSDPGroup) {
                LSSDPGroup lssdpGroup = (LSSDPGroup) speaker;
                if (!lssdpGroup.getSpeakers().isEmpty()) {
                    AtomicBoolean isMine = new AtomicBoolean(false);
                    // AtomicBoolean serves only as a mutable flag the lambda can set.
                    lssdpGroup.getSpeakers().forEach(member -> {
                        if (member.getSerialNum() != null) {
                            boolean inList = HistoryDeviceListManager.Companion.get().isMineBySerialNumber(member.getSerialNum());
                            boolean byBtMac = false;
                            if (member.getBluetoothMac() != null && !"".equals(member.getBluetoothMac())) {
                                byBtMac = HistoryDeviceListManager.Companion.get().isMineByBtMac(member.getBluetoothMac());
                            }
                            if (inList || byBtMac) {
                                isMine.set(true);
                            }
                        }
                    });
                    if (isMine.get()) {
                        GTLog.d(TAG, "isMine Group");
                        speakers.add(speaker);
                    } else {
                        someoneSpeakers.add(speaker);
                    }
                    // The group is not also classified by protocol below.
                    continue;
                } else {
                    continue;
                }
            }
            GTLog.d(TAG, "devoce : " + speaker.getKey() + " sn: " + speaker.getSerialNum() + " name: " + speaker.getName() + " protocol: " + speaker.getProtocol());

            switch (speaker.getProtocol()) {
                // The user's Wi-Fi speakers go to the first bucket. Another user's SpeakerDevice
                // is still shown in the main list and is written to history, so on the next build
                // it counts as the user's. Other unowned Wi-Fi devices go to nearby.
                case AbstractSpeakerDevice.PR_WIFI:
                    if (HistoryDeviceListManager.Companion.get().isMineBySerialNumber(speaker.getSerialNum())) {
                        myWifiDeviceSpeaker.add(speaker);
                    } else if (speaker instanceof SpeakerDevice) {
                        someoneWifiDeviceSpeaker.add(speaker);
                        if (speaker.getSerialNum() != null && !HistoryDeviceListManager.Companion.get().isMineBySerialNumber(speaker.getSerialNum())) {
                            HistoryDeviceListManager.Companion.get().addDeviceNode(speaker);
                        }
                    } else {
                        someoneSpeakers.add(speaker);
                    }
                    break;
                case AbstractSpeakerDevice.PR_BT:
                    // A Bluetooth speaker is the user's when its serial, unknown-device MAC or
                    // Bluetooth MAC is in history.
                    if (HistoryDeviceListManager.Companion.get().isMineBySerialNumber(speaker.getSerialNum()) || HistoryDeviceListManager.Companion.get().isMineUnknownDeviceByBtMac(speaker.getBluetoothMac()) || HistoryDeviceListManager.Companion.get().isMineByBtMac(speaker.getBluetoothMac())) {
                        myWifiDeviceSpeaker.add(speaker);
                    } else {
                        someoneSpeakers.add(speaker);
                    }
                    break;
                case AbstractSpeakerDevice.PR_USB:
                    // USB speakers are always treated as the user's and are added to history when
                    // their serial is not yet there.
                    myWifiDeviceSpeaker.add(speaker);
                    if (speaker.getSerialNum() != null && !HistoryDeviceListManager.Companion.get().isMineBySerialNumber(speaker.getSerialNum())) {
                        HistoryDeviceListManager.Companion.get().addDeviceNode(speaker);
                    }
                    break;
                case AbstractSpeakerDevice.PR_BLE_WIFI:
                    if (HistoryDeviceListManager.Companion.get().isMineBySerialNumber(speaker.getSerialNum())) {
                        // An owned BLE-Wi-Fi speaker that belongs to a group is left out here,
                        // because the group entry already represents it.
                        if (deviceInGroupBySn(speaker)) {
                            GTLog.d(TAG, "pr_ble_wifi is mine is Group");
                        } else {
                            myWifiDeviceSpeaker.add(speaker);
                        }
                    } else {
                        someoneSpeakers.add(speaker);
                    }
                    break;
                default:
                    // Other protocols: owned LSSDPNodes go to mySpeakers; devices that are not
                    // LSSDPNode are dropped.
                    if (speaker instanceof LSSDPNode) {
                        GTLog.d(TAG, "BLE: " + speaker.getSerialNum());
                        if (HistoryDeviceListManager.Companion.get().isMineBySerialNumber(speaker.getSerialNum())) {
                            mySpeakers.add(speaker);
                        } else {
                            someoneSpeakers.add(speaker);
                        }
                    }
                    break;
            }
        }

        // Appending after the groups gives the final order: groups, the user's Wi-Fi, Bluetooth,
        // USB and BLE-Wi-Fi speakers, other owned nodes, then other users' Wi-Fi SpeakerDevices.
        speakers.addAll(myWifiDeviceSpeaker);
        speakers.addAll(mySpeakers);
        speakers.addAll(someoneWifiDeviceSpeaker);

        //历史记录中去掉已在线的设备
        Set<String> onlineSNList = new HashSet<>();
        // Groups contribute every member serial, so history entries for grouped speakers are
        // hidden too.
        speakers.forEach(device -> {
            if (device instanceof LSSDPGroup) {
                onlineSNList.addAll(((LSSDPGroup) device).getSerialNumbers());
            } else {
                onlineSNList.add(device.getSerialNum());
            }
        });

        List<AbstractSpeakerDevice> tempHistoryForShow = new ArrayList<>();
        try {
            // History entries with an empty serial, or with a serial that is already shown, are
            // excluded.
            tempHistoryForShow = currentHistoryList.values().stream()
                    .filter(lssdpFake -> !TextUtils.isEmpty(lssdpFake.getSerialNum()) && !onlineSNList.contains(lssdpFake.getSerialNum()))
                    .collect(Collectors.toList());
            // mac4Sort is set by removeDevice. The matching entry is inserted at index 0 and also
            // stays at its original position; de-duplication happens later.
            if (mac4Sort != null && !"".equals(mac4Sort)) {
                Optional<AbstractSpeakerDevice> sortNode = tempHistoryForShow.stream().filter(device -> {
                            if (device instanceof LSSDPFake) {
                                LSSDPFake lssdpFake = (LSSDPFake) device;
                                return mac4Sort.equals(lssdpFake.getDeviceIDForHistoryDevice());
                            }
                            return false;
                        }
                ).findFirst();
                if (sortNode != null && sortNode.isPresent()) {
                    // Stream errors are caught below, so a failure only logs and leaves the
                    // history for this build empty or partial.
                    tempHistoryForShow.add(0, sortNode.get());
                    GTLog.d(TAG, "4show sortNode: " + sortNode);
                }
            }
        } catch (Exception e) {
            GTLog.e(TAG, "tempHistoryForShow error " + e.getMessage());
        }
        // This runs before listHistoryForShow is refreshed below, so names are matched against the
        // history shown by the previous build.
        setName4Cute(speakers);

        // The shown history is replaced only when its content changes.
        if (!tempHistoryForShow.equals(listHistoryForShow)) {
            // Changing the field's contents, instead of assigning a new list, keeps one list
            // instance for setName4Cute and any other reader.
            listHistoryForShow.clear();
            listHistoryForShow.addAll(tempHistoryForShow);
        }

        // Offline history devices always come after the online ones.
        speakers.addAll(listHistoryForShow);

        // postValue delivers on the main thread; several posts before delivery collapse into the
        // last one, and the timestamp makes each posted value distinct.
        _ldListForShowInNearBy.postValue(new LdListAbstractSpeakerDevice(someoneSpeakers, System.currentTimeMillis()));
        saveNearByDeviceSnAndColor(someoneSpeakers);
        // De-duplication runs before the header is added, so the header is not compared by serial.
        List<AbstractSpeakerDevice> abstractSpeakerDevices = duplicatedDataRemove(speakers);
        addHeadTailDevice(abstractSpeakerDevices);
        return abstractSpeakerDevices;
    }

    //记录附近设备的SN和颜色
    private void saveNearByDeviceSnAndColor(List<AbstractSpeakerDevice> someoneSpeakers) {
        // Records serial and color for each nearby LSSDPNode under its key and under each
        // non-empty left, right or both address, so any advertised address can be resolved.
        // Example: a node with key K and left address L adds two entries with the same serial and
        // color.
        if (someoneSpeakers.isEmpty()) return;
        Map<String, SnAndColor> mapMacToSnAndColor = SCManager.getInstance().getMapMacToSnAndColor();
        someoneSpeakers.stream().filter(device -> device instanceof LSSDPNode)
                .forEach(device -> {
                    LSSDPNode node = (LSSDPNode) device;
                    mapMacToSnAndColor.put(node.getKey(), new SnAndColor(device.getSerialNum(), device.getDeviceColor()));
                    if (!Objects.isNull(node.airLeftAddr) && !node.airLeftAddr.isEmpty()) {
                        mapMacToSnAndColor.put(node.airLeftAddr, new SnAndColor(device.getSerialNum(), device.getDeviceColor()));
                    }
                    if (!Objects.isNull(node.airRightAddr) && !node.airRightAddr.isEmpty()) {
                        mapMacToSnAndColor.put(node.airRightAddr, new SnAndColor(device.getSerialNum(), device.getDeviceColor()));
                    }
                    if (!Objects.isNull(node.airBothAddr) && !node.airBothAddr.isEmpty()) {
                        mapMacToSnAndColor.put(node.airBothAddr, new SnAndColor(device.getSerialNum(), device.getDeviceColor()));
                    }
                });
        // The updated map is written back to SCManager after all puts.
        SCManager.getInstance().setMapMacToSnAndColor(mapMacToSnAndColor);
        GTLog.d(TAG, "MacToSnAndColor size: " + mapMacToSnAndColor.size());
    }


    /**
     * History entries shown by the last getSpeakersForShow; kept as a field because setName4Cute
     * reads it on the next build.
     */
    private final List<AbstractSpeakerDevice> listHistoryForShow = new ArrayList<>();

    /**
     * Runs only when the last unfiltered pass found a cute device. Matching is by serial:
     * Bluetooth cute devices keep their own name, others take the history entry's name.
     */
    private void setName4Cute(List<AbstractSpeakerDevice> speakers) {
        if (hasBirdDevice) {
            listHistoryForShow.forEach(lssdpFake -> {
                speakers.forEach(speaker -> {
                    // getSerialNum is called on the speaker, so a cute speaker here must have a
                    // non-null serial.
                    if (speaker.isCute() && speaker.getSerialNum().equals(lssdpFake.getSerialNum())) {
                        if (speaker.isBtDevice()) {
                            speaker._setName(speaker.getName());
                        } else {
                            speaker._setName(lssdpFake.getName());
                        }
                    }
                });
            });
        }
    }

    /**
     * Delegates to distinctBySn; the order and tie rules are defined there.
     */
    private List<AbstractSpeakerDevice> duplicatedDataRemove(List<AbstractSpeakerDevice> sourceList) {
        return ExtensionKtKt.distinctBySn(sourceList);
    }

    /**
     * Inserts the same shared placeholder at index 0 on every call, so the list must be mutable,
     * and the caller must not add it twice.
     */
    public void addHeadTailDevice(List<AbstractSpeakerDevice> speakers) {
        if (mLSSDPEmpty == null) {
            mLSSDPEmpty = new LSSDPEmpty();
        }
        //add a fake  Device for Head
        speakers.add(0, mLSSDPEmpty);

    }

    /**
     * The history map is keyed by serial, which is how isMyDeviceInHistoryOrSystem calls this.
     */
    public boolean inHistoryDevices(String key) {
        Map<String, LSSDPFake> lssdpNodes = HistoryDeviceListManager.Companion.get().getCurrentHistoryList();
        return lssdpNodes.containsKey(key);
    }

    /**
     * Copies only serial, friendly name, type and color into a GumDeviceInfo and lets
     * deviceInfo2Fake build the history placeholder.
     */
    private LSSDPFake ownerDeviceItem2Fake(GumUserOwnerDeviceItem ownerDeviceItem) {
        GumDeviceInfo deviceInfo = new GumDeviceInfo();
        deviceInfo.setSerial(ownerDeviceItem.getSerial());
        deviceInfo.setFriendlyname(ownerDeviceItem.getFriendlyname());
        deviceInfo.setDevicetype(ownerDeviceItem.getDevicetype());
        deviceInfo.setColor(ownerDeviceItem.getColor());
        return ExtensionKtKt.deviceInfo2Fake(deviceInfo);
    }

    /**
     * Reset and set by getSpeakersForShowWithoutVirtual; read by setName4Cute in the same build.
     */
    private boolean hasBirdDevice = false;

    /**
     * Walks groups plus ungrouped speakers and returns at most maxCount of them, triggering
     * fetches for missing color or serial on the way. Bluetooth speakers with an unknown model are
     * left out until their details arrive.
     */
    private List<AbstractSpeakerDevice> getSpeakersForShowWithoutVirtual(int maxCount) {
        List<AbstractSpeakerDevice> nodes = new ArrayList<>();
        List<AbstractSpeakerDevice> speakers = getGroupsAndSpeakers();
        hasBirdDevice = false;
        for (AbstractSpeakerDevice speaker : speakers) {
            // The cap is checked before adding, so exactly maxCount items can be returned.
            if (nodes.size() >= maxCount) {
                break;
            }
            // A Bluetooth device being upgraded is kept before any other check, so an unknown
            // model does not hide it during the update.
            if (speaker.isBTDeviceUpgrading()) {
                nodes.add(speaker);
                continue;
            }
            // When the TWS master's update check returns 5, the master leaves its zone; the group
            // is still listed in this pass.
            if (speaker instanceof LSSDPGroup && ((LSSDPGroup) speaker).isTws() && ForceUpdate.shouldUpdate(((LSSDPGroup) speaker).getMasterSpeaker()) == 5) {
                GTLog.d(TAG, "leaveGroup bt FIRMWARE_FORCE_UPDATE");
                LSSDPNode masterSpeaker = ((LSSDPGroup) speaker).getMasterSpeaker();
                masterSpeaker.leaveGroup(masterSpeaker.getZoneID());
            }
            // Only requests the color; the speaker is listed now and the color arrives later.
            if (speaker.getDeviceColor() == DeviceColor.UNKNOWN_GREY) {
                GTLog.d(TAG, "btservice unknown device " + speaker.getId() + " Color:" + speaker.getDeviceColor().getColorStr());
                speaker.fetchDeviceColor();
            }
            if (speaker.isBtDevice() && speaker.getModel() == SpeakerModel.UNKNOWN) {
                GTLog.d(TAG, "btservice unknown device " + speaker.getId() + " Model:" + speaker.getModel() + " SN:" + speaker.getSerialNum());
                // The serial is fetched only when the Bluetooth service status is 3; the speaker
                // is skipped either way.
                if (BlueToothUtil.getInstance().getBTServiceStatus() == 3) {
                    speaker.fetchSerialNum();
                }
                continue;
            }
            // A cute device sets the flag that allows setName4Cute to run in this build.
            if (speaker.isCute()) {
                hasBirdDevice = true;
            }
            nodes.add(speaker);
        }
        GTLog.v(TAG, "refresh speakers=" + speakers.size() + " nodes = " + nodes.size());
        //主动请求一次GC
        System.gc();
        // The full-heap GC request runs on every call.
        return nodes;
    }

    /**
     * Builds a placeholder that copies name, serial, model, protocol, color and current Wi-Fi
     * name. A SpeakerDevice's MAC address becomes the key; other types keep their own key.
     */
    private synchronized LSSDPFake convertRealDeviceToVirtualDevice(AbstractSpeakerDevice node) {
        LSSDPFake outputDevice = new LSSDPFake();
        outputDevice._setName(node.getName());
        outputDevice.setSerialNum(node.getSerialNum());
        outputDevice.setKey(node instanceof SpeakerDevice ? node.getDeviceMacAddress() : node.getKey());
        outputDevice._setModel(node.getModel());
        outputDevice._setProtocol(node.getProtocol());
        outputDevice._setColor(DeviceColor.findByColor(node.getModel(), node.getColor()));
        outputDevice._setCurrWifiName(node.getCurrWifiName());
        return outputDevice;
    }

    /**
     * Stores the node under its virtual key, replacing any entry with that key. The non-sticky
     * DeviceSearchedEvent carries getKey, which can differ from the map key.
     */
    public synchronized void addBleVirtualDevice(AbstractSpeakerDevice node) {
        String key = node.getKeyForVirtualDevice();
        synchronized (mCancelDevices) {
            mCancelDevices.put(key, node);
            GTLog.d(TAG, "addBleVirtualDevice last list: " + mCancelDevices);
        }
        EventBus.getDefault().post(new DeviceSearchedEvent(node.getKey()));
    }

    /**
     * Has the same effect as addBleVirtualDevice; only the log is written before the put instead
     * of after it.
     */
    public synchronized void replaceBleCancelDevice(AbstractSpeakerDevice node) {
        String key = node.getKeyForVirtualDevice();
        synchronized (mCancelDevices) {
            GTLog.d(TAG, "replaceBleCancelDevice last list: " + mCancelDevices);
            mCancelDevices.put(key, node);
        }

        EventBus.getDefault().post(new DeviceSearchedEvent(node.getKey()));
    }

    /**
     * Checks history by serial, then phone-bonded devices by key. Only after both checks fail is
     * the device cast to LSSDPNode to try its left and right addresses, so other types fail the
     * cast at that point.
     */
    public boolean isMyDeviceInHistoryOrSystem(AbstractSpeakerDevice device) {
        if (null == device) {
            return false;
        }
        if (getInstance().inHistoryDevices(device.getSerialNum())) {
            return true;
        }
        if (BlueToothUtil.getInstance().inPhoneBondedDevice(device.getKey())) {
            return true;
        }
        LSSDPNode node = (LSSDPNode) device;
        return BlueToothUtil.getInstance().inPhoneBondedDevice(node.airLeftAddr) || BlueToothUtil.getInstance().inPhoneBondedDevice(node.airRightAddr);
    }

    private boolean hasGaiaV3 = false;

    /**
     * Sets the field when any classic Bluetooth node is GAIA V3. The field is not reset here, so
     * once true it stays true for later calls.
     */
    public boolean hasGaiaV3Device() {
        List<LSSDPNode> btClassicDevices = getBtClassicDevices();
        for (LSSDPNode node : btClassicDevices) {
            if (node.getBtDevice() != null && BluetoothDeviceExtKt.isGaiaV3(node.getBtDevice())) {
                hasGaiaV3 = true;
            }
        }
        return hasGaiaV3;
    }

    private boolean checkVirtualDevices(String key) {
        return false;
    }

    // 获取设备列表
    public Vector<AbstractSpeakerDevice> getDeviceTree() {
        // Returns the live shared Vector, not a copy; callers that iterate it must lock on it, as
        // the methods here do.
        return mdeviceTree;
    }

    /**
     * Starts as an empty list with timestamp 0, so observers get a value before the first build.
     */
    private final MutableLiveData<LdListAbstractSpeakerDevice> _ldListForShowInNearBy = new MutableLiveData<>(new LdListAbstractSpeakerDevice(new ArrayList<>(), 0L));

    private LSSDPNeaybyDevices mLSSDPNearbyDevices;

    private LSSDPAddNew mLSSDPAddNew;

    /**
     * A single placeholder instance reused as the list header by addHeadTailDevice.
     */
    private LSSDPEmpty mLSSDPEmpty = new LSSDPEmpty();

    /**
     * Read and write access to the drag-to-group check flag; setting it to true re-arms the check
     * in addNewConnectedDevice.
     */
    public boolean getNeedCheckDragGroup() {
        return mNeedCheck;
    }

    public void setNeedCheckDragGroup(boolean needCheck) {
        this.mNeedCheck = needCheck;
    }

    /**
     * Read-only view of the nearby list for observers; only this class posts to it.
     */
    public LiveData<LdListAbstractSpeakerDevice> ldListForShowInNearBy = _ldListForShowInNearBy;
}
