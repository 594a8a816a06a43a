package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import indicator.tab.DictTabAdapter;
import indicator.tab.LineIndicatorConfig;
import indicator.tab.model.TabItem;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.fragment.main.listener.OnMsgCountListener;
import com.lanlazo.honey.chain.fragment.main.message.FragmentMsg;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.http.MyDataRequests;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * Shows two message tabs, system and warning, in a ViewPager2 with a MagicIndicator strip. Each
 * tab's position is also the type handed to its FragmentMsg.
 */
public class AppMsgListActivity extends BaseActivity {
    @BindView(R.id.viewPager2)
    ViewPager2 viewPager2;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    CommonNavigator navigator;

    @SuppressLint("UseSparseArrays")
    Map<Integer, FragmentMsg> fragmentMap = new HashMap<>();

    OnMsgCountListener msgCountListener = new OnMsgCountListener() {
        @Override
        public void getMsgCount(Integer type, int status, int count) {
            // type is used as a child index of the title container, so it has to be a valid tab
            // position. A count above zero shows that tab's dot, and zero or less hides it.
            navigator.getTitleContainer()
                    .getChildAt(type)
                    .findViewById(R.id.viewPoint)
                    .setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public MyDataRequests getMyDataHttpHelper() {
            // Read when called, not when the listener is built. That is why it works even though
            // httpHelper is declared after the listener.
            return httpHelper;
        }
    };

    private MyDataRequests httpHelper = new MyDataRequests();

    private void initTabs() {
        List<TabItem> tabs = new ArrayList<>();
        tabs.add(new TabItem(-1, R.string.app_msg_system, null));
        tabs.add(new TabItem(-1, R.string.app_msg_warning, null));
        viewPager2.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // FragmentStateAdapter can create a page again later. put replaces the old entry,
                // so the map keeps the current fragment for that position.
                fragmentMap.put(position, FragmentMsg.newInstance(msgCountListener, position));
                fragmentMap.get(position).onVisible();
                return fragmentMap.get(position);
            }

            @Override
            public int getItemCount() {
                return tabs.size();
            }
        });
        // Passes every pager scroll callback on, so the indicator follows swipes.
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
        navigator = new CommonNavigator(this);
        // Adjust mode lets the two titles share the full width.
        navigator.setAdjustMode(true);
        DictTabAdapter tabAdapter = new DictTabAdapter(R.layout.app_msg_tab_item, R.drawable.bg_default_tab, viewPager2, tabs) {
            @Override
            public void initIndicator(LineIndicatorConfig config) {
                config.setMode(LinePagerIndicator.MODE_EXACTLY);
                config.setColors(-1087232);
                config.setRoundRadius(DisplayUtil.dpToPx(5.5f));
                config.setLineHeight(DisplayUtil.dpToPx(4));
                config.setLineWidth(DisplayUtil.dpToPx(60));
            }

            @Override
            public void onDeselected(CommonPagerTitleView commonPagerTitleView, TextView title, ImageView imageView) {

                title.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.textDefault_2));
            }

            @Override
            public void onSelected(CommonPagerTitleView commonPagerTitleView, TextView title, ImageView imageView) {
                title.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.tabItemTextCur));
            }

        };
        navigator.setAdapter(tabAdapter);
        magicIndicator.setNavigator(navigator);
    }

    private void clearAllRead() {
        // Once everything is marked read on the server, each created tab reloads, which refreshes
        // its list and dot. A failure only reports the error.
        httpHelper.setMsgReadAll2(new OnHttpResponseListener<Object>() {
            @Override
            public void onFailure(ResponseDataBean<Object> jsonResponseData) {
                // The error is reported with the application context rather than the activity.
                runOnUiThread(() -> HttpErrorHandler.handleError(MyApp.getAppContext(), jsonResponseData, getToast()));
            }

            @Override
            public void onSuccess(ResponseDataBean<Object> jsonResponseData) {
                runOnUiThread(() -> {
                    for (FragmentMsg fragment : fragmentMap.values()) {
                        fragment.lazyLoad();
                    }
                });
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_msg_ui;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        initTabs();
    }

    @OnClick(R.id.textClear)
    public void clearRead(View view) {
        clearAllRead();
    }
}
