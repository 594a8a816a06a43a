/*
 * Image helpers for sharing. They shrink bitmaps by sampling and JPEG quality, resolve a file path
 * from a Uri, cache a remote image in a local file, and encode a bitmap to bytes under a size
 * limit. loadSampledBitmap decodes a file at reduced scale and then passes the result to
 * compressBitmap, which recycles its input. The methods are static and keep no state.
 * downloadImage reuses a file already stored under the same name instead of downloading again.
 */
package share;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.lanlazo.honey.chain.util.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ImageUtils {
    /**
     * 逐步降低质量压缩图片，直到不超过100KB
     */
    public static Bitmap compressBitmap(Bitmap bitmap){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Integer division lets up to 103423 bytes pass, since 103423 / 1024 is 100. For example,
        // 150 KB at quality 100 is retried at 90, then 80, and so on. Once quality reaches 0 the
        // loop stops even if the data is still larger.
        while ( baos.toByteArray().length / 1024 > 100 && quality > 0) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        Bitmap compressedBitmap = BitmapFactory.decodeStream(bais, null, null);
        // The input is recycled, so callers must not use the bitmap they passed in; the result is
        // a fresh decode of the JPEG bytes.
        bitmap.recycle();
        return compressedBitmap;
    }

    /**
     * 通过BitmapFactory的decodeFile()方法的inSampleSize属性设置采样率来压缩Bitmap
     */
    public static Bitmap loadSampledBitmap(String pathName){
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        options.inJustDecodeBounds = false;
        int width = options.outWidth;
        int height = options.outHeight;
        float requestedWidth = 480f;
        float requestedHeight = 800f;
        // Each ratio is truncated and the larger one wins. For example, 1920x1080 gives 4 and 1,
        // so the sample size is 4. Images smaller than 480x800 give 0, which is raised to 1.
        int widthSampleSize = (int)(width / requestedWidth);
        int heightSampleSize = (int)(height / requestedHeight);
        options.inSampleSize = heightSampleSize > widthSampleSize ? heightSampleSize : widthSampleSize;
        options.inSampleSize = options.inSampleSize > 0 ? options.inSampleSize : 1;
        Bitmap compressedBitmap = BitmapFactory.decodeFile(pathName, options);
        // A missing or unreadable file decodes to null, which is returned without compressing.
        if (compressedBitmap == null) return null;
        compressedBitmap = compressBitmap(compressedBitmap);
        return compressedBitmap;
    }

    public static String getPathFromUri(final Context context, final Uri uri) {
        String filePath = null;
        if (uri == null) return null;
        String scheme = uri.getScheme();
        // A Uri with no scheme is treated as a plain file path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            filePath = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Content Uris are resolved through the media DATA column; if there is no row or no
            // such column, the path stays null.
            Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) filePath = cursor.getString(index);
                }
                cursor.close();
            }
        }
        return filePath;
    }

    /**
     * 临时下载原有网络图片
     * @param networkUrl 远程图片网址
     */
    public static String downloadImage(Context context, String networkUrl) {

        InputStream in = null;
        BufferedOutputStream out = null;
        String imgLocalPath;
        File file = null;

        try {
            int index = networkUrl.lastIndexOf("/");
            String fileName = "temp.jpg";
            if (index > 0)
                // 获取远程文件名
                fileName = networkUrl.substring(index + 1);
            imgLocalPath = FileUtil.getFilePath(context, "/HoneyChain/shareImg/", fileName);
            file = new File(imgLocalPath);
            // An existing file is returned as it is, so two URLs ending in the same name get the
            // same cached image.
            if (file.exists()) {
                return imgLocalPath;
            } else {
                in = new BufferedInputStream(new URL(networkUrl).openStream(), 1024);
                out = new BufferedOutputStream(new FileOutputStream(file), 1024);
                copyStream(in, out);
            }
            return imgLocalPath;
        } catch (IOException e) {
            // On a failed download the partial file is deleted and null is returned.
            e.printStackTrace();
            if (file != null) {
                file.delete();
            }
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 将输入流复制到输出流
     */
    private static void copyStream(InputStream in, OutputStream out)
        throws IOException {
        byte[] buffer = new byte[1024];
        int len;
        // Copies until read returns -1; neither stream is closed here.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    /**
     * Encodes as PNG and, while the bytes exceed maxLength, as JPEG (PNG ignores the quality) with
     * the quality 10 lower each time. It returns the first result within the limit, or null on an
     * exception, as when even quality 0 exceeds it.
     */
    public static byte[] toPngBytes(Bitmap bitmap, int maxLength) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            int quality = 100;
            while (true) {
                baos.reset();
                bitmap.compress(quality == 100 ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, baos);
                // For example, with maxLength 32768, a 50000-byte PNG leads to JPEG at 90, then
                // 80, and so on until one encoding fits.
                if (baos.toByteArray().length > maxLength) {
                    quality -= 10;
                } else {
                    break;
                }
            }
            return baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null)
                    baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
