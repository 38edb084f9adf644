/*
 * Holds one device's reported state as a tree of plain Serializable beans. Top-level strings and
 * ints sit beside nested static beans for connection counts, settings and their usage statistics,
 * component versions, power, per-source playback, network and grouping figures. Nothing here
 * computes or checks anything: every getter returns its field and every setter stores its argument
 * unchanged, so whoever fills the object decides what is consistent. Java serialization of an
 * instance succeeds only while every reachable object, including the contents of the two lists, is
 * itself serializable. toString is the only method that walks the whole tree, and it relies on
 * each nested object's own toString.
 */
package com.zalrivik.v3.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure. Adding,
 * removing or retyping a field changes that value, and bytes written before the change then fail
 * to deserialize with InvalidClassException. The same applies to each nested bean below.
 */
public class GumDeviceInfo implements Serializable {

    /**
     * Held exactly as set. friendlynamechangecount is a separate int that setFriendlyname never
     * touches, so the two stay in step only if the caller sets both.
     */
    private String friendlyname;
    /**
     * Nested bean holding only successconnectcount. VersioninfoBean also has a field named bt, but
     * that one is a String, so code reading one must not assume the shape of the other.
     */
    private BtBean bt;
    /**
     * Plain string with no format check. associateddeviceid is another free string, and nothing
     * here ties the two together or requires them to differ.
     */
    private String deviceid;
    private String devicetype;
    /**
     * This field, platformversion and the fields of VersioninfoBean are text, so any comparison
     * between them is textual, not numeric. For example, "10.2".compareTo("9.1") is negative
     * because '1' sorts before '9'. Numeric ordering needs parsing first.
     */
    private String airplayversion;
    /**
     * Kept as text and never parsed, so setIp accepts any string, including null.
     */
    private String ip;
    private String color;
    /**
     * Primitive int, so a value that was never set reads 0 and cannot be told apart from a real 0.
     * WifiBean.currentrssi is a separate field, and nothing copies one into the other.
     */
    private int rssi;
    private LocaleBean locale;
    /**
     * Stored as a string and never parsed here, so any ordering or comparison on it is textual.
     */
    private String updated;
    private String devicemanufacturer;
    /**
     * Starts at 0 and changes only through its own setter.
     */
    private int friendlynamechangecount;
    private String city;
    /**
     * voicing and voicingversion are independent ints, both 0 until set.
     */
    private int voicing;
    private SettingsBean settings;
    private VersioninfoBean versioninfo;
    private String devicename;
    private int voicingversion;
    /**
     * region, city, country and countrycode are four unrelated strings, and no code checks them
     * against each other.
     */
    private String region;
    private String serial;
    /**
     * power, player, wifi, soundspaces and the other bean references start null. A chained read
     * such as getPower().getRuntime() therefore throws NullPointerException until the matching
     * setter has been called.
     */
    private PowerBean power;
    private PlayerBean player;
    private WifiBean wifi;
    private SoundspacesBean soundspaces;
    private String sourcetype;
    private LocationBean location;
    private String currentowner;
    private String country;
    private String platformversion;
    private String platform;
    private String countrycode;
    private String associateddeviceid;
    /**
     * Stored by reference: setPresets keeps the caller's list and getPresets hands back that same
     * list. Adding to either one changes what this object holds and prints. Serializing the whole
     * object succeeds only if the list implementation and each element are serializable; otherwise
     * writeObject throws NotSerializableException.
     */
    private List<PresetsBean> presets;
    /**
     * Shared by reference in the same way as presets. Order is whatever the list holds, and
     * duplicates or null entries are kept.
     */
    private List<String> preferredlanguages;

    @Override
    public String toString() {
        // Builds a single line by concatenation. Most String fields are wrapped in single quotes,
        // so a null one prints as 'null'. Ints, beans and lists print bare, and a list prints
        // through its own toString, for example [en, fr]. The nested beans defined in this file do
        // not override toString, so each prints as its class name, an @ and a hex hash code rather
        // than its fields. associateddeviceid comes last, after the two lists, and without quotes.
        return "GumDeviceInfo{" +
                "friendlyname='" + friendlyname + '\'' +
                ", bt=" + bt +
                ", deviceid='" + deviceid + '\'' +
                ", devicetype='" + devicetype + '\'' +
                ", airplayversion='" + airplayversion + '\'' +
                ", ip='" + ip + '\'' +
                ", color='" + color + '\'' +
                ", rssi=" + rssi +
                ", locale=" + locale +
                ", updated='" + updated + '\'' +
                ", devicemanufacturer='" + devicemanufacturer + '\'' +
                ", friendlynamechangecount=" + friendlynamechangecount +
                ", city='" + city + '\'' +
                ", voicing=" + voicing +
                ", settings=" + settings +
                ", versioninfo=" + versioninfo +
                ", devicename='" + devicename + '\'' +
                ", voicingversion=" + voicingversion +
                ", region='" + region + '\'' +
                ", serial='" + serial + '\'' +
                ", power=" + power +
                ", player=" + player +
                ", wifi=" + wifi +
                ", soundspaces=" + soundspaces +
                ", sourcetype='" + sourcetype + '\'' +
                ", location=" + location +
                ", currentowner='" + currentowner + '\'' +
                ", country='" + country + '\'' +
                ", platformversion='" + platformversion + '\'' +
                ", platform='" + platform + '\'' +
                ", countrycode='" + countrycode + '\'' +
                ", presets=" + presets +
                ", preferredlanguages=" + preferredlanguages +
                ", associateddeviceid=" + associateddeviceid +
                '}';
    }

    /**
     * Getters return fields directly, with no copying and no defaults. Nested beans and lists come
     * back as the very objects the setters stored, and a missing value comes back as null or 0.
     */
    public String getFriendlyname() {
        return friendlyname;
    }

    public BtBean getBt() {
        return bt;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public String getDevicetype() {
        return devicetype;
    }

    public String getAirplayversion() {
        return airplayversion;
    }

    public String getIp() {
        return ip;
    }

    public String getColor() {
        return color;
    }

    public int getRssi() {
        return rssi;
    }

    public LocaleBean getLocale() {
        return locale;
    }

    public String getUpdated() {
        return updated;
    }

    public String getDevicemanufacturer() {
        return devicemanufacturer;
    }

    public int getFriendlynamechangecount() {
        return friendlynamechangecount;
    }

    public String getCity() {
        return city;
    }

    public int getVoicing() {
        return voicing;
    }

    public SettingsBean getSettings() {
        return settings;
    }

    public VersioninfoBean getVersioninfo() {
        return versioninfo;
    }

    public String getDevicename() {
        return devicename;
    }

    public int getVoicingversion() {
        return voicingversion;
    }

    public String getRegion() {
        return region;
    }

    public String getSerial() {
        return serial;
    }

    public PowerBean getPower() {
        return power;
    }

    public PlayerBean getPlayer() {
        return player;
    }

    public WifiBean getWifi() {
        return wifi;
    }

    public SoundspacesBean getSoundspaces() {
        return soundspaces;
    }

    public String getSourcetype() {
        return sourcetype;
    }

    public LocationBean getLocation() {
        return location;
    }

    public String getCurrentowner() {
        return currentowner;
    }

    public String getCountry() {
        return country;
    }

    public String getPlatformversion() {
        return platformversion;
    }

    public String getPlatform() {
        return platform;
    }

    public String getCountrycode() {
        return countrycode;
    }

    public String getAssociateddeviceid() {
        return associateddeviceid;
    }

    public List<PresetsBean> getPresets() {
        return presets;
    }

    public List<String> getPreferredlanguages() {
        return preferredlanguages;
    }

    /**
     * Setters store their arguments as given: no null check, no trimming, no range check. Nothing
     * recalculates related fields, such as a count that should follow a change.
     */
    public void setFriendlyname(String friendlyname) {
        this.friendlyname = friendlyname;
    }

    public void setBt(BtBean bt) {
        this.bt = bt;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public void setAirplayversion(String airplayversion) {
        this.airplayversion = airplayversion;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setLocale(LocaleBean locale) {
        this.locale = locale;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public void setDevicemanufacturer(String devicemanufacturer) {
        this.devicemanufacturer = devicemanufacturer;
    }

    public void setFriendlynamechangecount(int friendlynamechangecount) {
        this.friendlynamechangecount = friendlynamechangecount;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setVoicing(int voicing) {
        this.voicing = voicing;
    }

    public void setSettings(SettingsBean settings) {
        this.settings = settings;
    }

    public void setVersioninfo(VersioninfoBean versioninfo) {
        this.versioninfo = versioninfo;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    public void setVoicingversion(int voicingversion) {
        this.voicingversion = voicingversion;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setPower(PowerBean power) {
        this.power = power;
    }

    public void setPlayer(PlayerBean player) {
        this.player = player;
    }

    public void setWifi(WifiBean wifi) {
        this.wifi = wifi;
    }

    public void setSoundspaces(SoundspacesBean soundspaces) {
        this.soundspaces = soundspaces;
    }

    public void setSourcetype(String sourcetype) {
        this.sourcetype = sourcetype;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    public void setCurrentowner(String currentowner) {
        this.currentowner = currentowner;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setPlatformversion(String platformversion) {
        this.platformversion = platformversion;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }

    public void setAssociateddeviceid(String associateddeviceid) {
        this.associateddeviceid = associateddeviceid;
    }

    public void setPresets(List<PresetsBean> presets) {
        this.presets = presets;
    }

    public void setPreferredlanguages(List<String> preferredlanguages) {
        this.preferredlanguages = preferredlanguages;
    }

    /**
     * Holds a single counter. Being static, it keeps no reference to an enclosing GumDeviceInfo
     * and can be built or serialized on its own. Its successconnectcount is separate from
     * WifiBean.successconnectcount.
     */
    public static class BtBean implements Serializable {

        private int successconnectcount;

        public int getSuccessconnectcount() {
            return successconnectcount;
        }

        public void setSuccessconnectcount(int successconnectcount) {
            this.successconnectcount = successconnectcount;
        }
    }

    /**
     * Groups the current selection of two kinds, environment and eq, with per-entry usage lists
     * and two overall set counts. All of these are independent fields. Setting a new current entry
     * adds nothing to the stats lists and does not raise setenvironmentcount or seteqcount.
     */
    public static class SettingsBean implements Serializable {

        /**
         * The two current entries use their own id/name classes. A CurrentenvironmentBean
         * therefore cannot be passed where a CurrenteqBean is expected, even though both hold the
         * same two strings.
         */
        private CurrentenvironmentBean currentenvironment;
        private CurrenteqBean currenteq;
        /**
         * Stats lists are kept by reference. Nothing requires one entry per id, so the same id can
         * appear twice and both entries stay.
         */
        private List<EnvironmentstatsBean> environmentstats;
        private List<EqstatsBean> eqstats;
        /**
         * Overall counters that nothing checks against the stats lists. If the eqstats entries
         * hold counts 2 and 3, seteqcount can still hold any value, not necessarily 5.
         */
        private int setenvironmentcount;
        private int seteqcount;

        public CurrentenvironmentBean getCurrentenvironment() {
            return currentenvironment;
        }

        public CurrenteqBean getCurrenteq() {
            return currenteq;
        }

        public List<EnvironmentstatsBean> getEnvironmentstats() {
            return environmentstats;
        }

        public List<EqstatsBean> getEqstats() {
            return eqstats;
        }

        public int getSetenvironmentcount() {
            return setenvironmentcount;
        }

        public int getSeteqcount() {
            return seteqcount;
        }

        public void setCurrentenvironment(CurrentenvironmentBean currentenvironment) {
            this.currentenvironment = currentenvironment;
        }

        public void setCurrenteq(CurrenteqBean currenteq) {
            this.currenteq = currenteq;
        }

        public void setEnvironmentstats(List<EnvironmentstatsBean> environmentstats) {
            this.environmentstats = environmentstats;
        }

        public void setEqstats(List<EqstatsBean> eqstats) {
            this.eqstats = eqstats;
        }

        public void setSetenvironmentcount(int setenvironmentcount) {
            this.setenvironmentcount = setenvironmentcount;
        }

        public void setSeteqcount(int seteqcount) {
            this.seteqcount = seteqcount;
        }

        /**
         * Pairs an id with a name. Neither is checked against the entries in environmentstats.
         */
        public static class CurrentenvironmentBean implements Serializable {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Same two strings as CurrentenvironmentBean, with no link to eqstats.
         */
        public static class CurrenteqBean implements Serializable {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Adds a count to the id/name pair. The count starts at 0 and is never incremented here,
         * so the caller supplies the final figure.
         */
        public static class EnvironmentstatsBean implements Serializable {

            private String id;
            private String name;
            private int count;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getCount() {
                return count;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }

        /**
         * Same shape as EnvironmentstatsBean but a distinct type, so entries of the two stats
         * lists cannot be mixed.
         */
        public static class EqstatsBean implements Serializable {

            private String id;
            private String name;
            private int count;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getCount() {
                return count;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }
    }

    /**
     * Five version strings, held and compared as text. Its bt is a String, unlike the outer bt
     * field, which is a BtBean.
     */
    public static class VersioninfoBean implements Serializable {

        private String bt;
        private String dsp;
        private String firmware;
        private String mcu;
        private String module;

        public String getBt() {
            return bt;
        }

        public String getDsp() {
            return dsp;
        }

        public String getFirmware() {
            return firmware;
        }

        public String getMcu() {
            return mcu;
        }

        public String getModule() {
            return module;
        }

        public void setBt(String bt) {
            this.bt = bt;
        }

        public void setDsp(String dsp) {
            this.dsp = dsp;
        }

        public void setFirmware(String firmware) {
            this.firmware = firmware;
        }

        public void setMcu(String mcu) {
            this.mcu = mcu;
        }

        public void setModule(String module) {
            this.module = module;
        }
    }

    /**
     * Five int figures, each 0 until set. Nothing relates runtime to batteryruntime plus
     * powersupplyruntime, so their sum need not equal it.
     */
    public static class PowerBean implements Serializable {

        private int batteryruntime;
        private int bootcount;
        private int chargingtime;
        private int powersupplyruntime;
        private int runtime;

        public int getBatteryruntime() {
            return batteryruntime;
        }

        public int getBootcount() {
            return bootcount;
        }

        public int getChargingtime() {
            return chargingtime;
        }

        public int getPowersupplyruntime() {
            return powersupplyruntime;
        }

        public int getRuntime() {
            return runtime;
        }

        public void setBatteryruntime(int batteryruntime) {
            this.batteryruntime = batteryruntime;
        }

        public void setBootcount(int bootcount) {
            this.bootcount = bootcount;
        }

        public void setChargingtime(int chargingtime) {
            this.chargingtime = chargingtime;
        }

        public void setPowersupplyruntime(int powersupplyruntime) {
            this.powersupplyruntime = powersupplyruntime;
        }

        public void setRuntime(int runtime) {
            this.runtime = runtime;
        }
    }

    /**
     * Pairs a playcount field with a time field for each of eight sources, and both halves of a
     * pair are set separately. A source can therefore show a nonzero time with a 0 count, or the
     * reverse. Totals across sources are left to the caller, for example 3 aux plays plus 4 usb
     * plays is 7.
     */
    public static class PlayerBean implements Serializable {

        private int airplayplaycount;
        private int airplaytime;
        private int auxplaycount;
        private int auxtime;
        private int btplaycount;
        private int bttime;
        private int dlnaplaycount;
        private int dlnatime;
        private int presetplaycount;
        private int presettime;
        private int qplayplaycount;
        private int qplaytime;
        private int udiskplaycount;
        private int udisktime;
        private int usbplaycount;
        private int usbtime;

        public int getAirplayplaycount() {
            return airplayplaycount;
        }

        public int getAirplaytime() {
            return airplaytime;
        }

        public int getAuxplaycount() {
            return auxplaycount;
        }

        public int getAuxtime() {
            return auxtime;
        }

        public int getBtplaycount() {
            return btplaycount;
        }

        public int getBttime() {
            return bttime;
        }

        public int getDlnaplaycount() {
            return dlnaplaycount;
        }

        public int getDlnatime() {
            return dlnatime;
        }

        public int getPresetplaycount() {
            return presetplaycount;
        }

        public int getPresettime() {
            return presettime;
        }

        public int getQplayplaycount() {
            return qplayplaycount;
        }

        public int getQplaytime() {
            return qplaytime;
        }

        public int getUdiskplaycount() {
            return udiskplaycount;
        }

        public int getUdisktime() {
            return udisktime;
        }

        public int getUsbplaycount() {
            return usbplaycount;
        }

        public int getUsbtime() {
            return usbtime;
        }

        public void setAirplayplaycount(int airplayplaycount) {
            this.airplayplaycount = airplayplaycount;
        }

        public void setAirplaytime(int airplaytime) {
            this.airplaytime = airplaytime;
        }

        public void setAuxplaycount(int auxplaycount) {
            this.auxplaycount = auxplaycount;
        }

        public void setAuxtime(int auxtime) {
            this.auxtime = auxtime;
        }

        public void setBtplaycount(int btplaycount) {
            this.btplaycount = btplaycount;
        }

        public void setBttime(int bttime) {
            this.bttime = bttime;
        }

        public void setDlnaplaycount(int dlnaplaycount) {
            this.dlnaplaycount = dlnaplaycount;
        }

        public void setDlnatime(int dlnatime) {
            this.dlnatime = dlnatime;
        }

        public void setPresetplaycount(int presetplaycount) {
            this.presetplaycount = presetplaycount;
        }

        public void setPresettime(int presettime) {
            this.presettime = presettime;
        }

        public void setQplayplaycount(int qplayplaycount) {
            this.qplayplaycount = qplayplaycount;
        }

        public void setQplaytime(int qplaytime) {
            this.qplaytime = qplaytime;
        }

        public void setUdiskplaycount(int udiskplaycount) {
            this.udiskplaycount = udiskplaycount;
        }

        public void setUdisktime(int udisktime) {
            this.udisktime = udisktime;
        }

        public void setUsbplaycount(int usbplaycount) {
            this.usbplaycount = usbplaycount;
        }

        public void setUsbtime(int usbtime) {
            this.usbtime = usbtime;
        }
    }

    /**
     * Mixes single current values (channel, mode, speed, router ip and mac, rssi, snr) with
     * running counters and a nested StatsBean. Every field is set on its own, so nothing
     * guarantees the current values describe the same moment.
     */
    public static class WifiBean implements Serializable {

        private int apmodetime;
        /**
         * An int here, while SoundspacesBean.currentchannel is a String, so the two cannot be
         * compared without a conversion.
         */
        private int currentchannel;
        /**
         * Free text; no set of allowed modes is enforced.
         */
        private String currentmode;
        private int currentnetworkspeed;
        /**
         * Router ip and mac are unparsed strings, accepted in any form, including null.
         */
        private String currentrouterip;
        private String currentroutermac;
        /**
         * currentrssi and currentsnr default to 0, which cannot be told apart from a missing
         * reading.
         */
        private int currentrssi;
        private int currentsnr;
        /**
         * disconnectcount, setapcount and successconnectcount are independent counters. Nothing
         * keeps disconnects at or below successful connects.
         */
        private int disconnectcount;
        private int setapcount;
        private int stamodetime;
        /**
         * Starts null, so getStats().getRxbytes() throws NullPointerException until setStats has
         * been called.
         */
        private StatsBean stats;
        private int successconnectcount;

        public int getApmodetime() {
            return apmodetime;
        }

        public int getCurrentchannel() {
            return currentchannel;
        }

        public String getCurrentmode() {
            return currentmode;
        }

        public int getCurrentnetworkspeed() {
            return currentnetworkspeed;
        }

        public String getCurrentrouterip() {
            return currentrouterip;
        }

        public String getCurrentroutermac() {
            return currentroutermac;
        }

        public int getCurrentrssi() {
            return currentrssi;
        }

        public int getCurrentsnr() {
            return currentsnr;
        }

        public int getDisconnectcount() {
            return disconnectcount;
        }

        public int getSetapcount() {
            return setapcount;
        }

        public int getStamodetime() {
            return stamodetime;
        }

        public StatsBean getStats() {
            return stats;
        }

        public int getSuccessconnectcount() {
            return successconnectcount;
        }

        public void setApmodetime(int apmodetime) {
            this.apmodetime = apmodetime;
        }

        public void setCurrentchannel(int currentchannel) {
            this.currentchannel = currentchannel;
        }

        public void setCurrentmode(String currentmode) {
            this.currentmode = currentmode;
        }

        public void setCurrentnetworkspeed(int currentnetworkspeed) {
            this.currentnetworkspeed = currentnetworkspeed;
        }

        public void setCurrentrouterip(String currentrouterip) {
            this.currentrouterip = currentrouterip;
        }

        public void setCurrentroutermac(String currentroutermac) {
            this.currentroutermac = currentroutermac;
        }

        public void setCurrentrssi(int currentrssi) {
            this.currentrssi = currentrssi;
        }

        public void setCurrentsnr(int currentsnr) {
            this.currentsnr = currentsnr;
        }

        public void setDisconnectcount(int disconnectcount) {
            this.disconnectcount = disconnectcount;
        }

        public void setSetapcount(int setapcount) {
            this.setapcount = setapcount;
        }

        public void setStamodetime(int stamodetime) {
            this.stamodetime = stamodetime;
        }

        public void setStats(StatsBean stats) {
            this.stats = stats;
        }

        public void setSuccessconnectcount(int successconnectcount) {
            this.successconnectcount = successconnectcount;
        }

        /**
         * Eight int counters, four rx and four tx, each split into bytes, packets, dropped and
         * error. Being int, each holds at most 2147483647. A caller that narrows a long to call a
         * setter wraps around: (int) 3000000000L stores -1294967296.
         */
        public static class StatsBean implements Serializable {

            /**
             * Nothing checks that dropped or error counts stay at or below the matching packet
             * count.
             */
            private int rxbytes;
            private int rxpackets;
            private int rxpacketsdropped;
            private int rxpacketserror;
            private int txbytes;
            private int txpackets;
            private int txpacketsdropped;
            private int txpacketserror;

            public int getRxbytes() {
                return rxbytes;
            }

            public int getRxpackets() {
                return rxpackets;
            }

            public int getRxpacketsdropped() {
                return rxpacketsdropped;
            }

            public int getRxpacketserror() {
                return rxpacketserror;
            }

            public int getTxbytes() {
                return txbytes;
            }

            public int getTxpackets() {
                return txpackets;
            }

            public int getTxpacketsdropped() {
                return txpacketsdropped;
            }

            public int getTxpacketserror() {
                return txpacketserror;
            }

            public void setRxbytes(int rxbytes) {
                this.rxbytes = rxbytes;
            }

            public void setRxpackets(int rxpackets) {
                this.rxpackets = rxpackets;
            }

            public void setRxpacketsdropped(int rxpacketsdropped) {
                this.rxpacketsdropped = rxpacketsdropped;
            }

            public void setRxpacketserror(int rxpacketserror) {
                this.rxpacketserror = rxpacketserror;
            }

            public void setTxbytes(int txbytes) {
                this.txbytes = txbytes;
            }

            public void setTxpackets(int txpackets) {
                this.txpackets = txpackets;
            }

            public void setTxpacketsdropped(int txpacketsdropped) {
                this.txpacketsdropped = txpacketsdropped;
            }

            public void setTxpacketserror(int txpacketserror) {
                this.txpacketserror = txpacketserror;
            }
        }
    }

    /**
     * Grouping state plus counters, all set independently. currentdevices is an int, while groupid
     * and currentmode are free strings with no validation.
     */
    public static class SoundspacesBean implements Serializable {

        /**
         * The app and device pairs of setup and cancel counts are separate fields. Nothing keeps a
         * cancel count at or below its setup count.
         */
        private int appcancelcount;
        private int appsetupcount;
        /**
         * A String here but an int in WifiBean.currentchannel.
         */
        private String currentchannel;
        private int currentdevices;
        private String currentmode;
        private int devicecancelcount;
        private int devicesetupcount;
        private String groupid;
        /**
         * Each time field pairs by name with a set count below: lchanneltime with
         * setlchannelcount, rchanneltime with setrchannelcount, stereotime with setstereocount.
         * Each one is still stored on its own.
         */
        private int lchanneltime;
        private int rchanneltime;
        private int setlchannelcount;
        private int setrchannelcount;
        private int setstereocount;
        private int stereotime;

        public int getAppcancelcount() {
            return appcancelcount;
        }

        public int getAppsetupcount() {
            return appsetupcount;
        }

        public String getCurrentchannel() {
            return currentchannel;
        }

        public int getCurrentdevices() {
            return currentdevices;
        }

        public String getCurrentmode() {
            return currentmode;
        }

        public int getDevicecancelcount() {
            return devicecancelcount;
        }

        public int getDevicesetupcount() {
            return devicesetupcount;
        }

        public String getGroupid() {
            return groupid;
        }

        public int getLchanneltime() {
            return lchanneltime;
        }

        public int getRchanneltime() {
            return rchanneltime;
        }

        public int getSetlchannelcount() {
            return setlchannelcount;
        }

        public int getSetrchannelcount() {
            return setrchannelcount;
        }

        public int getSetstereocount() {
            return setstereocount;
        }

        public int getStereotime() {
            return stereotime;
        }

        public void setAppcancelcount(int appcancelcount) {
            this.appcancelcount = appcancelcount;
        }

        public void setAppsetupcount(int appsetupcount) {
            this.appsetupcount = appsetupcount;
        }

        public void setCurrentchannel(String currentchannel) {
            this.currentchannel = currentchannel;
        }

        public void setCurrentdevices(int currentdevices) {
            this.currentdevices = currentdevices;
        }

        public void setCurrentmode(String currentmode) {
            this.currentmode = currentmode;
        }

        public void setDevicecancelcount(int devicecancelcount) {
            this.devicecancelcount = devicecancelcount;
        }

        public void setDevicesetupcount(int devicesetupcount) {
            this.devicesetupcount = devicesetupcount;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public void setLchanneltime(int lchanneltime) {
            this.lchanneltime = lchanneltime;
        }

        public void setRchanneltime(int rchanneltime) {
            this.rchanneltime = rchanneltime;
        }

        public void setSetlchannelcount(int setlchannelcount) {
            this.setlchannelcount = setlchannelcount;
        }

        public void setSetrchannelcount(int setrchannelcount) {
            this.setrchannelcount = setrchannelcount;
        }

        public void setSetstereocount(int setstereocount) {
            this.setstereocount = setstereocount;
        }

        public void setStereotime(int stereotime) {
            this.stereotime = stereotime;
        }
    }
}
