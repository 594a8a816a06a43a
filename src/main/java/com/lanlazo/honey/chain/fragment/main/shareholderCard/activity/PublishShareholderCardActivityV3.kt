/*
 * Publishes a card whose type, 1 to 4, and optional merchant id come from the intent. changeStep
 * shows viewStep1–3 in turn, and type 4 skips viewStep2. Type 2 collects a list of projects with
 * counts; type 3 collects lists of named discounts and named gifts alongside a give amount. These
 * rows are inflated at runtime and read back by walking their containers. The watchers only show
 * hints, the Next and Publish taps block on the first failing check, and submitCard builds a
 * BodyPublishCard that carries the merchant id when one was given.
 */
package com.lanlazo.honey.chain.fragment.main.shareholderCard.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.BaseListData
import com.lanlazo.honey.chain.bean.CardTicketBean
import com.lanlazo.honey.chain.bean.DictInfoBean
import com.lanlazo.honey.chain.bean.DictTypeBean
import com.lanlazo.honey.chain.bean.PublishCardSuccessBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.bean.event.EventBusDealInfo
import com.lanlazo.honey.chain.callback.ResultCallback
import com.lanlazo.honey.chain.popup.CardTicketListPopup
import com.lanlazo.honey.chain.popup.ConfirmPopup2
import com.lanlazo.honey.chain.popup.DictPickerPopup
import com.lanlazo.honey.chain.util.NumberFormatUtil
import com.lanlazo.honey.chain.util.ScrollUtil
import com.lanlazo.honey.chain.util.ScrollOnFocusListener
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.prefs.UserManager
import com.lanlazo.honey.chain.util.http.CardRequest
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.http.PublicDataApi
import com.lanlazo.honey.chain.util.http.ShopDataApi
import com.lanlazo.honey.chain.util.http.requestBody.BodyOptionalCardNumber
import com.lanlazo.honey.chain.util.http.requestBody.BodyPublishCard
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.widget.ClearEditText
import com.lanlazo.honey.chain.util.widget.EditText2
import java.util.ArrayList
import kotlinx.android.synthetic.main.activity_publish_shareholder_card_ui_3.*
import org.greenrobot.eventbus.EventBus

class PublishShareholderCardActivityV3 : BaseActivity(), View.OnClickListener {
    /**
     * Current page, from 1 to 3. Only changeStep moves it, and reaching 0 closes the screen.
     */
    private var step = 1
    private var explainPopup: ConfirmPopup2? = null
    /**
     * Set only in initView, from card_type. The page layout, the checks and the request body all
     * branch on it.
     */
    var cardType: Int = 0
        private set
    /**
     * Validity dictionary. It stays null until a fetch returns a non-empty list.
     */
    var validityType: DictTypeBean? = null
    /**
     * Chosen validity entry. submitCard sends its id for every type except 1.
     */
    var validityInfo: DictInfoBean? = null
    private var validityPopup: DictPickerPopup? = null
    /**
     * One CardRequest serves the price limit, the ticket list and the publish call.
     */
    private val requestHelper = CardRequest()
    /**
     * Comes from the merchantId extra and may be null. It is passed to the price-limit request,
     * added to the publish body when non-empty and copied onto the success bean.
     */
    var merchantId: String? = null
        private set

    /**
     * A hint-only pass over page 2, run before the Next checks. For rows inflated at runtime it
     * also attaches the text and scroll listeners, because the code that inflates them attaches
     * none. Those rows therefore get live hints only after the first Next tap.
     */
    private fun refreshHints() {
        when (this@PublishShareholderCardActivityV3.cardType) {
            2 -> {
                // powerType starts at 2, which selects the project rows. Value 1 uses the single
                // editNumber count instead.
                when (powerType) {
                    1 -> {
                        run {
                            if (editNumber.text.toString().isEmpty()) {
                                tvHintUseCount.visibility = View.VISIBLE
                            } else {
                                tvHintUseCount.visibility = View.GONE
                            }
                        }
                    }

                    2 -> {
                    repeat(viewMoreXM.childCount) {
                        val itemView = viewMoreXM.getChildAt(it)
                        val etXMName = itemView.findViewById<ClearEditText>(R.id.etXMName)
                        val etXMCount = itemView.findViewById<ClearEditText>(R.id.etXMCount)
                        val tvHintXM = itemView.findViewById<TextView>(R.id.tvHintXM)
                        // Project fields go to ratioTextListener, whose final blocks look up the
                        // row that owns a changed field.
                        etXMName.setOnTextChangedListener(ratioTextListener)
                        etXMCount.setOnTextChangedListener(ratioTextListener)
                        etXMName.setOnFocusChangeListener(scrollFocusListener)
                        etXMCount.setOnFocusChangeListener(scrollFocusListener)
                        tvHintXM.visibility = View.GONE
                        if (etXMName.text.toString().isEmpty() || etXMCount.text.toString().isEmpty()) {
                            tvHintXM.visibility = View.VISIBLE
                        }
                    }
                    }
                }
            }

            3 -> {
                // In a discount row, the name goes to discountTextListener and the rate to
                // ratioTextListener, because each listener handles only its own side of the row.
                repeat(viewDiscountContent.childCount) {
                    val itemView = viewDiscountContent.getChildAt(it)
                    val titleCons = itemView.findViewById<EditText2>(R.id.titleCons)
                    val etDisCount = itemView.findViewById<ClearEditText>(R.id.etDisCount)
                    val tvHintEmpty = itemView.findViewById<TextView>(R.id.tvHintEmpty)
                    titleCons.setOnTextChangedListener(discountTextListener)
                    etDisCount.setOnTextChangedListener(ratioTextListener)
                    titleCons.setOnFocusChangeListener(scrollFocusListener)
                    etDisCount.setOnFocusChangeListener(scrollFocusListener)
                    tvHintEmpty.visibility = View.GONE
                    if (titleCons.text.toString().isEmpty() || etDisCount.text.toString().isEmpty()) {
                        tvHintEmpty.visibility = View.VISIBLE
                    }
                }

                // Both fields of a gift row go to discountTextListener, which checks gift rows
                // after discount rows.
                repeat(viewGiveContent.childCount) {
                    val itemView = viewGiveContent.getChildAt(it)
                    val titleCons = itemView.findViewById<EditText2>(R.id.titleCons)
                    val titleNum = itemView.findViewById<EditText2>(R.id.titleNum)
                    val tvHintEmpty = itemView.findViewById<TextView>(R.id.tvHintEmpty)
                    titleCons.setOnTextChangedListener(discountTextListener)
                    titleNum.setOnTextChangedListener(discountTextListener)
                    titleCons.setOnFocusChangeListener(scrollFocusListener)
                    titleNum.setOnFocusChangeListener(scrollFocusListener)
                    tvHintEmpty.visibility = View.GONE
                    if (titleCons.text.toString().isEmpty() || titleNum.text.toString().isEmpty()) {
                        tvHintEmpty.visibility = View.VISIBLE
                    }
                }
            }
        }

        if (cbConsumeDiscount.isChecked) {
            if (editDiscount.text.toString().isEmpty()) {
                tvHintDiscount.visibility = View.VISIBLE
            } else {
                tvHintDiscount.visibility = View.GONE
            }
        } else {
            tvHintDiscount.visibility = View.GONE
        }

        if (cbBuyGive.isChecked) {
            if (editGiveMoney.text.toString().isEmpty()) {
                tvHintGiveMoney.visibility = View.VISIBLE
            } else {
                tvHintGiveMoney.visibility = View.GONE
            }
        } else {
            tvHintGiveMoney.visibility = View.GONE
        }

        if (cbBonus.isChecked) {
            if (editBonusRatio.text.toString().isEmpty() || editBonusMoney.text.toString().isEmpty()) {
                tvHintBonus.visibility = View.VISIBLE
            } else {
                tvHintBonus.visibility = View.GONE
            }
        } else {
            tvHintBonus.visibility = View.GONE
        }

        if (cbCommission.isChecked) {
            if (editCommissionRatio.text.toString().isNotEmpty()) {
                tvHintCommission.visibility = View.GONE
            } else {
                tvHintCommission.visibility = View.VISIBLE
            }
        } else {
            tvHintCommission.visibility = View.GONE
        }

        // The ticket hint shows while the box is ticked but no popup exists or nothing has been
        // chosen in it.
        if (cbTicket.isChecked) {
            if (ticketPopup == null) {
                tvHintTicket.visibility = View.VISIBLE
            } else {
                if (ticketPopup!!.selectedTickets.size == 0) {
                    tvHintTicket.visibility = View.VISIBLE
                } else {
                    tvHintTicket.visibility = View.GONE
                }
            }
        } else {
            tvHintTicket.visibility = View.GONE
        }
    }

    /**
     * 切换步骤
     */
    private fun changeStep(next: Boolean) {
        // The page to hide depends on the type. For type 4, step 1 is viewStep1 and any later step
        // is viewStep3, so viewStep2 is skipped.
        when (cardType) {
            4 -> {
                (if (step == 1) {
                    viewStep1
                } else {
                    viewStep3
                }).visibility = View.GONE
            }

            else -> {
                when (step) {
                    1 -> viewStep1.visibility = View.GONE
                    2 -> viewStep2.visibility = View.GONE
                    else -> viewStep3.visibility = View.GONE
                }
            }
        }
        // Example: going back from step 1 makes step 0, and the screen closes before any page is
        // shown.
        if (next) {
            step++
        } else {
            step--
            if (step == 0) {
                finish()
                return
            }
        }
        when (cardType) {
            4 -> {
                if (step == 1) {
                    viewStep1.visibility = View.VISIBLE
                } else {
                    viewStep3.visibility = View.VISIBLE
                    viewCardInfo.requestFocus()
                    // Type 4 titles its second page with the step 3 string, because that page is
                    // viewStep3.
                    titleBar.setTitle(resources.getIdentifier("shareholder_card_publish_step3_title", "string", packageName))
                }
            }

            else -> {
                when (step) {
                    1 -> viewStep1.visibility = View.VISIBLE
                    2 -> {
                        viewStep2.visibility = View.VISIBLE
                        // The page 1 price is shown with two decimals each time step 2 opens.
                        textRecharge.text = NumberFormatUtil.formatWithDecimals(editMoney.text.toString().toDouble(), 2L, false)
                    }

                    else -> {
                        viewStep3.visibility = View.VISIBLE
                        viewCardInfo.requestFocus()
                    }
                }
                // The title is looked up by a resource name built from step; for example, step 2
                // gives shareholder_card_publish_step2_title. getIdentifier returns 0 when no such
                // string exists.
                titleBar.setTitle(resources.getIdentifier("shareholder_card_publish_step${step}_title", "string", packageName))
            }
        }
    }

    /**
     * 获取最大价格
     */
    private fun loadMoneyLimit() {
        // Asks the server for the price ceiling, passing merchantId as it was read in initView.
        requestHelper.getCardLimit2(object : OnHttpResponseListener<Double> {
            override fun onSuccess(data: ResponseDataBean<Double>?) {
                runOnUiThread {
                    // A present value becomes editMoney's maxNum and its hint, cut to a whole
                    // number by toInt. For example, 3000.9 becomes 3000 and the hint 请输入0.1～3000.
                    if (null != data && com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(data.data)) {
                        editMoney.setMaxNum(data.data.toInt())
                        editMoney.hint = "请输入0.1～${data.data.toInt()}"
                    }
                }
            }

            override fun onFailure(errData: ResponseDataBean<Double>?) {
                // A failure only reports the error, and editMoney keeps its existing limit.
                runOnUiThread { HttpErrorHandler.handleError(this@PublishShareholderCardActivityV3, errData, toast) }
            }
        }, merchantId)
    }

    /**
     * 获取券包
     */
    private fun loadTickets() {
        loadingDialog.show()
        requestHelper.getCardTicketList2(object : OnHttpResponseListener<BaseListData<CardTicketBean>> {
            override fun onSuccess(data: ResponseDataBean<BaseListData<CardTicketBean>>?) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    if (data?.data == null) {
                        return@runOnUiThread
                    }
                    // An empty or missing local list is replaced by the server records, and that
                    // list object itself is kept. Otherwise records whose assetId is already held
                    // are dropped and the rest appended: holding {A, B} with a server reply of {B,
                    // C} gives {A, B, C}.
                    if (ticketList == null || ticketList!!.size <= 0) {
                        ticketList = data.data.records as ArrayList<CardTicketBean>
                    } else {
                        if (data.data.records.size > 0) {
                            val delData = ArrayList<CardTicketBean>()
                            data.data.records?.forEach { network ->
                                ticketList!!.forEach { local ->
                                    if (network.assetId == local.assetId) {
                                        delData.add(network)
                                    }
                                }
                            }
                            // Matches are removed after the scan, so the records list is not
                            // changed while it is being iterated.
                            data.data.records.removeAll(delData)
                        }
                        if (data.data.records.size > 0) {
                            ticketList!!.addAll(data.data.records)
                        }
                    }
                    // Opens the picker with the merged list. ticketList is non-null by now, so
                    // showTicketPopup does not fetch again.
                    showTicketPopup()
                }
            }

            override fun onFailure(errData: ResponseDataBean<BaseListData<CardTicketBean>>?) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    HttpErrorHandler.handleError(this@PublishShareholderCardActivityV3, errData, toast)
                }
            }
        }, 1, 10000)
    }

    /**
     * 获取有效期类型
     */
    private fun loadValidityTypes() {
        // Looks up the validity dictionary by its key through the shop data API, passing the key
        // through a vararg parameter.
        PublicDataApi.queryAppDict(ShopDataApi(), object : OnHttpResponseListener<List<DictTypeBean>> {
            override fun onSuccess(data: ResponseDataBean<List<DictTypeBean>>?) {
                runOnUiThread {
                    if (data!!.data == null) {
                        return@runOnUiThread
                    }
                    // Only the first dictionary type is used. An empty list leaves validityType
                    // null, so the next end-time tap fetches again.
                    if (data.data!!.isNotEmpty()) {
                        validityType = data.data!![0]
                        showValidityPopup()
                    }
                }
            }

            override fun onFailure(errData: ResponseDataBean<List<DictTypeBean>>?) {
                runOnUiThread { HttpErrorHandler.handleError(MyApp.getAppContext(), errData, toast) }
            }
        }, *arrayOf("asset_card_validity_type "))
    }

    override fun initView() {
        // The extras must be present, or !! throws. A missing card_type reads as 0 and matches no
        // type branch, and a missing merchantId reads as null.
        cardType = intent.extras!!.getInt("card_type")
        merchantId = intent.extras!!.getString("merchantId")
        // Built first, because nearly every field below receives it.
        scrollFocusListener = ScrollOnFocusListener(viewScroll)

        textService.setOnClickListener(this@PublishShareholderCardActivityV3)
        tvEndTime.setOnClickListener(this@PublishShareholderCardActivityV3)
        btnNext_1.setOnClickListener(this@PublishShareholderCardActivityV3)
        // The agreement box has no reaction of its own. Its checked state is read when Next is
        // tapped.
        cbAgree.setOnCheckedChangeListener { _, _ -> }

        // Five page 1 fields share mainTextListener, so a change in any of them refreshes the
        // running total.
        editName.setOnTextChangedListener(mainTextListener)
        etCardValue.setOnTextChangedListener(mainTextListener)
        editMoney.setOnTextChangedListener(mainTextListener)
        editIssueCount.setOnTextChangedListener(mainTextListener)
        etKsNum.setOnTextChangedListener(mainTextListener)
        editName.setOutOnFocusChangeListener(scrollFocusListener)
        etCardValue.setOutOnFocusChangeListener(scrollFocusListener)
        editMoney.setOutOnFocusChangeListener(scrollFocusListener)
        editIssueCount.setOutOnFocusChangeListener(scrollFocusListener)
        etKsNum.setOutOnFocusChangeListener(scrollFocusListener)
        // The lesson-count group is hidden by default and shown again only in the type 4 branch.
        viewKs.visibility = View.GONE
        tvHint1.setTextColor(getColor(R.color.textDefault555))

        when (cardType) {
            // Type 1 has a fixed, non-empty end time with the picker disabled and its arrow
            // removed. The end-time check therefore passes, and submitCard sends validity 1
            // without validityInfo.
            1 -> {
                titleBar.setTitle("发布股东卡")
                ivCardCover.setBackgroundResource(R.drawable.ic_bg_card_fm_new_gdk)
                tvHint1.text = "基础权益(至少选一项）"

                tvEndTime.text = "长期有效"
                tvEndTime.isEnabled = false
                tvEndTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

                // The explain popup is queued when the stored user_is_card value differs from the
                // user's phone. post runs it later on the UI thread, after initView returns.
                if (UserManager.getInstance().getValue("user_is_card", "") != UserManager.getUserPhone()) {
                    viewRoot.post {
                        showExplainPopup()
                    }
                }
                viewQY0.visibility = View.GONE
                viewQY1.visibility = View.VISIBLE
                viewQY2.visibility = View.VISIBLE
                viewFj.visibility = View.VISIBLE
                viewFJ1.visibility = View.VISIBLE
                viewFJ2.visibility = View.VISIBLE
                textOptionalNo_3.visibility = View.VISIBLE
            }

            // Type 2 hides the basic-rights heading, shows viewQY0 in place of viewQY1 and
            // viewQY2, and needs a picked end time.
            2 -> {
                titleBar.setTitle("发布计次卡")
                ivCardCover.setBackgroundResource(R.drawable.ic_bg_card_fm_new_jck)
                tvHint1.visibility = View.GONE
                tvEndTime.text = ""
                tvEndTime.isEnabled = true
                tvEndTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_rect_right, 0)
                viewQY0.visibility = View.VISIBLE
                viewQY1.visibility = View.GONE
                viewQY2.visibility = View.GONE
                viewFj.visibility = View.GONE
                viewFJ1.visibility = View.GONE
                viewFJ2.visibility = View.GONE
                textOptionalNo_3.visibility = View.GONE
            }

            3 -> {
                titleBar.setTitle("发布计费卡")
                ivCardCover.setBackgroundResource(R.drawable.ic_bg_card_fm_new_jfk)
                // Type 3's heading leaves out the "at least one" note. This matches btnNext_2,
                // which lets type 3 continue with no basic right ticked.
                tvHint1.text = "基础权益"
                tvEndTime.text = ""
                tvEndTime.isEnabled = true
                tvEndTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_rect_right, 0)
                viewQY0.visibility = View.GONE
                viewQY1.visibility = View.VISIBLE
                viewQY2.visibility = View.VISIBLE
                viewFj.visibility = View.GONE
                viewFJ1.visibility = View.GONE
                viewFJ2.visibility = View.GONE
                textOptionalNo_3.visibility = View.GONE
            }

            4 -> {
                titleBar.setTitle("发布课时卡")
                // Type 4 shows the lesson-count group, which only this type validates. It leaves
                // the page 2 groups alone, because it never shows that page.
                viewKs.visibility = View.VISIBLE
                ivCardCover.setBackgroundResource(R.drawable.ic_bg_card_fm_new_ksk)
                tvEndTime.text = ""
                tvEndTime.isEnabled = true
                tvEndTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_rect_right, 0)
            }
        }

        if (cardType == 2) {
            // Type 2 shows the project list and seeds it with 项目1. That row's close icon is hidden
            // and it gets no close listener, so one project always remains.
            viewDuoCi.visibility = View.VISIBLE
            viewDanQy.visibility = View.GONE
            viewDanCi.visibility = View.GONE
            viewDuoQy.visibility = View.GONE

            // 默认的第一个项目，不可删除
            val firstView = layoutInflater.inflate(R.layout.layout_card_jc_xm, null, false)
            val firstTvXMTitle = firstView.findViewById<TextView>(R.id.tvXMTitle)
            val firstIvClose = firstView.findViewById<ImageView>(R.id.ivClose)
            firstIvClose.visibility = View.GONE
            firstTvXMTitle.text = "项目1"
            viewMoreXM.addView(firstView)

            tvAddXM.setOnClickListener {
                val itemView = layoutInflater.inflate(R.layout.layout_card_jc_xm, null, false)
                val tvXMTitle = itemView.findViewById<TextView>(R.id.tvXMTitle)
                val ivClose = itemView.findViewById<ImageView>(R.id.ivClose)
                // A new project's title is its 1-based position; for example, the third row reads
                // 项目3.
                tvXMTitle.text = "项目${viewMoreXM.childCount + 1}"
                viewMoreXM.addView(itemView)
                ScrollUtil.scrollToView(viewScroll, itemView)
                ivClose.setOnClickListener {
                    // Removing a project renumbers all remaining titles from 项目1. Removing 项目2 of
                    // three turns the old 项目3 into 项目2.
                    viewMoreXM.removeView(itemView)
                    repeat(viewMoreXM.childCount) {
                        val title = viewMoreXM.getChildAt(it).findViewById<TextView>(R.id.tvXMTitle)
                        title.text = "项目${it + 1}"
                    }
                }
                // childCount already includes the new row. The close icon shows unless this row is
                // the only one.
                if (viewMoreXM.childCount <= 1) {
                    ivClose.visibility = View.GONE
                } else {
                    ivClose.visibility = View.VISIBLE
                }
            }
        }

        if (cardType == 3) {
            // 适配单个消费折扣
            val firstDiscountView = layoutInflater.inflate(R.layout.layout_post_jfk_discount, null, false)
            // The seeded discount row gets the name 全场消费 in its editable name field and no close
            // listener, so only added rows can be removed.
            val tvTitle = firstDiscountView.findViewById<EditText2>(R.id.titleCons)
            tvTitle.setText("全场消费")
            viewDiscountContent.addView(firstDiscountView)

            tvAddDiscount.setOnClickListener {
                val itemView = layoutInflater.inflate(R.layout.layout_post_jfk_discount, null, false)
                val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
                val ivClose = itemView.findViewById<ImageView>(R.id.ivClose)
                // An added discount row is titled by position: with one row present, the next is
                // 折扣2. Closing any row renumbers every row from 折扣1, the seeded row included.
                tvTitle.text = "折扣${viewDiscountContent.childCount + 1}"
                viewDiscountContent.addView(itemView)
                ScrollUtil.scrollToView(viewScroll, itemView)
                ivClose.setOnClickListener {
                    viewDiscountContent.removeView(itemView)
                    repeat(viewDiscountContent.childCount) {
                        val view = viewDiscountContent.getChildAt(it)
                        val title = view.findViewById<TextView>(R.id.tvTitle)
                        title.text = "折扣${it+1}"
                    }
                }
                if (viewDiscountContent.childCount <= 1) {
                    ivClose.visibility = View.GONE
                } else {
                    ivClose.visibility = View.VISIBLE
                }
            }

            tvAddGive.setOnClickListener {
                val itemView = layoutInflater.inflate(R.layout.layout_post_jfk_give, null, false)
                val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
                val ivClose = itemView.findViewById<ImageView>(R.id.ivClose)
                // Gift rows are numbered from 2. With none present, the first added row is 赠送2,
                // and after a removal the rest become 赠送2, 赠送3 and so on. The Next toasts use the
                // same it + 2 numbering.
                tvTitle.text = "赠送${viewGiveContent.childCount + 2}"
                viewGiveContent.addView(itemView)
                ScrollUtil.scrollToView(viewScroll, itemView)
                ivClose.setOnClickListener {
                    viewGiveContent.removeView(itemView)
                    repeat(viewGiveContent.childCount) {
                        val view = viewGiveContent.getChildAt(it)
                        val title = view.findViewById<TextView>(R.id.tvTitle)
                        title.text = "赠送${it+2}"
                    }
                }
            }
        }

        cbConsumeDiscount.setOnCheckedChangeListener { _, isChecked ->
            val id = if (cardType == 3) {
                R.id.viewDiscountJFK
            } else {
                R.id.viewDiscount
            }
            // For type 3 the discount box toggles viewDiscountJFK instead of viewDiscount. The
            // give box below switches between viewGiveJFK and viewBuyGive in the same way.
            findViewById<LinearLayout>(id).visibility = if (isChecked) View.VISIBLE else View.GONE
        }
        textConsumeDiscount.setOnClickListener(this@PublishShareholderCardActivityV3)

        cbBuyGive.setOnCheckedChangeListener { _, isChecked ->
            val id = if (cardType == 3) {
                R.id.viewGiveJFK
            } else {
                R.id.viewBuyGive
            }
            findViewById<LinearLayout>(id).visibility = if (isChecked) View.VISIBLE else View.GONE
        }
        textBuyGive.setOnClickListener(this@PublishShareholderCardActivityV3)

        cbBonus.setOnCheckedChangeListener { _, isChecked ->
            viewBonus.visibility = if (isChecked) View.VISIBLE else View.GONE
        }
        textBonus.setOnClickListener(this@PublishShareholderCardActivityV3)
        cbCommission.setOnCheckedChangeListener { _, isChecked ->
            viewCommission.visibility = if (isChecked) View.VISIBLE else View.GONE
        }
        textCommission.setOnClickListener(this@PublishShareholderCardActivityV3)
        // When the box is ticked but there is no popup or nothing has been chosen, the code opens
        // the panel and returns, leaving the chosen-ticket list as it was. Otherwise the list's
        // visibility follows the box.
        cbTicket.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                viewTicket.visibility = View.VISIBLE
                if (ticketPopup == null) {
                    return@setOnCheckedChangeListener
                }
                if (ticketPopup!!.selectedTickets.size <= 0) {
                    return@setOnCheckedChangeListener
                }
            } else {
                viewTicket.visibility = View.GONE
            }
            viewTicketData.visibility = if (isChecked) View.VISIBLE else View.GONE
        }
        textTicket.setOnClickListener(this@PublishShareholderCardActivityV3)
        textGetTicket.setOnClickListener(this@PublishShareholderCardActivityV3)

        viewBonusSystem.setOnClickListener(this@PublishShareholderCardActivityV3)
        btnPre_2.setOnClickListener(this@PublishShareholderCardActivityV3)
        btnNext_2.setOnClickListener(this@PublishShareholderCardActivityV3)

        // The page 2 fields share ratioTextListener, which tells them apart by identity.
        editNumber.setOnTextChangedListener(ratioTextListener)
        editGiveMoneyJFK.setOnTextChangedListener(ratioTextListener)
        editDiscount.setOnTextChangedListener(ratioTextListener)
        editGiveMoney.setOnTextChangedListener(ratioTextListener)
        editBonusRatio.setOnTextChangedListener(ratioTextListener)
        editBonusMoney.setOnTextChangedListener(ratioTextListener)
        editCommissionRatio.setOnTextChangedListener(ratioTextListener)

        editGiveMoneyJFK.setOutOnFocusChangeListener(scrollFocusListener)
        editNumber.setOutOnFocusChangeListener(scrollFocusListener)
        editDiscount.setOutOnFocusChangeListener(scrollFocusListener)
        editGiveMoney.setOutOnFocusChangeListener(scrollFocusListener)
        editBonusRatio.setOutOnFocusChangeListener(scrollFocusListener)
        editBonusMoney.setOutOnFocusChangeListener(scrollFocusListener)
        editCommissionRatio.setOutOnFocusChangeListener(scrollFocusListener)

        // Any change of the listing choice refreshes its hint.
        radioGroupShopStatus.setOnCheckedChangeListener { _, _ -> refreshUpHint() }
        btnPublish.setOnClickListener(this@PublishShareholderCardActivityV3)
        editExplain.setOutOnFocusChangeListener(scrollFocusListener)
        editReturn.setOnFocusChangeListener(scrollFocusListener)

        titleBar.setOnBackClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                changeStep(false)
            }
        })

        // Runs last, after merchantId has been read from the intent, because the request carries
        // it.
        loadMoneyLimit()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_publish_shareholder_card_ui_3
    }

    @SuppressLint("InflateParams")
    override fun onClick(v: View?) {
        // Every click is routed by view id. The Next and Publish branches stop at the first
        // failing check, which shows one toast.
        when (v?.id) {
            R.id.tvEndTime -> {
                showValidityPopup()
            }
            R.id.textService -> {
                openActivity(ShareholderCardPolicyActivity::class.java)
            }
            R.id.btnNext_1 -> {
                // checkEmptyFields marks all empty page 1 fields first. The checks below then stop
                // at the first problem, in this order: name, end time, face value, price, lesson
                // count for type 4, issue count and agreement.
                checkEmptyFields()
                if (editName.text.toString().isEmpty()) {
                    ToastUtil.showCenterToast("请输入卡名称")
                    return
                }
                if (tvEndTime.text.toString().isEmpty()) {
                    ToastUtil.showCenterToast("请选择卡到期时间")
                    return
                }
                if (etCardValue.text.toString().isEmpty()) {
                    ToastUtil.showCenterToast("请输入卡面值")
                    return
                }
                // A face value such as '20.' is refused with both a toast and the hint text.
                if (etCardValue.text.toString().endsWith(".")) {
                    ToastUtil.showCenterToast("卡面值尾数不能为.")
                    tvHintCardValue.text = "卡面值尾数不能为."
                    tvHintCardValue.visibility = View.VISIBLE
                    return
                }
                if (editMoney.text.toString().isEmpty()) {
                    ToastUtil.showCenterToast("请输入购卡金额")
                    return
                }
                // The price follows the same trailing '.' rule, so '12.' stops here before the
                // lower bound is parsed.
                if (editMoney.text.toString().endsWith(".")) {
                    ToastUtil.showCenterToast("购卡金额尾数不能为.")
                    tvHintCardMoney.text = "购卡金额尾数不能为."
                    tvHintCardMoney.visibility = View.VISIBLE
                    return
                }
                // The upper bound, maxNum, is already kept by the field itself.
                if (editMoney.text.toString().toDouble() < 0.1) {
                    // The message carries the current ceiling; for example, it reads
                    // 请填写0.1～3000之间的数字 when maxNum is 3000.
                    val hint = "请填写0.1～" + editMoney.maxNum.toInt() + "之间的数字"
                    ToastUtil.showCenterToast(hint)
                    tvHintCardMoney.text = hint
                    tvHintCardMoney.visibility = View.VISIBLE
                    return
                }
                // Only emptiness of the lesson count is checked here. Its 1–1000 range is shown
                // live by mainTextListener.
                if (cardType == 4) {
                    if (etKsNum.text.toString().isEmpty()) {
                        ToastUtil.showCenterToast("请输入课时数量")
                        return
                    }
                }
                if (editIssueCount.text.toString().isEmpty()) {
                    ToastUtil.showCenterToast("请输入发行数量")
                    return
                }
                // '0' and '100001' fail; both ends, 1 and 100000, pass.
                if (editIssueCount.text.toString().toInt() < 1
                    || editIssueCount.text.toString().toInt() > 100000) {
                    ToastUtil.showCenterToast("请填写1～100000之间的数字")
                    tvHintCardCount.text = "请填写1～100000之间的数字"
                    tvHintCardCount.visibility = View.VISIBLE
                    return
                }
                if (!cbAgree.isChecked) {
                    ToastUtil.showCenterToast("请同意发卡协议")
                    return
                }
                changeStep(true)
            }
            R.id.textConsumeDiscount -> {
                cbConsumeDiscount.isChecked = !cbConsumeDiscount.isChecked
            }
            R.id.textBuyGive -> {
                cbBuyGive.isChecked = !cbBuyGive.isChecked
            }
            R.id.textBonus -> {
                cbBonus.isChecked = !cbBonus.isChecked
            }
            R.id.textCommission -> {
                cbCommission.isChecked = !cbCommission.isChecked
            }
            R.id.textTicket -> {
                cbTicket.isChecked = !cbTicket.isChecked
            }
            R.id.textGetTicket -> {
                loadTickets()
            }
            R.id.viewBonusSystem -> {
                openActivity(ShareholderCardRecommendBonusRebateActivity::class.java)
            }
            R.id.btnPre_2 -> {
                changeStep(false)
            }
            R.id.btnNext_2 -> {
                // refreshHints runs first, so every page 2 hint is current and the runtime rows
                // have their listeners before any check returns.
                refreshHints()

                when (cardType) {
                    2 -> {
                        // For type 2, powerType 0 stops with a toast, 1 needs editNumber in 1–100,
                        // and 2 needs every project row filled with a count above 0.
                        when (powerType) {
                            0 -> {
                                ToastUtil.showCenterToast("请选择权益")
                                return
                            }
                            1 -> {
                                if (editNumber.text.toString().isEmpty()) {
                                    ToastUtil.showCenterToast("请填写使用次数")
                                    return
                                }
                                if (!(editNumber.text.toString().toInt() >= 1
                                    && editNumber.text.toString().toInt() <= 100)) {
                                    ToastUtil.showCenterToast("请填写1~100的使用次数")
                                    tvHintUseCount.visibility = View.VISIBLE
                                    return
                                }
                            }
                            2 -> {
                                repeat(viewMoreXM.childCount) {
                                    val itemView = viewMoreXM.getChildAt(it)
                                    val etXMName = itemView.findViewById<EditText>(R.id.etXMName)
                                    val etXMCount = itemView.findViewById<EditText>(R.id.etXMCount)
                                    val tvXMTitle = itemView.findViewById<TextView>(R.id.tvXMTitle)
                                    if (etXMName.text.toString().isEmpty() || etXMCount.text.toString().isEmpty()) {
                                        ToastUtil.showCenterToast("请填写项目名称和可用次数")
                                        // Because repeat is inline, this return leaves onClick
                                        // entirely, so the first incomplete row stops the whole
                                        // tap.
                                        return
                                    }
                                    if (etXMCount.text.toString().toInt() <= 0) {
                                        // The toast names the row by its title; for example, a
                                        // second row with count 0 gives 项目2可用次数需大于0.
                                        ToastUtil.showCenterToast("${tvXMTitle.text}可用次数需大于0")
                                        return
                                    }
                                }
                            }
                        }
                    }
                    else -> {
                        // Outside type 2 a basic right must be ticked, except for type 3, which
                        // may continue with none.
                        if (!cbConsumeDiscount.isChecked && !cbBuyGive.isChecked && cardType != 3) {
                            ToastUtil.showCenterToast("基础权益至少选一项")
                            return
                        }
                    }
                }

                // 校验折扣的范围和格式
                if (cbConsumeDiscount.isChecked) {
                    if (cardType == 3) {
                        // For type 3 every discount row needs a name and then a rate. The toasts
                        // number rows from 1, so a second row without a name gives 请填写折扣2的项目名称.
                        repeat(viewDiscountContent.childCount) {
                            val itemView = viewDiscountContent.getChildAt(it)
                            val titleCons = itemView.findViewById<EditText2>(R.id.titleCons)
                            if (titleCons.text.toString().isEmpty()) {
                                ToastUtil.showCenterToast("请填写折扣${it + 1}的项目名称")
                                return
                            }

                            val etDisCount = itemView.findViewById<ClearEditText>(R.id.etDisCount)
                            if (etDisCount.text.toString().isEmpty()) {
                                ToastUtil.showCenterToast("请填写折扣${it + 1}的折扣")
                                return
                            }
                            // The 1–10 range is checked for every value, and text that is not a
                            // number is refused with it. A leading 0 is refused separately. For
                            // example, "05" is 5 and in range, but is still refused.
                            val disCountValue = etDisCount.text.toString().toDoubleOrNull()
                            if (disCountValue == null || disCountValue < 1 || disCountValue > 10) {
                                ToastUtil.showCenterToast("请填写1~10的折扣")
                                return
                            }
                            if (etDisCount.text.toString().startsWith("0")) {
                                ToastUtil.showCenterToast("折扣不能以0开头")
                                return
                            }
                        }
                    } else {
                        // Other types check the single editDiscount field, with the same range and
                        // leading-zero rules.
                        if (editDiscount.text.toString().isEmpty()) {
                            ToastUtil.showCenterToast("请填写折扣")
                            return
                        }
                        val discountValue = editDiscount.text.toString().toDoubleOrNull()
                        if (discountValue == null || discountValue < 1 || discountValue > 10) {
                            ToastUtil.showCenterToast("请填写1~10的折扣")
                            tvHintDiscount.visibility = View.VISIBLE
                            return
                        }
                        if (editDiscount.text.toString().startsWith("0")) {
                            ToastUtil.showCenterToast("折扣不能以0开头")
                            tvHintDiscount.visibility = View.VISIBLE
                            return
                        }
                    }
                }

                //不能为0.验证
                if (cbBuyGive.isChecked) {
                    if (cardType == 3) {
                        // For type 3 the give amount may stay empty, and only a trailing '.' is
                        // refused. Each gift row then needs a name and a quantity, numbered from 2
                        // in the toasts.
                        if (editGiveMoneyJFK.text.toString().endsWith(".")) {
                            ToastUtil.showCenterToast("购卡满赠尾数不能为.")
                            return
                        }

                        repeat(viewGiveContent.childCount) {
                            val itemView = viewGiveContent.getChildAt(it)
                            val titleGive = itemView.findViewById<EditText2>(R.id.titleCons)
                            val titleGiveNum = itemView.findViewById<EditText2>(R.id.titleNum)
                            if (titleGive.text.toString().isEmpty()) {
                                ToastUtil.showCenterToast("请填写赠送${it + 2}的物品名称")
                                return
                            }

                            if (titleGiveNum.text.toString().isEmpty()) {
                                ToastUtil.showCenterToast("请填写赠送${it + 2}的数量及单位")
                                return
                            }
                        }
                    } else {
                        // Other types need the give amount filled and not ending with '.'.
                        if (editGiveMoney.text.toString().isEmpty()) {
                            ToastUtil.showCenterToast("请填写购卡满赠的赠送金额")
                            return
                        }
                        if (editGiveMoney.text.toString().endsWith(".")) {
                            ToastUtil.showCenterToast("购卡满赠尾数不能为.")
                            tvHintGiveMoney.text = "购卡满赠尾数不能为."
                            tvHintGiveMoney.visibility = View.VISIBLE
                            return
                        }
                    }
                }

                //不能为0.验证
                if (cbBonus.isChecked) {
                    // Both bonus fields must be filled, and neither may end with '.'.
                    if (editBonusRatio.text.toString().isEmpty() ||
                        editBonusMoney.text.toString().isEmpty()
                    ) {
                        ToastUtil.showCenterToast("请填写营业分红")
                        return
                    }
                    if (editBonusRatio.text.toString().endsWith(".")
                        || editBonusMoney.text.toString().endsWith(".")
                    ) {
                        ToastUtil.showCenterToast("营业分红尾数不能为.")
                        tvHintBonus.text = "营业分红尾数不能为."
                        tvHintBonus.visibility = View.VISIBLE
                        return
                    }
                }

                //不能为0.验证
                if (cbCommission.isChecked) {
                    // The commission ratio must be filled and must not end with '.'.
                    if (editCommissionRatio.text.toString().isEmpty()) {
                        ToastUtil.showCenterToast("请填写拉新分佣")
                        return
                    }
                    if (editCommissionRatio.text.toString().endsWith(".")) {
                        ToastUtil.showCenterToast("拉新分佣尾数不能为.")
                        tvHintCommission.text = "拉新分佣尾数不能为."
                        tvHintCommission.visibility = View.VISIBLE
                        return
                    }
                }

                // With the ticket box ticked, the popup must exist and hold at least one chosen
                // ticket.
                if (cbTicket.isChecked) {
                    if (ticketPopup == null) {
                        ToastUtil.showCenterToast("请选择赠送券包")
                        return
                    }
                    if (ticketPopup!!.selectedTickets.size == 0) {
                        ToastUtil.showCenterToast("请选择赠送券包")
                        return
                    }
                }

                changeStep(true)
            }
            R.id.btnPublish -> {
                // The listing hint is refreshed first, so it is current even when the refund check
                // stops the tap.
                refreshUpHint()
                if (editReturn.text.toString().isEmpty()) {
                    ToastUtil.showCenterToast("请添加退款规则")
                    return
                }
                if (radioGroupShopStatus.checkedRadioButtonId != R.id.radioShopStatusYes &&
                    radioGroupShopStatus.checkedRadioButtonId != R.id.radioShopStatusNo) {
                    ToastUtil.showCenterToast("请选择是否上架")
                    return
                }
                submitCard()
            }
        }
    }

    /**
     * Assigned at the start of initView and then handed to every field. It is null before that.
     */
    private var scrollFocusListener: ScrollOnFocusListener? = null
    private val discountTextListener = object : EditText2.OnTextChangedListener {
        // Finds the row that owns the changed field, updates that row's empty hint and returns
        // from onTextChanged at once, because repeat is inline. Discount rows are therefore
        // searched before gift rows, and at most one row changes.
        override fun onTextChanged(v: EditText?) {
            viewDiscountContent.run {
                repeat(childCount) {
                    val itemView = getChildAt(it)
                    val titleCons = itemView.findViewById<EditText2>(R.id.titleCons)
                    val etDisCount = itemView.findViewById<ClearEditText>(R.id.etDisCount)
                    val tvHintEmpty = itemView.findViewById<TextView>(R.id.tvHintEmpty)
                    // A discount row reacts here only to its name field. Its rate field goes
                    // through ratioTextListener.
                    if (v === titleCons) {
                        if (titleCons.text.toString().isEmpty() || etDisCount.text.toString().isEmpty()) {
                            tvHintEmpty.visibility = View.VISIBLE
                        } else {
                            tvHintEmpty.visibility = View.GONE
                        }
                        return
                    }
                }
            }
            viewGiveContent.run {
                repeat(childCount) {
                    val itemView = getChildAt(it)
                    val titleCons = itemView.findViewById<EditText2>(R.id.titleCons)
                    val titleNum = itemView.findViewById<EditText2>(R.id.titleNum)
                    val tvHintEmpty = itemView.findViewById<TextView>(R.id.tvHintEmpty)
                    // A gift row counts as complete only when both its name and its quantity are
                    // filled.
                    if (v === titleCons || v === titleNum) {
                        if (titleCons.text.toString().isEmpty() || titleNum.text.toString().isEmpty()) {
                            tvHintEmpty.visibility = View.VISIBLE
                        } else {
                            tvHintEmpty.visibility = View.GONE
                        }
                        return
                    }
                }
            }
        }
    }
    private val mainTextListener = object : ClearEditText.OnTextChangedListener {
        override fun onTextChanged(v: EditText?) {
            // The running total is price × issue count, shown with two decimals. For example, 12.5
            // × 100 gives 1250.00. It shows "0.00" while either field is empty or not yet a number.
            val todayPrice = editMoney.text.toString().toDoubleOrNull()
            val todayCount = editIssueCount.text.toString().toDoubleOrNull()
            tvTodayMoney.text = if (todayPrice != null && todayCount != null) {
                NumberFormatUtil.formatWithDecimals(todayPrice * todayCount, 2L, false)
            } else {
                "0.00"
            }

            if (v === editName) {
                if (editName.text.toString().isEmpty()) {
                    tvHintCardName.visibility = View.VISIBLE
                } else {
                    tvHintCardName.visibility = View.GONE
                }
            }

            if (v === etCardValue) {
                // For the face value, empty text asks for a value, and text starting or ending
                // with '.' is left unjudged because it is still being typed. Otherwise the value
                // must lie in 1–1000000, so '0.5' shows the range text and '20' hides it.
                if (etCardValue.text.toString().isEmpty()) {
                    tvHintCardValue.visibility = View.VISIBLE
                    tvHintCardValue.text = "请填写卡面值"
                } else {
                    tvHintCardValue.visibility = View.GONE

                    // 最大为1000000
                    if (etCardValue.text.toString().startsWith(".")
                        || etCardValue.text.toString().endsWith(".")
                    ) {
                        tvHintCardValue.visibility = View.GONE
                    } else if (etCardValue.text.toString().toDouble() < 1
                        || etCardValue.text.toString().toDouble() > 1000000
                    ) {
                        tvHintCardValue.visibility = View.VISIBLE
                        tvHintCardValue.text = "请填写1～1000000之间的数字"
                    } else {
                        tvHintCardValue.visibility = View.GONE
                    }
                }
            }

            // 最大价格为接口返回的上限
            if (v === editMoney) {
                // The price may run from 0.1 up to editMoney.maxNum, set by loadMoneyLimit. '.5'
                // is left unjudged, while '0.05' shows the range text with the current ceiling.
                if (editMoney.text.toString().isNotEmpty()) {
                    tvHintCardMoney.visibility = View.GONE
                    if (editMoney.text.toString().startsWith(".")
                        || editMoney.text.toString().endsWith(".")
                    ) {
                        tvHintCardMoney.visibility = View.GONE
                    } else if (editMoney.text.toString().toDouble() < 0.1 ||
                        editMoney.text.toString().toDouble() > editMoney.maxNum) {
                        tvHintCardMoney.visibility = View.VISIBLE
                        tvHintCardMoney.text = "请填写0.1～" + editMoney.maxNum.toInt() + "之间的数字"
                    } else {
                        tvHintCardMoney.visibility = View.GONE
                    }
                } else {
                    tvHintCardMoney.visibility = View.VISIBLE
                    tvHintCardMoney.text = "请填写购卡金额"
                }
            }

            // 最大为100000
            if (v === editIssueCount) {
                // The issue count must be a whole number from 1 to 100000; '0' shows the range
                // text.
                if (editIssueCount.text.toString().isEmpty()) {
                    tvHintCardCount.visibility = View.VISIBLE
                    tvHintCardCount.text = "请填写发行数量"
                } else {
                    tvHintCardCount.visibility = View.GONE
                    if (editIssueCount.text.toString().toInt() < 1
                        || editIssueCount.text.toString().toInt() > 100000) {
                        tvHintCardCount.visibility = View.VISIBLE
                        tvHintCardCount.text = "请填写1～100000之间的数字"
                    } else {
                        tvHintCardCount.visibility = View.GONE
                    }
                }
            }

            // The lesson count is judged only for type 4, from 1 to 1000.
            if (cardType == 4) {
                if (v === etKsNum) {
                    if (etKsNum.text.toString().isEmpty()) {
                        tvHintKsNum.visibility = View.VISIBLE
                        tvHintKsNum.text = "请填写课时数量"
                    } else {
                        tvHintKsNum.visibility = View.GONE
                        if (etKsNum.text.toString().toInt() < 1
                            || etKsNum.text.toString().toInt() > 1000
                        ) {
                            tvHintKsNum.visibility = View.VISIBLE
                            tvHintKsNum.text = "请填写1～1000之间的数字"
                        } else {
                            tvHintKsNum.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }
    private val ratioTextListener = object : ClearEditText.OnTextChangedListener {
        override fun onTextChanged(v: EditText?) {
            // The commission preview needs a non-empty ratio that neither starts nor ends with
            // '.'. Example: price 200 and ratio 15 give 200 × 15 / 100 = 30.00.
            if (v === editCommissionRatio) {
                if (editCommissionRatio.text.toString().isNotEmpty() &&
                    !editCommissionRatio.text.toString().startsWith(".") && !editCommissionRatio.text.toString().endsWith(".")) {
                    textCommissionMoney.text = NumberFormatUtil.formatWithDecimals(
                        editMoney.text.toString().toDouble() * editCommissionRatio.text.toString().toFloat() / 100,
                        2L,
                        false
                    )
                }
            }

            // An empty use count asks for a value. Otherwise the count must lie in 1–100, so '0'
            // and '101' show the range text.
            if (v === editNumber) {
                if (editNumber.text.toString().isEmpty()) {
                    tvHintUseCount.visibility = View.VISIBLE
                    tvHintUseCount.text = "请填写使用次数"
                } else {
                    tvHintUseCount.visibility = View.GONE
                    if (editNumber.text.toString().toInt() < 1
                        || editNumber.text.toString().toInt() > 100
                    ) {
                        tvHintUseCount.visibility = View.VISIBLE
                        tvHintUseCount.text = "请填写1～100之间的数字"
                    } else {
                        tvHintUseCount.visibility = View.GONE
                    }
                }
            }

            // Discount hints react only while the discount box is ticked. A '.' at either end
            // hides the hint; otherwise '0.5' and '12' show the 1–10 range text.
            if (cbConsumeDiscount.isChecked) {
                if (v === editDiscount) {
                    if (editDiscount.text.toString().isNotEmpty()) {
                        tvHintDiscount.visibility = View.GONE
                        if (editDiscount.text.toString().startsWith(".") || editDiscount.text.toString().endsWith(".")) {
                            tvHintDiscount.visibility = View.GONE
                        } else if (editDiscount.text.toString().toDouble() < 1
                            || editDiscount.text.toString().toDouble() > 10
                        ) {
                            tvHintDiscount.visibility = View.VISIBLE
                            tvHintDiscount.text = "请填写1～10之间的数字"
                        } else {
                            tvHintDiscount.visibility = View.GONE
                        }
                    } else {
                        tvHintDiscount.visibility = View.VISIBLE
                        tvHintDiscount.text = "请填写折扣"
                    }
                }
            }

            if (cbBuyGive.isChecked) {
                if (v === editGiveMoney) {
                    if (editGiveMoney.text.toString().isEmpty()) {
                        tvHintGiveMoney.visibility = View.VISIBLE
                    } else {
                        tvHintGiveMoney.visibility = View.GONE
                    }
                }
            }

            if (cbBuyGive.isChecked) {
                if (v === editGiveMoney) {
                    if (editGiveMoney.text.toString().isEmpty()) {
                        tvHintGiveMoney.visibility = View.VISIBLE
                    } else {
                        tvHintGiveMoney.visibility = View.GONE
                    }
                }
            }

            if (cbBonus.isChecked && v === editBonusRatio || v === editBonusMoney) {
                // The bonus hint shows until both the ratio and the cap are filled.
                if (editBonusRatio.text.toString().isEmpty() ||
                    editBonusMoney.text.toString().isEmpty()) {
                    tvHintBonus.visibility = View.VISIBLE
                } else {
                    tvHintBonus.visibility = View.GONE
                }
            }

            if (cbCommission.isChecked) {
                if (v === editCommissionRatio) {
                    if (editCommissionRatio.text.toString().isEmpty()) {
                        tvHintCommission.visibility = View.VISIBLE
                    } else {
                        tvHintCommission.visibility = View.GONE
                    }
                }
            }

            // For project rows, the first row that owns the changed field is updated and
            // onTextChanged returns, which also skips the discount-row scan below.
            viewMoreXM.run {
                repeat(childCount) {
                    val itemView = getChildAt(it)
                    val etXMName = itemView.findViewById<ClearEditText>(R.id.etXMName)
                    val etXMCount = itemView.findViewById<ClearEditText>(R.id.etXMCount)
                    val tvHintXM = itemView.findViewById<TextView>(R.id.tvHintXM)
                    if (v === etXMName || v === etXMCount) {
                        if (etXMName.text.toString().isEmpty() || etXMCount.text.toString().isEmpty()) {
                            tvHintXM.visibility = View.VISIBLE
                        } else {
                            tvHintXM.visibility = View.GONE
                        }
                        return
                    }
                }
            }

            // For discount rows only the rate field is handled here, and it is judged together
            // with the row's name.
            viewDiscountContent.run {
                repeat(childCount) {
                    val itemView = getChildAt(it)
                    val titleCons = itemView.findViewById<EditText2>(R.id.titleCons)
                    val etDisCount = itemView.findViewById<ClearEditText>(R.id.etDisCount)
                    val tvHintEmpty = itemView.findViewById<TextView>(R.id.tvHintEmpty)
                    if (v === etDisCount) {
                        if (titleCons.text.toString().isEmpty() || etDisCount.text.toString().isEmpty()) {
                            tvHintEmpty.visibility = View.VISIBLE
                        } else {
                            tvHintEmpty.visibility = View.GONE
                        }
                        return
                    }
                }
            }
        }
    }

    private fun submitCard() {
        loadingDialog.show()
        // The publish button stays disabled until a response arrives, so one tap sends one
        // request. Both callbacks enable it again.
        btnPublish.isEnabled = false

        val body = BodyPublishCard()
        // The merchant id is added only when it is non-empty. TextUtils.isEmpty also treats null
        // as empty.
        if (!TextUtils.isEmpty(merchantId)) {
            body.setMerchantId(merchantId)
        }
        body.setName(editName.text.toString())
        body.setCardType(cardType)
        if (cardType == 1) {
            body.setValidityType(1)
        } else {
            // validityInfo is expected to be set here. Page 1 refused an empty end time, and for
            // types 2–4 the end time starts empty and is filled only by the picker, which also
            // sets validityInfo.
            body.setValidityType(validityInfo!!.id.toInt())
        }

        body.setBuyMoney(editMoney.text.toString())
        body.setWorth(etCardValue.text.toString())
        body.setIssueTotal(editIssueCount.text.toString())
        // The cover is the type number as text; for example, type 3 sends "3".
        body.setCardCover(cardType.toString())

        val power = ArrayList<Int>()

        when (cardType) {
            2 -> {
                // Type 2 sends basic right 3. powerType 1 sends editNumber as the usable count,
                // and powerType 2 sends each project row plus the sum of their counts.
                power.add(3)

                when (powerType) {
                    1 -> {
                        body.setUsableCount(editNumber.text.toString())
                    }
                    2 -> {
                        val optionList = ArrayList<BodyOptionalCardNumber>()
                        var totalNumber = 0
                        repeat(viewMoreXM.childCount) {
                            val optional = BodyOptionalCardNumber()
                            val itemView = viewMoreXM.getChildAt(it)
                            val etXMName = itemView.findViewById<ClearEditText>(R.id.etXMName)
                            val etXMCount = itemView.findViewById<ClearEditText>(R.id.etXMCount)
                            val etXMMoney = itemView.findViewById<ClearEditText>(R.id.etXMMoney)

                            // Counts are summed as integers, which Next already required to be
                            // filled and above 0. Rows with counts 5 and 3 send usableCount "8".
                            totalNumber += etXMCount.text.toString().toInt()
                            optional.projectName = etXMName.text.toString()
                            optional.projectNumber = etXMCount.text.toString()
                            optional.projectWorth = etXMMoney.text.toString()
                            optionList.add(optional)
                        }
                        body.appAssetCardNumberDTOList = optionList
                        body.setUsableCount(totalNumber.toString())
                    }
                }
                body.setBasePower(power)
            }
            3 -> {
                // Each discount row becomes an entry with its name, its numeric rate and the rate
                // text followed by 折; for example, 8.5 gives powerDescribe 8.5折. Basic right 1 and
                // the flat discount are set only when exactly one row exists.
                if (cbConsumeDiscount.isChecked) {
                    val list = ArrayList<BodyOptionalCardNumber>()
                    repeat(viewDiscountContent.childCount) {
                        val bean = BodyOptionalCardNumber()
                        val itemView = viewDiscountContent.getChildAt(it)
                        val titleCons = itemView.findViewById<EditText2>(R.id.titleCons)
                        val etDisCount = itemView.findViewById<ClearEditText>(R.id.etDisCount)
                        bean.powerName = titleCons.text.toString()
                        // The rate parses because btnNext_2 already required a number from 1 to
                        // 10.
                        bean.powerValue = etDisCount.text.toString().toDouble()
                        bean.powerDescribe = etDisCount.text.toString() + "折"
                        list.add(bean)
                        if (viewDiscountContent.childCount == 1) {
                            power.add(1)
                            body.setDiscount(etDisCount.text.toString())
                        }
                    }
                    body.setChargeDiscountDTOList(list)
                }

                if (cbBuyGive.isChecked) {
                    val list = ArrayList<BodyOptionalCardNumber>()
                    // The give amount counts only when it is filled and above 0. It then adds
                    // basic right 2, sets giveMoney and leads the list with an entry named 赠送金额;
                    // for example, 50 gives 50元. Gift rows follow with their name and quantity
                    // text and do not add right 2 on their own.
                    if (editGiveMoneyJFK.text.toString().isNotEmpty()
                        && editGiveMoneyJFK.text.toString().toDouble() > 0
                    ) {
                        power.add(2)
                        body.setGiveMoney(editGiveMoneyJFK.text.toString())
                        val bean = BodyOptionalCardNumber()
                        bean.powerName = "赠送金额"
                        bean.powerDescribe = editGiveMoneyJFK.text.toString() + "元"
                        list.add(bean)
                    }
                    repeat(viewGiveContent.childCount) {
                        val bean = BodyOptionalCardNumber()
                        val itemView = viewGiveContent.getChildAt(it)
                        val titleCons = itemView.findViewById<EditText2>(R.id.titleCons)
                        val titleNum = itemView.findViewById<EditText2>(R.id.titleNum)
                        bean.powerName = titleCons.text.toString()
                        bean.powerDescribe = titleNum.text.toString()
                        list.add(bean)
                    }
                    body.setChargeGiveDTOList(list)
                }
                // With neither box ticked, type 3 sends an empty basic-rights list, which
                // btnNext_2 allows for this type.
                body.setBasePower(power)
            }
            4 -> {
                // Type 4 sends the lesson count as the usable count and no basic-rights list.
                body.setUsableCount(etKsNum.text.toString())
            }
            else -> {
                if (cbConsumeDiscount.isChecked) {
                    // Remaining types, type 1 among them, send code 1 and/or 2, one for each
                    // ticked box, with that field's text.
                    power.add(1)
                    body.setDiscount(editDiscount.text.toString())
                }
                if (cbBuyGive.isChecked) {
                    power.add(2)
                    body.setGiveMoney(editGiveMoney.text.toString())
                }
                body.setBasePower(power)
            }
        }

        val appendPower = ArrayList<Int>()
        // Extra rights use code 1 for the bonus, with its ratio and cap, code 2 for the
        // commission, with its ratio, and code 3 for tickets. All of them go into the sharholder
        // part, and the list is attached only when it is non-empty.
        if (cbBonus.isChecked) {
            appendPower.add(1)
            body.sharholder.setDividendRatio(editBonusRatio.text.toString())
            body.sharholder.setDividendLimit(editBonusMoney.text.toString())
        }
        if (cbCommission.isChecked) {
            appendPower.add(2)
            body.sharholder.setCommissionRatio(editCommissionRatio.text.toString())
        }
        if (cbTicket.isChecked) {
            appendPower.add(3)
            // ticketPopup is non-null here because the page 2 check refuses a ticked ticket box
            // without it. Each chosen ticket becomes a TicketPackage of its assetId and useCount.
            val ticket = ticketPopup!!.selectedTickets
            val ticketList = ArrayList<BodyPublishCard.TicketPackage>()
            ticket.forEach { item ->
                ticketList.add(body.TicketPackage(item.assetId, item.useCount))
            }
            body.sharholder.setTicketPackage(ticketList)
        }
        if (appendPower.size > 0) {
            body.sharholder.setAddPower(appendPower)
        }

        body.setAssetIntroduce(editExplain.text.toString())
        // The Publish tap requires the refund rule, so it is never empty here.
        body.setRefundRule(editReturn.text.toString())
        // The Publish tap refuses anything but these two choices, so one branch always runs.
        when (radioGroupShopStatus.checkedRadioButtonId) {
            R.id.radioShopStatusNo -> {
                body.setShopStatus(false)
            }
            R.id.radioShopStatusYes -> {
                body.setShopStatus(true)
            }
        }
        requestHelper.publishCard2(object : OnHttpResponseListener<PublishCardSuccessBean> {
            override fun onSuccess(data: ResponseDataBean<PublishCardSuccessBean>?) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    btnPublish.isEnabled = true
                    val bundle = Bundle()
                    // The success bean is given the type code and the merchant id before it is
                    // passed to PublishCardSuccessActivity under publish_data.
                    data?.data!!.cardType = cardType.toString()
                    data!!.data!!.merchantId = merchantId
                    bundle.putSerializable("publish_data", data.data)
                    openActivity(PublishCardSuccessActivity::class.java, bundle)
                    // finish() only schedules the close, so the refresh event is still posted.
                    finish()
                    EventBus.getDefault().post(EventBusDealInfo("main_refresh_card_data", null))
                }
            }

            override fun onFailure(errData: ResponseDataBean<PublishCardSuccessBean>?) {
                runOnUiThread {
                    // A failure enables the button again, so the user can retry after the error
                    // has been shown.
                    btnPublish.isEnabled = true
                    loadingDialog.dismiss()
                    HttpErrorHandler.handleError(this@PublishShareholderCardActivityV3, errData, toast)
                }
            }
        }, body)
    }

    /**
     * A hint-only pass over page 1 that never blocks. The lesson-count hint is touched only for
     * type 4.
     */
    private fun checkEmptyFields() {
        if (editName.text.toString().isEmpty()) {
            tvHintCardName.visibility = View.VISIBLE
        } else {
            tvHintCardName.visibility = View.GONE
        }

        if (tvEndTime.text.toString().isEmpty()) {
            tvHintCardTime.visibility = View.VISIBLE
        } else {
            tvHintCardTime.visibility = View.GONE
        }

        if (etCardValue.text.toString().isEmpty()) {
            tvHintCardValue.visibility = View.VISIBLE
        } else {
            tvHintCardValue.visibility = View.GONE
        }

        if (editMoney.text.toString().isEmpty()) {
            tvHintCardMoney.visibility = View.VISIBLE
        } else {
            tvHintCardMoney.visibility = View.GONE
        }

        if (cardType == 4) {
            if (etKsNum.text.toString().isEmpty()) {
                tvHintKsNum.visibility = View.VISIBLE
            } else {
                tvHintKsNum.visibility = View.GONE
            }
        }

        if (editIssueCount.text.toString().isEmpty()) {
            tvHintCardCount.visibility = View.VISIBLE
        } else {
            tvHintCardCount.visibility = View.GONE
        }
    }

    /**
     * Either radio button hides the hint. With none checked the id is -1, and the hint shows.
     */
    private fun refreshUpHint() {
        when (radioGroupShopStatus.checkedRadioButtonId) {
            R.id.radioShopStatusNo -> {
                tvHintUp.visibility = View.GONE
            }
            R.id.radioShopStatusYes -> {
                tvHintUp.visibility = View.GONE
            }
            else -> {
                tvHintUp.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Rebuilds the chosen-ticket rows from the popup's selection, removing the old rows first. An
     * empty result hides the section; a non-empty one shows it and clears the ticket hint.
     */
    private fun refreshTicketList() {
        if (ticketPopup == null) {
            viewTicketData.visibility = View.GONE
            return
        }
        viewTicketList.removeAllViews()
        val tickets = ticketPopup!!.selectedTickets
        for (i in tickets.indices) {
            val ticketView = LayoutInflater.from(this).inflate(R.layout.shareholder_card_publish_ticket_item_ui, null)
            val tvName = ticketView.findViewById<TextView>(R.id.textName)
            tvName.text = tickets[i].getAssetName()
            val tvCount = ticketView.findViewById<TextView>(R.id.textCount)
            tvCount.text = tickets[i].getUseCount().toString()
            viewTicketList.addView(ticketView)
        }

        if (viewTicketList.childCount == 0) {
            viewTicketData.visibility = View.GONE
        } else {
            tvHintTicket.visibility = View.GONE
            viewTicketData.visibility = View.VISIBLE
        }
    }

    /**
     * Back steps down one page, and from page 1 the screen closes.
     */
    override fun onBackPressed() {
        changeStep(false)
    }

    /**
     * Starts at 2. refreshHints, btnNext_2 and submitCard all branch on it.
     */
    private var powerType = 2

    /**
     * Every fetched ticket, merged by assetId and handed to the picker. While it is null,
     * showTicketPopup fetches instead of showing.
     */
    var ticketList: ArrayList<CardTicketBean>? = null
    /**
     * Holds the user's choice in its selectedTickets, where the Next check, the chosen-ticket rows
     * and submitCard read it.
     */
    private var ticketPopup: CardTicketListPopup? = null

    private fun showTicketPopup() {
        // While no list has been fetched, the fetch runs first and calls back here.
        if (ticketList == null) {
            loadTickets()
            return
        }
        if (ticketPopup == null) {
            ticketPopup = CardTicketListPopup(this)
        }
        // Each opening passes the merged list. Confirming a choice redraws the chosen-ticket rows
        // through refreshTicketList.
        ticketPopup!!.showTickets(ticketList)
        ticketPopup!!.setListener(object : CardTicketListPopup.TicketSelectListener {
            override fun onTicketsSelected(tickets: MutableList<CardTicketBean>?) {
                refreshTicketList()
            }
        })
        if (!ticketPopup!!.isShowing) {
            ticketPopup!!.show2(window.decorView as ViewGroup)
        }
    }

    private fun showExplainPopup() {
        // Only the first call creates and shows the popup; later calls do nothing.
        if (explainPopup == null) {
            explainPopup = ConfirmPopup2(this, R.layout.pop_shareholder_card_explain_ui)
            if (!explainPopup!!.isShowing) {
                explainPopup?.show(window.decorView, Gravity.CENTER)
            }
        }
    }

    private fun showValidityPopup() {
        // Works in two stages: without validityType it fetches, and the fetch calls back here. The
        // picker is built once, from the list present at that moment.
        if (validityType == null) {
            loadValidityTypes()
            return
        }
        if (validityPopup == null) {
            validityPopup = DictPickerPopup(this)
            validityPopup!!.setData(validityType!!.dictList)
            validityPopup!!.setOnSelectListener(object : ResultCallback<DictInfoBean> {
                override fun onResult(result: DictInfoBean) {
                    tvHintCardTime.visibility = View.GONE
                    // A pick fills tvEndTime, which page 1 checks for emptiness, and stores
                    // validityInfo for submitCard.
                    tvEndTime.text = result.text
                    validityInfo = result
                }
            })
        }
        if (!validityPopup!!.isShowing) {
            validityPopup?.show2(window.decorView as ViewGroup)
        }
    }

    private object EmptyCheckedListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        }
    }
}
