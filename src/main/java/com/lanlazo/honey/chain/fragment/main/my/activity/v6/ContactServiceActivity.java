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

    private HashMap _$_findViewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_service;
    }

    /**
     * Lazy per-id view cache. A missing view is cached as null, so it is looked up again on every
     * call.
     */
    public View _$_findCachedViewById(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View findViewById = (View) _$_findViewCache.get(Integer.valueOf(i));
        if (findViewById == null) {
            findViewById = findViewById(i);
            _$_findViewCache.put(Integer.valueOf(i), findViewById);
        }
        return findViewById;
    }

    @Override
    protected void initView() {
        ((TextView) _$_findCachedViewById(R.id.btnSubmit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Saving needs storage permission. When this returns false, nothing is saved on
                // this tap.
                if (!PermissionUtil.requestStoragePermission(ContactServiceActivity.this)) {
                    return;
                }
                // Saves the icon view as contact_service.png in the album.
                ImageUtil.saveViewToAlbum(ContactServiceActivity.this, "contact_service.png", (ImageView) ContactServiceActivity.this._$_findCachedViewById(R.id.ivIcon));
            }
        });
    }
}
