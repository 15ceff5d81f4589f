/*
 * Turns the notification's button broadcasts into calls on the player service held in
 * MainActivity.myMusicPlayer. Only three action strings are handled, and any other action is
 * ignored.
 */
package com.example.musicplayer.Notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.musicplayer.MainActivity;

/**
 * Receives the buttons of MyMusicPlayer's notification and drives the bound player service.
 */
public class NotificationActionService extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The strings must match the actions that MyMusicPlayer's notification puts on its
        // intents; a mismatch falls through to the default and does nothing.
        switch (intent.getAction()) {
            case "actionprevious":
                MainActivity.myMusicPlayer.onTrackPrevious(context);
                break;
            case "actionplay":
                MainActivity.myMusicPlayer.play_or_pause();
                break;
            case "actionnext":
                MainActivity.myMusicPlayer.onTrackNext(context);
                break;
            default:
                break;
        }
    }
}
