/*
 * Persists the app's settings, account and region state, device records and one-time hint flags in
 * the default MMKV store, each read and written under a fixed string key. Primitive values go
 * through the private getBoolean, getInt and getString readers and the set overloads. Structured
 * values become JSON text through Gson, and setObject/getObject store Java-serialized objects as
 * Base64 text. Several values are also cached in fields after the first read, so their setters
 * refresh the field and storage together. Some hint flags, the device-check sets and the audiogram
 * lists exist only in memory, and callers share one instance through getInstance() or instance.
 */
package com.zalrivik.v3.util

import android.content.SharedPreferences
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalrivik.v3.IpMapDoneEvent
import com.zalrivik.v3.activities.GestureByUser
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.extension.parseJson
import com.zalrivik.v3.fragments.LorvevelHaHlc
import com.zalrivik.v3.fragments.HLCVersion
import com.zalrivik.v3.model.AIType
import com.zalrivik.v3.model.AITypes
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.model.BootGuide
import com.zalrivik.v3.model.Channel
import com.zalrivik.v3.model.DeviceCustomization
import com.zalrivik.v3.model.DeviceManufacturer
import com.zalrivik.v3.model.GumDeviceInfoByPhone
import com.zalrivik.v3.model.GumGeoPoint
import com.zalrivik.v3.model.GumLinkServiceStatus
import com.zalrivik.v3.model.GumSignin
import com.zalrivik.v3.model.GumUser
import com.zalrivik.v3.model.LSSDPFake
import com.zalrivik.v3.model.Mall_Notification_data
import com.zalrivik.v3.model.MusicChannel
import com.zalrivik.v3.model.UserSyncAvatarInfo
import com.zalrivik.v3.model.usb.UsbSong
import com.tencent.mmkv.MMKV
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.StreamCorruptedException
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import org.greenrobot.eventbus.EventBus

/**
 * Takes no constructor arguments. Each instance reads the same default MMKV store, but the cached
 * fields belong to the instance, so they reflect only writes made through it.
 */
class SCManager {

    /**
     * Caches for getUserData, isAccountInChina, getGumServices, getGumLinkedServicesStatus,
     * isInChina and getWhiteListAirColorToNC. Null means not loaded yet, or nothing usable stored,
     * and makes the matching getter read storage again.
     */
    private var _userData: GumUser? = null
    private var _isAccountInChina: Boolean? = null
    private var _musicList: List<MusicChannel>? = null
    private var _linkedServiceStatus: Map<String, GumLinkServiceStatus>? = null
    private var _isInChina: Boolean? = null
    private var _whiteListAirColorToNC: Map<String, String>? = null

    private var mAppAccessTime: Long = 0

    /**
     * In-memory copy of the object last written or read under douban_user_key. It lets getObject
     * return that object without Base64 decoding and deserialization.
     */
    private var mDoubanbOBject: Any? = null

    private val mHasShakeDevice = true
    var debugVisibility = false

    var airHBirth: String? = null
    var airHGender: String? = null

    /**
     * Used instead of the stored keys while hints mode is on. Each starts true when the instance
     * is created, and no code here writes it to storage.
     */
    private var mHasShakeBackIcon = true
    private var mHasFadeVolumeControlDot = true
    private var mHasVolumeControlPop: Boolean = true

    private var mHasShakeFavouriteIcon = true
    private var mHasFirstFadeFavouriteItem = true
    private var mHasFirstOpenPre = true

    /**
     * The default MMKV instance behind every key in this class. It is fetched when the instance is
     * built, so MMKV must already be initialized before the first getInstance() call.
     */
    private val mmkv = MMKV.defaultMMKV()

    private fun getBoolean(key: String, defValue: Boolean = false): Boolean {
        return mmkv.getBoolean(key, defValue)
    }

    private fun getInt(key: String, defValue: Int): Int {
        return mmkv.decodeInt(key, defValue)
    }

    private fun getFloat(key: String, defValue: Float): Float {
        return mmkv.decodeFloat(key, defValue)
    }

    private fun getLong(key: String, defValue: Long): Long {
        return mmkv.decodeLong(key, defValue)
    }

    /**
     * Never returns null. A null default becomes an empty string before the lookup, and a null
     * result is mapped to an empty string, so callers test for emptiness. The default applies only
     * to a missing key: a key stored as "" reads back as "".
     */
    private fun getString(key: String, defValue: String?): String {
        return mmkv.decodeString(key, defValue ?: "") ?: ""
    }

    /**
     * Falls back to an empty LinkedHashSet when no default is given. The set MMKV returns is cast
     * to MutableSet, not copied.
     */
    private fun getSet(key: String, defValue: Set<String>?): MutableSet<String> {
        return mmkv.decodeStringSet(key, (defValue ?: linkedSetOf<String>())) as MutableSet<String>
    }

    private fun set(key: String, value: Boolean) {
        mmkv.encode(key, value)
    }

    private fun set(key: String, value: Int) {
        mmkv.encode(key, value)
    }

    private fun set(key: String, value: Set<String>) {
        mmkv.encode(key, value)
    }

    private fun set(key: String, value: Float) {
        mmkv.encode(key, value)
    }

    private fun set(key: String, value: Long) {
        mmkv.encode(key, value)
    }

    /**
     * A null value is stored as an empty string. After set(key, null) the key exists, and
     * getString returns "" rather than the caller's default; for example, setLoginMethod(null)
     * makes getLoginMethod() return "".
     */
    private fun set(key: String, value: String?) {
        mmkv.encode(key, value ?: "")
    }

    /**
     * Switch for hints mode. While it is true, the first-time flags below use in-memory fields,
     * and their stored keys are left untouched until the mode is turned off.
     */
    fun isHintsOpen(): Boolean {
        return getBoolean("isHints")
    }

    fun setHintsOpen(bFirst: Boolean) {
        set("isHints", bFirst)
    }

    /**
     * Reads true until false has been stored.
     */
    fun isFirstOpenSoundSpace(): Boolean {
        return getBoolean("hints_open", true)
    }

    fun setFirstOpenSoundSpace(bFirst: Boolean) {
        set("hints_open", bFirst)
    }

    /**
     * While hints mode is on, this flag lives only in memory and starts true in every process, and
     * the stored key is neither read nor written.
     */
    fun isFirstOpenPre(): Boolean {
        if (isHintsOpen()) {
            return mHasFirstOpenPre
        } else {
            return getBoolean("hints_open4", true)
        }
    }

    /**
     * The value goes to the field or the stored key depending on hints mode at the moment of the
     * call. If hints mode changes between a set and a later get, the get can read a value other
     * than the one written.
     */
    fun setFirstOpenPre(bFirst: Boolean) {
        if (isHintsOpen()) {
            mHasFirstOpenPre = bFirst
        } else {
            set("hints_open4", bFirst)
        }
    }

    /**
     * False until setRegistered(true) has been stored.
     */
    fun isRegistered(): Boolean {
        return getBoolean("first_registed", false)
    }

    fun setRegistered(bFirst: Boolean) {
        set("first_registed", bFirst)
    }

    fun isEmailLogging(): Boolean {
        return getBoolean("EmailLogging")
    }

    fun setEmailLogging(v: Boolean) {
        set("EmailLogging", v)
    }

    fun isAgree(): Boolean {
        return getBoolean("agree")
    }

    fun setAgree(v: Boolean) {
        set("agree", v)
    }

    fun getUserSetPermissionsDenied(): Boolean {
        return getBoolean("isDenied")
    }

    fun setUserSetPermissionsDenied(v: Boolean) {
        set("isDenied", v)
    }

    fun getDoubanLoginStatus(): Boolean {
        return getBoolean("doubanloginstatus")
    }

    fun setDoubanLoginStatus(loggedIn: Boolean) {
        set("doubanloginstatus", loggedIn)
    }

    /**
     * Serializes obj with Java object serialization and stores the bytes as Base64 text under key.
     * For douban_user_key the cached copy is replaced before serialization, so getObject returns
     * the new object in this process even if writing fails. An object that is not Serializable
     * makes writeObject throw NotSerializableException, an IOException, which is printed and
     * leaves the stored value as it was.
     */
    fun setObject(key: String, obj: Any?) {
        if (!TextUtils.isEmpty(key) && douban_user_key == key && obj !== mDoubanbOBject) {
            mDoubanbOBject = obj
        }
        val byteArrayOutputStream = ByteArrayOutputStream()
        var objectOutputStream: ObjectOutputStream? = null
        try {
            objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
            objectOutputStream.writeObject(obj)
            // Base64.DEFAULT wraps the text into lines, and getObject decodes it with the same
            // flag.
            val strObject = String(android.util.Base64.encode(byteArrayOutputStream.toByteArray(), android.util.Base64.DEFAULT))
            set(key, strObject)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                byteArrayOutputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                objectOutputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Stores the text as given. A null becomes "", so getPushNotificationContent returns ""
     * whether nothing or null was saved.
     */
    fun saveAllPushNotification(jsonStrContent: String?) {
        set("push_notification", jsonStrContent)
    }

    /**
     * 获取所有通知
     */
    fun getPushNotificationContent(): String {
        return getString("push_notification", "")
    }

    /**
     * 获取当前酒店参数
     */
    fun getHotelConfig(): String {
        return getString("hotelConfig", "")
    }

    /**
     * 保存当前酒店参数
     * 只有一份数据
     */
    fun setHotelConfig(json: String) {
        set("hotelConfig", json)
    }

    /**
     * Parses a string-to-string map stored as JSON. An empty key, or text for which parseJson
     * returns null, gives a new empty mutable map that callers may fill and pass back to
     * setWifiPass.
     */
    fun getWifiPass(): Map<String, String> {
        val json = getString("WifiPass", "")
        if (TextUtils.isEmpty(json)) {
            return mutableMapOf()
        }
        val type = object : TypeToken<HashMap<String, String>>() {}.type
        return json.parseJson<MutableMap<String, String>>(type) ?: mutableMapOf()
    }

    /**
     * Replaces the whole stored map. To change one entry, read with getWifiPass, edit the result,
     * then write it back here.
     */
    fun setWifiPass(passwords: Map<String, String>) {
        set("WifiPass", Gson().toJson(passwords))
    }

    /**
     * Loads once per instance. When the key is empty the cache stays null, so every later call
     * reads storage again until setGumServices runs or a value appears.
     */
    fun getGumServices(): List<MusicChannel>? {
        if (null == _musicList) {
            val json = getString("GumServices", "")
            if (TextUtils.isEmpty(json)) {
                _musicList = null
            } else {
                val type = object : TypeToken<List<MusicChannel>>() {}.type
                _musicList = json.parseJson<List<MusicChannel>>(type)
            }
        }

        return _musicList
    }

    /**
     * Updates the cache and storage together. Passing null clears the cache and stores the JSON
     * text "null", which is not empty, so the next read hands it to parseJson.
     */
    fun setGumServices(musicChannels: List<MusicChannel>?) {
        _musicList = musicChannels
        set("GumServices", Gson().toJson(musicChannels))
    }

    /**
     * Unlike getGumServices, an empty key returns a fresh empty map without touching the cache;
     * only a non-empty stored value is parsed and cached.
     */
    fun getWhiteListAirColorToNC(): Map<String, String> {
        if (null == _whiteListAirColorToNC) {
            val json = getString("whiteListAirColorToNC", "")
            if (TextUtils.isEmpty(json)) {
                return emptyMap()
            } else {
                val type = object : TypeToken<Map<String, String>>() {}.type
                _whiteListAirColorToNC = json.parseJson<Map<String, String>>(type)
            }
        }

        return _whiteListAirColorToNC ?: emptyMap()
    }

    /**
     * Replaces the cached map and the stored JSON at once, so a later getWhiteListAirColorToNC
     * returns this map without reading storage.
     */
    fun setWhiteListAirColorToNC(map: Map<String, String>) {
        _whiteListAirColorToNC = map
        set("whiteListAirColorToNC", Gson().toJson(map))
    }

    /**
     * Uses the same lazy pattern as getGumServices: a null cache with empty storage returns null,
     * and the next call reads storage again.
     */
    fun getGumLinkedServicesStatus(): Map<String, GumLinkServiceStatus>? {
        if (null == _linkedServiceStatus) {
            val json = getString("GumLinkedServicesStatus", "")
            if (TextUtils.isEmpty(json)) {
                _linkedServiceStatus = null
            } else {
                val type = object : TypeToken<Map<String, GumLinkServiceStatus>>() {}.type
                _linkedServiceStatus = json.parseJson<Map<String, GumLinkServiceStatus>>(type)
            }
        }

        return _linkedServiceStatus
    }

    /**
     * Sets the cache and storage together; isMusicServiceSubscriptionValidByName reads this value
     * through the getter.
     */
    fun setGumLinkedServicesStatus(musicChannels: Map<String, GumLinkServiceStatus>?) {
        _linkedServiceStatus = musicChannels
        set("GumLinkedServicesStatus", Gson().toJson(musicChannels))
    }

    /**
     * Returns the cached object for douban_user_key when one is held, without reading storage.
     * Otherwise it decodes the Base64 text written by setObject and deserializes it, caching the
     * result for douban_user_key. Corrupt data, I/O errors or a missing class are printed and give
     * null, and so does an empty stored value. The cast to T is unchecked, so a wrong clazz shows
     * up as a ClassCastException where the caller uses the result.
     */
    fun <T> getObject(key: String, clazz: Class<T>): T? {
        if (!TextUtils.isEmpty(key) && douban_user_key == key && mDoubanbOBject != null) {
            return mDoubanbOBject as T?
        }
        val strBase64 = getString(key, "")
        // An empty string means nothing was stored, or a null was passed to set(key, String?).
        if (strBase64 != "") {
            val base64Bytes = android.util.Base64.decode(strBase64, android.util.Base64.DEFAULT)
            val bais = ByteArrayInputStream(base64Bytes)
            var ois: ObjectInputStream? = null
            try {
                ois = ObjectInputStream(bais)
                val obj = ois.readObject()
                if (douban_user_key == key) {
                    mDoubanbOBject = obj
                }
                return obj as T?
            } catch (e: StreamCorruptedException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } finally {
                try {
                    bais.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                try {
                    ois?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        return null
    }

    fun getDontRemindAi(): Boolean {
        return getBoolean("dontRemindAi")
    }

    fun setDontRemindAi(dontRemind: Boolean) {
        set("dontRemindAi", dontRemind)
    }

    /**
     * False until true has been stored.
     */
    fun getReceiveNewsStatus(): Boolean {
        return getBoolean("ReceiveNewsStatus")
    }

    fun setReceiveNewsStatus(receive: Boolean) {
        set("ReceiveNewsStatus", receive)
    }

    fun getRemeberEmailStatus(): Boolean {
        return getBoolean("RemeberEmailStatus")
    }

    fun setRemeberEmailStatus(remember: Boolean) {
        set("RemeberEmailStatus", remember)
    }

    fun getMailAddress(): String {
        return getString("MailAddress", "")
    }

    /**
     * Stored as given and read back by getMailAddress; an unset address reads as "".
     */
    fun setMailAddress(email: String) {
        set("MailAddress", email)
    }

    fun getPhoneNumber(): String {
        return getString("PhoneNumber", "")
    }

    fun setPhoneNumber(phoneNumber: String) {
        set("PhoneNumber", phoneNumber)
    }

    /**
     * Reads raw MMKV without the getString wrapper, so a missing key yields null JSON, for which
     * Gson returns null. The result is then null, not an empty map.
     */
    fun getHashMap_String_AbstractSpeakerDevice(serializableKey: String): HashMap<String, AbstractSpeakerDevice?>? {
        val json = mmkv.decodeString(serializableKey)

        val type = object : TypeToken<HashMap<String, AbstractSpeakerDevice?>>() {}.type
        return Gson().fromJson(json, type)
    }

    /**
     * Null removes the key instead of storing JSON "null", so the getter returns null afterward.
     */
    fun setHashMap_String_AbstractSpeakerDevice(serializableKey: String, hashMap_String_AbstractSpeakerDevice: HashMap<String, AbstractSpeakerDevice?>?) {
        if (hashMap_String_AbstractSpeakerDevice == null) {
            mmkv.remove(serializableKey)
        } else {
            mmkv.encode(serializableKey, Gson().toJson(hashMap_String_AbstractSpeakerDevice))
        }
    }

    /**
     * A missing key gives null. Each loaded channel's channel_name is passed to GTLog.d.
     */
    fun getArrayList_Channels(serializableKey: String): ArrayList<Channel?>? {
        val json = mmkv.decodeString(serializableKey)

        val type = object : TypeToken<ArrayList<Channel?>?>() {}.type
        val arrayList_Channels = Gson().fromJson<ArrayList<Channel?>>(json, type)

        arrayList_Channels?.onEach { GTLog.d(TAG, "getArrayList_Channels ${it!!.channel_name}") }
        return arrayList_Channels
    }

    fun setArrayList_Channels(serializableKey: String, arrayList_Channels: ArrayList<Channel?>?) {
        if (arrayList_Channels == null) {
            mmkv.remove(serializableKey)
        } else {

            mmkv.encode(serializableKey, Gson().toJson(arrayList_Channels))
        }
    }

    /**
     * Unlike the channel list, a missing key or a null parse gives a new empty list, so callers
     * get a non-null value.
     */
    fun getArrayList_UsbSongs(serializableKey: String): ArrayList<UsbSong?> {
        val json = mmkv.decodeString(serializableKey)

        val type = object : TypeToken<ArrayList<UsbSong?>?>() {}.type
        val arrayList_UsbSongs: ArrayList<UsbSong?>? = Gson().fromJson(json, type)
        if (arrayList_UsbSongs == null) {
            return arrayListOf()
        }
        arrayList_UsbSongs.onEach { GTLog.d(TAG, "getArrayList_UsbSongs $it") }
        return arrayList_UsbSongs
    }

    /**
     * Null removes the key, after which getArrayList_UsbSongs returns an empty list.
     */
    fun setArrayList_UsbSongs(serializableKey: String, arrayList_UsbSongs: ArrayList<UsbSong>?) {
        if (arrayList_UsbSongs == null) {
            mmkv.remove(serializableKey)
        } else {
            mmkv.encode(serializableKey, Gson().toJson(arrayList_UsbSongs))
        }
    }

    /**
     * Computed once per instance by comparing the stored country code with "cn", ignoring case.
     * Because getCountryCode defaults to "cn", a fresh install counts as in China. A later
     * setCountryCode alone leaves the cached flag as it was; updateAccountInfo updates both.
     */
    fun isAccountInChina(): Boolean {
        if (_isAccountInChina == null) {
            _isAccountInChina = getCountryCode().equals("cn", true)
        }
        GTLog.i(TAG, "isAccountInChina flag:$_isAccountInChina")
        return _isAccountInChina!!
    }

    /**
     * A null region is treated as "cn", both for the in-memory flag and in storage, so a later
     * instance that recomputes from storage reports the same value.
     */
    fun updateAccountInfo(srcRegionCode: String?) {
        // For example, "CN" gives true and stores "CN"; "us" gives false; null gives true and
        // stores "cn".
        _isAccountInChina = "cn".equals(srcRegionCode ?: "cn", ignoreCase = true)
        setCountryCode(srcRegionCode ?: "cn")
    }

    /**
     * Cached after the first read; reads false when the key was never stored.
     */
    fun isInChina(): Boolean {
        if (_isInChina == null) {
            _isInChina = getBoolean("inChina")
        }
        GTLog.i(TAG, "isInChina flag:$_isInChina")
        return _isInChina!!
    }

    /**
     * 当前IP所在地是否是中国
     * [flag] true:中国 false:非中国
     */
    fun setInChina(flag: Boolean) {
        // The cache is set before the event is posted, so code that calls isInChina() on this
        // instance after the post sees the new flag. Storage is written after posting.
        _isInChina = flag
        EventBus.getDefault().post(IpMapDoneEvent(flag))
        set("inChina", flag)
    }

    fun getCity(): String {
        return getString("city", "")
    }

    fun setCity(city: String) {
        set("city", city)
    }

    /**
     * With no "country" key, falls back to the stored country code, which itself defaults to "cn".
     * A country stored as "" reads back as "".
     */
    fun getCountry(): String {
        return getString("country", getCountryCode())
    }

    fun setCountry(country: String) {
        set("country", country)
    }

    fun getCountryName(): String {
        return getString("countryname", "")
    }

    fun setCountryName(countryName: String) {
        set("countryname", countryName)
    }

    /**
     * 非国行版本且所在国家不是中国
     */
    fun getCnWithNcnIp(): Boolean {
        // For example, with Util.isNcn() false, a country of "US" gives true and "CN" gives false.
        // With Util.isNcn() true the result is false whatever the country.
        return !Util.isNcn() && getCountry().lowercase(Locale.ROOT) != "cn"
    }

    /**
     * 当前语言CountryCode
     */
    fun setCurrentLocaleCountryCode(countryCode: String?) {
        set("currentLocaleLanguageCode", countryCode)
    }

    /**
     * Reads "cn" when the key was never stored.
     */
    fun getIpCountryCode(): String {
        val ipCountryCode = getString("currentIpCountryCode", "cn")
        return ipCountryCode
    }

    fun setIpCountryCode(countryCode: String) {
        set("currentIpCountryCode", countryCode)
    }

    fun getLastExternalIP(): String {
        val ip = getString("lastExternalIP", "0.0.0.0")
        return ip
    }

    fun setLastExternalIP(countryCode: String) {
        set("lastExternalIP", countryCode)
    }

    fun getContinent(): String {
        val continent = getString("continent", "")
        return continent
    }

    fun setContinent(value: String) {
        set("continent", value)
    }

    /**
     * Coordinates are stored as Float and widened back to Double, so only about seven significant
     * digits survive a round trip. The result is (0.0, 0.0) when nothing was stored.
     */
    fun getGeoPoint(): GumGeoPoint {
        val lat = getFloat("latitude", 0.0f).toDouble()
        val lng = getFloat("longitude", 0.0f).toDouble()

        return GumGeoPoint(lat, lng)
    }

    fun setGeoPoint(latitude: Double, longitude: Double) {
        set("latitude", latitude.toFloat())
        set("longitude", longitude.toFloat())
    }

    /**
     * Reads true until false has been stored.
     */
    fun isShowPlus1Tips(): Boolean {
        return getBoolean("showPlus1Tips", true)
    }

    fun setShowPlus1Tips(flag: Boolean) {
        set("showPlus1Tips", flag)
    }

    /**
     * The key comes from the caller and shares the store with every fixed key in this class. A key
     * that was never written reads 900.
     */
    fun getSaveShutdownTime(key: String): Int {
        return getInt(key, 900)
    }

    fun setSaveShutdownTime(key: String, time: Int) {
        set(key, time)
    }

    /**
     * The first-show guide flags below each read true until their setter stores false.
     */
    fun isFirstShowSportGuide(): Boolean {
        return getBoolean("sport_guide", true)
    }

    fun setFirstShowSportGuide(bFirst: Boolean) {
        set("sport_guide", bFirst)
    }

    fun isFirstShowWifiQuickGuide(): Boolean {
        return getBoolean("wifi_quick_guide", true)
    }

    fun setFirstShowWifiQuickGuide(bFirst: Boolean) {
        set("wifi_quick_guide", bFirst)
    }

    fun isFirstShowBtQuickGuide(): Boolean {
        return getBoolean("bt_quick_guide", true)
    }

    fun setFirstShowBtQuickGuide(bFirst: Boolean) {
        set("bt_quick_guide", bFirst)
    }

    fun isFirstShowAirQuickGuide(): Boolean {
        return getBoolean("FirstShowAirQuickGuide", true)
    }

    fun setFirstShowAirQuickGuide(bFirst: Boolean) {
        set("FirstShowAirQuickGuide", bFirst)
    }
    fun isFirstShowCuteQuickGuide(): Boolean {
        return getBoolean("FirstShowCuteQuickGuide", true)
    }

    fun setFirstShowCuteQuickGuide(bFirst: Boolean) {
        set("FirstShowCuteQuickGuide", bFirst)
    }
    fun isFirstShowCuteNlQuickGuide(): Boolean {
        return getBoolean("FirstShowCuteNlQuickGuide", true)
    }

    fun setFirstShowCuteNlQuickGuide(bFirst: Boolean) {
        set("FirstShowCuteNlQuickGuide", bFirst)
    }

    fun isFirstShowOnEarQuickGuide(): Boolean {
        return getBoolean("onear_quick_guide", true)
    }

    fun setFirstShowOnEarQuickGuide(bFirst: Boolean) {
        set("onear_quick_guide", bFirst)
    }

    fun isFirstShowTypeCQuickGuide(): Boolean {
        return getBoolean("typec_quick_guide", true)
    }

    fun setFirstShowTypeCQuickGuide(bFirst: Boolean) {
        set("typec_quick_guide", bFirst)
    }

    fun isFirstShowTypeCPlusQuickGuide(): Boolean {
        return getBoolean("typecplus_quick_guide", true)
    }

    fun setFirstShowTypeCPlusQuickGuide(bFirst: Boolean) {
        set("typecplus_quick_guide", bFirst)
    }

    /**
     * Uses the hints-mode split described for isFirstOpenPre. A value set while hints mode is on
     * lives only in the field and is gone when the process ends.
     */
    fun isFirstFadeVolumeControlDot(): Boolean {
        if (isHintsOpen()) {
            return mHasFadeVolumeControlDot
        } else {
            return getBoolean("fade_dot_open", true)
        }
    }

    fun setFirstFadeVolumeControlDot(bFirst: Boolean) {
        if (isHintsOpen()) {
            mHasFadeVolumeControlDot = bFirst
        } else {
            set("fade_dot_open", bFirst)
        }
    }

    /**
     * Same split: the field while hints mode is on, otherwise "shake_back_icon", defaulting to
     * true.
     */
    fun isFirstShakeBackIcon(): Boolean {
        if (isHintsOpen()) {
            return mHasShakeBackIcon
        } else {
            return getBoolean("shake_back_icon", true)
        }
    }

    fun setFirstShakeBackIcon(bFirst: Boolean) {
        if (isHintsOpen()) {
            mHasShakeBackIcon = bFirst
        } else {
            set("shake_back_icon", bFirst)
        }
    }

    fun isFirstShakeFavouriteIcon(): Boolean {
        if (isHintsOpen()) {
            return mHasShakeFavouriteIcon
        } else {
            return getBoolean("shake_favourite_icon", true)
        }
    }

    fun setFirstShakeFavouriteIcon(bFirst: Boolean) {
        if (isHintsOpen()) {
            mHasShakeFavouriteIcon = bFirst
        } else {
            set("shake_favourite_icon", bFirst)
        }
    }

    /**
     * Both automatic-download switches read false until set.
     */
    fun isAutoDownLoadForMobile(): Boolean {
        return getBoolean("ota_mobile_button", false)
    }

    fun setAutoDownLoadForMobile(bFirst: Boolean) {
        set("ota_mobile_button", bFirst)
    }

    fun isAutoDownLoadForWifi(): Boolean {
        return getBoolean("ota_wifi_button", false)
    }

    fun setAutoDownLoadForWifi(bFirst: Boolean) {
        set("ota_wifi_button", bFirst)
    }

    /**
     * Same hints-mode split, with "fade_favourite_item" as the stored key.
     */
    fun isFirstFadeFavouriteItem(): Boolean {
        if (isHintsOpen()) {
            return mHasFirstFadeFavouriteItem
        } else {
            return getBoolean("fade_favourite_item", true)
        }
    }

    fun setFirstFadeFavouriteItem(bFirst: Boolean) {
        if (isHintsOpen()) {
            mHasFirstFadeFavouriteItem = bFirst
        } else {
            set("fade_favourite_item", bFirst)
        }
    }

    /**
     * An empty stored value makes Gson return null, so no token gives null. setAudiogumToken(null)
     * stores "null", which also reads back as null.
     */
    fun getAudiogumToken(): GumSignin? {
        val json: String = getString("audiogumToken", "")
        return Gson().fromJson(json, GumSignin::class.java)

    }

    fun setAudiogumToken(param: GumSignin?) {
        set("audiogumToken", Gson().toJson(param))
    }

    /**
     * Writes the cache and storage together. Null clears the cache and stores "null", so
     * getUserData then falls back to a default GumUser.
     */
    fun saveUserData(param: GumUser?) {
        _userData = param
        set("userdata", Gson().toJson(param))
    }

    /**
     * Loads once and caches. If storage holds nothing usable, Gson returns null and the cache
     * stays null. A new default GumUser is then returned on every call, so changes to that object
     * are not kept or shared between calls.
     */
    fun getUserData(): GumUser {
        if (null == _userData) {
            val json = getString("userdata", "")
            _userData = Gson().fromJson(json, GumUser::class.java)
        }

        return _userData ?: GumUser()
    }

    /**
     * @return Gum账号注册版本的region code
     */
    fun getAccountRegisterCountry(): String? {
        // Goes through getUserData, so with no stored user it reads the countrycode of a new
        // default GumUser.
        return getUserData().countrycode
    }

    fun clearNoSyncNickName() {
        noSyncNickName = ""
    }

    /**
     * Held in memory only; clearNoSyncNickName and clearNoSyncAvatar reset them.
     */
    var noSyncNickName: String = ""
    var noSyncAvatar: UserSyncAvatarInfo? = null

    /**
     * The avatar bitmap is recycled before the reference is dropped, so any other holder of that
     * bitmap must not draw it afterward.
     */
    fun clearNoSyncAvatar() {
        noSyncAvatar?.imageBitmap?.recycle()
        noSyncAvatar = null
    }

    fun getImageTime(): Long {
        return getLong("imagetime", 0)
    }

    fun setImageTime(seconds: Long) {
        set("imagetime", seconds)
    }

    /**
     * Both mobile-network checks read true until false has been stored.
     */
    fun isMobilNetworkCheck(): Boolean {
        return getBoolean("mobilNetworkCheck", true)
    }

    /**
     * 是否提醒、监听移动网络使用
     * @param check true 提醒
     */
    fun setMobilNetworkCheck(check: Boolean) {
        set("mobilNetworkCheck", check)
    }

    fun getLoginMethod(): String {
        return getString("loginMethod", "")

    }

    fun setLoginMethod(method: String?) {
        set("loginMethod", method)
    }

    fun isMobilNetworkToPlayCheck(): Boolean {
        return getBoolean("mobilNetworkToPlayCheck", true)
    }

    /**
     * 是否提醒、监听移动网络播放使用
     * @param value true 提醒
     */
    fun setMobilNetworkToPlayCheck(value: Boolean) {
        set("mobilNetworkToPlayCheck", value)
    }

    fun getHideFakes(): String {
        return getString("CONFIG_HIDE_FAKES", "")
    }

    fun setHideFakes(value: String) {
        set("CONFIG_HIDE_FAKES", value)
    }

    /**
     * Defaults to "cn". isAccountInChina and getCountry both build on this value.
     */
    fun getCountryCode(): String {
        return getString("GUM_CONFIG_COUNTRY_CODE", "cn")
    }

    fun setCountryCode(value: String) {
        set("GUM_CONFIG_COUNTRY_CODE", value)
    }

    /**
     * parseJson receives the stored text as is, including "" when nothing was stored, and its
     * result may be null.
     */
    fun getGuideImages(): BootGuide? {
        val json = getString("guideImages", "")
        return json.parseJson(BootGuide::class.java)
    }

    fun setGuideImages(guide: BootGuide?) {
        set("guideImages", Gson().toJson(guide))
    }

    fun getEverShownAVSGuide(): Boolean {
        return getBoolean("EverShowAVSGuide", false)
    }

    fun setEverShownAVSGuide(value: Boolean) {
        set("EverShowAVSGuide", value)
    }

    fun getEverShownTencentGuide(): Boolean {
        return getBoolean("EverShowTencentGuide", false)
    }

    fun setEverShownTencentGuide(value: Boolean) {
        set("EverShowTencentGuide", value)
    }

    /**
     * Stores the raw JSON text; getAITypes parses it into an AITypes wrapper on each call.
     */
    fun setAITypes(aiTypes: String?) {
        set("AITypes", aiTypes)
    }

    /**
     * AI版本列表
     */
    fun getAITypes(): List<AIType> {
        // Nothing stored, a null parse, or a wrapper with no ai_list all give an empty list.
        val json = getString("AITypes", "")
        val aiTypes: AITypes? = Gson().fromJson(json, AITypes::class.java)
        return aiTypes?.ai_list ?: emptyList()
    }

    /**
     * Stored as plain text; an unset time reads as "".
     */
    fun getAiTypesUpdateTime(): String {
        return getString("AItypesUpdateTime", "")
    }

    fun setAiTypesUpdateTime(value: String) {
        set("AItypesUpdateTime", value)
    }

    /**
     * Removes every key in the default MMKV store. In-memory fields such as _userData, _musicList,
     * _isInChina and the hint fields keep their values, so cached getters on this instance can
     * still return earlier data.
     */
    fun clear() {
        mmkv.clearAll()
    }

    /**
     * Reads true until false has been stored.
     */
    fun isShowSmartCityMixRemind(): Boolean {
        return getBoolean("ShowSmartCityMixRemind", true)
    }

    fun setShowSmartCityMixRemind(value: Boolean) {
        set("ShowSmartCityMixRemind", value)
    }

    /**
     * Keys of devices marked as updated in this process. Nothing is stored, so every device counts
     * as needing an update again after a restart.
     */
    private val _deviceInfoUpdatedList = hashSetOf<String>()

    /**
     * True for any key not added by currDeviceInfoUpdated, or removed again by
     * removeDeviceInfoUpdated.
     */
    fun isDeviceInfoShouldUpdate(srcDeviceKey: String): Boolean {
        return _deviceInfoUpdatedList.isEmpty() || !_deviceInfoUpdatedList.contains(srcDeviceKey)
    }

    fun currDeviceInfoUpdated(srcDeviceKey: String) {
        _deviceInfoUpdatedList.add(srcDeviceKey)
    }

    fun removeDeviceInfoUpdated(srcDeviceKey: String) {
        _deviceInfoUpdatedList.remove(srcDeviceKey)
    }

    /**
     * Same pattern for firmware checks: deviceFwInfoChecked marks a key and
     * removeDeviceFwInfoUpdated unmarks it, all in memory.
     */
    private val _deviceFwUpdatedList = hashSetOf<String>()

    fun isDeviceFwInfoUnChecked(srcDeviceKey: String): Boolean {
        return _deviceFwUpdatedList.isEmpty() || !_deviceFwUpdatedList.contains(srcDeviceKey)
    }

    fun deviceFwInfoChecked(srcDeviceKey: String) {
        _deviceFwUpdatedList.add(srcDeviceKey)
    }

    fun removeDeviceFwInfoUpdated(srcDeviceKey: String) {
        _deviceFwUpdatedList.remove(srcDeviceKey)
    }

    /**
     * Returns true until setFirstAdjustVolumePop is called, since that setter can only clear the
     * flag.
     */
    fun isFirstAdjustVolumePop(): Boolean {
        return if (isHintsOpen()) {
            mHasVolumeControlPop
        } else {
            getBoolean("isFirstAdjustVolumePop", true)
        }
    }

    fun setFirstAdjustVolumePop() {
        if (isHintsOpen()) {
            mHasVolumeControlPop = false
        } else {
            set("isFirstAdjustVolumePop", false)
        }
    }

    /**
     * Returns false only when every check can run and fails. The name must be a key of the
     * linked-service map, the service list must hold a service whose id matches, that service must
     * list subscription levels, and the linked status must carry a subscription that equals none
     * of them, ignoring case. Example: status "premium" with levels ["Premium", "Family"] gives
     * true; with ["free"] it gives false. Any missing piece gives true.
     */
    fun isMusicServiceSubscriptionValidByName(srcMusicServiceName: String): Boolean {
        val linkedservices = getGumLinkedServicesStatus()
        val serviceList = getGumServices()
        // The map lookup is case-sensitive, while the id match below ignores case, so the name
        // must match the linked-service key exactly.
        if (linkedservices != null && serviceList != null && linkedservices.containsKey(srcMusicServiceName)) {
            val service = serviceList.firstOrNull { it.id.equals(srcMusicServiceName, ignoreCase = true) }
            if (service?.playback?.subscription == null) {
                return true
            }

            var realCondition: String?
            var allCondition: List<String>?
            realCondition = linkedservices[srcMusicServiceName]?.subscription
            allCondition = service.playback?.subscription
            if (realCondition != null && !allCondition.isNullOrEmpty()) {
                GTLog.i(TAG, "isMusicServiceSubscriptionValidByName(): $srcMusicServiceName ;real: $realCondition ;sublist: $allCondition")
                return allCondition.any {
                    it.equals(realCondition, ignoreCase = true)
                }
            } else {
                return true
            }
        }

        return true
    }

    fun getGumOnlineVideo(): String {
        return getString("GumOnlineVideo", "")

    }

    fun setGumOnlineVideo(value: String) {
        set("GumOnlineVideo", value)
    }

    fun getShowMaxVolumeFlag(): Boolean {
        return getBoolean("showMaxVolumeFlag", false)
    }

    fun setShowMaxVolumeFlag(check: Boolean) {
        set("showMaxVolumeFlag", check)
    }

    /**
     * Splits the accumulated text on "&". Nothing stored gives a one-element list holding "", and
     * "a&b" gives ["a", "b"].
     */
    fun getAdActivityTotal(): List<String>? {
        val activities = getString("AdActivityList", null)
        val tarray = activities.split("&")
        return tarray
    }

    /**
     * Appends activity to the stored text with no separator added, so any "&" must already be part
     * of activity. A null activity appends the text "null".
     */
    fun addToAdActivityTotal(activity: String?) {
        val activities = getString("AdActivityList", "") + activity
        set("AdActivityList", activities)
    }

    fun isShowCuteAssistantGuide(): Boolean {
        return getBoolean("ShowCuteAssistantGuide", true)
    }

    fun setShowCuteAssistantGuide(flag: Boolean) {
        set("ShowCuteAssistantGuide", flag)
    }

    // 商城通知数据
    private var mallNotificationDataMap: Map<String, Mall_Notification_data>? = hashMapOf()
    /**
     * Reads storage on every call and replaces the field only when something is stored. With empty
     * storage, the map last set or loaded in this instance is returned, starting from an empty
     * map.
     */
    fun getNotifications(): Map<String, Mall_Notification_data> {

        val json = getString("mallNotificationDataMap", "")
        if (!TextUtils.isEmpty(json)) {
            val type = object : TypeToken<Map<String, Mall_Notification_data>>() {}.type
            // A null parse result sets the field to null, which the return below turns into a new
            // empty map.
            mallNotificationDataMap = json.parseJson(type)
        }
        return mallNotificationDataMap ?: mutableMapOf()
    }

    /**
     * Updates the field and the stored JSON, so getNotifications returns this map even if storage
     * is later found empty.
     */
    fun setNotifications(map: Map<String, Mall_Notification_data>) {
        mallNotificationDataMap = map
        set("mallNotificationDataMap", Gson().toJson(map))
    }

    /**
     * Counter read as 0 when never stored; callers increment it and write it back.
     */
    fun getShowTimes_SystemLocationInSS(): Int {
        return getInt("ShowTimes_SystemLocationInSS", 0)
    }

    fun setShowTimes_SystemLocationInSS(value: Int) {
        set("ShowTimes_SystemLocationInSS", value)
    }

    /**
     * Uses MMKV directly instead of the wrappers, with the same boolean encode and decode under
     * "isShow".
     */
    fun setPermissionDialogIsShow(show: Boolean) {
        mmkv.encode("isShow", show)
    }

    fun getPermissionDialogIsShow(): Boolean {
        return mmkv.decodeBool("isShow", false)
    }

    /**
     * 纯本地局域网Ss发现设备，历史缓存列表。
     */
    fun getLocalDevicesHistory(): Map<String, LSSDPFake> {
        // isBlank also counts whitespace-only text as nothing stored. A null Gson result gives an
        // empty map.
        val json: String = getString("newSsLocalDeviceHistory", "")
        if (json.isBlank()) {
            return emptyMap()
        } else {
            val type = object : TypeToken<Map<String, LSSDPFake>>() {}.type
            return Gson().fromJson<Map<String, LSSDPFake>>(json, type) ?: emptyMap()
        }
    }

    /**
     * Replaces the whole stored map; callers merge entries before writing.
     */
    fun setLocalDevicesHistory(value: Map<String, LSSDPFake>) {
        set("newSsLocalDeviceHistory", Gson().toJson(value))
    }

    /**
     * 待归属的设备记录
     */
    fun getTobePutDevicesHistory(): Map<String, GumDeviceInfoByPhone> {
        val json: String = getString("tobePutDevicesHistory", "")
        if (json.isBlank()) {
            return emptyMap()
        } else {
            val type = object : TypeToken<Map<String, GumDeviceInfoByPhone>>() {}.type
            return Gson().fromJson<Map<String, GumDeviceInfoByPhone>>(json, type) ?: emptyMap()
        }
    }

    fun setTobePutDevicesHistory(value: Map<String, GumDeviceInfoByPhone>) {
        set("tobePutDevicesHistory", Gson().toJson(value))
    }

    /**
     * 待删除的设备记录
     */
    fun getTobeDelDevicesHistory(): Set<String> {
        // Same blank check as the device maps; the set is stored as a JSON array.
        val json: String = getString("tobeDelDevicesHistory", "")
        if (json.isBlank()) {
            return emptySet()
        } else {
            val type = object : TypeToken<Set<String>>() {}.type
            return Gson().fromJson<Set<String>>(json, type) ?: emptySet()
        }
    }

    fun setTobeDelDevicesHistory(value: Set<String>) {
        set("tobeDelDevicesHistory", Gson().toJson(value))
    }

    /**
     * One key per serial number, formed as "experience_" followed by sn. Reading an sn that was
     * never written gives true.
     */
    fun setDeviceExperience(sn: String, isOn: Boolean) {
        GTLog.d(TAG, "setDeviceExperience $sn $isOn")
        set("experience_$sn", isOn)
    }

    fun getDeviceExperience(sn: String): Boolean {
        val experience = getBoolean("experience_$sn", true)
        GTLog.d(TAG, "getDeviceExperience $sn $experience")
        return experience
    }

    fun getNeedShowAir3WearStateDialog(): Boolean {
        return getBoolean("showAir3WearStateDialog", true)
    }

    fun setNeedShowAir3WearStateDialog(bFirst: Boolean) {
        set("showAir3WearStateDialog", bFirst)
    }

    /**
     * -1 means no choice stored. clearAllClickIndex writes -1 back, which reads the same as never
     * set.
     */
    fun getLeft2ClickIndex3(): Int {
        return getInt("left2ClickIndex3", -1)
    }

    fun setLeft2ClickIndex3(bFirst: Int) {
        set("left2ClickIndex3", bFirst)
    }

    fun getLeft3ClickIndex3(): Int {
        return getInt("left3ClickIndex3", -1)
    }

    fun setLeft3ClickIndex3(bFirst: Int) {
        set("left3ClickIndex3", bFirst)
    }

    fun getRight2ClickIndex3(): Int {
        return getInt("right2ClickIndex3", -1)
    }

    fun setRight2ClickIndex3(bFirst: Int) {
        set("right2ClickIndex3", bFirst)
    }

    fun getRight3ClickIndex3(): Int {
        return getInt("right3ClickIndex3", -1)
    }

    fun setRight3ClickIndex3(bFirst: Int) {
        set("right3ClickIndex3", bFirst)
    }




    /**
     * The four keys ending in "s" form a separate group from the four above, with the same -1
     * default.
     */
    fun getLeft2ClickIndex3s(): Int {
        return getInt("left2ClickIndex3s", -1)
    }

    fun setLeft2ClickIndex3s(bFirst: Int) {
        set("left2ClickIndex3s", bFirst)
    }

    fun getLeft3ClickIndex3s(): Int {
        return getInt("left3ClickIndex3s", -1)
    }

    fun setLeft3ClickIndex3s(bFirst: Int) {
        set("left3ClickIndex3s", bFirst)
    }

    fun getRight2ClickIndex3s(): Int {
        return getInt("right2ClickIndex3s", -1)
    }

    fun setRight2ClickIndex3s(bFirst: Int) {
        set("right2ClickIndex3s", bFirst)
    }

    fun getRight3ClickIndex3s(): Int {
        return getInt("right3ClickIndex3s", -1)
    }

    fun setRight3ClickIndex3s(bFirst: Int) {
        set("right3ClickIndex3s", bFirst)
    }

    /**
     * Writes -1 to all eight index keys instead of removing them.
     */
    fun clearAllClickIndex() {
        setLeft2ClickIndex3(-1)
        setLeft3ClickIndex3(-1)
        setLeft2ClickIndex3s(-1)
        setLeft3ClickIndex3s(-1)
        setRight2ClickIndex3(-1)
        setRight3ClickIndex3(-1)
        setRight2ClickIndex3s(-1)
        setRight3ClickIndex3s(-1)
    }

    /**
     * 以sn为key，保存操作记录
     */
    fun getMapToGestureByUser(): MutableMap<String, GestureByUser> {
        // Each call parses storage again. Edits to the returned map are saved only by passing it
        // to setMapToGestureByUser.
        val json: String = getString("mapToGestureByUser", "")
        return if (json.isBlank()) {
            mutableMapOf()
        } else {
            val type = object : TypeToken<HashMap<String, GestureByUser>>() {}.type
            Gson().fromJson<MutableMap<String, GestureByUser>>(json, type) ?: mutableMapOf()
        }
    }

    fun setMapToGestureByUser(value: Map<String, GestureByUser>) {
        set("mapToGestureByUser", Gson().toJson(value))
    }

    /**
     * Rewrites storage only when sn had an entry, so an unknown sn costs one read and no write.
     */
    fun clearAllClickMap(sn: String) {
        val map = getMapToGestureByUser()
        if (map.containsKey(sn)) {
            map.remove(sn)
            setMapToGestureByUser(map)
        }
    }

    /**
     * Blank storage gives a new empty mutable map, so callers can add entries and pass it to
     * setMapMacToProtocolType.
     */
    fun getMapMacToProtocolType(): MutableMap<String, Int> {
        val json: String = getString("mapMacToProtocolType", "")
        return if (json.isBlank()) {
            mutableMapOf()
        } else {
            val type = object : TypeToken<HashMap<String, Int>>() {}.type
            Gson().fromJson<MutableMap<String, Int>>(json, type) ?: mutableMapOf()
        }
    }

    fun setMapMacToProtocolType(value: Map<String, Int>) {
        set("mapMacToProtocolType", Gson().toJson(value))
    }


    fun getMapMacToSnAndColor(): Map<String, SnAndColor> {
        val json: String = getString("mapMacToSnAndColor", "")
        return if (json.isBlank()) {
            mutableMapOf()
        } else {
            //利用Gson转换成Map
            val t = object : TypeToken<Map<String, SnAndColor>>() {}.type
            Gson().fromJson<Map<String, SnAndColor>>(json, t) ?: mutableMapOf()
        }
    }

    fun setMapMacToSnAndColor(value: Map<String, SnAndColor>) {
        set("mapMacToSnAndColor", Gson().toJson(value))
    }

    fun addMac4BirdConnectBle() {

    }

    /**
     * Blank storage or a null parse gives an empty map.
     */
    fun getProductNotForSaleInfo(): Map<String, Boolean> {
        val json: String = getString("map4SaveNot4Sale", "")
        return if (json.isBlank()) {
            mutableMapOf()
        } else {
            val type = object : TypeToken<HashMap<String, Boolean>>() {}.type
            Gson().fromJson<Map<String, Boolean>>(json, type) ?: mutableMapOf()
        }
    }

    fun setProductNotForSaleInfo(value: Map<String, Boolean>) {
        set("map4SaveNot4Sale", Gson().toJson(value))
    }

    /**
     * Kept in memory only; no method here loads or stores these lists.
     */
    var leftDbResultMMkv = mutableListOf<Int>()
    var rightDbResultMMkv = mutableListOf<Int>()
    /**
     * The getter recomputes the value on every read. For example, left [20, 30] with right []
     * gives false, and it is true only when both lists have entries.
     */
    var showAudiogram: Boolean = false
        get() = leftDbResultMMkv.isNotEmpty() && rightDbResultMMkv.isNotEmpty()

    /**
     * Clears both in-memory lists, stores a default LorvevelHaHlc, and turns the no-effect selection
     * off, so showAudiogram becomes false.
     */
    fun setResetAllAudiogram() {
        leftDbResultMMkv = mutableListOf()
        rightDbResultMMkv = mutableListOf()
        setAudiogram2Hlc(LorvevelHaHlc())
        setSelectedNoEffect(false)
    }

    fun setHlcVersion(value: HLCVersion) {
        set("hlcVersion", Gson().toJson(value))
    }

    /**
     * Blank storage gives a default HLCVersion; otherwise the stored JSON is parsed with Gson.
     */
    fun getHlcVersion(): HLCVersion {
        val json = getString("hlcVersion", "")
        return if (json.isBlank()) {
            HLCVersion()
        } else {
            Gson().fromJson(json, HLCVersion::class.java)

        }
    }

    /**
     * Replaces the stored value whole; setResetAllAudiogram uses this to store a default.
     */
    fun setAudiogram2Hlc(value: LorvevelHaHlc) {
        set("audiogram2Hlc", Gson().toJson(value))
    }

    /**
     * A blank value gives a default LorvevelHaHlc, the same value setResetAllAudiogram stores.
     */
    fun getAudiogram2Hlc(): LorvevelHaHlc {
        val json = getString("audiogram2Hlc", "")
        return if (json.isBlank()) {
            LorvevelHaHlc()
        } else {
            Gson().fromJson(json, LorvevelHaHlc::class.java)

        }
    }

    fun setSelectedNoEffect(value: Boolean) {
        set("noEffect", value)
    }

    /**
     * Reads false until true has been stored.
     */
    fun getSelectedNoEffect(): Boolean {
        return getBoolean("noEffect",false)
    }

    /**
     * key->sn
     */
    fun getMapSnToTest(): Map<String, Boolean> {
        // Blank storage gives an empty map. The mapSnToTest property hands out a mutable copy of
        // this result.
        val json: String = getString("mapSnToTest", "")
        return if (json.isBlank()) {
            mutableMapOf()
        } else {
            val type = object : TypeToken<Map<String, Boolean>>() {}.type
            Gson().fromJson<Map<String, Boolean>>(json, type) ?: mutableMapOf()
        }
    }

    fun setMapSnToTest(value: Map<String, Boolean>) {
        set("mapSnToTest", Gson().toJson(value))
    }

    /**
     * value->是否弹出过PSAP开启的提示
     */
    fun getMapPsapDialogShow(): Map<String, Boolean> {
        val json: String = getString("mapPsapDialogShow", "")
        return if (json.isBlank()) {
            mutableMapOf()
        } else {
            val type = object : TypeToken<Map<String, Boolean>>() {}.type
            Gson().fromJson<Map<String, Boolean>>(json, type) ?: mutableMapOf()
        }
    }

    fun setMapPsapDialogShow(value: Map<String, Boolean>) {
        set("mapPsapDialogShow", Gson().toJson(value))
    }

    /**
     * Blank storage gives null. setBoatCustomInfo(null) stores "null", which is not blank and
     * which Gson parses back to null.
     */
    fun getBoatCustomInfo(): DeviceCustomization? {
        val json = getString("deviceCustomization", "")
        return if (json.isBlank()) {
            null
        } else Gson().fromJson(json, DeviceCustomization::class.java)
    }

    fun setBoatCustomInfo(value: DeviceCustomization?) {
        set("deviceCustomization", Gson().toJson(value))

    }

    /**
     * Maps each serial number to the manufacturer code stored for it; checkUpIsValidByManufacturer
     * reads it.
     */
    fun getUpManufacturerMap(): MutableMap<String, String> {
        val json = getString("upManufacturerMap", "")
        return if (json.isBlank()) {
            mutableMapOf()
        } else {
            val type = object : TypeToken<Map<String, String>>() {}.type
            Gson().fromJson<MutableMap<String, String>>(json, type) ?: mutableMapOf()
        }
    }

    fun setUpManufacturerMap(value: Map<String, String>) {
        set("upManufacturerMap", Gson().toJson(value))
    }

    /**
     * 检查 [sn] 已经登记的厂商信息是不是 [manufacturer]
     *
     * @param sn 生成的sn
     * @param manufacturer 要校验的厂商
     */

    fun checkUpIsValidByManufacturer(sn: String, manufacturer: DeviceManufacturer): Boolean {
        val map = getUpManufacturerMap()

        var correctManufacturer = true
        // Example: with {"A1": "X"} stored, sn "A1" and code "X" give true, while sn "B2" gives
        // false because it has no entry. Matching uses equals, so case matters.
        if (map[sn] == null || !map[sn].equals(manufacturer.code)) {
            correctManufacturer = false
        }
        return correctManufacturer
    }

    fun setPopWifiBt(pop: Boolean) {
        set("popWifiBt", pop)

    }

    /**
     * False until setPopWifiBt(true) has been stored.
     */
    fun hasPopWifiBt(): Boolean {
        return getBoolean("popWifiBt")
    }


    var continent: String
        @JvmName("continentProperty") get() = getContinent()
        @JvmName("setContinentProperty") set(value) = setContinent(value)
    var ipCountryCode: String
        @JvmName("ipCountryCodeProperty") get() = getIpCountryCode()
        @JvmName("setIpCountryCodeProperty") set(value) = setIpCountryCode(value)

    /*
     * Kotlin callers read and write these settings as properties (SCManager.instance.country),
     * Java callers through the methods above; both reach the same stored values.
     */
    val aiTypes: List<AIType>
        @JvmName("aiTypesProperty") get() = getAITypes()
    val accountRegisterCountry: String?
        @JvmName("accountRegisterCountryProperty") get() = getAccountRegisterCountry()
    var aiTypesUpdateTime: String
        @JvmName("aiTypesUpdateTimeProperty") get() = getAiTypesUpdateTime()
        @JvmName("setAiTypesUpdateTimeProperty") set(value) = setAiTypesUpdateTime(value)
    var boatCustomInfo: DeviceCustomization?
        @JvmName("boatCustomInfoProperty") get() = getBoatCustomInfo()
        @JvmName("setBoatCustomInfoProperty") set(value) = setBoatCustomInfo(value)
    var city: String
        @JvmName("cityProperty") get() = getCity()
        @JvmName("setCityProperty") set(value) = setCity(value)
    val cnWithNcnIp: Boolean
        @JvmName("cnWithNcnIpProperty") get() = getCnWithNcnIp()
    var country: String
        @JvmName("countryProperty") get() = getCountry()
        @JvmName("setCountryProperty") set(value) = setCountry(value)
    var countryCode: String
        @JvmName("countryCodeProperty") get() = getCountryCode()
        @JvmName("setCountryCodeProperty") set(value) = setCountryCode(value)
    var countryName: String
        @JvmName("countryNameProperty") get() = getCountryName()
        @JvmName("setCountryNameProperty") set(value) = setCountryName(value)
    var guideImages: BootGuide?
        @JvmName("guideImagesProperty") get() = getGuideImages()
        @JvmName("setGuideImagesProperty") set(value) = setGuideImages(value)
    var gumOnlineVideo: String
        @JvmName("gumOnlineVideoProperty") get() = getGumOnlineVideo()
        @JvmName("setGumOnlineVideoProperty") set(value) = setGumOnlineVideo(value)
    /**
     * Reading this property uses the cached list, like getGumServices; assigning it updates the
     * cache and storage.
     */
    var gumServices: List<MusicChannel>?
        @JvmName("gumServicesProperty") get() = getGumServices()
        @JvmName("setGumServicesProperty") set(value) = setGumServices(value)
    var hlcVersion: HLCVersion
        @JvmName("hlcVersionProperty") get() = getHlcVersion()
        @JvmName("setHlcVersionProperty") set(value) = setHlcVersion(value)
    var isEmailLogging: Boolean
        @JvmName("isEmailLoggingProperty") get() = isEmailLogging()
        @JvmName("setIsEmailLoggingProperty") set(value) = setEmailLogging(value)
    var isFirstShowSportGuide: Boolean
        @JvmName("isFirstShowSportGuideProperty") get() = isFirstShowSportGuide()
        @JvmName("setIsFirstShowSportGuideProperty") set(value) = setFirstShowSportGuide(value)
    var isHintsOpen: Boolean
        @JvmName("isHintsOpenProperty") get() = isHintsOpen()
        @JvmName("setIsHintsOpenProperty") set(value) = setHintsOpen(value)
    /**
     * Assigning this property posts IpMapDoneEvent, just as setInChina does.
     */
    var isInChina: Boolean
        @JvmName("isInChinaProperty") get() = isInChina()
        @JvmName("setIsInChinaProperty") set(value) = setInChina(value)
    var isMobilNetworkCheck: Boolean
        @JvmName("isMobilNetworkCheckProperty") get() = isMobilNetworkCheck()
        @JvmName("setIsMobilNetworkCheckProperty") set(value) = setMobilNetworkCheck(value)
    var isMobilNetworkToPlayCheck: Boolean
        @JvmName("isMobilNetworkToPlayCheckProperty") get() = isMobilNetworkToPlayCheck()
        @JvmName("setIsMobilNetworkToPlayCheckProperty") set(value) = setMobilNetworkToPlayCheck(value)
    var isSelectedNoEffect: Boolean
        @JvmName("isSelectedNoEffectProperty") get() = getSelectedNoEffect()
        @JvmName("setIsSelectedNoEffectProperty") set(value) = setSelectedNoEffect(value)
    var isShowCuteAssistantGuide: Boolean
        @JvmName("isShowCuteAssistantGuideProperty") get() = isShowCuteAssistantGuide()
        @JvmName("setIsShowCuteAssistantGuideProperty") set(value) = setShowCuteAssistantGuide(value)
    var isShowPlus1Tips: Boolean
        @JvmName("isShowPlus1TipsProperty") get() = isShowPlus1Tips()
        @JvmName("setIsShowPlus1TipsProperty") set(value) = setShowPlus1Tips(value)
    var lastExternalIP: String
        @JvmName("lastExternalIPProperty") get() = getLastExternalIP()
        @JvmName("setLastExternalIPProperty") set(value) = setLastExternalIP(value)
    var localDevicesHistory: Map<String, LSSDPFake>
        @JvmName("localDevicesHistoryProperty") get() = getLocalDevicesHistory()
        @JvmName("setLocalDevicesHistoryProperty") set(value) = setLocalDevicesHistory(value)
    var loginMethod: String
        @JvmName("loginMethodProperty") get() = getLoginMethod()
        @JvmName("setLoginMethodProperty") set(value) = setLoginMethod(value)
    var mapMacToSnAndColor: Map<String, SnAndColor>
        @JvmName("mapMacToSnAndColorProperty") get() = getMapMacToSnAndColor()
        @JvmName("setMapMacToSnAndColorProperty") set(value) = setMapMacToSnAndColor(value)
    var mapPsapDialogShow: Map<String, Boolean>
        @JvmName("mapPsapDialogShowProperty") get() = getMapPsapDialogShow()
        @JvmName("setMapPsapDialogShowProperty") set(value) = setMapPsapDialogShow(value)
    var mapSnToTest: MutableMap<String, Boolean>
        /**
         * Returns a copy, so changes to it are kept only after assigning the map back to the
         * property.
         */
        @JvmName("mapSnToTestProperty") get() = getMapSnToTest().toMutableMap()
        @JvmName("setMapSnToTestProperty") set(value) = setMapSnToTest(value)
    var mapToGestureByUser: MutableMap<String, GestureByUser>
        /**
         * Each read parses storage again, so edits to the returned map are saved only by assigning
         * it back.
         */
        @JvmName("mapToGestureByUserProperty") get() = getMapToGestureByUser()
        @JvmName("setMapToGestureByUserProperty") set(value) = setMapToGestureByUser(value)
    var needShowAir3WearStateDialog: Boolean
        @JvmName("needShowAir3WearStateDialogProperty") get() = getNeedShowAir3WearStateDialog()
        @JvmName("setNeedShowAir3WearStateDialogProperty") set(value) = setNeedShowAir3WearStateDialog(value)
    var notifications: Map<String, Mall_Notification_data>
        @JvmName("notificationsProperty") get() = getNotifications()
        @JvmName("setNotificationsProperty") set(value) = setNotifications(value)
    var phoneNumber: String
        @JvmName("phoneNumberProperty") get() = getPhoneNumber()
        @JvmName("setPhoneNumberProperty") set(value) = setPhoneNumber(value)
    var receiveNewsStatus: Boolean
        @JvmName("receiveNewsStatusProperty") get() = getReceiveNewsStatus()
        @JvmName("setReceiveNewsStatusProperty") set(value) = setReceiveNewsStatus(value)
    var tobeDelDevicesHistory: Set<String>
        @JvmName("tobeDelDevicesHistoryProperty") get() = getTobeDelDevicesHistory()
        @JvmName("setTobeDelDevicesHistoryProperty") set(value) = setTobeDelDevicesHistory(value)
    var tobePutDevicesHistory: Map<String, GumDeviceInfoByPhone>
        @JvmName("tobePutDevicesHistoryProperty") get() = getTobePutDevicesHistory()
        @JvmName("setTobePutDevicesHistoryProperty") set(value) = setTobePutDevicesHistory(value)
    var isShowSmartCityMixRemind: Boolean
        @JvmName("isShowSmartCityMixRemindProperty") get() = isShowSmartCityMixRemind()
        @JvmName("setShowSmartCityMixRemindProperty") set(value) = setShowSmartCityMixRemind(value)
    var isAgree: Boolean
        @JvmName("isAgreeProperty") get() = isAgree()
        @JvmName("setAgreeProperty") set(value) = setAgree(value)
    /**
     * Each read parses storage again, so edits to the returned map are saved only by assigning it
     * back.
     */
    var upManufacturerMap: MutableMap<String, String>
        @JvmName("upManufacturerMapProperty") get() = getUpManufacturerMap()
        @JvmName("setUpManufacturerMapProperty") set(value) = setUpManufacturerMap(value)
    val userData: GumUser
        @JvmName("userDataProperty") get() = getUserData()

    companion object {
        // Tag that this class passes to GTLog.
        const val TAG = "SystemConfigManager"
        private const val FILE_NAME = "system_config"
        // Set on the first getInstance() call and returned on every later call.
        private var mConfigManager: SCManager? = null
        private val preferences: SharedPreferences? = null

        /** The same object as getInstance(), for Kotlin callers. */
        val instance: SCManager
            @JvmName("instanceProperty") get() = getInstance()

        @JvmStatic
		fun getInstance(): SCManager {
            // The first call constructs the instance, and with it the MMKV handle, so MMKV must be
            // initialized before this point.
            if (null == mConfigManager) {
                mConfigManager = SCManager()
            }
            return mConfigManager!!
        }

        // The key whose object setObject and getObject also keep in memory. Any other key goes
        // through storage on each call.
        const val douban_user_key = "Token"
    }
}
