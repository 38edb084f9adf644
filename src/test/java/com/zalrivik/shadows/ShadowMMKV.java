/*
 * Robolectric shadow for MMKV that replaces its native calls with static maps in memory. Each id
 * gets a handle number through HANDLES, and each handle has its own key-to-value map in STORES.
 * Encode methods put boxed values or arrays, and decode methods read them back, giving the default
 * when a key is absent. Every map access holds the class lock. reset empties the stores but keeps
 * the handles.
 */
package com.zalrivik.shadows;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * MMKV keeps its data in a native library that exists only for Android's CPUs. On the JVM host its native layer
 * is replaced by maps in memory; the Java layer of MMKV runs as it is.
 */
@Implements(value = MMKV.class, isInAndroidSdk = false)
public class ShadowMMKV {
    /**
     * Maps an id to its handle. Handles are numbered from 1 in order of first use, e.g. the first
     * id asked for gets 1 and the next new id gets 2; no entry is ever removed.
     */
    private static final Map<String, Long> HANDLES = new HashMap<>();
    private static final Map<Long, Map<String, Object>> STORES = new HashMap<>();

    @Implementation
    protected static String doInitialize(String rootDir, String cacheDir, MMKV.LibLoader loader,
                                         MMKVLogLevel logLevel, boolean wantLogReDirecting) {
        // Stores the root directory in MMKV's static rootDir field by reflection; the given loader
        // is never called, so no native library is loaded.
        ReflectionHelpers.setStaticField(MMKV.class, "rootDir", rootDir);
        return rootDir;
    }

    /** Each test starts with empty stores, as on a newly installed app. */
    public static synchronized void reset() {
        // Handles survive the reset, so each id keeps its number, and a handle an MMKV object
        // already holds still finds its now empty store.
        for (Map<String, Object> store : STORES.values()) store.clear();
    }

    private static synchronized long handle(String id) {
        Long h = HANDLES.get(id);
        if (h == null) {
            // size() + 1 stays unique because entries are never removed from HANDLES.
            h = (long) HANDLES.size() + 1;
            HANDLES.put(id, h);
            STORES.put(h, new HashMap<>());
        }
        return h;
    }

    private static synchronized Map<String, Object> store(long handle) {
        return STORES.get(handle);
    }

    /**
     * Always reports success, which every encode method passes on.
     */
    private static boolean put(long handle, String key, Object value) {
        synchronized (ShadowMMKV.class) {
            store(handle).put(key, value);
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(long handle, String key, T defaultValue) {
        synchronized (ShadowMMKV.class) {
            Object v = store(handle).get(key);
            // The cast is unchecked. A value stored under another type, e.g. an int read through
            // decodeLong, fails with ClassCastException when the caller unboxes it.
            return v == null ? defaultValue : (T) v;
        }
    }

    @Implementation
    protected static long getDefaultMMKV(int mode, String cryptKey) {
        // The default instance is simply the store with this id; the mode and crypt key are
        // ignored.
        return handle("mmkv.default");
    }

    @Implementation
    protected static long getMMKVWithID(String mmapID, int mode, String cryptKey, String rootPath,
                                        long expectedCapacity) {
        // Only the id picks the store, so two calls with the same id share one map whatever the
        // other arguments are.
        return handle(mmapID);
    }

    @Implementation
    protected static boolean checkProcessMode(long handle) {
        // Always true.
        return true;
    }

    @Implementation
    protected boolean encodeBool(long handle, String key, boolean value) {
        return put(handle, key, value);
    }

    @Implementation
    protected boolean decodeBool(long handle, String key, boolean defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeInt(long handle, String key, int value) {
        return put(handle, key, value);
    }

    @Implementation
    protected int decodeInt(long handle, String key, int defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeLong(long handle, String key, long value) {
        return put(handle, key, value);
    }

    @Implementation
    protected long decodeLong(long handle, String key, long defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeFloat(long handle, String key, float value) {
        return put(handle, key, value);
    }

    @Implementation
    protected float decodeFloat(long handle, String key, float defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeDouble(long handle, String key, double value) {
        return put(handle, key, value);
    }

    @Implementation
    protected double decodeDouble(long handle, String key, double defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeString(long handle, String key, String value) {
        // A null string removes the key, so a later decodeString returns the caller's default.
        if (value == null) return remove(handle, key);
        return put(handle, key, value);
    }

    @Implementation
    protected String decodeString(long handle, String key, String defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeSet(long handle, String key, String[] value) {
        if (value == null) return remove(handle, key);
        // The set goes through a HashSet, so duplicates are dropped and the order is not kept;
        // e.g. {"a", "a", "b"} is stored as two entries.
        return put(handle, key, new HashSet<>(Arrays.asList(value)).toArray(new String[0]));
    }

    @Implementation
    protected String[] decodeStringSet(long handle, String key) {
        // An absent key gives null.
        return get(handle, key, null);
    }

    @Implementation
    protected boolean encodeBytes(long handle, String key, byte[] value) {
        if (value == null) return remove(handle, key);
        // Cloning on store and again on read keeps changes a caller makes to either array out of
        // the stored bytes.
        return put(handle, key, value.clone());
    }

    @Implementation
    protected byte[] decodeBytes(long handle, String key) {
        byte[] v = get(handle, key, null);
        return v == null ? null : v.clone();
    }

    @Implementation
    protected boolean containsKey(long handle, String key) {
        synchronized (ShadowMMKV.class) {
            return store(handle).containsKey(key);
        }
    }

    @Implementation
    protected void removeValueForKey(long handle, String key) {
        remove(handle, key);
    }

    /**
     * Removing an absent key changes nothing and still returns true.
     */
    private static boolean remove(long handle, String key) {
        synchronized (ShadowMMKV.class) {
            store(handle).remove(key);
        }
        return true;
    }
}
