/*
 * Finds the amount text and the QR image once in initView and closes on the close icon; showQrCode
 * then fills both, so it needs initView to have run first or the fields are null.
 */
package com.lanlazo.honey.chain.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlazo.honey.chain.R;

import me.nereo.multi_image_selector.photo.DataUriDecoder;

/**
 * Shows the card-refund QR code (a base64 data URI from the server) with the refund amount.
 */
public class ReturnCardQrPopup extends BasePopup {

    private TextView moneyText;
    private ImageView qrImage;

    public ReturnCardQrPopup(Context context) {
        super(context, R.layout.pop_return_card_qr);
    }

    @Override
    public void initView(View layout) {
        moneyText = layout.findViewById(R.id.tvMoney);
        qrImage = layout.findViewById(R.id.imgQrCode);
        layout.findViewById(R.id.ivClose).setOnClickListener(v -> dismiss());
    }

    public void showQrCode(String amount, String qrBaseCode) {
        moneyText.setText(amount);
        // DataUriDecoder turns the data URI string into a bitmap, which is set on the image view.
        qrImage.setImageBitmap(DataUriDecoder.decodeDataUri(qrBaseCode));
    }
}
