/*
 * Robolectric tests of the start flow: a fresh LoginActivity shows sign-in, Skip or a successful
 * Google sign-in forwards to MainActivity, and MainActivity sets up the ad ids. setUp opens the
 * "googlePreferences" file that the login screen writes, so each test can check the isSkip flag
 * and the stored profile fields directly.
 */
package com.example.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.example.musicplayer.GoogleAds.AdsUtils;
import com.example.musicplayer.GoogleAds.BaseApplication;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Host is called before the preferences are read so that each test starts from its
        // prepared state.
        Host.setUp();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("googlePreferences", Context.MODE_PRIVATE);
    }

    /**
     * getNextStartedActivity consumes the recorded intent, and a null intent fails here with a
     * NullPointerException. The activity must also be finishing, so it does not stay behind
     * MainActivity.
     */
    private static void assertOpensMain(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newUserSeesSignInAndSkipAndSkipIsRemembered() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_sign_in).getVisibility());
        // peekNextStartedActivity does not consume the intent, so a fresh user has not been
        // forwarded on launch.
        assertNull(shadowOf(login).peekNextStartedActivity());

        login.findViewById(R.id.btn_skip).performClick();
        assertTrue(prefs.getBoolean("isSkip", false));
        assertOpensMain(login);

        // A second launch, with isSkip stored, goes straight to MainActivity without any click.
        assertOpensMain(Robolectric.buildActivity(LoginActivity.class).setup().get());
    }

    @Test
    public void mainActivityRunsGetSmartAdmob() {
        // appOpenManager is static, so clearing it makes the wait below see only the value
        // assigned by this launch and not one left over from an earlier test.
        BaseApplication.appOpenManager = null;
        Host.launchMain();
        Host.waitFor(() -> BaseApplication.appOpenManager != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.interid), AdsUtils.interstitialId);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.openads), AdsUtils.openAds);
    }

    @Test
    public void googleSignInStoresTheProfileAndOpensMain() {
        // Clearing isSkip keeps the login screen on the sign-in path; the first test shows that a
        // stored skip forwards at once.
        prefs.edit().putBoolean("isSkip", false).commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_sign_in).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        // Only the class-name suffix is checked, not the package of the sign-in activity.
        assertTrue(signIn.intent.getComponent().getClassName().endsWith("SignInHubActivity"));

        // A cancelled result must show the failure toast, store no id and leave the login screen
        // open.
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_CANCELED, new Intent());
        assertEquals("Sign In Failed", ShadowToast.getTextOfLatestToast());
        assertNull(prefs.getString("id", null));
        assertFalse(login.isFinishing());

        GoogleSignInAccount account = GoogleSignInAccount.zaa("1234", null, "ann@example.com", "Ann Lee", "Ann", "Lee",
                Uri.parse("https://example.com/ann.png"), Long.MAX_VALUE / 1000, "ann", new HashSet<>());
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));

        assertEquals("Ann Lee", prefs.getString("name", null));
        assertEquals("Ann", prefs.getString("firstName", null));
        assertEquals("Lee", prefs.getString("lastName", null));
        assertEquals("ann@example.com", prefs.getString("email", null));
        assertEquals("1234", prefs.getString("id", null));
        assertEquals("https://example.com/ann.png", prefs.getString("photoURL", null));
        // Because the default is true, this passes only if isSkip is stored as false after
        // sign-in.
        assertFalse(prefs.getBoolean("isSkip", true));
        assertOpensMain(login);
    }
}
