package com.lanlazo.honey.chain.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.lanlazo.honey.chain.base.MyApp;

/**
 * Puts plain text on the system clipboard.
 */
public class ClipboardUtil {

    public static void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) MyApp.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
