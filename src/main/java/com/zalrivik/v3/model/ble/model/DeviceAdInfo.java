/*
 * Decodes the manufacturer-specific bytes of a device advertisement into flags, counters,
 * addresses and identifiers. A constructor stores only the source and the raw bytes, given
 * directly alongside an LSSDPNode or taken from the 0xFF record of a BLE scan. The parsed fields
 * stay at their defaults until parseFactoryData reads the buffer in order and returns the same
 * object. Which fields get filled depends on the product byte and then on the protocol byte (16 or
 * 34). convertSn formats the version-34 serial, and the getters and toString just expose the
 * parsed state.
 */
package com.zalrivik.v3.model.ble.model;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.util.SparseArray;

import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.SCManager;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class DeviceAdInfo implements Serializable {
    private static final String TAG = "[bt--basicWorker]";

    /**
     * Manufacturer Specific Data
     */
    private short mFacCode;
    private SparseArray<AdRecord> mAdRecord; // produced by advertisement if Scan BLE
    private BluetoothDevice mBleDevice;
    /**
     * Payload decoded by parseFactoryData; must be non-null before that call, since
     * ByteBuffer.wrap rejects null.
     */
    private byte[] mRawData;
    /**
     * Result of Util.Convert.createMD5info over all of mRawData, independent of the read position.
     */
    private String mHashValue;
    /**
     * mFlagFirst is the product byte (1 speaker, 2 hotel) and mFlagSecond the protocol byte, read
     * in that order after the optional two-byte code.
     */
    private byte mFlagFirst, mFlagSecond;
    /**
     * mFlagOne holds status bits whose meaning partly differs per protocol version; mFlagTwo packs
     * two 4-bit counters.
     */
    private byte mFlagOne, mFlagTwo;
    private boolean mIsSpeakerProduct, mIsHotelProduct = false;
    private boolean mIsHaveOwner, mIsWifiConnected, mIsBtConnected;
    private boolean mIsCloseAd;
    private String mLegendBtMacAddress;
    private String mCurrColor;
    private byte mSavedReStartCounter, mSavedAttributeCounter, mVerifiedFlag;
    private int protocolVersion;
    /**
     * Unsigned value 0 to 255, read right after the address in version 16 and right after the
     * colour in version 34.
     */
    private int mPower;
    private String mApMacAddess;
    private String mIpAddress;
    /**
     * Two-bit value 0 to 3 taken from bits 3 and 4 of mFlagOne, set only for version 34.
     */
    private byte mWifiConnectStatus;
    private LSSDPNode mCurrDevice;
    private String mStrSnResult;


    public DeviceAdInfo(LSSDPNode lssdpNode, byte[] array) {
        this.mCurrDevice = lssdpNode;
        this.mRawData = array;
    }

    /**
     * Keeps the scan's record map and takes mRawData from the record under key 0xFF; without that
     * record mRawData stays null.
     */
    public DeviceAdInfo(BluetoothDevice device, SparseArray<AdRecord> sparseArray) {
        this.mBleDevice = device;
        this.mAdRecord = sparseArray;
        AdRecord manuAdRecord = sparseArray.get(0xFF);
        if (manuAdRecord != null) {
            this.mRawData = manuAdRecord.getData();

        }

    }

    /**
     * Reads fields sequentially from a big-endian buffer over mRawData, so each get() advances the
     * position and the read order must match the payload; a payload shorter than the fields read
     * throws BufferUnderflowException.
     */
    public DeviceAdInfo parseFactoryData() {
        ByteBuffer factoryBuf = ByteBuffer.wrap(mRawData).order(ByteOrder.BIG_ENDIAN);

        /**
         * Manufacturer-specific data
         * The first two-byte value == 0x4B03, only consumed when present <- (16 bit)
         * [product - 8 bits]
         * [protocol - 8 bits]
         * [flag one - 8 bits]
         * [flag two - 8 bits] (low nibble: restart counter, high nibble: attribute counter)
         */

        mFacCode = Util.Convert.doesArrayBeginWith(mRawData, Util.Convert.toByteArray((short) 0x4b03)) ? factoryBuf.getShort() : 0;
        // The hash covers the whole payload, including any two-byte code already consumed above.
        mHashValue = Util.Convert.createMD5info(mRawData);
        mFlagFirst = factoryBuf.get();
        // Only product values 1 and 2 lead to the flag parsing below; any other value leaves
        // owner, counters, addresses and the rest at their defaults.
        mIsSpeakerProduct = (mFlagFirst == 1);
        mIsHotelProduct = (mFlagFirst == 2);
        mFlagSecond = factoryBuf.get();
        // Selects the layout after the two flag bytes; only values 16 and 34 read further.
        protocolVersion = Util.Convert.getIntFromByte(mFlagSecond);
        mFlagOne = factoryBuf.get();
        mFlagTwo = factoryBuf.get();
        // Bits 0x01 and 0x02 of mFlagOne are read the same way for both versions; higher bits are
        // interpreted per version.
        if (mIsSpeakerProduct || mIsHotelProduct) {
            this.mIsCloseAd = (mFlagOne & 0x01) > 0;
            if (mIsCloseAd) {
                GTLog.d(TAG, "\nParseRecord()-> close device ad: " + Util.Convert.byteToBinary(mFlagTwo));
            }
            this.mIsHaveOwner = (mFlagOne & 0x02) > 0;
            // Example: mFlagTwo 0xA3 gives restart counter 3 and attribute counter 10; the mask
            // after the shift drops the sign bits that >> copies from a negative byte.
            this.mSavedReStartCounter = (byte) (mFlagTwo & 0x0F); // data for restart ble counter
            this.mSavedAttributeCounter = (byte) ((mFlagTwo >> 4) & 0x0F); // data for setting attribute counter

            // Version 16 layout after the flags: 6 address bytes, then 1 power byte.
            if (protocolVersion == 16) {
                this.mIsWifiConnected = (mFlagOne & 0x04) > 0;
                this.mIsBtConnected = (mFlagOne & 0x08) > 0;
                StringBuilder mCombineAddress = new StringBuilder();
                // Formats each byte as two uppercase hex digits joined by colons, e.g. 0A 1B 2C 3D
                // 4E 5F becomes 0A:1B:2C:3D:4E:5F.
                for (int i = 0; i < 6; i++) {
                    mCombineAddress.append(String.format("%02X", factoryBuf.get()));
                    if (i < 5) {
                        mCombineAddress.append(":");
                    }
                }
                this.mLegendBtMacAddress = mCombineAddress.toString();
                this.mPower = Util.Convert.unsignedByteToInt(factoryBuf.get());


            } else if (protocolVersion == 34) {
                // Version 34 layout after the flags: 10 serial bytes, 2 colour bytes, 1 power
                // byte, 3 address bytes and 4 IPv4 bytes, 20 in all; here bit 0x04 means
                // Bluetooth, unlike version 16.
                this.mIsBtConnected = (mFlagOne & 0x04) > 0;
                // Example: mFlagOne 0x15 masked with 0x18 is 0x10, and shifting right by 3 gives
                // status 2.
                this.mWifiConnectStatus = (byte) ((mFlagOne & 0x18) >> 3); // bit 4 and bit 3
                this.mStrSnResult = convertSn(factoryBuf);
                // The first byte read is the low byte and the second the high one, so the value is
                // little-endian despite the big-endian buffer: bytes 34 12 give 0x1234, printed as
                // 4660, and bytes 05 00 print as 0005.
                this.mCurrColor = String.format("%04d", factoryBuf.get() & 0xFF | (0xFF & factoryBuf.get()) << 8);
                this.mPower = Util.Convert.unsignedByteToInt(factoryBuf.get());
                // Only the last three address bytes come from the payload; the first three are
                // fixed by this prefix.
                StringBuilder mCombineAddress = new StringBuilder("C4:67:B5:");
                for (int i = 0; i < 3; i++) {
                    mCombineAddress.append(String.format("%02X", factoryBuf.get()));
                    if (i < 2) {
                        mCombineAddress.append(":");
                    }
                }
                this.mApMacAddess = mCombineAddress.toString();

                StringBuilder mCombineIp = new StringBuilder();
                // Four unsigned bytes become a dotted decimal address, e.g. C0 A8 01 0A becomes
                // 192.168.1.10.
                for (int i = 0; i < 4; i++) {
                    mCombineIp.append(String.format("%d", Util.Convert.unsignedByteToInt(factoryBuf.get())));
                    if (i < 3) {
                        mCombineIp.append('.');
                    }
                }
                this.mIpAddress = mCombineIp.toString();

            }
        }

        return this;
    }

    /**
     * Always consumes 10 bytes: nine as two uppercase hex digits, and the third as one letter
     * uppercased by %C, giving 19 characters. If that byte is not an ASCII letter it is only
     * logged, the string has 18 characters and the result is null. A 19-character string is split
     * 4-8-2-5, e.g. 1234K56789ABCDEF012 becomes 1234-K56789AB-CD-EF012, and is then replaced by
     * its mapped value if SCManager's white list contains it.
     */
    public static String convertSn(ByteBuffer factoryBuf) {
        StringBuilder mCombineSn = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            if (i == 2) {
                byte temp = factoryBuf.get();
                if ((temp >= 'A' && temp <= 'Z') || (temp >= 'a' && temp <= 'z')) {
                    mCombineSn.append(String.format("%C", temp));
                } else {
                    GTLog.e("SnDebugError", " " + temp);
                }
            } else {
                mCombineSn.append(String.format("%02X", factoryBuf.get()));
            }
        }
        String strSnResult = mCombineSn.toString();
        if (!TextUtils.isEmpty(strSnResult) && strSnResult.length() == 19) {
            strSnResult = strSnResult.substring(0, 4) + "-" + strSnResult.substring(4, 12) + "-" + strSnResult.substring(12, 14) + "-" + strSnResult.substring(14);
        } else {
            strSnResult = null;
        }
        if (SCManager.getInstance().getWhiteListAirColorToNC().containsKey(strSnResult)) {
            strSnResult = SCManager.getInstance().getWhiteListAirColorToNC().get(strSnResult);
        }
        return strSnResult;
    }

    @Override
    public String toString() {
        // Version 34 prints the Wi-Fi status, AP address and IP; every other version prints the
        // version-16 fields, even if they were never parsed.
        if (protocolVersion == 34)
            return "DeviceAdInfo{" + "\nprotocolVersion=" + protocolVersion +
                    "\nmWifiConnectStatus=" + Util.Convert.byteToBinary(mWifiConnectStatus) + "\nmApMacAddess=" + mApMacAddess +
                    "\nmIpAddress=" + mIpAddress +
                    "\nmIsHaveOwner=" + mIsHaveOwner +
                    "\nmIsBtConnected=" + mIsBtConnected +
                    "\nmFlagOne=" + Util.Convert.byteToBinary(mFlagOne) + ", mFlagTwo=" + Util.Convert.byteToBinary(mFlagTwo) +
                    "\nmSavedReStartCounter=" + Util.Convert.byteToBinary(mSavedReStartCounter) +
                    ", mSavedAttributeCounter=" + Util.Convert.byteToBinary(mSavedAttributeCounter) +
                    "\nmRawData=" + Util.Convert.toHexString(mRawData) +
                    "\nmHashValue=" + mHashValue +
                    '}';
        else {
            return "DeviceAdInfo{" +
                    "\nprotocolVersion=" + protocolVersion +
                    "\nmLegendBtMacAddress='" + mLegendBtMacAddress + '\'' +
                    "\nmIsHaveOwner=" + mIsHaveOwner +
                    "\nmIsWifiConnected=" + mIsWifiConnected +
                    "\nmIsBtConnected=" + mIsBtConnected +
                    "\nmFlagOne=" + Util.Convert.byteToBinary(mFlagOne) + ", mFlagTwo=" + Util.Convert.byteToBinary(mFlagTwo) +
                    "\nmSavedReStartCounter=" + Util.Convert.byteToBinary(mSavedReStartCounter) +
                    ", mSavedAttributeCounter=" + Util.Convert.byteToBinary(mSavedAttributeCounter) +
                    "\nmRawData=" + Util.Convert.toHexString(mRawData) +
                    "\nmHashValue=" + mHashValue +
                    '}';
        }
    }

    public boolean isHotelProduct() {
        return mIsHotelProduct;
    }

    /**
     * Set only for protocol version 16; version 34 reports Wi-Fi state through
     * getWifiDeviceConnectStatus instead.
     */
    public boolean isWifiConected() {
        return mIsWifiConnected;
    }

    /**
     * Raw product byte; 1 and 2 are the only values parseFactoryData acts on.
     */
    public byte getProduct() {
        return mFlagFirst;
    }

    public boolean isBtConnected() {
        return mIsBtConnected;
    }

    public String getHashValue() {
        return mHashValue;
    }

    public boolean isCloseAd() {
        return mIsCloseAd;
    }

    public boolean isHaveOwner() {
        return mIsHaveOwner;
    }

    /**
     * Low nibble of mFlagTwo, 0 to 15.
     */
    public byte getRestartFlag() {
        return mSavedReStartCounter;
    }

    /**
     * High nibble of mFlagTwo, 0 to 15.
     */
    public byte getCurrentAttributeCounter() {
        return mSavedAttributeCounter;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    /**
     * Null unless the advertisement was parsed as version 16.
     */
    public String getLegendBtMacFromAd() {
        return mLegendBtMacAddress;
    }

    /**
     * Null unless the advertisement was parsed as version 34, and also when convertSn yielded
     * null.
     */
    public String getSnNumberFromAd() {
        return mStrSnResult;
    }

    public String getCurrColor() {
        return mCurrColor;
    }

    public int getPower() {
        return mPower;
    }

    public boolean isIsVerified() {
        return mVerifiedFlag > 0;
    }

    public byte getWifiDeviceConnectStatus() {
        return mWifiConnectStatus;
    }

    /**
     * Filled only for version 34, always starting with the fixed three-byte prefix.
     */
    public String getApMacAddress() {
        return mApMacAddess;
    }

    public String getCurrIpAddress() {
        return mIpAddress;
    }
}
