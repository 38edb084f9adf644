/*
 * Wraps one private SharedPreferences file as a single shared instance that holds app settings,
 * first-run flags, account region, location and cached server data. Typed getters and set
 * overloads read and write single keys and log the key, and most named accessors are thin pairs
 * over them with a fixed key and default. Structured values are stored either as Gson JSON strings
 * or as Base64 text of Java serialization, and several are mirrored in fields so that later reads
 * skip parsing. Some state lives only in memory and is lost when the process ends, such as the
 * device-key sets and the profile edits not yet synced.
 */
package com.zalrivik.v3.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalrivik.v3.IpMapDoneEvent;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.extension.StringExtKt;
import com.zalrivik.v3.model.AIType;
import com.zalrivik.v3.model.AITypes;
import com.zalrivik.v3.model.BootGuide;
import com.zalrivik.v3.model.GumGeoPoint;
import com.zalrivik.v3.model.GumLinkServiceStatus;
import com.zalrivik.v3.model.GumSignin;
import com.zalrivik.v3.model.GumUser;
import com.zalrivik.v3.model.MusicChannel;
import com.zalrivik.v3.model.UserSyncAvatarInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class SystemConfigManager {

    public static final String CONFIG_HIDE_FAKES = "CONFIG_HIDE_FAKES";

    private static final String FILE_NAME = "system_config";

    public static final String TAG = "SystemConfigManager";

    /**
     * Each flag starts true and is used instead of its stored key while isHintsOpen() is true.
     * Changes to a flag are kept only in memory and go back to true whenever a new instance is
     * created.
     */
    private boolean mHasShakeBackIcon = true;
    private boolean mHasShakeDevice = true;
    private boolean mHasFadeVolumeControlDot = true;
    private boolean mHasVolumeControlPop = true;
    private boolean mHasShakeFavouriteIcon = true;
    private boolean mHasFirstFadeFavouriteItem = true;
    private boolean mHasFirstOpenPre = true;


    /**
     * Static and assigned only in getInstance. Every accessor that checks it for null does
     * nothing, or returns a zero-like value, until that assignment has happened.
     */
    private static SharedPreferences preferences;
    /**
     * In-memory copies of the last saved or parsed JSON values. A non-null copy is returned
     * without reading preferences again.
     */
    private List<MusicChannel> mCurrMusicList;
    private Map<String, GumLinkServiceStatus> currLinkedServiceStatus;
    /**
     * Pending profile edits that are held only in memory and never written to preferences.
     */
    private String currNotSyncNickname = "";
    private UserSyncAvatarInfo currNotSyncAvatar;
    private GumUser mUserData;

    private Gson gson = new Gson();

    private long mAppAccessTime;


    private static SystemConfigManager mConfigManager;

    /**
     * The first call creates the instance and opens the preferences file, and later calls return
     * the same object. Both fields are set in the same branch, so once an instance exists here,
     * preferences is non-null.
     */
    public static SystemConfigManager getInstance() {
        if (mConfigManager == null) {
            mConfigManager = new SystemConfigManager();
            // MODE_PRIVATE limits the file to this app. Using the application context keeps the
            // handle independent of any single screen.
            preferences = ZalrivikApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
        return mConfigManager;
    }

    /**
     * Returns the stored value, or defaultValue when the key is absent. The result stays false
     * only when preferences has not been opened. Unlike strings, the value itself is logged.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        boolean result = false;
        if (preferences != null) {
            result = preferences.getBoolean(key, defaultValue);
        }
        GTLog.v(TAG, "getBoolean key:" + key + " default:" + defaultValue + " value:" + result);
        return result;
    }

    public int getInt(String key, int defaultValue) {
        int result = 0;
        if (preferences != null) {
            result = preferences.getInt(key, defaultValue);
        }
        GTLog.v(TAG, "getInt key:" + key + " default:" + defaultValue + " value:" + result);
        return result;
    }

    /**
     * Boxed Float: defaultValue is unboxed when it is passed to getFloat, and the returned float
     * is boxed again.
     */
    public Float getFloat(String key, Float defaultValue) {
        Float result = (float) 0;
        if (preferences != null) {
            result = preferences.getFloat(key, defaultValue);
        }
        GTLog.v(TAG, "getFloat key:" + key + " default:" + defaultValue + " value:" + result);
        return result;
    }

    public long getLong(String key, long defaultValue) {
        long result = 0;
        if (preferences != null) {
            result = preferences.getLong(key, defaultValue);
        }
        GTLog.v(TAG, "getLong key:" + key + " default:" + defaultValue + " value:" + result);
        return result;
    }

    public String getString(String key, String defaultValue) {
        String result = "";
        if (preferences != null) {
            result = preferences.getString(key, defaultValue);
        }
        // string values may hold tokens or passwords, so they are not logged
        GTLog.v(TAG, "getString key:" + key);
        return result;
    }

    /**
     * apply() writes to disk asynchronously but updates the in-memory map at once, so a get right
     * after a set already sees the new value.
     */
    public void set(String key, boolean value) {
        if (preferences != null) {
            GTLog.v(TAG, "set key:" + key + " value:" + value);
            preferences.edit().putBoolean(key, value).apply();
        }

    }

    public void set(String key, int value) {
        if (preferences != null) {
            GTLog.v(TAG, "set key:" + key + " value:" + value);
            preferences.edit().putInt(key, value).apply();
        }
    }

    public void set(String key, Float value) {
        if (preferences != null) {
            GTLog.v(TAG, "set key:" + key + " value:" + value);
            preferences.edit().putFloat(key, value).apply();
        }
    }

    public void set(String key, long value) {
        if (preferences != null) {
            GTLog.v(TAG, "set key:" + key + " value:" + value);
            preferences.edit().putLong(key, value).apply();
        }
    }

    public void set(String key, String value) {
        // Null is stored as an empty string, so getString never returns null for a key written
        // here. It can still return null for an absent key when the caller passes a null default,
        // as getAdActivityTotal does.
        if (value == null) value = "";
        if (preferences != null) {
            // string values may hold tokens or passwords, so they are not logged
            GTLog.v(TAG, "set key:" + key);
            preferences.edit().putString(key, value).apply();
        }
    }


    /**
     * Master switch for hint mode. While it is true, the first-time flags below are read from and
     * written to in-memory fields instead of their stored keys.
     */
    public boolean isHintsOpen() {
        return getBoolean("isHints", false);
    }

    public void setHintsOpen(boolean bFirst) {
        set("isHints", bFirst);
    }

    /**
     * 是否是第一次打开音乐空间
     */
    public boolean isFirstOpenSoundSpace() {
        return getBoolean("hints_open", true);
    }

    public void setFirstOpenSoundSpace(boolean bFirst) {
        set("hints_open", bFirst);
    }

    /**
     * 是否是第一次打开喜好
     */
    public boolean isFirstOpenPre() {
        // Example: with isHints true, calling setFirstOpenPre(false) makes this return false until
        // the instance is recreated, while the stored hints_open4 value stays as it was.
        return isHintsOpen() ? mHasFirstOpenPre : getBoolean("hints_open4", true);
    }

    public void setFirstOpenPre(boolean bFirst) {
        if (isHintsOpen()) {
            mHasFirstOpenPre = bFirst;
        } else {
            set("hints_open4", bFirst);
        }
    }


    public boolean isRegistered() {
        return getBoolean("first_registed", false);
    }

    public void setRegistered(boolean bFirst) {
        set("first_registed", bFirst);
    }

    /**
     * Null until the first read, after which it caches the stored flag so later calls skip
     * preferences. setEmailLogging updates both the field and the stored key.
     */
    private Boolean emailLogging = null;

    public boolean isEmailLogging() {
        if(emailLogging==null){
            emailLogging = getBoolean("EmailLogging", false);
        }
        return emailLogging;
    }

    public void setEmailLogging(boolean log) {
        emailLogging = log;
        set("EmailLogging", log);
    }

    public boolean isAgree() {
        return getBoolean("agree", false);
    }

    public void setAgree(boolean log) {
        GTLog.d(TAG, "getLoginMethod agree:" + log);
        set("agree", log);
    }


    public boolean getDoubanLoginStatus() {
        return getBoolean("doubanloginstatus", false);
    }

    public void setDoubanLoginStatus(boolean loggedIn) {
        set("doubanloginstatus", loggedIn);
    }

    public static final String douban_user_key = "Token";

    /**
     * Holds the value stored under the Token key, either written by setObject or loaded by
     * getObject. No other key touches it.
     */
    private Object mDoubanbOBject;

    //'Set-based string'
    public Set<String> getBtSppList() {
        // Splits the stored comma-joined text. An empty or missing value gives a set holding one
        // empty string, not an empty set, because splitting an empty string on a comma returns one
        // element.
        return new HashSet<>(Arrays.asList(getString("btSppList", "").split(",")));
    }

    /**
     * Joins the set with commas in its iteration order. An element that itself contains a comma is
     * read back as two elements.
     */
    public void setBtSppList(Set<String> list) {
        String[] strings = new String[list.size()];
        list.toArray(strings);
        set("btSppList", TextUtils.join(",", strings));
    }

    /**
     * 保存Object任意对象
     *
     * @param key
     * @param object
     */
    public void setObject(String key, Object object) {
        // Only the Token key updates the in-memory cache. The cache is updated before
        // serialization, so it changes even when the write below fails.
        if (!TextUtils.isEmpty(key) && "Token".equals(key)) {
            if (object != mDoubanbOBject) {
                mDoubanbOBject = object;
            }
        }
        // Looks up the same system_config file from the application context rather than using the
        // static preferences field.
        final SharedPreferences sharedPreferences = ZalrivikApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            // Uses Java serialization, so the object and everything it references must be
            // Serializable. Otherwise an IOException is printed and nothing is stored.
            oos.writeObject(object);
            // Base64.DEFAULT may insert line breaks. getObject decodes with the same flag, so both
            // sides stay in step.
            String productBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            //将序列化之后的字符串写到指定文件中
            sharedPreferences.edit().putString(key, productBase64).apply();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //sharePreference记录推送消息
    public void saveAllPushNotification(String jsonStrContent) {
        set("push_notification", jsonStrContent);
    }

    public String getPushNotificationContent() {
        return getString("push_notification", "");
    }

    public void setHotelConfig(String json){
        set("hotelConfig", json);
    }

    public String getHotelConfig(){
        return getString("hotelConfig", "");
    }

    public void saveWifiPass(Map<String, String> wifi) {
        set("WifiPass", gson.toJson(wifi));
    }

    /**
     * Returns null when nothing is stored. Otherwise it parses the JSON map written by
     * saveWifiPass.
     */
    public Map<String, String> getWifiPass() {
        String wifipass = getString("WifiPass", "");
        if (TextUtils.isEmpty(wifipass))
            return null;
        return (Map<String, String>) StringExtKt.parseJson(wifipass, new TypeToken<HashMap<String, String>>() {
        }.getType());
    }

    public void setGumServices(List<MusicChannel> musicChannels) {
        // The cache is set to the caller's list, so getGumServices returns this same object
        // afterwards, including any later changes the caller makes to it.
        mCurrMusicList = musicChannels;
        set("GumServices", gson.toJson(musicChannels));
    }

    /**
     * Returns the cache when it is set, and otherwise parses the stored JSON once and keeps the
     * result. With nothing stored it returns null and leaves the cache empty, so the next call
     * checks preferences again.
     */
    public List<MusicChannel> getGumServices() {
        if (mCurrMusicList != null)
            return mCurrMusicList;
        String gserv = getString("GumServices", "");
        if (TextUtils.isEmpty(gserv))
            return null;
        mCurrMusicList = (List<MusicChannel>) StringExtKt.parseJson(gserv, new TypeToken<List<MusicChannel>>() {
        }.getType());
        return mCurrMusicList;
    }

    public void setGumLinkedServicesStatus(Map<String, GumLinkServiceStatus> musicChannels) {
        currLinkedServiceStatus = musicChannels;
        set("GumLinkedServicesStatus", gson.toJson(musicChannels));
    }

    /**
     * Same cache-then-parse pattern as getGumServices, applied to the map stored by
     * setGumLinkedServicesStatus.
     */
    public Map<String, GumLinkServiceStatus> getGumLinkedServicesStatus() {
        if (currLinkedServiceStatus != null)
            return currLinkedServiceStatus;
        String glssStatus = getString("GumLinkedServicesStatus", "");
        if (TextUtils.isEmpty(glssStatus))
            return null;
        currLinkedServiceStatus = (Map<String, GumLinkServiceStatus>) StringExtKt.parseJson(glssStatus, new TypeToken<Map<String, GumLinkServiceStatus>>() {
        }.getType());
        return currLinkedServiceStatus;
    }

    /**
     * A Token value is returned from the memory cache when one is present. Otherwise the stored
     * Base64 text is decoded and deserialized, and a missing key or any stream or class error
     * gives null. tClass only fixes T for the caller: the cast is unchecked, so a stored object of
     * another type fails at the caller's assignment, not here.
     */
    public <T> T getObject(String key, Class<T> tClass) {
        if (!TextUtils.isEmpty(key) && "Token".equals(key)) {
            if (mDoubanbOBject != null) {
                return (T) mDoubanbOBject;
            }
        }
        Object savedObject = null;
        //读取字节
        final SharedPreferences sharedPreferences = ZalrivikApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // contains() guards the getString(key, null) below, so decode never receives a null from
        // an absent key.
        if (sharedPreferences.contains(key)) {
            byte[] base64Bytes = Base64.decode(sharedPreferences.getString(key, null), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                savedObject = ois.readObject();
                // The Token object is cached only after it has been read successfully.
                if ("Token".equals(key)) mDoubanbOBject = savedObject;
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    bais.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (ois != null) {
                    try {
                        ois.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return (T) savedObject;
    }


    /** 是否当前登录是中国账号**/
    private Boolean mIsAccountInChina;

    /**
     * 用户是否自动下载Ota升级包
     * @param bFirst
     */
    public void setAutoDownLoadForMobile(boolean bFirst) {
        set("ota_mobile_button",bFirst);
    }
    public boolean isAutoDownLoadForMobile() {
        return getBoolean("ota_mobile_button",false);
    }

    /**
     * 用户是Wifi下否自动下载Ota升级包
     * @param bFirst
     */
    public void setAutoDownLoadForWifi(boolean bFirst) {
        set("ota_wifi_button",bFirst);
    }
    public boolean isAutoDownLoadForWifi() {
        return getBoolean("ota_wifi_button",false);
    }

    public void setDontRemindAi(boolean dontRemind) {
        set("dontRemindAi", dontRemind);
    }

    public boolean getDontRemindAi() {
        return getBoolean("dontRemindAi", false);
    }


    public void setReceiveNewsStatus(boolean receive) {
        set("ReceiveNewsStatus", receive);
    }

    public boolean getReceiveNewsStatus() {
        return getBoolean("ReceiveNewsStatus", false);
    }


    public boolean getRemeberEmailStatus() {
        return getBoolean("RemeberEmailStatus", false);
    }

    public void setRemeberEmailStatus(boolean remember) {
        set("RemeberEmailStatus", remember);
    }


    //记住的邮箱地址
    public String getMailAddress() {
        return getString("MailAddress", "");
    }

    public void setMailAddress(String email) {
        GTLog.d(TAG, "setMailAddress " + email);
        set("MailAddress", email);
    }

    //记住的手机号

    public String getPhoneNumber() {
        return getString("PhoneNumber", "");
    }

    public void setPhoneNumber(String phoneNumber) {
        GTLog.d(TAG, "setPhoneNumber " + phoneNumber);
        set("PhoneNumber", phoneNumber);
    }


    /**
     * 判断是否在中国
     *
     * @return
     */
    public boolean isAccountInChina() {
        // The first call reads the stored country code with cn as the default, so an install that
        // never stored one counts as in China. The answer is cached until updateAccountInfo
        // replaces it.
        if (mIsAccountInChina == null) {
            String strLocalLanguageCode = getString(GUM_CONFIG_COUNTRY_CODE, "cn");
            //当地语言为大陆地区
            if (strLocalLanguageCode.equalsIgnoreCase("cn")) {
                mIsAccountInChina = true;
            } else {
                mIsAccountInChina = false;
            }
        }
        GTLog.i(TAG, "isAccountInChina flag:" + mIsAccountInChina);
        return mIsAccountInChina;
    }

    public static final String GUM_CONFIG_COUNTRY_CODE = "GUM_CONFIG_COUNTRY_CODE";


    /**
     * 判读国家码是否为中国
     *
     * @param srcRegionCode
     */
    public void updateAccountInfo(String srcRegionCode) {
        // The comparison ignores case, so CN or cn gives true and anything else, including null,
        // gives false. A null code is then stored as an empty string by set, so after a restart
        // isAccountInChina also reads it as not cn.
        if ("cn".equalsIgnoreCase(srcRegionCode)) {
            mIsAccountInChina = true;
        } else {
            mIsAccountInChina = false;
        }
        set(GUM_CONFIG_COUNTRY_CODE, srcRegionCode);
        GTLog.i(TAG, "updateAccountInfo flag:" + mIsAccountInChina);
    }


    private Boolean mIsInChina;

    /**
     * 判断是否在中国
     *
     * @return
     */
    public boolean isInChina() {
        // Reads inChina once, with false as the default, and keeps the cached value from then on.
        if (mIsInChina == null) {
            mIsInChina = getBoolean("inChina", false);
        }
        GTLog.i(TAG, "isInChina flag:" + mIsInChina);
        return mIsInChina;
    }

    public void setInChina(boolean flag) {
        // The cache is updated before the event is posted, so a subscriber that calls isInChina
        // sees the new value. The write to preferences follows the post.
        mIsInChina = flag;
        EventBus.getDefault().post(new IpMapDoneEvent(flag));
        set("inChina", flag);
    }

    // city information
    public String getCity() {
        return getString("city", "");
    }

    public void setCity(String city) {
        set("city", city);
    }

    // country information
    public String getCountry() {
        // Defaults to cn when absent, as getIpCountryCode does.
        return getString("country", "cn");
    }

    // country name information
    public String getCountryName() {
        return getString("countryname", "");
    }

    public void setCountryName(String countryName) {
        set("countryname", countryName);
    }

    public void setCountry(String country) {
        set("country", country);
    }

    // local country code
    public void setCurrentLocaleCountryCode(String countryCode) {
        set("currentLocaleLanguageCode", countryCode);
    }

    // ip 对应国家代码
    public String getIpCountryCode() {
        return getString("currentIpCountryCode", "cn");
    }

    public void setIpCountryCode(String countryCode) {
        set("currentIpCountryCode", countryCode);
    }

    public String getLastExternalIP() {
        return getString("lastExternalIP", "");
    }

    public void setLastExternalIP(String countryCode) {
        set("lastExternalIP", countryCode);
    }

    public String getContinent() {
        String result = "";
        // Reads through a freshly looked-up preferences object rather than getString, and logs the
        // value as well as the key.
        SharedPreferences sharedPreferences = ZalrivikApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            result = sharedPreferences.getString("continent", "");
        }
        GTLog.i(TAG, "get " + "continent" + "=" + result);
        return result;
    }

    public void setContinent(String continent) {
        GTLog.i(TAG, "" + "continent" + "=" + continent);
        // Null becomes an empty string, matching set(String, String).
        if (continent == null) {
            continent = "";
        }

        SharedPreferences sharedPreferences = ZalrivikApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putString("continent", continent).apply();
        }
    }

    /**
     * 保存的经纬度
     *
     * @return GeoPoint
     */
    public GumGeoPoint getGeoPoint() {
        // Coordinates are stored as float, so a value saved by setGeoPoint comes back rounded to
        // float precision. With nothing saved, the point is 0,0.
        double latitude = getFloat("latitude", 0f);
        double longitude = getFloat("longitude", 0f);
        return new GumGeoPoint(latitude, longitude);
    }

    /**
     * Writes latitude and longitude as two separate float keys, each with its own apply.
     */
    public void setGeoPoint(double latitude, double longitude) {
        set("latitude", (float) latitude);
        set("longitude", (float) longitude);
    }

    public boolean isShowPlus1Tips() {
        return getBoolean("showPlus1Tips", true);
    }

    public void setIsShowPlus1Tips(boolean flag) {
        set("showPlus1Tips", flag);
    }

    //saved shutdown time for the given key
    public int getSaveShutdownTime(String name) {
        // The key is supplied by the caller, so each name keeps its own value. When the key is
        // absent the default is 15 * 60 = 900.
        return getInt(name, 15 * 60);
    }

    public void setSaveShutdownTime(String name, int value) {
        set(name, value);
    }

    /**
     * The first-show flags default to true, so each guide counts as not yet shown until its setter
     * stores false.
     */
    public boolean isFirstShowWifiQuickGuide() {
        return getBoolean("wifi_quick_guide", true);
    }

    public void setFirstShowWifiQuickGuide(boolean bFirst) {
        set("wifi_quick_guide", bFirst);
    }

    public boolean isFirstShowBtQuickGuide() {
        return getBoolean("bt_quick_guide", true);
    }

    public void setFirstShowBtQuickGuide(boolean bFirst) {
        set("bt_quick_guide", bFirst);
    }

    public boolean isFirstShowAirQuickGuide() {
        return getBoolean("FirstShowAirQuickGuide", true);
    }

    public boolean isFirstShowCuteQuickGuide() {
        return getBoolean("FirstShowCuteQuickGuide", true);
    }

    public void setFirstShowAirQuickGuide(boolean bFirst) {
        set("FirstShowAirQuickGuide", bFirst);
    }

    public void setFirstShowCuteQuickGuide(boolean bFirst) {
        set("FirstShowCuteQuickGuide", bFirst);
    }

    // For First onear guidence
    public boolean isFirstShowOnEarQuickGuide() {
        return getBoolean("onear_quick_guide", true);
    }

    public void setFirstShowOnEarQuickGuide(boolean bFirst) {
        set("onear_quick_guide", bFirst);
    }

    // For First Type-C guidence
    public boolean isFirstShowTypeCQuickGuide() {
        return getBoolean("typec_quick_guide", true);
    }

    public void setFirstShowTypeCQuickGuide(boolean bFirst) {
        set("typec_quick_guide", bFirst);
    }

    // For First Type-C Plus guidence
    public boolean isFirstShowTypeCPlusQuickGuide() {
        return getBoolean("typecplus_quick_guide", true);
    }

    public void setFirstShowTypeCPlusQuickGuide(boolean bFirst) {
        set("typecplus_quick_guide", bFirst);
    }


    /**
     * Uses the same hint-mode split as isFirstOpenPre: the memory field while isHintsOpen is true,
     * and the stored key otherwise. The shake and fade accessors below follow the same pattern.
     */
    public boolean isFirstFadeVolumeControlDot() {
        return isHintsOpen() ? mHasFadeVolumeControlDot : getBoolean("fade_dot_open", true);
    }

    public void setFirstFadeVolumeControlDot(boolean bFirst) {
        if (isHintsOpen()) {
            mHasFadeVolumeControlDot = bFirst;
        } else {
            set("fade_dot_open", bFirst);
        }
    }

    public boolean isFirstShakeBackIcon() {
        return isHintsOpen() ? mHasShakeBackIcon : getBoolean("shake_back_icon", true);
    }

    public void setFirstShakeBackIcon(boolean bFirst) {
        if (isHintsOpen()) {
            mHasShakeBackIcon = bFirst;
        } else {
            set("shake_back_icon", bFirst);
        }
    }

    public boolean isFirstShakeFavouriteIcon() {
        return isHintsOpen() ? mHasShakeFavouriteIcon : getBoolean("shake_favourite_icon", true);
    }

    public void setFirstShakeFavouriteIcon(boolean bFirst) {
        if (isHintsOpen()) {
            mHasShakeFavouriteIcon = bFirst;
        } else {
            set("shake_favourite_icon", bFirst);
        }
    }


    public boolean isFirstFadeFavouriteItem() {
        return isHintsOpen() ? mHasFirstFadeFavouriteItem : getBoolean("fade_favourite_item", true);
    }

    public void setFirstFadeFavouriteItem(boolean bFirst) {
        if (isHintsOpen()) {
            mHasFirstFadeFavouriteItem = bFirst;
        } else {
            set("fade_favourite_item", bFirst);
        }
    }




    public GumSignin getAudiogumToken() {
        String result = getString("audiogumToken", "");
        // An absent key gives an empty string, which Gson parses to null, so callers get null when
        // no token was saved.
        return gson.fromJson(result, GumSignin.class);
    }

    public void setAudiogumToken(GumSignin param) {
        set("audiogumToken", gson.toJson(param));
    }

    public void saveUserData(GumUser param) {
        this.mUserData = param;
        set("userdata", gson.toJson(param));
    }

    /**
     * Returns the cached user when it is set, and otherwise parses the stored JSON. With nothing
     * stored Gson yields null and the cache stays null, so the next call parses again.
     */
    public GumUser getUserData() {
        if (mUserData != null)
            return mUserData;
        String userData = getString("userdata", "");
        mUserData = gson.fromJson(userData, GumUser.class);
        return mUserData;
    }
    public String getAccountRegisterCountry() {
        GumUser gumUser = getUserData();
        // A null user gives an empty string rather than null.
        return gumUser != null ? gumUser.getCountrycode() : "";
    }
    public void setNoSyncNickName(String srcName) {
        this.currNotSyncNickname = srcName;

    }

    public void clearNoSyncNickName() {
        this.currNotSyncNickname = "";
    }

    public String getNoSyncNickName() {
        return this.currNotSyncNickname;
    }

    public void setNoSyncAvatar(UserSyncAvatarInfo srcInfo) {
        this.currNotSyncAvatar = srcInfo;
    }

    public void clearNoSyncAvatar() {
        // Recycles the bitmap before dropping the reference, so the bitmap must not still be shown
        // or used elsewhere when this runs.
        if (currNotSyncAvatar != null) {
            if (currNotSyncAvatar.getImageBitmap() != null)
                currNotSyncAvatar.getImageBitmap().recycle();
            currNotSyncAvatar = null;
        }
    }

    public UserSyncAvatarInfo getNoSyncAvatar() {
        return this.currNotSyncAvatar;
    }


    public long getImageTime() {
        return getLong("imagetime", 0L);
    }

    public void setImageTime(long seconds) {
        set("imagetime", seconds);
    }



    /**
     * 将对象序列化保存到应用私有文件
     *
     * @param listName
     * @param list
     */
    public void saveList(String listName, Object list) {
        // Serializes the object into a private app file named listName, replacing any earlier
        // content. Any failure is printed and swallowed, so callers cannot tell whether the file
        // was written.
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            fos = ZalrivikApplication.getContext().openFileOutput(listName, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(list);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Static, so it needs no instance. Returns the deserialized object, or null when the file is
     * missing or cannot be read. The finally block closes the streams after readObject has
     * produced the value.
     */
    public static Object getList(String listName) {
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = ZalrivikApplication.getContext().openFileInput(listName);
            ois = new ObjectInputStream(fis);
            return ois.readObject();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    public void setMobilNetworkCheck(boolean check) {
        set("mobilNetworkCheck", check);
    }

    public boolean isMobilNetworkCheck() {
        return getBoolean("mobilNetworkCheck", true);
    }

    public void setLoginMethod(String type) {
        set("loginMethod", type);
    }

    public String getLoginMethod() {
        return getString("loginMethod", "");
    }


    /**
     * 移动网络下播放缓冲的数据
     *
     * @return
     */
    public boolean isMobilNetworkToPlayCheck() {
        return getBoolean("mobilNetworkToPlayCheck", true);
    }

    public void setMobilNetworkToPlayCheck(boolean check) {
        set("mobilNetworkToPlayCheck", check);
    }


    private HashSet<String> mDeviceInfoUpdatedList = new HashSet<>();

    /**
     * True when the key has not been recorded in this process, and the empty-set test gives the
     * same answer as the contains test alone. The set lives only in memory, so after a restart
     * every key counts as not updated again.
     */
    public boolean isDeviceInfoShouldUpdate(String srcDeviceKey) {
        return mDeviceInfoUpdatedList.size() == 0 || !mDeviceInfoUpdatedList.contains(srcDeviceKey);
    }

    public void currDeviceInfoUpdated(String srcDeviceKey) {
        mDeviceInfoUpdatedList.add(srcDeviceKey);
    }

    public void removeDeviceInfoUpdated(String srcDeviceKey) {
        mDeviceInfoUpdatedList.remove(srcDeviceKey);
    }

    private HashSet<String> mDeviceFwUpdatedList = new HashSet<>();

    /**
     * Same in-memory rule as the device-info set: a key counts as unchecked until
     * deviceFwInfoChecked records it in this process.
     */
    public boolean isDeviceFwInfoUnChecked(String srcDeviceKey) {
        return mDeviceFwUpdatedList.size() == 0 || !mDeviceFwUpdatedList.contains(srcDeviceKey);
    }

    public void deviceFwInfoChecked(String srcDeviceKey) {
        mDeviceFwUpdatedList.add(srcDeviceKey);
    }

    public void removeDeviceFwInfoUpdated(String srcDeviceKey) {
        mDeviceFwUpdatedList.remove(srcDeviceKey);
    }


    public boolean isFirstAdjustVolumePop() {
        return isHintsOpen() ? mHasVolumeControlPop : getBoolean("isFirstAdjustVolumePop", true);
    }

    /**
     * Takes no argument and always records false, in memory under hint mode and in the stored key
     * otherwise.
     */
    public void setFirstAdjustVolumePop() {
        if (isHintsOpen()) {
            mHasVolumeControlPop = false;
        } else {
            set("isFirstAdjustVolumePop", false);
        }
    }


    /**
     * 判断是否曾经显示过AVS引导
     *
     * @return
     */
    public boolean getEverShownAVSGuide() {
        // Defaults to false. setEverShowAVSGuide only ever writes true, so once set the flag stays
        // set until clear().
        return getBoolean("EverShowAVSGuide", false);
    }

    public void setEverShowAVSGuide() {
        set("EverShowAVSGuide", true);
    }

    public boolean getEverShownTencentGuide() {
        return getBoolean("EverShowTencentGuide", false);
    }

    public void setEverShowTencentGuide() {
        set("EverShowTencentGuide", true);
    }

    /**
     * 根据服务名字 判断服务是否已失效
     *
     * @return 是否已经生效
     */
    public boolean isMusicServiceSubscriptionValidByName(String srcMusicServiceName) {
        // Starts as valid and turns false only when all of these hold: the linked-status map has
        // the name, a channel with that id exists (compared ignoring case), its playback
        // subscription list is non-empty, and the real subscription is non-null but matches no
        // entry.
        boolean resultValid = true;
        Map<String, GumLinkServiceStatus> linkServiceStatusMap = getGumLinkedServicesStatus();
        List<MusicChannel> musicChannelList = getGumServices();
        if (linkServiceStatusMap != null && musicChannelList != null && linkServiceStatusMap.containsKey(srcMusicServiceName)) {
            //根据服务名称获取subscription 列表
            MusicChannel musicChannel = null;
            for (MusicChannel channel : musicChannelList) {
                if (channel.getId().equalsIgnoreCase(srcMusicServiceName)) {
                    musicChannel = channel;
                    break;
                }
            }
            if (musicChannel != null && musicChannel.getPlayback() != null && musicChannel.getPlayback().getSubscription() != null) {
                List<String> subscriptionList = musicChannel.getPlayback().getSubscription();
                //以下是当前账户对应的真实subscription
                String realSubscription = linkServiceStatusMap.get(srcMusicServiceName).getSubscription();
                //针对单个服务的实际的subscription 和相关可能属于这个的列表中
                if (realSubscription != null && subscriptionList != null && !subscriptionList.isEmpty()) {
                    GTLog.i(TAG, "isMusicServiceSubscriptionValidByName(): " + srcMusicServiceName + " ;real: " + realSubscription + " ;sublist: " + subscriptionList);
                    resultValid = false;
                    // Example: for the list [premium, family], a real subscription of FAMILY stays
                    // valid, while a real subscription of free becomes invalid.
                    for (String eachSub : subscriptionList) {
                        if (eachSub.equalsIgnoreCase(realSubscription)) {
                            //能够查找到一个存在的实际匹配，则为真实有效
                            resultValid = true;
                            break;
                        }
                    }
                }
            }
        }
        return resultValid;
    }

    public void setShowMaxVolumeFlag(boolean bFirst) {
        set("showMaxVolumeFlag", bFirst);
    }

    public boolean getShowMaxVolumeFlag() {
        return getBoolean("showMaxVolumeFlag", false);
    }

    /*推送信息累计条数*/
    public long getPushInformationTotal() {
        // The value is stored as an int, and the long return type only widens it.
        return getInt("PushInformationTotal", 0);
    }

    public void setPushInformationTotal(int total) {
        set("PushInformationTotal", total);
    }

    /*顶部活动list*/
    public List<String> getAdActivityTotal() {
        // The null default lets a never-set key return null instead of a one-element list. The
        // list from Arrays.asList is fixed-size, so callers cannot add to it or remove from it.
        String s = getString("AdActivityList", null);
        if (s == null) return null;
        else return Arrays.asList(s.split("&"));
    }

    public void addToAdActivityTotal(String url) {
        String formerURL = getString("AdActivityList", "");
        // Appends url to the stored text as it is. Because getAdActivityTotal splits on &, entries
        // separate only where the stored text contains that character. Example: stored a& plus url
        // b gives a&b, which reads back as [a, b].
        String newURL = formerURL + url;
        set("AdActivityList", newURL);

    }

    /*是否显示猫头助手引导图（语音开关）*/
    public boolean isShowCuteAssistantGuide() {
        return getBoolean("ShowCuteAssistantGuide", true);
    }

    public void setShowCuteAssistantGuide(boolean confirm) {
        set("ShowCuteAssistantGuide", confirm);
    }

    public BootGuide getGuideImages() {
        // Mode 0 is Context.MODE_PRIVATE, the same file getInstance opens. This lookup only gates
        // the read, and the value itself comes from getString.
        SharedPreferences sharedPreferences = ZalrivikApplication.getContext().getSharedPreferences("system_config", 0);
        String s = "";
        if (sharedPreferences != null)
            s = getString("guideImages", "");
        return StringExtKt.parseJson(s, BootGuide.class);
    }

    public void setGuideImages(BootGuide guideImage) {
        String s = new Gson().toJson(guideImage);
        set("guideImages", s);
    }

    /*AI语音助手类型存储*/
    public void setAITypes(String data) {
        set("AITypes", data);
    }

    public List<AIType> getAITypes() {
        String s = getString("AITypes", "");
        // Empty text parses to null in Gson, which yields a new empty list. Otherwise the parsed
        // object's list is returned as it is.
        AITypes aitypes = new Gson().fromJson(s, AITypes.class);
        if (aitypes == null)
            return new ArrayList<>();
        else
            return aitypes.getAi_list();
    }

    /*AI语音助手上次更新时间*/
    public void setAItypesUpdateTime(String lastUpdateTime) {
        set("AItypesUpdateTime", lastUpdateTime);
    }

    public String getAItypesUpdateTime() {
        return getString("AItypesUpdateTime", "");
    }


    /**
     * Removes every stored key from the file, including values written by setObject and
     * setContinent. The in-memory caches, such as the music list, user data, region flags and
     * hint-mode fields, are left alone and keep returning their values until the instance is
     * recreated.
     */
    public void clear() {
        if (preferences != null) {
            preferences.edit().clear().apply();
        }
    }

    /**
     * 智慧城市的显示状态标志位
     *
     * @return
     */
    public boolean isShowSmartCityMixRemind() {
        return getBoolean("ShowSmartCityMixRemind", true);
    }

    public void setShowSmartCityMixRemind(boolean isShow) {
        set("ShowSmartCityMixRemind", isShow);
    }

    public boolean getClearedOldLogDir() {
        return getBoolean("getClearedOldLogDir", false);
    }

    /**
     * Only ever writes true, so this marker stays set until clear().
     */
    public void setClearedOldLogDir() {
        set("getClearedOldLogDir", true);
    }


    public void setPopWifiBt(boolean bFirst) {
        set("popWifiBt", bFirst);
    }

    public boolean hasPopWifiBt() {
        return getBoolean("popWifiBt", false);
    }

}
