/*
 * Command set for the BLE control channel, pairing each one-byte opcode with a log label.
 * BlePacket writes getCode() as the first byte of every request and reply it builds.
 */
package com.zalrivik.v3.model.ble.common;

public enum BleCommand {
    /**
     * Opcodes of 0x80 and above need the byte cast, so 0x80 is stored as -128. Mask with 0xFF
     * before comparing with int codes such as those in OperatorBleConstant.
     */
    BLE_GET_BT_SN_CMD ((byte) 0x80, "[Get-bt-sn]"),
    BLE_GET_BT_ADDRESS_CMD ((byte) 0x83, "[Get-bt-address]"),

    BLE_SET_LEGEND_BT_QUICK_CONNECT_CMD ((byte) 0x82, "[Set-bt-connect]"),

    BLE_GET_ATTRIBUTE_CMD ((byte) 0x85, "[Get-attribute]"),

    BLE_SET_WIFI_SSID_CMD ((byte) 0x84, "[Set-wifi-ssid]"),

    BLE_SET_WIFI_PAIRMODE_CMD ((byte) 0x87, "[Set-wifi-1:1]"),

    BLE_GET_ROLE_CMD ((byte) 0x89, "[Get-role]"),


    NONE_CMD ((byte) 0x00, "[None-cmd]");


    private String cmdInfo;
    private byte code;

    private BleCommand(byte cmdCode, String codeName) {
        this.cmdInfo = codeName;
        this.code = cmdCode;
    }
    public byte getCode() { return code; }
    public String getString() { return cmdInfo; }
}
