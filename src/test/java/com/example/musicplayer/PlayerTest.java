/*
 * Exercises playback through the real MainActivity and the MyMusicPlayer service under
 * Robolectric. Before each test, Host.setUp starts the local API server, binds the service and
 * gives every shadow media player 30000 ms of media. Tests tap rows, bottom-sheet views or
 * notification buttons, then poll with Host.waitFor until the static MyMusicPlayer.mediaPlayer
 * plays and MainActivity.title names the expected song. Player and screen state live in static
 * fields of MainActivity and MyMusicPlayer that the service, the activity and these assertions all
 * share, so each check reads them fresh after the main looper has run. Streams are compared as the
 * URL ApiConstant builds from an mp3 name.
 */
package com.example.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.musicplayer.Adapters.SearchAdapter;
import com.example.musicplayer.ApiUses.ApiConstant;
import com.example.musicplayer.MyMedia.MyMusicPlayer;
import com.example.musicplayer.Notification.NotificationActionService;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Returned by Host.setUp, already bound and listed as running; foreground notifications are
     * read from its shadow.
     */
    MyMusicPlayer service;
    MainActivity main;
    /**
     * The home song list, found once after launch; it holds song rows and also ad rows.
     */
    RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // Host.setUp also sets the static MyMusicPlayer.mediaPlayer to null, so a player left by
        // an earlier test is not seen here.
        service = Host.setUp();
        main = Host.launchMain();
        list = main.findViewById(R.id.main_SongList);
    }

    /** The song shown is playing; while the next one loads there is no player. */
    private static boolean plays(String name) {
        // The null check must come first, since waitFor polls during the gap between releasing one
        // player and creating the next; contentEquals compares the title's CharSequence directly.
        return MyMusicPlayer.mediaPlayer != null && MyMusicPlayer.mediaPlayer.isPlaying()
                && name.contentEquals(MainActivity.title.getText());
    }

    private void tapAndWaitForPlay(int position, String name) {
        // Host.row scrolls until the position is laid out before clicking; the wait then runs the
        // main looper for up to 10 s and throws AssertionError on timeout.
        Host.row(list, position).performClick();
        Host.waitFor(() -> plays(name));
    }

    static DataSource streaming(String mp3Name) {
        // Package-private so SongListTest can reuse it; the shadow player records and keys
        // exceptions by this same DataSource form, so equals compares like with like.
        return DataSource.toDataSource(ApiConstant.getMusicUrl(mp3Name));
    }

    private static void assertStreams(String mp3Name) {
        // Reads the current static player, so call it only after a wait that proves the player is
        // not null.
        assertEquals(streaming(mp3Name), shadowOf(MyMusicPlayer.mediaPlayer).getDataSource());
    }

    @Test
    public void tappedSongStreamsAndTheBottomSheetDrivesTheService() {
        // The drawable before any song plays; the later wait passes once the artwork has replaced
        // this exact object.
        Drawable placeholder = MainActivity.image.getDrawable();
        tapAndWaitForPlay(0, "Morning Breath");
        assertStreams("song1.wav");
        assertEquals("Morning Breath", MainActivity.title2.getText().toString());
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, MainActivity.behavior.getState());
        Host.waitFor(() -> MainActivity.image.getDrawable() != placeholder);
        Host.waitFor(() -> MainActivity.seekBar.getProgress() > 0);
        // 30000 is the duration every shadow player gets from Host.setUp's media info provider, so
        // the seek bar's maximum is the track length in ms.
        assertEquals(30000, MainActivity.seekBar.getMax());

        // play_pause pauses and play_From_Bottom resumes the same static player, checked at once
        // without running the looper.
        MainActivity.play_pause.performClick();
        assertFalse(MyMusicPlayer.mediaPlayer.isPlaying());
        MainActivity.play_From_Bottom.performClick();
        assertTrue(MyMusicPlayer.mediaPlayer.isPlaying());

        // The listener is called directly with fromUser true, as a drag would; 12000 ms lies
        // inside the 30000 ms track, so the position can reach it.
        shadowOf(MainActivity.seekBar).getOnSeekBarChangeListener().onProgressChanged(MainActivity.seekBar, 12000, true);
        Host.waitFor(() -> MyMusicPlayer.mediaPlayer.getCurrentPosition() >= 12000);

        // Next moves from position 0 to 1 (song2.wav) and previous back to 0; each swap makes a
        // new player, so plays waits through the null gap.
        main.findViewById(R.id.next).performClick();
        Host.waitFor(() -> plays("Quiet Mind"));
        assertStreams("song2.wav");
        main.findViewById(R.id.previous).performClick();
        Host.waitFor(() -> plays("Morning Breath"));
    }

    @Test
    public void playPauseWaitsForAPlayerAndASongThatFailsToLoadPlaysNothing() {
        // With no song tapped there is no player, and play_pause must not create one.
        MainActivity.play_pause.performClick();
        assertNull(MyMusicPlayer.mediaPlayer);

        // The player is made at once, so the next step sees the load's end.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The shadow throws this IOException when song2's URL is set as a data source, which is
        // the track that next moves to.
        ShadowMediaPlayer.addException(streaming("song2.wav"), new IOException("unreadable"));
        tapAndWaitForPlay(0, "Morning Breath");
        // Kept so the test can check that the first player is released once next is pressed.
        MediaPlayer first = MyMusicPlayer.mediaPlayer;
        main.findViewById(R.id.next).performClick();
        // idle runs every task already due on the main looper once, so the failed load's outcome
        // is checked right after the click.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        // After the failed load the static field must stay null, so nothing plays.
        assertNull(MyMusicPlayer.mediaPlayer);
    }

    @Test
    public void nativeAdRowsDoNotShiftTheSongThatPlays() {
        // Ten items are eight songs plus two ad rows; positions 0 to 2 are songs and position 3 is
        // an ad row left empty because no ad loads here.
        Host.waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(0, ((android.view.ViewGroup) Host.row(list, 3)).getChildCount());
        // Position 4 follows the ad row, so it maps to the fourth song, Still Water (song4.wav);
        // counting ad rows as songs would name Soft Light instead.
        tapAndWaitForPlay(4, "Still Water");
        assertStreams("song4.wav");
    }

    private void press(String action) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, NotificationActionService.class).setAction(action);
        // FLAG_NO_CREATE returns the PendingIntent the notification already made for this intent
        // and request code 0, or null if none exists, which fails the assert with the action as
        // its message.
        PendingIntent button = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE);
        assertNotNull(action, button);
        button.send();
    }

    @Test
    public void notificationShowsOnEveryTrackAndItsButtonsDriveThePlayer() throws Exception {
        // The full first page must be loaded before the tap.
        Host.waitFor(() -> list.getAdapter().getItemCount() == 10);
        tapAndWaitForPlay(0, "Morning Breath");
        // The last notification passed to startForeground; its bigContentView is inflated to read
        // the title it shows.
        Notification first = shadowOf(service).getLastForegroundNotification();
        assertNotNull("no notification on the first track", first);
        View shown = first.bigContentView.apply(RuntimeEnvironment.getApplication(), null);
        assertEquals("Morning Breath", ((TextView) shown.findViewById(R.id.title)).getText().toString());
        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // A channel with IMPORTANCE_NONE would hide the notification, so any other importance is
        // required.
        assertNotEquals(NotificationManager.IMPORTANCE_NONE, notifications.getNotificationChannel(first.getChannelId()).getImportance());

        press("actionnext");
        Host.waitFor(() -> plays("Quiet Mind"));
        // Each track change must post a new Notification object, not keep the first.
        assertNotSame(first, shadowOf(service).getLastForegroundNotification());
        // With Quiet Mind playing, actionplay is expected to pause it.
        press("actionplay");
        Host.waitFor(() -> !MyMusicPlayer.mediaPlayer.isPlaying());
        press("actionprevious");
        Host.waitFor(() -> plays("Morning Breath"));

        // Position 7 is Gentle Rain, the last song of the first page; calling CreateMyPlayer
        // directly checks the notification on the last track too.
        MainActivity.myMusicPlayer.setPos(7);
        MainActivity.myMusicPlayer.CreateMyPlayer();
        Host.waitFor(() -> plays("Gentle Rain"));
        View last = shadowOf(service).getLastForegroundNotification().bigContentView.apply(RuntimeEnvironment.getApplication(), null);
        assertEquals("Gentle Rain", ((TextView) last.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void songScreenPlaysTheBundledSongAndStopsAtBothEnds() {
        tapAndWaitForPlay(0, "Morning Breath");
        MainActivity.image.performClick();
        // Tapping the artwork starts SongPlayActivity; its intent is taken from the shadow and
        // built here, since nothing launches by itself.
        Intent open = shadowOf(main).getNextStartedActivity();
        SongPlayActivity screen = Robolectric.buildActivity(SongPlayActivity.class, open).setup().get();
        View play = screen.findViewById(R.id.play_pause);
        // 30000 comes from the media info provider; the max is compared as a float with zero
        // tolerance.
        assertEquals(30000f, screen.seekBar.getMax(), 0f);

        // A player used after release fails, as on a device.
        shadowOf(screen.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        // At position 0 there is no previous song, so prev only toasts; play then proves the
        // player was neither released nor replaced.
        screen.findViewById(R.id.prev_song).performClick();
        assertEquals("Finish", ShadowToast.getTextOfLatestToast());
        play.performClick();
        assertTrue(screen.mediaPlayer.isPlaying());

        // Next moves from 0 to 1 and makes a new player, so the ASSERT behaviour is set again on
        // that one.
        screen.findViewById(R.id.next_song).performClick();
        assertEquals(1, screen.position);
        // Setting position to the last index of SearchAdapter.modelData makes the next press hit
        // the end of the list.
        screen.position = SearchAdapter.modelData.size() - 1;
        shadowOf(screen.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        screen.findViewById(R.id.next_song).performClick();
        assertEquals("No Any Next Song", ShadowToast.getTextOfLatestToast());
        play.performClick();
        assertTrue(screen.mediaPlayer.isPlaying());

        screen.onBackPressed();
        // Back must release the player; 200 ms of looper time lets a posted release run before its
        // state must be END.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(screen.mediaPlayer).getState());
    }
}
