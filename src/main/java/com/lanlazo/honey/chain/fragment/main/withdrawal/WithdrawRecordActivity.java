/*
 * Builds a tabbed screen of withdrawal records: initView creates the fragment list and calls
 * initViewPager. That method loads the tab titles, adds four WithdrawRecordFragment pages with
 * status 0, 1, 3 and 4, and hands them to a FragmentTabAdapter. It then builds a MagicIndicator
 * tab strip bound to the same ViewPager. Titles must be loaded before initMagicIndicator runs,
 * because the navigator adapter reads them for both the tab count and the labels.
 */
package com.lanlazo.honey.chain.fragment.main.withdrawal;

import android.content.Context;
import android.graphics.Color;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.adapter.FragmentTabAdapter;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 提现记录
 */
public class WithdrawRecordActivity extends BaseActivity {

    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Created in initView before initViewPager fills it; page i of the pager is the fragment at
     * index i here.
     */
    private List<Fragment> mFragments;

    String[] tabTitles;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_record;
    }

    @Override
    protected void initView() {
        mFragments = new ArrayList<>();
        initViewPager();
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from tabTitles, not from mFragments, so the string array and
                // the fragment list are expected to match by index; null gives zero tabs.
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator line is drawn, so only the title colour change marks the selected
                // tab.
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView titleView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(Color.parseColor("#444444"));
                titleView.setSelectedColor(Color.parseColor("#ff5800"));
                titleView.setText(tabTitles[index]);
                titleView.setPadding(DisplayUtil.dpToPx(16.0F), DisplayUtil.dpToPx(12.0F), DisplayUtil.dpToPx(16.0F), DisplayUtil.dpToPx(12.0F));
                DisplayUtil.setTextSizeFromRes(context, titleView, R.dimen.sp_15);
                // The click selects the pager page at the same index as the tab, so page order and
                // title order must match.
                titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return titleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Feeds the pager's scroll and selection events to the indicator, so title colours follow
        // swipes as well as clicks.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }


    private void initViewPager() {
        // Loaded before initMagicIndicator is called at the end of this method, since the
        // navigator adapter reads this array.
        tabTitles = MyApp.getAppContext().getResources().getStringArray(R.array.withdrawalRecordTab);
        mFragments.add(WithdrawRecordFragment.newInstance(0));
        mFragments.add(WithdrawRecordFragment.newInstance(1));
        // The status values skip 2; each value is passed on to the fragment's list request.
        mFragments.add(WithdrawRecordFragment.newInstance(3));
        mFragments.add(WithdrawRecordFragment.newInstance(4));
        FragmentTabAdapter fragmentTabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), mFragments, null);
        viewPager.setAdapter(fragmentTabAdapter);
        initMagicIndicator();
        // A limit equal to the page count, four here, keeps every page's view alive while swiping
        // between tabs.
        viewPager.setOffscreenPageLimit(mFragments.size());
    }

}
