/*
 * Binds the activity's magicIndicator and viewPager2 fields to views found by id under the source
 * view, and nulls them on unbind.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v6;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CollectionBankMainListActivityV6_ViewBinding implements Unbinder {
    private CollectionBankMainListActivityV6 target;

    @UiThread
    public CollectionBankMainListActivityV6_ViewBinding(CollectionBankMainListActivityV6 target, View source) {
        this.target = target;

        // A required view that is missing or of the wrong type makes the lookup throw, with the
        // field name quoted in the error message.
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
        target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager2, "field 'viewPager2'", ViewPager2.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectionBankMainListActivityV6 target = this.target;
        // Nulling target below makes a second unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.magicIndicator = null;
        target.viewPager2 = null;
    }
}
