/*
 * Shows one page of collection bill statistics as grouped, paged rows with pull to refresh, load
 * more and a sticky group header drawn over the list. initView wires up the refresh layout, the
 * BillsStatisticsAdapter and the header, then onVisible starts the first request if the user is
 * logged in and the list is empty. Refresh, load more and a month picked in the picker opened
 * through selectMonth all change queryParams and call lazyLoad, whose callbacks replace or append
 * data and rebind the header. The scroll listener keeps the header in step with the group at the
 * top of the list.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.BaseListData;
import com.lanlazo.honey.chain.bean.BillsStatisticsItemBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.expandable.ExpandablePosition;
import com.lanlazo.honey.chain.fragment.BaseFragment;
import com.lanlazo.honey.chain.fragment.bill.holder.GroupHeaderHolder;
import com.lanlazo.honey.chain.fragment.main.listener.OnCollectionBillsListener;
import com.lanlazo.honey.chain.fragment.main.my.activity.v4.billing.BillsStatisticsAdapter;
import com.lanlazo.honey.chain.recycler.SpaceItemDecoration;
import com.lanlazo.honey.chain.util.DateUtil;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.requestBody.QueryCollectionBillsList;
import com.lanlazo.honey.chain.util.prefs.UserManager;
import com.lanlazo.honey.chain.util.widget.wheel.picker.DateTimePopup;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class FragmentCollectionBankV4 extends BaseFragment implements LoadMoreAdapter.LoadMoreListener, OnRefreshListener {
  @BindView(R.id.mRefreshLayout)
  SmartRefreshLayout mRefreshLayout;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.viewDataContent)
  ViewGroup viewDataContent;

  private OnCollectionBillsListener billsListener;

  private BillsStatisticsAdapter adapter;
  /**
   * The group currently drawn in the sticky header. It is compared by getGroupTime, so the header
   * is rebound only when the top group changes.
   */
  private BillsStatisticsItemBean lastGroupItem;
  private QueryCollectionBillsList queryParams = new QueryCollectionBillsList();
  /**
   * The first visible adapter position from the last scroll callback that reset the header. It is
   * also passed to bindGroupHeader after each load.
   */
  private int lastVisiblePosition;
  /**
   * The month shown in the picker and used for the header. It starts at the current time and is
   * replaced by selectMonth and by a newly picked month.
   */
  private long selectedTimeMillis = System.currentTimeMillis();

  private GroupHeaderHolder headerHolder;
  /**
   * Measured height of the header; it stays 0 until the posted measurement in initStickyHeader
   * runs.
   */
  private int headerHeight;
  private DateTimePopup datePicker;

  @Override
  protected int getLayoutId() {
    return R.layout.recycle_smart_refresh_2;
  }

  /**
   * type travels in the arguments, which initView puts into the query; the activity passes null
   * for its first page. lazyLoad sends every request through the listener's helper, so a page the
   * system recreates without this factory takes its host activity as the listener.
   */
  public static FragmentCollectionBankV4 newInstance(OnCollectionBillsListener billsListener, String type) {
    FragmentCollectionBankV4 fragment = new FragmentCollectionBankV4();
    fragment.billsListener = billsListener;
    Bundle args = new Bundle();
    args.putString("type", type);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void initView() {
    if (billsListener == null) {
      billsListener = (OnCollectionBillsListener) requireActivity();
    }
    // Reads the type that newInstance put into the arguments; requireArguments throws if the
    // fragment has no arguments.
    queryParams.type = requireArguments().getString("type");
    ((ClassicsHeader) mRefreshLayout.getRefreshHeader()).setEnableLastTime(false);
    mRefreshLayout.setOnRefreshListener(this);
    mRefreshLayout.setEnableOverScrollBounce(true);

    // The timestamp from selectMonth is stored first, so the picker opens on that month and
    // onResult can tell whether the choice changed.
    adapter = new BillsStatisticsAdapter(getContext(), new LinearLayoutManager(getContext())) {
      @Override
      public void selectMonth(long timeStamp) {
        selectedTimeMillis = timeStamp;
        showDatePicker();
      }
    };
    // Load more starts off; lazyLoad turns it on only when a page comes back full.
    adapter.setLoadMoreEnabled(false);
    adapter.setLoadMoreListener(this);

    recyclerView.addItemDecoration(new SpaceItemDecoration(0.0F, 0.0F, 0.0F, 1.0F));
    // The scroll listener and the layout manager both come from the adapter, so the casts in the
    // header scroll listener rely on getLayoutManager returning the LinearLayoutManager passed
    // above.
    recyclerView.addOnScrollListener(adapter.getScrollListener());
    recyclerView.setLayoutManager(adapter.getLayoutManager());
    recyclerView.setAdapter(adapter);

    // The sticky header needs the adapter because it calls bindItemViewHolder. onVisible then
    // starts the first load.
    initStickyHeader();
    onVisible();
  }

  private void initStickyHeader() {
    LayoutInflater mInflater = LayoutInflater.from(getContext());
    // Inflated without a parent and added to viewDataContent, so the header is not a list row and
    // does not scroll with the list.
    View view = mInflater.inflate(R.layout.collection_bill_statistics_group_item_ui_v2, null);
    headerHolder = new GroupHeaderHolder(view);
    viewDataContent.addView(headerHolder.rootView);
    // Height and layout params exist only after layout, so this work waits for a post. The params
    // cast assumes viewDataContent gives its children MarginLayoutParams.
    headerHolder.rootView.post(() -> {
      headerHeight = headerHolder.rootView.getHeight();

      ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) headerHolder.rootView.getLayoutParams();
      lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
      headerHolder.rootView.setLayoutParams(lp);
    });
    adapter.bindItemViewHolder(headerHolder, -1);

    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }

      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager layoutManager = (LinearLayoutManager) adapter.getLayoutManager();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();

        // Position 0 is skipped. Only a fully visible group row (adapter.groupType) pushes the header up.
        // When that row's top is within headerHeight, the header moves to top minus headerHeight:
        // top 30 with height 80 gives y = -50.
        if (position > 0 && position < adapter.getItemCount()) {
          ExpandablePosition itemPosition = adapter.getItemPosition(position);
          if (itemPosition.getViewType() == adapter.groupType) {
            View view = layoutManager.findViewByPosition(position);
            if (view != null && view.getTop() <= headerHeight) {
              headerHolder.rootView.setY((view.getTop() - headerHeight));
            }
          }
        }

        // Runs only when the first visible position has changed, for example from 4 to 5. The
        // header is first reset to y 0, which undoes any push-up, and is then rebound only if row
        // 5's group has a different group time than lastGroupItem.
        if (adapter.getDataSize() > 0 && lastVisiblePosition != firstVisiblePosition && firstVisiblePosition >= 0) {
          lastVisiblePosition = firstVisiblePosition;
          headerHolder.rootView.setY(0);

          ExpandablePosition itemPosition = adapter.getItemPosition(lastVisiblePosition);
          // getGroupIndex selects the group that owns this position from adapter.getData().
          BillsStatisticsItemBean item = adapter.getData().get(itemPosition.getGroupIndex());
          if (lastGroupItem == null || !lastGroupItem.getGroupTime().equals(item.getGroupTime())) {
            lastGroupItem = item;
            adapter.bindItemViewHolder(headerHolder, lastVisiblePosition);
          }
        }
      }
    });
  }

  private void showDatePicker() {
    if (datePicker == null) {
      datePicker = new DateTimePopup(getContext(), R.layout.picker_timer_date_year_month_ui, false) {
        /**
         * 选择 yyyy-MM
         */
        @Override
        protected void onResult(String dateTime) {
          // If the user picks the month the picker opened on, nothing changes. Any other month is
          // stored in queryParams.queryDate and the list reloads from page 1.
          long selectedTime = DateUtil.parseDateToMillis(dateTime, "yyyy-MM");
          if (selectedTime != selectedTimeMillis) {
            selectedTimeMillis = selectedTime;
            queryParams.queryDate = dateTime;
            queryParams.pageNum = 1;
            lazyLoad();
          }
        }
      };
      Calendar maxCalendar = Calendar.getInstance();
      maxCalendar.setTimeInMillis(System.currentTimeMillis());
      datePicker.setDateRange(null, maxCalendar);
    }

    datePicker.setSelectedDateTime(DateUtil.formatDateWithPattern(selectedTimeMillis, "yyyy-MM"));

    if (!datePicker.isShowing()) {
      // Shown on the window's decor view. A call made while the picker is already open only
      // updates its selection.
      datePicker.show((ViewGroup) getActivity().getWindow().getDecorView());
    }
  }

  @Override
  public void onLoadMore() {
    // The page number is advanced before the request. If the load fails, onFailure rolls it back,
    // so the next load more asks for the same page.
    queryParams.pageNum++;
    lazyLoad();
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    // Page 1 makes the response replace the adapter data instead of being appended to it.
    queryParams.pageNum = 1;
    lazyLoad();
  }

  @Override
  public void onVisible() {
    // A logged-out user gets an empty list and a posted 'refresh_login' event; no request is made.
    if (!UserManager.isLoggedIn()) {
      EventBus.getDefault().post("refresh_login");
      if (adapter != null) {
        adapter.setData(null);
      }
      return;
    }

    // A page that already has rows is not reloaded each time it becomes visible; pull to refresh
    // reloads it.
    if (adapter != null && adapter.getDataSize() > 0) {
      return;
    }

    // The refresh animation is posted, while the load itself goes through onRefresh, which sets
    // page 1 and calls lazyLoad.
    if (mRefreshLayout != null) {
      mRefreshLayout.finishRefresh();
      mRefreshLayout.post(() -> mRefreshLayout.autoRefreshAnimationOnly());
      onRefresh(mRefreshLayout);
    }
  }

  protected void lazyLoad() {
    // queryParams is sent as it stands, so callers set pageNum, queryDate and type before calling.
    // Both callbacks post their work through handler before they touch the views and the adapter.
    billsListener.getCollectionBillsHttpHelper().freezeBalanceList2(new OnHttpResponseListener<BaseListData<BillsStatisticsItemBean>>() {
      @Override
      public void onFailure(final ResponseDataBean responseDataBean) {
        handler.post(() -> {
          if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
          }

          // A failed first page clears the list. A failed later page keeps the rows already shown
          // and returns pageNum to the last loaded page.
          if (queryParams.pageNum == 1) {
            adapter.setData(null);
          } else {
            queryParams.pageNum--;
          }

          adapter.bindGroupHeader(headerHolder, selectedTimeMillis, lastVisiblePosition);
          HttpErrorHandler.handleError(MyApp.getAppContext(), responseDataBean, getToast());
        });
      }

      @Override
      public void onSuccess(final ResponseDataBean<BaseListData<BillsStatisticsItemBean>> responseDataBean) {
        handler.post(() -> {
          if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
          }

          if (responseDataBean != null && responseDataBean.getData() != null && responseDataBean.getData().getRecords() != null) {
            // A short page ends paging: with pageSize 20, a page of 20 records keeps load more on
            // and a page of 13 turns it off.
            adapter.setLoadMoreEnabled(responseDataBean.getData().getRecords().size() >= queryParams.pageSize);

            if (queryParams.pageNum == 1) {
              adapter.setData(responseDataBean.getData().getRecords());
            } else {
              adapter.addAll(responseDataBean.getData().getRecords());
            }

            adapter.bindGroupHeader(headerHolder, selectedTimeMillis, lastVisiblePosition);
          } else {
            // A response without records empties the list only on page 1; on later pages the rows
            // stay and paging just stops.
            if (queryParams.pageNum == 1) {
              adapter.setData(null);
            }
            adapter.setLoadMoreEnabled(false);
          }
        });
      }
    }, queryParams);
  }
}
