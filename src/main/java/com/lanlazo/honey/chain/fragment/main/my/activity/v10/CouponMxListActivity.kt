/*
 * Lists coupon redemption records page by page, with pull-to-refresh and a search box. One query
 * object carries the page number, page size and search text across every request. Refresh and the
 * search key reset it to page 1, load-more moves it forward, and loadData sends it and passes the
 * result to CouponMxAdapter. Page 1 replaces the list and later pages are appended. A failed later
 * page steps the number back, so the same page is requested again.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v10

import android.view.KeyEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.BaseListData
import com.lanlazo.honey.chain.bean.CouponUseBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.loadmore.SimpleLoadMoreAdapter
import com.lanlazo.honey.chain.util.KeyboardUtils
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.MerchantHttpApi
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.http.requestBody.QueryCollectionBillsList
import kotlinx.android.synthetic.main.activity_coupon_mx_list.*

/**
 * 优惠券核销
 */
class CouponMxListActivity : BaseActivity(), OnRefreshListener, SimpleLoadMoreAdapter.SimpleLoadMoreListener {

    // Shared, mutable request state: in each callback its pageNum decides whether the results
    // replace or extend the list.
    private val query = QueryCollectionBillsList()
    var adapter: CouponMxAdapter? = null
        private set

    override fun getLayoutId(): Int {
        return R.layout.activity_coupon_mx_list
    }

    override fun initView() {
        (refreshLayout.refreshHeader as ClassicsHeader).setEnableLastTime(false)
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setEnableOverScrollBounce(true)

        adapter = CouponMxAdapter(this, LinearLayoutManager(this))
        // Load-more stays off until a response shows a full page.
        adapter!!.setLoadMoreEnabled(false)
        adapter!!.setLoadMoreListener(this)

        val layoutManager = LinearLayoutManager(this)
        recyclerView.addOnScrollListener(adapter!!.scrollListener)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        query.pageNum = 1
        query.pageSize = 20

        // Releasing Enter or Search triggers a refresh, which runs onRefresh and reloads page 1
        // with the current search text; returning false does not consume the key event.
        editSearch.setOnKeyListener { v, keyCode, event ->
            if (event.action === KeyEvent.ACTION_UP) {
                //按了回车键或搜索键
                if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) {
                    refreshLayout.autoRefresh()
                    KeyboardUtils.hideKeyboard(this, v)
                }
            }
            false
        }
        loadData()
    }

    override fun onLoadMore() {
        query.pageNum++
        loadData()
    }

    // Both a pull-down and autoRefresh from the search key land here and restart from the first
    // page.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        query.pageNum = 1
        loadData()
    }

    protected fun loadData() {
        // The search text is read on every load, so later pages use the same filter as page 1
        // unless the box has been edited since.
        query.query = editSearch.text.toString()
        MerchantHttpApi().loadCouponUseList(object :
            OnHttpResponseListener<BaseListData<CouponUseBean>> {
            override fun onSuccess(result: ResponseDataBean<BaseListData<CouponUseBean>>) {
                // The refresh layout and adapter are only changed inside runOnUiThread.
                runOnUiThread {
                    refreshLayout?.finishRefresh()
                    val data = result.data
                    // With no records, page 1 is cleared to its empty state, and on any page
                    // load-more stops.
                    if (data == null || data.records == null) {
                        if (query.pageNum == 1) {
                            adapter!!.setData(null)
                        }
                        adapter!!.setLoadMoreEnabled(false)
                        return@runOnUiThread
                    }
                    // A full page suggests more may follow: with a pageSize of 20, a reply of 20
                    // records keeps load-more on and a reply of 13 turns it off.
                    adapter!!.setLoadMoreEnabled(data.records.size >= query.pageSize)
                    if (query.pageNum == 1) {
                        adapter!!.setData(data.records)
                    } else {
                        adapter!!.addAll(data.records)
                    }
                }
            }

            override fun onFailure(result: ResponseDataBean<BaseListData<CouponUseBean>>?) {
                runOnUiThread {
                    refreshLayout?.finishRefresh()
                    if (query.pageNum == 1) {
                        adapter!!.setData(null)
                    } else {
                        // Undoing the increment from onLoadMore means the next load-more asks for
                        // the same page again.
                        query.pageNum--
                    }
                    HttpErrorHandler.handleError(MyApp.getAppContext(), result, getToast())
                }
            }
        }, query)
    }
}
