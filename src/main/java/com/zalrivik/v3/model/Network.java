/*
 * Models one Wi-Fi network: its original SSID string, a decoded display name, a BSSID, a security
 * label and int settings for WPA mode, configure mode, DHCP and WEP key index, length and type.
 * The one-argument constructor splits a "name(security)" string and URL-decodes the name.
 * setSecurity builds the label from the WPA-mode bit flags and a capabilities string, and
 * setorgSSID then rebuilds the combined string. getSecurityType reads only mWpaMode, so it follows
 * setWpaMode rather than setSecurity.
 */
package com.zalrivik.v3.model;

import com.zalrivik.v3.enums.NetworkSecurity;
import com.zalrivik.v3.util.GTLog;

import java.io.Serializable;
import java.net.URLDecoder;

public class Network implements Serializable {
   /**
    * Bit flags, tested by getSecurityType and setSecurity.
    */
   public static final int WPA_MODE_WPA = 1;
   public static final int WPA_MODE_WPA2 = 2;
   public static final int WPA_MODE_NONE = 0;
   public static final int WPA_MODE_WEP = 4;
   public static final int WEP_PASSWORD_LEN_64 = 64;
   public static final int WEP_PASSWORD_LEN_128 = 128;
   private static final long serialVersionUID = 1375772168029358863L;
   private String _orgssid;
   private String _name;
   private String _security;
   private int mWpaMode;
   private int mConfigureMode;
   private int mDHCP;
   private int mWepkeyindex;
   private int mWeppasswdlength;
   private int mWeppasswdtype;
   private String _BSSID;

   // Parses an SSID of the form "name(security)" where the name is URL-encoded.
   public Network(String orgssid) {
      try {
         this._orgssid = orgssid;
         // lastIndexOf splits at the final '(' so a name that itself contains '(' stays whole;
         // e.g. "Home%20Net(WPA2)" gives pos 10, name "Home Net" after decoding, and security
         // "WPA2", the last character being dropped as the closing parenthesis.
         int pos = orgssid.lastIndexOf("(");
         if(pos < 0) {
            this._name = this._orgssid;
         } else {
            this._name = this._orgssid.substring(0, pos);
         }

         this._name = URLDecoder.decode(this._name, "UTF-8");
         this._security = this._orgssid.substring(pos + 1, this._orgssid.length() - 1);
      } catch (Exception e) {
         GTLog.w(this.getClass().getName(), String.format("Couldn\'t decode network name (%s)", new Object[]{this._name}));
      }

   }

   public Network(String orgssid, String name, String BSSID, String security) {
      this._orgssid = orgssid;
      this._name = name;
      this._BSSID = BSSID;
      this._security = security;
   }

   public NetworkSecurity getSecurityType() {
      // mWpaMode exactly 4 means WEP; otherwise any WPA or WPA2 bit means WPA, so 5 or 6 gives WPA
      // and 0 or 8 gives NONE.
      return this.getWpaMode() == WPA_MODE_WEP?NetworkSecurity.WEP:((this.getWpaMode() & WPA_MODE_WPA) == 0 && (this.getWpaMode() & WPA_MODE_WPA2) == 0?NetworkSecurity.NONE:NetworkSecurity.WPA);
   }

   public String getName() {
      return this._name;
   }

   public int getWpaMode() {
      return this.mWpaMode;
   }

   public int getConfigureMode() {
      return this.mConfigureMode;
   }

   public int getDHCP() {
      return this.mDHCP;
   }

   public int getWepkeyindex() {
      return this.mWepkeyindex;
   }

   public int getWeppasswdlength() {
      return this.mWeppasswdlength;
   }

   public int getWeppasswdtype() {
      return this.mWeppasswdtype;
   }

   public String get_BSSID() {
      return this._BSSID;
   }

   /**
    * Uses the name alone, as hashCode does, so networks with the same name but different BSSIDs
    * count as equal.
    */
   public boolean equals(Object obj) {
      return this.getName().equals(((Network)obj).getName());
   }

   public int hashCode() {
      return this.getName() == null ? 0 : this.getName().hashCode();
   }

   public String getSecurity() {
      return this._security;
   }

   /**
    * Picks one label by priority WPA2, then WPA, then WEP, and appends "CCMP" after a space when
    * capabilities contains it in any case; e.g. wpaMode 3 with "[WPA2-PSK-CCMP]" gives "WPA2
    * CCMP", and wpaMode 0 gives just "CCMP". mWpaMode is left unchanged, and capabilities must not
    * be null.
    */
   public void setSecurity(int wpaMode, String capabilities) {
      this._security = "";
      if((wpaMode & WPA_MODE_WPA2) != 0) {
         this._security = "WPA2";
      } else if((wpaMode & WPA_MODE_WPA) != 0) {
         this._security = "WPA";
      } else if((wpaMode & WPA_MODE_WEP) != 0) {
         this._security = "WEP";
      }

      if(capabilities.toUpperCase().contains("CCMP")) {
         this._security = this._security.length() > 0?"" + this._security + " ":this._security;
         this._security = this._security + "CCMP";
      }

   }

   public String getOrgSSID() {
      return this._orgssid;
   }

   /**
    * The name is written as it is, not URL-encoded, so the result may differ from the string the
    * constructor parsed.
    */
   public void setorgSSID() {
      this._orgssid = this._name + "(" + this._security + ")";
   }

   public void setWpaMode(int mWpaMode) {
      this.mWpaMode = mWpaMode;
   }

   public void setConfigureMode(int mConfigureMode) {
      this.mConfigureMode = mConfigureMode;
   }

   public void setDHCP(int mDHCP) {
      this.mDHCP = mDHCP;
   }

   public void setWepkeyindex(int mWepkeyindex) {
      this.mWepkeyindex = mWepkeyindex;
   }

   public void setWeppasswdlength(int mWeppasswdlength) {
      this.mWeppasswdlength = mWeppasswdlength;
   }

   public void setWeppasswdtype(int mWeppasswdtype) {
      this.mWeppasswdtype = mWeppasswdtype;
   }

   public void set_BSSID(String _BSSID) {
      this._BSSID = _BSSID;
   }

   public String toString() {
      return "Network{_orgssid='" + this._orgssid + '\'' + ", _name='" + this._name + '\'' + ", _security='" + this._security + '\'' + ", mWpaMode=" + this.mWpaMode + ", mConfigureMode=" + this.mConfigureMode + ", mDHCP=" + this.mDHCP + ", mWepkeyindex=" + this.mWepkeyindex + ", mWeppasswdlength=" + this.mWeppasswdlength + ", mWeppasswdtype=" + this.mWeppasswdtype + ", _BSSID='" + this._BSSID + '\'' + '}';
   }

   public static enum WifiConfigMethod {
      NONE,
      WIFI_WAC_CONFIG_METHOD,
      WIFI_EASY_SETUP_METHOD,
      WIFI_WPS_PBC_METHOD,
      WIFI_WPS_PIN_METHOD,
      WIFI_OPEN_AP_METHOD;
   }

   public static enum DhcpMode {
      MANUAL,
      AUTO;
   }

   public static enum WepPasswordType {
      ASCII,
      HEX;
   }
}
