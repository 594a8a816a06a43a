/*
 * Hosts the asset screen: a ViewPager2 with a ticket page and a score page, and a MagicIndicator
 * tab strip kept in step by forwarding each pager callback to it. initView moves the content below
 * a toolbar padded for the status bar, builds the tabs, then runs onVisible. onVisible either asks
 * for login or marks each created child page for refresh and refreshes the page being shown.
 * Header buttons all go through onClick, which posts "refresh_login" instead of navigating when
 * checkLogin fails. The scan result comes back through onActivityResult, and publish strings
 * arriving via onEvent open the matching publish screen.
 */
package com.lanlazo.honey.chain.fragment.main.asset;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import indicator.tab.DictTabAdapter;
import indicator.tab.LineIndicatorConfig;
import indicator.tab.model.TabItem;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.scan.MyCaptureActivity;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.fragment.BaseFragment;
import com.lanlazo.honey.chain.fragment.main.asset.activity.AssetBillsListActivityV2;
import com.lanlazo.honey.chain.fragment.main.asset.activity.PublishOrModifyUnionAssetsActivity;
import com.lanlazo.honey.chain.fragment.main.asset.activity.PublishScoreActivity;
import com.lanlazo.honey.chain.fragment.main.asset.activity.PublishTicketActivity;
import com.lanlazo.honey.chain.fragment.main.asset.activity.SearchActivity;
import com.lanlazo.honey.chain.fragment.main.asset.activity.WriteOffSubmitJCKActivity;
import com.lanlazo.honey.chain.fragment.main.linkage.LinkageMainActivity;
import com.lanlazo.honey.chain.fragment.main.shop.util.ShopLinkageHelper;
import com.lanlazo.honey.chain.view.StatusBarUtil;
import com.lanlazo.honey.chain.popup.PublishAssetPopup;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.http.LinkageHttpClient;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;

public class FragmentAsset
        extends BaseFragment
{
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.viewHeader)
    Toolbar viewHeader;
    @BindView(R.id.btnSearch)
    View btnSearch;
    @BindView(R.id.viewContentTop)
    View viewContentTop;

    @BindView(R.id.viewPager2)
    ViewPager2 viewPager2;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;

    private PublishAssetPopup popup;
    private LinkageHttpClient myDataHttpHelper;
    private ShopLinkageHelper shopPopup;

    /**
     * Child pages by pager position, filled as the adapter creates them, so onVisible can reach
     * only pages already created. A page created again replaces the entry for its position.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, BaseMainFragment> fragments = new HashMap<>();
    /**
     * The pager adapter and the tab adapter both size themselves from the same tabs list, so
     * adding a TabItem here adds a page and a title together. The page type for each position is
     * chosen in createFragment.
     */
    private void initTabs() {
        List<TabItem> tabs = new ArrayList<>();
        tabs.add(new TabItem(-1,R.string.myData_tab_ticket,null));
        tabs.add(new TabItem(-1,R.string.myData_tab_score,null));

        viewPager2.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return tabs.size();
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Position 0 gives the ticket page and position 1 the score page. The page is
                // stored in fragments before it is returned, so later onVisible calls can reach
                // it.
                if (position == 0) {
                    fragments.put(position, FragmentTicket.newInstance());
                } else if (position == 1) {
                    fragments.put(position, FragmentScore.newInstance());
                } else {
                    fragments.put(position, FragmentUnionAssets.newInstance());
                }
                return fragments.get(position);
            }
        });
        // The indicator is not attached to any pager itself, so scroll state, offsets and
        // selection are forwarded by hand to keep the line under the right title.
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

        net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator commonNavigator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(getContext());
        // DictTabAdapter receives viewPager2 and the same tabs list. Selected and deselected
        // titles are recoloured from app resources.
        DictTabAdapter tabAdapter = new DictTabAdapter(R.layout.default_tab_item, R.drawable.bg_default_tab, viewPager2, tabs) {
            @Override
            public void initIndicator(LineIndicatorConfig indicator) {
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(0xFFFF7500);
                indicator.setLineHeight(DisplayUtil.dpToPx(3.0F));
                indicator.setLineWidth(DisplayUtil.dpToPx(25.0F));
                // Using half the line height as the corner radius rounds the ends fully: a 3dp
                // line gets a 1.5dp radius.
                indicator.setRoundRadius(indicator.getLineHeight()*0.5f);
            }
            @Override
            public void onDeselected(CommonPagerTitleView view, TextView tv, ImageView icon) {
                tv.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.wallet_tabItemTextNor));
            }

            @Override
            public void onSelected(CommonPagerTitleView view, TextView tv, ImageView icon) {
                tv.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.wallet_tabItemTextCur));
            }
        };
        tabAdapter.setTextSize(14.0F);
        commonNavigator.setAdapter(tabAdapter);
        magicIndicator.setNavigator(commonNavigator);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_asset;
    }

    @Override
    protected void initView() {

        // Posted so it runs after layout, when viewHeader.getHeight() is measured. The margin is
        // computed from the padding before the status bar height is added to it. For example, a
        // height of 56px, a padding of 0 and a 24px status bar give topMargin 80 and a header top
        // padding of 24.
        viewHeader.post(() -> {
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(MyApp.getAppContext());
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)viewContentTop.getLayoutParams();
            layoutParams.topMargin = viewHeader.getHeight() + viewHeader.getPaddingTop() + statusBarHeight;


            viewHeader.setPadding(viewHeader.getPaddingStart(),
                    statusBarHeight+viewHeader.getPaddingTop(),
                    viewHeader.getPaddingEnd(),
                    viewHeader.getPaddingBottom());

        });

        initTabs();
        // Called here so the status bar theme and the login check apply on the first show too, not
        // only when the host later calls onVisible.
        onVisible();
    }

    @Override
    public void onVisible() {
        // A dark status bar theme is requested only while logged out. Logged-out users get the
        // login event and no child refresh.
        StatusBarUtil.setStatusBarDarkTheme(getActivity(), !UserManager.isLoggedIn());
        if (!UserManager.isLoggedIn()) {
            EventBus.getDefault().post("refresh_login");
            return;
        }
        // Every page created so far is flagged for refresh. Only the current page is told to
        // refresh now, and only if the pager has already created it.
        for (int position : fragments.keySet()) {
            fragments.get(position).needsRefresh = true;
        }

        if (fragments.containsKey(viewPager2.getCurrentItem())) {
            fragments.get(viewPager2.getCurrentItem()).onVisible();
        }
    }

    /**
     * Creates the HTTP client before the helper, because the helper is built with it, and reuses
     * both on later taps. The helper gets the decor view as its popup parent. applyLinkage runs
     * with a null first argument and this fragment's root view.
     */
    public void showLinkageApply() {
        if(myDataHttpHelper==null){
            synchronized (LinkageHttpClient.class){
                if(myDataHttpHelper==null){
                    myDataHttpHelper=new LinkageHttpClient();
                }
            }
        }
        if(shopPopup==null){
            synchronized (ShopLinkageHelper.class){
                if(shopPopup==null){
                    shopPopup=new ShopLinkageHelper(getContext(),myDataHttpHelper,getLoadingDialog(), (ViewGroup) getActivity().getWindow().getDecorView(),getToast());
                }
            }
        }
        shopPopup.applyLinkage(null, rootView);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 12291 is the request code the scan button passes when it opens the capture screen,
            // so only scan results reach this branch.
            if (requestCode == 12291) {
                // A missing result_type defaults to 2. Only an explicit 1 opens write-off
                // submission for the scanned code, with the scanned string passed as qrCodeUrl.
                if (data.getIntExtra("result_type", 2)==1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("qrCodeUrl", data.getStringExtra("result_string"));
                    openActivityWithBundle(WriteOffSubmitJCKActivity.class, bundle, new int[0]);
                }
            }
        }
    }

    @OnClick({R.id.viewBills, R.id.btnSearch, R.id.scanView, R.id.viewPublish, R.id.viewLinkageApply,R.id.viewLinkage})
    public void onClick(View view) {
        // All six buttons, search included, are blocked for logged-out users. The same
        // refresh_login event that onVisible uses is posted instead.
        if (!checkLogin()) {
            EventBus.getDefault().post("refresh_login");
            return;
        }
        switch (view.getId()) {
            case R.id.btnSearch:
                openActivity(SearchActivity.class);
                break;
            case R.id.scanView:// 扫一扫
                // Started with request code 12291 so the scan result comes back to
                // onActivityResult here.
                openActivityWithBundle(MyCaptureActivity.class, null, new int[]{12291});
                break;
            case R.id.viewBills:
                openActivity(AssetBillsListActivityV2.class);
                break;
            case R.id.viewPublish:
                showPublishPopup();
                break;
            case R.id.viewLinkageApply:
                showLinkageApply();
                break;
            case R.id.viewLinkage:
                openActivity(LinkageMainActivity.class);
                break;
        }
    }

    /**
     * The publish events that the empty lists and the publish popup post.
     */
    @Override
    public void onEvent(String msg) {
        // Strings other than these three are ignored.
        switch (msg) {
            case "main_publish_score":
                openActivity(PublishScoreActivity.class);
                break;
            case "main_publish_ticket":
                openActivity(PublishTicketActivity.class);
                break;
            case "main_publish_unionAssets":
                openActivity(PublishOrModifyUnionAssetsActivity.class);
                break;
        }
    }

    /**
     * The popup is built once and reused. show2 is skipped while the popup is already showing, so
     * repeated taps do not open it twice.
     */
    private void showPublishPopup() {
        if (popup == null) {
            popup = new PublishAssetPopup(context);
        }
        if (!popup.isShowing()) {
            popup.show2((ViewGroup) getActivity().getWindow().getDecorView());
        }
    }
}
