package com.example.musicplayer.Utilities;

/**
 * Marks the fragments that MainActivity's navigation switches between. It declares nothing.
 */
public interface SlideNavigation {
}
