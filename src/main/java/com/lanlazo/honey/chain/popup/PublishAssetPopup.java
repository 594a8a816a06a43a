package com.lanlazo.honey.chain.popup;

import android.content.Context;
import android.view.View;

import com.lanlazo.honey.chain.R;

import org.greenrobot.eventbus.EventBus;

/**
 * The asset tab's publish menu: score, ticket or union asset. Each choice posts the same
 * "main_publish_*" event as the empty lists' publish buttons, and closes the popup.
 */
public class PublishAssetPopup extends BasePopup {

    public PublishAssetPopup(Context context) {
        super(context, R.layout.pop_publish_asset);
    }

    @Override
    public void initView(View layout) {
        layout.findViewById(R.id.btnPublishScore).setOnClickListener(v -> publish("main_publish_score"));
        layout.findViewById(R.id.btnPublishTicket).setOnClickListener(v -> publish("main_publish_ticket"));
        layout.findViewById(R.id.btnPublishUnion).setOnClickListener(v -> publish("main_publish_unionAssets"));
        layout.findViewById(R.id.btnCancel).setOnClickListener(v -> dismiss());
    }

    private void publish(String event) {
        dismiss();
        EventBus.getDefault().post(event);
    }
}
