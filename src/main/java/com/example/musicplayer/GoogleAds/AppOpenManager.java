/*
 * Shows an app-open ad whenever the whole process comes back to the foreground, and keeps one
 * loaded for the next time. The constructor hooks two sources: activity callbacks keep
 * currentActivity on the latest started or resumed activity, and the process lifecycle calls
 * onStart. onStart either shows the waiting ad over that activity or starts a load. The ad's
 * callbacks drop it and request a replacement, and isShowingAd blocks a second show while one is
 * on screen.
 */
package com.example.musicplayer.GoogleAds;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad over the current activity each time the app comes to the front, and loads
 * one when none is waiting. AppOpenManager_LifecycleAdapter delivers ON_START.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private final Application application;
    private AppOpenAd appOpenAd;
    private Activity currentActivity;
    /**
     * True from the moment the ad reports it is on screen until it is dismissed or fails, so a
     * start event arriving during the show does nothing.
     */
    private boolean isShowingAd;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (!"1".equals(AdsUtils.adsOnOff) || isShowingAd) {
            return;
        }
        // With no ad loaded yet, or no activity to show over, this start only begins a load; the
        // ad it brings waits for the next foreground return.
        if (appOpenAd == null || currentActivity == null) {
            fetchAd();
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // A shown app-open ad cannot be shown again, so it is dropped here before a fresh
                // one is requested.
                appOpenAd = null;
                isShowingAd = false;
                fetchAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // A failed show takes the dismissal path: the ad is discarded, the flag reset and
                // a new load begun.
                onAdDismissedFullScreenContent();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                isShowingAd = true;
            }
        });
        appOpenAd.show(currentActivity);
    }

    private void fetchAd() {
        AppOpenAd.load(application, AdsUtils.openAds, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                appOpenAd = null;
            }
        });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The identity check matters when a new activity starts before the old one is destroyed:
        // destroying the old one then leaves the new one as the target.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
