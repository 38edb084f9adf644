/*
 * Asks a remote configuration service whether newer firmware exists for a speaker, records the
 * answer on the device object, and turns device-reported OTA status into update states and
 * EventBus events. getUpgradeInfo is the entry point: it filters devices, builds a request map,
 * and on success hands the response to setFirmwareInfo. setFirmwareInfo then either checks for a
 * local package with getOtaUpdateState and checkoutWithMD5, or publishes a cached update state.
 * AIRPLUS devices can be diverted first through getAirUpgradeInfo. That path fetches a version
 * limit, splits per-side firmware by MAC address range, and can call back into getUpgradeInfo. All
 * state lives on device objects looked up by key in DeviceManager; the class itself holds only
 * constants.
 */
package com.zalrivik.v3.ota.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zalrivik.v3.DeltaNRestartEvent;
import com.zalrivik.v3.DeltaNUpgradeWifiFailedEvent;
import com.zalrivik.v3.FWConfigUpdateOtaStatusNotifyEvent;
import com.zalrivik.v3.FWUpdateNotifyEvent;
import com.zalrivik.v3.FileErrorEvent;
import com.zalrivik.v3.FileUpgradeStatuseEvent;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.OtaForceUpdateNotifyEvent;
import com.zalrivik.v3.SSUpdateMarkStatusEvent;
import com.zalrivik.v3.activities.SpeakerSettingsActivity;
import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.enums.SpeakerType;
import com.zalrivik.v3.firmware.UpdateInfo;
import com.zalrivik.v3.luci.LuciCmdAccessChecker;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.GumDeviceConfigV2;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.ReleaseNote;
import com.zalrivik.v3.net.AudioGumRequest;
import com.zalrivik.v3.net.GumCallback;
import com.zalrivik.v3.util.Common;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.ForceUpdate;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.ParseCONST;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.ScrappedAlgorithm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Holds only static helpers, so the same device key may be handled by several concurrent network
 * callbacks, each re-reading the device from DeviceManager.
 */
public class OtaInfoManage {

    /**
     * Shared log tag for every log call in this class.
     */
    public static final String TAG = "OTA_LOG";
    /**
     * Sent as devicetype for Air Plus 3 in place of the node's custom OTA type name, though a
     * feature-experience device still replaces it with its mall OTA type.
     */
    public static final String NEW_AIRPLUS3_OTA_TYPE = "zalrivik_air_plus_3_3046";

    /**
     * Returns false when any gate below rejects the device, and true once all gates pass, whether
     * or not a request is actually sent; the server answer arrives later through the listener,
     * which may be null.
     */
    public static boolean getUpgradeInfo(final String deviceKey, final SpeakerSettingsActivity.OnCallFinishedListener listener) {
        GTLog.d(TAG, "OtaInfoManage.class------getUpgradeInfo()");
        AbstractSpeakerDevice mLastSelectedDevice = DeviceManager.getInstance().getDevice(deviceKey);
        // A device in any of these four update statuses is not queried again, and a missing device
        // or model ends the check as well.
        if (mLastSelectedDevice == null || mLastSelectedDevice.getModel() == null
                || mLastSelectedDevice.getUpdateInfo().getUpdateStatus() == 3//  3、更新完成
                || mLastSelectedDevice.getUpdateInfo().getUpdateStatus() == 99 //99、正在更新
                || mLastSelectedDevice.getUpdateInfo().getUpdateStatus() == 1//1、已是最新
                || mLastSelectedDevice.getUpdateInfo().getUpdateStatus() == 7) {
            return false;
        }

        // Every device that gets this far is handled as an LSSDPNode; the node and the abstract
        // device are the same object under two types.
        LSSDPNode node = (LSSDPNode) mLastSelectedDevice;
        // The custom OTA type name and the IP country code are both required request fields, so
        // their absence ends the check after logging all identifying values.
        if (TextUtils.isEmpty(node.getOtaTypeNameCheckCustom())
                || TextUtils.isEmpty(SCManager.getInstance().getIpCountryCode())) {
            GTLog.i(TAG, "getUpgradeInfo exit because no data. name:" + mLastSelectedDevice.getModel().getOtaTypeName() + " name boat:" + node.getOtaTypeNameCheckCustom()
                    + " country:" + SCManager.getInstance().getIpCountryCode() + " ver:" + mLastSelectedDevice.getVersion() + " sn:" + mLastSelectedDevice.getSerialNum());
            return false;
        }

        // Without a serial number the request cannot identify the unit, so the same diagnostic
        // line is logged and the check ends.
        if (TextUtils.isEmpty(mLastSelectedDevice.getSerialNum())) {
            GTLog.i(TAG, "getUpgradeInfo exit because no data. name:" + mLastSelectedDevice.getModel().getOtaTypeName() + " name boat:" + node.getOtaTypeNameCheckCustom()
                    + " country:" + SCManager.getInstance().getIpCountryCode() + " ver:" + mLastSelectedDevice.getVersion() + " sn:" + mLastSelectedDevice.getSerialNum());
            return false;
        }

        // For boat devices the firmware string is parsed as an integer; with firmware "41" and no
        // mCueToDeviceResult value yet, the check ends and returns false.
        if (mLastSelectedDevice.isBoat()) {
            if (Integer.parseInt(mLastSelectedDevice.getFirmware()) > 40) {
                if (node.mCueToDeviceResult.getValue() == null) {
                    GTLog.d(TAG, "getUpgradeInfo exit because boat and version > 40 and mCueToDeviceResult is null");
                    return false;
                }
            }
        }

        // At least one of three conditions must hold: feature-experience support, experience
        // support, or firmware info already checked for this key (isDeviceFwInfoUnChecked
        // returning false).
        if (!mLastSelectedDevice.isSupportFeatureExperience() && !SCManager.getInstance().isDeviceFwInfoUnChecked(mLastSelectedDevice.getKey()) && !mLastSelectedDevice.isSupportExperience()) {
            return false;
        }

        // Classic devices never take this path.
        if (mLastSelectedDevice.isClassicDevice()) return false;


        String version = "";

        // For Air devices the lower of the two side versions is sent, so with left 12 and right 15
        // the request carries "12" and the older side drives the check.
        if (mLastSelectedDevice.isAir()) {
            int airLeftVersion = node.getAirLeftVersion();
            int airRightVersion = node.getAirRightVersion();
            if (airLeftVersion <= airRightVersion) {
                version = airLeftVersion + "";
            } else {
                version = airRightVersion + "";
            }
        } else {
            version = mLastSelectedDevice.getVersion();
        }


        // An empty version or "0" ends the check; for Air this happens when the lower side reports
        // 0.
        if (TextUtils.isEmpty(version) || version.equals("0")) return false;

        // For AIRPLUS devices this may already have started getAirUpgradeInfo, which uses its own
        // network request, so this call returns false even though a lookup is under way.
        boolean goToNormalOta = isGoToNormalOta(mLastSelectedDevice);
        if (goToNormalOta) {//不是要去走普通的OTA流程，升级流程改变的不统一去做了 ,
            return false;
        }

        // Without a connected WiFi or mobile network no request is built, the method still returns
        // true, and the listener is never called.
        if (isNetAvailable(ZalrivikApplication.getContext())) {
            // Request fields sent to AudioGumRequest.getDeviceConfigV2; each key is filled in
            // once, except devicetype, which can be overwritten.
            Map<String, Object> devicejs = new HashMap<>();

            GTLog.d(TAG, "OTA_TYPE: " + mLastSelectedDevice.getModel().getOtaTypeName());
            GTLog.d(TAG, "OTA_TYPE getOtaTypeNameCheckCustom: " + node.getOtaTypeNameCheckCustom());

            if (mLastSelectedDevice.isAirPlus3()) {
                devicejs.put("devicetype", NEW_AIRPLUS3_OTA_TYPE);
            } else {
                devicejs.put("devicetype", node.getOtaTypeNameCheckCustom());
            }

            // A feature-experience device must carry mall_features_data with a non-empty OTA
            // device type, which then replaces devicetype; otherwise the check returns false.
            if (mLastSelectedDevice.isSupportFeatureExperience()) {
                if (mLastSelectedDevice instanceof LSSDPNode && node.mall_features_data != null && node.mall_features_data != null) {
                    if (node.mall_features_data.getOta_device_type() == null || node.mall_features_data.getOta_device_type().isEmpty()) {
                        return false;
                    }
                    devicejs.put("devicetype", node.mall_features_data.getOta_device_type());
                } else {
                    return false;
                }
            }

            GTLog.d(TAG, "OTA_TYPE: devicetype " + devicejs.get("devicetype"));


            // Cute and BAND devices send cuteRegion; other nodes send their own region, falling
            // back to the IP country code when the region is empty.
            if (mLastSelectedDevice.isCute()) {
                devicejs.put("region", node.cuteRegion);
            } else if (mLastSelectedDevice.getSpeakerType() == SpeakerType.BAND) {
                devicejs.put("region", node.cuteRegion);
            } else {
                if (mLastSelectedDevice instanceof LSSDPNode) {//判断设备的地区，如果非空则使用
                    devicejs.put("region", node.getRegion().isEmpty() ? SCManager.getInstance().getIpCountryCode() : node.getRegion());
                } else {
                    devicejs.put("region", SCManager.getInstance().getIpCountryCode());
                }
            }

            if (mLastSelectedDevice instanceof LSSDPNode) {
                // experience_is_close is true only when isExperienceOpen holds Boolean.FALSE, so a
                // null value counts as open; device_is_experience passes the raw value, null
                // included.
                devicejs.put("experience_is_close", Boolean.FALSE.equals(node.isExperienceOpen.getValue()));
                devicejs.put("device_is_experience", node.isDeviceIsExperienceVersion.getValue());
            }

            devicejs.put("version", version);
            devicejs.put("test", Boolean.valueOf(false));
            // The combined serial from getAllSN takes precedence over the single serial number
            // when it is non-empty.
            String serial = "";
            if (TextUtils.isEmpty(mLastSelectedDevice.getAllSN())) {
                serial = mLastSelectedDevice.getSerialNum();
            } else {
                serial = mLastSelectedDevice.getAllSN();
            }
            devicejs.put("serial", serial);
            devicejs.put("lang", ParseCONST.getCurrentLanuageForNetAccess());

            // A final copy is needed because the anonymous callback reads the chosen serial after
            // this method has returned.
            final String finalSerial = serial;
            AudioGumRequest.getDeviceConfigV2(deviceKey, devicejs, new GumCallback<GumDeviceConfigV2>() {
                @Override
                public void onSuccess(GumDeviceConfigV2 device) {
                    if (device != null) {

                        // A non-empty version in the response means firmware is offered;
                        // setFirmwareInfo fills the FileUpgradeInfo and returns the local package
                        // state, which reaches the listener as waitUpdate.
                        if (!TextUtils.isEmpty(device.getVersion()) && device.getVersion().length() > 0) {
                            GTLog.d(TAG, "OtaInfoManage.class---getUpgradeInfo()---onSuccess() key:" + deviceKey + "fm:" + device.getVersion());

                            // The FileUpgradeInfo starts from the device's current type name,
                            // version, protocol, key and name, and setFirmwareInfo then overwrites
                            // the version with the server's.
                            FileUpgradeInfo firmwareInfo = new FileUpgradeInfo(((LSSDPNode) mLastSelectedDevice).getOtaTypeNameCheckCustom(), mLastSelectedDevice.getVersion(), mLastSelectedDevice.getProtocol(), mLastSelectedDevice.getKey(), mLastSelectedDevice.getName());
                            int waitUpdate = setFirmwareInfo(firmwareInfo, deviceKey, device);
                            if (listener != null) {
                                listener.onHasNewFWVersion(firmwareInfo, deviceKey, device, waitUpdate);
                            }
                        } else {
                            // With no version offered, the listener hears first, then
                            // setFirmwareInfo runs with a null config, so an experience-version
                            // device still gets its experience UpdateInfo.
                            if (listener != null) {
                                listener.onHasNoFWVersion(deviceKey);
                            }
                            FileUpgradeInfo firmwareInfo = new FileUpgradeInfo(((LSSDPNode) mLastSelectedDevice).getOtaTypeNameCheckCustom(), mLastSelectedDevice.getVersion(), mLastSelectedDevice.getProtocol(), mLastSelectedDevice.getKey(), mLastSelectedDevice.getName());
                            setFirmwareInfo(firmwareInfo, deviceKey, null);
                        }

                        // Scrap values are derived for every non-Air device, and for Air devices
                        // only when the serial sent is longer than 30 characters.
                        if ((mLastSelectedDevice.isAir() && finalSerial.length() > 30) || !mLastSelectedDevice.isAir() ) {
                            // The session id must be exactly six hex characters, which convert to
                            // three bytes before being passed to ScrappedAlgorithm.get_id.
                            if (!TextUtils.isEmpty(device.getSessionid()) && device.getSessionid().length() == 6) {
                                // Only the low byte of the returned value is kept.
                                byte result = (byte) (ScrappedAlgorithm.get_id(Util.Convert.hexStringToByteArray(device.getSessionid())) & 0xFF);
                                GTLog.d(TAG, "Scrap return from ag: " + device.getSessionid() + "; result:"+ Util.Convert.bytetoHexString(result) + " serial:"+finalSerial);

                                // Only the low three bits of that byte are stored, so setScrap
                                // receives a value from 0 to 7.
                                if (mLastSelectedDevice instanceof LSSDPNode) {
                                    ((LSSDPNode) mLastSelectedDevice).setScrap((result & 0x07));
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int code, ResponseBody responseBody) {
                    GTLog.d(TAG, "OtaInfoManage.class---getUpgradeInfo()---onFailure()");

                    //设置升级失败error code
                    if (mLastSelectedDevice != null && ForceUpdate.shouldUpdate(mLastSelectedDevice) == 5) {
                        FileErrorEvent.Companion.sendEro(7, deviceKey);
                    }
                    if (listener != null) {
                        listener.onHasNoFWVersion(deviceKey);
                    }
                }

                @Override
                public void onTimeout(String message) {
                    GTLog.d(TAG, "OtaInfoManage.class---getUpgradeInfo()---onTimeout()");
                    //设置升级失败error code
                    if (mLastSelectedDevice != null && ForceUpdate.shouldUpdate(mLastSelectedDevice) == 5) {
                        FileErrorEvent.Companion.sendEro(9, deviceKey);
                    }
                    FileUpgradeInfo firmwareInfo = new FileUpgradeInfo(((LSSDPNode) mLastSelectedDevice).getOtaTypeNameCheckCustom(), mLastSelectedDevice.getVersion(), mLastSelectedDevice.getProtocol(), mLastSelectedDevice.getKey(), mLastSelectedDevice.getName());
                    setFirmwareInfo(firmwareInfo, deviceKey, null);
                    if (listener != null) {
                        listener.onTimeoutOrError(deviceKey);
                    }
                }

            });
        }
        return true;
    }

    /**
     * Returns 0 in every case except the app WiFi OTA path with a download URL, where it returns
     * the local package state from getOtaUpdateState (75 or 4).
     */
    public static int setFirmwareInfo(FileUpgradeInfo upgradeInfo, String key, GumDeviceConfigV2 device) {
        AbstractSpeakerDevice airPlusDevice = DeviceManager.getInstance().getDevice(key);
        // The key must still resolve to an LSSDPNode, since a device may have been removed while
        // the request was in flight.
        if (airPlusDevice == null || !(airPlusDevice instanceof LSSDPNode)) {
            return 0;
        }
        //处于体验版的设备走的体验版OTA事件
        if (device == null && ((LSSDPNode) airPlusDevice).isSupportExperience()) {
            airPlusDevice.setOTAUpgradeInfo(upgradeInfo);
            airPlusDevice._setUpdateInfo(new UpdateInfo(-1, 0));//体验版
            return 0;
        } else if (device == null) {
            return 0;
        }

        // Both the temporary and final download URLs come from the same server field.
        upgradeInfo.setDownloadURL_temp(device.getDownloadurl());
        upgradeInfo.setMandatory(device.getMandatory());
        upgradeInfo.setSkipable(device.getSkipable());
        upgradeInfo.setReleasenotes(device.getReleasenotes());
        upgradeInfo.setVersionType(device.getVersion_type());

        upgradeInfo.setDownloadURL(device.getDownloadurl());
        upgradeInfo.setVersion(device.getVersion());
        upgradeInfo.setRegion(device.getRegion());
        upgradeInfo.setMd5(device.getMd5());

        upgradeInfo.setProductName(upgradeInfo.getProductName());
        // The local file name is built from product name, new version and model; getOtaUpdateState
        // and checkoutWithMD5 look for exactly this name.
        upgradeInfo.setFileName(upgradeInfo.getProductName(), device.getVersion(), airPlusDevice.getModel());

        upgradeInfo.setUpgradeseconds(device.getUpgradeseconds());

        int ret = 0;
        // The info is attached before branching so both paths below see the server values on the
        // device.
        airPlusDevice.setOTAUpgradeInfo(upgradeInfo);

        // On the app WiFi OTA path the device is looked up again and the info reattached; package
        // state events are posted only when a download URL is present, otherwise 0 is returned.
        if (LuciCmdAccessChecker.checkIsAppWifiOtaCmd(key)) {
            airPlusDevice = DeviceManager.getInstance().getDevice(key);
            if (airPlusDevice != null && airPlusDevice instanceof LSSDPNode) {
                LSSDPNode node = (LSSDPNode) airPlusDevice;

                if (!TextUtils.isEmpty(upgradeInfo.getDownloadURL())) {
                    node.setOTAUpgradeInfo(upgradeInfo);
                    return getOtaUpdateState(ZalrivikApplication.getContext(), upgradeInfo, key);
                }

            }

        } else {

            /**
             * 获取到对应的OTA信息后，处理需要升级的状态更新
             */
            UpdateInfo updateInfoWithoutReleaseNote = airPlusDevice.getUpdateInfoWithoutReleaseNote();
            // This compares object references, so when both getters return the same UpdateInfo
            // instance nothing is republished.
            if (updateInfoWithoutReleaseNote == airPlusDevice.getUpdateInfo()) {//如果是updateinfo一样直接不处理
                return ret;
            }
            // Only statuses 75 and 4 are propagated; the settings-screen warning event fires only
            // when the warning flag actually changes, while FWUpdateNotifyEvent is posted every
            // time.
            if (updateInfoWithoutReleaseNote.getUpdateStatus() == 75 || updateInfoWithoutReleaseNote.getUpdateStatus() == 4) {
                boolean isShowUpdateWarnInSS = Common.showUpdateWarnInSS(airPlusDevice);
                if (isShowUpdateWarnInSS != airPlusDevice.showUpdateWarnInSS()) {
                    airPlusDevice._setshowUpdateWarnInSS(isShowUpdateWarnInSS);
                    EventBus.getDefault().post(new SSUpdateMarkStatusEvent(key, updateInfoWithoutReleaseNote));
                }
                airPlusDevice._setUpdateInfo(updateInfoWithoutReleaseNote);
                EventBus.getDefault().post(new FWUpdateNotifyEvent(key, updateInfoWithoutReleaseNote));
            }
        }
        return ret;
    }

    /**
     * Starts at 75, becomes 4 when the named file exists and its MD5 matches; a file with a
     * mismatched MD5 is deleted so it is not offered again.
     */
    public static int getOtaUpdateState(Context context, FileUpgradeInfo upgradeInfo, String key) {
        int state = 75;
        if (FileUtil.searchFile(upgradeInfo.getFileName())) {// 找到对应包名
            if (checkoutWithMD5(context, upgradeInfo)) {// bin包完整
                state = 4;// 打开更新
            } else {
                // bin包不完整,删除包
                FileUtil.deleteFile(context, upgradeInfo.getFileName());
            }
        }

        // state can only be 75 or 4 here, so both events are posted on every call.
        if (state != -1) {
            FileUpgradeStatuseEvent fileUpgradeStatuseEvent = new FileUpgradeStatuseEvent(state, key);
            EventBus.getDefault().post(fileUpgradeStatuseEvent);

            OtaForceUpdateNotifyEvent otaForceUpdateNotifyEvent = new OtaForceUpdateNotifyEvent(key, state, upgradeInfo);
            EventBus.getDefault().post(otaForceUpdateNotifyEvent);
        }

        return state;
    }

    /**
     * Same file check as the keyed overload but posts no events; it returns -1 when the info or
     * its file name is null.
     */
    public static int getOtaUpdateState(Context context, FileUpgradeInfo upgradeInfo) {
        if (upgradeInfo == null || upgradeInfo.getFileName() == null) {
            return -1;
        }

        int state = 75;
        if (FileUtil.searchFile(upgradeInfo.getFileName())) {// 找到对应包名
            if (checkoutWithMD5(context, upgradeInfo)) {// bin包完整
                state = 4;// 打开升级按钮
            } else {
                // bin包不完整,删除包
                FileUtil.deleteFile(context, upgradeInfo.getFileName());
            }
        }

        return state;
    }

    /**
     * Returns true when any network of type name WIFI or MOBILE, compared case-insensitively,
     * reports connected; other network types are ignored.
     */
    public static boolean isNetAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getTypeName().equalsIgnoreCase("WIFI")
                            && info[i].isConnected()) {
                        return true;
                    }
                    if (info[i].getTypeName().equalsIgnoreCase("MOBILE")
                            && info[i].isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns false when the expected MD5 is null or empty, so such a package can never reach
     * state 4.
     */
    public static boolean checkoutWithMD5(Context mContext, FileUpgradeInfo mUpgradeInfo) {
        GTLog.d(TAG, "OtaInfoManage.class------checkoutWithMD5()");
        boolean status = false;
        if (mUpgradeInfo == null || mUpgradeInfo.getMd5() == null || mUpgradeInfo.getMd5().equals("")) {
            return status;
        }

        // The file is read from the app file directory joined with the generated file name.
        String filePath = FileUtil.getAppFilePath() + "/" + mUpgradeInfo.getFileName();
        String mmmd = FileMD5Encode.getFileMD5(filePath);
        // The comparison ignores case, so upper- and lower-case hex digests match each other.
        if (mmmd != null && mmmd.equalsIgnoreCase(mUpgradeInfo.getMd5())) {
            status = true;
        }
        return status;
    }

    /**
     * Expects JSON with integer "state" and "err" fields from the device and acts only for
     * LSSDPNode devices.
     */
    public static void parseUpdateState(AbstractSpeakerDevice device, String otaStatus) {
        GTLog.d(TAG, "OtaInfoManage.class------Delta N__parseUpdateState()");

        if (!(device instanceof LSSDPNode)) {
            return;
        }

        int state = -1;
        int err = -1;
        String stateStr = " State:  ";
        String errStr = "  ||   err:  ";
        // If parsing fails, or a field is missing or not an int, the affected value stays -1; err
        // -1 is neither 0 nor 4, so a failed event is posted.
        try {
            JSONObject json = new JSONObject(otaStatus);
            state = (int) json.get("state");
            err = (int) json.get("err");
        } catch (Exception e) {
            GTLog.d(TAG, "OtaInfoManage.class------Delta N__parseUpdateState() :   JSONException()");
        }
        // Both switches only build readable labels for the log line below and do not affect which
        // events are sent.
        switch (state) {
            case 0:
                stateStr += state + "  (No valid update package)";
                break;
            case 1:
                stateStr += state + "  (Valid package is found, not yet download)";
                break;
            case 2:
                stateStr += state + "  (Package is downloading)";
                break;
            case 3:
                stateStr += state + "  (Package is ready, can be upgrade)";
                break;
            case 4:
                stateStr += state + "  (Start to upgrade, device will be restart)";
                break;
            case 5:
                stateStr += state + "  (Update is finished after reboot)";
                break;
            case 6:
                stateStr += state + "  (Mandatory package is ready , must be upgrade)";
                break;
            default:
                stateStr += state + "  (default branch))";
                break;
        }
        switch (err) {
            case 0:
                errStr += err + "  (No error)";
                break;
            case 1:
                errStr += err + "  (No valid ota package)";
                break;
            case 2:
                errStr += err + "  (Package download abnormal)";
                break;
            case 3:
                errStr += err + "  (Package verify failure)";
                break;
            case 4:
                errStr += err + "  (Battery Level Low (<30%))";
                break;
            case 5:
                errStr += err + "  (No charging adaptor)";
                break;
            case 6:
                errStr += err + "  (Internet not available)";
                break;
            case 7:
                errStr += err + "  (Disconnect with network)";
                break;
            case 8:
                errStr += err + "  (Download timeout)";
                break;
            case 9:
                errStr += err + "  (update failed)";
                break;
            default:
                errStr += err + "  (default branch))";
                break;
        }
        GTLog.d(TAG, "OtaInfoManage.class------Delta N__parseUpdateState()     device SN : " + device.getSerialNum() + "  [" + stateStr + errStr + " ]");

        // With err 0, state 2 sets status 3, states 3 and 6 set status 4, and state 4 posts a
        // restart event; any other state changes nothing.
        UpdateInfo updateInfo = device.getUpdateInfo();
        if (err == 0) {
            if (state == 2) {//have new version and downloading
                updateInfo.setUpdateStatus(3);
                // The device's own UpdateInfo object is modified in place and then also stored as
                // the info without release notes.
                device._setUpdateInfoWithoutReleaseNote(updateInfo);
                EventBus.getDefault().post(new FWUpdateNotifyEvent(device.getKey(), updateInfo));
            } else if (state == 3 /*can upgrade*/|| state == 6 /*the second step: system can reboot*/) {
                updateInfo.setUpdateStatus(4);
                device._setUpdateInfoWithoutReleaseNote(updateInfo);
                EventBus.getDefault().post(new FWUpdateNotifyEvent(device.getKey(), updateInfo));
            } else if (state == 4) {
                EventBus.getDefault().post(new DeltaNRestartEvent(device.getKey()));
            }
        } else {
            // Low battery (err 4) does not count as failure: with state 3 or 6 the device is still
            // marked 4, so {"state":3,"err":4} behaves like {"state":3,"err":0}.
            if (err == 4) {//Battery Level Low (<30%)
                if (state == 3 /*can upgrade*/|| state == 6 /*the second step: system can reboot*/) {
                    updateInfo.setUpdateStatus(4);
                    device._setUpdateInfoWithoutReleaseNote(updateInfo);
                    EventBus.getDefault().post(new FWUpdateNotifyEvent(device.getKey(), updateInfo));
                }
            } else {//其他错误，升级失败
                // Every error other than 0 and 4 counts as failure, whatever the state.
                EventBus.getDefault().post(new DeltaNUpgradeWifiFailedEvent(device.getKey(), state, err));
            }
        }

        // Posted on every path, including parse failures, carrying the raw state and err values.
        EventBus.getDefault().post(new FWConfigUpdateOtaStatusNotifyEvent(device.getKey(), state, err));
    }

    /**
     * Only AIRPLUS devices can divert; a limit of -1 means none has been fetched yet, which also
     * triggers the fetch.
     */
    private static boolean isGoToNormalOta(AbstractSpeakerDevice mLastSelectedDevice) {
        if (mLastSelectedDevice.getSpeakerType() == SpeakerType.AIRPLUS) {//只判断air+、
            int limitVersion = ((LSSDPNode) mLastSelectedDevice).getDiscriminateMacAddressLimitVersion();//先获取本地的limit值去判断是不是一定需要升级,
            if (limitVersion == -1 || isAirPlusDiscriminateMacAddress(mLastSelectedDevice)) {
                getAirUpgradeInfo(mLastSelectedDevice.getKey());//如果升级 就访问网络
                return true;// 不一定是做升级或者获取配置，先默认为true
            }
        }
        return false;
    }

    /**
     * Returns true only for an AIRPLUS device with either side strictly below the stored limit;
     * with limit 20, left 19 and right 25 it returns true.
     */
    public static boolean isAirPlusDiscriminateMacAddress(AbstractSpeakerDevice device) {
        if (device == null) {
            return false;
        }
        if (device.getSpeakerType() == SpeakerType.AIRPLUS) {
            try {
                int limitVersion = ((LSSDPNode) device).getDiscriminateMacAddressLimitVersion();    // 准备走新的过滤版本
                int airLeftVersion = ((LSSDPNode) device).getAirLeftVersion();                    // 配置左侧版本
                int airRightVersion = ((LSSDPNode) device).getAirRightVersion();                    // 配置右侧版本
                if (airLeftVersion < limitVersion || airRightVersion < limitVersion) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    //需要调用mac过滤的情况
    public static void getAirUpgradeInfo(final String key) {

        String codeName = "New_AirPlusDistinction" + "_" + SCManager.getInstance().getIpCountryCode();
        AudioGumRequest.getDeviceManualConfig(codeName, new GumCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                if (response == null) {
                    GTLog.e(TAG, "AirPlusDistinction-> erro: onSuccess()  response: " + "null");
                    return;
                }
                try {
                    Gson mGson = new Gson();
                    // A response without versionlimit leaves the device untouched and starts no
                    // further work.
                    if (response.has("versionlimit")) {
                        int versionlimit = response.get("versionlimit").getAsInt();
                        LSSDPNode device = (LSSDPNode) DeviceManager.getInstance().getDevice(key);
                        if (device != null) {
                            // The limit is stored before isAirPlusDiscriminateMacAddress runs so
                            // the comparison uses the fresh value.
                            device._setDiscriminateMacAddressLimitVersion(versionlimit);

                            boolean isAirPlusDiscriminateMacAddress = OtaInfoManage.isAirPlusDiscriminateMacAddress(device);
                            if (isAirPlusDiscriminateMacAddress) {//用mac地址过滤出前后两个val，然后组装新升级数据结构升级
                                List<GumDeviceConfigV2> deviceConfigs = null;
                                if (response.has("New_AirPlusDistinction")) {
                                    JsonElement New_AirPlusDistinction = response.get("New_AirPlusDistinction");
                                    if (!New_AirPlusDistinction.isJsonNull()) {
                                        JsonArray jsonArray = New_AirPlusDistinction.getAsJsonArray();
                                        // A TypeToken is needed because Gson cannot infer the
                                        // generic List element type from a class literal.
                                        deviceConfigs = mGson.fromJson(jsonArray, new TypeToken<List<GumDeviceConfigV2>>() {
                                        }.getType());

                                    }
                                }

                                List<ReleaseNote> releaseNotes = null;
                                if (response.has("releasenotes")) {
                                    JsonElement je = response.get("releasenotes");
                                    if (!je.isJsonNull()) {
                                        releaseNotes = mGson.fromJson(je.getAsJsonArray(), new TypeToken<List<ReleaseNote>>() {
                                        }.getType());
                                    }
                                }
                                distinguishOtaInfo(key, deviceConfigs, releaseNotes);//用mac地址过滤出前后两个val，然后组装新升级数据结构升级
                            } else {

                                // The fallback runs without a listener; because the limit is now
                                // set and neither side is below it, isGoToNormalOta returns false
                                // and the normal request proceeds.
                                getUpgradeInfo(key, null);//这个情况不用mac过滤，不是mac走原来老的ota升级流程,getUpgradeInfo提供新的升级方式
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    GTLog.e(TAG, "AirPlusDistinction-> exception: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(int statuscode, ResponseBody response) {
                // A 404 is read as "no limit": storing 0 means no non-negative side version is
                // below it, so the fallback request proceeds. Other failure codes and timeouts
                // leave the limit at -1, so a later check fetches again.
                if (statuscode == 404) {
                    LSSDPNode device = (LSSDPNode) DeviceManager.getInstance().getDevice(key);
                    if (device != null) {//如果返回为404，视为ota最低版本限制为0
                        device._setDiscriminateMacAddressLimitVersion(0);
                    }
                    getUpgradeInfo(key, null);//这个情况不用mac过滤，不是mac走原来老的ota升级流程,getUpgradeInfo提供新的升级方式
                }

                GTLog.e(TAG, "AirPlusDistinction-> erro: onFailure()  code: " + statuscode);
            }

            @Override
            public void onTimeout(String reason) {
                GTLog.e(TAG, "AirPlusDistinction-> erro: onTimeout()" + reason);
            }
        });
    }

    /**
     * Requires the device, the configs and the release notes; if any is missing, the device keeps
     * its previous upgrade info.
     */
    private static void distinguishOtaInfo(final String key, List<GumDeviceConfigV2> deviceConfigs, List<ReleaseNote> releaseNotes) {

        LSSDPNode device = (LSSDPNode) DeviceManager.getInstance().getDevice(key);

        if (device == null || deviceConfigs == null || releaseNotes == null) {
            return;
        }

        String language = ParseCONST.getCurrentLanuageForNetAccess();
        String enLang = "", selLang = "";
        // Takes the English body and the current-language body; if several notes share a language,
        // the last one wins.
        for (ReleaseNote releaseNote : releaseNotes) {
            if (releaseNote.getLang().equals("en")) {
                enLang = releaseNote.getBody();
            }
            if (releaseNote.getLang().equals(language)) {
                selLang = releaseNote.getBody();
            }
        }
        // If no note matches the current language, for example "de" with only "en" present, the
        // English body is used.
        String releaseNotesDef = TextUtils.isEmpty(selLang) ? enLang : selLang;

        FileUpgradeInfo upgradeInfo_left = new FileUpgradeInfo(device.getOtaTypeNameCheckCustom(), device.getVersion(), device.getProtocol(), device.getKey(), device.getName());
        // Each side's MAC address picks its own config, so the two sides may receive different
        // firmware.
        GumDeviceConfigV2 left_deviceConfigV2 = distinguishMacAddress(device.airLeftAddr, deviceConfigs);

        FileUpgradeInfo upgradeInfo_right = new FileUpgradeInfo(device.getOtaTypeNameCheckCustom(), device.getVersion(), device.getProtocol(), device.getKey(), device.getName());
        GumDeviceConfigV2 right_deviceConfigV2 = distinguishMacAddress(device.airRightAddr, deviceConfigs);

        // Server fields are filled only when both sides match; otherwise both infos are still
        // attached carrying only their base fields.
        if (left_deviceConfigV2 != null && right_deviceConfigV2 != null) {
            //---------------------------------------------------------
            updateFileUpgradeInfo(upgradeInfo_left, left_deviceConfigV2, device, releaseNotesDef, "_left");
            updateFileUpgradeInfo(upgradeInfo_right, right_deviceConfigV2, device, releaseNotesDef, "_right");
            //---------------------------------------------------------
        }

        // The left info becomes the main upgrade info and the right the slave's, but local package
        // state is checked and announced only for the left file.
        LSSDPNode airPlusDevice = (LSSDPNode) DeviceManager.getInstance().getDevice(device.getKey());
        if (airPlusDevice != null) {
            airPlusDevice.setOTAUpgradeInfo(upgradeInfo_left);
            airPlusDevice.setAirSlaveOTAUpgradeInfo(upgradeInfo_right);
            getOtaUpdateState(ZalrivikApplication.getContext(), upgradeInfo_left, key);
        }
    }

    /**
     * Copies the same server fields as setFirmwareInfo, but uses the chosen release-note text and
     * appends the side suffix to the product name so left and right packages get distinct file
     * names.
     */
    private static void updateFileUpgradeInfo(FileUpgradeInfo upgradeInfo, GumDeviceConfigV2 deviceConfigV2, AbstractSpeakerDevice device, String releaseNotesDef, String type) {
        upgradeInfo.setDownloadURL_temp(deviceConfigV2.getDownloadurl());
        upgradeInfo.setMandatory(deviceConfigV2.getMandatory());
        upgradeInfo.setSkipable(deviceConfigV2.getSkipable());
        upgradeInfo.setReleasenotes(releaseNotesDef);

        upgradeInfo.setDownloadURL(deviceConfigV2.getDownloadurl());
        upgradeInfo.setVersion(deviceConfigV2.getVersion());
        upgradeInfo.setRegion(deviceConfigV2.getRegion());
        upgradeInfo.setMd5(deviceConfigV2.getMd5());

        upgradeInfo.setProductName(upgradeInfo.getProductName());
        upgradeInfo.setFileName(upgradeInfo.getProductName() + type, deviceConfigV2.getVersion(), device.getModel());

        upgradeInfo.setUpgradeseconds(deviceConfigV2.getUpgradeseconds());
    }

    /**
     * Strips colons and accepts the first config whose bounds contain the MAC, inclusive, compared
     * as case-insensitive strings; "AA:BB:CC:00:11:22" becomes "AABBCC001122" and falls between
     * "AABBCC000000" and "AABBCCFFFFFF". An empty or null MAC, or no match, gives null.
     */
    private static GumDeviceConfigV2 distinguishMacAddress(String macStr, List<GumDeviceConfigV2> deviceConfigs) {
        if (!TextUtils.isEmpty(macStr)) {
            String macValue = macStr.replace(":", "");
            for (GumDeviceConfigV2 deviceConfig : deviceConfigs) {
                if (deviceConfig.getMacLowerLimit().compareToIgnoreCase(macValue) <= 0 &&
                        deviceConfig.getMacUpperLimit().compareToIgnoreCase(macValue) >= 0) {
                    return deviceConfig;
                }
            }
        }
        return null;
    }
}
