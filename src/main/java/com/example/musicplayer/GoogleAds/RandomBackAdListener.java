/*
 * Same shape as RandomAdListener: a single no-argument onClick callback declared as a separate
 * type.
 */
package com.example.musicplayer.GoogleAds;

public interface RandomBackAdListener {
    void onClick();
}
