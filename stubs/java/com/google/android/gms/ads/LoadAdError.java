/*
 * Stand-in for the Google Mobile Ads SDK, which no served package offers with this API: only the
 * members that the app calls. Nothing ever fills: every load reports "no fill".
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
