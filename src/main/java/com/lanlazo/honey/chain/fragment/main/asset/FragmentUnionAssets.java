package com.lanlazo.honey.chain.fragment.main.asset;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.MyDataPageListBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.UnionAssetItemBean;
import com.lanlazo.honey.chain.bean.event.EventBusDealInfo;
import com.lanlazo.honey.chain.fragment.main.asset.adapter.UnionAssetAdapter;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;

import org.greenrobot.eventbus.Subscribe;

/**
 * Lists union assets filtered by statusType. Unlike tickets, no single row is updated from events;
 * it can only be refreshed as a whole.
 */
public class FragmentUnionAssets extends BaseMainFragment<UnionAssetAdapter> {
    /**
     * Sent as the status filter on every request. Nothing here changes it, so every request asks
     * for "2".
     */
    private String statusType = "2";

    static FragmentUnionAssets newInstance() {
        return new FragmentUnionAssets();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_union_asset;
    }

    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter = new UnionAssetAdapter(getContext(), layoutManager);
        initRecycler(layoutManager);
    }

    @Override
    protected String getDictType() {
        return "union_asset_status_type";
    }

    @Override
    protected void loadData() {
        // The argument order differs from the ticket request: status filter and selected dict id
        // come first, then the page index and the size 10.
        httpClient.getUnionAssetsList(new OnHttpResponseListener<MyDataPageListBean<UnionAssetItemBean>>() {
            @Override
            public void onFailure(ResponseDataBean<MyDataPageListBean<UnionAssetItemBean>> jsonResponseData) {
                handler.post(() -> {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                    }
                    HttpErrorHandler.handleError(context, jsonResponseData, getToast());
                    adapter.setData(null);
                    pendingReset = true;
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<MyDataPageListBean<UnionAssetItemBean>> jsonResponseData) {
                handler.post(() -> {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                    }
                    if (jsonResponseData.getData() != null && jsonResponseData.getData().getPageData() != null && jsonResponseData.getData().getPageData().getRecords() != null) {
                        // 10 or more records allow loading another page. Fewer means this was the
                        // last page.
                        adapter.setLoadMoreEnabled(jsonResponseData.getData().getPageData().getRecords().size() >= 10);
                        if (pageIndex == 1) {
                            adapter.setData(jsonResponseData.getData().getPageData().getRecords(), jsonResponseData.getData().isPublish(), selectedDict);
                        } else {
                            adapter.addAll(jsonResponseData.getData().getPageData().getRecords());
                        }
                        pendingReset = true;
                    } else {
                        // Missing records count as an empty page. Only page 1 clears the list, and
                        // load-more stops either way.
                        pendingReset = true;
                        if (pageIndex == 1) {
                            adapter.setData(null, false, selectedDict);
                        }
                        adapter.setLoadMoreEnabled(false);
                    }
                });
            }
        }, statusType, selectedDictId(), pageIndex, 10);
    }

    @Subscribe
    public void refreshStatus(EventBusDealInfo eventBusInfo) {
        // Only the union-ticket data event is acted on. Any other event is ignored.
        if(eventBusInfo.getEvent().equals("main_refresh_union_ticket_data")){
            mRefreshLayout.autoRefresh();
        }
    }

}
