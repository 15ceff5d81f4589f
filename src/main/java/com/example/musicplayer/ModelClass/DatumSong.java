/*
 * Gson model for one song record. Each field is bound to a JSON key by SerializedName, and Expose
 * includes it when Gson excludes fields without that annotation. Every value, including time and
 * ord, is kept as a string, so callers must parse anything numeric. Keys missing from the JSON
 * leave their fields null.
 */
package com.example.musicplayer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DatumSong {

    /**
     * Java names differ from the JSON keys. Renaming a field is harmless, but changing its
     * annotation breaks parsing.
     */
    @SerializedName("sub_id")
    @Expose
    private String subId;
    @SerializedName("mt_id")
    @Expose
    private String mtId;
    @SerializedName("mp3_type")
    @Expose
    private String mp3Type;
    /**
     * This key is the capitalised "Name", unlike the other snake_case keys, and matching is
     * case-sensitive.
     */
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("mp3_name")
    @Expose
    private String mp3Name;
    /**
     * time arrives as a string, and its format is not checked here.
     */
    @SerializedName("time")
    @Expose
    private String time;

    @SerializedName("image")
    @Expose
    private String image;
    /**
     * ord is a string, so sorting on it compares text: "10" sorts before "9".
     */
    @SerializedName("ord")
    @Expose
    private String ord;
    @SerializedName("bg_image")
    @Expose
    private String bgImage;
    /**
     * paidstatus is kept as raw text and is never turned into a boolean.
     */
    @SerializedName("paidstatus")
    @Expose
    private String paidstatus;

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getMtId() {
        return mtId;
    }

    public void setMtId(String mtId) {
        this.mtId = mtId;
    }

    public String getMp3Type() {
        return mp3Type;
    }

    public void setMp3Type(String mp3Type) {
        this.mp3Type = mp3Type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMp3Name() {
        return mp3Name;
    }

    public void setMp3Name(String mp3Name) {
        this.mp3Name = mp3Name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getOrd() {
        return ord;
    }

    public void setOrd(String ord) {
        this.ord = ord;
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public String getPaidstatus() {
        return paidstatus;
    }

    public void setPaidstatus(String paidstatus) {
        this.paidstatus = paidstatus;
    }

}
