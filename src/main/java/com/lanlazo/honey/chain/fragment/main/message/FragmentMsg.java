/*
 * Shows a paged, swipe-refreshable list of app messages of one type, or of all types when msgType
 * is null, fetched through the MyDataRequests the host returns from OnMsgCountListener. A refresh
 * sets pageNum to 1, and load-more increments it. loadList then asks for 10 rows and applies the
 * reply through handler, replacing the list for page 1 and appending for later pages. After each
 * successful load it reports read and unread counts to the listener, and the all-types list also
 * posts EventMsgInfo on EventBus. A tap marks an item read on the server and then refreshes, and a
 * delete removes the row after a 200 reply.
 */
package com.lanlazo.honey.chain.fragment.main.message;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.AppMsgBean;
import com.lanlazo.honey.chain.bean.BaseListData;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.event.EventMsgInfo;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.fragment.BaseFragment;
import com.lanlazo.honey.chain.fragment.main.listener.OnMsgCountListener;
import com.lanlazo.honey.chain.fragment.main.message.adapter.MessageAdapter;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.prefs.UserManager;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;

import org.greenrobot.eventbus.EventBus;

public class FragmentMsg extends BaseFragment implements LoadMoreAdapter.LoadMoreListener, LoadMoreAdapter.ItemCallback<AppMsgBean>,
        SwipeRefreshLayout.OnRefreshListener, MessageAdapter.OnItemDeleteListener {
    @BindView(R.id.viewSwipe)
    SwipeRefreshLayout viewSwipe;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Null selects all types: it is sent as-is to getAppMsgList2 but reported as 0 to getMsgCount.
     */
    private Integer msgType;
    private MessageAdapter adapter;
    private OnMsgCountListener msgCountListener;
    /**
     * Stays -1 until the first onRefresh sets it to 1; loadList always sends its current value.
     */
    private int pageNum = -1;

    /**
     * Both fields are set before the fragment is attached, so loadList and markAsRead return early
     * only if a null listener is passed.
     */
    public static FragmentMsg newInstance(OnMsgCountListener listener, Integer msgType) {
        FragmentMsg fragment = new FragmentMsg();
        fragment.msgCountListener = listener;
        fragment.msgType = msgType;
        return fragment;
    }

    /**
     * 标记已读
     */
    private void markAsRead(AppMsgBean item) {
        if (msgCountListener == null) {
            return;
        }
        OnHttpResponseListener<Object> listener = new OnHttpResponseListener<Object>() {
            @Override
            public void onSuccess(ResponseDataBean<Object> responseData) {
                handler.post(() -> {
                    item.setRead(true);
                    adapter.notifyDataSetChanged();
                    // FragmentMsg_ViewBinding.unbind nulls viewSwipe, so once the views are gone
                    // this check skips both the spinner and the reload.
                    if (viewSwipe != null) {
                        viewSwipe.setRefreshing(true);
                        onRefresh();
                    }
                });
            }

            @Override
            public void onFailure(ResponseDataBean<Object> error) {
                handler.post(() -> HttpErrorHandler.handleError(MyApp.getAppContext(), error, getToast()));
            }
        };
        msgCountListener.getMyDataHttpHelper().setMsgRead2(listener, item.getId());
    }

    private void loadList() {
        if (msgCountListener == null) {
            return;
        }
        // pageNum can change through another refresh or load-more before the reply arrives, so
        // both callbacks decide between replace, append and rollback by the page actually
        // requested.
        final int requestPage = pageNum;
        OnHttpResponseListener<BaseListData<AppMsgBean>> listener = new OnHttpResponseListener<BaseListData<AppMsgBean>>() {
            @Override
            public void onSuccess(ResponseDataBean<BaseListData<AppMsgBean>> responseData) {
                handler.post(() -> {
                    if (viewSwipe != null){
                        viewSwipe.setRefreshing(false);
                    }
                    // A reply without data or records turns load-more off and posts
                    // EventMsgInfo(1) for any msgType; counts are not reported in this case.
                    if (responseData.getData() == null || responseData.getData().getRecords() == null) {
                        adapter.setLoadMoreEnabled(false);
                        EventBus.getDefault().post(new EventMsgInfo(1));
                        return;
                    }
                    adapter.setLoadMoreEnabled(responseData.getData().getRecords().size() >= 10);
                    if (requestPage == 1) {
                        adapter.setData(responseData.getData().getRecords());
                    } else {
                        adapter.addAll(responseData.getData().getRecords());
                    }
                    // Only the all-types list posts EventMsgInfo: 0 when the adapter holds rows
                    // after this page, 1 when it is empty.
                    if (msgType == null) {
                        if (adapter.getData() != null && adapter.getData().size() > 0) {
                            EventBus.getDefault().post(new EventMsgInfo(0));
                        } else {
                            EventBus.getDefault().post(new EventMsgInfo(1));
                        }
                    }
                    if (msgCountListener != null) {
                        // Element 0 is passed as readCountValue and element 1 as unreadCountValue,
                        // and a null msgType is reported as 0.
                        int[] readCount = adapter.getReadCounts();
                        if (msgType == null) {
                            msgCountListener.getMsgCount(0, readCount[0], readCount[1]);
                        } else {
                            msgCountListener.getMsgCount(msgType, readCount[0], readCount[1]);
                        }
                    }
                });
            }

            @Override
            public void onFailure(ResponseDataBean<BaseListData<AppMsgBean>> error) {
                handler.post(() -> {
                    if (viewSwipe != null){
                        viewSwipe.setRefreshing(false);
                    }
                    HttpErrorHandler.handleError(context, error, getToast());
                    // A failure on page 1 clears the list; a failed later page keeps the rows and
                    // is requested again on the next load-more.
                    if (requestPage == 1) {
                        adapter.setData(null);
                    } else if (pageNum == requestPage) {
                        pageNum--;
                    }
                });
            }
        };
        msgCountListener.getMyDataHttpHelper().getAppMsgList2(listener, msgType, pageNum, 10);
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page before loading; a failure of that page steps pageNum back.
        pageNum++;
        loadList();
    }

    @Override
    public void onDelete(int position) {
        // The row is removed only on a reply with code 200. Any other code, or a failure, just
        // closes the dialog and leaves the list unchanged, and a failure also goes to
        // HttpErrorHandler.
        getLoadingDialog().show(getString(R.string.delete_zhong));
        OnHttpResponseListener<Object> listener = new OnHttpResponseListener<Object>() {
            @Override
            public void onSuccess(ResponseDataBean<Object> responseData) {
                handler.post(() -> {
                    getLoadingDialog().dismiss();
                    if (responseData.getCode() == 200) {
                        // Sets the shared msg_is_refresh flag to "1", as a tap does in accept.
                        UserManager.getInstance().putValue("msg_is_refresh", "1");
                        // position is the index from when the delete was requested, and the whole
                        // list is redrawn afterwards.
                        adapter.getData().remove(position);
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFailure(ResponseDataBean<Object> error) {
                handler.post(() -> {
                    getLoadingDialog().dismiss();
                    HttpErrorHandler.handleError(MyApp.getAppContext(),error,getToast());
                });
            }
        };
        // The id is read from the adapter at call time, using the same position the success
        // callback later removes.
        msgCountListener.getMyDataHttpHelper().deleteMsg2(listener,adapter.getData().get(position).getId());
    }

    @Override
    public void accept(AppMsgBean item) {
        // A tap sets msg_is_refresh to "1" and then marks the item read, which reloads the list.
        UserManager.getInstance().putValue("msg_is_refresh","1");
        markAsRead(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recycle_swipe_refresh;
    }

    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter = new MessageAdapter(getContext(), layoutManager);
        // Load-more stays off until a reply brings a full page of 10 rows.
        adapter.setLoadMoreEnabled(false);
        adapter.setLoadMoreListener(this);
        adapter.setItemListener(this);
        adapter.setOnItemDeleteListener(this);
        recyclerView.addOnScrollListener(adapter.getScrollListener());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        viewSwipe.setOnRefreshListener(this);
        viewSwipe.setColorSchemeColors(getResources().getColor(R.color.cpb_progress_color));
        viewSwipe.setEnabled(true);
    }

    @Override
    public void onVisible() {
        // When logged out, the fragment posts the "refresh_login" string event and clears the
        // list. When logged in and rows are already present, it keeps them and sends no request.
        // Otherwise it shows the spinner and loads page 1.
        if (!UserManager.isLoggedIn()) {
            EventBus.getDefault().post("refresh_login");
            if (adapter != null) {
                adapter.setData(null);
            }
            return;
        }
        if (adapter != null && adapter.getDataSize() > 0) {
            return;
        }
        if (viewSwipe != null) {
            viewSwipe.setRefreshing(true);
        }
        onRefresh();
    }

    /**
     * Marks every row read only inside the adapter, with no request, then reports the new counts
     * with the same null-to-0 mapping as loadList.
     */
    public void lazyLoad() {
        if (adapter != null) {
            adapter.markAllRead();
        }
        if (msgCountListener != null && adapter != null) {
            int[] readCount = adapter.getReadCounts();
            if (msgType == null) {
                msgCountListener.getMsgCount(0, readCount[0], readCount[1]);
            } else {
                msgCountListener.getMsgCount(msgType, readCount[0], readCount[1]);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Page 1 makes the success callback replace the adapter data and the failure callback
        // clear it.
        pageNum = 1;
        loadList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
