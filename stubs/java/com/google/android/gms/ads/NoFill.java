/*
 * Stand-in for the Google Mobile Ads SDK, which no served package offers with this API: only the
 * members that the app calls. Nothing ever fills: every load reports "no fill".
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** The stand-in's own helper; the SDK has no such class. */
public final class NoFill {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final int ERROR_CODE_NO_FILL = 3;

    /** Reports "no fill" to the callback on the main thread, as an ad load that found none. */
    public static void report(java.util.function.Consumer<LoadAdError> callback) {
        MAIN.post(() -> callback.accept(new LoadAdError(ERROR_CODE_NO_FILL, "No fill.")));
    }

    private NoFill() {
    }
}
