/*
 * Screenshots a ScrollView's whole content and pads the image with white to a 5:4 width-to-height
 * ratio. captureScrollView sizes a bitmap to the summed child heights, draws the view into it and
 * hands it to padBitmapToRatio. padBitmapToRatio keeps the original's full width or full height
 * and centers the image on the larger canvas.
 */
package com.lanlazo.honey.chain.fragment.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ScrollView;

import com.lanlazo.honey.chain.util.Logger;

public class ScreenshotUtils {

    public static Bitmap padBitmapToRatio(Bitmap original) {
        Logger.logError("bitmap w " + original.getWidth());
        Logger.logError("bitmap h " + original.getHeight());

        // Integer cross-multiplication tests width/height >= 5/4. For 1000x600, 4000 >= 3000 gives
        // landscape, a 1000x800 target and a vertical offset of 100. For 400x1000 the target is
        // 1250x1000 with a horizontal offset of 425.
        boolean isLandscape = original.getWidth() * 4 >= original.getHeight() * 5;

        // 计算目标尺寸
        int targetWidth;
        int targetHeight;

        targetWidth = isLandscape ?  original.getWidth() : original.getHeight() * 5 / 4;
        targetHeight = isLandscape ? original.getWidth() * 4 / 5 :  original.getHeight() ;

        Logger.logError("bitmap w " + targetWidth);
        Logger.logError("bitmap h " + targetHeight);
        // 创建目标尺寸的画布
        Bitmap targetBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(targetBitmap);
        // 设置白色背景
        canvas.drawColor(Color.WHITE);
        Paint castPaint = new Paint();
        canvas.drawBitmap(targetBitmap, 0f, 0f, castPaint);

        int originalWidth = original.getWidth();
        int originalHeight = original.getHeight();
        // 将原始图片绘制到画布中心
        if(isLandscape) {
            canvas.drawBitmap(original, 0f, (targetHeight - originalHeight) / 2, castPaint);
        } else {
            canvas.drawBitmap(original, (targetWidth - originalWidth) / 2, 0f, castPaint);
        }

        canvas.save();
        canvas.restore();

        return targetBitmap;
    }

    public static Bitmap captureScrollView(ScrollView scrollView) {
        int contentHeight = 0;
        // 获取 ScrollView 内容高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            contentHeight += scrollView.getChildAt(i).getHeight();
        }

        // The view must already be laid out, because a zero width or a zero summed height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), contentHeight, Bitmap.Config.RGB_565);
        scrollView.draw(new Canvas(bitmap));

        bitmap = padBitmapToRatio(bitmap);

        return bitmap;
    }
}
