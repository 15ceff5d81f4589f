/*
 * A plain holder for one favourites row. Setters fill each column and getters read them back;
 * bg_image has only a setter.
 */
package com.example.musicplayer.ModelClass;

/**
 * One row of DatabaseOpenHelper's favourites table.
 */
public class DataBaseModel {

    /**
     * The integer row id; the other columns are held as strings.
     */
    int id;
    String name;
    String mp_name;
    String image;
    String bg_image;
    String time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMp_name() {
        return mp_name;
    }

    public void setMp_name(String mp_name) {
        this.mp_name = mp_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setBg_image(String bg_image) {
        this.bg_image = bg_image;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
