package com.example.musicplayer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one song of a slide, from api/getslideritems.php. The key "Name" has a capital N, as in DatumSong.
 */
public class DatumPager {

    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("mp3_name")
    @Expose
    private String mp3Name;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("image")
    @Expose
    private String image;

    public String getName() {
        return name;
    }

    public String getMp3Name() {
        return mp3Name;
    }

    public String getTime() {
        return time;
    }

    public String getImage() {
        return image;
    }
}
