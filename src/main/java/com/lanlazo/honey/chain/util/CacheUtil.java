/*
 * Measures and clears the app's cache folders. The internal cache is always included, and the
 * external cache is included only when external storage is mounted. getCacheSize adds up file
 * lengths recursively in both folders and turns the byte total into text through formatFileSize.
 * clearCache deletes both trees depth-first.
 */
package com.lanlazo.honey.chain.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtil {

    /**
     * Divides by 1024 at each step and uses the first unit whose value is below 1024, rounded
     * half-up to two places. For example, 1536 bytes gives kb = 1.5 and the result "1.50K".
     * Anything under 1024 bytes gives "0K".
     */
    public static String formatFileSize(double size) {
        String fileSizeString = "";
        double unit = 1024;
        double kb = size / unit;
        if (kb < 1) {
            return 0 + "K";
        } else {
            double mb = kb / unit;
            if (mb < 1) {
                // Building the BigDecimal from Double.toString makes the rounding work on the
                // printed decimal form of the double, not on its exact binary value.
                BigDecimal bigDecimal = new BigDecimal(Double.toString(kb));
                fileSizeString = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
            } else {
                double gb = mb / unit;
                if (gb < 1) {
                    BigDecimal bigDecimal = new BigDecimal(Double.toString(mb));
                    fileSizeString = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
                } else {
                    double tb = gb / unit;
                    if (tb < 1) {
                        BigDecimal bigDecimal = new BigDecimal(Double.toString(gb));
                        fileSizeString = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
                    } else {
                        BigDecimal bigDecimal = new BigDecimal(tb);
                        fileSizeString = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
                    }
                }
            }
        }
        return fileSizeString;
    }


    public static void clearCache(Context context) {
        deleteRecursively(context.getCacheDir());
        // The external cache is only touched when the storage state is MEDIA_MOUNTED.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursively(context.getExternalCacheDir());
        }
    }

    private static boolean deleteRecursively(File dir) {
        // Children are deleted first because File.delete fails on a directory that is not empty.
        // The first failed child stops the walk and the method returns false.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // Plain files come straight here. A directory reaches this point only after all of its
        // children were deleted.
        return dir != null && dir.delete();
    }

    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            // Any exception during the walk is caught and printed, so the returned size is the
            // total gathered before the failure.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static String getCacheSize(Context context) throws Exception {
        // The sizes are in bytes, and the long total is widened to double for formatting.
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return CacheUtil.formatFileSize(cacheSize);
    }
}
