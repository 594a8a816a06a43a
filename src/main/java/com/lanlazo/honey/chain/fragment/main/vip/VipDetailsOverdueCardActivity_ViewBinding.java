/*
 * Connects VipDetailsOverdueCardActivity's two annotated fields to views in its layout. The
 * constructor looks each view up by id in source and casts it to the field's type. unbind nulls
 * both fields and the stored target, so calling unbind a second time throws IllegalStateException.
 */
package com.lanlazo.honey.chain.fragment.main.vip;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class VipDetailsOverdueCardActivity_ViewBinding implements Unbinder {
    private VipDetailsOverdueCardActivity target;

    @UiThread
    public VipDetailsOverdueCardActivity_ViewBinding(VipDetailsOverdueCardActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view has another type. The
        // quoted field name appears in that error.
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator2, "field 'magicIndicator'", MagicIndicator.class);
        target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager2, "field 'viewPager2'", ViewPager2.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VipDetailsOverdueCardActivity target = this.target;
        // target doubles as the bound flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.magicIndicator = null;
        target.viewPager2 = null;
    }
}
