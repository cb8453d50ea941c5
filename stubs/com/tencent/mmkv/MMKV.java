/*
 * Stand-in for Tencent's MMKV key-value store, whose native library cannot load on a JVM. Each id
 * is kept in the current application's SharedPreferences file "mmkv_<id>", resolved at every call.
 * As with MMKV, initialize(context) must come before mmkvWithID. The app runs in one process, so
 * the process mode is not needed.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static Context appContext;
    private final String id;

    private MMKV(String id) {
        this.id = id;
    }

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    public static MMKV mmkvWithID(String mmapID, int mode) {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(mmapID);
    }

    private SharedPreferences store() {
        return appContext.getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE);
    }

    public boolean encode(String key, boolean value) {
        return store().edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return store().edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return store().edit().putLong(key, value).commit();
    }

    public boolean encode(String key, String value) {
        return store().edit().putString(key, value).commit();
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return store().getBoolean(key, defaultValue);
    }

    public int decodeInt(String key, int defaultValue) {
        return store().getInt(key, defaultValue);
    }

    public long decodeLong(String key, long defaultValue) {
        return store().getLong(key, defaultValue);
    }

    public String decodeString(String key, String defaultValue) {
        return store().getString(key, defaultValue);
    }

    public float getFloat(String key, float defValue) {
        return store().getFloat(key, defValue);
    }

    public String getString(String key, String defValue) {
        return store().getString(key, defValue);
    }

    /**
     * Writes through this editor take effect only on commit() or apply(), unlike MMKV, whose
     * edit() returns the store itself and writes each put at once.
     */
    public SharedPreferences.Editor edit() {
        return store().edit();
    }
}
