/*
 * Lets a shop pick which assets it gives away, its score asset and/or one voucher, each with a
 * spend threshold and a count, and submits them as new or updated give rules. initView reads the
 * mode, wires the two selection rows, the voucher picker and four text watchers, then calls
 * loadShopDetail; that fetches the score asset and, in edit mode, chains into loadPresentAssets to
 * fill the form from the stored rules. The selection flags, the chosen items and the rule ids are
 * shared state that submitPresent reads to build its request. onTextChanged recomputes whether
 * btnEnter is enabled; it runs on every field edit and is also called by hand after each toggle
 * and each voucher pick.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.BaseListData
import com.lanlazo.honey.chain.bean.PresentAssetsDataBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.bean.ShopDetailsItemBean
import com.lanlazo.honey.chain.popup.VoucherPopup
import com.lanlazo.honey.chain.util.NumberFormatUtil
import com.lanlazo.honey.chain.util.http.GiveAssetsApi
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.http.requestBody.RequestBean
import com.lanlazo.honey.chain.util.widget.ClearEditText

/**
 * 本地赠送配置
 */
class PresentAssetsSetMyActivity : BaseActivity(), TextWatcher {

    /**
     * Read from the "type" extra in initView; it decides whether loadShopDetail chains into
     * loadPresentAssets, and whether submitPresent calls addGiveRule (0) or updateGiveAssetRules
     * (any other value).
     */
    var presentType: Int = 0 // 0：添加赠送规则 1:赠送规则编辑

    private val requestClient: GiveAssetsApi = GiveAssetsApi()

    /**
     * Created on the first showShopPopup call and reused after that.
     */
    private var shopPopup: VoucherPopup? = null
    /**
     * Cached voucher list: loadShopList skips the request while it holds items, and each item's
     * check flag records the current pick in the popup.
     */
    var shopItems = ArrayList<ShopDetailsItemBean>()

    /**
     * Set by the two row toggles or by loadPresentAssets; submitPresent builds a request entry
     * only for a selected asset, and onTextChanged checks only that asset's fields.
     */
    var scoreSelected: Boolean = false // 是否选择积分
    var ticketSelected: Boolean = false // 是否选择抵用券

    /**
     * Its assetId is what gets submitted for the voucher; a popup pick or an edit-mode load
     * replaces it.
     */
    private var ticketItem: ShopDetailsItemBean = ShopDetailsItemBean() // 抵用券信息
    /**
     * First filled by loadShopDetail, then overwritten in edit mode by the stored score rule.
     */
    var scoreItem: ShopDetailsItemBean = ShopDetailsItemBean() // 积分信息

    /**
     * Empty means a new rule, since submitPresent sets an id on the bean only when the matching
     * rule id is non-empty. Only loadPresentAssets fills them, and picking another voucher leaves
     * ticketRuleId as it is, so an edited rule keeps its id but gets the new asset.
     */
    var scoreRuleId: String = "" // 积分id
    var ticketRuleId: String = "" // 抵用券id

    override fun getLayoutId(): Int = R.layout.activity_present_assets_set_my

    override fun initView() {

        // With no extras, presentType stays 0, which is add mode.
        intent.extras?.let {
            presentType = it.getInt("type", 0)
        }

        findViewById<TextView>(R.id.tvCoupon).setOnClickListener {
            loadShopList()
        }
        findViewById<TextView>(R.id.btnEnter).setOnClickListener {
            submitPresent()
        }

        findViewById<LinearLayout>(R.id.viewScore).setOnClickListener {
            if (!scoreSelected) {
                scoreSelected = true
                findViewById<ImageView>(R.id.ivIconScore).setImageResource(R.drawable.ic_assets_p)
                findViewById<LinearLayout>(R.id.viewScoreRule).visibility = View.VISIBLE
            } else {
                scoreSelected = false
                findViewById<ImageView>(R.id.ivIconScore).setImageResource(R.drawable.ic_assets_n)
                findViewById<LinearLayout>(R.id.viewScoreRule).visibility = View.GONE
            }
            // Toggling changes no text, so no watcher fires; the call passes placeholder
            // arguments, which onTextChanged ignores, to recheck the button.
            onTextChanged(null, 0, 0, 0)
        }

        findViewById<LinearLayout>(R.id.viewTicket).setOnClickListener {
            if (!ticketSelected) {
                ticketSelected = true
                findViewById<ImageView>(R.id.ivIconTicket).setImageResource(R.drawable.ic_assets_p)
                findViewById<LinearLayout>(R.id.viewBottom).visibility = View.VISIBLE
            } else {
                ticketSelected = false
                findViewById<ImageView>(R.id.ivIconTicket).setImageResource(R.drawable.ic_assets_n)
                findViewById<LinearLayout>(R.id.viewBottom).visibility = View.GONE
            }
            onTextChanged(null, 0, 0, 0)
        }

        // 监听数据
        findViewById<ClearEditText>(R.id.etTicketMoney).addTextChangedListener(this)
        // All four fields share this activity as their watcher, so an edit in any one of them
        // reruns the full check.
        findViewById<EditText>(R.id.etTicketNumber).addTextChangedListener(this)
        findViewById<ClearEditText>(R.id.etScoreMoney).addTextChangedListener(this)
        findViewById<EditText>(R.id.etScoreNumber).addTextChangedListener(this)

        // 载入数据
        loadShopDetail()
    }

    // 加载积分资产信息
    private fun loadShopDetail() {
        requestClient.getCirculatingIntegral(object : OnHttpResponseListener<ShopDetailsItemBean> {
            override fun onFailure(responseDataBean: ResponseDataBean<ShopDetailsItemBean>) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    HttpErrorHandler.handleError(this@PresentAssetsSetMyActivity, responseDataBean, toast)
                }
            }

            override fun onSuccess(data: ResponseDataBean<ShopDetailsItemBean>) {
                runOnUiThread {
                    data.data?.let {
                        // With an empty assetName the score row is not shown, the button is not
                        // enabled here and the edit-mode load never starts.
                        if (it.assetName.isNotEmpty()) {
                            scoreItem = it
                            findViewById<LinearLayout>(R.id.viewScore).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tvTitleScore).text = scoreItem.assetName

                            // 编辑模式加载已有配置
                            if (presentType == 1) {
                                // Chained after the score fetch so that the stored rule replaces
                                // the scoreItem set just above.
                                loadPresentAssets()
                            } else {
                                findViewById<TextView>(R.id.btnEnter).isEnabled = true
                            }
                        }
                    }
                }
            }
        })
    }

    // 编辑情况下加载数据
    private fun loadPresentAssets() {
        requestClient.getGiveAssetsList2(object : OnHttpResponseListener<PresentAssetsDataBean> {
            override fun onFailure(responseDataBean: ResponseDataBean<PresentAssetsDataBean>) {
                runOnUiThread {
                    HttpErrorHandler.handleError(this@PresentAssetsSetMyActivity, responseDataBean, toast)
                }
            }

            override fun onSuccess(data: ResponseDataBean<PresentAssetsDataBean>) {
                runOnUiThread {
                    // Enabled before the fields are filled; each setText below fires the watcher,
                    // which recomputes the real state.
                    findViewById<TextView>(R.id.btnEnter).isEnabled = true
                    data.data?.let { bean ->
                        bean.inStores.forEach {
                            // Asset type "1" is the score entry and "2" the voucher, the same
                            // codes submitPresent sends.
                            if (it.assetType == "1") {
                                scoreItem = it
                                scoreRuleId = scoreItem.ruleId
                                scoreSelected = true
                                findViewById<ImageView>(R.id.ivIconScore).setImageResource(R.drawable.ic_assets_p)
                                findViewById<LinearLayout>(R.id.viewScore).visibility = View.VISIBLE
                                findViewById<LinearLayout>(R.id.viewScoreRule).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.tvTitleScore).text = scoreItem.assetName
                                // scoreSelected is already true here, so the watcher that this
                                // setText fires checks the score fields.
                                findViewById<ClearEditText>(R.id.etScoreMoney).setText(scoreItem.limitMoneyStr)
                                findViewById<EditText>(R.id.etScoreNumber).setText(scoreItem.giveCount.toString())
                            }

                            if (it.assetType == "2") {
                                ticketItem = it
                                ticketRuleId = ticketItem.ruleId
                                ticketSelected = true
                                findViewById<ImageView>(R.id.ivIconTicket).setImageResource(R.drawable.ic_assets_p)
                                findViewById<LinearLayout>(R.id.viewBottom).visibility = View.VISIBLE
                                findViewById<LinearLayout>(R.id.viewRule).visibility = View.VISIBLE
                                // tvCoupon is filled before the money and number fields, so when
                                // their setText fires the watcher, the coupon-name check already
                                // passes.
                                findViewById<TextView>(R.id.tvCoupon).text = ticketItem.assetName
                                findViewById<ClearEditText>(R.id.etTicketMoney).setText(ticketItem.limitMoneyStr)
                                findViewById<EditText>(R.id.etTicketNumber).setText(ticketItem.giveCount.toString())
                                // Edit mode shows timeDict2, while a popup pick shows timeDict.
                                findViewById<TextView>(R.id.tvTicketTime).text = ticketItem.timeDict2
                                // A null ticketType leaves the rule text unset and ends only this
                                // item's pass; return@forEach moves on to the next stored rule.
                                when (ticketItem.ticketType ?: return@forEach) {
                                    "1" -> {
                                        val doubleValue = it.expenseLimitMoney.toDouble()
                                        // A threshold that parses to 0.0, such as "0" or "0.00",
                                        // picks the no-threshold string, which shows only the
                                        // deduction; "100" picks the string that shows both the
                                        // threshold and the deduction.
                                        findViewById<TextView>(R.id.tvTicketRule).text = if (doubleValue == 0.0) {
                                            getString(R.string.ticket_full_zero_reduce, ticketItem.deductionMoneyStr)
                                        } else {
                                            getString(R.string.ticket_full_reduce_2, ticketItem.expenseLimitMoneyStr, ticketItem.deductionMoneyStr)
                                        }
                                    }

                                    "2" -> {
                                        val doubleValue = it.expenseLimitMoney.toDouble()
                                        findViewById<TextView>(R.id.tvTicketRule).text = if (doubleValue == 0.0) {
                                            getString(R.string.ticket_full_zero_discount, ticketItem.deductionRatioStr)
                                        } else {
                                            getString(R.string.ticket_full_discount_2, ticketItem.expenseLimitMoneyStr, ticketItem.deductionRatioStr)
                                        }
                                    }

                                    "3" -> {
                                        // Type "3" shows the server's own description text rather
                                        // than a built string.
                                        findViewById<TextView>(R.id.tvTicketRule).text = ticketItem.sendTypeDict
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    private fun showShopPopup() {
        // Copied into a local so that it smart-casts to non-null after the null check.
        var popup = shopPopup
        if (popup == null) {
            popup = VoucherPopup(this)
            shopPopup = popup
        }
        popup.showVouchers(shopItems, 1)
        // A new listener is set on each call and replaces the one before it.
        popup.setListener(object : VoucherPopup.OnVoucherClickListener {
            override fun onVoucherClick(bean: ShopDetailsItemBean) {
                // Single select: every item is unchecked, then the one whose id matches is
                // checked, so picking the voucher with id 7 leaves only id 7 checked.
                shopItems.forEach {
                    it.setCheck(false)
                    if (it.id == bean.id) {
                        it.setCheck(true)
                    }
                }

                // 设置信息
                ticketItem = bean
                findViewById<TextView>(R.id.tvCoupon).text = ticketItem.assetName
                findViewById<LinearLayout>(R.id.viewRule).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvTicketTime).text = ticketItem.timeDict
                ticketItem.ticketType?.let {
                    val tv = findViewById<TextView>(R.id.tvTicketRule)
                    when (it) {
                        "1" -> {
                            // Unlike the edit-mode load, type "1" formats the raw deductionMoney
                            // to two decimals here and does not switch to the no-threshold string.
                            tv.text = getString(R.string.ticket_full_reduce_2, ticketItem.expenseLimitMoneyStr, NumberFormatUtil.formatRoundedTwoDecimals(ticketItem.deductionMoney.toDouble()))
                        }
                        "2" -> {
                            tv.text = getString(R.string.ticket_full_discount_2, ticketItem.expenseLimitMoneyStr, ticketItem.deductionRatioStr)
                        }
                        "3" -> {
                            tv.text = ticketItem.sendTypeDict
                        }
                    }
                }

                // 修改按钮状态
                onTextChanged(null, 0, 0, 0)
            }
        })
        // Guard so that picking again while the popup is open does not show it a second time.
        if (!popup.isShowing) {
            popup.show2(window.decorView as ViewGroup)
        }
    }

    private fun submitPresent() {
        // Holds one bean for each selected asset, score first and voucher second; it is empty when
        // neither is selected.
        val requestBeans = ArrayList<RequestBean>()

        // 积分
        if (scoreSelected) {
            val bean: RequestBean = RequestBean()
            if (scoreRuleId.isNotEmpty()) {
                bean.setId(scoreRuleId)
            }
            bean.setAssetId(scoreItem.assetId)
            bean.setAssetType("1")
            val moneyField = findViewById<ClearEditText>(R.id.etScoreMoney)
            // The field text is read as a decimal amount, so a prefilled 99.5 stays 99.5. Enabling
            // btnEnter only checks that the field is non-empty.
            bean.setLimitMoney(moneyField.text.toString().toBigDecimal())
            val countField = findViewById<EditText>(R.id.etScoreNumber)
            // The count field text is parsed as a whole number.
            bean.setGiveCount(countField.text.toString().toInt())
            requestBeans.add(bean)
        }
        // 抵用券
        if (ticketSelected) {
            val bean: RequestBean = RequestBean()
            if (ticketRuleId.isNotEmpty()) {
                bean.setId(ticketRuleId)
            }
            bean.setAssetId(ticketItem.assetId)
            bean.setAssetType("2")
            val moneyField = findViewById<ClearEditText>(R.id.etTicketMoney)
            bean.setLimitMoney(moneyField.text.toString().toBigDecimal())
            val countField = findViewById<EditText>(R.id.etTicketNumber)
            bean.setGiveCount(countField.text.toString().toInt())
            requestBeans.add(bean)
        }

        // 请求接口
        loadingDialog.show()
        if (presentType == 0) {
            requestClient.addGiveRule(object : OnHttpResponseListener<Any> {
                override fun onFailure(responseDataBean: ResponseDataBean<Any>) {
                    runOnUiThread {
                        loadingDialog.dismiss()
                        HttpErrorHandler.handleError(this@PresentAssetsSetMyActivity, responseDataBean, toast)
                    }
                }

                override fun onSuccess(data: ResponseDataBean<Any>) {
                    runOnUiThread {
                        loadingDialog.dismiss()
                        // On success both requests open the success screen and close this one, so
                        // going back does not return to the form.
                        openActivity(PresentAssetsSetMySubmitSuccessActivity::class.java)
                        finish()
                    }
                }
            }, requestBeans)
        } else {
            requestClient.updateGiveAssetRules(object : OnHttpResponseListener<Any> {
                override fun onFailure(responseDataBean: ResponseDataBean<Any>) {
                    runOnUiThread {
                        loadingDialog.dismiss()
                        HttpErrorHandler.handleError(this@PresentAssetsSetMyActivity, responseDataBean, toast)
                    }
                }

                override fun onSuccess(data: ResponseDataBean<Any>) {
                    runOnUiThread {
                        loadingDialog.dismiss()
                        openActivity(PresentAssetsSetMySubmitSuccessActivity::class.java)
                        finish()
                    }
                }
            }, requestBeans)
        }
    }

    // 加载店铺消费券
    private fun loadShopList() {
        // A cached list is reused without a request; an empty result from the last fetch makes the
        // next tap fetch again.
        if (shopItems.size > 0) {
            showShopPopup()
        } else {
            loadingDialog.show()
            requestClient.getTicketList(object : OnHttpResponseListener<BaseListData<ShopDetailsItemBean>> {
                override fun onFailure(response: ResponseDataBean<BaseListData<ShopDetailsItemBean>>) {
                    runOnUiThread {
                        loadingDialog.dismiss()
                        HttpErrorHandler.handleError(this@PresentAssetsSetMyActivity, response, toast)
                    }
                }

                override fun onSuccess(response: ResponseDataBean<BaseListData<ShopDetailsItemBean>>) {
                    runOnUiThread {
                        loadingDialog.dismiss()
                        response.data?.let {
                            // Cleared before refilling so that the list holds only the latest
                            // records. A null data field closes the dialog without opening the
                            // popup.
                            shopItems.clear()
                            shopItems.addAll(it.records)
                            showShopPopup()
                        }
                    }
                }
            }, 1, 10000, null)
        }
    }

    /**
     * Only onTextChanged does work; the other two watcher callbacks are empty.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Ignores its arguments and reads all fields afresh, which is why the toggles and the popup
     * can call it with placeholders. When neither asset is selected, no branch runs and btnEnter
     * keeps its current state.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // 积分和抵用券均已选择
        if (scoreSelected && ticketSelected) {
            val btnEnter = findViewById<TextView>(R.id.btnEnter)
            // With both selected, all four fields and the coupon name must be non-empty; for
            // example, a blank etTicketNumber disables the button even if the score fields are
            // filled.
            btnEnter.isEnabled = findViewById<ClearEditText>(R.id.etScoreMoney).text.toString().isNotEmpty()
                    && findViewById<EditText>(R.id.etScoreNumber).text.toString().isNotEmpty()
                    && findViewById<ClearEditText>(R.id.etTicketMoney).text.toString().isNotEmpty()
                    && findViewById<EditText>(R.id.etTicketNumber).text.toString().isNotEmpty()
                    && findViewById<TextView>(R.id.tvCoupon).text.toString().isNotEmpty()
        } else if (!scoreSelected && ticketSelected) {
            // Voucher only: the score fields are ignored, but a voucher must have been picked, so
            // tvCoupon must not be empty.
            findViewById<TextView>(R.id.btnEnter).isEnabled = findViewById<ClearEditText>(R.id.etTicketMoney).text.toString().isNotEmpty()
                    && findViewById<EditText>(R.id.etTicketNumber).text.toString().isNotEmpty()
                    && findViewById<TextView>(R.id.tvCoupon).text.toString().isNotEmpty()
        } else if (scoreSelected && !ticketSelected) {
            findViewById<TextView>(R.id.btnEnter).isEnabled = findViewById<ClearEditText>(R.id.etScoreMoney).text.toString().isNotEmpty()
                    && findViewById<EditText>(R.id.etScoreNumber).text.toString().isNotEmpty()
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }
}
