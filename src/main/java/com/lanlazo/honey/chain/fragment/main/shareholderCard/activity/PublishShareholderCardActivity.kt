/*
 * Walks the user through three pages to publish a card whose kind is picked in a popup and shown
 * as the label 股东卡, 计次卡 or 计费卡. Page 1 takes type, name, validity, price, issue count and cover;
 * page 2 takes the rights options and their values; page 3 takes the listing choice. The step
 * field and changeStep decide which of viewStep1–3 is visible. The watchers only toggle hint
 * labels, the Next and Publish taps hold the blocking checks, and submitCard reads the views into
 * a BodyPublishCard.
 */
package com.lanlazo.honey.chain.fragment.main.shareholderCard.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView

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
import com.lanlazo.honey.chain.popup.PublishCardTypePopup
import com.lanlazo.honey.chain.util.NumberFormatUtil
import com.lanlazo.honey.chain.util.ScrollOnFocusListener
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.prefs.UserManager
import com.lanlazo.honey.chain.util.http.CardRequest
import com.lanlazo.honey.chain.util.http.PublicDataApi
import com.lanlazo.honey.chain.util.http.ShopDataApi
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.http.requestBody.BodyPublishCard
import com.lanlazo.honey.chain.util.widget.ClearEditText
import com.lanlazo.honey.chain.util.widget.CornersImageView
import com.lanlazo.honey.chain.util.widget.MyTextView
import com.lanlazo.honey.chain.util.widget.TitleBar

import java.io.Serializable

import org.greenrobot.eventbus.EventBus

class PublishShareholderCardActivity : BaseActivity(), View.OnClickListener {

    /**
     * Current page, from 1 to 3. Only changeStep changes it, one step per call. A step down to 0
     * closes the screen instead of showing a page.
     */
    private var step = 1
    /**
     * A single CardRequest serves both the ticket list query and the final publish call.
     */
    private var requestSender = CardRequest()

    /** 卡封面 */
    var coverType: String? = null

    /**
     * Validity dictionary loaded by requestValidityTypes. While it is null, showDictPopup fetches
     * it instead of opening the picker; once it is set, its dictList fills the picker.
     */
    var dictType: DictTypeBean? = null
    /**
     * Validity entry chosen in the picker. submitCard sends its id for the 计次卡 and 计费卡 labels,
     * while the 股东卡 label always sends validity 1 without reading it.
     */
    var dictInfo: DictInfoBean? = null

    /**
     * The four popups are created on first use and then kept for the life of the screen, so
     * reopening one shows the same object with whatever state it already holds.
     */
    private var explainPopup: ConfirmPopup2? = null
    private var dictPopup: DictPickerPopup? = null
    private var cardTypePopup: PublishCardTypePopup? = null
    /**
     * Its selectedTickets holds the user's chosen tickets. The page 2 check, the chosen-ticket
     * rows and submitCard all read that list there, not the selectedTickets field below, which
     * holds every fetched ticket.
     */
    private var ticketPopup: CardTicketListPopup? = null
    /** 赠送券包列表 */
    var selectedTickets: ArrayList<CardTicketBean>? = null

    /**
     * Cover thumbnail tapped last, raised to full alpha. It drops back to 0.5 when another
     * thumbnail is tapped or when the card type changes.
     */
    var bgViewCoverCur: View? = null
    /** 卡封面点击事件 */
    private var coverClickListener = View.OnClickListener { v ->
        findViewById<TextView>(R.id.tvHintCardBg).visibility = View.GONE
        // The previous thumbnail is dimmed before bgViewCoverCur is replaced. Doing it afterwards
        // would dim the thumbnail that was just tapped.
        if (bgViewCoverCur != null) bgViewCoverCur!!.alpha = 0.5f
        bgViewCoverCur = v
        if (bgViewCoverCur != null) {
            bgViewCoverCur!!.alpha = 1f
            findViewById<MyTextView>(R.id.textVipBgPreview).setTextColor(Color.WHITE)
        }
        // The cover code depends on both the tapped slot and the type label. With the 股东卡 label,
        // slots 1, 2 and 3 give codes "3", "2" and "1". With any other label, including the empty
        // one before a type is chosen, they give "4", "5" and "6". Example: tapping imgVipBg2 on a
        // 计次卡 sets coverType to "5" and previews bg_shareholder_card_type_5.
        val isShareholderCard = findViewById<TextView>(R.id.tvCardType).text.toString() == "股东卡"
        when (v.id) {
            R.id.imgVipBg1 -> {
                if (isShareholderCard) {
                    coverType = "3"
                    findViewById<AppCompatImageView>(R.id.imgVipBgCur).setImageResource(R.drawable.bg_shareholder_card_type_1)
                } else {
                    coverType = "4"
                    findViewById<AppCompatImageView>(R.id.imgVipBgCur).setImageResource(R.drawable.bg_shareholder_card_type_4)
                }
            }
            R.id.imgVipBg2 -> {
                if (isShareholderCard) {
                    coverType = "2"
                    findViewById<AppCompatImageView>(R.id.imgVipBgCur).setImageResource(R.drawable.bg_shareholder_card_type_2)
                } else {
                    coverType = "5"
                    findViewById<AppCompatImageView>(R.id.imgVipBgCur).setImageResource(R.drawable.bg_shareholder_card_type_5)
                }
            }
            R.id.imgVipBg3 -> {
                if (isShareholderCard) {
                    coverType = "1"
                    findViewById<AppCompatImageView>(R.id.imgVipBgCur).setImageResource(R.drawable.bg_shareholder_card_type_3)
                } else {
                    coverType = "6"
                    findViewById<AppCompatImageView>(R.id.imgVipBgCur).setImageResource(R.drawable.bg_shareholder_card_type_6)
                }
            }
        }
    }
    /** 卡属性控件文本变化监听 */
    private var optionWatcher = object : ClearEditText.OnTextChangedListener {
        // One watcher serves every page 2 field. Each block compares editText by identity with its
        // own field, so only the blocks tied to the field that changed do any work.
        override fun onTextChanged(editText: EditText) {
            /** 拉新分佣金额 = 售卡金额 * 分佣比例 / 100 */
            if (editText === findViewById<ClearEditText>(R.id.editCommissionRatio)) {
                // The commission preview updates only for a non-empty ratio that neither starts
                // nor ends with '.'. A half-typed value such as '.' or '12.' leaves the last
                // amount on screen. Example: a price of 200 and a ratio of 15 give 200 × 15 / 100
                // = 30, shown as 30.00.
                if (findViewById<ClearEditText>(R.id.editCommissionRatio).text.toString()
                        .isNotEmpty() && !findViewById<ClearEditText>(R.id.editCommissionRatio).text.toString()
                        .startsWith(".") && !findViewById<ClearEditText>(R.id.editCommissionRatio).text.toString()
                        .endsWith(".")
                ) {
                    // The amount uses the page 1 price as it currently stands in editMoney, so it
                    // reflects whatever was typed before the user reached page 2.
                    findViewById<TextView>(R.id.textCommissionMoney).text = NumberFormatUtil.formatWithDecimals(
                        findViewById<ClearEditText>(R.id.editMoney).text.toString().toDouble()
                            * findViewById<ClearEditText>(R.id.editCommissionRatio).text.toString().toFloat() / 100,
                        2,
                        false
                    )
                }
            }
            /** 计次卡部分 */
            if (editText === findViewById<ClearEditText>(R.id.editNumber)) {
                // An empty count asks for a value. Otherwise the hint is hidden and then shown
                // again with the range text if the count lies outside 1–100. For example, '0' and
                // '150' show it, while '25' keeps it hidden.
                if (findViewById<ClearEditText>(R.id.editNumber).text.toString().isEmpty()) {
                    findViewById<TextView>(R.id.tvHintUseCount).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvHintUseCount).text = "请填写使用次数"
                } else {
                    findViewById<TextView>(R.id.tvHintUseCount).visibility = View.GONE
                    if (findViewById<ClearEditText>(R.id.editNumber).text.toString().toInt() < 1
                        || findViewById<ClearEditText>(R.id.editNumber).text.toString().toInt() > 100
                    ) {
                        findViewById<TextView>(R.id.tvHintUseCount).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvHintUseCount).text = "请填写1～100之间的数字"
                    } else {
                        findViewById<TextView>(R.id.tvHintUseCount).visibility = View.GONE
                    }
                }
            }
            /** 计费卡部分 */
            if (findViewById<CheckBox>(R.id.cbConsumeDiscount).isChecked && editText === findViewById<ClearEditText>(
                    R.id.editDiscount
                )
            ) {
                if (findViewById<ClearEditText>(R.id.editDiscount).text.toString()
                        .isEmpty()
                ) {
                    findViewById<TextView>(R.id.tvHintDiscount).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvHintDiscount).text =
                        "请填写折扣"
                } else {
                    findViewById<TextView>(R.id.tvHintUseCount).visibility = View.GONE
                    // A value that starts or ends with '.' is treated as still being typed and
                    // hides the hint without a range check. Otherwise the value must lie in 1–10:
                    // '0.5' and '12' show the range text, '8.5' hides it.
                    if (findViewById<ClearEditText>(R.id.editDiscount).text.toString()
                            .startsWith(".")
                        || findViewById<ClearEditText>(R.id.editDiscount).text.toString()
                            .endsWith(".")
                    ) {
                        findViewById<TextView>(R.id.tvHintDiscount).visibility = View.GONE
                    } else if (findViewById<ClearEditText>(R.id.editDiscount).text.toString()
                            .toDouble() < 1
                        || findViewById<ClearEditText>(R.id.editDiscount).text.toString()
                            .toDouble() > 10
                    ) {
                        findViewById<TextView>(R.id.tvHintDiscount).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvHintDiscount).text = "请填写1～10之间的数字"
                    } else {
                        findViewById<TextView>(R.id.tvHintDiscount).visibility = View.GONE
                    }
                }
            }
            // Only emptiness of the give amount is judged while typing. The trailing '.' rule for
            // this field is applied when Next is tapped.
            if (findViewById<CheckBox>(R.id.cbBuyGive).isChecked && editText === findViewById<ClearEditText>(
                    R.id.editGiveMoney
                )
            ) {
                if (findViewById<ClearEditText>(R.id.editGiveMoney).text.toString()
                        .isEmpty()
                ) {
                    findViewById<TextView>(R.id.tvHintGiveMoney).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.tvHintGiveMoney).visibility = View.GONE
                }
            }
            /** 营业分红部分 */
            if (findViewById<CheckBox>(R.id.cbBonus).isChecked && editText === findViewById<ClearEditText>(
                    R.id.editBonusRatio
                ) || editText === findViewById<ClearEditText>(R.id.editBonusMoney)
            ) {
                // The bonus hint stays visible until both the ratio and the cap are filled.
                // Filling only one of them is not enough to hide it.
                if (findViewById<ClearEditText>(R.id.editBonusRatio).text.toString().isEmpty() || findViewById<ClearEditText>(
                        R.id.editBonusMoney
                    ).text.toString().isEmpty()
                ) {
                    findViewById<TextView>(R.id.tvHintBonus).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.tvHintBonus).visibility = View.GONE
                }
            }
            /** 拉新分佣部分 */
            if (findViewById<CheckBox>(R.id.cbCommission).isChecked && editText === findViewById<ClearEditText>(
                    R.id.editCommissionRatio
                )
            ) {
                // The commission hint follows emptiness only. Its trailing '.' rule waits for the
                // Next tap.
                if (findViewById<ClearEditText>(R.id.editCommissionRatio).text.toString()
                        .isEmpty()
                ) {
                    findViewById<TextView>(R.id.tvHintCommission).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.tvHintCommission).visibility = View.GONE
                }
            }
        }
    }
    /** 卡信息控件文本变化监听 */
    private var cardInfoWatcher = object : ClearEditText.OnTextChangedListener {
        // Shared by the name, price and issue count fields. The running total is recomputed after
        // a change to any of them. Only the block for the changed field then updates its hint.
        override fun onTextChanged(editText: EditText) {
            /** 预计充值金额 = 售卡金额 * 发行数量 */
            findViewById<TextView>(R.id.tvTodayMoney).text =
                if (findViewById<ClearEditText>(R.id.editMoney).text.toString().isNotEmpty()
                    && findViewById<ClearEditText>(R.id.editIssueCount).text.toString().isNotEmpty()
                ) {
                    // A price that is not a number yet, such as '.', counts as 0, so '.' with a
                    // count of 5 shows 0.00. If either field is empty, the fixed text "0.00" is
                    // shown without parsing. Example: price 12.5 and count 100 give 1250.00.
                    NumberFormatUtil.formatWithDecimals(
                        (findViewById<ClearEditText>(R.id.editMoney).text.toString().toDoubleOrNull() ?: 0.0) *
                            findViewById<ClearEditText>(R.id.editIssueCount).text.toString().toDouble(),
                        2,
                        false
                    )
                } else {
                    "0.00"
                }
            /** 输入卡名称默认隐藏提示信息 */
            if (editText === findViewById<ClearEditText>(R.id.editName)) {
                // The name only has to be non-empty. No length or content rule applies here.
                if (findViewById<ClearEditText>(R.id.editName).text.toString().isEmpty()) {
                    findViewById<TextView>(R.id.tvHintCardName).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.tvHintCardName).visibility = View.GONE
                }
            }
            /** 输入售卡金额默认隐藏提示信息 */
            if (editText === findViewById<ClearEditText>(R.id.editMoney)) {
                // An empty price asks for a value. Otherwise the hint is hidden first, and the
                // format and range tests below decide whether to show it again with the range
                // text.
                if (findViewById<ClearEditText>(R.id.editMoney).text.toString().isEmpty()) {
                    findViewById<TextView>(R.id.tvHintCardMoney).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvHintCardMoney).text = "请填写购卡金额"
                } else {
                    findViewById<TextView>(R.id.tvHintCardMoney).visibility = View.GONE
                    // Text that begins or ends with '.' is left unjudged because it is still being
                    // typed. Otherwise the price must lie in 1–100000: '0.8' and '100001' show the
                    // range text, '99.9' hides it.
                    if (findViewById<ClearEditText>(R.id.editMoney).text.toString()
                            .startsWith(".")
                        || findViewById<ClearEditText>(R.id.editMoney).text.toString()
                            .endsWith(".")
                    ) {
                        findViewById<TextView>(R.id.tvHintCardMoney).visibility = View.GONE
                    } else if (findViewById<ClearEditText>(R.id.editMoney).text.toString()
                            .toDouble() < 1
                        || findViewById<ClearEditText>(R.id.editMoney).text.toString()
                            .toDouble() > 100000
                    ) {
                        findViewById<TextView>(R.id.tvHintCardMoney).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvHintCardMoney).text = "请填写1～100000之间的数字"
                    } else {
                        findViewById<TextView>(R.id.tvHintCardMoney).visibility = View.GONE
                    }
                }
            }
            /** 输入发行数量默认隐藏提示信息 */
            if (editText === findViewById<ClearEditText>(R.id.editIssueCount)) {
                if (findViewById<ClearEditText>(R.id.editIssueCount).text.toString().isEmpty()) {
                    findViewById<TextView>(R.id.tvHintCardCount).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvHintCardCount).text = "请填写发行数量"
                } else {
                    findViewById<TextView>(R.id.tvHintCardCount).visibility = View.GONE
                    // The issue count must be a whole number from 1 to 100000. '0' shows the range
                    // text and '500' hides it.
                    if (findViewById<ClearEditText>(R.id.editIssueCount).text.toString()
                            .toInt() < 1 || findViewById<ClearEditText>(R.id.editIssueCount).text.toString()
                            .toInt() > 100000
                    ) {
                        findViewById<TextView>(R.id.tvHintCardCount).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvHintCardCount).text = "请填写1～100000之间的数字"
                    } else {
                        findViewById<TextView>(R.id.tvHintCardCount).visibility = View.GONE
                    }
                }
            }
        }
    }
    /** 控制scrollView视图滚动监听器 */
    private var scrollHelper: ScrollOnFocusListener? = null

    override fun initView() {
        // scrollHelper must exist before the three bind methods run, because each of them hands it
        // to its fields with !!. Running them first would throw.
        scrollHelper = ScrollOnFocusListener(findViewById<NestedScrollView>(R.id.viewScroll))
        // Listener wiring is split by page: bindMainListeners covers page 1, bindOptionListeners
        // page 2 and bindShopStatusListeners page 3.
        bindMainListeners()
        bindOptionListeners()
        bindShopStatusListeners()
        // The title-bar back goes through changeStep, as the system back key does. It steps down
        // one page and closes the screen only from page 1.
        findViewById<TitleBar>(R.id.titleBar).setOnBackClickListener { changeStep(false) }
    }

    // 主界面监听部分
    private fun bindMainListeners() {
        // Text links and buttons route to onClick by view id. The three cover thumbnails share
        // coverClickListener, and the three text fields share cardInfoWatcher and the scroll
        // helper.
        findViewById<TextView>(R.id.textService).setOnClickListener(this)
        findViewById<TextView>(R.id.tvCardType).setOnClickListener(this)
        findViewById<TextView>(R.id.tvEndTime).setOnClickListener(this)
        findViewById<CornersImageView>(R.id.imgVipBg1).setOnClickListener(coverClickListener)
        findViewById<CornersImageView>(R.id.imgVipBg2).setOnClickListener(coverClickListener)
        findViewById<CornersImageView>(R.id.imgVipBg3).setOnClickListener(coverClickListener)
        findViewById<TextView>(R.id.btnNext_1).setOnClickListener(this)
        // The agreement box needs no reaction of its own. Only its checked state matters, and it
        // is read when Next is tapped.
        findViewById<CheckBox>(R.id.cbAgree).setOnCheckedChangeListener(EmptyCheckedListener)
        findViewById<ClearEditText>(R.id.editName).setOnTextChangedListener(cardInfoWatcher)
        findViewById<ClearEditText>(R.id.editMoney).setOnTextChangedListener(cardInfoWatcher)
        findViewById<ClearEditText>(R.id.editIssueCount).setOnTextChangedListener(cardInfoWatcher)
        // The same scroll helper, built around viewScroll, receives focus changes from every page
        // 1 text field.
        findViewById<ClearEditText>(R.id.editName).setOutOnFocusChangeListener(scrollHelper!!)
        findViewById<ClearEditText>(R.id.editMoney).setOutOnFocusChangeListener(scrollHelper!!)
        findViewById<ClearEditText>(R.id.editIssueCount).setOutOnFocusChangeListener(scrollHelper!!)
    }

    // 卡属性监听部分
    private fun bindOptionListeners() {
        // Each rights box only shows or hides its own input panel. Values typed into a hidden
        // panel stay in their field, but submitCard sends a value only when its box is ticked.
        findViewById<CheckBox>(R.id.cbConsumeDiscount).setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            findViewById<LinearLayout>(R.id.viewDiscount).visibility =
                if (isChecked) View.VISIBLE else View.GONE
        }
        // A tap on the label beside a box is handled in onClick by flipping the box. That in turn
        // runs the box's listener here, so the panel follows the label tap as well.
        findViewById<TextView>(R.id.textConsumeDiscount).setOnClickListener(this)
        findViewById<CheckBox>(R.id.cbBuyGive).setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            findViewById<LinearLayout>(R.id.viewBuyGive).visibility =
                if (isChecked) View.VISIBLE else View.GONE
        }
        findViewById<TextView>(R.id.textBuyGive).setOnClickListener(this)
        findViewById<CheckBox>(R.id.cbBonus).setOnCheckedChangeListener { _, isChecked: Boolean ->
            findViewById<LinearLayout>(R.id.viewBonus).visibility =
                if (isChecked) View.VISIBLE else View.GONE
        }
        findViewById<TextView>(R.id.textBonus).setOnClickListener(this)
        findViewById<CheckBox>(R.id.cbCommission).setOnCheckedChangeListener { _, isChecked: Boolean ->
            findViewById<LinearLayout>(R.id.viewCommission).visibility =
                if (isChecked) View.VISIBLE else View.GONE
        }
        findViewById<TextView>(R.id.textCommission).setOnClickListener(this)
        // When the box is ticked, the ticket panel opens, and the chosen-ticket list shows only
        // when ticketPopup exists and holds at least one ticket. When it is unticked, the panel
        // closes and the code falls through to hide the list too.
        findViewById<CheckBox>(R.id.cbTicket).setOnCheckedChangeListener { _, isChecked: Boolean ->
            if (isChecked) {
                findViewById<LinearLayout>(R.id.viewTicket).visibility = View.VISIBLE
                val popup = ticketPopup
                if (popup == null) return@setOnCheckedChangeListener
                if (popup.selectedTickets.size <= 0) return@setOnCheckedChangeListener
                findViewById<LinearLayout>(R.id.viewTicketData).visibility = View.VISIBLE
                return@setOnCheckedChangeListener
            } else {
                findViewById<LinearLayout>(R.id.viewTicket).visibility = View.GONE
            }
            // Reached only on the unticked path, because every ticked path returns before it.
            findViewById<LinearLayout>(R.id.viewTicketData).visibility = View.GONE
        }
        findViewById<TextView>(R.id.textTicket).setOnClickListener(this)
        // The get-ticket link fetches the ticket list and opens the picker once the list has
        // arrived.
        findViewById<TextView>(R.id.textGetTicket).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.viewBonusSystem).setOnClickListener(this)
        findViewById<TextView>(R.id.btnPre_2).setOnClickListener(this)
        findViewById<TextView>(R.id.btnNext_2).setOnClickListener(this)
        // All six page 2 fields share optionWatcher, which tells them apart by comparing the field
        // passed to it with each one by identity.
        findViewById<ClearEditText>(R.id.editNumber).setOnTextChangedListener(optionWatcher)
        findViewById<ClearEditText>(R.id.editDiscount).setOnTextChangedListener(optionWatcher)
        findViewById<ClearEditText>(R.id.editGiveMoney).setOnTextChangedListener(optionWatcher)
        findViewById<ClearEditText>(R.id.editBonusRatio).setOnTextChangedListener(optionWatcher)
        findViewById<ClearEditText>(R.id.editBonusMoney).setOnTextChangedListener(optionWatcher)
        findViewById<ClearEditText>(R.id.editCommissionRatio).setOnTextChangedListener(
            optionWatcher
        )
        // Focus changes from every page 2 field go to the same scroll helper that page 1 uses.
        findViewById<ClearEditText>(R.id.editNumber).setOutOnFocusChangeListener(scrollHelper!!)
        findViewById<ClearEditText>(R.id.editDiscount).setOutOnFocusChangeListener(scrollHelper!!)
        findViewById<ClearEditText>(R.id.editGiveMoney).setOutOnFocusChangeListener(scrollHelper!!)
        findViewById<ClearEditText>(R.id.editBonusRatio).setOutOnFocusChangeListener(scrollHelper!!)
        findViewById<ClearEditText>(R.id.editBonusMoney).setOutOnFocusChangeListener(scrollHelper!!)
        findViewById<ClearEditText>(R.id.editCommissionRatio).setOutOnFocusChangeListener(
            scrollHelper!!
        )
    }

    // 上架状态监听部分
    private fun bindShopStatusListeners() {
        // Any change of the listing choice refreshes the hint, so picking either option hides it
        // at once.
        findViewById<RadioGroup>(R.id.radioGroupShopStatus).setOnCheckedChangeListener { _: RadioGroup?, _: Int ->
            updateShopStatusHint() }
        findViewById<TextView>(R.id.btnPublish).setOnClickListener(this)
        // editExplain is the only page 3 text field that is given the scroll helper.
        findViewById<ClearEditText>(R.id.editExplain).setOutOnFocusChangeListener(scrollHelper!!)
    }

    @SuppressLint("InflateParams")
    override fun onClick(v: View?) {
        // Every click arrives here and is routed by view id. The Next and Publish branches run
        // their checks in a fixed order and stop at the first failure, which shows a single toast.
        when (v?.id) {
            // The policy link and the bonus-system row open their own screens without reading or
            // changing the form.
            R.id.textService -> openActivity(ShareholderCardPolicyActivity::class.java)
            R.id.viewBonusSystem -> openActivity(ShareholderCardRecommendBonusRebateActivity::class.java)
            R.id.btnNext_1 -> {
                // validateCardInfo first marks every empty page 1 field with its hint in one pass.
                // The chain below then stops at the first problem, in this order: type, name, end
                // time, price, price format, price range, count, count range, cover and agreement.
                validateCardInfo()
                // The type label stays empty until a type is chosen in the popup, and this test
                // relies on that.
                if (findViewById<TextView>(R.id.tvCardType).text.toString().isEmpty()) {
                    ToastUtil.showCenterToast("请选择卡类型")
                } else if (findViewById<ClearEditText>(R.id.editName).text.toString().isEmpty()) {
                    ToastUtil.showCenterToast("请输入卡名称")
                } else if (findViewById<TextView>(R.id.tvEndTime).text.toString().isEmpty()) {
                    ToastUtil.showCenterToast("请选择卡到期时间")
                } else if (findViewById<ClearEditText>(R.id.editMoney).text.toString().isEmpty()) {
                    ToastUtil.showCenterToast("请输入购卡金额")
                } else if (findViewById<ClearEditText>(R.id.editMoney).text.toString()
                        .endsWith(".")
                ) {
                    // A price such as '12.' is refused here with both a toast and the hint text,
                    // before the range test below parses the value.
                    ToastUtil.showCenterToast("购卡金额尾数不能为.")
                    findViewById<TextView>(R.id.tvHintCardMoney).text = "购卡金额尾数不能为."
                    findViewById<TextView>(R.id.tvHintCardMoney).visibility = View.VISIBLE
                } else if (findViewById<ClearEditText>(R.id.editMoney).text.toString().toDouble() < 1
                    || findViewById<ClearEditText>(R.id.editMoney).text.toString().toDouble() > 100000
                ) {
                    // Example: '0.5' and '200000' fail this range. '1' and '100000' pass, because
                    // both ends are inclusive.
                    ToastUtil.showCenterToast("请填写1～100000之间的数字")
                    findViewById<TextView>(R.id.tvHintCardMoney).text = "请填写1～100000之间的数字"
                    findViewById<TextView>(R.id.tvHintCardMoney).visibility = View.VISIBLE
                } else if (findViewById<ClearEditText>(R.id.editIssueCount).text.toString()
                        .isEmpty()
                ) {
                    ToastUtil.showCenterToast("请输入发行数量")
                } else if (findViewById<ClearEditText>(R.id.editIssueCount).text.toString().toInt() < 1
                    || findViewById<ClearEditText>(R.id.editIssueCount).text.toString().toInt() > 100000
                ) {
                    ToastUtil.showCenterToast("请填写1～100000之间的数字")
                    findViewById<TextView>(R.id.tvHintCardCount).text = "请填写1～100000之间的数字"
                    findViewById<TextView>(R.id.tvHintCardCount).visibility = View.VISIBLE
                } else if (coverType == null) {
                    ToastUtil.showCenterToast("请设置卡封面")
                } else if (!findViewById<CheckBox>(R.id.cbAgree).isChecked) {
                    ToastUtil.showCenterToast("请同意发卡协议")
                } else {
                    changeStep(true)
                }
            }
            R.id.btnNext_2 -> {
                // validateOptions first refreshes every page 2 hint. The checks below then stop at
                // the first failure with a toast.
                validateOptions()
                // A 计次卡 needs a use count from 1 to 100. Every other label needs at least one of
                // the discount or give-money boxes ticked.
                if (findViewById<TextView>(R.id.tvCardType).text.toString() == "计次卡") {
                    if (findViewById<ClearEditText>(R.id.editNumber).text.toString()
                            .isEmpty()
                    ) {
                        ToastUtil.showCenterToast("请填写使用次数")
                        return
                    }
                    if (findViewById<ClearEditText>(R.id.editNumber).text.toString()
                            .toInt() < 1
                        || findViewById<ClearEditText>(R.id.editNumber).text.toString().toInt() > 100
                    ) {
                        ToastUtil.showCenterToast("请填写1~100的使用次数")
                        findViewById<TextView>(R.id.tvHintUseCount).visibility = View.VISIBLE
                        return
                    }
                } else {
                    if (!findViewById<CheckBox>(R.id.cbConsumeDiscount).isChecked
                        && !findViewById<CheckBox>(R.id.cbBuyGive).isChecked
                    ) {
                        ToastUtil.showCenterToast("基础权益至少选一项")
                        return
                    }
                }
                if (findViewById<CheckBox>(R.id.cbConsumeDiscount).isChecked) {
                    if (findViewById<ClearEditText>(R.id.editDiscount).text.toString().isEmpty()) {
                        ToastUtil.showCenterToast("请填写折扣")
                        return
                    }
                    // The range test covers every value, and text that is not a number is refused
                    // with it. Example: "05" passes the range as 5 but is rejected by the
                    // leading-zero test below, while "0.5" and ".5" are already rejected as below 1.
                    val discountValue = findViewById<ClearEditText>(R.id.editDiscount).text.toString()
                        .toDoubleOrNull()
                    if (discountValue == null || discountValue < 1 || discountValue > 10) {
                        ToastUtil.showCenterToast("请填写1~10的折扣")
                        findViewById<TextView>(R.id.tvHintDiscount).visibility = View.VISIBLE
                        return
                    }
                    if (findViewById<ClearEditText>(R.id.editDiscount).text.toString()
                            .startsWith("0")
                    ) {
                        ToastUtil.showCenterToast("折扣不能以0开头")
                        findViewById<TextView>(R.id.tvHintDiscount).visibility = View.VISIBLE
                        return
                    }
                }
                // Only a trailing '.' is refused for the give amount. For example, '50.' stops
                // here and shows the hint, while '50.5' passes.
                if (findViewById<CheckBox>(R.id.cbBuyGive).isChecked) {
                    if (findViewById<ClearEditText>(R.id.editGiveMoney).text.toString()
                            .isEmpty()
                    ) {
                        ToastUtil.showCenterToast("请填写购卡满赠的赠送金额")
                        return
                    }
                    if (findViewById<ClearEditText>(R.id.editGiveMoney).text.toString()
                            .endsWith(".")
                    ) {
                        ToastUtil.showCenterToast("购卡满赠尾数不能为.")
                        findViewById<TextView>(R.id.tvHintGiveMoney).text = "购卡满赠尾数不能为."
                        findViewById<TextView>(R.id.tvHintGiveMoney).visibility = View.VISIBLE
                        return
                    }
                }
                // Both bonus fields must be filled, and neither may end with '.'.
                if (findViewById<CheckBox>(R.id.cbBonus).isChecked) {
                    if (findViewById<ClearEditText>(R.id.editBonusRatio).text.toString()
                            .isEmpty() || findViewById<ClearEditText>(R.id.editBonusMoney).text.toString().isEmpty()
                    ) {
                        ToastUtil.showCenterToast("请填写营业分红")
                        return
                    }
                    if (findViewById<ClearEditText>(R.id.editBonusRatio).text.toString()
                            .endsWith(".") || findViewById<ClearEditText>(R.id.editBonusMoney).text.toString().endsWith(".")
                    ) {
                        ToastUtil.showCenterToast("营业分红尾数不能为.")
                        findViewById<TextView>(R.id.tvHintBonus).text = "营业分红尾数不能为."
                        findViewById<TextView>(R.id.tvHintBonus).visibility = View.VISIBLE
                        return
                    }
                }
                // The commission ratio must be filled and must not end with '.'. The preview
                // amount is not checked again here.
                if (findViewById<CheckBox>(R.id.cbCommission).isChecked) {
                    if (findViewById<ClearEditText>(R.id.editCommissionRatio).text.toString()
                            .isEmpty()
                    ) {
                        ToastUtil.showCenterToast("请填写拉新分佣")
                        return
                    }
                    if (findViewById<ClearEditText>(R.id.editCommissionRatio).text.toString()
                            .endsWith(".")
                    ) {
                        ToastUtil.showCenterToast("拉新分佣尾数不能为.")
                        findViewById<TextView>(R.id.tvHintCommission).text = "拉新分佣尾数不能为."
                        findViewById<TextView>(R.id.tvHintCommission).visibility = View.VISIBLE
                        return
                    }
                }
                // With the ticket box ticked, a popup must exist and its selection must not be
                // empty. Without a popup, no ticket can have been chosen.
                if (findViewById<CheckBox>(R.id.cbTicket).isChecked) {
                    val popup = ticketPopup
                    if (popup == null) {
                        ToastUtil.showCenterToast("请选择赠送券包")
                        return
                    }
                    val list = popup.selectedTickets
                    if (list != null && list.size == 0) {
                        ToastUtil.showCenterToast("请选择赠送券包")
                        return
                    }
                }
                changeStep(true)
            }
            // Previous on page 2 returns to page 1. The page 1 fields keep their values, because
            // nothing clears them.
            R.id.btnPre_2 -> changeStep(false)
            // Both of these open popups: the type list, and the validity picker, which may first
            // have to fetch its data.
            R.id.tvCardType -> showCardTypePopup()
            R.id.tvEndTime -> showDictPopup()
            // Tapping one of these labels flips its box. Setting isChecked runs the box's change
            // listener, so the panel follows just as if the box itself had been tapped.
            R.id.textTicket -> findViewById<CheckBox>(R.id.cbTicket).isChecked = !findViewById<CheckBox>(R.id.cbTicket).isChecked
            R.id.textConsumeDiscount -> findViewById<CheckBox>(R.id.cbConsumeDiscount).isChecked = !findViewById<CheckBox>(R.id.cbConsumeDiscount).isChecked
            R.id.textBuyGive -> findViewById<CheckBox>(R.id.cbBuyGive).isChecked = !findViewById<CheckBox>(R.id.cbBuyGive).isChecked
            R.id.textBonus -> findViewById<CheckBox>(R.id.cbBonus).isChecked = !findViewById<CheckBox>(R.id.cbBonus).isChecked
            R.id.textCommission -> findViewById<CheckBox>(R.id.cbCommission).isChecked = !findViewById<CheckBox>(R.id.cbCommission).isChecked
            // Fetches the ticket list, merges it into the list held here and opens the ticket
            // picker when the fetch succeeds.
            R.id.textGetTicket -> requestCardTickets()
            R.id.btnPublish -> {
                // The hint is refreshed first, so it also appears when the check below stops the
                // tap.
                updateShopStatusHint()
                // checkedRadioButtonId is -1 while no button is checked. That value fails both
                // comparisons and blocks publishing.
                if (findViewById<RadioGroup>(R.id.radioGroupShopStatus).checkedRadioButtonId != R.id.radioShopStatusYes
                    && findViewById<RadioGroup>(R.id.radioGroupShopStatus).checkedRadioButtonId != R.id.radioShopStatusNo
                ) {
                    ToastUtil.showCenterToast("请选择是否上架")
                    return
                }
                submitCard()
            }
        }
    }

    /** 变更步骤视图 */
    private fun changeStep(isNext: Boolean) {
        /** 隐藏当前视图 */
        when (step) {
            // The page of the current step is hidden first. Any step other than 1 or 2 counts as
            // step 3.
            1 -> findViewById<LinearLayout>(R.id.viewStep1).visibility = View.GONE
            2 -> findViewById<LinearLayout>(R.id.viewStep2).visibility = View.GONE
            else -> findViewById<LinearLayout>(R.id.viewStep3).visibility = View.GONE
        }
        // Example: going back from step 1 makes step 0, which closes the screen without showing a
        // page or setting a title.
        if (isNext) {
            step++
        } else {
            step--
            if (step == 0) {
                finish()
                return
            }
        }
        // The page for the new step is shown, and the title is then looked up by a resource name
        // built from step. For example, step 2 gives shareholder_card_publish_step2_title.
        // getIdentifier returns 0 when no such string exists.
        if (step == 1) {
            /** 显示第一步 */
            findViewById<LinearLayout>(R.id.viewStep1).visibility = View.VISIBLE
        } else if (step == 2) {
            /** 显示第二步 */
            findViewById<LinearLayout>(R.id.viewStep2).visibility = View.VISIBLE
            // The page 1 price is read again on every entry to step 2 and shown with two decimals.
            // Every way into step 2 begins with a Next tap on page 1 that checked this price.
            findViewById<TextView>(R.id.textRecharge).text = NumberFormatUtil.formatWithDecimals(
                findViewById<ClearEditText>(R.id.editMoney).text.toString().toDouble(),
                2,
                false
            )
        } else {
            /** 显示第三步 */
            findViewById<LinearLayout>(R.id.viewStep3).visibility = View.VISIBLE
        }
        /** 更改标题 */
        findViewById<TitleBar>(R.id.titleBar).setTitle(
            resources.getIdentifier(
                "shareholder_card_publish_step" + step + "_title",
                "string",
                packageName
            )
        )
    }

    /** 显示卡类型选择弹框 */
    private fun showCardTypePopup() {
        // The popup is built once and its callback stays attached, so every later type choice runs
        // the same reset code.
        if (cardTypePopup == null) {
            cardTypePopup = PublishCardTypePopup(this).apply {
                setListener(object : ResultCallback<String?> {
                    // type is the code chosen in the popup, as a string. A value other than "1",
                    // "2" or "3" only runs the reset that follows.
                    override fun onResult(type: String?) {
                        // Any type choice clears the cover first: coverType goes back to null, the
                        // preview shows the bgDefault_5 colour and the last thumbnail is dimmed.
                        // The same thumbnail slot gives a different code under another type.
                        findViewById<TextView>(R.id.tvHintCardType).visibility = View.GONE
                        coverType = null
                        findViewById<CornersImageView>(R.id.imgVipBgCur).setImageResource(R.color.bgDefault_5)
                        if (bgViewCoverCur != null) bgViewCoverCur!!.alpha = 0.5f

                        // Type "3" sets the 计费卡 label and heading, clears the end time, re-enables
                        // its picker and loads the thumbnails that coverClickListener maps to
                        // codes 4–6.
                        if ("3" == type /*计费卡*/) {
                            findViewById<TextView>(R.id.tvCardType).text = "计费卡"
                            findViewById<TextView>(R.id.tvHint1).text = "基础权益(至少选一项）"
                            findViewById<TextView>(R.id.tvEndTime).text = ""
                            // The end-time view is re-enabled here because the 股东卡 branch disables
                            // it.
                            findViewById<TextView>(R.id.tvEndTime).isEnabled = true
                            findViewById<TextView>(R.id.tvEndTime)
                                .setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.drawable.ic_arrow_rect_right,
                                    0
                                )
                            findViewById<LinearLayout>(R.id.viewQY0).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.viewQY1).visibility = View.VISIBLE
                            findViewById<RelativeLayout>(R.id.viewQY2).visibility = View.VISIBLE
                            findViewById<RelativeLayout>(R.id.viewFJ1).visibility = View.GONE
                            findViewById<RelativeLayout>(R.id.viewFJ2).visibility = View.GONE
                            findViewById<TextView>(R.id.textOptionalNo_3).visibility = View.GONE
                            findViewById<CornersImageView>(R.id.imgVipBg1)
                                .setImageResource(R.drawable.bg_shareholder_card_type_4)
                            findViewById<CornersImageView>(R.id.imgVipBg2)
                                .setImageResource(R.drawable.bg_shareholder_card_type_5)
                            findViewById<CornersImageView>(R.id.imgVipBg3)
                                .setImageResource(R.drawable.bg_shareholder_card_type_6)
                            findViewById<View>(R.id.viewCardBg).setBackgroundResource(
                                R.drawable.ic_shareholder_card_bg_div_jfk
                            )
                        }

                        // Type "2" handles the end time and thumbnails as "3" does, but shows
                        // viewQY0 instead of viewQY1 and viewQY2. Its label 计次卡 is the text that
                        // btnNext_2 and submitCard compare against.
                        if ("2" == type /*计次卡*/) {
                            findViewById<TextView>(R.id.tvCardType).text = "计次卡"
                            findViewById<TextView>(R.id.tvHint1).text = "基础权益"
                            findViewById<TextView>(R.id.tvEndTime).text = ""
                            findViewById<TextView>(R.id.tvEndTime).isEnabled = true
                            findViewById<TextView>(R.id.tvEndTime)
                                .setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.drawable.ic_arrow_rect_right,
                                    0
                                )
                            findViewById<LinearLayout>(R.id.viewQY0).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.viewQY1).visibility = View.GONE
                            findViewById<RelativeLayout>(R.id.viewQY2).visibility = View.GONE
                            findViewById<RelativeLayout>(R.id.viewFJ1).visibility = View.GONE
                            findViewById<RelativeLayout>(R.id.viewFJ2).visibility = View.GONE
                            findViewById<TextView>(R.id.textOptionalNo_3).visibility = View.GONE
                            findViewById<CornersImageView>(R.id.imgVipBg1)
                                .setImageResource(R.drawable.bg_shareholder_card_type_4)
                            findViewById<CornersImageView>(R.id.imgVipBg2)
                                .setImageResource(R.drawable.bg_shareholder_card_type_5)
                            findViewById<CornersImageView>(R.id.imgVipBg3)
                                .setImageResource(R.drawable.bg_shareholder_card_type_6)
                            findViewById<View>(R.id.viewCardBg).setBackgroundResource(
                                R.drawable.ic_shareholder_card_bg_div_jck
                            )
                        }
                        // Type "1" gives a fixed, non-empty end time with the picker disabled and
                        // its arrow removed. The page 1 end-time check therefore passes, and
                        // submitCard sends validity 1 without dictInfo.
                        if ("1" == type /*股东卡*/) {
                            findViewById<TextView>(R.id.tvCardType).text = "股东卡"
                            findViewById<TextView>(R.id.tvHint1).text = "基础权益(至少选一项）"
                            findViewById<TextView>(R.id.tvEndTime).text = "长期有效"
                            findViewById<TextView>(R.id.tvEndTime).isEnabled = false
                            findViewById<TextView>(R.id.tvEndTime)
                                .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

                            // The explain popup is queued when the stored user_is_card value
                            // differs from the user's phone. Posting to viewRoot runs it later on
                            // the UI thread, after this callback returns.
                            if (UserManager.getInstance()
                                    .getValue("user_is_card", "") != UserManager.getUserPhone()
                            ) {
                                findViewById<LinearLayout>(R.id.viewRoot).post { showExplainPopup() }
                            }

                            findViewById<LinearLayout>(R.id.viewQY0).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.viewQY1).visibility = View.VISIBLE
                            findViewById<RelativeLayout>(R.id.viewQY2).visibility = View.VISIBLE
                            findViewById<RelativeLayout>(R.id.viewFJ1).visibility = View.VISIBLE
                            findViewById<RelativeLayout>(R.id.viewFJ2).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.textOptionalNo_3).visibility = View.VISIBLE
                            findViewById<CornersImageView>(R.id.imgVipBg1)
                                .setImageResource(R.drawable.bg_shareholder_card_type_1)
                            findViewById<CornersImageView>(R.id.imgVipBg2)
                                .setImageResource(R.drawable.bg_shareholder_card_type_2)
                            findViewById<CornersImageView>(R.id.imgVipBg3)
                                .setImageResource(R.drawable.bg_shareholder_card_type_3)
                            // The thumbnails now show the drawables that coverClickListener
                            // previews for this label, in the slots it maps to codes "3", "2" and
                            // "1".
                            findViewById<View>(R.id.viewCardBg).setBackgroundResource(R.drawable.ic_shareholder_card_bg_div)
                        }
                    }
                })
            }
        }
        // show2 is skipped while the popup is already on screen, so a repeated tap does not open
        // it a second time.
        if (!cardTypePopup!!.isShowing) {
            cardTypePopup!!.show2(window.decorView as ViewGroup)
        }
    }

    /** 显示股东卡说明弹框，仅在首次创建时显示 */
    private fun showExplainPopup() {
        // Only the first call creates and shows the popup. Every later call finds explainPopup
        // already set and does nothing.
        if (explainPopup == null) {
            explainPopup = ConfirmPopup2(this, R.layout.pop_shareholder_card_explain_ui)
            if (explainPopup != null && !explainPopup!!.isShowing) {
                explainPopup!!.show(window.decorView, Gravity.CENTER)
            }
        }
    }

    /** 显示赠送券包列表弹框 */
    private fun showTicketPopup() {
        // selectedTickets here is the full fetched list that is handed to the popup. While it is
        // null, the list is fetched first, and requestCardTickets calls back into this method on
        // success.
        if (selectedTickets == null) {
            requestCardTickets()
            return
        }
        // The popup object is reused, so whatever choice it holds stays with it across openings.
        if (ticketPopup == null) {
            ticketPopup = CardTicketListPopup(this)
        }
        // Each opening passes the current merged list. Confirming a choice in the popup redraws
        // the chosen-ticket rows through refreshTicketList.
        ticketPopup!!.showTickets(selectedTickets!!)
        ticketPopup!!.setListener(object : CardTicketListPopup.TicketSelectListener {
            override fun onTicketsSelected(tickets: MutableList<CardTicketBean>) {
                refreshTicketList()
            }
        })
        if (!ticketPopup!!.isShowing) {
            ticketPopup!!.show2(window.decorView as ViewGroup)
        }
    }

    /** 查询赠送券包 */
    private fun requestCardTickets() {
        // A loading dialog covers the request. Both callbacks dismiss it on the UI thread before
        // doing anything else.
        loadingDialog.show()
        requestSender.getCardTicketList2(object :
            OnHttpResponseListener<BaseListData<CardTicketBean>> {
            override fun onFailure(b: ResponseDataBean<BaseListData<CardTicketBean>>) {
                // A failure dismisses the dialog, reports the error and leaves selectedTickets
                // unchanged.
                runOnUiThread {
                    loadingDialog.dismiss()
                    HttpErrorHandler.handleError(this@PublishShareholderCardActivity, b, toast)
                }
            }

            override fun onSuccess(b: ResponseDataBean<BaseListData<CardTicketBean>>?) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    if (b?.data != null) {
                        // Later fetches are merged by assetId: server records whose assetId is
                        // already held are dropped and the rest are appended, so fetching again
                        // adds no duplicates. Example: holding {A, B} with a server reply of {B,
                        // C} ends as {A, B, C}.
                        if (selectedTickets != null && selectedTickets!!.size > 0) {
                            if (b.data.records.size > 0) {
                                val duplicates = ArrayList<CardTicketBean>()
                                for (bean in b.data.records) {
                                    for (item in selectedTickets!!) {
                                        if (bean.assetId == item.assetId) {
                                            duplicates.add(bean)
                                        }
                                    }
                                }
                                // Matches are collected first and removed after the scan. This
                                // keeps the records list unchanged while it is being iterated.
                                b.data.records.removeAll(duplicates)
                            }
                            if (b.data.records.size > 0) {
                                selectedTickets!!.addAll(b.data.records)
                            }
                        } else {
                            // When nothing is held yet, the server's records list object itself is
                            // kept, and later merges add into it. The cast requires that list to
                            // be an ArrayList.
                            selectedTickets = b.data.records as ArrayList<CardTicketBean>
                        }
                        // With selectedTickets now non-null, showTicketPopup opens the picker
                        // instead of fetching again.
                        showTicketPopup()
                    }
                }
            }
        }, 1, 10000)
    }

    /** 查询卡有效期类型 */
    private fun requestValidityTypes() {
        // Fetches the validity dictionary through the shop data API. Only the first dictionary
        // type in the response is kept.
        PublicDataApi.queryAppDict(ShopDataApi(), object : OnHttpResponseListener<MutableList<DictTypeBean>> {
            override fun onFailure(b: ResponseDataBean<MutableList<DictTypeBean>>) {
                runOnUiThread {
                    HttpErrorHandler.handleError(MyApp.getAppContext(), b, toast)
                }
            }

            override fun onSuccess(b: ResponseDataBean<MutableList<DictTypeBean>>) {
                runOnUiThread {
                    // An empty or missing list leaves dictType null, so the next tap on the end
                    // time fetches again.
                    if (b.data != null && b.data.isNotEmpty()) {
                        dictType = b.data[0]
                        showDictPopup()
                    }
                }
            }

        }, "asset_card_validity_type ")
    }

    /**
     * Works in two stages: without dictType it fetches, and the fetch calls back here. The picker
     * is built once, from the dictList present at that moment.
     */
    private fun showDictPopup() {
        if (dictType == null) {
            requestValidityTypes()
            return
        }

        if (dictPopup == null) {
            dictPopup = DictPickerPopup(this).apply {
                setData(dictType!!.dictList)
                setOnSelectListener(object : ResultCallback<DictInfoBean?> {
                    // A pick fills tvEndTime, which the page 1 check reads for emptiness, and
                    // stores the entry in dictInfo for submitCard.
                    override fun onResult(bean: DictInfoBean?) {
                        findViewById<TextView>(R.id.tvHintCardTime).visibility = View.GONE
                        findViewById<TextView>(R.id.tvEndTime).text = bean?.text
                        dictInfo = bean
                    }
                })
            }
        }
        if (!dictPopup!!.isShowing) {
            dictPopup!!.show2(window.decorView as ViewGroup)
        }
    }

    /** 校验基本信息弹框填写是否正确 */
    private fun validateCardInfo() {
        // A hint-only pass that never blocks: each page 1 hint is shown for an empty field and
        // hidden otherwise. The range checks in onClick may then show the price or count hint
        // again with their own text.
        if (findViewById<TextView>(R.id.tvCardType).text.toString().isEmpty()) {
            findViewById<TextView>(R.id.tvHintCardType).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvHintCardType).visibility = View.GONE
        }
        if (findViewById<ClearEditText>(R.id.editName).text.toString().isEmpty()) {
            findViewById<TextView>(R.id.tvHintCardName).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvHintCardName).visibility = View.GONE
        }
        if (findViewById<TextView>(R.id.tvEndTime).text.toString().isEmpty()) {
            findViewById<TextView>(R.id.tvHintCardTime).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvHintCardTime).visibility = View.GONE
        }
        if (findViewById<ClearEditText>(R.id.editMoney).text.toString().isEmpty()) {
            findViewById<TextView>(R.id.tvHintCardMoney).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvHintCardMoney).visibility = View.GONE
        }
        if (findViewById<ClearEditText>(R.id.editIssueCount).text.toString().isEmpty()) {
            findViewById<TextView>(R.id.tvHintCardCount).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvHintCardCount).visibility = View.GONE
        }
        // The cover hint is based on coverType, because a cover counts as chosen only when
        // coverClickListener has set it.
        if (coverType == null) {
            findViewById<TextView>(R.id.tvHintCardBg).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvHintCardBg).visibility = View.GONE
        }
    }

    /** 校验卡属性弹框填写是否正确 */
    private fun validateOptions() {
        // Mirrors the page 2 checks, but only for hints. It checks the use count for a 计次卡, then
        // each ticked option's fields for emptiness, and an unticked option always hides its hint.
        if (findViewById<TextView>(R.id.tvCardType).text.toString() == "计次卡") {
            if (findViewById<ClearEditText>(R.id.editNumber).text.toString()
                    .isEmpty()
            ) {
                findViewById<TextView>(R.id.tvHintUseCount).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tvHintUseCount).visibility = View.GONE
            }
        }
        if (findViewById<CheckBox>(R.id.cbConsumeDiscount).isChecked) {
            if (findViewById<ClearEditText>(R.id.editDiscount).text.toString()
                    .isEmpty()
            ) {
                findViewById<TextView>(R.id.tvHintDiscount).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tvHintDiscount).visibility = View.GONE
            }
        } else {
            findViewById<TextView>(R.id.tvHintDiscount).visibility = View.GONE
        }
        if (findViewById<CheckBox>(R.id.cbBuyGive).isChecked) {
            if (findViewById<ClearEditText>(R.id.editGiveMoney).text.toString()
                    .isEmpty()
            ) {
                findViewById<TextView>(R.id.tvHintGiveMoney).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tvHintGiveMoney).visibility = View.GONE
            }
        } else {
            findViewById<TextView>(R.id.tvHintGiveMoney).visibility = View.GONE
        }
        if (findViewById<CheckBox>(R.id.cbBonus).isChecked) {
            if (findViewById<ClearEditText>(R.id.editBonusRatio).text.toString()
                    .isEmpty() || findViewById<ClearEditText>(R.id.editBonusMoney).text.toString().isEmpty()
            ) {
                findViewById<TextView>(R.id.tvHintBonus).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tvHintBonus).visibility = View.GONE
            }
        } else {
            findViewById<TextView>(R.id.tvHintBonus).visibility = View.GONE
        }
        if (findViewById<CheckBox>(R.id.cbCommission).isChecked) {
            if (findViewById<ClearEditText>(R.id.editCommissionRatio).text.toString()
                    .isEmpty()
            ) {
                findViewById<TextView>(R.id.tvHintCommission).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tvHintCommission).visibility = View.GONE
            }
        } else {
            findViewById<TextView>(R.id.tvHintCommission).visibility = View.GONE
        }
        // The ticket hint shows when the box is ticked but no popup exists or its selection is
        // empty. Those paths return, so the last line hides the hint in every other case.
        if (findViewById<CheckBox>(R.id.cbTicket).isChecked) {
            val popup = ticketPopup
            if (popup == null) {
                findViewById<TextView>(R.id.tvHintTicket).visibility = View.VISIBLE
                return
            }
            val list = popup.selectedTickets
            if (list != null && list.size == 0) {
                findViewById<TextView>(R.id.tvHintTicket).visibility = View.VISIBLE
                return
            }
        }
        findViewById<TextView>(R.id.tvHintTicket).visibility = View.GONE
    }

    // 第三步监听部分
    /** 更新是否上架 */
    private fun updateShopStatusHint() {
        // Either radio button hides the hint. With none checked the id is -1, which falls to else
        // and shows it.
        val checkedId = findViewById<RadioGroup>(R.id.radioGroupShopStatus).checkedRadioButtonId
        findViewById<TextView>(R.id.tvHintUp).visibility = when (checkedId) {
            R.id.radioShopStatusYes, R.id.radioShopStatusNo -> View.GONE
            else -> View.VISIBLE
        }
    }

    /** 刷新赠送列表 */
    private fun refreshTicketList() {
        // Rebuilds the chosen-ticket rows from the popup's selection on each call. The old rows
        // are removed first, so no ticket is listed twice.
        val popup = ticketPopup
        if (popup == null) {
            findViewById<LinearLayout>(R.id.viewTicketData).visibility = View.GONE
            return
        }
        val listview = findViewById<LinearLayout>(R.id.viewTicketList)
        listview.removeAllViews()
        val list = popup.selectedTickets
        for (i in list.indices) {
            val view = LayoutInflater.from(this)
                .inflate(R.layout.shareholder_card_publish_ticket_item_ui, null)
            view.findViewById<TextView>(R.id.textName).text = list[i].assetName
            view.findViewById<TextView>(R.id.textCount).text = list[i].useCount.toString()
            listview.addView(view)
        }
        // An empty selection hides the section. A non-empty one shows it and clears the ticket
        // hint left by validateOptions.
        if (listview.childCount == 0) {
            findViewById<LinearLayout>(R.id.viewTicketData).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvHintTicket).visibility = View.GONE
            findViewById<LinearLayout>(R.id.viewTicketData).visibility = View.VISIBLE
        }
    }

    /** 提交数据 */
    private fun submitCard() {
        loadingDialog.show()
        // The publish button stays disabled until a response arrives, so one tap sends one
        // request. Both callbacks enable it again.
        findViewById<TextView>(R.id.btnPublish).isEnabled = false
        val cardBean = BodyPublishCard()
        /** 基本信息 */
        cardBean.setName(findViewById<ClearEditText>(R.id.editName).text.toString())
        // The type code comes from the visible label: 股东卡 gives 1, 计次卡 gives 2 and 计费卡 gives 3.
        // These are the same codes the type popup hands back.
        if (findViewById<TextView>(R.id.tvCardType).text.toString() == "股东卡") {
            cardBean.setCardType(1)
        } else if (findViewById<TextView>(R.id.tvCardType).text.toString() == "计次卡") {
            cardBean.setCardType(2)
        } else if (findViewById<TextView>(R.id.tvCardType).text.toString() == "计费卡") {
            cardBean.setCardType(3)
        }
        /** 卡有效期类型 */
        if (findViewById<TextView>(R.id.tvCardType).text.toString() == "股东卡") {
            cardBean.setValidityType(1)
        } else {
            // dictInfo is expected to be set here. Page 1 refused an empty end time, and for the
            // other two labels the end time is cleared on a type change and filled only by the
            // picker, which also sets dictInfo.
            cardBean.setValidityType(dictInfo!!.id.toInt())
        }
        // The price and the count are sent as the raw text of their fields, which was already
        // checked on page 1.
        cardBean.setBuyMoney(findViewById<ClearEditText>(R.id.editMoney).text.toString())
        cardBean.setIssueTotal(findViewById<ClearEditText>(R.id.editIssueCount).text.toString())
        cardBean.setCardCover(coverType)
        /* 卡基础权益类型 1折扣 2满赠  3计次 */
        val baseRightsList = ArrayList<Int?>()
        // A 计次卡 sends basic right 3 with its use count and ignores the discount and give boxes.
        // Other labels send 1 and/or 2, one for each ticked box. Example: both boxes ticked on a
        // 计费卡 gives [1, 2], with discount and give money set.
        if (findViewById<TextView>(R.id.tvCardType).text.toString() == "计次卡") {
            baseRightsList.add(3)
            cardBean.setUsableCount(findViewById<ClearEditText>(R.id.editNumber).text.toString())
        } else {
            if (findViewById<CheckBox>(R.id.cbConsumeDiscount).isChecked) {
                baseRightsList.add(1)
                cardBean.setDiscount(findViewById<ClearEditText>(R.id.editDiscount).text.toString())
            }
            if (findViewById<CheckBox>(R.id.cbBuyGive).isChecked) {
                baseRightsList.add(2)
                cardBean.setGiveMoney(findViewById<ClearEditText>(R.id.editGiveMoney).text.toString())
            }
        }
        // For every label the list holds at least one code, because page 2 required either a use
        // count or a ticked basic right.
        cardBean.setBasePower(baseRightsList)

        // Extra rights go into the sharholder part: code 1 with the bonus ratio and cap, code 2
        // with the commission ratio, and code 3 with the ticket packages.
        val addPowerList = ArrayList<Int?>()
        if (findViewById<CheckBox>(R.id.cbBonus).isChecked) {
            addPowerList.add(1)
            cardBean.getSharholder().setDividendRatio(findViewById<ClearEditText>(R.id.editBonusRatio).text.toString())
            cardBean.getSharholder().setDividendLimit(findViewById<ClearEditText>(R.id.editBonusMoney).text.toString())
        }
        if (findViewById<CheckBox>(R.id.cbCommission).isChecked) {
            addPowerList.add(2)
            cardBean.getSharholder().setCommissionRatio(findViewById<ClearEditText>(R.id.editCommissionRatio).text.toString())
        }
        if (findViewById<CheckBox>(R.id.cbTicket).isChecked) {
            addPowerList.add(3)
            // ticketPopup is non-null here because the page 2 check refuses a ticked ticket box
            // without it. Each chosen ticket becomes a TicketPackage of its assetId and useCount.
            ticketPopup!!.let {
                val list = it.selectedTickets
                val packs: MutableList<BodyPublishCard.TicketPackage?> = ArrayList()
                for (i in list.indices) {
                    packs.add(
                        cardBean.TicketPackage(
                            list[i].assetId,
                            list[i].useCount
                        )
                    )
                }
                cardBean.getSharholder().setTicketPackage(packs)
            }
        }
        // setAddPower is called only when at least one extra right is ticked. With none ticked,
        // the sharholder part gets no add-power list.
        if (addPowerList.size > 0) {
            cardBean.getSharholder().setAddPower(addPowerList)
        }
        /** 卡详情说明 */
        cardBean.setAssetIntroduce(findViewById<ClearEditText>(R.id.editExplain).text.toString())
        /** 是否上架 */
        when (findViewById<RadioGroup>(R.id.radioGroupShopStatus).checkedRadioButtonId) {
            // The Publish tap refuses any state other than these two, so one of the branches
            // always runs.
            R.id.radioShopStatusYes -> cardBean.setShopStatus(true)
            R.id.radioShopStatusNo -> cardBean.setShopStatus(false)
        }
        /** 发送发卡请求 */
        requestSender.publishCard2(object : OnHttpResponseListener<PublishCardSuccessBean> {
            override fun onFailure(b: ResponseDataBean<PublishCardSuccessBean>) {
                runOnUiThread {
                    // A failure enables the button again, so the user can retry after the error
                    // has been shown.
                    findViewById<TextView>(R.id.btnPublish).isEnabled = true
                    loadingDialog.dismiss()
                    HttpErrorHandler.handleError(this@PublishShareholderCardActivity, b, toast)
                }
            }

            override fun onSuccess(b: ResponseDataBean<PublishCardSuccessBean>) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    findViewById<TextView>(R.id.btnPublish).isEnabled = true
                    val data = b.data
                    // The response carries no readable type, so the code of the displayed label
                    // (as sent in submitCard) is attached before the result is passed on.
                    data.cardType = when (findViewById<TextView>(R.id.tvCardType).text.toString()) { "股东卡" -> "1"; "计次卡" -> "2"; else -> "3" }
                    // The result is handed to PublishCardSuccessActivity under the key
                    // publish_data. The cast requires the bean to be Serializable.
                    val bundle = Bundle().apply {
                        putSerializable("publish_data", b.data as Serializable)
                    }
                    openActivity(PublishCardSuccessActivity::class.java, bundle)
                    // finish() only schedules the close, so the refresh event below is still
                    // posted.
                    finish()
                    // 刷新主页会员卡控件
                    EventBus.getDefault().post(EventBusDealInfo("main_refresh_card_data", null))
                }
            }
        }, cardBean)
    }

    /**
     * Back walks down one page instead of leaving. From page 1, changeStep closes the screen.
     */
    override fun onBackPressed() {
        changeStep(false)
    }

    override fun getLayoutId(): Int = R.layout.activity_publish_shareholder_card_ui

    /**
     * A no-op listener for the agreement box, whose state is only read when Next is tapped.
     */
    private object EmptyCheckedListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        }
    }
}
