/*
 * Shows a paged list of prepaid-card records, grouped under headers, with one floating header kept
 * on top of the list. The filter popup, the month picker, pull-to-refresh, load-more and the
 * search field each change fields on the shared queryParams and then call loadData. loadData
 * replaces the list when pageNum is 1 and appends to it otherwise, always on the UI thread. A
 * scroll listener pushes the floating header up as the next group header reaches it, and rebinds
 * it when the first visible group changes. initView must run first, because it creates the adapter
 * that the other methods dereference with !!.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v6

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.BaseListData
import com.lanlazo.honey.chain.bean.PrepaidCardItemBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.recycler.SpaceItemDecoration
import com.lanlazo.honey.chain.fragment.bill.holder.GroupHeaderHolder
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter
import com.lanlazo.honey.chain.popup.BalanceScreeningPopup
import com.lanlazo.honey.chain.util.DateUtil
import com.lanlazo.honey.chain.util.KeyboardUtils
import com.lanlazo.honey.chain.util.http.CollectionBillRequest
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.http.requestBody.QueryCollectionBillsList
import com.lanlazo.honey.chain.util.prefs.UserManager
import com.lanlazo.honey.chain.util.widget.wheel.picker.DateTimePopup
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_prepaid_card_list.*
import org.greenrobot.eventbus.EventBus

open class PrepaidCardListActivity : BaseActivity(), OnRefreshListener,
    LoadMoreAdapter.LoadMoreListener {
    /**
     * Measured height of the floating header. It stays 0 until the posted measurement in
     * setupGroupHeader runs.
     */
    private var groupHeight = 0
    /**
     * Adapter position of the first visible item that the floating header was last bound from. It
     * is also passed to bindGroupHeader after every load.
     */
    private var groupPosition = 0
    private var groupItemViewHolder: GroupHeaderHolder? = null
    /**
     * Group currently shown in the floating header. It is compared by groupTime so that scrolling
     * within one group skips rebinding.
     */
    private var lastGroupItem: PrepaidCardItemBean? = null

    private var adapter: PrepaidCardAdapter? = null
    private var datePicker: DateTimePopup? = null
    private var filterPopup: BalanceScreeningPopup? = null
    /**
     * One request object shared by every trigger. pageNum is the paging cursor, and type,
     * queryDate and query carry over between loads, so a new filter keeps the chosen month and the
     * search text.
     */
    private val queryParams = QueryCollectionBillsList()
    /**
     * Month shown in the picker and passed to bindGroupHeader. It starts at the current time.
     */
    private var selectedMillis: Long = System.currentTimeMillis()

    /**
     * Creates the popup only once and loads card types only at that point. Confirming resets to
     * page 1, so the new type replaces the list instead of being appended.
     */
    private fun showFilterPopup(anchor: View) {
        if (filterPopup == null) {
            filterPopup = object : BalanceScreeningPopup(this) {
                override fun onConfirm(type: String) {
                    queryParams.type = type
                    queryParams.pageNum = 1
                    this@PrepaidCardListActivity.loadData()
                }
            }
            filterPopup?.loadCardTypes()
        }
        // Keeps a tap on the button while the popup is open from showing it again.
        if (!filterPopup!!.isShowing) {
            filterPopup?.showAtOffset(anchor, window.decorView as ViewGroup, 0, 0)
        }
    }

    /**
     * Creates the year-month picker once. Its latest selectable date is the time of creation, and
     * it has no earliest date.
     */
    private fun showDatePicker() {
        if (datePicker == null) {
            datePicker = object : DateTimePopup(this, R.layout.picker_timer_date_year_month_ui, false) {
                override fun onResult(time: String) {
                    val millis = DateUtil.parseDateToMillis(time, "yyyy-MM")
                    // Reloads only when the parsed month differs from the stored millis, so
                    // confirming an unchanged value sends no request.
                    if (millis != selectedMillis) {
                        selectedMillis = millis
                        queryParams.queryDate = time
                        queryParams.pageNum = 1
                        this@PrepaidCardListActivity.loadData()
                    }
                }
            }
            val maxDate = Calendar.getInstance().apply {
                timeInMillis = System.currentTimeMillis()
            }
            datePicker!!.setDateRange(null, maxDate)
        }
        // Presets the picker on every open, so a group click opens it at that group's month.
        datePicker!!.setSelectedDateTime(DateUtil.formatDateWithPattern(selectedMillis, "yyyy-MM"))
        if (!datePicker!!.isShowing) {
            datePicker!!.show(window.decorView as ViewGroup)
        }
    }

    /**
     * Advances the page before loading. On failure loadData steps it back, so if page 3 fails,
     * pageNum returns to 2 and the next load-more asks for 3 again.
     */
    override fun onLoadMore() {
        queryParams.pageNum++
        loadData()
    }

    /**
     * Restarting at page 1 makes loadData replace the list rather than append.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        queryParams.pageNum = 1
        loadData()
    }

    override fun getLayoutId(): Int
        = R.layout.activity_prepaid_card_list

    override fun initView() {
        (refreshLayout.getRefreshHeader() as ClassicsHeader).setEnableLastTime(false)

        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setEnableOverScrollBounce(true)
        // A group click stores the group's timestamp first, so showDatePicker presets the picker
        // to it.
        adapter = object : PrepaidCardAdapter(this, LinearLayoutManager(this)) {
            override fun onGroupClick(timestamp: Long) {
                this@PrepaidCardListActivity.selectedMillis = timestamp
                this@PrepaidCardListActivity.showDatePicker()
            }
        }
        // Load-more stays off until a response returns a full page.
        adapter!!.setLoadMoreEnabled(false)
        adapter!!.setLoadMoreListener(this)

        recyclerView.addItemDecoration(SpaceItemDecoration(0f, 0f, 0f, 1f))
        // The adapter supplies both its own scroll listener and the layout manager. onScrolled
        // later casts that same manager to LinearLayoutManager.
        this.recyclerView.addOnScrollListener(adapter!!.getScrollListener())
        this.recyclerView.setLayoutManager(adapter!!.getLayoutManager())
        this.recyclerView.adapter = adapter
        setupGroupHeader()
        refreshIfLoggedIn()

        action_bar.tvTitleRight.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_screening_n, 0, 0, 0)
        action_bar.tvTitleRight.compoundDrawablePadding = com.xuexiang.xui.utils.DensityUtils.dp2px(2f)
        action_bar.setBtnTitle("筛选")
        action_bar.setOnTvBtnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                this@PrepaidCardListActivity.showFilterPopup(view)
            }
        })
        editSearch.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
                // Only react when the search or enter key is released
                if (event.action != 1 || (keyCode != 84 && keyCode != 66)) {
                    return false
                }
                // autoRefresh goes through onRefresh, so a search restarts at page 1, and loadData
                // reads the current text.
                refreshLayout.autoRefresh()
                KeyboardUtils.hideKeyboard(this@PrepaidCardListActivity, view)
                // Returning false lets the key event continue to default handling.
                return false
            }
        })
    }

    /**
     * Inflates one extra item from the adapter's layout and adds it to viewDataContent over the
     * list. It is first bound with position -1, before any data exists.
     */
    private fun setupGroupHeader() {
        val inflater = LayoutInflater.from(this)
        val itemView = inflater.inflate(adapter!!.layoutId, null)
        this.groupItemViewHolder = GroupHeaderHolder(itemView)
        this.viewDataContent.addView(this.groupItemViewHolder!!.rootView)
        // The height is only known after layout, so it is read in a posted runnable. Width -1 is
        // MATCH_PARENT.
        this.groupItemViewHolder!!.rootView.post(object : Runnable {
            override fun run() {
                groupHeight = this@PrepaidCardListActivity.groupItemViewHolder!!.rootView.height
                val layoutParams = this@PrepaidCardListActivity.groupItemViewHolder!!.rootView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.width = -1
                this@PrepaidCardListActivity.groupItemViewHolder!!.rootView
                    .setLayoutParams(layoutParams)
            }
        })
        adapter!!.bindItemViewHolder(this.groupItemViewHolder!!, -1)
        this.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val linearLayoutManager = adapter!!.getLayoutManager() as LinearLayoutManager
                val firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
                val firstCompletePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                // Push the sticky header up while the next group header reaches it
                if (firstCompletePosition > 0 && firstCompletePosition < adapter!!.getItemCount()) {
                    val position = adapter!!.getItemPosition(firstCompletePosition)
                    if (position.getViewType() == adapter!!.groupType) {
                        val view = linearLayoutManager.findViewByPosition(firstCompletePosition)
                        // Example: with groupHeight 120 and the next group header's top at 80, the
                        // floating header moves to Y -40 and is shifted up by the 40 px overlap.
                        if (view != null && view.top <= groupHeight) {
                            groupItemViewHolder!!.rootView.setY((view.top - groupHeight).toFloat())
                        }
                    }
                }
                // Rebind the sticky header when the first visible group changes
                if (adapter!!.getDataSize() > 0
                    && groupPosition != firstItemPosition
                    && firstItemPosition >= 0
                ) {
                    // When the first visible item changes, Y is reset to 0, undoing any earlier
                    // push-up.
                    this@PrepaidCardListActivity.groupPosition = firstItemPosition
                    this@PrepaidCardListActivity.groupItemViewHolder!!.rootView.setY(0f)
                    val itemPosition = adapter!!.getItemPosition(groupPosition)
                    val groupItem = adapter!!.getData()
                        .get(itemPosition.getGroupIndex()) as PrepaidCardItemBean
                    // The header is rebound only when the group time differs from the one already
                    // shown.
                    if (this@PrepaidCardListActivity.lastGroupItem != null &&
                        lastGroupItem!!.groupTime == groupItem.groupTime
                    ) {
                        return
                    }
                    this@PrepaidCardListActivity.lastGroupItem = groupItem
                    adapter!!.bindItemViewHolder(
                        this@PrepaidCardListActivity.groupItemViewHolder!!,
                        groupPosition
                    )
                }
            }
        })
    }

    protected fun loadData() {
        // The search text is read on every load, including load-more, so later pages use whatever
        // the field holds at that moment.
        queryParams.query = editSearch.getText().toString()
        CollectionBillRequest().prepaidCardList2(object :
            OnHttpResponseListener<BaseListData<PrepaidCardItemBean>> {
            override fun onFailure(bodyBean: ResponseDataBean<BaseListData<PrepaidCardItemBean>>?) {
                runOnUiThread(object : Runnable {
                    override fun run() {
                        refreshLayout?.finishRefresh()
                        // A failed first page clears the list. A failed later page rolls pageNum
                        // back.
                        if (queryParams.pageNum == 1) {
                            adapter!!.setData(null)
                        } else {
                            queryParams.pageNum--
                        }
                        // The header is rebound even on failure, so it still reflects
                        // selectedMillis.
                        adapter!!.bindGroupHeader(groupItemViewHolder, selectedMillis, groupPosition)
                        HttpErrorHandler.handleError(MyApp.getAppContext(), bodyBean, toast)
                    }
                })
            }

            override fun onSuccess(result: ResponseDataBean<BaseListData<PrepaidCardItemBean>>) {
                runOnUiThread(object : Runnable {
                    override fun run() {
                        refreshLayout?.finishRefresh()
                        if (result.data != null && result.data.records != null) {
                            // A short page ends paging. For example, if pageSize were 10, 10
                            // records would keep load-more on and 4 would turn it off.
                            adapter!!.setLoadMoreEnabled(result.data.records.size >= queryParams.pageSize)
                            if (queryParams.pageNum == 1) {
                                adapter!!.setData(result.data.records)
                            } else {
                                adapter!!.addAll(result.data.records)
                            }
                            adapter!!.bindGroupHeader(groupItemViewHolder, selectedMillis, groupPosition)
                            return
                        }
                        // Missing data clears the list only on the first page, and it always turns
                        // load-more off.
                        if (queryParams.pageNum == 1) {
                            adapter!!.setData(null)
                        }
                        adapter!!.setLoadMoreEnabled(false)
                    }
                })
            }
        }, queryParams)
    }

    /**
     * When logged out, posts "refresh_login" on the EventBus and clears any list. When logged in,
     * loads page 1 only if the adapter is missing or empty, so an already filled list is kept.
     */
    fun refreshIfLoggedIn() {
        if (!UserManager.isLoggedIn()) {
            EventBus.getDefault().post("refresh_login")
            if (adapter != null) {
                adapter!!.setData(null)
            }
        } else if ((adapter == null || adapter!!.getDataSize() <= 0) && 
                   this.refreshLayout != null) {
            // Any running refresh is ended first. autoRefreshAnimationOnly only shows the
            // animation without calling the listener, which is why onRefresh is called directly
            // afterwards.
            this.refreshLayout.finishRefresh()
            this.refreshLayout.post(object : Runnable {
                override fun run() {
                    this@PrepaidCardListActivity.refreshLayout.autoRefreshAnimationOnly()
                }
            })
            onRefresh(this.refreshLayout)
        }
    }
}
