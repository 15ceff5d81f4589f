/*
 * Holds the app's settings text as strings, filled by Gson from the keys named in the annotations.
 * A key absent from the row leaves its field null.
 */
package com.example.musicplayer.ModelClass.SettingModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the settings row of api/getsetting.php.
 */
public class Datum {

    @SerializedName("app_name")
    @Expose
    private String appName;
    @SerializedName("app_version")
    @Expose
    private String appVersion;
    @SerializedName("app_developed_by")
    @Expose
    private String appDevelopedBy;
    @SerializedName("email_from")
    @Expose
    private String emailFrom;
    @SerializedName("app_contact")
    @Expose
    private String appContact;
    @SerializedName("app_website")
    @Expose
    private String appWebsite;
    @SerializedName("app_description")
    @Expose
    private String appDescription;
    @SerializedName("app_privacy_policy")
    @Expose
    private String appPrivacyPolicy;

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppDevelopedBy() {
        return appDevelopedBy;
    }

    public String getEmailFrom() {
        return emailFrom;
    }

    public String getAppContact() {
        return appContact;
    }

    public String getAppWebsite() {
        return appWebsite;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public String getAppPrivacyPolicy() {
        return appPrivacyPolicy;
    }
}
