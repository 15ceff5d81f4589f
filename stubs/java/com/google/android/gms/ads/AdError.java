/*
 * Stand-in for the Google Mobile Ads SDK, which no served package offers with this API: only the
 * members that the app calls. Nothing ever fills: every load reports "no fill".
 */
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
