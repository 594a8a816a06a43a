/*
 * Shows the user's score assets as a page inside FragmentAsset, with two inner tabs: tab 0 shows a
 * ViewCurScoreDetails summary and tab 1 a paged RecyclerView list loaded through httpClient. The
 * tab strip has no pager, so selectTab swaps the two views and triggers the matching load.
 * onRefresh uses currentTab to send pull-to-refresh to the same place. List rows open a details
 * screen, and a row's publish button flips its shop status on the server. EventBus events update a
 * matching row in place or reload the list.
 */
package com.lanlazo.honey.chain.fragment.main.asset;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import indicator.tab.DictTabAdapter;
import indicator.tab.model.TabItem;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.DictInfoBean;
import com.lanlazo.honey.chain.bean.MyDataPageListBean;
import com.lanlazo.honey.chain.bean.MyDataScoreBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.event.EventBusDealInfo;
import com.lanlazo.honey.chain.bean.event.MainDetailsDealInfo;
import com.lanlazo.honey.chain.fragment.main.asset.activity.ScoreDetailsActivity;
import com.lanlazo.honey.chain.fragment.main.asset.adapter.ScoreAdapter;
import com.lanlazo.honey.chain.fragment.main.asset.util.ViewCurScoreDetails;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.Subscribe;

public class FragmentScore extends BaseMainFragment<ScoreAdapter> implements LoadMoreAdapter.ItemCallback<MyDataScoreBean> {

    @BindView(R.id.viewDetails)
    ViewCurScoreDetails viewDetails;

    /**
     * 0 for the details tab and 1 for the list. onRefresh reads it, and selectTab compares against
     * it so that selecting the current tab does nothing.
     */
    private int currentTab = 0;

    /**
     * Sends the opposite of the row's current shop status for its asset id. The loading dialog is
     * dismissed on either outcome. On success the row takes the status value the server returns,
     * not the one that was sent.
     */
    private void updateShopStatus(MyDataScoreBean bean) {
        getLoadingDialog().show(getString(R.string.modify_post_api));
        httpClient.updateScoreStatus(new OnHttpResponseListener<String>() {
            @Override
            public void onFailure(ResponseDataBean<String> responseDataBean) {
                // Responses are posted to handler, so the dialog, toast and adapter are touched
                // from that handler's thread rather than from the HTTP callback's thread.
                handler.post(() -> {
                    getLoadingDialog().dismiss();
                    HttpErrorHandler.handleError(context, responseDataBean, getToast());
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<String> responseDataBean) {
                handler.post(() -> {
                    getLoadingDialog().dismiss();
                    bean.setShopStatus(responseDataBean.getData());
                    adapter.notifyDataSetChanged();
                });
            }
        }, bean.getAssetId(), bean.getOppositeShopStatus());
    }

    private void initScoreTabs() {
        // One tab per entry in R.array.my_score_tab, with the string itself used as the title
        // text.
        String[] scoreTabs = getResources().getStringArray(R.array.my_score_tab);
        List<TabItem> items = new ArrayList<>();
        for (String tabName : scoreTabs) {
            items.add(new TabItem(-1, -1, tabName));
        }

        net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator iconPagerNavigator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(getContext());
        // No pager is attached, so switching tabs is done by hand in selectTab.
        DictTabAdapter adapter = new DictTabAdapter(R.layout.my_data_dict_tab_item, -1, null, items) {
            @Override
            public void selectTab(int pos) {
                // Selecting the tab already shown does nothing. Position 1 shows the list and runs
                // onVisible to load it. Any other position shows the details view and asks it to
                // load rather than refresh, using mRefreshLayout.
                if (currentTab != pos) {
                    magicIndicator.onPageSelected(pos);
                    currentTab = pos;
                    if (pos == 1) {
                        viewDetails.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        onVisible();
                    } else {
                        viewDetails.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        viewDetails.refreshOrLoad(false, mRefreshLayout);
                    }
                }
            }

            @Override
            public void onDeselected(CommonPagerTitleView view, TextView tv, ImageView icon) {
                // Only the title view's selected state changes here; unlike the outer tabs, no
                // text colours are set.
                view.setSelected(false);
            }

            @Override
            public void onSelected(CommonPagerTitleView view, TextView tv, ImageView icon) {
                view.setSelected(true);
            }

            @Override
            public FrameLayout.LayoutParams getItemLayoutParams() {
                // Each title fills its slot, offset by a 12dp left margin.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                params.leftMargin = DisplayUtil.dpToPx(12.0F);
                return params;
            }
        };
        adapter.setAdjustMode(false);
        iconPagerNavigator.setAdapter(adapter);
        magicIndicator.setNavigator(iconPagerNavigator);
    }

    static FragmentScore newInstance() {
        return new FragmentScore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh follows the visible tab: tab 0 refreshes the details view, and any other
        // tab reloads the list through the base class.
        if (currentTab == 0) {
            viewDetails.refreshOrLoad(true, refreshLayout);
        } else {
            super.onRefresh(refreshLayout);
        }
    }

    @Override
    public void accept(MyDataScoreBean bean) {
        // Opens the score details for the tapped row, keyed by its asset id. No request code is
        // passed, so nothing comes back to onActivityResult.
        Bundle bundle = new Bundle();
        bundle.putString("details_id", bean.getAssetId());
        openActivityWithBundle(ScoreDetailsActivity.class, bundle, new int[0]);
    }

    @Override
    protected void onDictsLoaded(List<DictInfoBean> items) {
        // Removes in place every dict whose id is not 2, 4 or 5. After a removal, i is stepped
        // back so the element that shifted into slot i is checked. For example, with ids [1, 2,
        // 3], 1 is removed, 2 is kept and 3 is removed, leaving [2].
        for (int i = 0; i < items.size(); i++) {
            DictInfoBean item = items.get(i);
            if (!(item.getId().equals("2") || item.getId().equals("4") || item.getId().equals("5"))) {
                items.remove(i);
                i--;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_score;
    }

    @Override
    protected void initView() {
        // The details view gets the dialog, this fragment and the shared httpClient before any tab
        // can make it load.
        viewDetails.setApiDialog(getLoadingDialog());
        viewDetails.setParent(this);
        viewDetails.setMyDataHttpHelper(httpClient);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // The adapter's onPublishClick toggles shop status. Row clicks go through setItemListener to
        // this fragment's accept.
        adapter = new ScoreAdapter(getContext(), layoutManager) {
            @Override
            public void onPublishClick(MyDataScoreBean bean) {
                updateShopStatus(bean);
            }
        };
        adapter.setItemListener(this);
        initRecycler(layoutManager);

        // Tabs are built last because selectTab shows and hides viewDetails and recyclerView and
        // calls onVisible, which need the adapter and recycler set up first.
        initScoreTabs();
    }

    @Override
    public void onVisible() {
        // Skips the base visibility handling when currentTab is -1; otherwise the base class
        // handles it.
        if (currentTab == -1) {
            return;
        }
        super.onVisible();
    }

    @Override
    protected String getDictType() {
        return null;
    }

    /**
     * Requests page pageIndex with 10 records per page, filtered by selectedDictId().
     */
    @Override
    protected void loadData() {
        httpClient.getScoreList(new OnHttpResponseListener<MyDataPageListBean<MyDataScoreBean>>() {
            @Override
            public void onFailure(ResponseDataBean<MyDataPageListBean<MyDataScoreBean>> responseDataBean) {
                handler.post(() -> {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                    }
                    HttpErrorHandler.handleError(context, responseDataBean, getToast());
                    adapter.setData(null);
                    pendingReset = true;
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<MyDataPageListBean<MyDataScoreBean>> responseDataBean) {
                handler.post(() -> {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                    }
                    // A missing data, page or records object counts as an empty result. On the
                    // first page the list is cleared, and load-more is turned off in either case.
                    if (responseDataBean.getData() == null || responseDataBean.getData().getPageData() == null
                            || responseDataBean.getData().getPageData().getRecords() == null) {
                        pendingReset = true;
                        if (pageIndex == 1) {
                            adapter.setItems(null, false, selectedDict);
                        }
                        adapter.setLoadMoreEnabled(false);
                    } else {
                        // Load-more stays on only when a full page arrived: 10 records enable it,
                        // while 7 records mark the last page. Page 1 replaces the rows and passes
                        // the isPublish flag; later pages are appended.
                        adapter.setLoadMoreEnabled(responseDataBean.getData().getPageData().getRecords().size() >= 10);
                        if (pageIndex == 1) {
                            adapter.setItems(responseDataBean.getData().getPageData().getRecords(), responseDataBean.getData().isPublish(), selectedDict);
                        } else {
                            adapter.addAll(responseDataBean.getData().getPageData().getRecords());
                        }
                        // pendingReset is set on every outcome, failure included.
                        pendingReset = true;
                    }
                });
            }
        }, pageIndex, 10, selectedDictId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 32769 reloads the details view's introduction.
        if (resultCode == Activity.RESULT_OK && requestCode == 32769) {
            viewDetails.loadIntroduce(null);
        }
    }

    @Subscribe
    public void refreshStatus(EventBusDealInfo obj) {
        // main_refresh_score_data shows the refresh animation and runs onRefresh, so it refreshes
        // whichever tab is shown.
        if (obj.getEvent().equals("main_refresh_score_data")) {
            mRefreshLayout.autoRefreshAnimationOnly();
            onRefresh(mRefreshLayout);
        } else if (obj.getObj() != null && obj.getObj() instanceof MainDetailsDealInfo) {
            MainDetailsDealInfo status = (MainDetailsDealInfo) obj.getObj();
            // Scans the loaded rows for the asset named in the event and updates only the first
            // match, then redraws and returns. An unrecognised event for a matching row returns
            // without redrawing.
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).getAssetId().equals(status.getAssetsId())) {
                    switch (obj.getEvent()) {
                        case "main_refresh_score_status": {
                            // Falls back to the status name carried in the event when its id is
                            // not in dictList (which this page, having no dict tabs, never loads).
                            String statusName = status.getValueStatusDict();
                            if (dictList != null) for (DictInfoBean dictInfoBean : dictList) {
                                if (dictInfoBean.getId().equals(status.getValueStatus())) {
                                    statusName = dictInfoBean.getValue();
                                    break;
                                }
                            }
                            adapter.getData().get(i).updateStatus(status.getValueStatus(), statusName);
                        }
                        break;
                        case "main_refresh_score_shopStatus": {
                            adapter.getData().get(i).setShopStatus(status.getValueStatus());
                        }
                        break;
                        default:
                            return;
                    }
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
            // No loaded row matched. For a shop status change, the list is reloaded through the
            // base refresh, which skips this class's tab routing, so the list reloads even while
            // the details tab is shown.
            if (obj.getEvent().equals("main_refresh_score_shopStatus")) {
                super.onRefresh(mRefreshLayout);
            }
        }
    }
}
