/*
 * Lists a customer's cards in a RecyclerView that is filled by a single request. initView calls
 * initRecyclerView, which requires a "details_id" extra and takes customerId from the "customerId"
 * extra. It then links ActiveCardStatusAdapter's layout manager and scroll listener to
 * recyclerView and calls loadCardList. The request sends customerId, "2" and null. On either
 * result the swipe spinner is stopped on the UI thread; on success load-more is turned off and the
 * list and customerId go to the adapter.
 */
package com.lanlazo.honey.chain.fragment.main.active.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.ActiveCardItemBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.fragment.main.active.adapter.ActiveCardStatusAdapter
import com.lanlazo.honey.chain.util.http.ActiveHttpHelper
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import kotlinx.android.synthetic.main.activity_active_vip_details_overdue_card.*

class ActiveVipDetailsOverdueCardActivity : BaseActivity() {
    // This is null until initRecyclerView runs, so the callbacks reach it through safe calls.
    private var adapter: ActiveCardStatusAdapter? = null
    private val httpRequest = ActiveHttpHelper()
    var customerId: String? = null
        private set

    private fun loadCardList() {
        httpRequest.getVipCardList2(object : OnHttpResponseListener<List<ActiveCardItemBean>> {
            override fun onFailure(result: ResponseDataBean<List<ActiveCardItemBean>>?) {
                runOnUiThread {
                    if (this@ActiveVipDetailsOverdueCardActivity.viewSwipe != null) {
                        // The spinner is cleared on the failure path as well, so it never stays
                        // spinning after an error.
                        this@ActiveVipDetailsOverdueCardActivity.viewSwipe.isRefreshing = false
                    }
                    HttpErrorHandler.handleError(this@ActiveVipDetailsOverdueCardActivity, result, toast)
                }
            }

            override fun onSuccess(result: ResponseDataBean<List<ActiveCardItemBean>>) {
                runOnUiThread {
                    if (this@ActiveVipDetailsOverdueCardActivity.viewSwipe != null) {
                        this@ActiveVipDetailsOverdueCardActivity.viewSwipe.isRefreshing = false
                    }
                    // The whole result arrives in one response, so paging is turned off before the
                    // data is set.
                    adapter?.setLoadMoreEnabled(false)
                    adapter?.setData(result.data)
                    adapter?.setCustomerId(customerId)
                }
            }
        }, this.customerId, "2", null)
    }

    private fun initRecyclerView() {
        val extras = if (intent != null) {
            intent.extras
        } else {
            null
        }
        // Without extras or a "details_id" key the activity finishes and nothing is loaded.
        // customerId stays null if its own key is absent.
        if (extras == null || !extras.containsKey("details_id")) {
            finish()
            return
        }
        this.customerId = extras.getString("customerId")
        this.adapter = ActiveCardStatusAdapter(this, LinearLayoutManager(this), false)
        // The adapter provides both the scroll listener and the layout manager, so the list is
        // wired entirely from it before the first load.
        this.recyclerView.addOnScrollListener(this.adapter?.scrollListener!!)
        this.recyclerView.layoutManager = if (adapter != null) adapter!!.layoutManager else null
        this.recyclerView.adapter = this.adapter
        loadCardList()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_active_vip_details_overdue_card
    }

    override fun initView() {
        initRecyclerView()
    }
}
