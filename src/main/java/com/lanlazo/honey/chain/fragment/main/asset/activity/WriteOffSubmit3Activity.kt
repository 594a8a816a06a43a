/*
 * Shows one customer card asset, passed in as JSON under the intent extra "bean", and submits a
 * write-off of that asset to the server. Setup runs from initView through loadIntentData, which
 * parses the bean, lets bindAssetView lay out the screen for the card type, and attaches the click
 * handlers. While the user types, the TextWatcher callbacks run updateSubmitButton, which clamps
 * the amount or count against what the card has left and enables or disables the submit button.
 * The fields discount, chargeId, chainId, cardNumberList and verificationNum are filled during
 * binding, popup selection and input, and submitWriteOff reads them all. On success the server
 * result is enriched and passed to WriteOffSubmit3SuccessActivity, and this screen finishes.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.xuexiang.xui.utils.ResUtils
import com.xuexiang.xui.utils.SpanUtils
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.bean.WriteOffAssetBean
import com.lanlazo.honey.chain.bean.WriteOffAssetResultBean
import com.lanlazo.honey.chain.callback.ResultCallback
import com.lanlazo.honey.chain.fragment.main.asset.adapter.CardNumberEditAdapter
import com.lanlazo.honey.chain.popup.DiscountPickerPopup
import com.lanlazo.honey.chain.util.NumberFormatUtil
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.http.MyDataRequests
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.http.requestBody.BodyOptionalCardNumber
import com.lanlazo.honey.chain.util.prefs.UserManager
import kotlinx.android.synthetic.main.activity_write_off_submit_ui_3.*

/**
 * 资产核销页面
 */
class WriteOffSubmit3Activity : BaseActivity(), TextWatcher {

    // Parsed from the "bean" extra in loadIntentData; every later step reads it, most of them with
    // !!, so it must be set before any click handler or text watcher can fire.
    private var writeOffAssetBean: WriteOffAssetBean? = null

    private var beanJson: String? = null // 卡卷json
    // Sent as-is with the request; submit is refused for card type "3" while it is empty and the
    // charge item list is non-empty.
    private var chargeId: String? = null // 计费优惠项目,如果只有一个项目,id给相应的id,默认为空
    // Filled from the chain item list for card type "6", either auto-selected in bindAssetView or
    // picked in the popup; submit is refused while it is empty and that list is non-empty.
    private var chainId: String? = null // 计费优惠项目
    // Sent as the last request argument; a non-empty "merchantId" extra overrides the value taken
    // from UserManager.
    private var merchantId: String? = null // 商户id,默认取当前门店id,可由intent传入

    // Counted in tenths, because the code always divides it by 10: a value of 8 means the card
    // pays 80% of the entered amount.
    private var discount = 0.0 // 折扣，默认是0, 不大于0时不打折

    // 数据集
    private var cardNumberList: ArrayList<BodyOptionalCardNumber>? = null
    // Created only for card types "2" and "5" when their item list is non-empty; it is given the
    // same list object as cardNumberList.
    private var adapter: CardNumberEditAdapter? = null

    // Built once on first use and reused, so its items and callback are those from the first
    // showDiscountListFrom call.
    private var discountPopup: DiscountPickerPopup? = null

    private val requestHelper = MyDataRequests()

    // Starts at 1 and keeps its last value unless submitWriteOff overwrites it, so any path that
    // doesn't reset it sends the previous count.
    private var verificationNum = 1 //核销多次时,核销计数

    override fun getLayoutId(): Int = R.layout.activity_write_off_submit_ui_3

    // All setup comes from the intent extras; if the "bean" extra is missing, the activity
    // finishes without binding anything.
    override fun initView() {
        loadIntentData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * 根据输入内容校正数值并刷新提交按钮状态
     */
    private fun updateSubmitButton() {
        // Nothing is checked until the bean is parsed; card types other than "1", "3", "4", "6"
        // and "7" leave the button as bindAssetView set it.
        val bean = writeOffAssetBean ?: return
        if (bean.cardType == "4") {
            // 课时卡
            if (etKsNum.text.toString().isNotEmpty()) {
                // The text is parsed as an integer, then widened, so it can be compared with the
                // usable count.
                val ksNum = etKsNum.text.toString().toInt().toDouble()
                if (ksNum > bean.usable) {
                    ToastUtil.showCenterToast("超出剩余课时，已自动校正")
                    // setText fires onTextChanged again, which re-enters this method; the
                    // corrected value equals the limit, so the second pass doesn't correct again.
                    etKsNum.setText(bean.usable.toInt().toString())
                    // Moves the cursor to the end, because setText would otherwise leave it at the
                    // start of the field.
                    etKsNum.setSelection(etKsNum.text.toString().length)
                }
                btnSubmit.isEnabled = true
            } else {
                btnSubmit.isEnabled = false
            }
        } else {
            if (bean.cardType == "1" || bean.cardType == "3" || bean.cardType == "6" || bean.cardType == "7") {
                // 判断金额不能为空
                if (etCardMoney.text.toString().isNotEmpty()) {
                    // While the text starts or ends with a dot, the amount is neither parsed nor
                    // checked against the limit, but the button is still enabled below.
                    if (etCardMoney.text.toString().startsWith(".") || etCardMoney.text
                            .toString()
                            .endsWith(".")
                    ) {
                        // 如果开头或者结尾是. 直接隐藏tvCardMoney即可
                        tvCardMoney.visibility = View.INVISIBLE
                    } else {
                        // This is the amount the user enters before the discount; the card is
                        // charged the discounted share of it.
                        val cardMoney = etCardMoney.text.toString().toDouble()
                        if (discount > 0) {
                            // 打折时的逻辑
                            // 如果打折了,余额要除以打折比例得到可核销的最大金额
                            val maxMoney = NumberFormatUtil.formatHalfUpTwoDecimals(
                                bean.balanceMoney / (discount / 10)
                            )

                            // 核销面板显示要多显示一条实际应付金额
                            tvCardMoney.visibility = View.VISIBLE
                            // Example: balance 100 and discount 8 give maxMoney "125.00"; entering
                            // 130 resets the field to 125.00 and shows 100.00 payable, while
                            // entering 50 shows 40.00.
                            if (cardMoney > maxMoney.toDouble()) {
                                ToastUtil.showCenterToast("超过限制,已自动校正")
                                etCardMoney.setText(maxMoney)
                                etCardMoney.setSelection(etCardMoney.text.toString().length)
                                // With a discount the label shows what the card is actually
                                // charged, which is the entered amount times discount/10, rounded
                                // half-up to two decimals.
                                tvCardMoney.text = SpanUtils()
                                    .append("卡内应付:")
                                    .append("¥ ${NumberFormatUtil.formatHalfUpTwoDecimals(maxMoney.toDouble() * (discount / 10))}")
                                    .setForegroundColor(ResUtils.getColor(R.color.text_color_FF611D))
                                    .create()
                            } else {
                                tvCardMoney.text = SpanUtils()
                                    .append("卡内应付:")
                                    .append("¥ ${NumberFormatUtil.formatHalfUpTwoDecimals(cardMoney * (discount / 10))}")
                                    .setForegroundColor(ResUtils.getColor(R.color.text_color_FF611D))
                                    .create()
                            }
                        } else {
                            // 如果没有打折
                            if (cardMoney > bean.balanceMoney) {
                                ToastUtil.showCenterToast("超过限制,已自动校正")
                                // Without a discount the limit is the balance itself, for example
                                // 130 entered on a balance of 80 becomes 80.00.
                                etCardMoney.setText(
                                    NumberFormatUtil.formatRoundedTwoDecimals(
                                        bean.balanceMoney
                                    )
                                )
                                etCardMoney.setSelection(etCardMoney.text.toString().length)
                            }
                            tvCardMoney.visibility = View.INVISIBLE
                        }
                    }
                    // Any non-empty amount enables submit; a zero balance disables the field in
                    // bindAssetView, so this branch isn't reached then.
                    btnSubmit.isEnabled = true
                } else {
                    tvCardMoney.visibility = View.INVISIBLE
                    btnSubmit.isEnabled = false
                }
            }
        }
    }

    //接收传递过来的卡卷和门店id
    private fun loadIntentData() {
        // Without the "bean" extra nothing can be shown, so the screen closes immediately.
        val bundle = intent?.extras
        if (bundle == null || !bundle.containsKey("bean")) {
            finish()
            return
        } else {
            beanJson = bundle.getString("bean")
            // The store id from UserManager is the default, replaced only by a non-empty
            // "merchantId" extra.
            merchantId = UserManager.getChainStoresId()

            //如果存在门店id过来时,使用传递过来的
            if (!TextUtils.isEmpty(bundle.getString("merchantId"))) {
                merchantId = bundle.getString("merchantId")
            }

            // Gson builds the bean from the JSON string; binding and both click handlers rely on
            // the result being non-null.
            writeOffAssetBean = Gson().fromJson(beanJson, WriteOffAssetBean::class.java)

            bindAssetView()

            // Submit first checks that an item was chosen when card type "3" or "6" has items to
            // choose from, then hands off to submitWriteOff.
            btnSubmit.setOnClickListener {
                // 有优惠项目可选时,必须先选择
                if (writeOffAssetBean!!.cardType == "3" && writeOffAssetBean!!.appCustomerCardChargeDetailDTOList != null && writeOffAssetBean!!.appCustomerCardChargeDetailDTOList.size > 0) {
                    // 如果还未被选择核销项目,弹出提示
                    if (com.xuexiang.xutil.common.ObjectUtils.isEmpty(chargeId)) {
                        ToastUtil.showCenterToast("请选择优惠项目")
                        return@setOnClickListener
                    }
                }
                // 判断卡卷类型
                if (writeOffAssetBean!!.cardType == "6" && writeOffAssetBean!!.appCustomerCardChainDetailDTOList != null && writeOffAssetBean!!.appCustomerCardChainDetailDTOList.size > 0) {
                    // 如果还未被选择核销项目,弹出提示
                    if (com.xuexiang.xutil.common.ObjectUtils.isEmpty(chainId)) {
                        ToastUtil.showCenterToast("请选择优惠项目")
                        return@setOnClickListener
                    }
                }

                submitWriteOff()
            }

            // Opens the item picker from whichever list the card carries: charge items for type
            // "3" or chain items for type "6".
            tvDiscountMore.setOnClickListener {
                if (writeOffAssetBean!!.appCustomerCardChargeDetailDTOList != null && writeOffAssetBean!!.appCustomerCardChargeDetailDTOList.size > 0) {
                    showDiscountListFrom(writeOffAssetBean!!.appCustomerCardChargeDetailDTOList)
                }
                if (writeOffAssetBean!!.appCustomerCardChainDetailDTOList != null && writeOffAssetBean!!.appCustomerCardChainDetailDTOList.size > 0) {
                    showDiscountListFrom(writeOffAssetBean!!.appCustomerCardChainDetailDTOList)
                }
            }
        }
    }

    // The first call builds the popup with the given list and a callback; later calls only show it
    // again. A pick updates the label, stores the item id as chargeId (type "3") or chainId (type
    // "6"), replaces the discount with the item's powerValue and re-runs updateSubmitButton, so
    // the amount already typed is clamped against the new maximum.
    private fun showDiscountListFrom(list: List<BodyOptionalCardNumber>) {
        // 显示优惠项目选择弹窗
        // 初始化弹窗
        if (discountPopup == null) {
            discountPopup = DiscountPickerPopup(this)
            discountPopup!!.setItems(list)
            discountPopup!!.setListener(object : ResultCallback<BodyOptionalCardNumber> {
                override fun onResult(result: BodyOptionalCardNumber) {
                    tvDiscountMore.text = result.text

                    if (writeOffAssetBean!!.cardType == "3") {
                        // 设置优惠项目的id
                        chargeId = result.id
                    }
                    if (writeOffAssetBean!!.cardType == "6") {
                        // 设置优惠项目的id
                        chainId = result.id
                    }
                    setDiscount(result.powerValue)

                    // 需要重新根据数据判断按钮状态
                    updateSubmitButton()
                }
            })
        }

        // 如果没有显示,显示弹窗
        if (!discountPopup!!.isShowing) {
            // The popup is shown only when it isn't already on screen, which avoids showing it
            // twice from repeated taps.
            discountPopup!!.show2(window.decorView as ViewGroup)
        }
    }

    /**
     * 界面展示
     */
    @SuppressLint("SetTextI18n")
    private fun bindAssetView() {
        // Picks the input panel, cover image, labels and initial button state for the card type,
        // then fills in the fields shared by all types. It also pre-selects a discount item when
        // only one exists and attaches this activity as the text watcher for the input field in
        // use.
        writeOffAssetBean!!.let {
            when (it.cardType) {
                "1", "3", "6", "7" -> {
                    // Card types "1", "3", "6" and "7" take a money amount through etCardMoney.
                    viewGDK.visibility = View.VISIBLE
                    // This is the card-wide discount; a single charge or chain item below replaces
                    // it with that item's powerValue.
                    discount = it.discount.toDouble()
                    // The discount label is shown only for a positive discount; at 0 or below, the
                    // amount is charged in full.
                    if (it.discount > 0) {
                        tvZK.visibility = View.VISIBLE
                        tvZK.text = "享" + NumberFormatUtil.formatRoundedTwoDecimals(it.discount) + "折"
                    }
                    if (it.cardType == "1") {
                        ivCardCover.setBackgroundResource(R.drawable.ic_bg_card_fm_new_gdk_details_hx)
                        tvZK.setBackgroundResource(R.drawable.sp_r4_f8d2af_d7af89)
                        tvZK.setTextColor(ResUtils.getColor(R.color.text_color_A04E00))
                    }
                    if (it.cardType == "7") {
                        ivCardCover.setBackgroundResource(R.drawable.ic_bg_card_fm_new_flk_details_hx)
                    }
                    // Types "3" and "6" share the badge style and may carry a list of discount
                    // items to choose from.
                    if (it.cardType == "3" || it.cardType == "6") {
                        if (it.cardType == "3") {
                            ivCardCover.setBackgroundResource(R.drawable.ic_bg_card_fm_new_jfk_details_hx)
                        }
                        if (it.cardType == "6") {
                            ivCardCover.setBackgroundResource(R.drawable.ic_bg_card_fm_new_xtyk_details_hx)
                        }
                        tvZK.setBackgroundResource(R.drawable.sp_r4_e5eefc_c5dbfd)
                        tvZK.setTextColor(ResUtils.getColor(R.color.text_color_264C8E))
                        // 额外需要判断优惠项目数组
                        if (it.appCustomerCardChargeDetailDTOList != null && it.appCustomerCardChargeDetailDTOList.size > 0) {
                            // 如果只有一个项目,直接选中并显示,多个时显示最低折扣
                            tvDiscountMore.visibility = View.VISIBLE
                            // With exactly one item, its id and powerValue are set at once, so
                            // submit passes the selection check without opening the popup.
                            if (it.appCustomerCardChargeDetailDTOList.size == 1) {
                                // 显示折扣以及名字
                                chargeId = it.appCustomerCardChargeDetailDTOList[0].id
                                discount = it.appCustomerCardChargeDetailDTOList[0].powerValue
                                tvDiscountMore.text =
                                    it.appCustomerCardChargeDetailDTOList[0].powerName + " (" +
                                            it.appCustomerCardChargeDetailDTOList[0].powerDescribe + ")"
                            } else {
                                // 显示最低折扣
                                tvZK.text =
                                    NumberFormatUtil.formatRoundedTwoDecimals(it.discount) + "折起"
                            }
                        }
                        // Same handling as the charge list, but it fills chainId, which is the id
                        // checked at submit for type "6".
                        if (it.appCustomerCardChainDetailDTOList != null && it.appCustomerCardChainDetailDTOList.size > 0) {
                            // 如果只有一个项目,直接选中并显示,多个时显示最低折扣
                            tvDiscountMore.visibility = View.VISIBLE
                            if (it.appCustomerCardChainDetailDTOList.size == 1) {
                                // 显示折扣以及名字
                                chainId = it.appCustomerCardChainDetailDTOList[0].id
                                discount = it.appCustomerCardChainDetailDTOList[0].powerValue
                                tvDiscountMore.text =
                                    it.appCustomerCardChainDetailDTOList[0].powerName + " (" +
                                            it.appCustomerCardChainDetailDTOList[0].powerDescribe + ")"
                            } else {
                                // 显示最低折扣
                                tvZK.text =
                                    NumberFormatUtil.formatRoundedTwoDecimals(it.discount) + "折起"
                            }
                        }
                    }
                    // 剩余金额
                    tvHint.text = "剩余金额:"
                    tvHint1.text = "元"
                    tvCount.text =
                        NumberFormatUtil.formatHalfUpTwoDecimals(it.balanceMoney)

                    // 如果没有余额
                    if (it.balanceMoney == 0.0) {
                        etCardMoney.isEnabled = false
                        etCardMoney.hint = "无剩余金额"
                        btnSubmit.isEnabled = false
                    }
                    // 监听输入
                    etCardMoney.addTextChangedListener(this)
                }

                "2", "5", "8" -> {
                    // Count-based types "2", "5" and "8" have no typed amount, so submit is
                    // enabled straight away.
                    btnSubmit.isEnabled = true

                    // 核销次数
                    tvHint.text = "剩余次数:"
                    tvHint1.text = "次"
                    tvNumber.text = "共" + it.total.toDouble().toInt() + "次"
                    tvCount.text = it.usable.toInt().toString()

                    if (it.cardType == "2") {
                        ivCardCover.setBackgroundResource(R.drawable.ic_bg_card_fm_new_jck_details_hx)

                        // The per-item list is shown only when it is non-null and non-empty;
                        // otherwise cardNumberList stays null and submitWriteOff keeps
                        // verificationNum.
                        if (it.appCustomerCardNumberDetailDTOList != null) {
                            if (it.appCustomerCardNumberDetailDTOList.size > 0) {
                                //多次数组
                                viewDuoCi.visibility = View.VISIBLE
                                //获得数据集
                                cardNumberList = ArrayList()
                                // The adapter receives this same list object, and submitWriteOff
                                // later reads each row's isFlag and useCount from it.
                                cardNumberList!!.addAll(it.appCustomerCardNumberDetailDTOList)
                                //设置适配器
                                adapter = CardNumberEditAdapter(
                                    this,
                                    R.layout.item_hexiao_duo_ci,
                                    cardNumberList!!
                                )

                                //绑定adapter
                                recyclerView.layoutManager = LinearLayoutManager(this)
                                recyclerView.adapter = adapter
                            }
                        }
                    }
                    if (it.cardType == "8") {
                        ivCardCover.setBackgroundResource(R.drawable.ic_bg_card_fm_new_tgk_details_hx)
                    }
                    if (it.cardType == "5") {
                        // With no custom cover, type "5" uses the built-in image; otherwise it
                        // loads the custom cover into ivCardCoverZ and hides the default.
                        if (com.xuexiang.xutil.common.ObjectUtils.isEmpty(it.individuationCardCover)) {
                            ivCardCover.setImageResource(R.drawable.ic_bg_card_fm_new_tyk_details_hx)
                        } else {
                            ivCardCover.visibility = View.GONE
                            ivCardCoverZ.visibility = View.VISIBLE
                            ivCardCoverZZ.visibility = View.VISIBLE
                            Glide.with(this)
                                .load("https://www.assets.example/" + it.individuationCardCover)
                                .into(ivCardCoverZ)
                        }

                        // Type "5" builds its item list the same way as type "2", from the
                        // experience detail list instead.
                        if (it.appCustomerCardExperienceDetailDTOList != null) {
                            if (it.appCustomerCardExperienceDetailDTOList.size > 0) {
                                //多次数组
                                viewDuoCi.visibility = View.VISIBLE
                                //获得数据集
                                cardNumberList = ArrayList()
                                cardNumberList!!.addAll(it.appCustomerCardExperienceDetailDTOList)
                                //设置适配器
                                adapter = CardNumberEditAdapter(
                                    this,
                                    R.layout.item_hexiao_duo_ci,
                                    cardNumberList!!
                                )

                                //绑定adapter
                                recyclerView.layoutManager = LinearLayoutManager(this)
                                recyclerView.adapter = adapter
                            }
                        }
                    }
                }
                // 课时卡
                "4" -> {
                    // Type "4" takes a whole-number count through etKsNum, which
                    // updateSubmitButton checks against usable.
                    viewKSK.visibility = View.VISIBLE
                    // 剩余课时
                    tvHint.text = "剩余课时:"
                    tvHint1.text = "课时"
                    tvCount.text = it.usable.toInt().toString()

                    // 如果没有余次
                    if (it.usable.toInt() == 0) {
                        etKsNum.isEnabled = false
                        etKsNum.hint = "无剩余课时"
                        btnSubmit.isEnabled = false
                    }
                    ivCardCover.setBackgroundResource(R.drawable.ic_bg_card_fm_new_ksk_details_hx)

                    tvCount.text = it.usable.toInt().toString()
                    // 监听输入
                    etKsNum.addTextChangedListener(this)
                }
            }

            // The fields below are set for every card type, after the type-specific branch.
            tvTitle.text = it.assetName
            tvCardUserName.text = it.nickName + it.buyCardName
            Glide.with(this)
                .load(it.avatar)
                .error(R.drawable.ic_staff_head)
                .into(ivUserIcon)
            tvNumber.text = it.timeDict2
            // 判断个性化卡卷封面
            if (com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(it.individuationCardCover)) {
                ivCardCover.visibility = View.GONE
                ivCardCoverZ.visibility = View.VISIBLE
                ivCardCoverZZ.visibility = View.VISIBLE
                tvCardType.visibility = View.VISIBLE
                tvCardType.text = it.cardTypeStr
                tvCardType.setBackgroundResource(it.cardTypeImg)
                Glide.with(this)
                    .load("https://www.assets.example/" + it.individuationCardCover)
                    .into(ivCardCoverZ)
            }
        }
    }

    // Called from the popup callback; updateSubmitButton reads the new value on its next run.
    fun setDiscount(discount: Double) {
        this.discount = discount
    }

    // Read when the success result is built, after submitWriteOff has set the count for this
    // submission.
    fun getVerificationNum(): Int {
        return verificationNum
    }

    /**
     * 提交核销数据
     */
    fun submitWriteOff() {
        // Stays null for every type except "2" and "5", so the request carries no item list for
        // the other types.
        var submitList: ArrayList<BodyOptionalCardNumber>? = null
        // For types "2" and "5", a missing or empty item list clears cardNumberList, which makes
        // the request send null for items and keeps verificationNum.
        if (writeOffAssetBean!!.cardType == "2" || writeOffAssetBean!!.cardType == "5") {
            if (writeOffAssetBean!!.cardType == "2") {
                if (writeOffAssetBean!!.appCustomerCardNumberDetailDTOList != null) {
                    if (writeOffAssetBean!!.appCustomerCardNumberDetailDTOList.size == 0) {
                        //没有可选项目时,把list置空
                        cardNumberList = null
                    }
                } else {
                    cardNumberList = null
                }
            }
            if (writeOffAssetBean!!.cardType == "5") {
                if (writeOffAssetBean!!.appCustomerCardExperienceDetailDTOList != null) {
                    if (writeOffAssetBean!!.appCustomerCardExperienceDetailDTOList.size == 0) {
                        //没有可选项目时,把list置空
                        cardNumberList = null
                    }
                } else {
                    cardNumberList = null
                }
            }


            //拿到复选框集合时,只取选中的项目
            val cardNumberCheckList: ArrayList<BodyOptionalCardNumber> = ArrayList()
            // With an item list, the count is rebuilt from the selected rows. Example: checked
            // rows with useCount "2" and "3" give 5; unchecked rows are skipped, and a checked row
            // with an empty useCount is still sent but adds nothing.
            verificationNum = if (cardNumberList == null) verificationNum else 0
            //过滤一下内容,只要选中的参数
            for (bean: BodyOptionalCardNumber in cardNumberList.orEmpty()) {
                if (bean.isFlag) {
                    // Only id, projectName and useCount are copied into a new object, so the
                    // request carries just those fields of each row.
                    val bodyBean = BodyOptionalCardNumber()
                    bodyBean.id = bean.id
                    bodyBean.projectName = bean.projectName
                    bodyBean.useCount = bean.useCount

                    //如果填写了次数就计数
                    if (bean.useCount.length > 0) {
                        verificationNum += bean.useCount.toInt()
                    }
                    cardNumberCheckList.add(bodyBean)
                }
            }
            // The filtered list is sent even if no row is checked; null is sent only when the card
            // had no item list.
            submitList = if (cardNumberList == null) null else cardNumberCheckList
        } else { //不是复选时,获取单选次数
            // Type "4" sends the typed count; types "1", "3", "6", "7" and "8" keep
            // verificationNum as it is, which starts at 1.
            if (writeOffAssetBean!!.cardType == "4") {
                //如果是课时卡
                verificationNum = etKsNum.text.toString().toInt()
            }
        }

        //请求核销
        loadingDialog.show()

        // The request arguments are evaluated here, after the count and item list above are final;
        // the entered amount is sent as raw text, which is empty for count-based cards.
        requestHelper.postVerificationCardAsset(object :
            OnHttpResponseListener<WriteOffAssetResultBean> {
            override fun onFailure(result: ResponseDataBean<WriteOffAssetResultBean>?) {
                // Both callbacks wrap their work in runOnUiThread, so dialog and view updates run
                // on the main thread whichever thread calls the listener.
                runOnUiThread {
                    loadingDialog.dismiss()
                    HttpErrorHandler.handleError(
                        MyApp.getAppContext(),
                        result,
                        toast
                    )
                }
            }

            override fun onSuccess(result: ResponseDataBean<WriteOffAssetResultBean>) {
                runOnUiThread {
                    loadingDialog.dismiss()

                    // A response can arrive yet still be refused; isSuccess separates a completed
                    // write-off from one the server declined with verificationMessage.
                    if (result.data.isSuccess) {
                        // 核销成功
                        ToastUtil.showToastResource(
                            null,
                            R.layout.toast_success_ui,
                            MyApp.getAppContext(),
                            R.string.writeOff_success,
                            null,
                            true
                        )

                        // 修改核销返回参数
                        result.data.cardType = writeOffAssetBean!!.cardType
                        result.data.assetName = writeOffAssetBean!!.assetName
                        result.data.assetType = writeOffAssetBean!!.assetType
                        if (writeOffAssetBean!!.cardType == "2" ||
                            writeOffAssetBean!!.cardType == "4" ||
                            writeOffAssetBean!!.cardType == "5" ||
                            writeOffAssetBean!!.cardType == "8"
                        ) {
                            // For count-based types the remaining count is worked out locally:
                            // usable 10 with verificationNum 3 gives "7".
                            result.data.usable =
                                (writeOffAssetBean!!.usable.toInt() - getVerificationNum())
                                    .toString()
                            result.data.verificationNum = getVerificationNum().toDouble()
                        }

                        val bundle = Bundle()
                        // The success screen receives the enriched result under the "bean" key,
                        // and this screen closes so the same write-off can't be submitted again
                        // from it.
                        bundle.putSerializable("bean", result.data)
                        openActivity(WriteOffSubmit3SuccessActivity::class.java, bundle)
                        finish()
                    } else {
                        // 核销失败
                        ToastUtil.showToastText(
                            toast,
                            MyApp.getAppContext(),
                            -1,
                            result.data.verificationMessage,
                            true
                        )

                        // 恢复按钮,可以重复提交
                        btnSubmit.isEnabled = true
                    }
                }
            }
        }, writeOffAssetBean!!.useId,
            writeOffAssetBean!!.assetType,
            verificationNum.toString(),
            etCardMoney.text.toString(),
            chargeId, chainId, submitList, merchantId
        )
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    // Both etCardMoney and etKsNum use this activity as their watcher, so every edit re-runs
    // updateSubmitButton, which reads the field that belongs to the card type.
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        updateSubmitButton()
    }

    override fun afterTextChanged(s: Editable) {
    }
}
