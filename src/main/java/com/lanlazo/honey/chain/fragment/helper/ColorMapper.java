/*
 * Maps a level string "1", "2" or "3" to a fixed opaque ARGB color and any other string to
 * transparent.
 */
package com.lanlazo.honey.chain.fragment.helper;

import android.graphics.Color;

public class ColorMapper {
    public static int colorForLevel(String level) {
        switch (level) {
            case "1":
                return 0xffdb7250;
            case "2":
                return 0xff6aad76;
            case "3":
                return 0xff859fd3;
            default:
                return Color.TRANSPARENT;
        }
    }
}
