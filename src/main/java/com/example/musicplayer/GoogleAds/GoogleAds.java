/*
 * Gates interstitial and native ads on AdsUtils.adsOnOff and paces interstitials by a counter.
 * showCounterInterstitialAd bumps AdsUtils.adsCounter on each call and shows the interstitial held
 * in BaseApplication.mInterstitialAd once the counter reaches AdsUtils.adsRandomSize. Every path
 * ends by running the caller's listener, either at once or after the ad closes. loadInterstitial
 * refills that shared slot, and addNativeView fills a given layout with a native ad's headline.
 */
package com.example.musicplayer.GoogleAds;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Shows the interstitial and native ads. AdsUtils.adsOnOff "1" means ads are on.
 */
public class GoogleAds {
    private static GoogleAds instance;
    /**
     * Set while a request is in flight and cleared by both load callbacks, so overlapping requests
     * are skipped but a failed load does not block later attempts.
     */
    private boolean isLoadingInterstitial;

    public static synchronized GoogleAds getInstance() {
        if (instance == null) {
            instance = new GoogleAds();
        }
        return instance;
    }

    /**
     * Counts one action. Once the count reaches AdsUtils.adsRandomSize and an interstitial is
     * loaded, it is shown and the listener runs when it is dismissed; otherwise the listener runs
     * at once. A missing interstitial is loaded for next time.
     */
    public void showCounterInterstitialAd(Activity activity, RandomAdListener listener) {
        // With ads off the counter is left alone and the listener runs straight away.
        if (!"1".equals(AdsUtils.adsOnOff)) {
            listener.onClick();
            return;
        }
        AdsUtils.getInstance(activity);
        AdsUtils.adsCounter++;
        InterstitialAd ad = BaseApplication.mInterstitialAd;
        // Example with adsRandomSize 3: the first two calls run the listener at once, and the
        // third shows the ad if one is loaded. If none is loaded then, the counter keeps climbing,
        // and the first later call that finds a loaded ad shows it, because the test is
        // at-or-above.
        if (ad != null && AdsUtils.adsCounter >= AdsUtils.adsRandomSize) {
            AdsUtils.generateRandomAdsRange();
            // The slot is emptied before showing, so a call made while this ad is up cannot show
            // the same ad again.
            BaseApplication.mInterstitialAd = null;
            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    listener.onClick();
                    loadInterstitial(activity);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    listener.onClick();
                    loadInterstitial(activity);
                }
            });
            ad.show(activity);
        } else {
            listener.onClick();
            // A loaded ad below the count is kept for later; only an empty slot starts a load.
            if (ad == null) {
                loadInterstitial(activity);
            }
        }
    }

    private void loadInterstitial(Activity activity) {
        if (isLoadingInterstitial) {
            return;
        }
        isLoadingInterstitial = true;
        InterstitialAd.load(activity, AdsUtils.interstitialId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                isLoadingInterstitial = false;
                BaseApplication.mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                isLoadingInterstitial = false;
            }
        });
    }

    /**
     * Loads a native ad into the layout; the layout stays empty while none fills.
     */
    public void addNativeView(Activity activity, LinearLayout layout) {
        if (!"1".equals(AdsUtils.adsOnOff)) {
            return;
        }
        AdLoader adLoader = new AdLoader.Builder(activity, AdsUtils.nativeId)
                .forNativeAd(nativeAd -> {
                    TextView headline = new TextView(activity);
                    headline.setText(nativeAd.getHeadline());
                    // Clearing first keeps a reused row to a single headline when it is bound
                    // again.
                    layout.removeAllViews();
                    layout.addView(headline);
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
