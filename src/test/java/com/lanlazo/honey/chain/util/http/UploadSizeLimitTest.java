/*
 * Pins the upload limit at exactly five megabytes. A file of 5 × 1024 × 1024 bytes passes the
 * screens' length check, one more byte fails it, and the limit text reads 5M.
 */
package com.lanlazo.honey.chain.util.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UploadSizeLimitTest {

    @Test
    public void imagesUpToFiveMegabytesPass() {
        // The screens refuse a picked file when file.length() > UploadSizeLimit.maxSize().
        assertFalse(5L * 1024 * 1024 > UploadSizeLimit.maxSize());
        assertTrue(5L * 1024 * 1024 + 1 > UploadSizeLimit.maxSize());
        assertEquals("5M", UploadSizeLimit.maxSizeText());
    }
}
