/*
 * Provides one static hub for speaker commands and discovery. A single ICommandCallback is built
 * when the class loads. It applies the command results it handles to LSSDPNode devices and passes
 * results and notifications to every registered ICommandListener. SearchDevice starts mDNS
 * discovery on a new thread through searchOldDevice, and LSSDP discovery through DeviceManager.
 * The discovery runnable reports back through the same callback. onOldDeviceSearched then updates
 * the device tree and connects each unconnected SpeakerDevice over TCPService on its own thread.
 * ClearDevices and doCloseTread tear this state down.
 */
package com.zalrivik.v3.controller;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zalrivik.v3.enums.RoomMode;
import com.zalrivik.v3.enums.Voicing;
import com.zalrivik.v3.extension.StringExtKt;
import com.zalrivik.v3.interfaces.ICommandCallback;
import com.zalrivik.v3.luci.CronTask;
import com.zalrivik.v3.luci.LuciCmdAccessChecker;
import com.zalrivik.v3.luci.MIDCONST;
import com.zalrivik.v3.luci.UdpMonitor;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.SpeakerDevice;
import com.zalrivik.v3.services.OldDeviceDiscoveryRunnable;
import com.zalrivik.v3.services.TCPService;
import com.zalrivik.v3.util.DeviceInfoManager;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

import javax.jmdns.ServiceInfo;

public class CommandController {

    /**
     * Bit flags. SearchDevice tests them with a mask, so mode 17 runs both searches, but
     * disconnect compares with ==, so disconnect(17) does nothing.
     */
    private static final int OLD_DEVICE = 1;
    private static final int NEW_DEVICE = 16;
    private static final String TAG = "CommandController";
    private static OldDeviceDiscoveryRunnable _discoveryRunnable;
    private static Thread _serviceThread;
    private static ICommandCallback mCommandListener;
    /**
     * A HashSet registers a listener once, ignores duplicates, and calls listeners in no fixed
     * order.
     */
    private static HashSet<ICommandListener> set = new HashSet<>();
    /**
     * Set to true when the discovery side reports onPrepared.
     */
    private static boolean mPrepared = false;

    static {
        // Runs on class load, so getCommandCallback returns this callback before any static method
        // runs.
        createCommandCallback();
    }

    public static void addListener(ICommandListener commandListener) {
        set.add(commandListener);
    }

    public static void removeListener(ICommandListener commandListener) {
        set.remove(commandListener);
    }

    private static void createCommandCallback() {
        mCommandListener = new ICommandCallback() {
            @Override
            public void onDeviceNotify(String key, int command, String result) {
                // A notification with a null key is dropped before logging and dispatch.
                if (key == null)
                    return;
                GTLog.v(TAG, "LUCIControl  onDeviceNotify key=" + key + "  command" + command + " result" + result);
                CommandController.onDeviceNotify(key, command, result);
            }

            @Override
            public void onDeviceUpdated(LSSDPNode node) {
                if (node != null) {
                    GTLog.v(TAG, "onDeviceUpdated key=" + node.getKey());
                }
            }

            @Override
            public void onCommandResultData(String device_key, int command, String result) {
                // A null key skips the device update but still reaches the listener dispatch
                // below. A key with no known device returns early and dispatches nothing.
                if (device_key != null) {
                    AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(device_key);
                    GTLog.v(TAG, "LUCICONTROL command onCommandResultData command=" + MIDCONST.cmd2str(command) + " result =" + result);
                    if (device == null) {
                        return;
                    }
                    LSSDPNode node = null;
                    // Only LSSDPNode devices get their fields updated. Other devices fall through
                    // to the dispatch unchanged.
                    if (device instanceof LSSDPNode) {
                        node = (LSSDPNode) device;
                    }
                    new GsonBuilder().create();
                    if (node != null) {
                        switch (command) {
                            case 524: // voicing list
                                List<Voicing> range = (List<Voicing>) StringExtKt.parseJson(result, new TypeToken<ArrayList<Voicing>>() {
                                }.getType());
                                if (range != null) {
                                    // Each entry gets its list index as its icon, so three
                                    // voicings get icons 0, 1 and 2. If parsing returns null, the
                                    // node keeps its previous list.
                                    for (int i = 0; i < range.size(); i++) {
                                        range.get(i).setIcon(i);
                                    }
                                    node.setAllVoicings(range);
                                }
                                break;
                            case 516: // voicing
                                node._setVoicing(result);
                                break;
                            case 5: // version
                                node._setVersion(result);
                                // The follow-up capability checks run only when a version string
                                // arrived.
                                if (result != null) {
                                    LuciCmdAccessChecker.getSleepMode(node);
                                    LuciCmdAccessChecker.checkNewSupportedCmd(node);
                                }
                                break;
                            case 517: // full room id
                                GTLog.d("[roomcorrection]", " onCommandResultData->FULLROOM_ID_GET: " + result + ";key: " + device_key);
                                node._setFullRoom(result);
                                break;
                            case 65:
                                // This code is handed to DeviceInfoManager instead of being stored
                                // on the node.
                                DeviceInfoManager.getInstance().onDeviceCommandResultData(device_key, command, result);
                                break;
                            case 769: // serial number
                                node._setSerialNum(result);
                                break;
                            case 525: // room mode list
                                List<RoomMode> modes = (List<RoomMode>) StringExtKt.parseJson(result, new TypeToken<ArrayList<RoomMode>>() {
                                }.getType());
                                if (modes != null) {
                                    // Same scheme as the voicing list: the icon is the index, and
                                    // a null parse leaves the node unchanged.
                                    for (int i = 0; i < modes.size(); i++) {
                                        modes.get(i).setIcon(i);
                                    }
                                    node.setAllRoomModes(modes);
                                }
                                break;
                            case 515: // stereo
                                GTLog.e(TAG, "FIXME: set stereo.");
                                break;
                        }
                    }
                }

                // Listeners see every result that reaches this point, including codes this switch
                // does not handle.
                CommandController.onDeviceCommandResultData(device_key, command, result);
            }

            @Override
            public void onCommandResult(final String device_key, int command, int result) {
                if (device_key != null) {
                    // Results with a null key are dropped.
                    CommandController.onDeviceCommandResult(device_key, command, result);
                }
            }

            @Override
            public void onOldDeviceSearched(TreeMap<String, ServiceInfo> removedDevices) {

                GTLog.v(TAG, "onOldDeviceSearched ");
                // A null or empty map ends the search report with no device change.
                if (removedDevices == null || removedDevices.size() == 0) {
                    GTLog.v(TAG, "onOldDeviceSearched devices=null || devices.size = 0 ");
                    return;
                }
                DeviceManager.getInstance().updateDevices(removedDevices, false);
                Vector<AbstractSpeakerDevice> v = DeviceManager.getInstance().getDeviceTree();
                // Locks the shared vector while iterating, and walks it backwards from the last
                // index.
                synchronized (v) {
                    for (int i = v.size() - 1; i >= 0; i--) {
                        AbstractSpeakerDevice e = v.get(i);
                        if (e instanceof SpeakerDevice) {
                            if (!e.isConnected()) {
                                final SpeakerDevice connectDevice = (SpeakerDevice) e;
                                // Routes the device's later command results back into this same
                                // callback.
                                connectDevice.setCommandCallBack(this);
                                GTLog.v(TAG, "onOldDeviceSearched device=" + connectDevice.getKey());

                                // Each TCP connect runs on its own thread, so a slow device does
                                // not block the loop or the reporting thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        GTLog.v(TAG, "onOldDeviceSearched connecting");
                                        TCPService.getInstance().connectDevice(connectDevice);
                                    }
                                }).start();
                            }
                        }
                    }
                }
            }

            @Override
            public void onOldDeviceDisConnected(String key) {

            }

            @Override
            public void onPrepared() {
                CommandController.setPrepared(true);
            }
        };
    }

    /**
     * Empties the device set and clears the cron time stamps before dropping all TCP connections.
     */
    public static void ClearDevices() {
        DeviceManager.getInstance().clearDeviceSet();
        CronTask.Companion.clearTimeStamp();
        TCPService.getInstance().disconnectAll();
    }


    public static void disconnect(final int mode) {

        // NEW_DEVICE deliberately has no teardown here. Only an exact OLD_DEVICE value clears
        // devices.
        if (mode == NEW_DEVICE) {

        } else if (mode == OLD_DEVICE) {
            ClearDevices();
        }

    }

    /** Searches speakers: OLD_DEVICE (1) over mDNS, NEW_DEVICE (16) over LSSDP, 17 both. */
    public static void SearchDevice(int mode) {
        if ((mode & OLD_DEVICE) != 0) {
            searchOldDevice();
        }
        if ((mode & NEW_DEVICE) != 0) {
            DeviceManager.getInstance().researchDevices();
        }
    }

    /**
     * Synchronized and always cleans up first, so each new search replaces the previous runnable
     * and thread.
     */
    public static synchronized void searchOldDevice() {
        GTLog.i("DeviceServiceHandler", "searchOldDevice()");
        serviceCleanup(false);
        serviceSetup();
    }

    private static void serviceSetup() {
        GTLog.d(TAG, "serviceSetup");
        _discoveryRunnable = new OldDeviceDiscoveryRunnable();
        _serviceThread = new Thread(_discoveryRunnable, "NetworkDiscoveryService_MainThread");
        // The callback set at class load is attached before the thread starts, so search results
        // reach onOldDeviceSearched.
        if (CommandController.getCommandCallback() != null) {
            _discoveryRunnable.setOnPlayListener(CommandController.getCommandCallback());
        }
        try {
            _serviceThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cleanup happens only when a thread exists. The listener is detached first, so a runnable
     * being shut down no longer reports here. stop is passed straight to cleanUp.
     */
    private static void serviceCleanup(boolean stop) {
        GTLog.d(TAG, "serviceCleanup");
        if (_serviceThread != null) {
            if (_discoveryRunnable != null) {
                _discoveryRunnable.setOnPlayListener(null);
                _discoveryRunnable.cleanUp(stop);
                _discoveryRunnable = null;
            }
            _serviceThread = null;
        }
    }

    /**
     * Passes true, whereas a new search passes false, and also stops the UDP monitor.
     */
    public static void doCloseTread() {
        GTLog.d("UdpMonitor", "CLOSE_THREAD: msg.arg1=CLOSE_THREAD");
        UdpMonitor.getInstance().stop();
        serviceCleanup(true);
    }

    private static void onDeviceCommandResult(String node, int cmd, int result) {
        // Each of these three dispatchers passes its event to every registered listener in turn.
        for (ICommandListener commandListener : set) {
            commandListener.onDeviceCommandResult(node, cmd, result);
        }
    }

    private static void onDeviceCommandResultData(String node, int cmd, String result) {
        for (ICommandListener commandListener : set) {
            commandListener.onDeviceCommandResultData(node, cmd, result);
        }
    }

    private static void onDeviceNotify(String node, int cmd, String result) {
        for (ICommandListener commandListener : set) {
            commandListener.onDeviceNotify(node, cmd, result);
        }
    }

    public static ICommandCallback getCommandCallback() {
        return mCommandListener;
    }

    /**
     * Implemented by UI or other code that registers through addListener and removes itself with
     * removeListener.
     */
    public interface ICommandListener {
        void onDeviceCommandResult(String node, int cmd, int result);

        void onDeviceCommandResultData(String node, int cmd, String result);

        void onDeviceNotify(final String key, int mode, String result);

    }

    public static void setPrepared(boolean prepared) {
        mPrepared = prepared;
    }
}
