/*
 * Shows a paged list of BalanceItemBean records in a RecyclerView, with a separate pinned copy of
 * the group header laid over the list. Refresh, load-more, the filter popup and the month picker
 * all change the shared queryParams (pageNum, type, queryDate) and then call loadData. loadData
 * replaces the adapter data when pageNum is 1, appends it otherwise, and rebinds the pinned header
 * on the UI thread. A scroll listener pushes the pinned header up as the next group row reaches
 * it, and rebinds it when the first visible group changes. refreshData is the entry point; it does
 * nothing when data is already shown.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v6

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.MarginLayoutParams

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.xuexiang.xui.utils.DensityUtils
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.BalanceItemBean
import com.lanlazo.honey.chain.bean.BaseListData
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.fragment.bill.holder.GroupHeaderHolder
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter
import com.lanlazo.honey.chain.popup.BalanceScreeningPopup
import com.lanlazo.honey.chain.recycler.SpaceItemDecoration
import com.lanlazo.honey.chain.util.DateUtil
import com.lanlazo.honey.chain.util.http.CollectionBillRequest
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.http.requestBody.QueryCollectionBillsList
import com.lanlazo.honey.chain.util.prefs.UserManager
import com.lanlazo.honey.chain.util.widget.wheel.picker.DateTimePopup

import java.util.Calendar

import kotlinx.android.synthetic.main.activity_banlance_list.*

import org.greenrobot.eventbus.EventBus

open class BalanceListActivity : BaseActivity(), OnRefreshListener, LoadMoreAdapter.LoadMoreListener {

    private var adapter: CollectionBillAdapter? = null
    //组布局
    private var groupItemViewHolder: GroupHeaderHolder? = null
    /**
     * Measured inside a posted block after layout, so it stays 0 until the pinned header has been
     * laid out.
     */
    private var groupHeight = 0
    /**
     * Adapter index of the first visible item last handled by the scroll listener; starting at 0
     * means scrolling that keeps item 0 first never rebinds the header.
     */
    private var groupPosition = 0
    /**
     * Last group bound to the pinned header; its groupTime is compared to skip rebinding the same
     * group.
     */
    private var currentGroupItem: BalanceItemBean? = null

    //筛选面板
    private var datePicker: DateTimePopup? = null
    private var filterPopup: BalanceScreeningPopup? = null
    /**
     * Shared by every trigger; pageNum is the page about to be requested, not the last one
     * received.
     */
    private val queryParams = QueryCollectionBillsList()
    /**
     * Starts at the current time in millis and is compared with the picker result to detect a real
     * month change.
     */
    private var queryMonth = System.currentTimeMillis()
    private fun showFilterPopup(view: View){
        // Created once and reused, so loadFundTypes runs only on first creation.
        filterPopup = filterPopup ?: object : BalanceScreeningPopup(this){
            override fun onConfirm(type: String) {
                queryParams.type = type
                // Resetting to page 1 makes loadData replace the list instead of appending to it.
                queryParams.pageNum = 1
                loadData()
            }
        }.also {
            it.loadFundTypes()
        }
        if (filterPopup?.isShowing == false)
            filterPopup?.showAtOffset(view,window.decorView as ViewGroup,0,0)
    }
    private fun showDatePicker(){
        // Created once; the range set below has no minimum and caps selection at the moment of
        // creation.
        datePicker = datePicker ?: object : DateTimePopup(this,R.layout.picker_timer_date_year_month_ui, false) {
            override fun onResult(time: String){
                val newMonth = DateUtil.parseDateToMillis(time, "yyyy-MM")
                // Picking the month already stored in queryMonth causes no reload.
                if(newMonth != queryMonth){
                    queryMonth = newMonth
                    queryParams.queryDate = time
                    queryParams.pageNum = 1
                    loadData()
                }
            }
        }.also {
            val maxDate = Calendar.getInstance()
            maxDate.timeInMillis = System.currentTimeMillis()
            it.setDateRange(null,maxDate)
        }
        // Preselects queryMonth on every show, so a time passed through onDateClick appears
        // selected.
        datePicker?.setSelectedDateTime(DateUtil.formatDateWithPattern(queryMonth,  "yyyy-MM"))
        if(datePicker?.isShowing == false)
            datePicker?.show(window.decorView as ViewGroup)
    }
    override fun onLoadMore() {
        // Incremented before the request; the failure path in loadData decrements it again so the
        // same page is retried.
        queryParams.pageNum++
        loadData()
    }
    override fun onRefresh(refreshLayout: RefreshLayout) {
        queryParams.pageNum = 1
        loadData()
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_banlance_list
    }
    override fun initView() {
        // The cast assumes the layout's refresh header is a ClassicsHeader; it hides the
        // last-update time.
        refreshLayout.refreshHeader.run {
            this as ClassicsHeader
            setEnableLastTime(false)
        }
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setEnableOverScrollBounce(true)

        // onDateClick stores the clicked time before opening the picker, so onResult compares the
        // picked month with that time.
        adapter = object : CollectionBillAdapter(this,LinearLayoutManager(this)){
            override fun onDateClick(time: Long) {
                queryMonth = time
                showDatePicker()
            }
        }.also {
            // Load-more starts off and is switched on only by a successful response with a full
            // page.
            it.setLoadMoreEnabled(false)
            it.setLoadMoreListener(this)
        }

        recyclerView.addItemDecoration(SpaceItemDecoration(0f,0f,0f,1f))
        recyclerView.addOnScrollListener(adapter!!.scrollListener)
        recyclerView.layoutManager = adapter!!.layoutManager
        recyclerView.adapter = adapter
        // Must run after the adapter is created, because setupGroupView reads its layoutId and
        // layoutManager.
        setupGroupView()

        refreshData()

        action_bar.run {
            tvTitleRight.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_screening_n, 0, 0, 0)
            tvTitleRight.compoundDrawablePadding = DensityUtils.dp2px(2f)
            setBtnTitle("筛选")
            setOnTvBtnClickListener { v -> showFilterPopup(v) }
        }
    }
    private fun setupGroupView() {
        // Inflates the adapter's row layout, so the pinned header looks like the group rows in the
        // list.
        groupItemViewHolder = GroupHeaderHolder(LayoutInflater.from(this).inflate(adapter!!.layoutId,null))
        viewDataContent.addView(groupItemViewHolder!!.rootView)
        groupItemViewHolder!!.rootView.post{
            groupHeight = groupItemViewHolder!!.rootView.height
            val params = groupItemViewHolder!!.rootView.layoutParams as MarginLayoutParams
            params.width = MATCH_PARENT
            groupItemViewHolder!!.rootView.layoutParams = params
        }
        // Position -1 gives the initial bind before any item has been seen.
        adapter!!.bindItemViewHolder(groupItemViewHolder!!, -1)
        //监听滑动事件
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val layoutManager = adapter!!.layoutManager as LinearLayoutManager
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                //获取第一个可视条目角标，当第一个头完全显示时和当前可视条目是父布局头条目时，移动view布局
                val firstCompletelyVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
                // Push-up effect: when the first fully visible item (index above 0) is a group row
                // whose top is within groupHeight, the header moves to top minus groupHeight. For
                // example, with groupHeight 48 and top 30, y becomes -18.
                if (firstCompletelyVisibleItem > 0 && firstCompletelyVisibleItem < adapter!!.getItemCount()
                    && adapter!!.getItemPosition(firstCompletelyVisibleItem).viewType == adapter!!.groupType
                ) {
                    //获取第一个完全显示的view
                    val firstCompletelyVisibleItemView = layoutManager.findViewByPosition(firstCompletelyVisibleItem)
                    //父布局的管理高度
                    if (firstCompletelyVisibleItemView != null && firstCompletelyVisibleItemView.top <= groupHeight) {
                        //当父布局头布局的滑动到一个临界值时将整个父布局向上移动，避免到达一个临界值后瞬间向上跳动
                        groupItemViewHolder!!.rootView.y = (firstCompletelyVisibleItemView.top - groupHeight).toFloat()
                    }
                }
                // Stops on empty data, on an unchanged first visible item, or on -1, which the
                // layout manager returns when nothing is visible.
                if (adapter!!.dataSize <= 0 || groupPosition == firstVisibleItem || firstVisibleItem < 0) {
                    return
                }
                groupPosition = firstVisibleItem
                // The first visible item has changed, so the push-up offset is reset before the
                // header is rebound.
                groupItemViewHolder!!.rootView.y = 0f
                val position = adapter!!.getItemPosition(groupPosition)
                //列表数据源
                val list = adapter!!.getData()
                // groupIndex from the adapter's position lookup indexes the data list to find the
                // group this row belongs to.
                val currentGroupItem = list[position.groupIndex] as BalanceItemBean
                //如果组名一样就不绑定头部视图
                if (this@BalanceListActivity.currentGroupItem != null
                    && this@BalanceListActivity.currentGroupItem!!.groupTime == currentGroupItem.groupTime) {
                    return
                }
                this@BalanceListActivity.currentGroupItem = currentGroupItem
                //绑定头部视图
                adapter!!.bindItemViewHolder(groupItemViewHolder!!, groupPosition)
            }
        })
    }
    /**
     * The callbacks are wrapped in runOnUiThread because they touch views and adapter data.
     */
    protected fun loadData() {
        CollectionBillRequest().financeBill2(object :
            OnHttpResponseListener<BaseListData<BalanceItemBean>> {
            override fun onFailure(response: ResponseDataBean<BaseListData<BalanceItemBean>>?) {
                runOnUiThread {
                    if (refreshLayout != null)
                        refreshLayout.finishRefresh()
                    // On failure, a first-page load clears the list; a later page rolls pageNum
                    // back so the next load-more requests it again.
                    if (queryParams.pageNum == 1) {
                        adapter!!.setData(null)
                    } else {
                        queryParams.pageNum--
                    }
                    adapter!!.bindHeader(groupItemViewHolder, queryMonth, groupPosition)
                    HttpErrorHandler.handleError(MyApp.getAppContext(), response, toast)
                }
            }

            override fun onSuccess(response: ResponseDataBean<BaseListData<BalanceItemBean>>) {
                runOnUiThread {
                    if (refreshLayout != null)
                        refreshLayout.finishRefresh()

                    val records = response.data?.records
                    if (records != null) {
                        // Load-more stays on only for a full page. With pageSize 20, a reply of 20
                        // enables it and a reply of 13 disables it.
                        adapter!!.setLoadMoreEnabled(
                                records.size >= queryParams.pageSize
                        )
                        if (queryParams.pageNum == 1) {
                            adapter!!.setData(records)
                        } else {
                            adapter!!.addAll(records)
                        }

                        adapter!!.bindHeader(groupItemViewHolder, queryMonth, groupPosition)
                    } else {
                        // A response without records empties the list only on page 1, and always
                        // stops load-more.
                        if (queryParams.pageNum == 1) {
                            adapter!!.setData(null)
                        }
                        adapter!!.setLoadMoreEnabled(false)
                    }
                }
            }
        }, queryParams)
    }

    fun refreshData() {
        // When the user is not logged in, a "refresh_login" event is posted on EventBus and the
        // list is cleared.
        if (!UserManager.isLoggedIn()) {
            EventBus.getDefault().post("refresh_login")
            adapter?.setData(null)
            return
        }

        // Existing data is kept, so calling this again does not reload.
        if (adapter?.dataSize ?: 0 > 0) {
            return
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh()
            // Plays the refresh animation without triggering the listener, then calls onRefresh
            // directly to reset to page 1 and load.
            refreshLayout.post { refreshLayout.autoRefreshAnimationOnly() }
            onRefresh(refreshLayout)
        }
    }
}
