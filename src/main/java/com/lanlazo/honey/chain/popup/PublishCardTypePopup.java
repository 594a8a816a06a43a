/*
 * Inflates the card-type sheet, wires its three type rows and the cancel button to one click
 * handler, and hands the chosen type string to the ResultCallback set with setListener.
 */
package com.lanlazo.honey.chain.popup;

import android.content.Context;
import android.view.View;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.callback.ResultCallback;

/**
 * Bottom sheet to pick the card type to publish: "1" shareholder card, "2" count card, "3" billing
 * card (the cardType the publish screen sends).
 */
public class PublishCardTypePopup extends BasePopup implements View.OnClickListener {

    /**
     * Optional; while null a pick only closes the sheet.
     */
    private ResultCallback<String> listener;

    public PublishCardTypePopup(Context context) {
        super(context, R.layout.pop_publish_card_type);
    }

    @Override
    public void initView(View layout) {
        layout.findViewById(R.id.tvCardType1).setOnClickListener(this);
        layout.findViewById(R.id.tvCardType2).setOnClickListener(this);
        layout.findViewById(R.id.tvCardType3).setOnClickListener(this);
        layout.findViewById(com.xuexiang.xui.R.id.btnCancel).setOnClickListener(this);
    }

    public void setListener(ResultCallback<String> listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismisses first on every click, cancel included, before any callback runs.
        dismiss();
        int id = v.getId();
        // Maps the row id to its type code; cancel or any other id gives null, so nothing is
        // reported. E.g. a tap on tvCardType2 yields "2".
        String type = id == R.id.tvCardType1 ? "1" : id == R.id.tvCardType2 ? "2" : id == R.id.tvCardType3 ? "3" : null;
        if (type != null && listener != null) {
            listener.onResult(type);
        }
    }
}
