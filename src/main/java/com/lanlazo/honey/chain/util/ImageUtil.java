/*
 * Shrinks images before they are used and saves bitmaps or rendered views to the photo gallery.
 * compressImage writes a JPEG copy at quality 80 to a new file. Small files are decoded whole, and
 * larger ones go through decodeScaledBitmap, which reads the bounds first, chooses a target size
 * and passes it to calculateInSampleSize. saveBitmapToAlbum writes a full-quality JPEG under a
 * DCIM path, shows a toast and asks the media scanner to index the file. The static savePath is
 * shared state that every save overwrites.
 */
package com.lanlazo.honey.chain.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.lanlazo.honey.chain.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {


    /**
     * This field is mutable: saveBitmapToAlbum replaces it with a DCIM path, so this starting
     * value only lasts until the first save.
     */
    public static String savePath = "/HoneyChain/shareImg/";

    /**
     * The sample size is the smaller of the rounded height and width ratios. For example,
     * 4000x3000 against 1200x900 gives round(3.33) = 3 for both, so the result is 3. BitmapFactory
     * rounds such a value down to a power of two when decoding.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        // An image already within both requested bounds keeps 1, which means full resolution.
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round((float) height / reqHeight);
            int widthRatio = Math.round((float) width / reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }


    public static Bitmap decodeScaledBitmap(String path) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills in outWidth and outHeight without allocating any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        Log.d("BitmapUtils", "bitmap.filePath:" + path);
        Log.d("BitmapUtils", "bitmap.getWidth():" + width);
        Log.d("BitmapUtils", "bitmap.getHeight():" + height);
        // The longer side chooses a tier. size then drops in steps of 0.01 until the longer side
        // multiplied by size is no more than that tier's target: 1200, 1000, 800 or 600.
        int length = width > height ? width : height;
        float size = 1.0F;
        if(length > 3000){
            Log.d("BitmapUtils","width > 3000");
            // For example, a longer side of 4000 keeps shrinking until 4000 × size ≤ 1200, which
            // leaves size at about 0.30.
            while(length * size > 1200){
                size -= 0.01;
                Log.d("BitmapUtils", "size:" + size);
                Log.d("BitmapUtils", "(int) (bitmap.getWidth() * size):" + ((int) (width * size)));
                Log.d("BitmapUtils", "(int) (bitmap.getHeight()*size):" + (((int) (height * size))));
            }
        }else if(length > 2000){
            Log.d("BitmapUtils","width > 2000");
            while(length * size > 1000){
                size -= 0.01;
                Log.d("BitmapUtils", "size:" + size);
                Log.d("BitmapUtils", "(int) (bitmap.getWidth() * size):" + ((int) (width * size)));
                Log.d("BitmapUtils", "(int) (bitmap.getHeight()*size):" + (((int) (height * size))));
            }
        }else if(length > 1000){
            Log.d("BitmapUtils","width > 1000");
            while(length * size > 800){
                size -= 0.01;
                Log.d("BitmapUtils", "size:" + size);
                Log.d("BitmapUtils", "(int) (bitmap.getWidth() * size):" + ((int) (width * size)));
                Log.d("BitmapUtils", "(int) (bitmap.getHeight()*size):" + (((int) (height * size))));
            }
        }else {
            Log.d("BitmapUtils","width <= 1000");
            while(length * size > 600){
                size -= 0.01;
                Log.d("BitmapUtils", "size:" + size);
                Log.d("BitmapUtils", "(int) (bitmap.getWidth() * size):" + ((int) (width * size)));
                Log.d("BitmapUtils", "(int) (bitmap.getHeight()*size):" + (((int) (height * size))));
            }
        }
        int w = (int) (width * size);
        int h = (int) (height * size);
        Log.d("BitmapUtils", "size:" + size);
        Log.d("BitmapUtils", "width :" + w);
        Log.d("BitmapUtils", "height :" + h);
        // w and h are the scaled target, so the sample size works out to roughly 1/size. For
        // example, 4000x3000 at size 0.3 targets about 1200x900 and gives 3.
        options.inSampleSize = calculateInSampleSize(options, w, h);
        // This must be reset before the second decode, because a bounds-only decode returns no
        // bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }


    public static String compressImage(String path,Context context) {
        File newFile = null;
        File oldFile = new File(path);
        FileOutputStream fos = null;
        FileInputStream fis = null;
        try {
            newFile = FileUtil.createImageFile(context);
            fos = new FileOutputStream(newFile);
            fis = new FileInputStream(oldFile);
            // available() on a freshly opened FileInputStream is used as the file size. Files
            // under 150 KB are decoded as they are.
            int available = fis.available();
            Bitmap bitmap;
            Log.i("BitmapUtils", "图片的大小" + available / 1024 + "KB " + "宽度为");
            if (available / 1024 < 150) {
                bitmap = BitmapFactory.decodeStream(fis);
            } else {
                // decodeScaledBitmap opens the file again by path, so fis has not been read yet
                // and is still usable as a fallback decode.
                bitmap = decodeScaledBitmap(path);
                if(bitmap == null){
                    bitmap = BitmapFactory.decodeStream(fis);
                }
                if(bitmap == null){
                    return null;
                }
            }

            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            // On success the new file's path is returned. Any exception returns the path of the
            // original file instead, and a bitmap that still could not be decoded returns null.
            return newFile.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return oldFile.getPath();
        } finally {
            // The finally block closes both streams on every path, including the early return of
            // null.
            closeQuietly(fis);
            closeQuietly(fos);
        }

    }

    /**
     * Errors while closing are printed and swallowed, so they do not change the method's result.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存 bitmap 至相册
     */
    public static void saveBitmapToAlbum(Context ctx, String picName, Bitmap bmp) {
        // The target folder is DCIM/Camera on Xiaomi devices and DCIM elsewhere. The bitmap is
        // written as JPEG at full quality. An IOException skips the scan and shows a failure toast
        // instead, and the stream is closed either way.
        FileOutputStream fos = null;
        try {
            if (android.os.Build.BRAND.equals("Xiaomi")) { // 小米手机
                savePath = "/DCIM/Camera/";
            } else {
                savePath = "/DCIM/";
            }
            File file = new File(FileUtil.getFilePath(ctx, savePath, picName));
            // createNewFile returns false if the file already exists, and the stream that follows
            // then overwrites it.
            file.createNewFile();
            fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            ToastUtil.showToastResource(null, R.layout.toast_success_ui, ctx, -1, ctx.getString(R.string.pic_save_to_file_success), true);
            // The scan lets the gallery index the new file. It runs asynchronously, and no
            // callback is given here.
            MediaScannerConnection.scanFile(ctx, new String[]{file.getAbsolutePath()}, null, null);
            Logger.logDebug(file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showToastText(null, ctx, -1, "图片保存失败", true);
        }
        // Runs after the try/catch whether the save succeeded or failed.
        closeQuietly(fos);
    }


    /**
     * View 生成图片并保存至相册
     */
    public static void saveViewToAlbum(Context ctx, String pictureName, View view) {
        // The view must already be laid out, because createBitmap rejects a width or height of
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the view onto a Canvas backed by the bitmap captures the view as it currently
        // looks.
        view.draw(new Canvas(bitmap));
        saveBitmapToAlbum(ctx, pictureName, bitmap);
    }

}
