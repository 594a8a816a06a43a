/*
 * Builds a tabbed screen of deposit records. Entries from the bankType_v6 string array
 * ("id,label") become dictionary beans and tab titles, and an "all" tab is placed first.
 * ViewPager2 pages FragmentCollectionBankV6 instances, and its scroll and selection callbacks are
 * forwarded to a MagicIndicator. Every fragment is given this activity as its
 * OnCollectionBillsListener, so all pages share the one CollectionBillRequest that
 * getCollectionBillsHttpHelper returns.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v6;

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

/**
 * 存管首页
 */
public class CollectionBankMainListActivityV6 extends BaseActivity implements OnCollectionBillsListener {
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager2)
    ViewPager2 viewPager2;
    @SuppressLint("UseSparseArrays")
    private Map<Integer, FragmentCollectionBankV6> fragmentMap = new HashMap<>();
    /**
     * Entry i here backs page i + 1, because page 0 is the "all" tab.
     */
    private List<DictInfoBean> dictList = new ArrayList<>();
    private CollectionBillRequest collectionBillsHttpHelper = new CollectionBillRequest();

    private void initTabs() {
        List<TabItem> titles = new ArrayList<>();
        String[] typeItems = MyApp.getAppContext().getResources().getStringArray(R.array.bankType_v6);
        for (int i = 0; i < typeItems.length; i++) {
            // Each entry is split on commas: part 0 becomes the id, part 1 the label, and the loop
            // index (as a string) is the third value.
            String[] strArray = typeItems[i].split(",");
            dictList.add(new DictInfoBean(strArray[0], strArray[1], i + ""));
            titles.add(new TabItem(-1, -1, strArray[1]));

        }

        // Inserting at index 0 shifts every type tab right by one; with three array entries there
        // are four pages, and page 2 uses dictList entry 1.
        titles.add(0, new TabItem(-1, -1, getString(R.string.item_all_str)));

        viewPager2.setAdapter(new FragmentStateAdapter(this) {
            @Override
            @NonNull
            public Fragment createFragment(int position) {
                // The "all" page gets a null type id; every other page gets the id of its
                // dictionary entry.
                fragmentMap.put(position, FragmentCollectionBankV6.newInstance(CollectionBankMainListActivityV6.this
                        ,position==0?null:dictList.get(position - 1).getId()));
                return fragmentMap.get(position);
            }

            @Override
            public int getItemCount() {
                return titles.size();
            }
        });
        // Forwarding all three callbacks keeps the indicator's underline and selection in step
        // with swipes.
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
        // 绑定滑动指示器
        CommonNavigator navigator = new CommonNavigator(this);
        // The tab adapter is given the pager and the same title list, so the tabs and pages line
        // up one to one.
        DictTabAdapter adapter = new DictTabAdapter(R.layout.linkage_data_dict_tab_item, R.drawable.bg_default_tab,
                viewPager2, titles) {
            @Override
            protected void initTitleView(TextView titleView) {
                DisplayUtil.setTextSizeFromRes(MyApp.getAppContext(), titleView, R.dimen.sp_15);
            }

            @Override
            public void onDeselected(CommonPagerTitleView i, TextView titleView, ImageView iconView) { //未选中
                titleView.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.textDefault999));
            }

            @Override
            public void onSelected(CommonPagerTitleView i, TextView titleView, ImageView iconView) { //选中
                titleView.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.textDefault_10));
            }
        };

        // With adjust mode off, tabs keep their own widths and scroll rather than dividing the
        // width evenly.
        adapter.setIndicatorHeight(2.0F);
        adapter.setAdjustMode(false);
        navigator.setAdapter(adapter);
        magicIndicator.setNavigator(navigator);
        // The screen starts on the "all" tab.
        adapter.selectTab(0);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection_bank_list_main_ui_v4;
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
