package com.example.musicplayer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one category of api/getbanner.php, which answers with a bare JSON array of them.
 */
public class CategoryData {

    @SerializedName("mt_id")
    @Expose
    private String mtId;
    @SerializedName("mt_name")
    @Expose
    private String mtName;
    @SerializedName("banner")
    @Expose
    private String banner;

    public String getMtId() {
        return mtId;
    }

    public String getMtName() {
        return mtName;
    }

    public String getBanner() {
        return banner;
    }
}
