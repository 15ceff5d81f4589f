/*
 * Robolectric tests of the two interstitial pacing paths. The first calls
 * GoogleAds.showCounterInterstitialAd directly with a small threshold; the second taps rows in the
 * main song list and follows the INTERCOUNT preference. Both tests put a LoadedAd into
 * BaseApplication.mInterstitialAd so an ad is "loaded" without the network, and they drive its
 * callback by hand.
 */
package com.example.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import com.example.musicplayer.GoogleAds.AdsUtils;
import com.example.musicplayer.GoogleAds.BaseApplication;
import com.example.musicplayer.GoogleAds.GoogleAds;
import com.example.musicplayer.MyMedia.MyMusicPlayer;
import com.example.musicplayer.Utilities.SharedPref;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    MainActivity main;

    /** A loaded interstitial, as the ad network would hand one over. */
    static class LoadedAd extends InterstitialAd {
        /**
         * Kept so that the test can fire the dismissal itself; show reports only that the ad
         * appeared.
         */
        FullScreenContentCallback callback;
        int shown;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            shown++;
            callback.onAdShowedFullScreenContent();
        }
    }

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        // Registers the lifecycle-process provider so ProcessLifecycleOwner works, which
        // AppOpenManager's constructor needs.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.example.musicplayer.lifecycle-process");
        // Each test starts with no loaded interstitial.
        BaseApplication.mInterstitialAd = null;
        main = Host.launchMain();
        // Waits until the application has built its app-open manager, so the test runs against a
        // fully started app.
        Host.waitFor(() -> BaseApplication.appOpenManager != null);
    }

    @Test
    public void counterInterstitialShowsALoadedAdAtTheCountAndGoesOnWhenDismissed() {
        int[] clicks = {0};
        AdsUtils.adsCounter = 0;
        AdsUtils.adsRandomSize = 2;
        // Trace: counter 0 to 1, below 2 with no ad loaded, so the listener runs at once.
        GoogleAds.getInstance().showCounterInterstitialAd(main, () -> clicks[0]++);
        assertEquals(1, clicks[0]);

        LoadedAd ad = new LoadedAd();
        BaseApplication.mInterstitialAd = ad;
        // Counter 2 reaches the threshold with an ad loaded, so the ad is shown and the slot
        // cleared; the listener waits for dismissal, leaving clicks at 1.
        GoogleAds.getInstance().showCounterInterstitialAd(main, () -> clicks[0]++);
        assertEquals(1, ad.shown);
        assertEquals(1, clicks[0]);
        assertNull(BaseApplication.mInterstitialAd);
        ad.callback.onAdDismissedFullScreenContent();
        assertEquals(2, clicks[0]);
        // Resetting the threshold range also puts adsCounter back to 0.
        assertEquals(0, AdsUtils.adsCounter);
    }

    @Test
    public void rowTapsCountTowardsTheFifthWhichShowsALoadedInterstitial() {
        // Puts the adsCounter threshold out of reach of these few taps, so only INTERCOUNT
        // decides.
        AdsUtils.adsRandomSize = 1000;
        RecyclerView list = main.findViewById(R.id.main_SongList);
        int before = SharedPref.read("INTERCOUNT", 0);
        Host.row(list, 0).performClick();
        Host.row(list, 1).performClick();
        assertEquals(before + 2, SharedPref.read("INTERCOUNT", 0));

        SharedPref.write("INTERCOUNT", 4);
        Host.row(list, 0).performClick();
        // At 4 with no interstitial loaded, a tap leaves the count unchanged, so the fifth still
        // waits for an ad.
        assertEquals(4, SharedPref.read("INTERCOUNT", 0));

        LoadedAd ad = new LoadedAd();
        BaseApplication.mInterstitialAd = ad;
        Host.row(list, 2).performClick();
        assertEquals(1, ad.shown);
        // The tap that shows the ad resets INTERCOUNT to 0 and empties the slot.
        assertEquals(0, SharedPref.read("INTERCOUNT", 0));
        assertNull(BaseApplication.mInterstitialAd);
        // The tapped row's song still reaches the player: the test waits until a media player
        // exists and the sheet title reads "Open Sky".
        Host.waitFor(() -> MyMusicPlayer.mediaPlayer != null && "Open Sky".contentEquals(MainActivity.title.getText()));
    }
}
