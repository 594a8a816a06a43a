package com.lanlazo.honey.chain.fragment.main.asset;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.DictInfoBean;
import com.lanlazo.honey.chain.bean.MyDataPageListBean;
import com.lanlazo.honey.chain.bean.MyDataTicketBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.event.EventBusDealInfo;
import com.lanlazo.honey.chain.bean.event.MainDetailsDealInfo;
import com.lanlazo.honey.chain.fragment.main.asset.activity.TicketDetailsActivity;
import com.lanlazo.honey.chain.fragment.main.asset.adapter.MyDataTicketAdapter;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FragmentTicket extends BaseMainFragment<MyDataTicketAdapter> implements LoadMoreAdapter.ItemCallback<MyDataTicketBean> {
    /**
     * Sends the item's next shop status to the server. On success the bean takes the status the
     * server returns, not the requested one, and the whole list is redrawn.
     */
    private void updateShopStatus(MyDataTicketBean bean) {
        getLoadingDialog().show(getString(R.string.modify_post_api));
        httpClient.updateTicketStatus(new OnHttpResponseListener<String>() {
            @Override
            public void onFailure(ResponseDataBean<String> jsonResponseData) {
                // Both outcomes hide the loading dialog first, so a failed request never leaves it
                // on screen. The UI work is posted through handler instead of running inside the
                // callback.
                handler.post(() -> {
                    getLoadingDialog().dismiss();
                    HttpErrorHandler.handleError(context, jsonResponseData, getToast());
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<String> jsonResponseData) {
                handler.post(() -> {
                    getLoadingDialog().dismiss();
                    bean.setShopStatus(jsonResponseData.getData());
                    adapter.notifyDataSetChanged();
                });
            }
        }, bean.getAssetId(), bean.getOppositeShopStatus());
    }

    static FragmentTicket newInstance() {
        return new FragmentTicket();
    }

    @Override
    public void accept(MyDataTicketBean item) {
        // The details screen reads the asset id under "details_id". It is started from context
        // rather than from the fragment.
        Bundle bundle = new Bundle();
        bundle.putString("details_id", item.getAssetId());
        Intent intent = new Intent(context, TicketDetailsActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onDictsLoaded(List<DictInfoBean> dictList) {
        // Only the statuses "2", "4" and "5" are kept for tickets
        for (int i = 0; i < dictList.size(); i++) {
            DictInfoBean dictInfoBean = dictList.get(i);
            if (!(dictInfoBean.getId().equals("2") || dictInfoBean.getId().equals("4") || dictInfoBean.getId().equals("5"))) {
                // Stepping back after a removal makes the entry that slides into index i get
                // tested too. For example, ids "1","3","4" leave only "4".
                dictList.remove(i);
                i--;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ticket;
    }

    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter = new MyDataTicketAdapter(getContext(), layoutManager) {
            @Override
            public void onTicketAction(MyDataTicketBean item) {
                updateShopStatus(item);
            }
        };
        adapter.setItemListener(FragmentTicket.this);
        initRecycler(layoutManager);
    }

    @Override
    protected String getDictType() {
        return "asset_status";
    }

    @Override
    protected void loadData() {
        // The page size is 10 both here in the request and in the load-more check below. A full
        // page of 10 allows another page, and a shorter page is treated as the last one.
        httpClient.getTicketList(new OnHttpResponseListener<MyDataPageListBean<MyDataTicketBean>>() {
            @Override
            public void onFailure(ResponseDataBean<MyDataPageListBean<MyDataTicketBean>> jsonResponseData) {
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
            public void onSuccess(ResponseDataBean<MyDataPageListBean<MyDataTicketBean>> jsonResponseData) {
                handler.post(() -> {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                    }
                    if (jsonResponseData.getData() != null && jsonResponseData.getData().getPageData() != null && jsonResponseData.getData().getPageData().getRecords() != null) {
                        adapter.setLoadMoreEnabled(jsonResponseData.getData().getPageData().getRecords().size() >= 10);
                        // Page 1 replaces the list and applies selectedDict. Later pages only
                        // append.
                        if (pageIndex == 1) {
                            adapter.setTickets(jsonResponseData.getData().getPageData().getRecords(), jsonResponseData.getData().isPublish(), selectedDict);
                        } else {
                            adapter.addAll(jsonResponseData.getData().getPageData().getRecords());
                        }

                        pendingReset = true;
                    } else {
                        // A missing data, page or record list counts as an empty page. Page 1 then
                        // shows an empty list, later pages keep what is already shown, and
                        // load-more is turned off.
                        pendingReset = true;
                        if (pageIndex == 1) {
                            adapter.setTickets(null, false, selectedDict);
                        }
                        adapter.setLoadMoreEnabled(false);
                    }
                });
            }
        }, pageIndex, 10, selectedDictId());
    }

    //刷新状态
    @Subscribe
    public void refreshStatus(EventBusDealInfo eventBusInfo) {
        // After the data-refresh event, handling still falls through. Only events whose payload is
        // a MainDetailsDealInfo go on to update a row.
        if (eventBusInfo.getEvent().equals("main_refresh_ticket_data")) {
            mRefreshLayout.autoRefresh();
        }
        if (!(eventBusInfo.getObj() instanceof MainDetailsDealInfo)) {
            return;
        }
        MainDetailsDealInfo dealInfo = (MainDetailsDealInfo) eventBusInfo.getObj();
        // Only the first row with a matching asset id is changed. An unknown event name returns
        // before any redraw.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getAssetId().equals(dealInfo.getAssetsId())) {
                switch (eventBusInfo.getEvent()) {
                    case "main_refresh_ticket_shopStatus":
                        adapter.getData().get(i).setShopStatus(dealInfo.getValueStatus());
                        break;
                    case "main_refresh_ticket_status":
                        // The display text sent with the event is kept unless dictList has an
                        // entry for the new status id.
                        String textShow = dealInfo.getValueStatusDict();
                        for (DictInfoBean dictInfoBean : dictList) {
                            if (dictInfoBean.getId().equals(dealInfo.getValueStatus())) {
                                textShow = dictInfoBean.getValue();
                                break;
                            }
                        }
                        adapter.getData().get(i).updateStatus(dealInfo.getValueStatus(), textShow);
                        break;
                    default:
                        return;
                }
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

}
