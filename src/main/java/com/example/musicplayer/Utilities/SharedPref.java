/*
 * Keeps one static SharedPreferences, named after the package, for int values. init opens it once
 * and later calls return early.
 */
package com.example.musicplayer.Utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to one preferences file. init must run before read and write.
 */
public class SharedPref {
    private static SharedPreferences mSharedPref;

    public static void init(Context context) {
        if (mSharedPref == null) {
            // The application context is used, so the static field does not keep an activity
            // alive.
            mSharedPref = context.getApplicationContext().getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }
    }

    /**
     * Returns defValue when the key has never been written.
     */
    public static int read(String key, int defValue) {
        return mSharedPref.getInt(key, defValue);
    }

    public static void write(String key, int value) {
        mSharedPref.edit().putInt(key, value).apply();
    }
}
