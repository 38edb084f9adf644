/*
 * Static helpers shared across the app: finding the active LAN interface and its IPv4 address,
 * reading streams and assets into strings, splitting delimited attribute strings, parsing Wi-Fi
 * strength text, deriving display names for users and speakers, and checking group permission and
 * room-correction state over a group's speakers. No method keeps state of its own; the user,
 * device and screen state comes from singletons such as SCManager, DeviceManager and
 * LbtActivityManager. Owner and user notifications pass through handlerMixUserErrorFormat, then
 * createLastUserDataItem, then createNewFormatUserItem and buildDeviceUserChannelListByChannel.
 * The result is stored on the node and posted as a UserInfoChangedMessageEvent. For names,
 * updateUserInfoForDevices falls back to getCurrentUserName, which may call createUserNameById and
 * blanks reserved names through isUserNameIsLimit.
 */
package com.zalrivik.v3.luci;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalrivik.v3.LbtActivityManager;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.UserInfoChangedMessageEvent;
import com.zalrivik.v3.activities.BaseActivity;
import com.zalrivik.v3.activities.TestApActivity;
import com.zalrivik.v3.activities.ui.main.TestAndroidViewModel;
import com.zalrivik.v3.enums.NetworkStrength;
import com.zalrivik.v3.extension.StringExtKt;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.Channel;
import com.zalrivik.v3.model.GumUser;
import com.zalrivik.v3.model.LSSDPGroup;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.UserSyncAvatarInfo;
import com.zalrivik.v3.model.WifiDeviceChannelSum;
import com.zalrivik.v3.model.WifiDeviceOwnerFull;
import com.zalrivik.v3.model.WifiDeviceOwnerItem;
import com.zalrivik.v3.model.WifiDeviceOwnerItemExtent;
import com.zalrivik.v3.model.ble.BleWifiQuickConfigBusinessWorker;
import com.zalrivik.v3.net.AudioGumRequest;
import com.zalrivik.v3.util.AppUpgradeManager;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.SCManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class Utils {

    public static final String TAG = "[bt--Utils]";
    /**
     * Bounds for calculateSignalLevel: readings at or below -100 dBm map to level 0, readings at
     * or above -55 dBm map to the top level, and the 45 dB between them is scaled linearly.
     */
    private static final int MIN_RSSI = -100;
    private static final int MAX_RSSI = -55;

    /**
     * Returns true when either the network provider or the GPS provider is enabled, so it is not a
     * GPS-only check. GPS is queried only when the network provider is off.
     */
    public static boolean isGPSLocationEnabled(Context context) {

        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
          if (!network_enabled)
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            // Any exception from the provider checks is printed and swallowed. The method then
            // returns whatever flags were set before the throw, which is false if the first check
            // failed.
            ex.printStackTrace();
        }
        return network_enabled || gps_enabled;
    }

    /**
     * Scans interfaces in the order getNetworkInterfaces yields them and returns the first one
     * that is up, has a usable address and has a matching name. It returns null when enumeration
     * throws, yields null, or nothing matches. Each outcome is also reported through
     * TestAndroidViewModel.showLog.
     */
    public static NetworkInterface getActiveNetworkInterface() {
        NetworkInterface retInterface = null;
        Enumeration<NetworkInterface> interfaces = null;

        try {
            TestAndroidViewModel.showLog("getActiveNetworkInterface begin");

            interfaces = NetworkInterface.getNetworkInterfaces();

        } catch (Exception e) {
            TestAndroidViewModel.showLog("getActiveNetworkInterface Exception 1:" + e.getMessage());
            return retInterface;
        }

        // NetworkInterface.getNetworkInterfaces can return null when the host has no interfaces,
        // so this check is needed before iterating.
        if (interfaces == null) {
            TestAndroidViewModel.showLog("getActiveNetworkInterface interfaces is null");
            return retInterface;
        }
        while (interfaces.hasMoreElements()) {
            NetworkInterface intf = interfaces.nextElement();
            Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
            try {
                if (intf.isUp()) {
                    while (enumIpAddr.hasMoreElements()) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        // Loopback and link-local addresses are skipped, so an interface whose
                        // only address is link-local is never chosen, even when its name matches.
                        if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                            // A name must contain WLAN or ETH after upper-casing. RMNET is
                            // accepted only while hotspot mode is on. The name test sits inside
                            // the address loop, so the first qualifying address ends the whole
                            // search.
                            if (intf.getName().toUpperCase().contains("WLAN") || intf.getName().toUpperCase().contains("ETH") || (TestApActivity.Companion.isHotspotMode() && intf.getName().toUpperCase().contains("RMNET"))) {
                                GTLog.v(TAG,"LUCICONTROL netif="+intf.getName().toUpperCase());
                                retInterface = intf;
                                TestAndroidViewModel.showLog("getActiveNetworkInterface success:" + intf.getName().toUpperCase());
                                return retInterface;
                            }
                        }

                    }
                }
            } catch (SocketException e) {
                TestAndroidViewModel.showLog("getActiveNetworkInterface Exception 2:" + e.getMessage());
                // isUp can throw SocketException. The failing interface is skipped and the scan
                // moves on to the next one instead of aborting.
                continue;
            }

        }
        TestAndroidViewModel.showLog("getActiveNetworkInterface return null");
        return retInterface;

    }

    /**
     * Returns the first IPv4 non-loopback address of ni in enumeration order, or null when ni is
     * null or has none. Unlike getActiveNetworkInterface, it does not exclude link-local
     * addresses.
     */
    public static InetAddress getLocalV4Address(NetworkInterface ni) {
        if (ni == null)
            return null;
        Enumeration<InetAddress> addrs = ni.getInetAddresses();
        while (addrs.hasMoreElements()) {
            InetAddress inetAddress = addrs.nextElement();

            if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress())
                return inetAddress;
        }

        return null;
    }

    /**
     * Joins all lines with their line breaks dropped, so "a\nb" becomes "ab". A read error is
     * swallowed and the text read so far is returned. The reader is left open.
     */
    public static String readerToString(BufferedReader reader) {
        String line;
        StringBuffer sb = new StringBuffer();
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception ignored) {
        }
        return sb.toString();
    }

    /**
     * Line breaks are dropped as in readerToString, but IOExceptions propagate to the caller. The
     * stream is closed only after the last line has been read.
     */
    public static String inputStreamToString(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringBuilder out = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            out.append(line);
        }
        in.close();
        return out.toString();
    }

    /**
     * Sizes the buffer from available() and fills it with a single read before decoding it as
     * ASCII. An IOException is printed and null is returned rather than thrown, despite the throws
     * clause.
     */
    public static String readAsset(Context context, String filename) throws IOException {
        AssetManager manager = context.getAssets();
        String buf = null;
        try {
            InputStream in = manager.open(filename);
            int len = in.available();
            byte[] bs = new byte[len];
            in.read(bs);
            in.close();
            buf = new String(bs, "ASCII");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buf;
    }

    /**
     * Reads a big-endian int from the four bytes starting at index, or -1 if fewer are left.
     */
    public final static int byteArrayToInt(byte[] b, final int index) {
        if (b == null || b.length - index < 4) {
            return -1;
        }
        // Each byte is masked with 0xFF so negative bytes are not sign-extended. For example,
        // {0x00,0x00,0x01,0x02} at index 0 gives 258, and a 0xFF byte contributes 255, not -1.
        // Four 0xFF bytes also give -1, which cannot be told apart from the too-short result.
        return (b[index] & 0xFF) << 24 | (b[index + 1] & 0xFF) << 16 | (b[index + 2] & 0xFF) << 8 | (b[index + 3] & 0xFF);
    }

    /**
     * 从组信息中获取groupid及taskid 信息
     */
    public static String[] splitGroupAttribute(String info) {
        // Splits at the first comma only, so "12,34,56" gives {"12","34,56"}. Null, empty or
        // comma-free input gives two empty strings.
        String[] st = { "", "" };

        if (!TextUtils.isEmpty(info) && info.contains(",")) {
            int i = info.indexOf(",");
            st[0] = info.substring(0, i);
            st[1] = info.substring(i + 1);
        }

        return st;
    }

    /**
     * 从设备信息中获取SSID 及ZoneName信息
     */
    public static String[] splitDeviceAttribute(String deviceInfo) {
        String[] st = { "", "" };

        if (!TextUtils.isEmpty(deviceInfo) && deviceInfo.contains("_")) {
            StringBuilder sb = new StringBuilder(deviceInfo);
            // Splitting at the last underscore lets the first part keep its own underscores. For
            // example, "My_Net_Kitchen" gives {"My_Net","Kitchen"}. Input without an underscore
            // gives two empty strings.
            int i = sb.lastIndexOf("_");
            String ssid = sb.substring(0, i);
            String zoneName = sb.substring(i + 1);
            st[0] = ssid;
            st[1] = zoneName;
        }

        return st;
    }

    /**
     * 从设备信息中获取ZoneID SSID 及ZoneName信息
     */
    public static String[] splitZoneIDAttribute(String deviceInfo) {
        // Drops the segment after the last underscore, then splits the rest with
        // splitDeviceAttribute. On success it therefore returns two elements, not three. For
        // example, "A_B_C" becomes "A_B" and then {"A","B"}. With fewer than two underscores, such
        // as "A_B", it returns three empty strings, so callers see arrays of length 2 or 3.
        String[] st = { "", "", "" };
        String newDeviceInfo = "";
        if (!TextUtils.isEmpty(deviceInfo) && deviceInfo.contains("_")) {
            newDeviceInfo = deviceInfo.substring(0, deviceInfo.lastIndexOf("_"));
        }
        if (TextUtils.isEmpty(newDeviceInfo) || !newDeviceInfo.contains("_")) {
            return st;
        }
        return splitDeviceAttribute(newDeviceInfo);
    }

    /**
     * 把 "128/128" 格式的信号字符串转换成信号百分比
     */
    public static int parseWifiStrength(String wifiStr) {
        // Reads the third comma-separated field as "n/m" and returns n*100/m rounded. For example,
        // "x,y,64/128" gives 50. It returns -1 when the third field is missing or blank, or when
        // that field is non-numeric or has no slash. A null wifiStr is not handled.
        int signalLevel = -1;
        String[] line = wifiStr.split(",");
        String preStrength = null;
        String strength = null;
        if (line.length > 2) {
            strength = line[2].trim();
        }

        if (strength != null && !strength.trim().equals("")) {
            try {
                String[] s = strength.split("/");
                preStrength = s[0];
                String last = s[1];
                // Starting with 1.0D makes the whole expression double, so the result is rounded
                // rather than truncated. For example, 2/3 gives 66.67, which rounds to 67, where
                // integer division would give 66.
                double perFloat = 1.0D * Integer.parseInt(preStrength) * 100 / Integer.parseInt(last);
                signalLevel = (int) Math.round(perFloat);

            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        return signalLevel;

    }

    /**
     * Tiers are tested from HIGH down to MEDIUM, and the first cutoff the value reaches wins.
     * Anything below MEDIUM's cutoff is LOW.
     */
    public static NetworkStrength getNetworkStrength(int strength) {
        if (strength >= NetworkStrength.HIGH.getCutoff()) {
            return NetworkStrength.HIGH;
        } else if (strength >= NetworkStrength.OK.getCutoff()) {
            return NetworkStrength.OK;
        } else if (strength >= NetworkStrength.NORMAL.getCutoff()) {
            return NetworkStrength.NORMAL;
        } else if (strength >= NetworkStrength.MEDIUM.getCutoff()) {
            return NetworkStrength.MEDIUM;
        } else {
            return NetworkStrength.LOW;
        }
    }

    /**
     * True when a locally stored unsynced nickname exists. Otherwise it needs a non-empty first or
     * last name, or a non-null email or user id. An empty but non-null email still counts. With no
     * nickname, a null userData gives false.
     */
    public static boolean isUserHasName(GumUser userData) {
        if (!TextUtils.isEmpty(SCManager.getInstance().getNoSyncNickName())) {
            return true;
        } else {
            return (userData != null && (!TextUtils.isEmpty(userData.getNonNullFirstName()) || !TextUtils.isEmpty(userData.getNonNullLastName()) || userData.getEmail() != null || userData.getUserid() != null));
        }
    }

    /**
     * Reports whether the name equals one of four reserved values. getCurrentUserName blanks such
     * names. A null username throws.
     */
    public static boolean isUserNameIsLimit(String username) {
        if (username.equals("limit_cn_debug") || username.equals("limit_ncn_debug") || username.equals("limit_cn") || username.equals("limit_ncn")) {
            return true;
        }
        return false;
    }

    /**
     * Without an unsynced nickname, falls back in order: first name, last name, a 14-character
     * mobile number minus its first 3 characters, the email local part, an id-based name, and
     * finally a random name. userData must be non-null on this path. The unsynced nickname returns
     * early, so only fallback names are checked against the reserved list.
     */
    public static String getCurrentUserName(GumUser userData) {
        String retStr = SCManager.getInstance().getNoSyncNickName();

        if (!TextUtils.isEmpty(retStr)) {
            GTLog.d(TAG, "\ngetCurrentUserName()NoSyncNickName: " + retStr);
            return retStr;
        } else {
            retStr = userData.getNonNullFirstName();
            if (!TextUtils.isEmpty(retStr)) {

            }
            // try to use last name
            else {
                retStr = userData.getNonNullLastName();
                if (!TextUtils.isEmpty(retStr)) {

                }
                // try to use mobile number without its first 3 characters
                else {
                    String mobile = userData.getMobilenumber();
                    String mail = userData.getEmail();
                    // An empty email on the user record falls back to the mail address stored in
                    // SCManager.
                    if (mail == null || mail.isEmpty()) {
                        mail = SCManager.getInstance().getMailAddress();
                    }
                    GTLog.d(TAG, "getCurrentUserName mail:" + mail + " mobile:" + mobile);
                    if (!TextUtils.isEmpty(mobile) && mobile.length() == 14) {
                        // Only a mobile number of exactly 14 characters is used. Dropping 3
                        // characters leaves 11.
                        retStr = mobile.substring(3);
                    }
                    // try to use mail's front part
                    else if (!TextUtils.isEmpty(mail) && mail.contains("@")) {
                        // The part before the first "@" is used, so "jo@host" gives "jo". "@host"
                        // gives an empty string, because split yields a leading empty element.
                        String[] strs = mail.split("@");
                        retStr = strs[0];
                    } else {
                        // create by user's ID
                        if (userData.getUserid() != null) {
                            retStr = createUserNameById(userData.getUserid());
                        }
                        // this is full wrong case , add some randdom string
                        else {
                            // The suffix is random in 0–999, so repeated calls for the same user
                            // can return different names.
                            retStr = "user_" + new Random().nextInt(1000);
                        }
                    }

                }

            }

        }

        GTLog.d(TAG, "\ngetCurrentUserName()other name: " + retStr);

        if (isUserNameIsLimit(retStr)) {
            retStr = "";
        }

        return retStr;
    }

    /**
     * Returns "user_" plus the first 5 characters of an id longer than 5, such as "abcdefg" giving
     * "user_abcde". Ids of 5 or fewer characters all give the fixed "user_a1bb2". userid must be
     * non-null.
     */
    public static String createUserNameById(String userid) {
        String retStr = "user";

        int len = userid.length();
        String newStr = "a1bb2";
        if (len > 5) {
            newStr = userid.substring(0, 5);
        }

        retStr = retStr + "_" + newStr;

        return retStr;

    }

    /**
     * Sends the locally stored unsynced nickname and avatar bitmap through AudioGumRequest. Each
     * is sent only when present, and each request gets null as its last argument.
     */
    public static void syncUserDataToServer() {
        GTLog.d("Utils", "\nsyncUserDataToServer() is called");

        String userName = SCManager.getInstance().getNoSyncNickName();
        if (!TextUtils.isEmpty(userName)) {
            AudioGumRequest.putUser(userName, "", null);
        }

        UserSyncAvatarInfo noSyncAvatarInfo = SCManager.getInstance().getNoSyncAvatar();
        if (noSyncAvatarInfo != null && noSyncAvatarInfo.getImageBitmap() != null) {
            AudioGumRequest.putImage(noSyncAvatarInfo.getImageBitmap(), null);
        }
    }

    /**
     * deviceName is expected to contain the fixed colon-separated prefix. The text after its first
     * occurrence has its colons removed, is upper-cased and gets a leading space. For example, "X
     * C4:67:B5:aa:bb:cc" gives " AABBCC".
     */
    public static String getApMacAsName(String deviceName) {
        String retStr = " ";
        int deltaLength = "C4:67:B5:".length();
        int pos = deviceName.indexOf("C4:67:B5:");
        int startPos = pos + deltaLength;
        String macString = deviceName.substring(startPos);
        retStr = macString.replace(":", "");
        retStr = retStr.toUpperCase();
        retStr = " " + retStr;
        return retStr;
    }

    /**
     * Strips the brand prefix from recognised name formats so only the model part remains, and
     * returns any other input unchanged. Prefixes are case-sensitive. Most formats are stripped
     * only when the remaining suffix has the expected length. For example, a two-word prefix
     * followed by a 6-character suffix keeps "model suffix", while a 7-character suffix leaves the
     * name as it was.
     */
    public static String getDeviceName(String deviceOldName) {
        String retName = deviceOldName;
        int deltaLen = 0;

        if (!TextUtils.isEmpty(deviceOldName)) {

            if (deviceOldName.startsWith("Zalrivik ZIPP MINI2 ")) {
                deltaLen = "Zalrivik ZIPP MINI2 ".length();
                GTLog.d(TAG, "\ngetDeviceName()zipp mini source name1: " + deviceOldName);
                int pos = deviceOldName.indexOf("Zalrivik ZIPP MINI2 ");
                int startPos = pos + deltaLen;
                String macString = deviceOldName.substring(startPos);
                if (!TextUtils.isEmpty(macString)) {
                    if (macString.length() == 6) {
                        retName = deviceOldName.substring(deviceOldName.indexOf("Zalrivik ") + "Zalrivik ".length()).trim();
                    }
                }
            } else if (deviceOldName.startsWith("Zalrivik ZIPP2 ")) {
                deltaLen = "Zalrivik ZIPP2 ".length();
                GTLog.d(TAG, "\ngetDeviceName()zipp source name1: " + deviceOldName);
                int pos = deviceOldName.indexOf("Zalrivik ZIPP2 ");
                int startPos = pos + deltaLen;
                String macString = deviceOldName.substring(startPos);
                if (!TextUtils.isEmpty(macString)) {
                    if (macString.length() == 6) {
                        retName = deviceOldName.substring(deviceOldName.indexOf("Zalrivik ") + "Zalrivik ".length()).trim();
                    }
                }
            } else if (deviceOldName.startsWith("Zalrivik CAN ")) {
                deltaLen = "Zalrivik CAN ".length();
                GTLog.d(TAG, "\ngetDeviceName()can source name1: " + deviceOldName);
                int pos = deviceOldName.indexOf("Zalrivik CAN ");
                int startPos = pos + deltaLen;
                String macString = deviceOldName.substring(startPos);
                // This format needs exactly 8 characters after the prefix, including both
                // parentheses. Any other length leaves the name unchanged.
                if (!TextUtils.isEmpty(macString) && macString.length() == 8 && macString.contains("(") && macString.contains(")")) {
                    retName = deviceOldName.substring(deviceOldName.indexOf("Zalrivik ") + "Zalrivik ".length()).trim();
                }
            } else if (deviceOldName.startsWith("ZalrivikZippMini")) {
                //取得字符"ZalrivikZippMini"下标
                int pos = deviceOldName.indexOf("ZalrivikZippMini"); // 0
                int deltaLen2 = "ZalrivikZippMini".length();
                String pureDeviceName2 = deviceOldName.substring(pos + deltaLen2);

                if (!TextUtils.isEmpty(pureDeviceName2) && pureDeviceName2.length() == 6) {
                    retName = deviceOldName.substring(deviceOldName.indexOf("Zalrivik") + "Zalrivik".length()).trim();
                }
            } else if (deviceOldName.startsWith("ZalrivikZipp")) {
                int pos = deviceOldName.indexOf("ZalrivikZipp"); // 0
                int deltaLen2 = "ZalrivikZipp".length();
                String pureDeviceName2 = deviceOldName.substring(pos + deltaLen2);

                if (!TextUtils.isEmpty(pureDeviceName2) && pureDeviceName2.length() == 6) {
                    retName = deviceOldName.substring(deviceOldName.indexOf("Zalrivik") + "Zalrivik".length()).trim();
                }
            } else if (deviceOldName.equals("Zalrivik Q Adapt In Ear")
                    || deviceOldName.equals("Zalrivik Q ADAPT On Ear")
                    || deviceOldName.equals("Zalrivik TRACK+")
                    || deviceOldName.equals("Zalrivik TRACK")
                    || deviceOldName.equals("Zalrivik ONE")
                    || deviceOldName.equals("Zalrivik TOO")
                    || deviceOldName.startsWith("Zalrivik BIRD")
                    || deviceOldName.startsWith("Zalrivik BAND")) {

                retName = deviceOldName.substring(deviceOldName.indexOf("Zalrivik") + "Zalrivik".length()).trim();
            } else if (deviceOldName.startsWith("Zalrivik")) {
                int pos = deviceOldName.indexOf("Zalrivik"); // 0
                int deltaLen2 = "Zalrivik".length();
                // The remainder is trimmed before the length test, so extra spaces after the brand
                // do not stop a 6-character suffix from matching.
                String pureDeviceName2 = deviceOldName.substring(pos + deltaLen2).trim();
                // 库存里面的可能是个默认名字
                if (!TextUtils.isEmpty(pureDeviceName2) && pureDeviceName2.length() == 6) {
                    retName = deviceOldName.substring(deviceOldName.indexOf("Zalrivik") + "Zalrivik".length()).trim();
                }
            }
            //新品名字解析
            else if (deviceOldName.equals("ZALRIVIK Q ADAPT IN EAR") || deviceOldName.equals("ZALRIVIK CORE+ USB C")) {
                retName = deviceOldName.substring(deviceOldName.indexOf("ZALRIVIK ") + "ZALRIVIK ".length()).trim();
            }
        }

        // Guards against an empty result by falling back to the original name, which may itself be
        // empty or null.
        if (TextUtils.isEmpty(retName)) {
            retName = deviceOldName;
        }

        return retName;
    }

    /**
     * Loads the image through MediaStore with the application's content resolver and rotates it
     * only for a non-zero degree. Any exception is logged and null is returned. If loading
     * succeeds but rotation throws, the unrotated bitmap is returned.
     */
    public static Bitmap getBitmapFromUri(Uri uri, int rotateDegree) {
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(ZalrivikApplication.getContext().getContentResolver(), uri);
            if (bitmap != null && rotateDegree != 0) {
                bitmap = rotateImage(bitmap, rotateDegree);
            }
        } catch (Exception e) {
            GTLog.e("Utils", e.getMessage() + "Path =" + uri);
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Creates a new bitmap of the whole source rotated by angle with filtering off.
     * Bitmap.createBitmap shifts the rotated result so it is not clipped, so 90 degrees swaps
     * width and height.
     */
    private static Bitmap rotateImage(Bitmap bmp, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
    }

    /**
     * getLocalClassName returns the activity name relative to the app package, which is why it is
     * compared with package-relative names. The result is true only on the home or group-detail
     * screen and false when there is no current activity.
     */
    public static boolean checkHomeGroupScreen() {
        boolean bRet = false;

        Activity topActivity = LbtActivityManager.Companion.getInstance().getCurrentActivity();
        if (topActivity == null) {
            return false;
        }
        String activityName = topActivity.getLocalClassName();
        if ("v3.activities.HomeActivity".equals(activityName) || "v3.activities.GroupDetailActivity".equals(activityName)) {
            bRet = true;
        }

        GTLog.i("[bt--basicWorker]", "\ncheckHomeGroupScreen()->return: " + bRet);

        return bRet;
    }

    /**
     * Ready only on the home or nearby-devices screen, with no upgrade dialog or blocking dialog
     * shown, the user signed in, and Wi-Fi configuration neither showing a dialog nor running. Any
     * failed condition keeps the screen busy. No current activity gives an empty class name, so
     * the result is false.
     */
    public static boolean checkScreenReadyForShowDialog() {

        String className = "";
        Activity topActivity = LbtActivityManager.Companion.getInstance().getCurrentActivity();
        if (topActivity != null) {
            className =  topActivity.getLocalClassName();
        }

        boolean bCurrentBusy = true;
        if (("v3.activities.HomeActivity".equals(className) || "v3.activities.NearByDevicesActivity".equals(className)) && !AppUpgradeManager.isShowingUpdateDialogFlag && AudioGumRequest.isUserSignin() && BaseActivity.blockingDialog == null
                && !BleWifiQuickConfigBusinessWorker.isShowingWifiConfigDialog() && !BleWifiQuickConfigBusinessWorker.isWifiConfigWorking()) {
            bCurrentBusy = false;
        }
        GTLog.d(TAG, "\ncheckScreenReadyForShowDialog()->bCurrentBusy: " + bCurrentBusy);
        return !bCurrentBusy;
    }

    /**
     * TWS groups always return false. For other groups, permission is denied only when every
     * speaker is a delta N/X device and none of them has any owner. An empty speaker list
     * therefore denies permission. Delta devices are cast to LSSDPNode, so they must be instances
     * of it.
     */
    public static boolean isNoGroupUserPermission(LSSDPGroup group) {
        boolean bRetNoPermission = false;

        if (!group.isTws()) {
            boolean bHasNonDeltaDevice = false;
            boolean bHasDeltaDeviceAnyOneBeyond = false;

            List<AbstractSpeakerDevice> spkList = group.getSpeakers();

            // The loop stops at the first non-delta device or the first owned delta device,
            // because either one alone grants permission.
            for (AbstractSpeakerDevice item : spkList) {
                if (item.isDeltaNDevice() || item.isDeltaXDevice()) {
                    if (((LSSDPNode) item).isDeviceAnyOneOwner()) {
                        bHasDeltaDeviceAnyOneBeyond = true;
                        break;
                    }
                } else {
                    bHasNonDeltaDevice = true;
                    break;
                }
            }

            if (bHasNonDeltaDevice || bHasDeltaDeviceAnyOneBeyond) {

            } else {
                bRetNoPermission = true;
            }
        }

        GTLog.d(TAG, "\nisNoGroupUserPermission()->return: " + bRetNoPermission);

        return bRetNoPermission;
    }

    /**
     * 是否在当前的组里面有正在自动房间均衡的设备
     *
     * @param group 当前的组
     * @return True 说明有设备正在房间均衡
     */
    public static boolean isRoomCorrectionWorkingForGroup(LSSDPGroup group) {
        boolean bRet = false;
        if (!group.isTws()) {
            List<AbstractSpeakerDevice> spkList = group.getSpeakers();
            for (AbstractSpeakerDevice item : spkList) {
                if (item.isDeltaNDevice() || item.isDeltaXDevice()) {
                    // Status "1" (case-insensitive) marks correction in progress, and the first
                    // match ends the scan. Non-delta devices and TWS groups are never reported.
                    // getCurrentRoomCorrectionStatus must not return null.
                    if (item.getCurrentRoomCorrectionStatus().equalsIgnoreCase("1")) {
                        bRet = true;
                        break;
                    }
                }
            }

        }

        GTLog.d("[roomcorrection]", "\nisRoomCorrectionWorkingForGroup(): " + bRet);
        return bRet;
    }

    /**
     * Runs the same scan as isRoomCorrectionWorkingForGroup. It returns the first working device's
     * name, passed through getDeviceName and upper-cased, or null when none is working or the
     * group is TWS.
     */
    public static String getNameForRoomCorrectionWorkingFromGroup(LSSDPGroup group) {
        String retName = null;
        if (!group.isTws()) {
            List<AbstractSpeakerDevice> spkList = group.getSpeakers();
            for (AbstractSpeakerDevice item : spkList) {
                if (item.isDeltaNDevice() || item.isDeltaXDevice()) {
                    if (item.getCurrentRoomCorrectionStatus().equalsIgnoreCase("1")){
                        retName = Utils.getDeviceName(item.getName()).toUpperCase();
                        break;
                    }
                }
            }
        }
        GTLog.d("[roomcorrection]", "\ngetNameForRoomCorrectionWorkingFromGroup(): " + retName);
        return retName;
    }

    /**
     * Builds a Channel from six fields. channel_username and channel_attribution are not passed,
     * unlike in createSingleUserChannelInfoFromChannel.
     */
    public static Channel createSingleChannelInfo(Channel item) {
        Channel channel = new Channel(item.channel_id, item.channel_name, item.channel_type, item.channel_identity, item.picture_url, item.channel_info);
        return channel;
    }

    public static WifiDeviceChannelSum buildDeviceUserChannelList(LSSDPNode node) {
        WifiDeviceChannelSum newUserChannel = null;
        if (node != null) {
            // Needs at least five channels and uses only the first five. With fewer channels or a
            // null node, it returns null.
            if (node.getChannels().size() >= 5) {
                List<Channel> newchannelist = node.getChannels();

                Channel chan1 = createSingleChannelInfo(newchannelist.get(0));
                Channel chan2 = createSingleChannelInfo(newchannelist.get(1));
                Channel chan3 = createSingleChannelInfo(newchannelist.get(2));
                Channel chan4 = createSingleChannelInfo(newchannelist.get(3));
                Channel chan5 = createSingleChannelInfo(newchannelist.get(4));

                newUserChannel = new WifiDeviceChannelSum(31, chan1, chan2, chan3, chan4, chan5);

            }

        }

        return newUserChannel;
    }

    /**
     * Passes all eight fields, including channel_username and channel_attribution, to the new
     * Channel.
     */
    public static Channel createSingleUserChannelInfoFromChannel(Channel item) {
        final Channel channel = new Channel(item.channel_id, item.channel_name, item.channel_type, item.channel_identity, item.picture_url, item.channel_info, item.channel_username, item.channel_attribution);
        return channel;
    }

    /**
     * Returns null when the node is null or has no owner. It returns an empty list when there is
     * no user data, no entry for this user id, or no preset. Otherwise it returns five channels in
     * preset order. Each getChannel_n must be non-null, because its fields are read directly.
     */
    public static List<Channel> getDeviceCurrentUserChannelList(LSSDPNode node) {
        List<Channel> retChannels = null;
        if (node != null) {
            if (node.isDeviceAnyOneOwner()) {
                retChannels = new ArrayList<Channel>();
                final GumUser retData = SCManager.getInstance().getUserData();
                if (retData != null) {
                    // 获得当前用户的信息，找出对应的userID 信息
                    WifiDeviceOwnerItem currUser = node.findCurrentUserInfo(retData.getUserid());
                    if (currUser != null && currUser.getPreset() != null) {
                        WifiDeviceChannelSum newUserChannel = currUser.getPreset();
                        Channel addItem = null;
                        addItem = createSingleUserChannelInfoFromChannel(newUserChannel.getChannel_1());
                        retChannels.add(addItem);
                        addItem = createSingleUserChannelInfoFromChannel(newUserChannel.getChannel_2());
                        retChannels.add(addItem);
                        addItem = createSingleUserChannelInfoFromChannel(newUserChannel.getChannel_3());
                        retChannels.add(addItem);
                        addItem = createSingleUserChannelInfoFromChannel(newUserChannel.getChannel_4());
                        retChannels.add(addItem);
                        addItem = createSingleUserChannelInfoFromChannel(newUserChannel.getChannel_5());
                        retChannels.add(addItem);
                    }
                }
            }
        }

        GTLog.d("[user]", "\ngetDeviceCurrentUserChannelList()->user channel: " + retChannels);
        return retChannels;
    }

    /**
     * An empty nickname argument is replaced by the derived user name when the user has one. If
     * the nickname is still empty, nothing is sent. Each owned delta N/X speaker whose entry for
     * this user has a blank or different name gets one updateUserInfo call.
     */
    public static void updateUserInfoForDevices(String nickname) {
        List<AbstractSpeakerDevice> allSpks  = DeviceManager.getInstance().getAllSpeakers();
        if (allSpks != null && !allSpks.isEmpty()) {

            GumUser user = SCManager.getInstance().getUserData();
            if (user != null) {
                String userID = user.getUserid();
                String currentNickName = nickname;
                if (TextUtils.isEmpty(currentNickName)) {
                    boolean bHasName =  Utils.isUserHasName(user);
                    if (bHasName) {
                        currentNickName = getCurrentUserName(user);
                    }
                }
                if (!TextUtils.isEmpty(currentNickName)) {
                    // 更新当前位于 owner 或者user 里面的信息中 匹配当前用户的userID 信息
                    for (AbstractSpeakerDevice item : allSpks) {
                        if (item.isDeltaNDevice() || item.isDeltaXDevice()) {
                            LSSDPNode nd = (LSSDPNode)item;
                            if (nd.isDeviceAnyOneOwner()) {
                                WifiDeviceOwnerItem currUser = nd.findCurrentUserInfo(userID);
                                if (currUser != null) {
                                    boolean needUpdate = false;

                                    if (!TextUtils.isEmpty(currUser.getName())) {
                                        if (!currUser.getName().equals(currentNickName)) {
                                            needUpdate = true;
                                        }
                                    } else {
                                        needUpdate = true;
                                    }

                                    if (needUpdate) {
                                        // The item sent carries only the user id and nickname. The
                                        // other constructor arguments are empty strings and null.
                                        WifiDeviceOwnerItem newUser = new WifiDeviceOwnerItem(userID, currentNickName, "", "", null);
                                        nd.updateUserInfo(new Gson().toJson(newUser));
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }

    }

    /**
     * Does the same as buildDeviceUserChannelList but takes a plain list. It returns null for a
     * null list or one with fewer than five entries.
     */
    public static WifiDeviceChannelSum buildDeviceUserChannelListByChannel(List<Channel> newchannelist) {
        WifiDeviceChannelSum newUserChannel = null;
        if (newchannelist != null) {
            if (newchannelist.size() >= 5) {
                Channel chan1 = createSingleChannelInfo(newchannelist.get(0));
                Channel chan2 = createSingleChannelInfo(newchannelist.get(1));
                Channel chan3 = createSingleChannelInfo(newchannelist.get(2));
                Channel chan4 = createSingleChannelInfo(newchannelist.get(3));
                Channel chan5 = createSingleChannelInfo(newchannelist.get(4));

                newUserChannel = new WifiDeviceChannelSum(31, chan1, chan2, chan3, chan4, chan5);

            }

        }

        return newUserChannel;
    }

    /**
     * Builds an owner item from the extended format, whose preset is a JSON channel list.
     */
    private static WifiDeviceOwnerItem createNewFormatUserItem(WifiDeviceOwnerItemExtent inputItem) {
        WifiDeviceOwnerItem currOwner = new WifiDeviceOwnerItem();

        currOwner.setId(inputItem.getId());
        currOwner.setName(inputItem.getName());
        currOwner.setToken(inputItem.getToken());

        String rawJsonChannelList = inputItem.getPreset();
        if (!TextUtils.isEmpty(rawJsonChannelList)) {
            // The anonymous TypeToken subclass keeps List<Channel> as the target type, which a
            // plain class literal cannot express.
            List<Channel> channelList = (List<Channel>) StringExtKt.parseJson(rawJsonChannelList, new TypeToken<List<Channel>>() {
            }.getType());
            WifiDeviceChannelSum newChannelDataList = null;
            if (channelList != null && !channelList.isEmpty()) {
                newChannelDataList = Utils.buildDeviceUserChannelListByChannel(channelList);
            }

            // The preset stays unset when the parsed list is null or empty, or has fewer than five
            // entries.
            if(newChannelDataList != null) {
                currOwner.setPreset(newChannelDataList);
            }
        }

        GTLog.d("[user]", "\ncreateNewFormatUserItem()->currOwner: " + currOwner);

        return currOwner;
    }

    /**
     * Turns one owner or user JSON object into a WifiDeviceOwnerItem. As a side effect, an
     * extended-format entry belonging to the signed-in user is written back to the node.
     */
    public static WifiDeviceOwnerItem createLastUserDataItem(LSSDPNode node, JsonObject inputItem) {
        WifiDeviceOwnerItem retUserData = null;
        Gson gson = new Gson();

        JsonElement preset = inputItem.get("preset");

        // A preset that is missing, not a JSON object, or an object whose "bitmap" is missing or
        // JSON null goes to the first branch. There a string preset holding a JSON channel list is
        // read as the extended format, while a missing or object preset is read directly as an
        // owner item. An object preset with a non-null bitmap is also read directly.
        if (preset == null || !preset.isJsonObject() || ((JsonObject) preset).get("bitmap") == null || ((JsonObject) preset).get("bitmap").isJsonNull()) {
            if (preset != null && preset.isJsonPrimitive() && !TextUtils.isEmpty(preset.getAsString())) {
                // new format
                WifiDeviceOwnerItemExtent inputData = gson.fromJson(inputItem, WifiDeviceOwnerItemExtent.class);
                if (inputData != null) {
                    retUserData = createNewFormatUserItem(inputData);
                    if (retUserData != null) {
                        // 同步到设备
                        final GumUser retData = SCManager.getInstance().getUserData();
                        if (retData != null) {
                            // Only the signed-in user's own entry is pushed to the device. Ids are
                            // compared case-insensitively, and a null node skips the push.
                            if (retData.getUserid() != null && retData.getUserid().equalsIgnoreCase(retUserData.getId())) {
                                if (node != null) {
                                    node.updateUserInfo(new Gson().toJson(retUserData));
                                    GTLog.d("[user]", "\ncreateLastUserDataItem()->update device: " + retUserData);
                                }
                            }
                        }
                    }
                }
            } else if (preset == null || preset.isJsonObject()) {
                retUserData = gson.fromJson(inputItem, WifiDeviceOwnerItem.class);
            }
        } else {
            retUserData = gson.fromJson(inputItem, WifiDeviceOwnerItem.class);
        }

        GTLog.d("[user]", "\ncreateLastUserDataItem()->retUserData: " + retUserData);

        return retUserData;
    }

    /**
     * Malformed JSON makes the parser throw, and a top-level value that is not an object fails the
     * cast. Both propagate to the caller. Nothing is applied unless "owner" is an object.
     * createLastUserDataItem may already push the current user's entry to the node before
     * _setUserInfo replaces the node's whole user info.
     */
    public static void handlerMixUserErrorFormat(LSSDPNode node, String notifyMessage) {
        JsonObject jsonMessage = (JsonObject) new JsonParser().parse(notifyMessage);
        if (jsonMessage != null) {
            // handle owner
            JsonElement jsonOwner = jsonMessage.get("owner");
            if (jsonOwner != null && jsonOwner.isJsonObject()) {
                final WifiDeviceOwnerFull retUserData = new WifiDeviceOwnerFull();
                WifiDeviceOwnerItem ownerInfo = createLastUserDataItem(node, (JsonObject) jsonOwner);
                if (ownerInfo != null) {
                    retUserData.setOwner(ownerInfo);
                }

                // handle user
                JsonElement jsonUserList = jsonMessage.get("user");
                if (jsonUserList != null) {
                    if (jsonUserList.isJsonArray()) {
                        List<WifiDeviceOwnerItem> users = new ArrayList<WifiDeviceOwnerItem>();
                        for (JsonElement userItem : (JsonArray) jsonUserList) {
                            // Non-object entries and entries that parse to null are skipped, so
                            // the list can be shorter than the JSON array.
                            if (userItem != null && userItem.isJsonObject()) {
                                WifiDeviceOwnerItem currItem = createLastUserDataItem(node, (JsonObject) userItem);
                                if (currItem != null) {
                                    users.add(currItem);
                                }
                            }
                        }
                        // An empty list leaves the user field of retUserData at whatever
                        // WifiDeviceOwnerFull holds by default.
                        if (!users.isEmpty()) {
                            retUserData.setUser(users);
                        }
                    }
                }

                // Without a node there is no key for the event (its key is non-null), so nothing is
                // posted.
                if (node != null) {
                    GTLog.d("[user]", "\nhandlerMixUserErrorFormat()->retUserData: " + retUserData);

                    node._setUserInfo(retUserData);
                    EventBus.getDefault().post(new UserInfoChangedMessageEvent(node.getKey(), retUserData));
                }
            }
        }

    }

    /**
     * Returns 0 for null, blank, non-numeric or out-of-range text. For example, "12" gives 12 and
     * "1.2" gives 0, so a real "0" cannot be told apart from a failure.
     */
    public static int parseVersionToInt(String strVersion) {
        int retNewVer = 0;
        try {
            retNewVer = Integer.parseInt(strVersion);
        } catch (Exception e) {
        }

        return retNewVer;
    }

    public static void clearCookies(Context context) {
        // Removal runs asynchronously with no callback, and flush then writes the cookie store to
        // persistent storage.
        GTLog.d("[bt--Utils]", "Using clearCookies code for API >=22");
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    /**
     * 根据rssi获取信号强度等级
     * 
     * 设定 rssi小于等于 -100dbm 为0级，rssi大于等于-55dbm为最高级
     * 
     * approximate it to a level (0;numLevels-1) matching the signal level, with 0 being the
     * lowest signal level and numLevels - 1 the highest-level)
     * 
     * @param rssi in dBm
     * @param numLevels number of levels starting from 0 (lowest signal level)
     */
    public static int calculateSignalLevel(int rssi, int numLevels) {
        // The result is truncated toward zero. For example, rssi -77 with 5 levels gives (23 × 4)
        // / 45 = 2.04, which becomes level 2.
        if (rssi <= MIN_RSSI) {
            return 0;
        } else if (rssi >= MAX_RSSI) {
            return numLevels - 1;
        } else {
            return (int)((float)(rssi - MIN_RSSI) * (numLevels - 1) / (MAX_RSSI - MIN_RSSI));
        }
    }

    // 判断对象是否非空
    public static boolean objIsNotEmpty(Object ob){
        return ob != null;
    }


}
