/*
 * Constants for the BLE control channel: the GATT service and characteristic UUIDs, int command
 * codes, bit masks for status bytes, Wi-Fi result and status codes, and packet header and payload
 * sizes. It also lists the supported advertising protocol versions. Static helpers check a version
 * against that list and turn command codes, connection states and Wi-Fi result codes into log
 * labels. The size constants decide how BlePacket splits a request into a single packet or
 * fragments.
 */
package com.zalrivik.v3.model.ble.common;

import android.bluetooth.BluetoothProfile;

import com.zalrivik.v3.channel.Util;

import java.util.ArrayList;
import java.util.List;

public class OperatorBleConstant {
    /**
     * Both UUIDs use the Bluetooth base form around the 16-bit values 0x1824 and 0x2ABC.
     */
    public static final String TDS_SERVICE_CONFIG = "00001824-0000-1000-8000-00805f9b34fb";
    public static final String TDSCP_CHARACTERISTIC_CONFIG = "00002abc-0000-1000-8000-00805f9b34fb";

    /**
     * These are unsigned ints, while BleCommand holds the same opcodes as signed bytes, so (byte)
     * 0x80 is -128 there and 128 here. 0x81 and 0x86 have no BleCommand entry.
     */
    public static final int GET_BT_DEVICE_SN_CODE = 0x80;
    public static final int GET_DEVICE_LEGEND_BT_ADDRESS_CODE = 0x83;
    public static final int SET_DEVICE_LEGEND_BT_CONN_CODE = 0x82;
    public static final int GET_ATTRIBUTE_CODE = 0x85;
    public static final int SET_WIFI_SSID_CODE = 0x84;
    public static final int SET_WIFI_PAIRMODE_CODE = 0x87;
    public static final int GET_ROLE_CODE = 0x89;
    public static final int BLE_SET_VERIFY_CMD = 0x081;
    public static final int BLE_WIFI_GET_ATTRIBUTE_RESPONSE_CMD = 0x86;

    public static final byte BIT_LENGTH_LATEST_BIT_MASK = 0x01;
    public static final byte BIT_LENGTH_EXCLUDE_HIGHEST_BIT_MASK = 0x7f;
    public static final short OWNER_CODE = 19203;
    public static final byte BIT_PRODUCT_STATUS_OWNER_MASK = 2;
    public static final byte BIT_PRODUCT_STATUS_WIFI_CONNECTED_MASK = 4;
    public static final byte BIT_PRODUCT_STATUS_REVERT_MASK = 0xf;

    /**
     * (byte) 0xf0 is -16. Masking with it keeps the high four bits, for example 0x23 & 0xF0 =
     * 0x20.
     */
    public static final byte BIT_PRODUCT_PROTOCOL_VERSION_MASK = (byte) 0xf0;

    /**
     * 0x18 covers bits 3 and 4, and 0x04 covers bit 2. The protocol-1 Bluetooth mask 0x08 below
     * overlaps the protocol-2 Wi-Fi mask at bit 3.
     */
    public static final byte BIT_PRODUCT_STATUS_WIFI_CONNECTED_PROTOCOL_2_MASK = 0x18;
    public static final byte BIT_PRODUCT_STATUS_BLUETOOTH_CONNECTED_PROTOCOL_2_MASK = 0x04;
    /**
     * 0xf0 & 0xff is still 0xf0, so this equals BIT_PRODUCT_PROTOCOL_VERSION_MASK (-16).
     */
    public static final byte BIT_PRODUCT_STATUS_INVALID = (byte) (0xf0 & 0xff);

    public static final byte BIT_PRODUCT_STATUS_BLUETOOTH_CONNECTED_MASK = 0x08;
    /**
     * Strips sign extension. (byte) 0x85 widens to the int -123, and -123 & 0xFF = 133 = 0x85,
     * which matches GET_ATTRIBUTE_CODE.
     */
    public static final int CMD_MASK = 0xff;

    /**
     * Written as seconds times 1000: 30000 and 60000.
     */
    public static final int MAX_BLE_DEVICE_HEARTBEAT_TIMEOUT = 30 * 1000;
    public static final int MAX_BLE_DEVICE_HEARTBEAT_CHECKING_GAP = 60 * 1000;
    public static final int MAX_BLE_DEVICE_SCAN_HEARTBEAT_TIMEOUT = 60 * 1000;
    public static final int MAX_BLE_DEVICE_SCAN_GAP = 30 * 1000;
    /**
     * Filled only by the static block below and read by isAppSupportProtocol.
     */
    private static List<Integer> supportVersionList = new ArrayList<>();

    public static final short DEVICE_TYPE_RENT = 0x2;
    /**
     * As a short, 0xff is 255, not -1, so a signed byte read from data must be masked with 0xFF
     * before comparing.
     */
    public static final short DEVICE_TYPE_SELL = 0xff;

    public static final int BIT_IN_BYTE = 8;
    public static final byte BIT_CONTENT_CHANGED_MASK = 0xf;
    public static final byte BIT_PRODUCT_TYPE_MASK = 1;
    public static final byte BIT_PRODUCT_CLOSE_MASK = 1;
    /**
     * BlePacket writes this as the second byte of every request and the third byte of every reply.
     */
    public static final byte OPERATION_CODE = 0x7d;

    public static final int CMD_WIFI_SSID_OK = 0;
    /**
     * No case in getCurrSsIdResultString matches -1, so it gets the default error label like any
     * unlisted code.
     */
    public static final int CMD_WIFI_SSID_FAIL_UNDEFINE = -1;
    public static final int CMD_WIFI_SSID_FAIL_PASSWORD = 1;
    public static final int CMD_WIFI_SSID_FAIL_AP_REJECT = 2;
    public static final int CMD_WIFI_SSID_FAIL_TIMEOUT = 3;
    public static final int CMD_WIFI_SSID_FAIL_UNKNOWN = 4;

    /// ssid 模式表
    public static final int WIFI_CONNEECT_STATUS_NO_STA = 0;
    public static final int WIFI_CONNEECT_STATUS_CURR_CONNECTING = 1;
    public static final int WIFI_CONNEECT_STATUS_NO_CONNECTION = 2;
    public static final int WIFI_CONNEECT_STATUS_CONNECTED = 3;

    /**
     * The values run from 2 to 7, with no 0 or 1, and are not in declaration order.
     */
    public static final int WIFI_DEVICE_BT_MAC_ADDRESS = 3;
    public static final int WIFI_DEVICE_NAME = 4;
    public static final int WIFI_DEVICE_SSID = 2;
    public static final int WIFI_DEVICE_COLOR = 5;
    public static final int WIFI_DEVICE_IP = 6;
    public static final int WIFI_DEVICE_SN = 7;

    /// 当前支持的协议版本
    public static final int CURRENT_MAX_BLE_AD_PROTOCOL_VERSION = 0x10;
    /**
     * 0x10 and 0x22 are the only entries placed in supportVersionList.
     */
    public static final int CURRENT_MAX_BLE_AD_PROTOCOL_2_VERSION = 0x22;

    /**
     * A single packet header holds opcode, OPERATION_CODE and length (3 bytes). A fragment header
     * adds an index (4 bytes).
     */
    public static final int BLE_CMD_HEADER_LENGTH_SINGLE_PACKAGE = 0x3;
    public static final int BLE_CMD_HEADER_LENGTH_MULTI_PACKAGE = 0x4;

    /**
     * Parameters of up to 0x11 = 17 bytes go in one packet. Longer ones gain 2 bytes and are cut
     * into 0x10 = 16-byte fragments, so each packet peaks at 20 bytes.
     */
    public static final int BLE_MAX_SEND_DATA_LENGTH_SINGLE_PACKAGE = 0x11;
    public static final int BLE_MAX_SEND_DATA_LENGTH_MULTI_PACKAGE = 0x10;

    public enum VerifyProductStatus {
        curr_lend,
        sale,
    }

    public enum VerifyCurrentStatus {
        verified,
        no_verified,
        user_skip,
    }

    /**
     * Head plus load is 0x03 + 0x11 = 20 bytes.
     */
    public static final int BLE_NOTIFY_PACKAGE_HEAD = 0x03;
    public static final int BLE_NOTIFY_PACKAGE_LOAD = 0x11;

    public static final int LENGTH_COMPANY_DATA = 14;
    public static final int LENGTH_COMPANY_PURE_DATA = 13;
    public static final int LENGTH_AIR_PURE_DATA = 10;
    public static final int MAC_ADDRESS_BYTE = 6;

    public enum SupportedConnType{
        type_ble,
        type_spp,
    }

    public enum CurrentDeviceConnStatus{
        connected,
        disconnect,
    }

    static {
        supportVersionList.add(CURRENT_MAX_BLE_AD_PROTOCOL_VERSION);
        supportVersionList.add(CURRENT_MAX_BLE_AD_PROTOCOL_2_VERSION);
    }

    /**
     * Zero and negative values are rejected before the lookup. contains() boxes the int and
     * compares by value, so only 0x10 and 0x22 pass; 0x21, for example, returns false.
     */
    public static boolean isAppSupportProtocol(int adProtocolParam) {
        return adProtocolParam > 0x0 && supportVersionList.contains(adProtocolParam);
    }

    public static String getCurrCmdString(int cmdCode) {
        // Only the low 8 bits are used, so a byte opcode passed as a negative int still matches
        // its case.
        int cmdBasic = cmdCode & CMD_MASK;
        String info = "";
        switch(cmdBasic) {
            case GET_BT_DEVICE_SN_CODE :
                info = "[Get-sn]";
                break;
            case GET_DEVICE_LEGEND_BT_ADDRESS_CODE :
                info = "[Get-legendbt-address]";
                break;
            case SET_DEVICE_LEGEND_BT_CONN_CODE :
                info = "[Set-legentbt-quick-connect]";
                break;
            case SET_WIFI_SSID_CODE :
                info = "[Set-wifi-ssid]";
                break;
            case GET_ATTRIBUTE_CODE :
                info = "[Get-attribute]";
                break;
            case BLE_WIFI_GET_ATTRIBUTE_RESPONSE_CMD :
                info = "[Get-attribute response]";
                break;
            case SET_WIFI_PAIRMODE_CODE :
                info = "[Set-wifi-1:1]";
                break;
            case GET_ROLE_CODE :
                info = "[Get-role]";
                break;
            default:
                // Unmatched codes are shown in hex, cut back to one byte.
                info = "[Unknown-cmd]: " + Util.Convert.bytetoHexString((byte) cmdBasic);
        }
        return info;
    }

    /**
     * Any value outside the four BluetoothProfile states, for example -1, keeps the STATE_UNKNOWN
     * label.
     */
    public static String getBleConnectString(int connState) {
        String info = "[STATE_UNKNOWN]";
        switch(connState) {
            case BluetoothProfile.STATE_CONNECTED :
                info = "[STATE_CONNECTED]";
                break;
            case BluetoothProfile.STATE_CONNECTING :
                info = "[STATE_CONNECTING]";
                break;
            case BluetoothProfile.STATE_DISCONNECTED :
                info = "[STATE_DISCONNECTED]";
                break;
            case BluetoothProfile.STATE_DISCONNECTING :
                info = "[STATE_DISCONNECTING]";
                break;
        }
        return info;
    }

    /**
     * Codes with no case, including CMD_WIFI_SSID_FAIL_UNDEFINE (-1), return the default error
     * label.
     */
    public static String getCurrSsIdResultString(int statusCode) {
        String info = "[Set-wifi-ssid-defaultError]";
        switch (statusCode) {
            case CMD_WIFI_SSID_OK :
                info = "[Set-wifi-ssid-ok]";
                break;
            case CMD_WIFI_SSID_FAIL_AP_REJECT :
                info = "[Set-wifi-ssid-reject]";
                break;
            case CMD_WIFI_SSID_FAIL_TIMEOUT :
                info = "[Set-wifi-ssid-timeout]";
                break;
            case CMD_WIFI_SSID_FAIL_UNKNOWN :
                info = "[Set-wifi-ssid-unknown]";
                break;
            case CMD_WIFI_SSID_FAIL_PASSWORD :
                info = "[Set-wifi-ssid-password]";
                break;
        }
        return info;
    }
}
