/*
 * Builds QR code bitmaps with ZXing: the content is encoded into a square bit matrix of the
 * requested size using the shared hints, each module is painted in the given foreground or
 * background colour, and if a logo is given it is scaled to one fifth of the width and drawn
 * centred over the code. Failures are logged and give null rather than throwing.
 */
package com.lanlazo.honey.chain.util.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 生成二维码
 */
public class QrCodeUtil {

    /**
     * Passed to every encode call. Level H lets the code be read with part of it hidden, which
     * leaves room for the centre logo. A margin of 0 leaves no blank border around the code.
     */
    public static final Map<EncodeHintType, Object> ENCODE_HINTS = new EnumMap<>(EncodeHintType.class);

    static {
        // 设置编码字符集
        ENCODE_HINTS.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // 设置容错级别，纠错级别
        ENCODE_HINTS.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // 设置空白边距的宽度
        ENCODE_HINTS.put(EncodeHintType.MARGIN, 0);
    }

    /**
     * When either bitmap is null, the code is returned without a logo.
     */
    private static Bitmap overlayLogo(Bitmap qrcodeBitmap, Bitmap mQRLogoBitmap) {
        if (qrcodeBitmap == null || mQRLogoBitmap == null) {
            return qrcodeBitmap;
        }
        int qrBitmapWidth = qrcodeBitmap.getWidth();
        int qrBitmapHeight = qrcodeBitmap.getHeight();
        int logoBitmapWidth = mQRLogoBitmap.getWidth();
        int logoBitmapHeight = mQRLogoBitmap.getHeight();

        // 调整二维码图片上Logo的大小，这里调整为1 / 5
        float logoScale = 1.0f * qrBitmapWidth / 5 / logoBitmapWidth;
        Bitmap bitmap = Bitmap.createBitmap(qrBitmapWidth, qrBitmapHeight, Bitmap.Config.ARGB_8888);
        try {
            //创建画布
            Canvas canvas = new Canvas(bitmap);
            //draw原二维码
            canvas.drawBitmap(qrcodeBitmap, 0, 0, null);
            //设置画布缩放（这一步即为调整图片大小的核心）
            canvas.scale(logoScale, logoScale, qrBitmapWidth / 2, qrBitmapHeight / 2);
            //draw logo图
            canvas.drawBitmap(mQRLogoBitmap, (qrBitmapWidth - logoBitmapWidth) / 2, (qrBitmapHeight - logoBitmapHeight) / 2, null);
            //保存
            canvas.save();
            //存储
            canvas.restore();
        } catch (Exception e) {
            e.printStackTrace();
            // On any drawing failure the method gives null, not the code without a logo.
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * 根据内容生成二维码
     *
     * @param content 二维码内容
     * @param size    尺寸，正方形
     */
    public static Bitmap generateQrCode(String content, int size) {
        // Black on white with no logo.
        return generateQrCode(content, size, Color.BLACK, Color.WHITE, null);
    }

    /**
     * 生成二维码
     *
     * @param content    二维码的内容
     * @param size       二维码尺寸
     * @param colorBlack 二维码黑色部分颜色
     * @param colorWhite 二维码白色部分颜色
     * @param overLogo   logo,如果不为空,logo会显示到二维码中间
     */
    public static Bitmap generateQrCode(String content, int size, int colorBlack, int colorWhite, Bitmap overLogo) {
        try {
            QRCodeWriter writer = new QRCodeWriter();
            // ZXing scales the matrix up to size by size, so the loop below can read each pixel
            // position directly.
            BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, size, size, ENCODE_HINTS);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Row-major index: with size 300, x = 5 and y = 2 give 2 * 300 + 5 = 605.
                        pixels[y * size + x] = colorBlack;
                    } else {
                        pixels[y * size + x] = colorWhite;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return overlayLogo(bitmap, overLogo);
        } catch (Exception e) {
            // Encoding errors, such as content that does not fit or an invalid size, end here and
            // give null.
            e.printStackTrace();
            return null;
        }
    }

}
