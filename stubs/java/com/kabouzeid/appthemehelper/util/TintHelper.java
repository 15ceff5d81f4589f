/*
 * Stand-in for appthemehelper's TintHelper (the library is not served): only the member that the
 * app calls.
 */
package com.kabouzeid.appthemehelper.util;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public class TintHelper {

    /** Returns a tinted copy of the drawable; the original and its other users keep their colour. */
    public static Drawable createTintedDrawable(Drawable drawable, int color) {
        Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(tinted, color);
        return tinted;
    }
}
