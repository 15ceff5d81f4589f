package com.example.musicplayer.ModelClass.SettingModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wraps the JSON "data" array of api/getsetting.php. getData returns null when the key is absent.
 */
public class SettingModel {

    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

    public List<Datum> getData() {
        return data;
    }

}
