/*
 * Callback interface with one no-argument method, onClick, that carries no data.
 */
package com.example.musicplayer.GoogleAds;

public interface RandomAdListener {
    void onClick();
}
