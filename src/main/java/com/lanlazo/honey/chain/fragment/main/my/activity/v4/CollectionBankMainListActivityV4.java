/*
 * Builds a tabbed screen of collection bills: tab titles come from a string array, an extra 'all'
 * tab is put in front, and each ViewPager2 page is a FragmentCollectionBankV4 given the matching
 * entry's id as its type. ViewPager2 scroll events are forwarded to the MagicIndicator so the tab
 * strip follows swipes. The activity also acts as the OnCollectionBillsListener, so every page
 * gets the same CollectionBillRequest.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v4;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import indicator.tab.DictTabAdapter;
import indicator.tab.model.TabItem;

import butterknife.BindView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.DictInfoBean;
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

public class CollectionBankMainListActivityV4 extends BaseActivity implements OnCollectionBillsListener {
  @BindView(R.id.magicIndicator)
  MagicIndicator magicIndicator;
  @BindView(R.id.viewPager2)
  ViewPager2 viewPager2;

  @SuppressLint("UseSparseArrays")
  private Map<Integer, FragmentCollectionBankV4> fragmentMap = new HashMap<>();
  /**
   * Entry i here matches tab i + 1, because tab 0 is the added 'all' tab.
   */
  private List<DictInfoBean> dictList = new ArrayList<>();
  private CollectionBillRequest httpHelper = new CollectionBillRequest();

  @Override
  protected int getLayoutId() {
    return R.layout.activity_collection_bank_list_main_ui_v4;
  }

  @Override
  protected void initView() {
    initTabs();
  }

  private void initTabs() {
    List<TabItem> titles = new ArrayList<>();
    String[] dictArr = MyApp.getAppContext().getResources().getStringArray(R.array.bankType_v4);

    for (int i = 0; i < dictArr.length; i++) {
      // Each item is split on commas, and an item with no comma throws on arr[1]. The first two
      // parts and the index i, as a string, build the DictInfoBean. The second part is also the
      // tab title.
      String[] arr = dictArr[i].split(",");
      dictList.add(new DictInfoBean(arr[0], arr[1], i + ""));
      titles.add(new TabItem(-1, -1, arr[1]));
    }
    // Inserted after the loop, so titles has one more entry than dictList: for three array items,
    // titles has four and getItemCount returns four.
    titles.add(0, new TabItem(-1, -1, getString(R.string.item_all_str)));

// 2.加载 ViewPager2 的 Fragment
    viewPager2.setAdapter(new FragmentStateAdapter(this) {
      @NonNull
      @Override
      public Fragment createFragment(int position) {
        // Position 0 passes a null type for the page with all bills; position 2 uses
        // dictList.get(1).getId().
        fragmentMap.put(position, FragmentCollectionBankV4.newInstance(CollectionBankMainListActivityV4.this, position == 0 ? null : dictList.get(position - 1).getId()));
        return fragmentMap.get(position);
      }

      @Override
      public int getItemCount() {
        return titles.size();
      }
    });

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

    // 3.加载 MagicIndicator 的 CommonNavigator 作为导航
    CommonNavigator mCommonNavigator = new CommonNavigator(this);

    // Given viewPager2 and the same titles list, so the tab count and the page count agree. Titles
    // use 15sp text and switch between two colors when selected or deselected.
    DictTabAdapter adapter = new DictTabAdapter(R.layout.linkage_data_dict_tab_item, R.drawable.bg_default_tab, viewPager2, titles) {
      @Override
      protected void initTitleView(TextView view) {
        DisplayUtil.setTextSizeFromRes(MyApp.getAppContext(), view, R.dimen.sp_15);
      }

      @Override
      public void onDeselected(CommonPagerTitleView itemView, TextView text, ImageView imgIcon) {
        text.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.textDefault999));
      }

      @Override
      public void onSelected(CommonPagerTitleView itemView, TextView text, ImageView imgIcon) {
        text.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.textDefault_10));
      }
    };
    // The indicator line is 2 high. With adjust mode off, CommonNavigator does not stretch the
    // titles to share the full width, so the strip can scroll when they overflow.
    adapter.setIndicatorHeight(2.0F);
    adapter.setAdjustMode(false);
    mCommonNavigator.setAdapter(adapter);

    magicIndicator.setNavigator(mCommonNavigator);
    // Marks tab 0, the 'all' tab, as selected once the navigator is attached.
    adapter.selectTab(0);
  }

  @Override
  public CollectionBillRequest getCollectionBillsHttpHelper() {
    return this.httpHelper;
  }
}
