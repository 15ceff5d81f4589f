package com.example.musicplayer.Utilities;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

public class MyUtilities {

    /**
     * Gives every tab of the layout the start and end margins, in pixels, that set the space
     * between neighbouring tabs.
     */
    public static void setMarginBetweenTab(TabLayout tabLayout, int marginStart, int marginEnd) {
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tab = tabStrip.getChildAt(i);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            params.setMarginStart(marginStart);
            params.setMarginEnd(marginEnd);
            tab.setLayoutParams(params);
        }
        tabLayout.requestLayout();
    }
}
