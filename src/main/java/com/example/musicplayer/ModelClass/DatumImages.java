/*
 * Holds the id, name and image of one slide. Gson fills the private fields from the JSON keys, and
 * a missing key leaves its field null.
 */
package com.example.musicplayer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one slide of api/getslider.php.
 */
public class DatumImages {

    @SerializedName("pg_id")
    @Expose
    private String pgId;
    @SerializedName("pg_name")
    @Expose
    private String pgName;
    /**
     * Read from the "pg_image" key; the getter returns it unchanged.
     */
    @SerializedName("pg_image")
    @Expose
    private String pgImage;

    public String getPgId() {
        return pgId;
    }

    public String getPgName() {
        return pgName;
    }

    public String getPgImage() {
        return pgImage;
    }
}
