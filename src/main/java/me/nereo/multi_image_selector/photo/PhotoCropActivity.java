/*
 * Shows the image named by the intent's input Uri in a scalable, non-rotating crop view and writes
 * the cropped result to the output Uri. onCreate inflates the layout, binds the views, applies the
 * crop styling and the intent extras (which starts loading the image), and then attaches the
 * transform listener. When loading succeeds the view fades in. A load failure, a missing Uri or a
 * save error sets result code 96 with the Throwable under com.kevin.crop.Error. Tapping save
 * compresses the crop to JPEG and returns RESULT_OK with the output Uri and the aspect ratio.
 */
package me.nereo.multi_image_selector.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.kevin.crop.util.BitmapLoadUtils;
import com.kevin.crop.view.GestureCropImageView;
import com.kevin.crop.view.OverlayView;
import com.kevin.crop.view.TransformImageView;
import com.kevin.crop.view.UCropView;

import java.io.OutputStream;

import me.nereo.multi_image_selector.R;

public class PhotoCropActivity extends AppCompatActivity implements View.OnClickListener
{
    UCropView cropView;

    GestureCropImageView cropImageView;

    OverlayView overlayView;

    ImageView saveButton;

    /**
     * Set from the intent in applyIntentExtras and read again when saving.
     */
    private Uri outputUri;

    private TransformImageView.TransformImageListener transformListener = new TransformImageView.TransformImageListener()
    {
        @Override
        public void onLoadComplete()
        {
            final Animation appearAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.mis_crop_fade_in);
            appearAnimation.setAnimationListener(new Animation.AnimationListener()
            {
                @Override
                public void onAnimationStart(Animation animation)
                {
                    // The crop view is shown only once the fade-in begins, and at that same moment
                    // the image is fitted to cover the crop frame.
                    cropView.setVisibility(View.VISIBLE);
                    cropImageView.setImageToWrapCropBounds();
                }

                @Override
                public void onAnimationEnd(Animation animation)
                {

                }

                @Override
                public void onAnimationRepeat(Animation animation)
                {

                }
            });

            cropView.startAnimation(appearAnimation);
        }

        @Override
        public void onLoadFailure(Exception e)
        {
            returnError(e);
            finish();
        }

        @Override
        public void onScale(float currentScale)
        {

        }

        @Override
        public void onRotate(float currentAngle)
        {

        }
    };

    private void applyIntentExtras(final Intent intent)
    {
        Uri sourceUri = intent.getParcelableExtra("com.kevin.crop.InputUri");
        outputUri = intent.getParcelableExtra("com.kevin.crop.OutputUri");

        try
        {
            // A missing Uri is thrown so it goes through the same error reporting as a failed
            // load. finish() does not stop this method, so the ratio and size extras are still
            // applied.
            if (sourceUri == null || outputUri == null)
            {
                throw new NullPointerException("Both input and output Uri must be specified");
            }

            cropImageView.setImageUri(sourceUri);
        } catch (Exception e)
        {
            returnError(e);
            finish();
        }

        if (intent.getBooleanExtra("com.kevin.crop.AspectRatioSet", false))
        {
            float ratioX = intent.getFloatExtra("com.kevin.crop.AspectRatioX", 0);
            float ratioY = intent.getFloatExtra("com.kevin.crop.AspectRatioY", 0);

            // The ratio is width over height, so 3 and 4 give 0.75. A non-positive component sets
            // the ratio to 0 instead.
            if (ratioX > 0 && ratioY > 0)
            {
                cropImageView.setTargetAspectRatio(ratioX / ratioY);
            }
            else {
                cropImageView.setTargetAspectRatio(0);
            }

        }

        if (intent.getBooleanExtra("com.kevin.crop.MaxSizeSet", false))
        {
            int maxSizeX = intent.getIntExtra("com.kevin.crop.MaxSizeX", 0);
            int maxSizeY = intent.getIntExtra("com.kevin.crop.MaxSizeY", 0);

            // Both limits must be positive to take effect; otherwise they are ignored with a
            // warning.
            if (maxSizeX > 0 && maxSizeY > 0)
            {
                cropImageView.setMaxResultImageSizeX(maxSizeX);
                cropImageView.setMaxResultImageSizeY(maxSizeY);
            } else
            {
                Log.w("CropActivity", "EXTRA_MAX_SIZE_X and EXTRA_MAX_SIZE_Y must be greater than 0");
            }
        }
    }

    private void returnResult(final Uri uri, final float aspectRatio)
    {
        setResult(RESULT_OK, new Intent()
                .putExtra("com.kevin.crop.OutputUri", uri)
                .putExtra("com.kevin.crop.CropAspectRatio", aspectRatio)
        );
    }

    private void returnError(final Throwable throwable)
    {
        // 96 is the error result code. PickCropHandler treats any non-OK result for request 69
        // that has data as a failure and reads the Throwable through
        // CropHelper.getCropErrorMessage.
        setResult(96, new Intent().putExtra("com.kevin.crop.Error", throwable));
    }

    private void saveCroppedImage()
    {
        OutputStream stream = null;
        try
        {
            Bitmap croppedBitmap = cropImageView.cropImage();

            if (croppedBitmap != null)
            {
                stream = this.getContentResolver().openOutputStream(outputUri);
                // Writes JPEG at quality 85 to the output Uri, then frees the bitmap before the
                // result is sent.
                croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
                croppedBitmap.recycle();

                returnResult(outputUri, cropImageView.getTargetAspectRatio());
                finish();
            }
            else
            {
                // Unlike the exception path, this does not finish, so the screen stays open after
                // a null crop.
                returnError(new NullPointerException("CropImageView.cropImage() returned null."));
            }
        }
        catch (Exception e)
        {
            returnError(e);
            finish();
        }
        finally
        {
            // The stream is closed whether or not the save succeeded.
            BitmapLoadUtils.close(stream);
        }
    }

    private void configureCropView()
    {
        cropImageView.setScaleEnabled(true);
        // Only pinch scaling is enabled, and the overlay dims everything outside a rectangular
        // frame without grid lines.
        cropImageView.setRotateEnabled(false);

        overlayView.setDimmedColor(Color.parseColor("#AA000000"));
        overlayView.setOvalDimmedLayer(false);
        overlayView.setShowCropFrame(true);
        overlayView.setShowCropGrid(false);

        applyIntentExtras(getIntent());
    }

    protected void initViews()
    {
        cropView = (UCropView) findViewById(R.id.mis_ucropView);

        saveButton = (ImageView) findViewById(R.id.mis_crop_act_save_fab);

        cropImageView = cropView.getCropImageView();
        overlayView = cropView.getOverlayView();

        configureCropView();

        cropImageView.setTransformImageListener(transformListener);

        findViewById(R.id.mis_imgBack).setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        final int id = v.getId();
        if(id == R.id.mis_imgBack)
        {
            // Finishing without setting a result returns RESULT_CANCELED with no data, which
            // PickCropHandler ignores.
            finish();
        }
        else if(id == R.id.mis_crop_act_save_fab)
        {
            saveCroppedImage();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mis_photo_crop_activity);

        initViews();
    }
}
