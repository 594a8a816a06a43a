/*
 * Shows a paged list of bonus records for one detail entry, requested 10 at a time through
 * ActiveHttpHelper. initView wires the adapter, scroll listener and swipe layout, then reads the
 * intent extras, which start the first load. Pull-to-refresh resets the page to 1 and replaces the
 * rows; reaching the list end moves to the next page and appends. Both paths share the page field
 * and loadData, whose callbacks run on the UI thread.
 */
package com.lanlazo.honey.chain.fragment.main.active.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.ActiveBonusItemBean
import com.lanlazo.honey.chain.bean.BaseListData
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.fragment.main.active.adapter.ActiveBonusAdapter
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter
import com.lanlazo.honey.chain.util.http.ActiveHttpHelper
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import kotlinx.android.synthetic.main.activity_active_vip_bonus_list_ui.*

class ActiveVipBonusListActivity : BaseActivity(), LoadMoreAdapter.LoadMoreListener,
    SwipeRefreshLayout.OnRefreshListener {
    // Stays -1 until onRefresh sets it to 1; onLoadMore then moves it to 2, 3 and so on.
    var page = -1
        private set
    private val httpManager = ActiveHttpHelper()
    private var detailsId: String? = null
    private var customerId: String? = null
    var adapter: ActiveBonusAdapter? = null
        private set

    override fun onLoadMore() {
        page++
        loadData()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_active_vip_bonus_list_ui
    }

    override fun initView() {
        adapter = ActiveBonusAdapter(this, LinearLayoutManager(this), true)
        // Load-more stays off until a response holds a full page of rows.
        adapter?.setLoadMoreEnabled(false)
        adapter?.setLoadMoreListener(this)
        with(recyclerView) {
            // The adapter's scroll listener is what calls onLoadMore when the list end is reached.
            addOnScrollListener(this@ActiveVipBonusListActivity.adapter?.getScrollListener()!!)
            layoutManager = this@ActiveVipBonusListActivity.adapter?.getLayoutManager()
            adapter = this@ActiveVipBonusListActivity.adapter
        }
        with(viewSwipe) {
            setOnRefreshListener(this@ActiveVipBonusListActivity)
            setColorSchemeColors(this@ActiveVipBonusListActivity.resources.getColor(R.color.cpb_progress_color))
            isEnabled = true
            // Shows the spinner for the first load, which readIntentExtras starts without a swipe.
            isRefreshing = true
        }
        readIntentExtras()
    }

    override fun onRefresh() {
        page = 1
        loadData()
    }

    private fun loadData() {
        // Keeps the page this request was sent for, because page can change before the reply
        // arrives. For example, a refresh sets page back to 1 while page 3 is in flight.
        val requestPage = page
        httpManager.getVipBonusList2(object : OnHttpResponseListener<BaseListData<ActiveBonusItemBean>> {
            override fun onSuccess(response: ResponseDataBean<BaseListData<ActiveBonusItemBean>>) {
                runOnUiThread {
                    // A later page asked for before a refresh is dropped.
                    if (requestPage > page) return@runOnUiThread
                    if (viewSwipe != null) viewSwipe.setRefreshing(false)
                    val data = response.data
                    if (data == null || data.records == null) {
                        adapter?.setLoadMoreEnabled(false)
                        return@runOnUiThread
                    }
                    // Ten rows are treated as a possibly full page: 10 rows keep load-more on,
                    // while 7 rows switch it off.
                    adapter?.setLoadMoreEnabled(data.records!!.size >= 10)
                    if (requestPage == 1) adapter?.setData(data.records!!) else adapter?.addAll(data.records!!)
                }
            }

            override fun onFailure(response: ResponseDataBean<BaseListData<ActiveBonusItemBean>>?) {
                runOnUiThread {
                    if (requestPage > page) return@runOnUiThread
                    if (viewSwipe != null) viewSwipe.setRefreshing(false)
                    HttpErrorHandler.handleError(this@ActiveVipBonusListActivity, response, toast)
                    // A failed refresh clears the list; a failed load-more keeps the rows and
                    // steps the page back so the same page is requested again.
                    if (requestPage == 1) adapter?.setData(null) else page--
                }
            }
        }, customerId, detailsId, page, 10)
    }

    private fun readIntentExtras() {
        val extras = intent?.extras
        // Without details_id nothing can be loaded, so the screen closes; customerId may be absent
        // and stay null.
        if (extras == null || !extras.containsKey("details_id")) {
            finish()
            return
        }
        detailsId = extras.getString("details_id")
        customerId = extras.getString("customerId")
        // Runs last, so detailsId and customerId are set before the first request uses them.
        onRefresh()
    }

}
