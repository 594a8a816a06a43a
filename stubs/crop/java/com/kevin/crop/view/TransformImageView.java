// Stands in for the crop library's TransformImageView (com.kevin.crop, not served): an image view that
// loads its picture from a Uri off the caller's turn and reports the load to its listener.
package com.kevin.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

public class TransformImageView extends ImageView {

    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }

    protected Bitmap bitmap;
    private TransformImageListener listener;

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        this.listener = listener;
    }

    public void setImageUri(Uri imageUri) {
        // In this stub the picture is decoded at full size on the main thread, in a task posted to
        // run after the caller returns. uCrop's TransformImageView decodes it in a background task
        // and samples large pictures down.
        new Handler(Looper.getMainLooper()).post(() -> {
            try (InputStream in = getContext().getContentResolver().openInputStream(imageUri)) {
                Bitmap loaded = BitmapFactory.decodeStream(in);
                if (loaded == null) throw new IllegalArgumentException("Cannot decode " + imageUri);
                bitmap = loaded;
                setImageBitmap(loaded);
                if (listener != null) listener.onLoadComplete();
            } catch (Exception e) {
                if (listener != null) listener.onLoadFailure(e);
            }
        });
    }
}
