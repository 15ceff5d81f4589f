/*
 * Application subclass that stores itself in a static field when it is created and sets up the
 * Mobile Ads SDK. Static fields hold the app-open manager and interstitial ads, so other classes
 * can reach them without a context. getInstance returns null until onCreate has run.
 */
package com.example.musicplayer.GoogleAds;

import android.app.Application;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.Arrays;
import java.util.List;

public class BaseApplication extends Application {
    public static final String TAG = "BaseApplication";
    public static AppOpenManager appOpenManager;
    public static BaseApplication instance;
    public static String ads_url;

    public static InterstitialAd mInterstitialAd;
    public static InterstitialAd mInterstitialAdBack;

    public static BaseApplication getInstance(){
        synchronized (BaseApplication.class){
            return instance;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that getInstance already works for code running during SDK setup.
        instance=this;

        List<String> testDeviceIds = Arrays.asList("YOUR_TEST_DEVICE_ID");
        // The configuration is applied before initialize so that it covers every later ad request.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        // The completion callback is empty, so nothing waits on the initialization status.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {

            }
        });
    }
}
