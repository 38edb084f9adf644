/*
 * Gates LUCI features by firmware version: each method parses the device's firmware or version
 * string as a decimal integer and compares it with the fixed thresholds below. Some methods only
 * answer yes or no. getSleepMode and checkNewSupportedCmd instead ask the node to fetch the data
 * for each feature its version supports. A firmware string that is empty or not a number is
 * treated as unsupported. In that case isDeviceSupportMusicService also asks the device to fetch
 * its version again.
 */
package com.zalrivik.v3.luci;

import android.text.TextUtils;

import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;

/**
 * 用与检测当前固件版本是否支持
 * (1)一些新的命令,
 * (2)一些特点功能
 * (3)new Api接口
 **/
public class LuciCmdAccessChecker {

    /**
     * Methods compare with different operators (>=, >, <, <=), so a version equal to a threshold
     * is treated differently by each; at 355, isNewGroupCheck is true but checkNewSupportedCmd
     * fetches nothing.
     */
    private static final int LUCI_PROB_CMD_SUPPORT_VERSION = 355;
    private static final int LUCI_WIFI_NEWFEATURE_SUPPORT_OFFICIAL_VERSION = 520;
    private static final int LUCI_WIFI_SOURCE_CHECK_CMD_SUPPORT_VERSION = 398;
    private static final int LUCI_WIFI_NEWFEATURE_SUPPORT_TEST_VERSION = 430;
    private static final int LUCI_WIFI_OTA_AUTO_DOWNLOAD_CMD_SUPPORT_VERSION = 349;
    private static final int LUCI_USB_CMD_SUPPORT_VERSION = 419;
    public static final int LUCI_WIFI_NEWFEATURE_SUPPORT_MUSICSERVICE_CAPABILITIYCHECKING_VERSION = 571;
    private static final int LUCI_WIFI_MUSIC_SERVICE_DISABLE_NAPSTER_VERSION = 705;
    public static final int LUCI_SPOTIFY_USE_CMD_MB120H_PLAY_INFO = 1285;

    public static final int TRACK_PLUS_FORCE_UPDATE_NOTIFY_VERSION = 50;
    public static final int USB_FORCE_UPDATE_NOTIFY_VERSION = 58;
    public static final int USB_STANDBY_SUPPORT_VERSION = 58;  //usb模式下standby 起始版本号

    /**
     * 固件版本支持时获取当前电源模式
     **/
    public static void getSleepMode(LSSDPNode mSettingNode) {
        // Only WiFi nodes are checked; a null or non-numeric firmware fails the parse, which is
        // caught, so nothing is fetched.
        if (mSettingNode == null) return;
        if (mSettingNode.getProtocol() == AbstractSpeakerDevice.PR_WIFI) {
            String curFirwareVersion = mSettingNode.getFirmware();
            try {
                int int_curFirwareVersion = Integer.parseInt(curFirwareVersion);
                if (int_curFirwareVersion >= LUCI_USB_CMD_SUPPORT_VERSION) {
                    mSettingNode.fetchCurrPowerMode();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 检查一些设备新支持不同功能和命令
     **/
    public static void checkNewSupportedCmd(LSSDPNode mSettingNode) {
        if (mSettingNode == null) return;
        if (mSettingNode.getProtocol() == AbstractSpeakerDevice.PR_WIFI) {
            String curFirwareVersion = mSettingNode.getFirmware();
            if (TextUtils.isEmpty(curFirwareVersion)) return;
            try {
                int int_curFirwareVersion = Integer.parseInt(curFirwareVersion);
                // Firmware 400 fetches the limited function list, source and line-in, but not off
                // time or USB data, since 400 is below 419; 571 and above also fetch music-service
                // capability.
                if (int_curFirwareVersion <= LUCI_PROB_CMD_SUPPORT_VERSION) {
                    return;
                } else {
                    mSettingNode.fetchLimitedFunctionList();
                    // source check
                    if (int_curFirwareVersion > LUCI_WIFI_SOURCE_CHECK_CMD_SUPPORT_VERSION) {
                        mSettingNode.fetchSource();
                        mSettingNode.fetchWifiLinein();
                        if (int_curFirwareVersion >= LUCI_USB_CMD_SUPPORT_VERSION) {
                            mSettingNode.fetchOffTime();
                            // musicservice capabilities
                            if (int_curFirwareVersion >= LUCI_WIFI_NEWFEATURE_SUPPORT_MUSICSERVICE_CAPABILITIYCHECKING_VERSION) {
                                mSettingNode.fetchMusicServiceCapability();
                            }
                            mSettingNode.fetchUsbPlayMode();
                            mSettingNode.fetchUsbSongInfo();
                            mSettingNode.fetchUsbCurrentPlayId();
                        }

                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 是否支持某一个音乐服务
     **/
    public static boolean isDeviceSupportMusicService(AbstractSpeakerDevice mSettingNode, String MusicServiceName) {
        // mSettingNode must not be null. Below 571, support comes from a fixed list of four
        // internal names; from 571 on, the device's capability list decides.
        boolean result = false;
        String curFirwareVersion = mSettingNode.getFirmware();
        if (!TextUtils.isEmpty(curFirwareVersion)) {
            try {
                int int_curFirwareVersion = Integer.parseInt(curFirwareVersion);
                if (int_curFirwareVersion < LUCI_WIFI_NEWFEATURE_SUPPORT_MUSICSERVICE_CAPABILITIYCHECKING_VERSION) {
                    if (MusicServiceName.equals("doubanfm") ||
                            MusicServiceName.equals("vtuner") ||
                            MusicServiceName.equals("vairable") ||
                            MusicServiceName.equals("xmly")) {
                        result = true;
                    }
                } else {

                    /**
                     * 内部名称和服务器返回服务名称不一致
                     * */
                    if (MusicServiceName.equals("tidal")
                            || MusicServiceName.equals("deezer")
                            || MusicServiceName.equals("napster")) {
                        if ((MusicServiceName.equals("napster") && (int_curFirwareVersion < LUCI_WIFI_MUSIC_SERVICE_DISABLE_NAPSTER_VERSION)))
                            return result;
                        MusicServiceName = "audiogum";
                    }

                    result = mSettingNode.isSupportMusicServiceCapabilityChecking(MusicServiceName);
                    GTLog.d("LuciCmdAccessChecker", "isSupportMusicServiceCapabilityChecking() " + "return: " + result
                            + " ;name: " + mSettingNode.getName());
                }
            } catch (NumberFormatException e) {
                // After a parse failure or an empty firmware, result stays false and a version
                // fetch is requested, so a later call can succeed.
                e.printStackTrace();
                //重新获取版本号
                mSettingNode.fetchVersion();
            }
        } else {
            //重新获取版本号
            mSettingNode.fetchVersion();
        }
        return result;
    }


    /**
     * BT and USB nodes always give true; a WiFi node gives true only below 520. A device that is
     * not an LSSDPNode (null included), an unknown protocol, or empty or non-numeric firmware
     * gives false.
     */
    public static boolean checkIsAppWifiOtaCmd(String deviceId) {
        AbstractSpeakerDevice mSettingNode = DeviceManager.getInstance().getDevice(deviceId);

        if (!(mSettingNode instanceof LSSDPNode)) return false;

        if (mSettingNode.getProtocol() == AbstractSpeakerDevice.PR_BT) {
            return true;
        } else if (mSettingNode.getProtocol() == AbstractSpeakerDevice.PR_USB) {
            return true;
        } else if (mSettingNode.getProtocol() == AbstractSpeakerDevice.PR_WIFI) {
            String mCurVersion = mSettingNode.getFirmware();
            if (!TextUtils.isEmpty(mCurVersion)) {
                int iversion = 0;
                try {
                    iversion = Integer.parseInt(mCurVersion);
                    if (iversion < LUCI_WIFI_NEWFEATURE_SUPPORT_OFFICIAL_VERSION) {
                        return true;
                    } else {
                        return false;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 不同的集晏版本
     * >=355 的使用新的集晏接口指令
     */
    public static boolean isNewGroupCheck(String firmware) {
        // Empty or non-numeric firmware gives false.
        boolean result = false;
        try {
            if (!TextUtils.isEmpty(firmware)) {
                int iversion = Integer.parseInt(firmware);
                if (iversion >= LUCI_PROB_CMD_SUPPORT_VERSION) {
                    result = true;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * >520 的固件进行self-OTA
     */
    public static boolean isWifiDeviceSelfOTA(String firmware) {
        // With checkIsAppWifiOtaCmd true only below 520, firmware exactly 520 gets false from both
        // methods.
        boolean result = false;
        try {
            if (!TextUtils.isEmpty(firmware)) {
                int iversion = Integer.parseInt(firmware);
                if (iversion > LUCI_WIFI_NEWFEATURE_SUPPORT_OFFICIAL_VERSION) {
                    result = true;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Only the two checked device kinds can qualify; any other play source is supported outright,
     * while the checked one needs getVersion (not getFirmware) of at least 1285.
     */
    public static boolean supportNewPlayInfoInterface(AbstractSpeakerDevice skDevice) {
        boolean supportNewApi = false;
        if (skDevice != null && (skDevice.isDeltaNDevice() || skDevice.isDeltaXDevice())) {
            if(skDevice.getSourceInfo().isSpotifyPlay()){
               String version=skDevice.getVersion();
                try {
                    if(!TextUtils.isEmpty(version)){
                        if(Integer.parseInt(version)>=LUCI_SPOTIFY_USE_CMD_MB120H_PLAY_INFO){
                            supportNewApi=true;
                        }
                    }else{
                        supportNewApi=false;
                    }
                } catch (NumberFormatException e) {
                    supportNewApi=false;
                    e.printStackTrace();
                }
            }else{
                supportNewApi=true;
            }

        }
        return supportNewApi;
    }

    /**
     * Always returns true; firmware is ignored.
     */
    public static boolean isSupportInputSwitch(String firmware) {
        boolean supportNewApi = true;
        return supportNewApi;
    }
}
