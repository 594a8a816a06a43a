/*
 * Shows a paged list of tickets from getTicketList, ten per request, sent with the page number and
 * a fixed "2" argument. initView wires the adapter, scroll listener and swipe refresh, then loads
 * page 1 once. Pull-to-refresh resets to page 1, and end-of-list scrolling calls onLoadMore for
 * the next page. The callbacks compare the requested page with the shared page field to decide
 * whether to apply a result, and use the requested page to choose between replacing and appending.
 * Tapping a ticket opens its details.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.MyDataPageListBean
import com.lanlazo.honey.chain.bean.MyDataTicketBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.fragment.main.asset.activity.TicketDetailsActivity
import com.lanlazo.honey.chain.fragment.mydata.adapter.TicketAdapter
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter
import com.lanlazo.honey.chain.util.http.MyDataRequests
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.view.StatusBarUtil
import kotlinx.android.synthetic.main.activity_ticket_history.*

class TicketHistoryActivity : BaseActivity(), LoadMoreAdapter.LoadMoreListener,
    LoadMoreAdapter.ItemCallback<MyDataTicketBean>, SwipeRefreshLayout.OnRefreshListener {
    private val ticketHttp = MyDataRequests()
    // Page of the latest request. It is raised by onLoadMore, reset to 1 by onRefresh and stepped
    // back on a failed later page.
    var page: Int = 1

    var adapter: TicketAdapter? = null

    private fun loadTickets() {
        // The page this call asks for. The callbacks judge the response against it rather than
        // against the current page.
        val requestPage = page
        ticketHttp.getTicketList(object :
            OnHttpResponseListener<MyDataPageListBean<MyDataTicketBean?>?> {
            override fun onSuccess(result: ResponseDataBean<MyDataPageListBean<MyDataTicketBean?>?>?) {
                runOnUiThread {
                    // Skips a response only when page has dropped below the requested one, as
                    // after a refresh reset it to 1 while page 3 was in flight. A response for an
                    // earlier page than the current one is still applied.
                    if (requestPage > page) return@runOnUiThread
                    if (viewSwipe != null) {
                        viewSwipe.setRefreshing(false)
                    }
                    // Records sit inside the page data of the response body. Any null link on the
                    // way leads to the else branch, but a null result throws.
                    val records = result!!.getData()?.getPageData()?.getRecords()
                    if (records != null) {
                        // a full page of 10 means more may follow
                        adapter!!.setLoadMoreEnabled(records.size >= 10)
                        // Uses requestPage rather than page so each result is placed by the page
                        // it belongs to: page 1 replaces the list, any other page is appended.
                        if (requestPage == 1) {
                            adapter!!.setData(records)
                        } else {
                            adapter!!.addAll(records)
                        }
                    } else {
                        if (requestPage == 1) {
                            adapter!!.setData(null)
                        }
                        adapter!!.setLoadMoreEnabled(false)
                    }
                }
            }

            override fun onFailure(responseBean: ResponseDataBean<MyDataPageListBean<MyDataTicketBean?>?>?) {
                runOnUiThread {
                    if (requestPage > page) return@runOnUiThread
                    if (viewSwipe != null) {
                        viewSwipe.setRefreshing(false)
                    }
                    HttpErrorHandler.handleError(
                        this@TicketHistoryActivity,
                        responseBean,
                        this@TicketHistoryActivity.toast,
                        false
                    )
                    if (requestPage == 1) {
                        adapter!!.setData(null)
                    } else if (page == requestPage) {
                        page--
                    }
                }
            }
        }, page, 10, "2")
    }

    override fun onLoadMore() {
        // Advances page before loading, because loadTickets snapshots it as the requested page.
        page++
        loadTickets()
    }

    // Opens TicketDetailsActivity with the ticket's asset id under "details_id".
    override fun accept(itemBean: MyDataTicketBean) {
        val bundle = Bundle()
        bundle.putString("details_id", itemBean.getAssetId())
        val intent = Intent(this, TicketDetailsActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ticket_history
    }

    override fun initView() {
        StatusBarUtil.setStatusBarDarkTheme(this, false)

        val linearLayoutManager = LinearLayoutManager(this)
        this.adapter = object : TicketAdapter(this, linearLayoutManager) {
            // Left empty; taps reach accept through the setItemListener callback instead.
            override fun onTicketClick(bean: MyDataTicketBean?) {
            }
        }
        adapter!!.setLoadMoreEnabled(false)
        adapter!!.setLoadMoreListener(this)
        adapter!!.setItemListener(this)
        // This scroll listener is what triggers onLoadMore at the end of the list.
        recyclerView.addOnScrollListener(adapter!!.scrollListener)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter

        viewSwipe.setOnRefreshListener(this)
        viewSwipe.setColorSchemeColors(resources.getColor(R.color.cpb_progress_color))
        viewSwipe.setEnabled(true)

        // Loads page 1 once at setup. Unlike the shareholder list, there is no reload on resume.
        onRefresh()
    }

    override fun onRefresh() {
        page = 1
        loadTickets()
    }
}
