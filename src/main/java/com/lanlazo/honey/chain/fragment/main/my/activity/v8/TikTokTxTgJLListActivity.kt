/*
 * Shows a paged, pull-to-refresh list of records fetched with DyGrouponApi.getPromotionRecords,
 * grouped by date, with a floating header pinned over the list. The filter popup, month picker,
 * search key, refresh and load-more each change the shared queryParams (type, queryDate, query,
 * pageNum) and then call loadData. On success, loadData replaces the list for page 1 and appends
 * for later pages; on failure it clears page 1 or steps pageNum back. initView must create the
 * adapter before initGroupHeader and loadData run, because both dereference it with !!.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v8

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.xuexiang.xui.utils.DensityUtils
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.BaseListData
import com.lanlazo.honey.chain.bean.DyTxTGJLItemBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.recycler.SpaceItemDecoration
import com.lanlazo.honey.chain.fragment.bill.holder.GroupHeaderHolder
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter
import com.lanlazo.honey.chain.expandable.ExpandablePosition
import com.lanlazo.honey.chain.popup.BalanceScreeningPopup
import com.lanlazo.honey.chain.util.DateUtil
import com.lanlazo.honey.chain.util.KeyboardUtils
import com.lanlazo.honey.chain.util.http.DyGrouponApi
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.http.requestBody.QueryCollectionBillsList
import com.lanlazo.honey.chain.util.prefs.UserManager
import com.lanlazo.honey.chain.util.widget.ActionBar
import com.lanlazo.honey.chain.util.widget.ClearEditText
import com.lanlazo.honey.chain.util.widget.wheel.picker.DateTimePopup
import java.util.Calendar
import org.greenrobot.eventbus.EventBus

/**
 * 抖音团购交易记录列表
 */
class TikTokTxTgJLListActivity : BaseActivity(), OnRefreshListener, LoadMoreAdapter.LoadMoreListener {
    /**
     * Created in initView; every other method uses it with !!, so none of them may run before
     * initView.
     */
    private var adapter: GrouponBillAdapter? = null
    /**
     * Holds the floating header view that initGroupHeader lays over the list; it is rebound as the
     * first visible group changes.
     */
    private var groupItemViewHolder: GroupHeaderHolder? = null
    /**
     * Measured only after layout inside a posted Runnable, so it stays 0 until the header has been
     * laid out once.
     */
    private var groupHeight = 0// 头部高度
    /**
     * Adapter position of the first visible item most recently seen by the scroll listener; it is
     * also passed to bindDateHeader after each load.
     */
    private var groupPosition = 0
    /**
     * Item last shown in the floating header; its groupTime lets scrolling within the same group
     * skip a rebind.
     */
    private var groupItem: DyTxTGJLItemBean? = null

    private var datePicker: DateTimePopup? = null
    private var typePopup: BalanceScreeningPopup? = null
    /**
     * Shared query state; each caller sets its fields before calling loadData, and pageNum decides
     * whether a response replaces or appends.
     */
    private val queryParams = QueryCollectionBillsList()
    /**
     * Month currently queried; a picker result that parses to this same value does not trigger a
     * reload.
     */
    private var queryTimeMillis: Long = System.currentTimeMillis()



    /**
     * 显示筛选弹框
     */
    private fun showTypePopup(view: View) {
        // The popup is built once; confirming a type resets pageNum to 1 so the new result
        // replaces the list instead of being appended.
        if (typePopup == null) {
            typePopup = object : BalanceScreeningPopup(this) {
                override fun onConfirm(selectedType: String) {
                    queryParams.type = selectedType
                    queryParams.pageNum = 1
                    loadData()
                }
            }
            // Order types are loaded only when the popup is first created, not on every open.
            typePopup?.loadOrderTypes()
        }

        if (typePopup?.isShowing != true) {
            typePopup?.showAtOffset(
                view,
                window.decorView as ViewGroup, 0, 0
            )
        }
    }

    private fun initGroupHeader() {
        val inflater = LayoutInflater.from(this)
        // Inflated without a parent, so it is a separate copy of the adapter's group row, added on
        // top of the RecyclerView's container.
        val headerView = inflater.inflate(adapter!!.groupLayoutRes, null)
        groupItemViewHolder = GroupHeaderHolder(headerView)
        findViewById<RelativeLayout>(R.id.viewDataContent).addView(groupItemViewHolder!!.rootView)
        // The height is only known after layout, so it is read in a posted Runnable; the width is
        // forced to MATCH_PARENT at the same time.
        groupItemViewHolder!!.rootView.post(Runnable {
            groupHeight = groupItemViewHolder!!.rootView.height
            val params: ViewGroup.MarginLayoutParams =
                groupItemViewHolder!!.rootView.getLayoutParams() as ViewGroup.MarginLayoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            groupItemViewHolder!!.rootView.setLayoutParams(params)
        })
        // Gives the header an initial binding at position -1, before any scroll has happened.
        adapter!!.bindItemViewHolder(groupItemViewHolder!!, -1)
        findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            // Runs in two steps: first it slides the pinned header up as the next group row
            // approaches, then it rebinds the header when the first visible position changes.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val manager: LinearLayoutManager =
                    adapter!!.layoutManager as LinearLayoutManager
                val firstVisibleItem: Int = manager.findFirstVisibleItemPosition()
                val findFirstCompletelyVisibleItemPosition: Int =
                    manager.findFirstCompletelyVisibleItemPosition()
                // Position 0 is excluded and the upper bound is checked before asking the adapter
                // for its position, and only a group-type row can push the header.
                if (findFirstCompletelyVisibleItemPosition > 0 && findFirstCompletelyVisibleItemPosition < adapter!!.getItemCount()) {
                    val itemPosition: ExpandablePosition =
                        adapter!!.getItemPosition(findFirstCompletelyVisibleItemPosition)
                    val type: Int = itemPosition.getViewType()
                    if (type == adapter!!.groupType) {
                        val itemView: View? =
                            manager.findViewByPosition(findFirstCompletelyVisibleItemPosition)
                        if (itemView != null) {
                            // Example: with groupHeight 40 and the next group row's top at 25, the
                            // header's y becomes -15, so it slides up with the incoming row.
                            if (itemView.top <= groupHeight) {
                                // 移动头部
                                groupItemViewHolder!!.rootView.y =
                                    (itemView.top - groupHeight).toFloat()
                            }
                        }
                    }
                }
                // y is reset to 0 before the same-group check, so the header snaps back even when
                // no rebind follows.
                if (adapter!!.getDataSize() > 0) {
                    if (groupPosition != firstVisibleItem && firstVisibleItem >= 0) {
                        groupPosition = firstVisibleItem
                        groupItemViewHolder!!.rootView.y = 0f
                        val itemPosition: ExpandablePosition = adapter!!.getItemPosition(groupPosition)
                        val datas: List<*> = adapter!!.getData()
                        val item: DyTxTGJLItemBean =
                            datas.get(itemPosition.groupIndex) as DyTxTGJLItemBean
                        // If the new first item is in the same group (equal groupTime), the method
                        // returns without rebinding, although groupPosition has already moved.
                        if (groupItem != null) {
                            if (groupItem!!.groupTime == item.groupTime) {
                                return
                            }
                        }
                        groupItem = item
                        adapter!!.bindItemViewHolder(groupItemViewHolder!!, groupPosition)
                    }
                }
            }
        })
    }

    /**
     * 显示日期选择弹窗
     */
    private fun showDatePicker() {
        // The picker is built once; its onResult starts a page-1 reload only when the picked month
        // differs from queryTimeMillis.
        if (datePicker == null) {
            datePicker = object : DateTimePopup(
                this,
                R.layout.picker_timer_date_year_month_ui,
                false
            ) {
                override fun onResult(time: String) {
                    val timeMillis: Long = DateUtil.parseDateToMillis(time, "yyyy-MM")
                    if (timeMillis != queryTimeMillis) {
                        queryTimeMillis = timeMillis
                        queryParams.queryDate = time
                        queryParams.pageNum = 1
                        loadData()
                    }
                }
            }
            // 设置年份范围
            val endTime: Calendar = Calendar.getInstance()
            endTime.setTimeInMillis(System.currentTimeMillis())

            // No lower bound is set; the upper bound is the current moment, so future months
            // cannot be picked.
            datePicker!!.setDateRange(null, endTime)

        }
        // The preselected value is refreshed on every open, so it reflects queryTimeMillis,
        // including a value just set by onDateClick.
        datePicker!!.setSelectedDateTime(
            DateUtil.formatDateWithPattern(
                queryTimeMillis, "yyyy-MM"
            )
        )

        if (!datePicker!!.isShowing) {
            datePicker!!.show(window.decorView as ViewGroup)
        }
    }


    override fun onLoadMore() {
        // pageNum is raised before the request; onFailure lowers it again, so a later load-more
        // asks for the same page.
        queryParams.pageNum++
        loadData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A refresh always restarts from page 1, so the response replaces the list.
        queryParams.pageNum = 1
        loadData()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_prepaid_card_list
    }

    override fun initView() {
        // The cast assumes the layout uses a ClassicsHeader; any other header type would throw
        // here.
        val refreshHeader: RefreshHeader? = findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.refreshHeader
        (refreshHeader as ClassicsHeader).setEnableLastTime(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.setEnableOverScrollBounce(true)
        // 初始化 RecyclerView
        adapter = object : GrouponBillAdapter(
            this, LinearLayoutManager(
                this
            )
        ) {
            // Setting queryTimeMillis first makes the picker open on the tapped date; picking that
            // same month afterwards then causes no reload.
            override fun onDateClick(startDate: Long) {
                queryTimeMillis = startDate
                showDatePicker()
            }
        }
        // Load-more stays off until a response returns a full page.
        adapter!!.setLoadMoreEnabled(false)
        adapter!!.setLoadMoreListener(this)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(SpaceItemDecoration(0f, 0f, 0f, 1f))
        findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(adapter!!.scrollListener)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = adapter!!.layoutManager
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Must come after the layout manager is assigned, because the sticky-header listener casts
        // adapter.layoutManager on every scroll.
        initGroupHeader()


        // 检查并刷新数据
        refreshIfLoggedIn()
        // The title bar's right button opens the type filter popup.
        findViewById<ActionBar>(R.id.action_bar).setTitleText("抖音团购交易记录", true)
        findViewById<ActionBar>(R.id.action_bar).tvTitleRight.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_screening_n,
            0,
            0,
            0
        )
        findViewById<ActionBar>(R.id.action_bar).tvTitleRight.setCompoundDrawablePadding(
            DensityUtils.dp2px(2f)
        )
        findViewById<ActionBar>(R.id.action_bar).setBtnTitle("筛选")
        findViewById<ActionBar>(R.id.action_bar).setOnTvBtnClickListener { view ->
            showTypePopup(view)
        }

        findViewById<ClearEditText>(R.id.editSearch).hint = "输入手机号/交易单号"
        // Only the key-up of Search or Enter starts a refresh, which reloads page 1 with the
        // current text; returning false lets the field still handle the key itself.
        findViewById<ClearEditText>(R.id.editSearch).setOnKeyListener { view, keyCode, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER)) {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.autoRefresh()
                KeyboardUtils.hideKeyboard(this@TikTokTxTgJLListActivity, view)
            }
            false
        }
    }

    /**
     * 加载数据。
     * 向服务器请求数据，并在收到响应后更新界面。
     */
    protected fun loadData() {
        // The search text is read on every load, so a load-more page uses whatever the field holds
        // now, even if it changed since page 1.
        queryParams.query = findViewById<ClearEditText>(R.id.editSearch).text.toString()
        DyGrouponApi().getPromotionRecords(object : OnHttpResponseListener<BaseListData<DyTxTGJLItemBean>> {
            override fun onSuccess(result: ResponseDataBean<BaseListData<DyTxTGJLItemBean>>) {
                // The response is applied on the UI thread, and finishRefresh ends the pull
                // animation whether the request was a refresh or a load-more.
                runOnUiThread {
                    if (findViewById<SmartRefreshLayout>(R.id.refreshLayout) != null) {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.finishRefresh()
                    }
                    val bean = result.data
                    if (bean != null && bean.records != null) {
                        val total: Int = bean.records.size
                        // Example: if pageSize is 20, a page of 20 records keeps load-more
                        // enabled; a page of 7 turns it off.
                        adapter!!.setLoadMoreEnabled(total >= queryParams.pageSize)
                        if (queryParams.pageNum == 1) {
                            adapter!!.setData(bean.records)
                        } else {
                            adapter!!.addAll(bean.records)
                        }
                        // Rebinds the floating header after the data changes, using the queried
                        // month and the last first-visible position.
                        adapter!!.bindDateHeader(groupItemViewHolder, queryTimeMillis, groupPosition)
                    } else {
                        // With no records, page 1 clears the list, while a later page leaves the
                        // rows already loaded and only stops load-more.
                        if (queryParams.pageNum == 1) {
                            adapter!!.setData(null)
                        }
                        adapter!!.setLoadMoreEnabled(false)
                    }
                }
            }

            override fun onFailure(response: ResponseDataBean<BaseListData<DyTxTGJLItemBean>>?) {
                runOnUiThread {
                    if (findViewById<SmartRefreshLayout>(R.id.refreshLayout) != null) {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.finishRefresh()
                    }
                    // On failure, page 1 empties the list; a later page undoes the increment from
                    // onLoadMore so the page number matches the rows shown.
                    if (queryParams.pageNum == 1) {
                        adapter!!.setData(null)
                    } else {
                        queryParams.pageNum--
                    }
                    adapter!!.bindDateHeader(groupItemViewHolder, queryTimeMillis, groupPosition)
                    HttpErrorHandler.handleError(
                        MyApp.getAppContext(),
                        response,
                        toast
                    )
                }
            }
        }, queryParams)
    }

    /**
     * When logged out, it posts "refresh_login" and clears the list; when logged in with data
     * already present, it does nothing; otherwise it starts the first load.
     */
    fun refreshIfLoggedIn() {
        // 检查用户是否已登录
        if (!UserManager.isLoggedIn()) {
            EventBus.getDefault().post("refresh_login")
            adapter?.setData(null)
        } else {
            if ((adapter?.getDataSize()?:0) > 0) {
                return
            }
            if (findViewById<SmartRefreshLayout>(R.id.refreshLayout) != null) {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.finishRefresh()

                // Only the refresh animation is started, after layout; the request itself comes
                // from the direct onRefresh call below.
                findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.post(Runnable {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.autoRefreshAnimationOnly()
                })
                // 处理下拉刷新的逻辑
                onRefresh(findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!)
            }
        }
    }


}
