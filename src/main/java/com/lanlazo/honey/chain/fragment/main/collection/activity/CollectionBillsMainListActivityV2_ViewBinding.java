/*
 * Binds the V2 list screen's tab strip and pager by id once the layout exists, and clears them on
 * unbind. A missing view, or a view of the wrong type at either id, throws during binding.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CollectionBillsMainListActivityV2_ViewBinding implements Unbinder {

	private CollectionBillsMainListActivityV2 target;

	@UiThread
	public CollectionBillsMainListActivityV2_ViewBinding(CollectionBillsMainListActivityV2 target, View source) {
		this.target = target;

		target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
		target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager2, "field 'viewPager2'", ViewPager2.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CollectionBillsMainListActivityV2 target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Cleared before the fields, so a second unbind hits the guard above and throws
		// IllegalStateException.
		this.target = null;

		target.magicIndicator = null;
		target.viewPager2 = null;
	}

}
