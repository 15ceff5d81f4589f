/*
 * Keeps ad settings in static fields and picks a random interstitial spacing, storing it in shared
 * preferences. getInstance must run before generateRandomAdsRange, because getInstance assigns the
 * editor that generateRandomAdsRange writes through. Only the first getInstance call resets both
 * stored ranges to "0".
 */
package com.example.musicplayer.GoogleAds;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class AdsUtils {

    public static AdsUtils instance;

    private static Activity activity;

    public static String openAds="";

    public static int adsMax = 1;

    public static int adsMin = 1;

    public static int adsRandomSize;

    public static int adsCounter;

    public static String adsOnOff="1";

    public static String bannerId="";

    public static String interstitialId="";

    public static String nativeId="";

    public static SharedPreferences sharedPreferences;

    public static SharedPreferences.Editor editor;

    public AdsUtils(Activity activity) {
        this.activity = activity;
    }

    public static void generateRandomAdsRange() {

        // Example: min 1 and max 3 give 1 + (0..2), so 1, 2 or 3. The defaults of 1 and 1 always
        // give 1.
        adsRandomSize = randomInRange(adsMin, adsMax);
        adsCounter = 0;

        editor.putString("adsInterRange", String.valueOf(adsRandomSize));
        editor.apply();
    }

    /**
     * Returns a value from min to max inclusive, but only when max >= min.
     */
    public static int randomInRange(int min, int max) {
        return min + (int) (Math.random() * ((max - min) + 1));
    }

    public static synchronized AdsUtils getInstance(Activity activity) {

        sharedPreferences = activity.getSharedPreferences("adsPref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        if (instance == null) {
            instance = new AdsUtils(activity);

            editor.putString("adsInterRange", "0");
            editor.putString("backAdsInterRange", "0");
            editor.apply();
        }

        return instance;
    }
}
