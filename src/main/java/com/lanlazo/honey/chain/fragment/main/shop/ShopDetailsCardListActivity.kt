/*
 * Shows a shop's card list. The shop id from the launching intent's extras drives a request, and
 * its results fill a RecyclerView; pull-to-refresh repeats the same request. initView builds the
 * adapter and the refresh listener once, then loadCardList runs at start and on each refresh. Its
 * callbacks switch to the UI thread before touching the adapter or the swipe view.
 */
package com.lanlazo.honey.chain.fragment.main.shop

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.ActiveCardItemBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.fragment.main.shop.adapter.ActiveCardAdapter
import com.lanlazo.honey.chain.util.http.ShopDataApi
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import kotlinx.android.synthetic.main.activity_shop_details_card_list.*

class ShopDetailsCardListActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {
    
    // Set once in setupCardList from the "shop_id" extra and passed unchanged to every request.
    private var shopId: String? = null
    private var adapter: ActiveCardAdapter? = null
    
    override fun getLayoutId(): Int = R.layout.activity_shop_details_card_list
    
    override fun initView() {
        setupCardList()
    }
    
    private fun setupCardList() {
        val bundle = if (intent != null) intent.extras else null
        // Without the extra there is nothing to request, so the activity closes; the return stops
        // the adapter and listener from being set up on a finishing activity.
        if (bundle == null || !bundle.containsKey("shop_id")) {
            finish()
            return
        }
        
        shopId = bundle.getString("shop_id")
        
        adapter = ActiveCardAdapter(this, LinearLayoutManager(this), false)
        // The RecyclerView takes the layout manager the adapter was built with, so both use one
        // instance.
        recyclerView.layoutManager = adapter?.layoutManager
        recyclerView.adapter = adapter
        
        viewSwipe.setOnRefreshListener(this)
        loadCardList()
    }
    
    override fun onRefresh() {
        loadCardList()
        // The indicator is cleared as soon as the request starts, not when its result arrives.
        if (viewSwipe.isRefreshing) {
            viewSwipe.isRefreshing = false
        }
    }
    
    private fun loadCardList() {
        ShopDataApi().getShopCardList2(object : OnHttpResponseListener<List<ActiveCardItemBean>> {
            override fun onSuccess(response: ResponseDataBean<List<ActiveCardItemBean>>?) {
                runOnUiThread {
                    // Paging is turned off before the received list replaces the adapter's
                    // contents.
                    adapter?.setLoadMoreEnabled(false)
                    adapter?.setData(response!!.data)
                }
            }
            
            override fun onFailure(response: ResponseDataBean<List<ActiveCardItemBean>>?) {
                runOnUiThread {
                    if (viewSwipe != null) {
                        viewSwipe.isRefreshing = false
                    }
                    HttpErrorHandler.handleError(this@ShopDetailsCardListActivity, response, getToast())
                }
            }
        }, shopId)
    }
}
