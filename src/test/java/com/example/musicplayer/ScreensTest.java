/*
 * Checks screens reached from MainActivity: settings filled from the local API server, how every
 * list and settings report failure when that server is stopped, and the exit screen that back
 * opens. opened takes the next activity MainActivity started, checks its class and returns the
 * intent, so the test builds that screen itself with Robolectric.
 */
package com.example.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.musicplayer.GoogleAds.ExitScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        main = Host.launchMain();
    }

    private Intent opened(Class<?> screen) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsShowTheServersRow() {
        main.findViewById(R.id.img_setting).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, opened(SettingActivity.class)).setup().get();
        // The settings text arrives asynchronously, so the wait polls until the first part is
        // filled before the exact strings are compared.
        Host.waitFor(() -> !text(settings, R.id.setting_Part1).isEmpty());
        assertEquals("App Name: Music Player\nApp Version: 1.0\nApp Develop By: Example Studio\n"
                + "Email: support@musicplayer.example\nContact: +1 555 0100\nWebSite: https://musicplayer.example",
                text(settings, R.id.setting_Part1));
        // trim ignores only leading and trailing whitespace; the spacing inside the text is still
        // checked exactly.
        assertEquals("Description:\n            Stream calm music for every moment.", text(settings, R.id.setting_Part2).trim());
        assertEquals("Privacy Policy:\nWe keep no personal data on our servers.", text(settings, R.id.setting_Part3).trim());
        // The loading dialog must be dismissed once the text is shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withTheServerDownEveryListAndSettingsSayFailure() throws Exception {
        // The finally block restarts the server on the same port, so the baseUrl property already
        // set still points at it for later tests.
        Host.stopServer();
        try {
            // A fresh MainActivity, so its first request goes to the stopped server.
            MainActivity offline = Host.launchMain();
            Host.waitFor(() -> "Failure".equals(ShadowToast.getTextOfLatestToast()));
            // The loader must hide after a failure too.
            assertEquals(View.GONE, offline.findViewById(R.id.progress_Loader).getVisibility());
            // Toasts are reset between steps so each wait sees the newest failure, not an earlier
            // one.
            ShadowToast.reset();

            offline.findViewById(R.id.nav_discover).performClick();
            Host.waitFor(() -> offline.findViewById(R.id.category_progress) != null
                    && offline.findViewById(R.id.category_progress).getVisibility() == View.GONE);
            assertEquals("Failure", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();

            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            // Right after setup, the latest dialog is the settings screen's ProgressDialog.
            ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
            Host.waitFor(() -> !wait.isShowing());
            assertEquals("Failure", ShadowToast.getTextOfLatestToast());
            // On failure the first settings part stays empty.
            assertEquals("", text(settings, R.id.setting_Part1));

            // Lists left before their requests fail say nothing.
            for (int screen : new int[]{R.id.nav_home, R.id.nav_discover, R.id.nav_favorite}) {
                offline.findViewById(screen).performClick();
                // Applying each switch at once means every list starts its request and is left
                // before the request fails.
                offline.getSupportFragmentManager().executePendingTransactions();
            }
            // A fixed 500 ms of looper-idling wait lets late failures arrive; the latest toast
            // must still be the favourites one.
            long end = System.currentTimeMillis() + 500;
            Host.waitFor(() -> System.currentTimeMillis() > end);
            assertEquals("No Favorite Found", ShadowToast.getTextOfLatestToast());
        } finally {
            Host.startServer();
        }
    }

    @Test
    public void backOpensTheExitScreenWhoseButtonsRateCloseOrReturn() {
        // Back on MainActivity starts ExitScreen instead of finishing.
        main.onBackPressed();
        Intent exit = opened(ExitScreen.class);
        ExitScreen screen = Robolectric.buildActivity(ExitScreen.class, exit).setup().get();
        // No ad loads here, so the native ad container stays empty.
        assertEquals(0, ((LinearLayout) screen.findViewById(R.id.nativeLay)).getChildCount());

        screen.findViewById(R.id.txt_rate).performClick();
        // Rate starts a chooser whose wrapped intent carries the app's store link as its text.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.musicplayer", share.getStringExtra(Intent.EXTRA_TEXT));

        screen.findViewById(R.id.txt_no).performClick();
        assertTrue(screen.isFinishing());
        // Yes is tried on a second instance built from the same intent, as the first is already
        // finishing.
        ExitScreen again = Robolectric.buildActivity(ExitScreen.class, exit).setup().get();
        again.findViewById(R.id.txt_yes).performClick();
        assertTrue(again.isFinishing());
    }
}
