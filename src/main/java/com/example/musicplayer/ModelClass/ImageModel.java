/*
 * Gson wrapper that turns a response's "data" array into a list of DatumImages. The list stays
 * null when the key is absent.
 */
package com.example.musicplayer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImageModel {

    @SerializedName("data")
    @Expose
    private List<DatumImages> data = null;

    public List<DatumImages> getData() {
        return data;
    }

    public void setData(List<DatumImages> data) {
        this.data = data;
    }

}
