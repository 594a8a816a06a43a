package com.lanlazo.honey.chain.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * Where the app writes image files.
 */
public class FileUtil {

    private static File cacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    /**
     * File Uri in the app cache for a cropped image called name + ".jpg".
     */
    public static Uri getCropImageUri(Context context, String name) {
        return Uri.fromFile(new File(cacheDir(context), name + ".jpg"));
    }

    /**
     * New, empty JPEG file in the app cache for a compressed copy of an image.
     */
    public static File createImageFile(Context context) {
        return new File(cacheDir(context), "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * Path of fileName in dirPath under the shared storage root, e.g. "/DCIM/"; the folder is
     * made when missing.
     */
    public static String getFilePath(Context context, String dirPath, String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory(), dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName).getPath();
    }
}
