/*
 * Shows a paged, grouped list of balance records from DyGrouponApi, with pull-to-refresh,
 * load-more, a month picker and a type filter. All four write into one shared
 * QueryCollectionBillsList and then call loadData. initView wires the refresh layout and
 * RecyclerView to a BalanceBillAdapter, builds a floating group header laid over the list, and
 * starts the first load when the user is logged in. Any filter or refresh sets pageNum to 1, so
 * the response replaces the list. Load-more increments pageNum so results are appended, and a
 * failed later page rolls it back. A scroll listener keeps the floating header bound to the group
 * of the first visible row and pushes it up as the next group header arrives.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v8

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.xuexiang.xui.utils.DensityUtils
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.BaseListData
import com.lanlazo.honey.chain.bean.DyTxYEItemBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.recycler.SpaceItemDecoration
import com.lanlazo.honey.chain.fragment.bill.holder.GroupHeaderHolder
import com.lanlazo.honey.chain.fragment.main.my.activity.v8.adapter.BalanceBillAdapter
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter
import com.lanlazo.honey.chain.popup.BalanceScreeningPopup
import com.lanlazo.honey.chain.util.DateUtil
import com.lanlazo.honey.chain.util.http.DyGrouponApi
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.http.requestBody.QueryCollectionBillsList
import com.lanlazo.honey.chain.util.prefs.UserManager
import com.lanlazo.honey.chain.util.widget.ActionBar
import com.lanlazo.honey.chain.util.widget.wheel.picker.DateTimePopup
import java.util.Calendar
import java.util.HashMap
import org.greenrobot.eventbus.EventBus

/**
 * Acts as its own refresh listener and load-more listener, so swipe and end-of-list both end up in
 * loadData with the shared queryParams.
 */
class TikTokTxYEListActivity : BaseActivity(), OnRefreshListener, LoadMoreAdapter.LoadMoreListener {


    private var adapter: BalanceBillAdapter? = null
    private var groupItemViewHolder: GroupHeaderHolder? = null

    /**
     * Measured height of the floating header; stays 0 until the posted measurement in
     * initGroupHeader runs.
     */
    private var groupHeight = 0
    /**
     * Adapter position of the first visible row that the floating header was last bound for;
     * starts at 0.
     */
    private var groupPosition = 0
    /**
     * Group currently shown in the floating header, compared by groupTime so scrolling within one
     * group does not rebind it.
     */
    private var currentGroupItem: DyTxYEItemBean? = null
    private var datePicker: DateTimePopup? = null
    private var filterPopup: BalanceScreeningPopup? = null
    /**
     * Created lazily by getViewById; a null lookup is stored but searched again on the next call,
     * because get then returns null.
     */
    private var viewCache: MutableMap<Int, View?>? = null
    /**
     * Shared request state changed by the filter, the date picker, refresh and load-more before
     * each loadData call.
     */
    private val queryParams = QueryCollectionBillsList()

    /**
     * Month being queried: it preselects the picker and lets onResult skip a reload when the same
     * month is chosen again.
     */
    private var selectedTimeMillis: Long = System.currentTimeMillis()
    /**
     * The popup is built once, so loadGroupTypes runs only on first use; later calls just show the
     * existing instance.
     */
    private fun showFilterPopup(view: View) {
        if (filterPopup == null) {
                filterPopup = object : BalanceScreeningPopup(this@TikTokTxYEListActivity) {
                    override fun onConfirm(type: String) {

                        // 刷新数据
                        queryParams.type = type
                        // A new type restarts paging so the result replaces, not appends to, the
                        // current list.
                        queryParams.pageNum = 1
                        loadData()
                    }

            }
            filterPopup?.loadGroupTypes()
        }

        // Skips showing when already visible, so a second tap does not stack the popup.
        if (!filterPopup!!.isShowing) {
            filterPopup?.showAtOffset(
                view,
                this@TikTokTxYEListActivity.window.decorView as ViewGroup,
                0,
                0
            )
        }
    }

    /**
     * Inflates a second copy of the adapter's group row into the RelativeLayout over the list to
     * act as a sticky header, bound first with position -1.
     */
    private fun initGroupHeader() {
        val groupView = LayoutInflater.from(this).inflate(adapter!!.groupLayoutRes, null)
        groupItemViewHolder = GroupHeaderHolder(groupView)
        (getViewById(R.id.viewDataContent) as RelativeLayout).addView(groupItemViewHolder!!.rootView)
        // Posted so the height is read after layout; until then groupHeight is 0 and the push-up
        // check below never moves the header.
        groupItemViewHolder!!.rootView.post {
            groupHeight = groupItemViewHolder!!.rootView.height
            val params = groupItemViewHolder!!.rootView.layoutParams as ViewGroup.MarginLayoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            groupItemViewHolder!!.rootView.layoutParams = params
        }
        adapter!!.bindItemViewHolder(groupItemViewHolder!!, -1)
        (getViewById(R.id.recyclerView) as RecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val linearLayoutManager =
                    adapter!!.layoutManager as LinearLayoutManager
                val firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition()
                val firstCompletelyVisiblePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition()

                // 找到当前的分组
                if (firstCompletelyVisiblePosition > 0) {
                    if (firstCompletelyVisiblePosition < adapter!!.itemCount) {
                        val itemPosition = adapter!!.getItemPosition(firstCompletelyVisiblePosition)
                        if (itemPosition.viewType == adapter!!.groupType) {
                            val childView = linearLayoutManager.findViewByPosition(firstCompletelyVisiblePosition)
                            if (childView != null) {
                                if (childView.top <= groupHeight) {
                                    // 调整组的Y轴位置
                                    val translationY = (childView.top - groupHeight).toFloat()
                                    groupItemViewHolder!!.rootView.setY(translationY)
                                }
                            }
                        }
                    }
                }

                // Each time the first visible row changes, the header is reset to Y 0 and bound to
                // that row's group. groupPosition is updated even when the early return below
                // skips rebinding for the same groupTime.
                if (adapter!!.getDataSize() > 0) {
                    if (groupPosition != firstVisiblePosition && firstVisiblePosition >= 0) {
                        groupPosition = firstVisiblePosition
                        groupItemViewHolder!!.rootView.setY(0f)
                        val itemPosition =
                            adapter!!.getItemPosition(groupPosition)
                        val group =
                            adapter!!.data[itemPosition.groupIndex] as DyTxYEItemBean

                        if (currentGroupItem != null && (currentGroupItem!!.groupTime == group.groupTime)) {
                            return
                        }
                        currentGroupItem = group

                        adapter!!.bindItemViewHolder(groupItemViewHolder!!, groupPosition)
                    }
                }

            }
        })
    }

    /**
     * The picker is built once with no lower bound and the current time as the upper bound. Every
     * call preselects selectedTimeMillis as yyyy-MM.
     */
    private fun showDatePicker() {
        if (datePicker == null) {
            datePicker = object : DateTimePopup(
                this@TikTokTxYEListActivity,
                R.layout.picker_timer_date_year_month_ui,
                false
            ) {
                override fun onResult(time: String) {
                    val millis = DateUtil.parseDateToMillis(time, "yyyy-MM")

                    // Reloads only when the parsed month differs from the one already queried,
                    // starting again from page 1.
                    if (millis != selectedTimeMillis) {
                        selectedTimeMillis = millis
                        queryParams.queryDate = time
                        queryParams.pageNum = 1
                        loadData()
                    }
                }
            }
            val calendarEnd: Calendar = Calendar.getInstance()
            calendarEnd.setTimeInMillis(System.currentTimeMillis())
            datePicker!!.setDateRange(null, calendarEnd)
        }
        datePicker!!.setSelectedDateTime(DateUtil.formatDateWithPattern(selectedTimeMillis, "yyyy-MM"))
        if (!datePicker!!.isShowing()) {
            datePicker!!.show(this@TikTokTxYEListActivity.window.decorView as ViewGroup)
        }
    }

    /**
     * Moves to the next page; onFailure decrements it again so the same page is retried later.
     */
    override fun onLoadMore() {
        queryParams.pageNum++
        loadData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        queryParams.pageNum = 1
        loadData()
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_dy_tx_ye_list
    }

    /**
     * Looks each view up once and serves later calls from viewCache.
     */
    fun getViewById(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!!.get(id)
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }
    override fun initView() {
        ((getViewById(R.id.refreshLayout) as SmartRefreshLayout).refreshHeader as ClassicsHeader).setEnableLastTime(
            false
        )
        (getViewById(R.id.refreshLayout) as SmartRefreshLayout).setOnRefreshListener(this)
        (getViewById(R.id.refreshLayout) as SmartRefreshLayout).setEnableOverScrollBounce(true)
        // onDateClick stores the clicked time before opening the picker, so the picker opens on
        // that month.
        adapter = object : BalanceBillAdapter(this, LinearLayoutManager(this)) {
            override fun onDateClick(currentTimeMillis: Long) {
                selectedTimeMillis = currentTimeMillis
                showDatePicker()
            }

        }
        // Load-more stays off until a full first page arrives in onSuccess.
        adapter!!.setLoadMoreEnabled(false)
        adapter!!.setLoadMoreListener(this)
        (getViewById(R.id.recyclerView) as RecyclerView).addItemDecoration(
            SpaceItemDecoration(
                0f,
                0f,
                0f,
                1f
            )
        )
        (getViewById(R.id.recyclerView) as RecyclerView).addOnScrollListener(adapter!!.getScrollListener())
        (getViewById(R.id.recyclerView) as RecyclerView).layoutManager = adapter!!.layoutManager
        (getViewById(R.id.recyclerView) as RecyclerView).adapter = adapter
        // Needs the adapter and its layout manager in place, because the header and scroll
        // listener use both.
        initGroupHeader()
        refreshIfLoggedIn()
        (getViewById(R.id.action_bar) as ActionBar).tvTitleRight
            .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_screening_n, 0, 0, 0)
        (getViewById(R.id.action_bar) as ActionBar).tvTitleRight
            .setCompoundDrawablePadding(DensityUtils.dp2px(2f))

        (getViewById(R.id.action_bar) as ActionBar).setBtnTitle("筛选")

        (getViewById(R.id.action_bar) as ActionBar).setOnTvBtnClickListener {
            showFilterPopup(
                it
            )
        }

    }
    /**
     * Both callbacks switch to the UI thread before touching views and always end any running
     * refresh animation.
     */
    protected fun loadData() {
        DyGrouponApi().getBalanceRecords(
            object :
                OnHttpResponseListener<BaseListData<DyTxYEItemBean>> {
                override fun onFailure(result: ResponseDataBean<BaseListData<DyTxYEItemBean>>?) {
                    runOnUiThread {
                        (getViewById(R.id.refreshLayout) as SmartRefreshLayout?)?.finishRefresh()

                        // A failed first page empties the list. A failed later page undoes the
                        // increment from onLoadMore.
                        if (queryParams.pageNum == 1) {
                            adapter!!.setData(null)
                        } else {
                            queryParams.pageNum--
                        }
                        // The header is rebound on failure too, so it keeps showing
                        // selectedTimeMillis.
                        adapter!!.bindDateHeader(
                            groupItemViewHolder,
                            selectedTimeMillis,
                            groupPosition
                        )
                        HttpErrorHandler.handleError(
                            MyApp.getAppContext(), result,
                            getToast()
                        )

                    }
                }

                override fun onSuccess(result: ResponseDataBean<BaseListData<DyTxYEItemBean>>) {
                    runOnUiThread {
                        (getViewById(R.id.refreshLayout) as SmartRefreshLayout?)?.finishRefresh()

                        if (result.data != null && result.data.getRecords() != null) {
                            val list = result.data.getRecords()
                            // Load-more stays on only for a full page: with pageSize 20, 20
                            // records keep it on and 13 turn it off.
                            adapter!!.setLoadMoreEnabled(list.size >= queryParams.pageSize)
                            if (queryParams.pageNum == 1) {
                                adapter!!.setData(list)
                            } else {
                                adapter!!.addAll(list)
                            }
                            adapter!!.bindDateHeader(
                                groupItemViewHolder,
                                selectedTimeMillis,
                                groupPosition
                            )
                        } else {
                            // With no records, page 1 clears the list and later pages keep what is
                            // shown, and load-more is turned off either way.
                            if (queryParams.pageNum == 1) {
                                adapter!!.setData(null)
                            }
                            adapter!!.setLoadMoreEnabled(false)
                        }
                    }
                }
            }, queryParams
        )
    }

    /**
     * Skips loading when the adapter already holds data. Otherwise it ends any running refresh,
     * posts an animation-only auto refresh, and calls onRefresh directly so the request does not
     * depend on the animation. When the user is logged out it posts "refresh_login" on EventBus
     * and clears the list.
     */
    fun refreshIfLoggedIn() {
        if (UserManager.isLoggedIn()) {
            val smartRefresh = getViewById(R.id.refreshLayout) as SmartRefreshLayout?
            if (adapter != null && adapter!!.getDataSize() > 0) {
                return
            }
            if (smartRefresh != null) {
                smartRefresh.finishRefresh()
                smartRefresh!!.post(Runnable { (getViewById(R.id.refreshLayout) as SmartRefreshLayout).autoRefreshAnimationOnly() })
                onRefresh(smartRefresh)
            }
        } else {
            EventBus.getDefault().post("refresh_login")
            if (adapter != null) {
                adapter!!.setData(null)
            }
        }
    }
}
