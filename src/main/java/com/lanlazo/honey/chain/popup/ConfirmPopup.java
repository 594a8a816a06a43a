/*
 * Wraps ConfirmPopup2 for a caller-chosen layout: the constructor passes the layout through,
 * setListener adapts the local submit interface to the parent's listener, and each getter looks
 * its view up by id in the content view on every call. Callers fetch and fill the views they need,
 * then call showAt, which forwards to show.
 */
package com.lanlazo.honey.chain.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanlazo.honey.chain.R;

/**
 * Centered hint/confirm popup over a caller-supplied layout (tvTitle, tvContent, btnCancel,
 * btnSubmit, ivClose, viewRoot). The title and submit button start hidden; showTip shows the title.
 */
public class ConfirmPopup extends ConfirmPopup2 {

    public ConfirmPopup(Context context, int layoutId) {
        super(context, layoutId);
    }

    public interface OnSubmitListener {
        void onSubmit();
    }

    public void setListener(OnSubmitListener listener) {
        // A null listener is passed on as null rather than wrapped; otherwise a method reference
        // forwards to onSubmit.
        super.setListener(listener == null ? null : listener::onSubmit);
    }

    public TextView getTvTitle() {
        // tvTitle, btnCancel and btnSubmit use the library's R ids and tvContent the app's, so the
        // layout must use those ids or the getter returns null.
        return getContentView().findViewById(com.xuexiang.xui.R.id.tvTitle);
    }

    public TextView getTvContent() {
        return getContentView().findViewById(R.id.tvContent);
    }

    public TextView getBtnCancel() {
        return getContentView().findViewById(com.xuexiang.xui.R.id.btnCancel);
    }

    public TextView getBtnSubmit() {
        return getContentView().findViewById(com.xuexiang.xui.R.id.btnSubmit);
    }

    /**
     * Looks the title up again each time, so it throws if the layout has no tvTitle view.
     */
    public void showTip() {
        getTvTitle().setVisibility(View.VISIBLE);
    }

    public void showAt(View parentView, int gravity) {
        show(parentView, gravity);
    }
}
