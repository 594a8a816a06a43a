/*
 * Shows a paged list of bonus items, ten per request, with pull-to-refresh and load-more. Refresh
 * resets pageIndex to 1 and load-more adds one. Both run loadBonusList, whose callbacks check the
 * page they asked for against the current pageIndex. They then replace the list for page 1 or
 * append later pages, and roll pageIndex back when a later page fails.
 */
package com.lanlazo.honey.chain.fragment.main.active.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.ActiveBonusItemBean
import com.lanlazo.honey.chain.bean.BaseListData
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.fragment.main.active.adapter.BonusListAdapter
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter
import com.lanlazo.honey.chain.util.http.ActiveHttpHelper
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import kotlinx.android.synthetic.main.activity_active_bonus_list_ui.*

class ActiveBonusListActivity : BaseActivity(), LoadMoreAdapter.LoadMoreListener, SwipeRefreshLayout.OnRefreshListener{

    private var apiRequest = ActiveHttpHelper()
    var adapter: BonusListAdapter? = null
        private set
    // Current page number. It is -1 until the first refresh sets it to 1, and page 1 always means
    // a full reload.
    var pageIndex:Int = -1
        private set

    override fun onLoadMore() {
        // Moves the counter forward before the request. A failure moves it back, so the next
        // load-more asks for the same page again.
        pageIndex++
        loadBonusList()
    }

    private fun loadBonusList() {
        // Captures the page this call is for, since pageIndex may change before the answer
        // arrives. For example, load-more for page 3 is pending and the user pulls to refresh, so
        // pageIndex becomes 1; the late page 3 answer sees 3 > 1 and is ignored.
        val requestPage = pageIndex
        apiRequest.getBonusList2(object : OnHttpResponseListener<BaseListData<ActiveBonusItemBean>> {
            override fun onFailure(response: ResponseDataBean<BaseListData<ActiveBonusItemBean>>?) {
                // Both callbacks touch views, so they switch to the UI thread first. A later page
                // asked for before a refresh is dropped.
                runOnUiThread {
                    if (requestPage > pageIndex) return@runOnUiThread
                    viewSwipe?.isRefreshing = false
                    HttpErrorHandler.handleError(this@ActiveBonusListActivity, response, toast)
                    // A failed first page empties the list instead of leaving old rows, while a
                    // failed later page undoes the increment from onLoadMore.
                    if (requestPage == 1) {
                        adapter?.setData(null)
                    } else {
                        pageIndex--
                    }
                }
            }

            override fun onSuccess(response: ResponseDataBean<BaseListData<ActiveBonusItemBean>>) {
                runOnUiThread {
                    if (requestPage > pageIndex) return@runOnUiThread
                    viewSwipe?.isRefreshing = false
                    val itemList = response.data?.records
                    if (itemList != null) {
                        // A full page may have more after it: 10 items keep load-more on, while 7
                        // items turn it off.
                        adapter?.setLoadMoreEnabled(itemList.size >= 10)
                        if (requestPage == 1) {
                            adapter?.setData(itemList)
                        } else {
                            adapter?.addAll(itemList)
                        }
                    } else {
                        adapter?.setLoadMoreEnabled(false)
                    }
                }
            }
        }, pageIndex,10)
    }

    override fun getLayoutId()= R.layout.activity_active_bonus_list_ui

    override fun initView() {
        adapter = BonusListAdapter(this, LinearLayoutManager(this))
        // Load-more stays off until the first page shows whether more data exists.
        adapter?.setLoadMoreEnabled(false)
        adapter?.setLoadMoreListener(this)

        // The !! throws if the adapter returns no scroll listener.
        recyclerView.addOnScrollListener(adapter?.getScrollListener()!!)
        recyclerView.layoutManager = adapter?.getLayoutManager()
        recyclerView.adapter = adapter

        viewSwipe.setOnRefreshListener(this)
        viewSwipe.setColorSchemeColors(resources.getColor(R.color.cpb_progress_color))
        viewSwipe.isEnabled = true
        // Shows the spinner at once because onRefresh does not set it; the callbacks turn it off.
        viewSwipe.isRefreshing = true
        onRefresh()
    }

    override fun onRefresh() {
        pageIndex = 1
        loadBonusList()
    }
}
