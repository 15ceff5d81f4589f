/*
 * Gson model for the ad settings in a settings response: the app name, the publisher id, on/off
 * values, ad unit ids, ad types and a success code. Every field except success is a string, so
 * callers must compare or parse flags and numbers as text. success is an Integer, so it stays null
 * when its key is missing instead of defaulting to 0.
 */
package com.example.musicplayer.ModelClass.SettingModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ads {

    @SerializedName("app_name")
    @Expose
    private String appName;
    @SerializedName("publisher_id")
    @Expose
    private String publisherId;
    /**
     * The JSON key is spelled "interstital_ad". The annotation must match it exactly, so changing
     * that spelling here alone stops the value from parsing.
     */
    @SerializedName("interstital_ad")
    @Expose
    private String interstitalAd;
    @SerializedName("banner_ad")
    @Expose
    private String bannerAd;
    @SerializedName("native_ad")
    @Expose
    private String nativeAd;
    /**
     * Kept as a string. Any numeric use needs Integer.parseInt, which throws NumberFormatException
     * on null or non-digit text.
     */
    @SerializedName("interstital_ad_click")
    @Expose
    private String interstitalAdClick;

    @SerializedName("banner_ad_id")
    @Expose
    private String bannerAdId;

    /**
     * Each ad kind has a paired id key and type key. The type value is not checked against any
     * fixed set here.
     */
    @SerializedName("banner_ad_type")
    @Expose
    private String bannerAdType;


    @SerializedName("native_ad_id")
    @Expose
    private String nativeAdId;

    @SerializedName("native_ad_type")
    @Expose
    private String nativeAdType;


    @SerializedName("interstital_ad_id")
    @Expose
    private String interstitalAdId;


    @SerializedName("interstital_ad_type")
    @Expose
    private String interstitalAdType;

    /**
     * Boxed Integer. Check it for null before unboxing, because unboxing null throws
     * NullPointerException.
     */
    @SerializedName("success")
    @Expose
    private Integer success;

    public Integer getSuccess() {
        return success;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public String getInterstitalAd() {
        return interstitalAd;
    }

    public void setInterstitalAd(String interstitalAd) {
        this.interstitalAd = interstitalAd;
    }

    public String getBannerAd() {
        return bannerAd;
    }

    public void setBannerAd(String bannerAd) {
        this.bannerAd = bannerAd;
    }

    public String getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(String nativeAd) {
        this.nativeAd = nativeAd;
    }

    public String getInterstitalAdClick() {
        return interstitalAdClick;
    }

    public void setInterstitalAdClick(String interstitalAdClick) {
        this.interstitalAdClick = interstitalAdClick;
    }

    /**
     * The getters are not in the same order as the fields. Each getter is tied to its key by the
     * field name, not by position.
     */
    public String getBannerAdType() {
        return bannerAdType;
    }

    public void setBannerAdType(String bannerAdType) {
        this.bannerAdType = bannerAdType;
    }

    public String getBannerAdId() {
        return bannerAdId;
    }

    public void setBannerAdId(String bannerAdId) {
        this.bannerAdId = bannerAdId;
    }

    public String getNativeAdType() {
        return nativeAdType;
    }

    public void setNativeAdType(String nativeAdType) {
        this.nativeAdType = nativeAdType;
    }

    public String getNativeAdId() {
        return nativeAdId;
    }

    public void setNativeAdId(String nativeAdId) {
        this.nativeAdId = nativeAdId;
    }

    public String getInterstitalAdType() {
        return interstitalAdType;
    }

    public void setInterstitalAdType(String interstitalAdType) {
        this.interstitalAdType = interstitalAdType;
    }

    public String getInterstitalAdId() {
        return interstitalAdId;
    }

    public void setInterstitalAdId(String interstitalAdId) {
        this.interstitalAdId = interstitalAdId;
    }
}
