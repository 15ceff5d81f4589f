/*
 * Builds full image and audio URLs by appending a folder name and the file name to a base URL,
 * which the musicplayer.baseUrl system property replaces when set at class initialization.
 */
package com.example.musicplayer.ApiUses;

public class ApiConstant {

    public static final String APP_BASE_URL = System.getProperty("musicplayer.baseUrl", "https://api.musicplayer.example/envato/cc/android_onlinemusicplayer/");

    public static String getImageUrl(String imageName) {
        return APP_BASE_URL  + "images/" + imageName;
    }
    public static String getMusicUrl(String fileName) {
        return APP_BASE_URL + "uploads/" + fileName;
    }
}
