/*
 * Hosts the second bill list layout: pages of FragmentCollectionBillsV2 in a ViewPager2 under a
 * MagicIndicator tab strip. initTabs reads the billsType_v2 string array and puts an "All" page in
 * front. It then wires pager events to the indicator and selects the first tab. The activity
 * serves as OnCollectionBillsListener, so its pages share one CollectionBillRequest. Unlike the
 * other list screen, it binds no click handlers.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import indicator.tab.model.TabItem;
import indicator.tab.DictTabAdapter;

import butterknife.BindView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.DictInfoBean;
import com.lanlazo.honey.chain.fragment.main.collection.activity.fragment.FragmentCollectionBillsV2;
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

/**
 * 账单列表页面
 */
public class CollectionBillsMainListActivityV2 extends BaseActivity implements OnCollectionBillsListener {

	/**
	 * Maps each position to the page fragment created most recently for it; an entry is
	 * overwritten when ViewPager2 asks for that page again.
	 */
	@SuppressLint("UseSparseArrays")
	private Map<Integer, FragmentCollectionBillsV2> fragmentMap = new HashMap<>();

	@BindView(R.id.magicIndicator)
	MagicIndicator magicIndicator;
	@BindView(R.id.viewPager2)
	ViewPager2 viewPager2;

	/**
	 * Runs parallel to the array entries: dictList.get(k) backs tab k + 1.
	 */
	private List<DictInfoBean> dictList = new ArrayList<>();
	private CollectionBillRequest collectionBillsHttpHelper = new CollectionBillRequest();

	private void initTabs() {
		List<TabItem> tabItemList = new ArrayList<>();

		String[] typeArray = MyApp.getAppContext().getResources().getStringArray(R.array.billsType_v2);
		for (int i = 0; i < typeArray.length; i++) {
			// The split must give at least two parts, or icon_key[1] throws. The first part, the
			// second part (also used as the tab title) and the index go into DictInfoBean.
			String[] icon_key = typeArray[i].split(",");
			dictList.add(new DictInfoBean(icon_key[0], icon_key[1], "" + i));
			tabItemList.add(new TabItem(-1, -1, icon_key[1]));
		}
		// The insertion at index 0 happens after the loop, so dictList keeps array order while the
		// tabs gain a leading "All" entry. For a two-item array, tabItemList has three entries and
		// getItemCount returns 3.
		tabItemList.add(0, new TabItem(-1, -1, getString(R.string.item_all_str)));

		viewPager2.setAdapter(new FragmentStateAdapter(this) {
			@Override
			public int getItemCount() {
				return tabItemList.size();
			}

			@NonNull
			@Override
			public Fragment createFragment(int i) {
				// Page 0 gets null in place of an id; any other page i reads dictList.get(i - 1),
				// so page 1 uses the first array entry.
				fragmentMap.put(i, FragmentCollectionBillsV2.newInstance(CollectionBillsMainListActivityV2.this, i == 0 ? null : dictList.get(i - 1).getId()));
				return fragmentMap.get(i);
			}
		});

		// Each pager event is passed to the indicator so that the tab highlight follows swipes.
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
				// The title size comes from a dimension resource, applied to each tab's text view.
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
		// Starts with the "All" tab selected.
		adapter.selectTab(0);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_collection_bills_list_main_ui_v2;
	}

	@Override
	protected void initView() {
		initTabs();
	}

	@Override
	public CollectionBillRequest getCollectionBillsHttpHelper() {
		return collectionBillsHttpHelper;
	}
}
