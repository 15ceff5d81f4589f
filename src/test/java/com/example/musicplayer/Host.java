package com.example.musicplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import com.example.musicplayer.MyMedia.MyMusicPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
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
     * Runs MyMusicPlayer for bindService, lists it among the running services and gives every
     * media player 30 s of media. Returns the service.
     */
    public static MyMusicPlayer setUpPlayer() {
        Application app = RuntimeEnvironment.getApplication();
        MyMusicPlayer service = Robolectric.setupService(MyMusicPlayer.class);
        ComponentName name = new ComponentName(app, MyMusicPlayer.class);
        shadowOf(app).setComponentNameAndServiceForBindService(name, service.onBind(null));
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = name;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        return service;
    }

    /** Runs the main looper until the condition holds, for up to 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
