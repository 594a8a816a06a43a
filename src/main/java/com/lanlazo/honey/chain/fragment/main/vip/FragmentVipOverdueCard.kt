/*
 * Shows a VIP member's cards for a shop in a fragment built through newInstance. The user id, shop
 * id and token travel in the arguments Bundle and are copied into fields in initView. Every call
 * to loadCards then sends them to getVipCardList2. Both the first view setup and the refresh
 * gesture call loadCards. Results are applied on the activity's UI thread, where paging is
 * switched off and the shop id is handed to the adapter.
 */
package com.lanlazo.honey.chain.fragment.main.vip

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.bean.ActiveCardItemBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.fragment.BaseFragment
import com.lanlazo.honey.chain.fragment.main.active.adapter.ActiveCardStatusAdapter
import com.lanlazo.honey.chain.util.http.ActiveHttpHelper
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import kotlinx.android.synthetic.main.fragment_vip_overdue_card.view.*

class FragmentVipOverdueCard : BaseFragment() {
    
    companion object {
        @JvmStatic
        fun newInstance(userId: String?, shopId: String?, token: String?): FragmentVipOverdueCard {
            // The ids and token go into the arguments Bundle, so a fragment the system recreates
            // reads them back in initView.
            return FragmentVipOverdueCard().apply {
                arguments = Bundle().apply {
                    putString("userId", userId)
                    putString("shopId", shopId)
                    putString("token", token)
                }
            }
        }
    }
    
    // Filled from the arguments in initView; each stays null when its key was never put.
    var userId: String? = null
    var shopId: String? = null
    var token: String? = null
    
    private var adapter: ActiveCardStatusAdapter? = null
    private val httpHelper = ActiveHttpHelper()

    override fun getLayoutId(): Int = R.layout.fragment_vip_overdue_card

    // The fields must be read before initViews, because its first loadCards call sends them.
    override fun initView() {
        userId = arguments?.getString("userId")
        shopId = arguments?.getString("shopId")
        token = arguments?.getString("token")
        initViews()
    }

    private fun initViews() {
        mRootView.refreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The spinner is hidden before the request starts, so it is not shown while the
                // cards load.
                mRootView.refreshLayout.isRefreshing = false
                loadCards()
            }
        })
        adapter = ActiveCardStatusAdapter(requireContext(), LinearLayoutManager(requireContext()), false)
        // The scroll listener and layout manager both come from the adapter, so the RecyclerView
        // is wired with the adapter's own instances.
        mRootView.recyclerView.addOnScrollListener(adapter?.scrollListener!!)
        mRootView.recyclerView.layoutManager = adapter?.layoutManager
        mRootView.recyclerView.adapter = adapter
        loadCards()
    }

    private fun loadCards() {
        httpHelper.getVipCardList2(object : OnHttpResponseListener<List<ActiveCardItemBean>> {
            override fun onSuccess(result: ResponseDataBean<List<ActiveCardItemBean>>) {
                // If the fragment is no longer attached, activity is null and the result is
                // dropped without touching the views.
                activity?.runOnUiThread {
                    adapter?.setLoadMoreEnabled(false)
                    adapter?.setData(result.data)
                    // The shop id is given to the adapter as its customer id each time new data is
                    // set.
                    adapter?.setCustomerId(shopId)
                }
            }

            override fun onFailure(response: ResponseDataBean<List<ActiveCardItemBean>>?) {
                activity?.runOnUiThread {
                    HttpErrorHandler.handleError(requireContext(), response, getToast())
                }
            }
        }, shopId, userId, token)
    }
}
