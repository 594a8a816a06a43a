package com.lanlazo.honey.chain.util.http;

/**
 * Largest image file the upload accepts: 5 MB.
 */
public class UploadSizeLimit {
    private static final long MAX_MB = 5;

    /** Limit in bytes. */
    public static long maxSize() {
        return MAX_MB * 1024 * 1024;
    }

    /** Limit as shown to the user, e.g. "5M". */
    public static String maxSizeText() {
        return MAX_MB + "M";
    }
}
