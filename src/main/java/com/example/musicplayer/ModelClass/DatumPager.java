package com.example.musicplayer.ModelClass;

/**
 * One song of a slide, from api/getslideritems.php. It carries the same keys as a song entry.
 */
public class DatumPager extends DatumSong {
}
