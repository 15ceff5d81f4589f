/*
 * Gson model for two string settings, an app id and a REST key, each bound to its JSON key. Either
 * one stays null when its key is missing. The getters and setters pass values through without
 * checks.
 */
package com.example.musicplayer.ModelClass.SettingModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Onesignal {

    @SerializedName("onesignal_app_id")
    @Expose
    private String onesignalAppId;
    @SerializedName("onesignal_rest_key")
    @Expose
    private String onesignalRestKey;

    public String getOnesignalAppId() {
        return onesignalAppId;
    }

    public void setOnesignalAppId(String onesignalAppId) {
        this.onesignalAppId = onesignalAppId;
    }

    public String getOnesignalRestKey() {
        return onesignalRestKey;
    }

    public void setOnesignalRestKey(String onesignalRestKey) {
        this.onesignalRestKey = onesignalRestKey;
    }

}
