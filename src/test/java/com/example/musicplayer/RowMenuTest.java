/*
 * Exercises the popup menu of each song row: adding favourites to the DatabaseOpenHelper database
 * and deleting them, and download and share, which depend on the isSkip flag in googlePreferences.
 * Host.launchMain stores isSkip as true, so signedIn rewrites it before a choice that needs a
 * signed-in user. choose clicks a row's menu_item view and then calls the popup's click listener
 * directly with the chosen item, because Robolectric shows no real popup that could be tapped.
 */
package com.example.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.example.musicplayer.ApiUses.ApiConstant;
import com.example.musicplayer.Databases.DatabaseOpenHelper;
import com.example.musicplayer.ModelClass.DataBaseModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RowMenuTest {
    MainActivity main;
    RecyclerView list;

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        main = Host.launchMain();
        list = main.findViewById(R.id.main_SongList);
    }

    private void choose(int position, int item) {
        Host.row(list, position).findViewById(R.id.menu_item).performClick();
        // getLatestPopupMenu returns the menu that the click just above showed.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    private void signedIn(boolean signedIn) {
        // isSkip is the inverse of being signed in: true means the user skipped login.
        main.getSharedPreferences("googlePreferences", Context.MODE_PRIVATE).edit().putBoolean("isSkip", !signedIn).commit();
    }

    @Test
    public void favouritesAreStoredListedAndDeleted() {
        // On a fresh database the favourites screen is empty, so both the no-data view and the
        // toast appear.
        main.findViewById(R.id.nav_favorite).performClick();
        Host.waitFor(() -> main.findViewById(R.id.recycler_Favorite) != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.noDataFound).getVisibility());
        assertEquals("No Favorite Found", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.nav_home).performClick();
        Host.waitFor(() -> main.findViewById(R.id.main_SongList) != null);
        // Switching screens replaces the fragment, so the list is looked up again rather than
        // reusing the reference from setUp.
        list = main.findViewById(R.id.main_SongList);
        // Positions 1 and 2 are Quiet Mind and Open Sky; retriveData returns them in insertion
        // order, so row 0 is Quiet Mind with file song2.wav.
        choose(1, R.id.favorite_menu);
        choose(2, R.id.favorite_menu);
        List<DataBaseModel> rows = new DatabaseOpenHelper(main).retriveData();
        assertEquals("Quiet Mind", rows.get(0).getName());
        assertEquals("song2.wav", rows.get(0).getMp_name());

        main.findViewById(R.id.nav_favorite).performClick();
        Host.waitFor(() -> main.findViewById(R.id.recycler_Favorite) != null);
        RecyclerView favourites = main.findViewById(R.id.recycler_Favorite);
        assertEquals(Arrays.asList("Quiet Mind", "Open Sky"), Host.shownSongs(favourites));
        // On the favourites screen the same menu_item click deletes the row with no popup; the
        // list and the database must both drop Quiet Mind.
        Host.row(favourites, 0).findViewById(R.id.menu_item).performClick();
        Host.waitFor(() -> Host.shownSongs(favourites).equals(Collections.singletonList("Open Sky")));
        assertEquals("Open Sky", new DatabaseOpenHelper(main).retriveData().get(0).getName());
        assertEquals(1, new DatabaseOpenHelper(main).retriveData().size());
    }

    @Test
    public void signedInUserDownloadsAndSharesTheSong() {
        signedIn(true);
        // Position 4 is Still Water, past the ad row at 3; the DownloadManager shadow keeps each
        // request so its URI can be compared with song4.wav's URL.
        choose(4, R.id.download_menu);
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals(ApiConstant.getMusicUrl("song4.wav"), shadowOf(request).getUri().toString());

        choose(4, R.id.share_menu);
        // The chooser is started through the application context, so it is read from the
        // application's shadow, not the activity's.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Song Name: Still Water"));
    }

    @Test
    public void skippedUserIsAskedToSignInBeforeDownloadOrShare() {
        for (int item : new int[]{R.id.download_menu, R.id.share_menu}) {
            // isSkip is set again on each pass because confirming the dialog sets it to false,
            // which the last assert of the loop checks.
            signedIn(false);
            choose(0, item);
            assertEquals("Sign In Require", ShadowToast.getTextOfLatestToast());
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Host.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            Intent login = shadowOf(main).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertFalse(main.getSharedPreferences("googlePreferences", Context.MODE_PRIVATE).getBoolean("isSkip", true));
        }
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // Neither choice may queue a download while the user is skipped.
        assertEquals(0, shadowOf(downloads).getRequestCount());
    }
}
