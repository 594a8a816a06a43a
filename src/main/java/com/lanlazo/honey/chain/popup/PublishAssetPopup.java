package com.lanlazo.honey.chain.popup;

import android.content.Context;
import android.view.View;

import com.lanlazo.honey.chain.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom sheet to publish an asset: score, ticket or union asset. A pick posts the same
 * "main_publish_*" event as the empty asset lists; cancel just closes.
 */
public class PublishAssetPopup extends BasePopup implements View.OnClickListener {

    public PublishAssetPopup(Context context) {
        super(context, R.layout.pop_publish_asset);
    }

    @Override
    public void initView(View layout) {
        layout.findViewById(R.id.viewPublishScore).setOnClickListener(this);
        layout.findViewById(R.id.viewPublishTicket).setOnClickListener(this);
        layout.findViewById(R.id.viewPublishUnion).setOnClickListener(this);
        layout.findViewById(com.xuexiang.xui.R.id.btnCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        int id = v.getId();
        if (id == R.id.viewPublishScore) {
            EventBus.getDefault().post("main_publish_score");
        } else if (id == R.id.viewPublishTicket) {
            EventBus.getDefault().post("main_publish_ticket");
        } else if (id == R.id.viewPublishUnion) {
            EventBus.getDefault().post("main_publish_unionAssets");
        }
    }
}
