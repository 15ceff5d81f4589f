/*
 * Gson wrapper that turns a response's "data" array into a list of DatumSong records. The list
 * stays null when the key is absent.
 */
package com.example.musicplayer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SongData {

    @SerializedName("data")
    @Expose
    private List<DatumSong> data = null;

    public List<DatumSong> getData() {
        return data;
    }

    public void setData(List<DatumSong> data) {
        this.data = data;
    }

}
