/*
 * Shows the details of one card record and, for some card types, a list of its uses. `initView`
 * reads `details_id` and `loadCardDetail` fetches the card with it. On the UI thread the result is
 * stored in `cardItem` and `bindCardInfo` fills the views. For types "2" and "5", `bindCardInfo`
 * then builds the list adapter and calls `loadCardList`, which sends `detailsId` and
 * `cardItem.cardType`. Because of that, the list request must come after `cardItem` holds the
 * loaded card.
 */
package com.lanlazo.honey.chain.fragment.main.active

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.bean.ActiveCardItemBean
import com.lanlazo.honey.chain.bean.ActiveCardItemUseBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.fragment.BaseFragment
import com.lanlazo.honey.chain.fragment.main.active.adapter.ActiveCardTotalUseAdapter
import com.lanlazo.honey.chain.util.http.ActiveHttpHelper
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener

class ActiveVipDetailsCardFragment : BaseFragment() {

    /**
     * Set only from the `details_id` argument; if that key is missing it stays null and no request
     * is sent.
     */
    private var detailsId: String? = null
    /**
     * Starts as an empty bean and is replaced by the loaded detail just before binding;
     * `bindCardInfo` and `loadCardList` both read it.
     */
    var cardItem = ActiveCardItemBean()
    /**
     * Created inside `bindCardInfo` only for card types "2" and "5"; it stays null for all other
     * types.
     */
    private var cardAdapter: ActiveCardTotalUseAdapter? = null
    private val httpClient = ActiveHttpHelper()

    override fun getLayoutId(): Int {
        return R.layout.fragment_active_vip_details_card_ui
    }

    override fun initView() {
        readArguments()
    }

    /**
     * 读取传来的参数并展示
     */
    private fun readArguments() {
        // Without arguments or the `details_id` key nothing is loaded, so the views keep their
        // layout defaults.
        val arguments = arguments ?: return

        if (!arguments.containsKey("details_id")) {
            return
        }
        detailsId = arguments.getString("details_id")

        loadCardDetail()
    }

    private fun loadCardList() {
        // No page argument is passed, so the response is treated as the whole usage list.
        httpClient.getCardNumberDetail2(
            object : OnHttpResponseListener<List<ActiveCardItemUseBean>> {
                override fun onSuccess(result: ResponseDataBean<List<ActiveCardItemUseBean>>) {
                    // The response is applied on the UI thread because it touches views.
                    // It is dropped if the fragment is no longer attached when the callback
                    // runs.
                    ActiveVipDetailsCardFragment@ activity?.runOnUiThread {
                        // Load-more is switched off and the data is replaced in one step, because
                        // a single response holds every row.
                        cardAdapter?.setLoadMoreEnabled(false)
                        cardAdapter?.setData(result.data)
                    }
                }

                // The result may be null here; the `isAdded` check keeps `context` from being used
                // once the fragment has been detached.
                override fun onFailure(result: ResponseDataBean<List<ActiveCardItemUseBean>>?) {
                    ActiveVipDetailsCardFragment@ activity?.runOnUiThread {
                        if (!isAdded) return@runOnUiThread
                        HttpErrorHandler.handleError(context, result, toast)
                    }
                }
            },
            detailsId,
            cardItem.cardType
        )
    }

    /**
     * Fetches the card by `detailsId` and, on success, hands it to `bindCardInfo` on the UI
     * thread.
     */
    private fun loadCardDetail() {
        httpClient.getVipCardInfo2(object : OnHttpResponseListener<ActiveCardItemBean> {
            override fun onSuccess(result: ResponseDataBean<ActiveCardItemBean>) {
                ActiveVipDetailsCardFragment@ activity?.runOnUiThread {
                    // `bindCardInfo` calls `requireView()`, which throws once the view has been
                    // destroyed, so a late response is dropped here.
                    if (view == null) return@runOnUiThread
                    val item = result.data
                    item ?: return@runOnUiThread
                    // Assigned before binding, since the binding and the later list request both
                    // read the stored card.
                    cardItem = item
                    bindCardInfo()
                }
            }

            override fun onFailure(result: ResponseDataBean<ActiveCardItemBean>?) {
                ActiveVipDetailsCardFragment@ activity?.runOnUiThread {
                    if (!isAdded) return@runOnUiThread
                    HttpErrorHandler.handleError(context, result, toast)
                }
            }
        }, detailsId)
    }

    /**
     * Fills the fields shared by all cards first, then applies labels and rows that depend on
     * `cardType`.
     */
    private fun bindCardInfo() {
        requireView().findViewById<TextView>(R.id.tvBuyTime).text = cardItem.buyCardTime
        // `buyMoney` is printed as-is with the 元 suffix, so a value of 30 shows as "30元".
        requireView().findViewById<TextView>(R.id.tvBuyMoney).text = "${cardItem.buyMoney}元"
        // Visibility is decided by `validityStartTime`, while the text shown comes from
        // `openCardTime`.
        if (com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(cardItem.validityStartTime)) {
            requireView().findViewById<TextView>(R.id.textCardStartTime).text = cardItem.openCardTime
            requireView().findViewById<RelativeLayout>(R.id.viewOpenCardTime).visibility = View.VISIBLE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.viewOpenCardTime).visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.textCard_holdDays).text = cardItem.holdDays
        requireView().findViewById<TextView>(R.id.textCardTime).text = cardItem.timeDict
        requireView().findViewById<TextView>(R.id.textCardBuySource).text = cardItem.payChannel
        // Hidden by default; only types "2" and "5" make the usage list visible again below.
        requireView().findViewById<LinearLayout>(R.id.viewJCK).visibility = View.GONE
        // A type not listed here leaves `tvAssetsType`, `textHint1` and `textCount` at their
        // layout values.
        when (cardItem.cardType) {
            "1" -> {
                requireView().findViewById<TextView>(R.id.tvAssetsType).text = "股东卡"
                requireView().findViewById<TextView>(R.id.textHint1).text = "赠送金额"
                requireView().findViewById<TextView>(R.id.textCount).text = "${cardItem.giveMoney2}元"
            }
            "2", "8" -> {
                requireView().findViewById<TextView>(R.id.textHint1).text = "购卡次数"
                requireView().findViewById<TextView>(R.id.textCount).text = "${cardItem.buyUsableTotal}次"
                if (cardItem.cardType == "2") {
                    requireView().findViewById<TextView>(R.id.tvAssetsType).text = "计次卡"
                    // `cardItem` already holds the loaded card here, so the list request carries
                    // its real `cardType`.
                    loadCardList()
                    requireView().findViewById<LinearLayout>(R.id.viewJCK).visibility = View.VISIBLE
                    cardAdapter = ActiveCardTotalUseAdapter(
                        context, LinearLayoutManager(context), false
                    )
                    mRootView.findViewById<RecyclerView>(R.id.recyclerView).apply {
                        // The `!!` throws if the adapter exposes no scroll listener; the listener
                        // is added before the adapter is attached.
                        addOnScrollListener(cardAdapter?.scrollListener!!)
                        layoutManager = cardAdapter?.layoutManager
                        adapter = cardAdapter
                    }
                }
                if (cardItem.cardType == "8") {
                    requireView().findViewById<TextView>(R.id.tvAssetsType).text = "团购卡"
                    // For "8" the count, buy-source and open-time rows are hidden, which overrides
                    // the earlier `validityStartTime` check.
                    requireView().findViewById<RelativeLayout>(R.id.viewCount).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.viewCardBuySource).visibility =
                        View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.viewOpenCardTime).visibility = View.GONE
                }
            }
            "3" -> {
                requireView().findViewById<TextView>(R.id.textHint1).text = "赠送金额"
                requireView().findViewById<TextView>(R.id.textCount).text = "${cardItem.giveMoney2}元"
                requireView().findViewById<TextView>(R.id.tvAssetsType).text = "计费卡"
            }
            "4" -> {
                requireView().findViewById<TextView>(R.id.tvAssetsType).text = "课时卡"
                requireView().findViewById<TextView>(R.id.textHint1).text = "购卡课时"
                requireView().findViewById<TextView>(R.id.textCount).text = "${cardItem.buyUsableTotal}课时"
            }
            "5" -> {
                requireView().findViewById<TextView>(R.id.tvAssetsType).text = "体验卡"
                requireView().findViewById<TextView>(R.id.textHint1).text = "购卡次数"
                requireView().findViewById<TextView>(R.id.textCount).text = "${cardItem.buyUsableTotal}次"
                // Same list setup as type "2", except here the adapter exists before the list is
                // requested.
                requireView().findViewById<LinearLayout>(R.id.viewJCK).visibility = View.VISIBLE
                cardAdapter =
                    ActiveCardTotalUseAdapter(context, LinearLayoutManager(context), false)
                mRootView.findViewById<RecyclerView>(R.id.recyclerView).apply {
                    addOnScrollListener(cardAdapter?.scrollListener!!)
                    layoutManager = cardAdapter?.layoutManager
                    adapter = cardAdapter
                }
                loadCardList()
            }
            "6" -> {
                requireView().findViewById<TextView>(R.id.textHint1).text = "赠送金额"
                requireView().findViewById<TextView>(R.id.textCount).text = "${cardItem.giveMoney2}元"
                requireView().findViewById<TextView>(R.id.tvAssetsType).text = "通用卡"
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
