// Stand-in for MMKV (served, but its native library loads only on Android): the members the app
// calls, kept in the SharedPreferences of the context that initialize was given.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public final class MMKV {
    private static Context context;
    private static final MMKV DEFAULT = new MMKV();

    public static String initialize(Context context) {
        MMKV.context = context.getApplicationContext();
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        if (context == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        return DEFAULT;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE);
    }

    public long decodeLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public String decodeString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public boolean encode(String key, String value) {
        return prefs().edit().putString(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return prefs().edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return prefs().edit().putLong(key, value).commit();
    }

    /**
     * Ints are stored with putInt, so a later decodeLong of the same key throws ClassCastException
     * from SharedPreferences in this stub, unlike MMKV, which reads it as a long.
     */
    public boolean encode(String key, int value) {
        return prefs().edit().putInt(key, value).commit();
    }
}
