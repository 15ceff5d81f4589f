package com.example.musicplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.musicplayer.MyMedia.MyMusicPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

/**
 * The host's part, which Robolectric does not do by itself, and the API stand-in that the app is
 * pointed at. Used by the start example and the tests.
 */
public final class Host {
    private static ApiServer server;
    private static int port;

    /** Starts the API stand-in on 127.0.0.1 (again on its first port) and points the app at it. */
    public static void startServer() throws IOException {
        if (server == null) {
            server = new ApiServer(new File("stubs/api"), port);
            port = Integer.parseInt(server.baseUrl().split(":")[2].split("/")[0]);
            System.setProperty("musicplayer.baseUrl", server.baseUrl());
        }
    }

    public static void stopServer() {
        server.stop();
        server = null;
    }

    /**
     * Starts the API stand-in, runs MyMusicPlayer for bindService, lists it among the running
     * services and gives every media player 30 s of media. Returns the service.
     */
    public static MyMusicPlayer setUp() throws IOException {
        startServer();
        Application app = RuntimeEnvironment.getApplication();
        MyMusicPlayer service = Robolectric.setupService(MyMusicPlayer.class);
        ComponentName name = new ComponentName(app, MyMusicPlayer.class);
        shadowOf(app).setComponentNameAndServiceForBindService(name, service.onBind(null));
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = name;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
        MyMusicPlayer.mediaPlayer = null;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        return service;
    }

    /** Opens MainActivity as LoginActivity does after a skip. */
    public static MainActivity launchMain() {
        RuntimeEnvironment.getApplication().getSharedPreferences("googlePreferences", Context.MODE_PRIVATE)
                .edit().putBoolean("isSkip", true).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A finger drag up the list, far enough to reach its end. */
    public static void drag(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        for (int y = 340; y < 700; y += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        for (int y = 660; y > -3000; y -= 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, -3000, 0));
        waitFor(() -> true);
    }

    /** The song names that a list shows, ad rows left out. */
    public static List<String> shownSongs(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = bound(list, i).itemView;
            TextView name = row.findViewById(R.id.txt_song_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** The row that the list shows at the adapter position, once it is laid out. */
    public static View row(RecyclerView list, int position) {
        waitFor(() -> list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A fresh row of the list, bound at the position as the list would bind it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static RecyclerView.ViewHolder bound(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** Runs the main looper until the condition holds, for up to 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
