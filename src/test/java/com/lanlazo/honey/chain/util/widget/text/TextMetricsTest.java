/*
 * Checks that TextMetrics.measureTextHeight, for a 40 px paint, is at least as tall as the real
 * bounds of "Hg", a string with both an ascender and a descender. Native graphics mode makes
 * Robolectric measure with real font metrics, so the bounds are meaningful.
 */
package com.lanlazo.honey.chain.util.widget.text;

import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextMetricsTest {

    @Test
    public void textHeightCoversTheGlyphsOfALine() {
        Paint paint = new Paint();
        paint.setTextSize(40);
        Rect bounds = new Rect();
        paint.getTextBounds("Hg", 0, 2, bounds);
        int height = TextMetrics.measureTextHeight(paint);
        assertTrue("height " + height + " < glyphs " + bounds.height(), height >= bounds.height());
    }
}
