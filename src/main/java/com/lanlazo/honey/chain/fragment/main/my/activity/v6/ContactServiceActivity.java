/*
 * Shows a contact screen whose submit button saves the ivIcon image view to the album as
 * contact_service.png once the storage permission check passes. Views are found through
 * findCachedView, which looks each id up once and then reuses the result.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v6;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.util.ImageUtil;
import com.lanlazo.honey.chain.util.PermissionUtil;

import java.util.HashMap;

/**
 * 联系客服
 */
public class ContactServiceActivity extends BaseActivity {

    /**
     * Maps view id to the View it resolved to; it is created on first use.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_service;
    }

    /**
     * A null lookup is stored as null and reads as a miss, so that id is looked up again on the
     * next call.
     */
    public View findCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(Integer.valueOf(viewId), view);
        }
        return view;
    }

    @Override
    protected void initView() {
        ((TextView) findCachedView(R.id.btnSubmit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // When the permission call returns false, nothing is saved and a further tap is
                // needed.
                if (!PermissionUtil.requestStoragePermission(ContactServiceActivity.this)) {
                    return;
                }
                ImageUtil.saveViewToAlbum(ContactServiceActivity.this, "contact_service.png", (ImageView) ContactServiceActivity.this.findCachedView(R.id.ivIcon));
            }
        });
    }
}
