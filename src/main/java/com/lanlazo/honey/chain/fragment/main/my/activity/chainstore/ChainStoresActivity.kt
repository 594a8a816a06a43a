/*
 * Lists chain stores page by page. Pull-to-refresh and onResume set query.pageNum to 1 before
 * calling loadStores, while onLoadMore increments it first. loadStores requests the page and, on
 * the UI thread, replaces the adapter data for page 1 or appends to it for later pages, enabling
 * load-more only when a full page came back. Tapping a store fetches its details and opens
 * AddChinaStoresActivity with type 3 and the result, while the add button opens the same screen
 * with type 2. The load callbacks use the adapter made in initView.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.chainstore

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.xuexiang.xutil.XUtil
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.BaseListData
import com.lanlazo.honey.chain.bean.ChinaStoreBean
import com.lanlazo.honey.chain.bean.PaymentAccountDataBeanV3
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.util.http.MerchantHttpApi
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.http.requestBody.QueryCollectionBillsList
import java.io.Serializable

/**
 * 连锁店铺列表
 */
class ChainStoresActivity : BaseActivity(), LoadMoreAdapter.LoadMoreListener, OnRefreshListener,
    ChainStoreAdapter.OnStoreSelectListener {
    /**
     * 获取列表的查询实体
     */
    private val query = QueryCollectionBillsList()
    /**
     * Created in initView; the load callbacks dereference it with !!, so they must not run before
     * initView.
     */
    var adapter: ChainStoreAdapter? = null
        private set

    override fun initView() {
        findViewById<TextView>(R.id.viewAdd).setOnClickListener {
            val bundle = Bundle()
            // The same editor screen opens with type 2 here and with type 3 plus a bean in
            // openStoreEditor.
            bundle.putInt("type", 2)
            openActivity(AddChinaStoresActivity::class.java, bundle)
        }
        val header: RefreshHeader? = findViewById<SmartRefreshLayout>(R.id.refreshLayout).refreshHeader
        (header as ClassicsHeader).setEnableLastTime(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableOverScrollBounce(true)
        adapter = ChainStoreAdapter(this, LinearLayoutManager(this), false, true)
        // Load-more starts off and is switched on only after a page returns at least pageSize
        // records.
        adapter!!.setLoadMoreEnabled(false)
        adapter!!.setLoadMoreListener(this)
        val manager = LinearLayoutManager(this)
        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        // The adapter's scroll listener is registered on the list, and this activity is the
        // adapter's LoadMoreListener, set just above.
        recyclerView.addOnScrollListener(adapter!!.scrollListener)
        manager.orientation = RecyclerView.VERTICAL
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = manager
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter?.setOnStoreSelectListener(this)
        // Paging starts at page 1 with 20 rows per page; onResume sets pageNum to 1 again before
        // the first load.
        query.pageNum = 1
        query.pageSize = 20
    }

    /**
     * Sends query as it stands, so callers set pageNum first. Both callbacks switch to the UI
     * thread before touching views or the adapter.
     */
    protected fun loadStores() {
        val api = MerchantHttpApi()
        api.loadChainShopList(object :
            OnHttpResponseListener<BaseListData<ChinaStoreBean?>?> {
            override fun onFailure(bean: ResponseDataBean<BaseListData<ChinaStoreBean?>?>?) {
                runOnUiThread {
                    if (findViewById<View?>(R.id.refreshLayout) != null) findViewById<SmartRefreshLayout>(
                        R.id.refreshLayout
                    ).finishRefresh()
                    // A failure on page 1 clears the list. On a later page, pageNum is stepped
                    // back so the next onLoadMore asks for the same page again: failing on page 3
                    // leaves pageNum at 2, and the next load requests page 3.
                    if (query.pageNum == 1) {
                        adapter!!.setData(null)
                    } else {
                        query.pageNum--
                    }
                    HttpErrorHandler.handleError(
                        MyApp.getAppContext(), bean,
                        toast
                    )
                }
            }

            override fun onSuccess(result: ResponseDataBean<BaseListData<ChinaStoreBean?>?>) {
                runOnUiThread {
                    if (findViewById<View?>(R.id.refreshLayout) != null) findViewById<SmartRefreshLayout>(
                        R.id.refreshLayout
                    ).finishRefresh()
                    // Missing data or records counts as the end of the list: page 1 is cleared,
                    // and load-more is turned off in either case.
                    if (result.data == null || result.data!!.records == null) {
                        if (query.pageNum == 1) {
                            adapter!!.setData(null)
                        }
                        adapter!!.setLoadMoreEnabled(false)
                    } else {
                        // With pageSize 20, a page of 20 records keeps load-more on, while 13
                        // records turn it off.
                        adapter!!.setLoadMoreEnabled(result.data!!.records.size >= query.pageSize)
                        if (query.pageNum == 1) {
                            adapter!!.setData(result.data!!.records)
                        } else {
                            adapter!!.addAll(result.data!!.records)
                        }
                    }
                }
            }
        }, query)
    }

    /**
     * Incremented before loading; the failure path rolls it back.
     */
    override fun onLoadMore() {
        query.pageNum++
        loadStores()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        query.pageNum = 1
        loadStores()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_chain_stores
    }

    /**
     * Each resume, including the first start and any return from the editor, reloads the list from
     * page 1.
     */
    override fun onResume() {
        super.onResume()
        query.pageNum = 1
        loadStores()
    }

    /**
     * Reached only for beans with status "3", because StoreSelectClickListener filters taps.
     */
    override fun onStoreSelected(bean: ChinaStoreBean) {
        val merchantId: String = bean.getMerchantId()
        this.openStoreEditor(merchantId)
    }

    private fun openStoreEditor(merchantId: String) {
        // The loading dialog stays up until either callback dismisses it.
        getLoadingDialog().show()
        val api = MerchantHttpApi()
        api.loadChainShop(object : OnHttpResponseListener<PaymentAccountDataBeanV3?> {
            override fun onSuccess(result: ResponseDataBean<PaymentAccountDataBeanV3?>?) {
                XUtil.runOnUiThread(Runnable {
                    getLoadingDialog().dismiss()
                    // A null result only dismisses the dialog. Otherwise the editor opens with
                    // type 3 and the fetched data, which may itself be null.
                    if (result != null) {
                        val shopInfo: PaymentAccountDataBeanV3? = result.data
                        val bundle = Bundle()
                        bundle.putInt("type", 3)
                        bundle.putSerializable("bean", shopInfo as Serializable?)
                        openActivity(
                            AddChinaStoresActivity::class.java,
                            bundle
                        )
                    }
                })
            }

            // A failure just dismisses the dialog; no error is shown here.
            override fun onFailure(bean: ResponseDataBean<PaymentAccountDataBeanV3?>?) {
                XUtil.runOnUiThread(Runnable {
                    getLoadingDialog().dismiss()
                })
            }
        }, merchantId)
    }
}
