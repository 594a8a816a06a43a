/*
 * Binds the first list screen's tab strip and pager, and routes clicks on the statistics view to
 * the activity's onClick. unbind undoes all of this.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CollectionBillsMainListActivity_ViewBinding implements Unbinder {

	private CollectionBillsMainListActivity target;
	/**
	 * Kept so that unbind can detach the listener from the same view.
	 */
	private View statisticsClickView;

	@UiThread
	public CollectionBillsMainListActivity_ViewBinding(CollectionBillsMainListActivity target, View source) {
		this.target = target;

		target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
		target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager2, "field 'viewPager2'", ViewPager2.class);
		statisticsClickView = Utils.findRequiredView(source, R.id.viewStatistics, "method 'onClick'");
		// DebouncingOnClickListener ignores further clicks until it re-enables itself, so rapid
		// repeated taps do not each reach onClick.
		statisticsClickView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		CollectionBillsMainListActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		this.target = null;

		target.magicIndicator = null;
		target.viewPager2 = null;

		// Removing the listener stops the view from calling into an activity whose bindings are
		// gone.
		statisticsClickView.setOnClickListener(null);
		statisticsClickView = null;
	}

}
