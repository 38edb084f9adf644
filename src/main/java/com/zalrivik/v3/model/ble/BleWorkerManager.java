/*
 * Static entry point for the BLE layer. It lazily creates one shared BluetoothClient and reports
 * whether a scan can run: LE must be supported, the adapter enabled and the permission granted. It
 * also reports whether the current screen allows a permission prompt, and starts, stops and
 * releases the scan and Wi-Fi quick-config workers. Scans are started and stopped by posting
 * message codes to BleBasicScanWorker. The readiness checks read static flags kept by
 * AppUpgradeManager, BaseActivity and BleWifiQuickConfigBusinessWorker.
 */
package com.zalrivik.v3.model.ble;

import static com.zalrivik.v3.model.ble.common.BleMessageConstant.SERVICE_BLE_START_SCANQUICK;
import static com.zalrivik.v3.model.ble.common.BleMessageConstant.SERVICE_BLE_STOP_SCAN;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.inuker.bluetooth.library.BluetoothClient;
import com.zalrivik.v3.LbtActivityManager;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.activities.BaseActivity;
import com.zalrivik.v3.util.AppUpgradeManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.PermissionUtils;

public class BleWorkerManager {
    public static final String TAG = "[bt--BleWorkerManager]";
    /**
     * The double-checked locking in getClient needs volatile, so that a thread that sees a
     * non-null value also sees the fully built client.
     */
    private static volatile BluetoothClient mClient;

    /**
     * The outer null check skips the lock once the client exists. The inner check stops two
     * threads that both passed the outer one from each building a client.
     */
    public static BluetoothClient getClient() {
        if (mClient == null) {
            synchronized (BleWorkerManager.class) {
                if (mClient == null) {
                    mClient = new BluetoothClient(ZalrivikApplication.getContext());
                }
            }
        }
        return mClient;
    }

    /**
     * Both quick-link flags always return true, so the guarded branches in startBleSearch and
     * releaseBleWorker always run.
     */
    public static boolean isDeviceQuickLinkEnable() {
        return true;
    }

    public static boolean isWifiDeviceQuickLinkEnable() {
        return true;
    }

    public static boolean isBleScanEnable() {
        return getClient().isBleSupported();
    }

    public static boolean isBlueToothOpened() {
        BluetoothManager bluetoothManager = (BluetoothManager) ZalrivikApplication.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
        // getAdapter() returns null on hardware without Bluetooth, and that case reports false
        // here.
        boolean isBluetoothOpen = (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled());
        return isBluetoothOpen;
    }

    public static void startBleSearch() {
        if (isWifiDeviceQuickLinkEnable()) {
            BleWifiQuickConfigBusinessWorker.getInstance().init();
        }
        BleBasicScanWorker.sendMsgToScanWorker(SERVICE_BLE_START_SCANQUICK, null);
    }

    public static void stopBleSearch() {
        BleBasicScanWorker.sendMsgToScanWorker(SERVICE_BLE_STOP_SCAN, null);
    }

    /**
     * Quits the scan worker before the quick-config worker, which is the reverse of the order used
     * in startBleSearch.
     */
    public static void releaseBleWorker() {
        BleBasicScanWorker.getInstance().quit();
        if (isWifiDeviceQuickLinkEnable()) {
            BleWifiQuickConfigBusinessWorker.getInstance().quit();
        }
    }

    public static boolean checkBlePermissionReady() {
        return PermissionUtils.INSTANCE.blePermissionIsGranted(ZalrivikApplication.getContext());
    }

    /**
     * Example: with GuideActivity in front, isNeedFiltered is true and the method returns false.
     * With no current activity it returns false before any other check.
     */
    public static boolean checkScreenInAppReadyForPermission() {
        LbtActivityManager lbtActivityManager = LbtActivityManager.Companion.getInstance();
        Activity curActivity = lbtActivityManager.getCurrentActivity();
        if (curActivity == null) {
            return false;
        }
        // Class names relative to the application package
        String currClassName = curActivity.getLocalClassName();
        // Names are matched as exact strings, so a subclass of a listed activity is not filtered.
        boolean isNoPermissionFilterActivity = currClassName!= null && (currClassName.equals("v3.activities.SpeakerUpdateActivity")
                || currClassName.equals("v3.activities.QuickGuideBtActivity")
                || currClassName.equals("v3.activities.GuideActivity")
                || currClassName.equals("v3.activities.InAndOnEarGuideActivity")
                || currClassName.equals("v3.activities.AddDeviceGuideActivity"));
        boolean isAppDialogShowing = AppUpgradeManager.isShowingUpdateDialogFlag
                || BaseActivity.blockingDialog != null
                || BleWifiQuickConfigBusinessWorker.isShowingWifiConfigDialog()
                || BleWifiQuickConfigBusinessWorker.isWifiConfigWorking();
        boolean isNeedFiltered = isNoPermissionFilterActivity || isAppDialogShowing;
        // The log prints the filter flag, which is the inverse of the value returned.
        GTLog.i(TAG, "\ncheckScreenInAppReadyForPermission()->return: " + isNeedFiltered);
        return !isNeedFiltered;
    }

    /**
     * Narrower than checkScreenInAppReadyForPermission: only the Wi-Fi config dialog or a running
     * config blocks a scan, and the current activity is ignored.
     */
    public static boolean isPhoneReadyForBleScan() {
        return !BleWifiQuickConfigBusinessWorker.isShowingWifiConfigDialog()
                && !BleWifiQuickConfigBusinessWorker.isWifiConfigWorking();
    }

    public static boolean blsScanReadyAndStarted() {
        // Only reports readiness and starts no scan. The && chain stops at the first false, so the
        // adapter is not queried when LE is unsupported.
        boolean isReady = isBleScanEnable() && isBlueToothOpened() && checkBlePermissionReady();
        GTLog.d(TAG, "\nblsScanReadyAndStarted()->return: " + isReady);
        return isReady;
    }
}
