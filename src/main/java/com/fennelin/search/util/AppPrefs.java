/*
 * Static accessors for app settings kept in several private SharedPreferences files: a reverse
 * lookup in "turnurl", the night-mode flag in "NightOrLightMode", cookie and stealth flags in
 * "local_shar", a shortcut flag in "SHORT_CUT" and an "opens" switch in "mrdomain". setNightMode
 * and isNightMode share the "is_night" key. The write is committed synchronously, so a read right
 * after it sees the new value. Each reader falls back to its own default when its key is absent.
 */
package com.fennelin.search.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 快捷方式，夜间模式等设置
 */
public final class AppPrefs {
    /**
     * Returns the first key met while iterating whose value equals the given one, or an empty
     * string when no entry has that value. The containsValue check lets a miss return without
     * walking the keys.
     */
    public static String findKeyByValue(Context context, String value) {
        SharedPreferences shar = context.getSharedPreferences("turnurl", Context.MODE_PRIVATE);
        Map<String, ?> values = shar.getAll();
        String result = "";
        if (values.containsValue(value)) {
            Set<String> keySet = values.keySet();
            Iterator<String> iter = keySet.iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                String val = (String) values.get(key);
                if (val.equals(value)) {
                    result = key;
                    return result;
                }
            }
        }
        return result;
    }

    public static void setNightMode(Context context, boolean state){
        SharedPreferences sp = context.getSharedPreferences("NightOrLightMode", Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("is_night", state);
        // commit writes to storage before returning, unlike apply, so isNightMode called next
        // reads the new state.
        edit.commit();
    }

    public static boolean isCookieEnabled(Context context){
        SharedPreferences sp = context.getSharedPreferences("local_shar", Activity.MODE_PRIVATE);
        // Cookies count as enabled until the "cookie" flag is stored as false.
        return sp.getBoolean("cookie", true);
    }

    public static boolean isStealthMode(Context context) {
        SharedPreferences sp = context.getSharedPreferences("local_shar", Activity.MODE_PRIVATE);
        return sp.getBoolean("stealth_mode", false);
    }

    public static boolean isNightMode(Context context){
        SharedPreferences sp = context.getSharedPreferences("NightOrLightMode", Activity.MODE_PRIVATE);
        return sp.getBoolean("is_night", false);
    }

    public static boolean isShortcutEnabled(Context context){
        boolean result = false;
        try {
            SharedPreferences prefs = context.getSharedPreferences("SHORT_CUT", Context.MODE_PRIVATE);
            // Any exception while opening or reading the preferences leaves the result at false.
            result = prefs.getBoolean("shortcut", false);
        } catch (Exception e) {
        }
        return result;
    }

    public static boolean isMrdomainOpen(Context context) {
        boolean isOpen = true;
        try {
            SharedPreferences opensPrefs = context.getSharedPreferences("mrdomain", Context.MODE_PRIVATE);
            String opens = opensPrefs.getString("opens", "0");
            // Only an "opens" value that parses to 1 gives true. The default "0" or a stored "2"
            // gives false, and a non-numeric value such as "on" throws, which the catch turns into
            // false.
            isOpen = Integer.valueOf(opens) == 1 ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
            isOpen = false;
        }
        return isOpen;
    }
}
