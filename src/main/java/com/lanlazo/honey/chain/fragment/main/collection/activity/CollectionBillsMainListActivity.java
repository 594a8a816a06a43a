/*
 * Hosts the bill list as swipeable pages under a tab strip. initTabs builds an "All" page plus one
 * page per entry of the billsType string array, and each page is a FragmentCollectionBills given
 * that entry's id, or null for "All". ViewPager2 page events are forwarded to the MagicIndicator,
 * whose DictTabAdapter styles the tab titles. As OnCollectionBillsListener, the activity hands its
 * single CollectionBillRequest to the pages, and a click on the statistics view opens the
 * statistics screen.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import indicator.tab.model.TabItem;
import indicator.tab.DictTabAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.DictInfoBean;
import com.lanlazo.honey.chain.fragment.main.collection.activity.fragment.FragmentCollectionBills;
import com.lanlazo.honey.chain.fragment.main.listener.OnCollectionBillsListener;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.http.CollectionBillRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class CollectionBillsMainListActivity extends BaseActivity implements OnCollectionBillsListener {

	@SuppressLint("UseSparseArrays")
	private Map<Integer, FragmentCollectionBills> fragmentMap = new HashMap<>();

	@BindView(R.id.magicIndicator)
	MagicIndicator magicIndicator;
	@BindView(R.id.viewPager2)
	ViewPager2 viewPager2;

	/**
	 * Holds one DictInfoBean per array entry, in array order; an item's index here is its page
	 * position minus one.
	 */
	private List<DictInfoBean> dictList = new ArrayList<>();
	private CollectionBillRequest collectionBillsHttpHelper = new CollectionBillRequest();

	private void initTabs() {
		List<TabItem> tabItemList = new ArrayList<>();

		String[] typeArray = MyApp.getAppContext().getResources().getStringArray(R.array.billsType);
		for (int i = 0; i < typeArray.length; i++) {
			// Each array item must contain a comma: without one, icon_key has length 1 and
			// icon_key[1] throws ArrayIndexOutOfBoundsException. The third constructor argument is
			// the entry's index as a string.
			String[] icon_key = typeArray[i].split(",");
			dictList.add(new DictInfoBean(icon_key[0], icon_key[1], "" + i));
			tabItemList.add(new TabItem(-1, -1, icon_key[1]));
		}
		// Inserted after the loop, so "All" takes position 0 and shifts every array tab up by one.
		// With three array entries there are four tabs, and page 2 maps to dictList.get(1).
		tabItemList.add(0, new TabItem(-1, -1, getString(R.string.item_all_str)));

		viewPager2.setAdapter(new FragmentStateAdapter(this) {
			@Override
			public int getItemCount() {
				return tabItemList.size();
			}

			@NonNull
			@Override
			public Fragment createFragment(int i) {
				// Position 0 passes null instead of an id. Every other position reads the matching
				// dictList entry, undoing the offset added by the inserted tab.
				fragmentMap.put(i, FragmentCollectionBills.newInstance(CollectionBillsMainListActivity.this, i == 0 ? null : dictList.get(i - 1).getId()));
				return fragmentMap.get(i);
			}
		});

		// Each pager event is passed on to the indicator so that the tab strip follows swipes.
		viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
			@Override
			public void onPageScrollStateChanged(int state) {
				magicIndicator.onPageScrollStateChanged(state);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageSelected(int position) {
				magicIndicator.onPageSelected(position);
			}
		});

		CommonNavigator commonNavigator = new CommonNavigator(this);
		DictTabAdapter adapter = new DictTabAdapter(R.layout.linkage_data_dict_tab_item, R.drawable.bg_default_tab, viewPager2, tabItemList) {
			@Override
			protected void initTitleView(TextView textView) {
				DisplayUtil.setTextSizeFromRes(MyApp.getAppContext(), textView, R.dimen.sp_15);
			}

			@Override
			public void onDeselected(CommonPagerTitleView pagerTitleView, TextView textView, ImageView imageView) {
				textView.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.textDefault999));
			}

			@Override
			public void onSelected(CommonPagerTitleView pagerTitleView, TextView textView, ImageView imageView) {
				textView.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.textDefault_10));
			}
		};
		adapter.setIndicatorHeight(2.0F);
		adapter.setAdjustMode(false);
		commonNavigator.setAdapter(adapter);
		magicIndicator.setNavigator(commonNavigator);
		// The first tab, "All", starts out selected.
		adapter.selectTab(0);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_collection_bills_list_main_ui;
	}

	@Override
	protected void initView() {
		initTabs();
	}

	@Override
	public CollectionBillRequest getCollectionBillsHttpHelper() {
		return collectionBillsHttpHelper;
	}

	@OnClick({R.id.viewStatistics})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.viewStatistics:
			// Opens the statistics screen with no extras.
			openActivity(CollectionBillsStatisticsMainActivity.class, null);
			break;
		}
	}
}
