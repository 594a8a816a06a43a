/*
 * Wraps the text as a plain-text ClipData labelled "text" and sets it as the primary clip through
 * the system ClipboardManager.
 */
package com.lanlazo.honey.chain.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Puts plain text on the system clipboard.
 */
public class ClipboardUtil {

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever the clipboard held before.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
