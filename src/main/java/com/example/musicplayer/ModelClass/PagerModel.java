/*
 * Gson wrapper that turns a response's "data" array into a list of DatumPager. The list stays null
 * when the key is absent.
 */
package com.example.musicplayer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PagerModel {

    @SerializedName("data")
    @Expose
    private List<DatumPager> data = null;

    public List<DatumPager> getData() {
        return data;
    }

    public void setData(List<DatumPager> data) {
        this.data = data;
    }

}
