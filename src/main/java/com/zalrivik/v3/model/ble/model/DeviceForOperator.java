/*
 * Wraps one BLE scan result for a speaker: the constructor accepts a scan only when its
 * manufacturer-specific record (type 255) is at least 14 long, parses it into a DeviceAdInfo, and
 * copies identity fields whose choice depends on the advertised protocol version. Most query
 * methods delegate to that DeviceAdInfo, and the protocol version decides whether wifi state is
 * read from a status code or from a boolean flag. The check* methods compare this instance with a
 * newer scan of the same device: counter, restart flag, dynamic address or hash. Role, skip and
 * dialog flags are plain mutable state set by callers.
 */
package com.zalrivik.v3.model.ble.model;

import android.bluetooth.BluetoothDevice;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.luci.DeviceCommon;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;

import java.io.Serializable;

/**
 * Query device data from BLE advertising
 */
public class DeviceForOperator implements Serializable {
    protected String mCurrDeviceName; //such as：B5
    protected String mCurrentDeviceSn;
    protected String mCurrColor;
    protected String mCurrWifiIpAddress;
    /**
     * Starts as DEVICE_UNKNOWN and changes only through updateUserRole.
     */
    protected int mCurrentRole = DEVICE_UNKNOWN;
    protected String mDeviceLegendBtMacAddress; //such as：AB:BC:CD:EF
    protected String mDeviceApMacAddress;
    /**
     * Address reported by the BluetoothDevice at scan time; the constructor sets it only when the
     * parsed advertisement yields a legend MAC or an SN.
     */
    protected String mBleDynamicMacAddress;
    protected SpeakerModel mDeviceModel;
    /**
     * Stays null after the no-argument constructor or when the manufacturer record fails the
     * length check. checkCloseAd, getRestartInfo, getBleDataForDigest and the check* comparisons
     * test it for null; the other delegating getters read it directly.
     */
    protected DeviceAdInfo mBlueDeviceAdInfo;

    private boolean mLastAccessNotDone;
    private boolean mConfigFromCancelCard;
    private boolean mLastDataChanged;
    /**
     * Starts true, so checkUserSkipDevice returns true until setUserSkip(false) is called.
     */
    private boolean mFlagUserSkip = true;
    /**
     * Stays 0 when the constructor rejects the manufacturer record.
     */
    private int mRssi;

    public static final int DEVICE_UNKNOWN = -1;
    public static final int DEVICE_NONE = 0;
    public static final int DEVICE_OWNER = 1;
    public static final int DEVICE_USER = 2;

    public static final String TAG = "[bt--DeviceForOperator]";

    public DeviceForOperator() {
    }

    public void updateUserRole(int role) {
        mCurrentRole = role;
        GTLog.e(TAG, "\nupdateUserRole(): " + getUserRoleString());
    }

    /**
     * Copies each value only when the source value is non-empty, so a newer but sparser scan keeps
     * known values: a source name of "" leaves mCurrDeviceName unchanged. The model is re-derived
     * from the copied SN so the two fields stay consistent.
     */
    public void copyFixedInfo(DeviceForOperator deviceForOperator) {
        if (!TextUtils.isEmpty(deviceForOperator.getDeviceSnFromAttribute())) {
            mCurrentDeviceSn = deviceForOperator.getDeviceSnFromAttribute();
            mDeviceModel = DeviceCommon.getModelFromSN(mCurrentDeviceSn);
        }

        if (!TextUtils.isEmpty(deviceForOperator.mCurrDeviceName)) {
            mCurrDeviceName = deviceForOperator.mCurrDeviceName;
        }

        if (!TextUtils.isEmpty(deviceForOperator.mCurrColor)) {
            mCurrColor = deviceForOperator.mCurrColor;
        }
    }

    /**
     * Copies even a null address, unlike copyFixedInfo.
     */
    public void updateBleMacAddress(DeviceForOperator deviceForOperator) {
        mBleDynamicMacAddress = deviceForOperator.mBleDynamicMacAddress;
    }

    public int getCurrentProcolVersion() {
        GTLog.e(TAG, "\ngetCurrentProcolVersion(): " + mBlueDeviceAdInfo.getProtocolVersion());
        return mBlueDeviceAdInfo.getProtocolVersion();
    }

    public boolean isBleVersion2Mode() {
        // Version 34 selects the second branch in isCurrWifiConnected, isFullDeviceConfig,
        // getDeviceIdentityFromAd and updateBasicDeviceInfo.
        return mBlueDeviceAdInfo.getProtocolVersion() == 34;
    }

    public boolean isBleVersion1Mode() {
        return mBlueDeviceAdInfo.getProtocolVersion() == 16;
    }

    public String getApMacAddress() {
        return mBlueDeviceAdInfo.getApMacAddress();
    }

    public boolean isCurrHaveOwner() {
        return mBlueDeviceAdInfo.isHaveOwner();
    }

    public boolean isHotelProduct() {
        return mBlueDeviceAdInfo.isHotelProduct();
    }

    /**
     * In version-2 mode only status code 3 counts as connected; otherwise the advertisement's
     * boolean wifi flag is returned.
     */
    public boolean isCurrWifiConnected() {
        boolean result;
        if (isBleVersion2Mode()) {
            result = ((3 == mBlueDeviceAdInfo.getWifiDeviceConnectStatus()));
        } else {
            result = (mBlueDeviceAdInfo.isWifiConected());
        }

        GTLog.e(TAG, "\nisCurrWifiConnected() result: " + result + " ;isBleVersion2Mode: " + isBleVersion2Mode());
        return result;
    }

    /**
     * This method and the next two each test a single value of the same status code (2, 1 and 0),
     * so at most one of them is true for a given advertisement.
     */
    public boolean isCurrWifiNoConnectedForProtocol2() {
        return (2 == mBlueDeviceAdInfo.getWifiDeviceConnectStatus());
    }


    public boolean isCurrWifiNoStableForProtocol2() {
        boolean result = (1 == mBlueDeviceAdInfo.getWifiDeviceConnectStatus());
        GTLog.e(TAG, "\nisCurrWifiNoStableForProtocol2() result: " + result);
        return result;
    }

    public boolean isCurrWorkingInSetupMode() {
        return (mBlueDeviceAdInfo.getWifiDeviceConnectStatus() == 0);
    }

    public boolean isCurrBtConnected() {
        return mBlueDeviceAdInfo.isBtConnected();
    }

    /**
     * True only when the restart flag and the attribute counter are both zero.
     */
    public boolean isAllCounterEmpty() {
        return mBlueDeviceAdInfo.getRestartFlag() == 0x00 && mBlueDeviceAdInfo.getCurrentAttributeCounter() == 0;
    }

    /**
     * Whether the device needs a full configuration.
     * BLE 2.0: the device is in setup mode.
     * Otherwise: no wifi, no bt connection and no owner.
     */
    public boolean isFullDeviceConfig() {
        if (isBleVersion2Mode()) {
            return isCurrWorkingInSetupMode();
        }

        return (!isCurrWifiConnected() && !isCurrBtConnected() && !isCurrHaveOwner());
    }

    /**
     * Returns false without consulting DeviceManager when the SN is empty. This is the case for
     * non-version-2 scans unless copyFixedInfo supplied an SN.
     */
    public boolean isCurrentLiveDeviceInSpace() {
        return (!TextUtils.isEmpty(mCurrentDeviceSn) && (DeviceManager.getInstance()
                .getDeviceBySN(mCurrentDeviceSn) != null));
    }

    /**
     * Uses the same wifi, bt and owner test as the non-version-2 branch of isFullDeviceConfig, and
     * also requires both counters to be zero.
     */
    public boolean isCurrentDeviceInitStatus() {
        return (!isCurrWifiConnected() && !isCurrBtConnected() && !isCurrHaveOwner() && isAllCounterEmpty());
    }

    public byte getCurrAttributeCounter() {
        return mBlueDeviceAdInfo.getCurrentAttributeCounter();
    }

    public int getUserRole() {
        GTLog.i(TAG, "\ngetUserRole(): " + getUserRoleString());
        return mCurrentRole;
    }

    public boolean isCurrentUser() {
        GTLog.i(TAG, "\nisCurrentUser(): " + (mCurrentRole == DEVICE_USER));
        return (mCurrentRole == DEVICE_USER);
    }

    public boolean isCurrentNoneUser() {
        GTLog.i(TAG, "\nisCurrentNoneUser(): " + (mCurrentRole == DEVICE_NONE));
        return (mCurrentRole == DEVICE_NONE);
    }

    public DeviceForOperator(BluetoothDevice device, SparseArray<AdRecord> records, int rssi) {
        // manufacturer specific data (type 0xFF) must be long enough to parse
        if (records != null && records.size() > 0 && records.get(255) != null
                && records.get(255).getLength() >= 14) {

            // parseFactoryData may return null, which the next line checks.
            mBlueDeviceAdInfo = new DeviceAdInfo(device, records).parseFactoryData();
            // Identity fields and the dynamic address are filled only when the advertisement
            // yields a legend MAC or an SN.
            if (mBlueDeviceAdInfo != null && (mBlueDeviceAdInfo.getLegendBtMacFromAd() != null || mBlueDeviceAdInfo.getSnNumberFromAd() != null)) {
                updateBasicDeviceInfo();
                mBleDynamicMacAddress = device.getAddress();
            }

            // Stored whenever the record passes the length check, even if parsing produced no
            // identity.
            mRssi = rssi;
        }
    }

    public boolean isLastHandlerNoDone() {
        GTLog.e(TAG, "\nisLastHandlerNoDone()status: " + mLastAccessNotDone);
        return mLastAccessNotDone;
    }

    /**
     * Gives the key used to recognise the same device across scans: the SN in version-2 mode,
     * otherwise the legend BT MAC.
     */
    public String getDeviceIdentityFromAd() {
        if (isBleVersion2Mode()) {
            return mCurrentDeviceSn;
        }

        return mDeviceLegendBtMacAddress;
    }


    public boolean checkCloseAd() {
        return (mBlueDeviceAdInfo != null && mBlueDeviceAdInfo.isCloseAd());
    }

    public boolean checkRssiStrongEnough() {
        GTLog.d(TAG, "\ncheckRssiReachedLowLimit()mRssi: " + mRssi);
        // Strictly greater than -70: an RSSI of -69 passes, while -70 and 0 from a rejected record
        // behave differently (-70 fails, 0 passes).
        return (mRssi > -70);
    }

    public boolean isDialogFromCancelCardStatus() {
        GTLog.d(TAG, "\nisDialogFromCancelCardStatus() status: " + mConfigFromCancelCard);
        return mConfigFromCancelCard;
    }

    // 0xf0 marks "no ad info available"
    private byte getRestartInfo() {
        return mBlueDeviceAdInfo != null ? mBlueDeviceAdInfo.getRestartFlag() : (byte) 0xf0;
    }

    /**
     * Compares the attribute counters, for example local 5 against new 6, which gives true.
     * Returns false when this instance has no ad info, and reads the other instance's ad info
     * directly.
     */
    public boolean checkAttributeChanged(DeviceForOperator newOperatorDevice) {

        if (mBlueDeviceAdInfo != null) {
            byte localCounter = mBlueDeviceAdInfo.getCurrentAttributeCounter();
            byte newCounter = newOperatorDevice.getCurrAttributeCounter();
            GTLog.w(TAG, "\ncheckAttributeChanged()local: " + localCounter + " ;new: " + newCounter);
            return (localCounter != newCounter);
        }

        return false;
    }

    /**
     * True only when this instance has ad info, the other yields a real flag, and the two differ.
     * When the other has no ad info, getRestartInfo returns 0xf0 and the result is false; a flag
     * byte actually equal to 0xf0 is treated the same way.
     */
    public boolean checkDeviceRestarted(DeviceForOperator newOperatorDevice) {
        if (mBlueDeviceAdInfo != null) {
            byte local = mBlueDeviceAdInfo.getRestartFlag();
            byte restart = newOperatorDevice.getRestartInfo();

            if (restart != (byte) 0xf0) {
                return (local != restart);
            }
        }

        return false;
    }

    /**
     * Version 2 fills SN, model, color, IP and AP MAC. Other versions fill only the legend BT MAC,
     * so the SN-based members stay null there.
     */
    private void updateBasicDeviceInfo() {
        if (isBleVersion2Mode()) {
            mCurrentDeviceSn = mBlueDeviceAdInfo.getSnNumberFromAd();
            mDeviceModel = DeviceCommon.getModelFromSN(mCurrentDeviceSn);
            mCurrColor = mBlueDeviceAdInfo.getCurrColor();
            mCurrWifiIpAddress = mBlueDeviceAdInfo.getCurrIpAddress();
            mDeviceApMacAddress = mBlueDeviceAdInfo.getApMacAddress();
        } else {
            mDeviceLegendBtMacAddress = mBlueDeviceAdInfo.getLegendBtMacFromAd();
        }
    }

    /**
     * Returns "" when there is no ad info, which checkBleFullDataChanged treats as no data.
     */
    private String getBleDataForDigest() {
        return mBlueDeviceAdInfo != null ? mBlueDeviceAdInfo.getHashValue() : "";
    }

    /**
     * False whenever either address is null; true only for two non-null, different addresses.
     */
    public boolean checkBleAddressChanged(DeviceForOperator deviceRef) {
        boolean result = (mBleDynamicMacAddress != null && deviceRef.getBleDynamicMacAddress() != null
                && !mBleDynamicMacAddress.equals(deviceRef.getBleDynamicMacAddress()));

        GTLog.w(TAG, "\ncheckBleAddressChanged: " + result);

        return result;
    }

    public boolean isCurrentBleType() {
        return false;
    }

    /**
     * True when both hashes are non-empty and differ, or when the local hash is empty and the new
     * one is not. For example, "" against "a1" gives true, "a1" against "" gives false, and no
     * local ad info gives false.
     */
    public boolean checkBleFullDataChanged(DeviceForOperator deviceRef) {
        boolean result = false;

        if (mBlueDeviceAdInfo != null) {
            String data_1 = mBlueDeviceAdInfo.getHashValue();
            String data_2 = deviceRef.getBleDataForDigest();

            if ((!TextUtils.isEmpty(data_2)
                    && !TextUtils.isEmpty(data_1) && !data_1.equals(data_2))
                    || (TextUtils.isEmpty(data_1) && !TextUtils.isEmpty(data_2))) {
                result = true;
            }
        }

        return result;
    }

    public int getCurrentPower() {
        return mBlueDeviceAdInfo.getPower();
    }

    //-------------------------------------------------------------------

    public String getBleDynamicMacAddress() {
        return mBleDynamicMacAddress;
    }

    public String getCurrDeviceName() {
        return mCurrDeviceName;
    }

    public String getCurrentDeviceColor() {
        return mCurrColor;
    }

    public String getDeviceLegendBtMacAddress() {
        return mDeviceLegendBtMacAddress;
    }

    public String getIpAddress() {
        return mCurrWifiIpAddress;
    }

    /**
     * Every value other than 0, 1 and 2, including DEVICE_UNKNOWN, maps to "Unknown-role". It is
     * used here only in log messages.
     */
    protected String getUserRoleString() {
        switch (mCurrentRole) {
            case DEVICE_NONE:
                return "None-user";
            case DEVICE_OWNER:
                return "Owner";
            case DEVICE_USER:
                return "User";
            default:
                return "Unknown-role";
        }
    }

    public Drawable getDeviceDrawable() {
        return null;
    }

    public void setCurrDeviceName(String name) {
        mCurrDeviceName = name;
    }

    public void setCurrentDeviceColor(String color) {
        mCurrColor = color;
    }

    public void setLastHandlerNoDone(boolean noDone) {
        mLastAccessNotDone = noDone;
    }

    public void updateDialogStartFromCard(boolean status) {
        mConfigFromCancelCard = status;
    }


    public boolean isDeviceMainOwner() {
        return false;
    }

    public SpeakerModel getDeviceModel() {
        return mDeviceModel;
    }

    public String getDeviceSnFromAttribute() {
        return mCurrentDeviceSn;
    }

    public void setUserSkip(boolean isSkip) {
        mFlagUserSkip = isSkip;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DeviceForOperator{");
        sb.append("mCurrDeviceName='").append(mCurrDeviceName).append('\'');
        sb.append(", mCurrentDeviceSn='").append(mCurrentDeviceSn).append('\'');
        sb.append(", mCurrColor='").append(mCurrColor).append('\'');
        sb.append(", mCurrWifiIpAddress='").append(mCurrWifiIpAddress).append('\'');
        sb.append(", mCurrentRole=").append(mCurrentRole);
        sb.append(", mDeviceLegendBtMacAddress='").append(mDeviceLegendBtMacAddress).append('\'');
        sb.append(", mDeviceApMacAddress='").append(mDeviceApMacAddress).append('\'');
        sb.append(", mDeviceModel=").append(mDeviceModel);
        sb.append(", mLastAccessNotDone=").append(mLastAccessNotDone);
        sb.append(", mConfigFromCancelCard=").append(mConfigFromCancelCard);
        sb.append(", mLastDataChanged=").append(mLastDataChanged);
        sb.append(", mFlagUserSkip=").append(mFlagUserSkip);
        // Appends the ad info's own toString, or "null" when it is absent.
        sb.append(", mBlueDeviceAdInfo=").append(mBlueDeviceAdInfo);
        sb.append(", mBleDynamicMacAddress='").append(mBleDynamicMacAddress).append('\'');
        sb.append(", mRssi=").append(mRssi);
        sb.append('}');
        return sb.toString();
    }

    public boolean checkUserSkipDevice() {
        return mFlagUserSkip;
    }
}
