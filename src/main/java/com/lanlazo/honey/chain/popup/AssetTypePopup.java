/*
 * Asset picker popup with two tabs, tickets and score, over the list that AssetListPopup manages.
 * setAssetData stores the data, resets currentTab and selects tab 0. A tab change animates the
 * line indicator for 150 ms, and only when the animation ends does it update currentTab and refill
 * the list through setItems. getEmptyTextRes follows currentTab, so the empty text matches the tab
 * whose list was last loaded.
 */
package com.lanlazo.honey.chain.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.ShopAssetListAllBean;
import com.lanlazo.honey.chain.util.AnimUtil;
import com.lanlazo.honey.chain.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import indicator.tab.DictTabAdapter;
import indicator.tab.LineIndicatorConfig;
import indicator.tab.model.TabItem;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 资产类型弹框
 */
public abstract class AssetTypePopup extends AssetListPopup {
    private ShopAssetListAllBean assetData;
    private MagicIndicator magicIndicator;
    private DictTabAdapter navigatorAdapter;
    private ValueAnimator tabAnimator;
    /**
     * -1 means no tab has been loaded yet, so the first switchTab(0) differs from it and always
     * runs.
     */
    private int currentTab = -1;

    protected AssetTypePopup(Context context) {
        super(context, R.layout.pop_linkage_asset_type_list);
    }

    private void switchTab(final int tab) {
        if (currentTab != tab) {
            magicIndicator.onPageSelected(tab);
            if (tabAnimator != null) {
                // If the old animator is still running, cancel runs its end listener
                // synchronously, so currentTab takes that earlier target and the list refreshes
                // before the new jump is measured.
                tabAnimator.cancel();
                tabAnimator = null;
            }
            
            // The indicator is told how many tabs the move spans: from -1 to 0 this is 1, and from
            // 1 to 0 it is also 1.
            navigatorAdapter.getIndicator(context).setJumpCount(Math.abs(tab - currentTab));

            AnimUtil.enableAnimations();

            // Moving right animates the fraction from 0 to 1, moving left from 1 to 0. The
            // listener always passes the lower index as the scroll position: 0 to 1 gives position
            // 0 rising, 1 to 0 gives position 0 falling, and -1 to 0 gives position -1 rising.
            tabAnimator = tab > currentTab ? 
                    ValueAnimator.ofFloat(0, 1) :
                    ValueAnimator.ofFloat(1, 0);
            tabAnimator.setDuration(150);
            tabAnimator.addUpdateListener(animation -> {
                float currentFraction = (float) animation.getAnimatedValue();
                magicIndicator.onPageScrolled(tab > currentTab ? 
                        currentTab : tab, currentFraction, 0);
            });
            tabAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // currentTab changes only here, so refreshAssetList and getEmptyTextRes see
                    // the old tab until the animation ends.
                    currentTab = tab;
                    refreshAssetList();
                }
            });
            tabAnimator.start();
        }
    }

    private void initIndicator(View contentView) {
        magicIndicator = contentView.findViewById(R.id.magicIndicator);
        List<TabItem> items = new ArrayList<>();
        // Order fixes the indexes: 0 is tickets, 1 is score. refreshAssetList and
        // getEmptyTextRes rely on it.
        items.add(new TabItem(-1, R.string.tab_shop_ticket, null));
        items.add(new TabItem(-1, R.string.tab_shop_score, null));

        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdjustMode(true);
        navigatorAdapter = new DictTabAdapter(items) {
            @Override
            public void selectTab(final int index) {
                switchTab(index);
            }

            @Override
            public void initIndicator(LineIndicatorConfig config) {
                    config.setMode(LineIndicatorConfig.MODE_EXACTLY);
                    config.setYOffset(DisplayUtil.dpToPx(10.0f));
                    config.setColors(MyApp.getAppContext().getResources().getColor(R.color.colorMain));
                    config.setRoundRadius(DisplayUtil.dpToPx(1.5f));
                    config.setLineHeight(DisplayUtil.dpToPx(3.0f));
                    config.setLineWidth(DisplayUtil.dpToPx(18.0f));
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);

    }
    
    private void refreshAssetList() {
        // Null data passes null to setItems; any currentTab other than 0 selects the score list.
        setItems(assetData == null ? null :  
                (currentTab == 0 ? assetData.getTicketAssetList() : 
                    assetData.getIntegralAssetList()));
    }

    @Override
    public void initView(View contentView) {
        initIndicator(contentView);
        super.initView(contentView);
    }

    /**
     * Needs initView to have run, because navigatorAdapter is created there. Resetting currentTab
     * to -1 makes selectTab(0) animate and reload even when tab 0 was already showing.
     */
    public void setAssetData(ShopAssetListAllBean assetData) {
        this.assetData = assetData;
        currentTab = -1;
        navigatorAdapter.selectTab(0);
    }

    @Override
    public int getEmptyTextRes() {
        // While currentTab is -1, before the first switch ends, the parent's empty text is used.
        return currentTab == 0 ? R.string.empty_shop_ticket :
            (currentTab == 1 ? R.string.empty_shop_score :
                super.getEmptyTextRes());
    }

    public ShopAssetListAllBean getAssetData() {
        return assetData;
    }
}
