/*
 * Keeps the latest attribute snapshot of a Wi-Fi speaker found over BLE (name, color, SSID, BT
 * MAC, serial, IP, model) and derives from it which UI case applies. updateAttributeInfo fills the
 * fields and reports hash changes, and clearCurrentAttribute resets them to defaults.
 * isShouldShowInSounderSpace, getCurrentFakeDeviceType, getConfigMode and
 * getShowInfoMessageInDialog each branch first on isFullDeviceConfig, then on whether the device
 * reports a Wi-Fi connection, on isCurrentDiffWifi and on mCurrentRole. isCurrentDiffWifi queries
 * DeviceManager afresh on every call, so results follow whatever device lists DeviceManager holds
 * at that moment.
 */
package com.zalrivik.v3.model.ble.model;

import android.bluetooth.BluetoothDevice;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.DrawableRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.luci.DeviceCommon;
import com.zalrivik.v3.luci.Utils;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.WifiDeviceAttribute;
import com.zalrivik.v3.model.ble.common.DeviceConfigMode;
import com.zalrivik.v3.net.NetworkProber;
import com.zalrivik.v3.util.DeviceIcons;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.UI;
import com.zalrivik.v3.util.WifiConnect;

import java.util.Map;
import java.util.Optional;

/**
 * 描述: 描述 wifi 设备从 parse 到连接期间，搜索和连接 wifi 的数据记录；
 */

public class WifiDeviceForOperator extends DeviceForOperator {

    public static final String TAG = "[bt--WifiDeviceForOperator]";

    /**
     * Bluetooth MAC taken from the last attribute response, not from the advertising record;
     * clearCurrentAttribute sets it to "".
     */
    private String mCurrBtMacAddress;

    // 当前设备属性的 hash，用于判断属性是否变化；
    private String mAttributeHashValue;

    // 上次更新属性时 wifi ssid 是否变动；
    private boolean mWifiSsidChanged;
    /**
     * Null and "" are handled differently: updateAttributeInfo counts a null-to-non-null switch as
     * a change, while the dialog text treats both as empty through TextUtils.isEmpty.
     */
    private String mCurrWifiSSid;
    /**
     * Last result of getConfigMode: 1 when no branch matched, 2 to 7 otherwise;
     * clearCurrentAttribute resets it to 1.
     */
    private int mDeviceConfigMode;

    /**
     * Written only by setUserSelectionAboutOwner and clearCurrentAttribute, read by
     * getUserSelectAboutOwner.
     */
    private boolean mUserWantBecomeOwner;

    public WifiDeviceForOperator(@NonNull BluetoothDevice device, SparseArray<AdRecord> adRecords, int deviceGattConnStatus) {
        super(device, adRecords, deviceGattConnStatus);
    }

    /**
     * Returns this same object, not a copy, when the parsed advertising info has at least a BT MAC
     * or a serial number; null means the info is missing or carries neither, and callers should
     * drop the device.
     */
    public WifiDeviceForOperator createFromParseData() {
        if (mBlueDeviceAdInfo == null || (mBlueDeviceAdInfo.getLegendBtMacFromAd() == null && mBlueDeviceAdInfo.getSnNumberFromAd() == null)) {
            return null;
        }
        return this;
    }

    /**
     * Resets the snapshot: role -1 counts as "no role" in the classifiers below, and the empty
     * hash makes the next updateAttributeInfo report a change unless the new hash is also "". IP,
     * serial, model and mWifiSsidChanged are left as they were.
     */
    @MainThread
    public void clearCurrentAttribute() {
        mCurrDeviceName = "";
        mCurrColor = "1001";
        mCurrWifiSSid = "";
        mCurrBtMacAddress = "";
        mDeviceConfigMode = 1;
        mCurrentRole = -1;
        mAttributeHashValue = "";

        mUserWantBecomeOwner = false;
    }

    /**
     * 返回设备图标;
     */
    @Override
    @MainThread
    public Drawable getDeviceDrawable() {
        // mDeviceModel must be non-null here because getIcon calls get_speakerType on it; it is
        // set from the serial in updateAttributeInfo.
        int icon = getIcon("", mDeviceModel, DeviceColor.findByColorId(mCurrColor));
        // -1 means the type/color key is absent from the icon map. The fallback keeps the default
        // picture except for EGG2 and COCO, which get their own; the ZIPP branch keeps the same
        // default.
        if (icon == -1) {
            GTLog.d(TAG, "getDeviceDrawable() source device\n: " + this);
            icon = R.drawable.ap_defaulepic;
            if (mDeviceModel == SpeakerModel.EGG2) {
                icon = R.drawable.ap_default_mini;
            } else if (mDeviceModel == SpeakerModel.ZIPP2REAL || mDeviceModel == SpeakerModel.ZIPP3REAL) {
                icon = R.drawable.ap_defaulepic;
            } else if (mDeviceModel == SpeakerModel.COCO) {
                icon = R.drawable.product_coco_white_list;
            }
        }
        return UI.getDrawable(icon);
    }

    @DrawableRes
    private int getIcon(String featureMode, SpeakerModel deviceModel, DeviceColor deviceColor) {
        // An unrecognised color gives a null DeviceColor and the fixed fallback id.
        // getDeviceDrawable passes "" as featureMode, so the key is just speakerType + "_" +
        // colorId.
        String colorId = deviceColor == null ? "0000" : deviceColor.getColorStr();
        String iconKey = deviceModel.get_speakerType() + "_" + colorId + (featureMode);
        GTLog.d(TAG, "source iconkey: " + iconKey);
        Map<String, Integer> iconMap = DeviceIcons.INSTANCE.getIconMap();
        // Returns the mapped resource id, or the -1 sentinel that getDeviceDrawable checks for.
        if (iconMap.containsKey(iconKey)) {
            GTLog.w(TAG, "found device icon " + iconKey);
            return iconMap.get(iconKey);
        } else {
            GTLog.d(TAG, "no find iconkey: " + iconKey);
            return -1;
        }
    }

    /**
     * 用新的属性更新当前数据；
     * 返回属性 hash 是否变化；
     */
    public boolean updateAttributeInfo(WifiDeviceAttribute uuidResponse) {
        // A null stored hash always counts as changed; otherwise equals decides, so a new null
        // hash against a stored value also counts as changed. uuidResponse must be non-null.
        boolean isAttributeChange = mAttributeHashValue == null || !mAttributeHashValue.equals(uuidResponse.getCurrHash());
        if (isAttributeChange) {
            GTLog.d(TAG, "\nupdateAttributeInfo()" + "has: " + mAttributeHashValue + " ;new: " + uuidResponse.getCurrHash());
        }

        // The whole snapshot is overwritten on every call, changed or not; the return value only
        // tells the caller whether the hash moved.
        mAttributeHashValue = uuidResponse.getCurrHash();

        mCurrBtMacAddress = uuidResponse.getBtMacAddress();
        mCurrDeviceName = uuidResponse.getDeviceName();
        // Compared before mCurrWifiSSid is overwritten. Null to non-null or back is a change, two
        // nulls are not, otherwise equals decides: "Home" then "Office" gives true, "Home" then
        // "Home" gives false.
        if ((mCurrWifiSSid == null && uuidResponse.getWifiSsid() != null) || (mCurrWifiSSid != null && uuidResponse.getWifiSsid() == null)) {
            mWifiSsidChanged = true;
        } else {
            mWifiSsidChanged = mCurrWifiSSid != null && !mCurrWifiSSid.equals(uuidResponse.getWifiSsid());
        }
        mCurrWifiSSid = uuidResponse.getWifiSsid();
        mCurrColor = uuidResponse.getDeviceColor();
        mCurrWifiIpAddress = uuidResponse.getDeviceIpAddress();
        mCurrentDeviceSn = uuidResponse.getDeviceSn();
        // Model is derived from the serial, so a response without a usable serial also changes
        // what getDeviceDrawable can look up.
        mDeviceModel = DeviceCommon.getModelFromSN(mCurrentDeviceSn);
        return isAttributeChange;
    }

    /**
     * 在sounder space 中展示的条件：
     * 1. 手机 wifi 不可用，不展示；
     * 2. ism 模式，展示；
     * 3. 设备连上了 wifi：和当前 wifi 不同且有角色才展示；
     * 4. 设备没连上 wifi：有角色才展示；
     *
     * @return true--显示在sounder space；
     */
    public boolean isShouldShowInSounderSpace() {
        // All four inputs are computed before any branch, so isCurrentDiffWifi queries
        // DeviceManager even when phone Wi-Fi is off and the method returns false.
        boolean wifiConnectivity = NetworkProber.isWifiConnectivity(ZalrivikApplication.getContext());
        boolean isFullConfigMode = isFullDeviceConfig();
        boolean isHaveRole = mCurrentRole != -1;
        // True when the device is unknown locally or found on another network, per
        // isCurrentDiffWifi.
        boolean isFiltered = isCurrentDiffWifi();

        boolean isVisible = true; // 默认为可展示；
        // Order matters: phone Wi-Fi off hides; full config mode shows; a device on Wi-Fi is
        // hidden on the same network and otherwise shown only with a role; a device off Wi-Fi is
        // shown only with a role. Role 0 counts as a role here because only -1 is excluded.
        if (!wifiConnectivity) {
            return false;
        } else if (isFullConfigMode) {
            GTLog.w(TAG, "\nisShouldShowInSounderSpace() ism branch");
        } else if (isCurrWifiConnected()) {
            if (!isFiltered) {
                isVisible = false;
                GTLog.d(TAG, "\nisShouldShowInSounderSpace() wifi match and don't show");
            } else if (isHaveRole) {
                GTLog.d(TAG, "\nisShouldShowInSounderSpace() wifi diff");
            } else {
                isVisible = false;
                GTLog.d(TAG, "\nisShouldShowInSounderSpace() unknown user: " + mCurrentRole);
            }
        } else if (isHaveRole) {
            GTLog.d(TAG, "\nisShouldShowInSounderSpace() no wifi and user case");
        } else {
            isVisible = false;
            GTLog.d(TAG, "\nisShouldShowInSounderSpace() no wifi and unknown user: " + mCurrentRole);
        }
        GTLog.w(TAG, "\nisShouldShowInSounderSpace(): " + isVisible);
        return isVisible;
    }

    //0代表未知; 1代表A; 2代表B; 3代表C;
    @MainThread
    public int getCurrentFakeDeviceType() {
        // 0 is returned unless a branch sets another value. Roles 1 and 2 both count as having an
        // owner, and role 0 gives 3. Example: device on another Wi-Fi with role 2 gives 1, while
        // the same role with the device off Wi-Fi gives 2; role -1 gives 0 in both cases.
        int result = 0;
        boolean isFullConfigMode = isFullDeviceConfig();
        boolean hasDeviceOwner = mCurrentRole == 1 || mCurrentRole == 2;
        GTLog.d(TAG, "\ngetCurrentFakeDeviceType() user: " + mCurrentRole);
        GTLog.d(TAG, "\ngetCurrentFakeDeviceType() data: " + toString());
        boolean isFiltered = isCurrentDiffWifi();
        if (isFullConfigMode) {
            GTLog.d(TAG, "\ngetCurrentFakeDeviceType() 1 ism mode C ");
            result = 3;
        } else if (!isCurrWifiConnected()) {
            if (hasDeviceOwner) {
                result = 2;
                GTLog.d(TAG, "\ngetCurrentFakeDeviceType() 5 user case: b ");
            } else if (mCurrentRole == 0) {
                GTLog.d(TAG, "\ngetCurrentFakeDeviceType() 6 no user case: c ");
                result = 3;
            } else {
                GTLog.d(TAG, "\ngetCurrentFakeDeviceType() 7 unknown user case ");
            }
        } else if (!isFiltered) {
            // 和当前 wifi 相同，返回未知；
        } else if (hasDeviceOwner) {
            result = 1;
            GTLog.d(TAG, "\ngetCurrentFakeDeviceType() 3 user case: A ");
        } else if (mCurrentRole == 0) {
            result = 3;
            GTLog.d(TAG, "\ngetCurrentFakeDeviceType() 4 no user case: c ");
        } else {
            GTLog.d(TAG, "\ngetCurrentFakeDeviceType() 4-1 unknown user case ");
        }
        GTLog.i(TAG, "\ngetCurrentFakeDeviceType(): return " + result);
        return result;
    }

    /**
     * False when the serial is null. Otherwise it looks up the serial in DeviceManager and in the
     * first matching nearby-list entry. If neither is found, the result is true. A found node, or
     * a nearby entry that is an LSSDPNode, is passed to OperatorDeviceManager.isDeviceInDiffWifi.
     * Any other nearby entry gives true.
     */
    private boolean isCurrentDiffWifi() {
        boolean isFound = false;
        if (mCurrentDeviceSn != null) {
            LSSDPNode node = (LSSDPNode) DeviceManager.getInstance().getDeviceBySN(mCurrentDeviceSn);
            // Stays null when the nearby LiveData has no value; the check below treats null and
            // empty Optionals alike.
            Optional<AbstractSpeakerDevice> optional = null;
            if (DeviceManager.getInstance().ldListForShowInNearBy.getValue() != null) {
                optional = DeviceManager.getInstance().ldListForShowInNearBy.getValue().getList().stream()
                        .filter(input -> input.getSerialNum() != null && input.getSerialNum().equals(mCurrentDeviceSn))
                        .findFirst();
            }
            if (node == null && (optional == null || !optional.isPresent())) {
                isFound = true;
            } else {
                if (node != null) {
                    isFound = OperatorDeviceManager.isDeviceInDiffWifi(this,node);
                } else if (optional.get() != null) {
                    if (optional.get() instanceof LSSDPNode) {
                        isFound = OperatorDeviceManager.isDeviceInDiffWifi(this, (LSSDPNode) optional.get());
                    } else {
                        isFound = true;
                    }
                }
                GTLog.d(TAG, "isCurrentDiffWifi: isDeviceInDiffWifi" + isFound);
            }
        }
        GTLog.d(TAG, "\nisCurrentDiffWifi(): " + isFound);
        return isFound;
    }

    /**
     * Role 1 with the device on a Wi-Fi that differs from the phone's, or is unknown locally.
     */
    public boolean isOwnerConfigWithWifi() {
        return mCurrentRole == 1
                && isCurrWifiConnected()
                && isCurrentDiffWifi();
    }

    /**
     * Role 1 with the device reporting no Wi-Fi; the phone's network is not consulted.
     */
    public boolean isOwnerConfigWithoutWifi() {
        return mCurrentRole == 1
                && !isCurrWifiConnected();
    }

    /**
     * Same as isOwnerConfigWithWifi but for role 2.
     */
    public boolean isUserConfigWithWifi() {
        return mCurrentRole == 2
                && isCurrWifiConnected()
                && isCurrentDiffWifi();
    }

    /**
     * Role 2 with the device reporting no Wi-Fi; the SSID lookup result is not used in the return
     * value.
     */
    public boolean isUserConfigWithoutWifi() {
        WifiConnect.getConnectedSSID();
        return mCurrentRole == 2
                && !isCurrWifiConnected();
    }

    /**
     * Role 0 with the device reporting no Wi-Fi.
     */
    public boolean isNoUserConfigWithoutWifi() {
        boolean temp = mCurrentRole == 0
                && !isCurrWifiConnected();
        GTLog.d(TAG, "\nisNoUserConfigWithoutWifi(): " + temp);
        return temp;
    }

    /**
     * 现在直接将 Ble 设备配网流程分成 7种
     */
    public int getConfigMode() {
        // Reset to 1 first so a case with no matching branch returns 1. Branches are tried in
        // order and the first match wins. Example: role 1 on the same Wi-Fi fails 3 (not a
        // different network), 4 (connected), 5 to 7 (wrong role) and returns 1.
        mDeviceConfigMode = 1;
        if (isFullDeviceConfig()) {
            mDeviceConfigMode = 2;
        } else if (isOwnerConfigWithWifi()) { // 当前连了已经存在的wifi，并且是owner
            mDeviceConfigMode = 3;
        } else if (isOwnerConfigWithoutWifi()) { // 当前没连上任何wifi，并且是owner
            mDeviceConfigMode = 4;
        } else if (isUserConfigWithWifi()) { // 当前连了wifi，并且是user
            mDeviceConfigMode = 5;
        } else if (isUserConfigWithoutWifi()) { // 当前没连上任何wifi 并且是 user
            mDeviceConfigMode = 6;
        } else if (isNoUserConfigWithoutWifi()) {
            mDeviceConfigMode = 7;
        } else {
            GTLog.i(TAG, "\ngetConfigMode() no find branch");
        }

        GTLog.w(TAG, "\ngetConfigMode()->config mode: " + DeviceConfigMode.toString(mDeviceConfigMode));
        return mDeviceConfigMode;
    }

    /**
     * 根据条件返回 dialog 中显示的数据
     */
    public String getShowInfoMessageInDialog() {
        // Picks one of three string resources. The device name goes through Utils.getDeviceName
        // and is uppercased, falling back to the model's product name when the name is empty.
        // isSameSSid is true exactly when isCurrentDiffWifi() is.
        String isNeedShowWifiInfo = null;
        boolean hasDeviceOwner = mCurrentRole == 1 || mCurrentRole == 2;

        GTLog.d(TAG, "\ngetShowInfoMessageInDialog() user: " + mCurrentRole);
        GTLog.d(TAG, "\ngetShowInfoMessageInDialog() data: " + toString());
        boolean isConnectedEthernet = isCurrWifiConnected();
        boolean isSameSSid = isCurrentDiffWifi();
        boolean isFullConfigMode = isFullDeviceConfig();
        if (isFullConfigMode) {
            if (!TextUtils.isEmpty(mCurrDeviceName))
                isNeedShowWifiInfo = String.format(ZalrivikApplication.getContext().getResources().getString(R.string.dialog_des_new_product_found), Utils.getDeviceName(mCurrDeviceName).toUpperCase());
            else
                isNeedShowWifiInfo = String.format(ZalrivikApplication.getContext().getResources().getString(R.string.dialog_des_new_product_found), mDeviceModel.getProductName().toUpperCase());
        } else if (isConnectedEthernet) {
            // Taken when the device is on another network or unknown locally; the SSID text is
            // used only if the device reported one.
            if (isSameSSid) {
                if (!TextUtils.isEmpty(mCurrWifiSSid))
                    isNeedShowWifiInfo = String.format(ZalrivikApplication.getContext().getResources().getString(R.string.dialog_des_found_via_ble01), Utils.getDeviceName(mCurrDeviceName).toUpperCase(), mCurrWifiSSid);
                else if (!TextUtils.isEmpty(mCurrDeviceName))
                    isNeedShowWifiInfo = String.format(ZalrivikApplication.getContext().getResources().getString(R.string.dialog_des_found_via_ble02), Utils.getDeviceName(mCurrDeviceName).toUpperCase());
                else
                    isNeedShowWifiInfo = String.format(ZalrivikApplication.getContext().getResources().getString(R.string.dialog_des_found_via_ble02), mDeviceModel.getProductName().toUpperCase());
            } else {
                if (!TextUtils.isEmpty(mCurrDeviceName))
                    isNeedShowWifiInfo = String.format(ZalrivikApplication.getContext().getResources().getString(R.string.dialog_des_found_via_ble02), Utils.getDeviceName(mCurrDeviceName).toUpperCase());
                else
                    isNeedShowWifiInfo = String.format(ZalrivikApplication.getContext().getResources().getString(R.string.dialog_des_found_via_ble02), mDeviceModel.getProductName().toUpperCase());
            }
        } else if (hasDeviceOwner) {
            if (!TextUtils.isEmpty(mCurrDeviceName))
                isNeedShowWifiInfo = String.format(ZalrivikApplication.getContext().getResources().getString(R.string.dialog_des_new_product_found), Utils.getDeviceName(mCurrDeviceName).toUpperCase());
            else
                isNeedShowWifiInfo = String.format(ZalrivikApplication.getContext().getResources().getString(R.string.dialog_des_new_product_found), mDeviceModel.getProductName().toUpperCase());
        } else if (!TextUtils.isEmpty(mCurrWifiSSid)) {
            isNeedShowWifiInfo = String.format(ZalrivikApplication.getContext().getResources().getString(R.string.dialog_des_found_via_ble01), Utils.getDeviceName(mCurrDeviceName).toUpperCase(), mCurrWifiSSid);
        } else if (!TextUtils.isEmpty(mCurrDeviceName))
            isNeedShowWifiInfo = String.format(ZalrivikApplication.getContext().getResources().getString(R.string.dialog_des_found_via_ble02), Utils.getDeviceName(mCurrDeviceName).toUpperCase());
        else
            isNeedShowWifiInfo = String.format(ZalrivikApplication.getContext().getResources().getString(R.string.dialog_des_found_via_ble02), mDeviceModel.getProductName().toUpperCase());
        GTLog.w(TAG, "\ngetShowInfoMessageInDialog() last data : " + isNeedShowWifiInfo);

        return isNeedShowWifiInfo;
    }

    @MainThread
    public boolean checkConnectedDataChanged(WifiDeviceForOperator needCheck) {
        // Compares this object's advertising-derived BT and Wi-Fi flags with needCheck's current
        // flags; false whenever this object has no advertising info.
        return mBlueDeviceAdInfo != null && (mBlueDeviceAdInfo.isBtConnected() != needCheck.isCurrBtConnected() || mBlueDeviceAdInfo.isWifiConected() != needCheck.isCurrWifiConnected());
    }

    @MainThread
    public boolean checkWifiDataChanged(WifiDeviceForOperator needCheck) {
        // The connection check runs only when checkAttributeChanged returns false.
        return checkAttributeChanged(needCheck) || checkConnectedDataChanged(needCheck);
    }

    /**
     * @return true则设备的owner是当前手机绑定的用户，false则不是。
     */
    @Override
    public boolean isDeviceMainOwner() {
        // Only role 1 counts; role 2 is treated as not the main owner.
        boolean isDeviceOwner = mCurrentRole == 1;
        GTLog.d(TAG, "\nisDeviceMainOwner() result: " + isDeviceOwner);
        return isDeviceOwner;
    }

    @Override
    public String toString() {
        // Used in the debug logs of getCurrentFakeDeviceType and getShowInfoMessageInDialog; the
        // role is printed through getUserRoleString and the base fields through super.toString.
        return "WifiDeviceForOperator{" +
                " \nmCurrentDeviceSn='" + mCurrentDeviceSn + '\'' +
                "\nmCurrDeviceName='" + mCurrDeviceName + '\'' +
                "\nmCurrWifiSSid='" + mCurrWifiSSid + '\'' +
                "\nmBtMacAddress='" + mCurrBtMacAddress + '\'' +
                "\nmCurrentRole=" + getUserRoleString() +
                "\nmCurrColor=" + mCurrColor +
                "\n" + super.toString() +
                '}';
    }

    public String getCurrBtMacAddress() {
        return mCurrBtMacAddress;
    }

    public String getCurrentWifiName() {
        return mCurrWifiSSid;
    }

    public boolean getUserSelectAboutOwner() {
        return mUserWantBecomeOwner;
    }

    /**
     * Stores the user's choice; clearCurrentAttribute resets it to false.
     */
    public void setUserSelectionAboutOwner(boolean isOwner) {
        this.mUserWantBecomeOwner = isOwner;
    }

    @Override
    public boolean isCurrentBleType() {
        // Always true for this subclass.
        return true;
    }

    /**
     * 上次 updateAttributeInfo() 时 wifi ssid 是否变化；
     */

    public boolean isCurrentDeviceWifiChanged() {
        // Reflects only the most recent updateAttributeInfo; clearCurrentAttribute does not reset
        // it.
        return mWifiSsidChanged;
    }

}
