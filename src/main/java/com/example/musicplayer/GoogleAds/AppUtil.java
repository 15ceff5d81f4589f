package com.example.musicplayer.GoogleAds;

import android.app.Activity;
import android.content.Intent;

public class AppUtil {

    /**
     * Offers the app's store link to the apps that share text.
     */
    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
