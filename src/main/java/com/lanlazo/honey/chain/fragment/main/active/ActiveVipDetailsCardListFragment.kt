/*
 * Lists the cards of one member and shows a usage detail popup when a card is tapped. `initView`
 * reads `details_id` and `customerId`, attaches the adapter with this fragment as its item
 * callback, and loads the list in one request. `accept` receives taps; for types "2", "5" and "8"
 * it fetches a detail by `recordId`, and `showPopup` displays it. The popup is created on first
 * use and reused for every later tap.
 */
package com.lanlazo.honey.chain.fragment.main.active

import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.bean.ActiveCardItemBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.fragment.BaseFragment
import com.lanlazo.honey.chain.fragment.main.active.adapter.ActiveCardUseAdapter
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter
import com.lanlazo.honey.chain.popup.WriteOffVipCardPopup
import com.lanlazo.honey.chain.util.Logger
import com.lanlazo.honey.chain.util.http.ActiveHttpHelper
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener

/**
 * Implementing `ItemCallback` lets the adapter route item taps to `accept`.
 */
class ActiveVipDetailsCardListFragment : BaseFragment(), LoadMoreAdapter.ItemCallback<ActiveCardItemBean> {

    private var detailsId: String? = null
    private var customerId: String? = null // 会员ID
    private var cardAdapter: ActiveCardUseAdapter? = null
    /**
     * Created lazily by `showPopup` and kept for the life of the fragment instance.
     */
    private var detailPopup: WriteOffVipCardPopup? = null
    private val httpClient = ActiveHttpHelper()

    override fun getLayoutId(): Int {
        return R.layout.fragment_active_vip_details_card_list_ui
    }

    override fun initView() {
        initList()
    }

    private fun initList() {
        // Without arguments or the `details_id` key, no adapter is attached and no request is
        // made.
        val arguments = arguments ?: return

        if (!arguments.containsKey("details_id")) {
            return
        }

        detailsId = arguments.getString("details_id")
        // `customerId` may be null if the key is absent; it is still passed to the list request.
        customerId = arguments.getString("customerId")
        cardAdapter = ActiveCardUseAdapter(context, LinearLayoutManager(context), false)
        // The callback is registered before the adapter is attached, so every item it binds can
        // report taps.
        cardAdapter?.setItemListener(this)
        mRootView.findViewById<RecyclerView>(R.id.recyclerView).apply {
            addOnScrollListener(cardAdapter?.scrollListener!!)
            layoutManager = cardAdapter?.layoutManager
            adapter = cardAdapter
        }
        loadCardList()
    }

    override fun accept(bean: ActiveCardItemBean) {
        Logger.logError("bean:$bean")
        // Taps on any other card type are logged and then ignored.
        if (bean.cardType == "2" || bean.cardType == "5" || bean.cardType == "8") {
            loadCardDetail(bean.recordId)
        }
    }

    private fun loadCardDetail(recordId: String) {
        httpClient.getVerificationDetail2(object : OnHttpResponseListener<ActiveCardItemBean> {
            override fun onSuccess(result: ResponseDataBean<ActiveCardItemBean>) {
                ActiveVipDetailsCardListFragment@ activity?.runOnUiThread {
                    // `showPopup` uses `requireContext` and `requireActivity`, which throw after
                    // detachment, so late responses are dropped.
                    if (!isAdded) return@runOnUiThread
                    val item = result.data
                    item ?: return@runOnUiThread
                    showPopup(item)
                }
            }

            override fun onFailure(result: ResponseDataBean<ActiveCardItemBean>?) {
                ActiveVipDetailsCardListFragment@ activity?.runOnUiThread {
                    if (!isAdded) return@runOnUiThread
                    HttpErrorHandler.handleError(context, result, toast)
                }
            }
        }, recordId)
    }

    private fun showPopup(bean: ActiveCardItemBean) {
        detailPopup ?: let {
            detailPopup = WriteOffVipCardPopup(requireContext())
        }

        detailPopup?.apply {
            // Data is bound before the showing check, so an open popup updates in place instead of
            // a second one being shown.
            bindData(bean)
            if (isShowing) return@apply
            // The popup attaches to the activity's decor view rather than to this fragment's view.
            show2(requireActivity().window.decorView as ViewGroup)
        }
    }

    private fun loadCardList() {
        // Uses the same one-shot pattern as the detail screen: load-more is disabled and the full
        // result replaces the adapter data.
        httpClient.getVipCardUseList(
            object : OnHttpResponseListener<List<ActiveCardItemBean>> {
                override fun onSuccess(result: ResponseDataBean<List<ActiveCardItemBean>>) {
                    ActiveVipDetailsCardListFragment@ activity?.runOnUiThread {
                        cardAdapter?.setLoadMoreEnabled(false)
                        cardAdapter?.setData(result.data)
                    }
                }

                override fun onFailure(result: ResponseDataBean<List<ActiveCardItemBean>>?) {
                    ActiveVipDetailsCardListFragment@ activity?.runOnUiThread {
                        if (!isAdded) return@runOnUiThread
                        HttpErrorHandler.handleError(context, result, toast)
                    }
                }
            }, customerId, detailsId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
