/*
 * Plain holder for a song's display fields and its list position, filled through setters rather
 * than by JSON parsing. Fields are package-private. Strings start as null and positionSong starts
 * as 0 until they are set.
 */
package com.example.musicplayer.ModelClass;

public class MyTrack {

    String songName;
    String songTime;
    String songImage;
    String song_BG_Image;
    String song_Artist;
    /**
     * The default of 0 is also a valid first index, so an unset track looks the same as the first
     * one.
     */
    int positionSong;

    public int getPositionSong() {
        return positionSong;
    }

    public void setPositionSong(int positionSong) {
        this.positionSong = positionSong;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSongTime() {
        return songTime;
    }

    public void setSongTime(String songTime) {
        this.songTime = songTime;
    }

    public String getSongImage() {
        return songImage;
    }

    public void setSongImage(String songImage) {
        this.songImage = songImage;
    }

    public String getSong_BG_Image() {
        return song_BG_Image;
    }

    public void setSong_BG_Image(String song_BG_Image) {
        this.song_BG_Image = song_BG_Image;
    }

    public String getSong_Artist() {
        return song_Artist;
    }

    public void setSong_Artist(String song_Artist) {
        this.song_Artist = song_Artist;
    }
}
