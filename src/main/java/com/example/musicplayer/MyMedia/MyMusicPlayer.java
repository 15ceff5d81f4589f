/*
 * Plays a track list through one static MediaPlayer inside a bindable Android service, keeps a
 * foreground notification with previous, play/pause and next buttons, and mirrors the current
 * track and play state into MainActivity's static views. A client gets the instance through
 * MusicBinder, calls setList and setPos, then CreateMyPlayer. CreateMyPlayer releases the old
 * player and calls setData, which updates titles and images and starts DownloadSongTask. That task
 * builds the new player off the main thread and then calls play_or_pause, which refreshes the
 * notification and toggles playback. The notification buttons broadcast to
 * NotificationActionService, and a "PLAY_PAUSE" start command toggles playback as well. position,
 * myTrackList and the static mediaPlayer are shared by all these paths, so setList must run before
 * any method that reads the list.
 */
package com.example.musicplayer.MyMedia;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.bumptech.glide.Glide;
import com.example.musicplayer.ApiUses.ApiConstant;
import com.example.musicplayer.MainActivity;
import com.example.musicplayer.ModelClass.MyTrack;
import com.example.musicplayer.Notification.NotificationActionService;
import com.example.musicplayer.R;
import com.kabouzeid.appthemehelper.util.TintHelper;

import java.io.File;
import java.util.List;

public class MyMusicPlayer extends Service {
    /**
     * Starts true before anything has played; only onTrackPlay and onTrackPause change it, and
     * being static it can be read without binding.
     */
    public static boolean isPlaying = true;
    public static final String TAG = "FLOW";
    /**
     * Set to false by the first play_or_pause call that gets past the null-player check.
     */
    boolean firstTime = true;
    /**
     * Static, so any class can read the current player; it is replaced in DownloadSongTask's
     * background thread and is null between CreateMyPlayer and that task's completion.
     */
    public static MediaPlayer mediaPlayer;
    List<MyTrack> myTrackList;
    Context mContext;
    /**
     * Index into myTrackList of the current track; setData, share, saveMusic and the notification
     * all read it directly, so it must lie in 0..size-1.
     */
    int position;
    MediaSessionCompat mediaSession;

    /**
     * Only moves the index; nothing loads until CreateMyPlayer runs.
     */
    public void setPos(int position) {
        this.position = position;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "onCreate: serive start");
        mContext = this;
    }


    /**
     * Stores the same list reference in MainActivity.myTracks, so the activity and the service see
     * one shared list.
     */
    public void setList(List<MyTrack> tracks) {
        this.myTrackList = tracks;
        MainActivity.myTracks = tracks;
    }


    public MyMusicPlayer() {
    }

    private final IBinder musicBind = new MusicBinder();

    public class MusicBinder extends Binder {
        /**
         * Returns the running service itself, so a client bound in the same process calls its
         * methods directly.
         */
        public MyMusicPlayer getService() {
            return MyMusicPlayer.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return musicBind;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system restart the service with a null intent, which is why the
        // intent is null-checked before its action is read.
        if (intent != null && "PLAY_PAUSE".equals(intent.getAction())) {
            play_or_pause();
        }
        return START_STICKY;
    }

    /**
     * Loads the vector resource with the context theme, then tints it through TintHelper.
     */
    public static Drawable getTintedVectorDrawable(Context context, int id, int color) {
        Drawable drawable = getVectorDrawable(context.getResources(), id, context.getTheme());
        return TintHelper.createTintedDrawable(drawable, color);
    }

    public static Drawable getVectorDrawable(Resources res, int id, Resources.Theme theme) {
        // From API 21 the framework inflates vector drawables itself; older versions go through
        // VectorDrawableCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return res.getDrawable(id, theme);
        }

        //noinspection deprecation
        return VectorDrawableCompat.create(res, id, theme);
    }

    /**
     * Builds the custom notification for the current track. It needs myTrackList set, and it calls
     * mediaPlayer.isPlaying(), so mediaPlayer must be non-null; NotificationChannel needs API 26,
     * and play_or_pause calls this only on O or later.
     */
    private void startMyOwnForeground() {

        Log.e(TAG, "startMyOwnForeground: CLICK");

        // Created once and reused on later refreshes.
        if (mediaSession == null) {
            mediaSession = new MediaSessionCompat(MyMusicPlayer.this, "tag");
        }

        Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.song1);


        RemoteViews customView = new RemoteViews(getPackageName(), R.layout.notification);
        customView.setViewVisibility(R.id.media_titles, View.VISIBLE);
        customView.setTextViewText(R.id.title, myTrackList.get(position).getSongName());
        customView.setTextViewText(R.id.text, myTrackList.get(position).getSong_Artist());
        PendingIntent pendingPlay = null;
        PendingIntent pendingNext = null;
        PendingIntent pendingPrevious = null;
        int prev = 0, next = 0;

        // On the first track no previous action is wired. pendingPrevious stays null and prev stays 0.
        if (position != 0) {
            Intent intentPre = new Intent(mContext, NotificationActionService.class).setAction("actionprevious");
            // All three PendingIntents use request code 0, but they stay distinct because each
            // intent carries a different action.
            pendingPrevious = PendingIntent.getBroadcast(mContext, 0, intentPre, PendingIntent.FLAG_UPDATE_CURRENT);
            prev = R.drawable.ic_skip_prev;
        }

        Intent intentPlay = new Intent(mContext, NotificationActionService.class).setAction("actionplay");
        pendingPlay = PendingIntent.getBroadcast(mContext, 0, intentPlay, PendingIntent.FLAG_UPDATE_CURRENT);


        // On the last track no next action is wired. pendingNext stays null and next stays 0.
        if (position != myTrackList.size() - 1) {
            Intent intentNext = new Intent(mContext, NotificationActionService.class).setAction("actionnext");
            pendingNext = PendingIntent.getBroadcast(mContext, 0, intentNext, PendingIntent.FLAG_UPDATE_CURRENT);
            next = R.drawable.ic_skip_next;
        }


        // startMyOwnForeground1 uses the same channel id. Creating a channel that already exists
        // does not add a second one, so calling this on every refresh is harmless.
        String NOTIFICATION_CHANNEL_ID = "com.example.simpleapp";
        String channelName = "My Background Service";
        NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
        chan.setLightColor(Color.BLUE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(chan);

        customView.setOnClickPendingIntent(R.id.action_prev, pendingPrevious);
        customView.setOnClickPendingIntent(R.id.action_play_pause, pendingPlay);
        customView.setOnClickPendingIntent(R.id.action_next, pendingNext);
        customView.setImageViewBitmap(R.id.image, icon);

        // Any failure while building the bitmaps or the notification is only logged, and
        // startForeground is then skipped for this refresh.
        try {


            // The first track has no previous icon and the last no next icon: those buttons stay empty.
            Bitmap drawablePre = prev == 0 ? null : createBitmap(getTintedVectorDrawable(this, prev, Color.parseColor("#00C853")), 1.5f);
            Bitmap drawableNext = next == 0 ? null : createBitmap(getTintedVectorDrawable(this, next, Color.parseColor("#00C853")), 1.5f);
            // Because play_or_pause refreshes before it toggles, this icon shows the state after
            // the toggle: a player that is playing now is about to pause, so it gets ic_play.
            Bitmap drawablePP = createBitmap(getTintedVectorDrawable(this, mediaPlayer.isPlaying() ? R.drawable.ic_play : R.drawable.ic_pause, Color.parseColor("#00C853")), 1.5f);
            customView.setTextColor(R.id.title, Color.parseColor("#00C853"));
            customView.setTextColor(R.id.text, Color.parseColor("#00C853"));
            customView.setTextColor(R.id.text2, Color.parseColor("#00C853"));

            customView.setImageViewBitmap(R.id.action_prev, drawablePre);
            customView.setImageViewBitmap(R.id.action_next, drawableNext);
            customView.setImageViewBitmap(R.id.action_play_pause, drawablePP);

            // setOnlyAlertOnce keeps the repeated refreshes on each toggle from alerting again.
            Notification notification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setOngoing(true)
                    .setSmallIcon(R.mipmap.ic_launcher_music)
                    .setOnlyAlertOnce(true)
                    .setShowWhen(false)
                    .setCustomBigContentView(customView)
                    .setPriority(Notification.PRIORITY_HIGH).build();

// notificationId is a unique int for each notification that you must define
            startForeground(2, notification);
        } catch (Exception e) {
            Log.e(TAG, "startMyOwnForeground: " + e.getMessage());
        }

        Log.e(TAG, "startMyOwnForeground: startForeground");
    }

    /**
     * Called by onTrackPrevious and onTrackNext after they move position, and by clients after
     * setPos.
     */
    public void CreateMyPlayer() {
        // The old player is released, and there is none until setData has created the new one in
        // the background.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.reset();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        setData();
    }

    /**
     * The bitmap is the drawable's intrinsic size times scale, truncated to int: a 24x24 icon at
     * 1.5 gives 36x36, and 25 * 1.5 = 37.5 becomes 37.
     */
    private static Bitmap createBitmap(Drawable drawable, float scale) {
        Bitmap bitmap = Bitmap.createBitmap((int) (drawable.getIntrinsicWidth() * scale), (int) (drawable.getIntrinsicHeight() * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Writes to MainActivity's views, so it must run on the main thread; the image URL comes from
     * ApiConstant.getImageUrl with the track's image field.
     */
    private void setData() {
        MainActivity.title.setText(myTrackList.get(position).getSongName());
        MainActivity.title2.setText(myTrackList.get(position).getSongName());
        Glide.with(this).load(ApiConstant.getImageUrl(myTrackList.get(position).getSongImage())).into(MainActivity.image);
        Glide.with(this).load(ApiConstant.getImageUrl(myTrackList.get(position).getSongImage())).into(MainActivity.image2);

        // An AsyncTask instance runs only once, so each load gets a new task.
        new DownloadSongTask().execute();

    }

    /**
     * Shows a plain "running in background" notification on the same channel and id 2 as the
     * custom one, so either one replaces the other.
     */
    private void startMyOwnForeground1() {
        String NOTIFICATION_CHANNEL_ID = "com.example.simpleapp";
        String channelName = "My Background Service";
        NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
        chan.setLightColor(Color.BLUE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(chan);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        Notification notification = notificationBuilder.setOngoing(true)
                .setSmallIcon(R.mipmap.ic_launcher_music)
                .setContentTitle("App is running in background")
                .setPriority(NotificationManager.IMPORTANCE_MIN)
                .setCategory(Notification.CATEGORY_SERVICE)
                .build();
        startForeground(2, notification);

    }

    /**
     * Each call first refreshes the foreground notification and then toggles playback. Below API
     * 26 it shows an empty Notification with id 1 instead of the custom one.
     */
    public void play_or_pause() {
        // With no player (none made yet, one still loading, or the song failed to load) there is
        // nothing to play or pause, nor a state for the notification.
        if (mediaPlayer == null) {
            return;
        }

        if (firstTime) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startMyOwnForeground();
            } else {
                startForeground(1, new Notification());
            }
            firstTime = false;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startMyOwnForeground();
            } else {
                startForeground(1, new Notification());
            }
        }

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                onTrackPause();
            } else {
                onTrackPlay();
            }
        } else {
            onTrackPlay();
        }

    }

    /**
     * The toast shows even on the first track, where the index stays at 0 and nothing reloads;
     * otherwise playback resumes once DownloadSongTask finishes.
     */
    public void onTrackPrevious(Context mContext) {
        Toast.makeText(mContext, "Please Wait...", Toast.LENGTH_SHORT).show();
        if (position != 0) {
            position--;
            CreateMyPlayer();
        }
    }

    /**
     * Requires a non-null mediaPlayer. Both play buttons show the pause icon, and the bottom sheet
     * cannot be hidden while music plays.
     */
    public void onTrackPlay() {
        MainActivity.play_pause.setImageResource(R.drawable.ic_pause);
        MainActivity.play_From_Bottom.setImageResource(R.drawable.ic_pause);
        mediaPlayer.start();
        MainActivity.behavior.setHideable(false);
        isPlaying = true;
    }

    /**
     * The mirror of onTrackPlay: both buttons show play, and the sheet becomes hideable again.
     */
    public void onTrackPause() {
        MainActivity.play_pause.setImageResource(R.drawable.ic_play);
        MainActivity.play_From_Bottom.setImageResource(R.drawable.ic_play);
        mediaPlayer.pause();
        MainActivity.behavior.setHideable(true);
        isPlaying = false;
    }

    public void onTrackNext(Context mContext) {
        Toast.makeText(mContext, "Please Wait...", Toast.LENGTH_SHORT).show();
        // With 5 tracks, positions 0 to 3 advance; at 4 the index stays and nothing reloads.
        if (position < myTrackList.size() - 1) {
            position++;
            CreateMyPlayer();
        }
    }

    /**
     * The parameter shadows the track-index field but is a playback offset in milliseconds, as
     * MediaPlayer.seekTo expects.
     */
    public void seekTo(int position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }

    public void share(Context context) {
        Toast.makeText(context, "Share", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TITLE, "Choose One");
        intent.putExtra(
                Intent.EXTRA_TEXT, "Song Name: " + myTrackList.get(position).getSongName() +
                        "\n\n\nDownload This App..\n" +
                        "https://play.google.com/store/apps/details?id=com.example.musicplayer");

        intent.setType("text/plain");
        Intent shareIntent = Intent.createChooser(intent, null);
        // FLAG_ACTIVITY_NEW_TASK is required when the chooser is started from a context that is
        // not an activity.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(shareIntent);
    }

    public void Download(Context context) {
        // Downloads the current track through the system DownloadManager.
        saveMusic(null, position);
    }

    private void saveMusic(File fileToCopy, int pos) {
        String destinationDirString = mContext.getString(R.string.app_name);
        // The file path combines the app name from resources with the song name plus ".mp3".
        File destinationFile = new File(destinationDirString, myTrackList.get(pos).getSongName() + ".mp3");

        DownloadManager mManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        // Uses the same ApiConstant.getMusicUrl source, built from the artist field, as the
        // playback in doInBackground.
        Uri downloadUri = Uri.parse(ApiConstant.getMusicUrl(myTrackList.get(pos).getSong_Artist()));
        DownloadManager.Request mRequest = new DownloadManager.Request(downloadUri);

        // The request places the download under the public Music directory, using
        // destinationFile's absolute path as the sub-path.
        mRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_MUSIC, destinationFile.getAbsolutePath());

        mManager.enqueue(mRequest);
    }

    /**
     * Builds the player for the track at position when the task runs, not when it was created; the
     * Uri parameters are not read.
     */
    public class DownloadSongTask extends AsyncTask<Uri, Void, Uri> {

        @Override
        protected void onPostExecute(Uri s) {
            if (mediaPlayer != null) {
                // The bar's maximum is the duration in milliseconds; for a freshly created player
                // the progress starts at its current position, normally 0.
                MainActivity.seekBar.setMax(mediaPlayer.getDuration());
                MainActivity.seekBar.setProgress(mediaPlayer.getCurrentPosition());
            }
            // The freshly created player is not playing yet, so this call starts playback and
            // refreshes the notification; if it could not be created, nothing plays.
            play_or_pause(); // Play the song
        }

        @Override
        protected Uri doInBackground(Uri... uris) {
            Uri uri = null;
            try {
                String url = ApiConstant.getMusicUrl(myTrackList.get(position).getSong_Artist());
                uri = Uri.parse(url);
                // MediaPlayer.create prepares the player synchronously and returns null instead of
                // throwing when it cannot load the source; the null guard in play_or_pause handles
                // that case.
                mediaPlayer = MediaPlayer.create(MyMusicPlayer.this, uri);
                // Cleared unless an exception was thrown, including when create returned null.
                MainActivity.loading = false;
            } catch (Exception e) {
                Log.e(TAG, "doInBackground: " + e.getMessage());
            }
            // The parsed Uri, or null if building it threw; onPostExecute receives it but does not
            // read it.
            return uri;
        }

    }
}
