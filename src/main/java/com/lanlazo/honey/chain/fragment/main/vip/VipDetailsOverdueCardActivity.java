/*
 * Shows a member's expired cards as swipeable tabs. loadTabs reads the intent extras and builds
 * one DictInfoBean and one TabItem per entry of the overdue string array. A ViewPager2 then
 * creates a FragmentVipOverdueCard per page from the matching DictInfoBean. A MagicIndicator
 * follows the pager's scroll events and recolours tab titles on selection. dictInfos and tabInfos
 * are filled before the adapter is set, so each page position indexes both lists directly.
 */
package com.lanlazo.honey.chain.fragment.main.vip;

import android.annotation.SuppressLint;
import android.os.Bundle;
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
import com.lanlazo.honey.chain.util.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 过期的卡
 */
public class VipDetailsOverdueCardActivity extends BaseActivity {

    /**
     * Filled by VipDetailsOverdueCardActivity_ViewBinding, so these fields stay null until binding
     * has run and again after unbind.
     */
    @BindView(R.id.magicIndicator2)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager2)
    ViewPager2 viewPager2;

    /**
     * Keyed by page position, and overwritten each time ViewPager2 asks for that position's
     * fragment again.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, FragmentVipOverdueCard> fragmentMap = new HashMap<>();
    /**
     * One entry per tab, in string-array order, so index i supplies the arguments for page i.
     */
    private List<DictInfoBean> dictInfos = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_details_overdue_card;
    }

    @Override
    protected void initView() {
        loadTabs();
    }

    private void loadTabs() {
        Bundle bundle = new Bundle();
        // getExtras() can return null even when an intent exists, which is why the null check
        // below follows this replacement.
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
        }
        // Without a "details_id" extra the screen closes right away. The return skips setting any
        // adapter on a finishing activity.
        if (bundle == null || !bundle.containsKey("details_id")) {
            finish();
            return;
        }
        List<TabItem> tabInfos = new ArrayList<>();
        String[] tabs =
                MyApp.getAppContext().getResources().getStringArray(R.array.overdue);
        for (int i = 0; i < tabs.length; i++) {
            // Every array entry needs at least one comma, because titles[1] is read
            // unconditionally. For an entry "a,b", "a" and "b" go into the DictInfoBean and "b"
            // becomes the tab label.
            String[] titles = tabs[i].split(",");
            // customerId and merchantId come from the same extras and are null when the caller did
            // not put them.
            dictInfos.add(new DictInfoBean(titles[0], titles[1], bundle.getString("customerId"), bundle.getString("merchantId")));
            tabInfos.add(new TabItem(-1, -1, titles[1]));
        }
        // adapter
        viewPager2.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Each call builds a fresh fragment from the position's DictInfoBean, passing its
                // id, additional value and merchant id. The map then keeps the latest one.
                fragmentMap.put(position, FragmentVipOverdueCard.newInstance(
                        dictInfos.get(position).getId(),dictInfos.get(position).getAdditionalValue(), dictInfos.get(position).getMerchantId()));
                return fragmentMap.get(position);
            }

            @Override
            public int getItemCount() {
                // Page count follows the tab count, so pages and indicator titles stay one to one.
                return tabInfos.size();
            }
        });
        // 页面变化
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }
        });

        // A limit equal to the tab count keeps every page within range, so switching tabs does not
        // tear down and recreate fragments.
        viewPager2.setOffscreenPageLimit(tabInfos.size());
        // 指示器
        net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator commonNavigator =
                new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(this);
        // Built over the same tabInfos list and pager, so title index i corresponds to page i.
        DictTabAdapter indicatorAdapter =
                new DictTabAdapter(R.layout.linkage_data_dict_tab_item, R.drawable.bg_default_tab,
                        viewPager2, tabInfos) {
                    @Override
                    protected void initTitleView(TextView textView) {
                        DisplayUtil.setTextSizeFromRes(MyApp.getAppContext(), textView,
                                R.dimen.sp_15);
                    }

                    @Override
                    public void onDeselected(CommonPagerTitleView titleView, TextView textView, ImageView iconView) {
                        // Unselected titles fall back to textDefault999.
                        textView.setTextColor(
                                MyApp.getAppContext().getResources().getColor(R.color.textDefault999));
                    }

                    @Override
                    public void onSelected(CommonPagerTitleView titleView, TextView textView, ImageView iconView) {
                        // The selected title takes textDefault_10, contrasting with the deselected
                        // colour above.
                        textView.setTextColor(
                                MyApp.getAppContext().getResources().getColor(R.color.textDefault_10));
                    }
                };
        indicatorAdapter.setIndicatorHeight(2.0F);
        indicatorAdapter.setAdjustMode(false);
        commonNavigator.setAdapter(indicatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Selects tab 0 to match ViewPager2's starting page, so the first title shows as selected
        // before any swipe.
        indicatorAdapter.selectTab(0);
    }
}
