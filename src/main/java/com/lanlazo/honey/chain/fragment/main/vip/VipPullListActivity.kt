/*
 * Lists the members a customer brought in for a merchant, ten per page, with pull-to-refresh and
 * loading on scroll. initView builds the adapter and the swipe layout. readIntentExtras then reads
 * the ids and calls onRefresh, which resets pageIndex to 1, while onLoadMore increments it. Both
 * paths go through loadPullList, whose callbacks run on the UI thread and either replace the rows
 * for page 1 or append them. The callbacks also put the total count in the title. Load-more stays
 * off until a page returns at least ten records.
 */
package com.lanlazo.honey.chain.fragment.main.vip

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.ActivePullItemBean
import com.lanlazo.honey.chain.bean.BaseListData
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.fragment.main.vip.adapter.ActivePullAdapter
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter
import com.lanlazo.honey.chain.util.http.ActiveHttpHelper
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.widget.ActionBar

class VipPullListActivity : BaseActivity(), LoadMoreAdapter.LoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    // 用户Id
    private var customerId: String? = null
    /**
     * Stays -1 until onRefresh sets it to 1. It then holds the page most recently requested and is
     * stepped back when a later page fails.
     */
    var pageIndex: Int = -1
        private set


    // 商家Id
    private var merchantId: String? = null

    var adapter: ActivePullAdapter? = null
        private set

    private val requester: ActiveHttpHelper = ActiveHttpHelper()


    override fun getLayoutId(): Int {
        return R.layout.activity_vip_pull_list
    }

    override fun initView() {
        // Load-more starts off so that no scroll can trigger paging before the first page arrives.
        adapter = ActivePullAdapter(this, LinearLayoutManager(this));
        adapter?.setLoadMoreEnabled(false);
        adapter?.setLoadMoreListener(this);
        // The adapter's scroll listener calls onLoadMore through the listener set above.
        findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(adapter?.scrollListener!!)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = adapter?.layoutManager
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter;

        findViewById<SwipeRefreshLayout>(R.id.viewSwipe).setOnRefreshListener(this);
        findViewById<SwipeRefreshLayout>(R.id.viewSwipe)
                .setColorSchemeColors(resources.getColor(R.color.cpb_progress_color))
        findViewById<SwipeRefreshLayout>(R.id.viewSwipe).isEnabled = true
        // The spinner shows at once because readIntentExtras starts the first load at the end of
        // initView.
        findViewById<SwipeRefreshLayout>(R.id.viewSwipe).isRefreshing = true;


        readIntentExtras();
    }

    /**
     * 读取intent传值
     */
    private fun readIntentExtras() {
        val bundle: Bundle? = if (intent != null) {
            intent.extras
        } else
            null;
        // Without details_id the screen closes without loading anything.
        if (bundle == null || !bundle.containsKey("details_id")) {
            finish();
            return
        }

        bundle.getString("details_id")
        customerId = bundle.getString("customerId")
        merchantId = bundle.getString("merchantId")
        onRefresh();
    }

    /**
     * load pull list
     * 加载拉新会员列表
     */
    private fun loadPullList() {
        // Keeps the page this call asked for, since pageIndex can change before the reply arrives,
        // for example when a refresh resets it to 1.
        val requestedPage = pageIndex
        // The request takes pageIndex and a page size of 10, the same 10 used for the load-more
        // threshold below.
        requester.getVipPullList2(object : OnHttpResponseListener<BaseListData<ActivePullItemBean>> {
            override fun onFailure(result: ResponseDataBean<BaseListData<ActivePullItemBean>>?) {
                runOnUiThread(object : Runnable {
                    override fun run() {
                        findViewById<SwipeRefreshLayout>(R.id.viewSwipe)?.let {
                            findViewById<SwipeRefreshLayout>(R.id.viewSwipe)?.isRefreshing = false;
                        }
                        HttpErrorHandler.handleError(this@VipPullListActivity, result, toast)
                        // On a first-page failure, the list is cleared by passing null data;
                        // a failed later page keeps the rows and is requested again next time.
                        if (requestedPage == 1) {
                            adapter?.setData(null);
                        } else if (requestedPage == pageIndex) {
                            // Example: page 3 fails while pageIndex is still 3, so it drops to 2
                            // and the next onLoadMore asks for 3 again. If a refresh has already
                            // set it to 1, nothing changes.
                            pageIndex--;
                        }
                    }
                });

            }

            override fun onSuccess(result: ResponseDataBean<BaseListData<ActivePullItemBean>>) {
                runOnUiThread(object : Runnable {
                    override fun run() {
                        findViewById<SwipeRefreshLayout>(R.id.viewSwipe)?.let {
                            findViewById<SwipeRefreshLayout>(R.id.viewSwipe)!!.isRefreshing = false;
                        }
                        if (result.data != null && result.data!!.records != null) {
                            // A page of 10 records keeps load-more on and a page of 7 turns it
                            // off, so paging stops at the first short page.
                            adapter?.setLoadMoreEnabled(result.data!!.records.size >= 10)
                            if (requestedPage == 1) {
                                adapter?.setData(result.data!!.records);
                            } else {
                                adapter?.addAll(result.data!!.records);
                            }

                            // The title shows the server's total, not the number of rows loaded;
                            // for example it reads 25 while only 10 rows are shown.
                            findViewById<ActionBar>(R.id.titleBar).setTitleText("拉新会员(" + result.data!!.total + ")", true);
                        } else {
                            // Missing data or records only stop paging; rows already shown stay.
                            adapter?.setLoadMoreEnabled(false);
                        }
                    }
                });

            }
        }, customerId, pageIndex, 10, merchantId)
    }

    /**
     * Advances the page before requesting; a failure of that page undoes this step.
     */
    override fun onLoadMore() {
        pageIndex++;
        loadPullList()
    }

    /**
     * Restarts at page 1 so the success path replaces the list instead of appending to it.
     */
    override fun onRefresh() {
        pageIndex = 1;
        loadPullList();
    }
}
