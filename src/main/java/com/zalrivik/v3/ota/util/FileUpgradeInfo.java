/*
 * Holds the metadata of one firmware upgrade package, such as product, version, region, download
 * URL, MD5, release notes and upgrade flags, and derives the local file name from product name,
 * version and transport protocol. Only a constructor sets the protocol, and
 * setFileName(productName, version) reads it to pick the extension, so the protocol is fixed
 * before that call. A few getters fill in defaults for unset fields instead of returning null.
 */
package com.zalrivik.v3.ota.util;

import android.text.TextUtils;

import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.luci.UsbUtil;
import com.zalrivik.v3.model.AbstractSpeakerDevice;

import java.io.Serializable;

public class FileUpgradeInfo  implements Serializable {
	private String updateAt;
	private String createAt;
	private String objectId;
	private String ProductName;
	private String Region;
	private String Version;
	private String releaseNotes;
	private String downloadURL;
	private String downloadURL_temp;
	private String md5;
	private String fileName;
	private String key;
	private String mFriendName;
	private int DeviceNum;
	/**
	 * No setter exists, so this keeps whatever the constructor gave, and both protocol-based
	 * setFileName overloads branch on it.
	 */
	private int protocol;
	private String versionType;

	public Boolean getMandatory() {
		return mandatory;
	}

	public void setMandatory(Boolean mandatory) {
		this.mandatory = mandatory;
	}

	/**
	 * Boxed so an unset value (null) differs from false; getMandatory returns that null as is,
	 * while getSkipable maps it to true.
	 */
	private Boolean mandatory;
	private Boolean skipable;
	/**
	 * Stays 0 until setUpgradeseconds is called.
	 */
	private int upgradeseconds;
	
	/**
	 * Region is always reset to empty here. fileName is set only for protocol 1 (.zip) or 2 (.dfu)
	 * and stays null otherwise. For example, productName "X", version "1.2" and protocol 2 give
	 * "X_1.2.dfu". A null or empty friendName falls back to productName.
	 */
	public FileUpgradeInfo(String productName, String version, int protocol, String key, String friendName){
		ProductName = productName;
		Region = "";
		Version = version;
		this.protocol = protocol;
		this.key = key;
		// The USB protocol gets no name here, unlike setFileName(productName, version), so
		// fileName is null after this constructor for USB.
		if (protocol == AbstractSpeakerDevice.PR_BT) {
			fileName = productName + "_" + version + ".dfu";
		} else if (protocol == AbstractSpeakerDevice.PR_WIFI) {
			fileName = productName + "_" + version +".zip";
		}
		if (!TextUtils.isEmpty(friendName)) {
			mFriendName = friendName;
		} else {
			mFriendName = productName;
		}
	}
	
	/**
	 * Protocol defaults to 2, so setFileName(productName, version) on such an instance builds a
	 * .dfu name.
	 */
	public FileUpgradeInfo(){
		protocol = AbstractSpeakerDevice.PR_BT;
	}
	
	/**
	 * Picks the extension from protocol; for example protocol PR_WIFI with "Y" and "3" gives
	 * "Y_3.zip". Any protocol other than PR_BT, PR_WIFI or PR_USB leaves the previous fileName
	 * untouched.
	 */
	public void setFileName(String productName, String version) {
		if (protocol == AbstractSpeakerDevice.PR_BT) {
			fileName = productName + "_" + version + ".dfu";
		} else if (protocol == AbstractSpeakerDevice.PR_WIFI) {
			fileName = productName + "_" + version +".zip";
		} else if (protocol == AbstractSpeakerDevice.PR_USB) {
			fileName = productName + "_" + version + UsbUtil.usb_file_type;
		}
	}

	/**
	 * Models are compared by reference, so a null model matches none of them and falls through to
	 * the protocol-based naming.
	 */
	public void setFileName(String productName, String version, SpeakerModel model) {
		// These models always take the USB image format, whatever the protocol
		if (model == SpeakerModel.AIR || model == SpeakerModel.AIRLITE || model == SpeakerModel.AIRPLUS3 || model == SpeakerModel.AIRPLUS35141
				|| model == SpeakerModel.AIRBLADES_A || model == SpeakerModel.AIRPLUS || model == SpeakerModel.AIRPLUS2 || model == SpeakerModel.AIRPLUSSE
				|| model == SpeakerModel.AIRCOLOR3046 || model == SpeakerModel.AIRCOLOR5141
				|| model == SpeakerModel.AIR2Q || model == SpeakerModel.AIRSE
				|| model == SpeakerModel.AIR2A ) {
			fileName = productName + "_" + version + UsbUtil.usb_file_type;
		} else {
			setFileName(productName, version);
		}
	}

	public Boolean getSkipable() {
		// A package counts as skippable unless skipable was explicitly set to false.
		return skipable == null ? true : skipable;
	}

	public String getCreateAt() {
		return createAt;
	}

	public int getDeviceNum() {
		return DeviceNum;
	}

	public String getDownloadURL() {
		return downloadURL;
	}

	public String getDownloadURL_temp() {
		return downloadURL_temp;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFriendName() {
		return mFriendName;
	}

	public String getKey() {
		return key;
	}

	public String getMd5() {
		return md5;
	}

	public String getObjectId() {
		return objectId;
	}

	public String getProductName() {
		return ProductName;
	}

	public String getRegion() {
		return Region;
	}

	public String getReleasenotes() {
		return releaseNotes;
	}

	public String getUpdateAt() {
		return updateAt;
	}

	public int getUpgradeseconds() {
		return upgradeseconds;
	}

	public String getVersion() {
		return Version;
	}


	public String getVersionType() {
		// An unset type reads as "official"; an explicit empty string is returned unchanged.
		return versionType == null ? "official" : versionType;
	}

	public void setCreateAt(String createAt) {
		this.createAt = createAt;
	}

	public void setDeviceNum(int deviceNum) {
		DeviceNum = deviceNum;
	}

	public void setDownloadURL(String downloadURL) {
		this.downloadURL = downloadURL;
	}

	public void setDownloadURL_temp(String downloadURL_temp) {
		this.downloadURL_temp = downloadURL_temp;
	}

	/**
	 * Stores the name directly, replacing any name derived from product and version.
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Unlike the constructor, there is no fallback to productName: null or empty is stored as
	 * given.
	 */
	public void setFriendName(String fn) {
		mFriendName = fn;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setProductName(String productName) {
		ProductName = productName;
	}

	/**
	 * The default constructor leaves Region null, while the full constructor starts it at an empty
	 * string.
	 */
	public void setRegion(String region) {
		Region = region;
	}

	public void setReleasenotes(String releaseNotes) {
		this.releaseNotes = releaseNotes;
	}

	public void setSkipable(Boolean skipable) {
		this.skipable = skipable;
	}

	public void setUpdateAt(String updateAt) {
		this.updateAt = updateAt;
	}

	public void setUpgradeseconds(int upgradeseconds) {
		this.upgradeseconds = upgradeseconds;
	}

	public void setVersion(String version) {
		Version = version;
	}


	public void setVersionType(String versionType) {
		this.versionType = versionType;
	}
}
