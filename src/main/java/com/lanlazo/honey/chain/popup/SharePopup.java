/*
 * Abstract share sheet on the pop_share_ui layout. A tap on a share target is routed to
 * ShareDispatcher, and the link item instead copies the share URL to the clipboard. The QQ entry
 * is hidden but keeps its click listener. Subclasses supply the bottom margin applied to the
 * navigation spacer view.
 */
package com.lanlazo.honey.chain.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.ClipboardUtil;

import share.ShareDispatcher;
import share.ShareListener;

public abstract class SharePopup extends BasePopup implements View.OnClickListener {

    private ShareListener shareData;

    public SharePopup(Context context, ShareListener shareData) {
        super(context, R.layout.pop_share_ui);
        this.shareData = shareData;
    }

    @Override
    public void initView(View contentView) {
        // Posted so the margin is set after the content view is attached. getBottomMargin is
        // called at that later point, not during construction.
        contentView.post(() -> {
            View viewInset = contentView.findViewById(R.id.viewNavigation);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewInset.getLayoutParams();
            layoutParams.bottomMargin = getBottomMargin();
            viewInset.setLayoutParams(layoutParams);
        });
        contentView.findViewById(R.id.viewQQ).setVisibility(View.GONE);

        contentView.findViewById(R.id.viewWeiXin).setOnClickListener(this);
        contentView.findViewById(R.id.viewFriend).setOnClickListener(this);
        contentView.findViewById(R.id.viewQQ).setOnClickListener(this);
        contentView.findViewById(R.id.viewLink).setOnClickListener(this);
        contentView.findViewById(com.xuexiang.xui.R.id.btnCancel).setOnClickListener(this);
    }

    public abstract int getBottomMargin();

    @Override
    public void onClick(View v) {
        // Every click dismisses first, including cancel, which has no case of its own. For the
        // link item, shareData and its params must be non-null.
        dismiss();
        switch (v.getId()) {
            case R.id.viewWeiXin:
                ShareDispatcher.share(context, 3, 1, shareData);
                break;
            case R.id.viewLink:
                ClipboardUtil.copyToClipboard(context, shareData.params.getUrl());
                break;
            case R.id.viewFriend:
                ShareDispatcher.share(context, 3, 0, shareData);
                break;
            case R.id.viewQQ:
                ShareDispatcher.share(context, 3, 2, shareData);
                break;
        }
    }
}
