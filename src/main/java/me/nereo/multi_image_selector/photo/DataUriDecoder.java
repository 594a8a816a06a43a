/*
 * Turns a base64 data URI into a Bitmap and returns null on any failure.
 */
package me.nereo.multi_image_selector.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class DataUriDecoder {
    public static Bitmap decodeDataUri(String dataUri) {
        Bitmap decodedByte = null;

        try {
            // Takes the text between the first and second comma. A string with no comma, or a null
            // string, lands in the catch and gives null.
            String base64EncodedImage = dataUri.split(",")[1];

            byte[] imageAsBytes = Base64.decode(base64EncodedImage, Base64.DEFAULT);
            decodedByte = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return decodedByte;
    }
}
