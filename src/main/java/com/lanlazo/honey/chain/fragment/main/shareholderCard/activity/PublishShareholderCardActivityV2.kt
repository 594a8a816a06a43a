/*
 * Publishes a card whose type, from 1 to 4, arrives in the card_type extra rather than being
 * picked on screen. Types 1–3 go through viewStep1, viewStep2 and viewStep3; type 4 uses only
 * viewStep1 and viewStep3, and changeStep maps step to the right page. initView styles page 1 for
 * the type, wires the rights page and asks the server for the price ceiling used by editMoney. Two
 * shared watchers toggle hints, the Next and Publish taps run the blocking checks, and submitCard
 * reads every view into one BodyPublishCard.
 */
package com.lanlazo.honey.chain.fragment.main.shareholderCard.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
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
import com.lanlazo.honey.chain.util.NumberFormatUtil
import com.lanlazo.honey.chain.util.ScrollOnFocusListener
import com.lanlazo.honey.chain.util.ScrollUtil
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.http.CardRequest
import com.lanlazo.honey.chain.util.http.PublicDataApi
import com.lanlazo.honey.chain.util.http.ShopDataApi
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.http.requestBody.BodyOptionalCardNumber
import com.lanlazo.honey.chain.util.http.requestBody.BodyPublishCard
import com.lanlazo.honey.chain.util.prefs.UserManager
import com.lanlazo.honey.chain.util.widget.ClearEditText
import com.lanlazo.honey.chain.util.widget.TitleBar
import org.greenrobot.eventbus.EventBus
import java.io.Serializable

class PublishShareholderCardActivityV2 : BaseActivity(), View.OnClickListener {

    /**
     * 卡类型
     * > 1:股东卡
     * > 2:计次卡
     * > 3:计费卡
     * > 4:课时卡
     */
    var cardType: Int = 0
        /**
         * Written only in initView, from the card_type extra. changeStep, the watchers, the Next
         * checks and submitCard all branch on it.
         */
        private set
    /**
     * Every ticket fetched so far, merged across fetches by assetId and handed to the ticket
     * picker. While it is null, showTicketPopup fetches instead of showing.
     */
    var ticketList: ArrayList<CardTicketBean>? = null
    /**
     * Validity dictionary. It stays null until loadValidityTypes succeeds with a non-empty list.
     */
    var dictType: DictTypeBean? = null
    /**
     * Entry chosen in the validity picker. submitCard sends its id for every type except 1.
     */
    var selectedDictInfo: DictInfoBean? = null

    /**
     * Holds the user's ticket choice in its selectedTickets, which the Next check, the
     * chosen-ticket rows and submitCard read.
     */
    private var ticketPopup: CardTicketListPopup? = null
    private var explainPopup: ConfirmPopup2? = null
    /**
     * Built in initView before any field is wired, and null until then.
     */
    private var scrollHelper: ScrollOnFocusListener? = null

    /**
     * Created on first use from dictType's list and reused afterwards, so later dictionary data
     * does not rebuild it.
     */
    private var dictPopup: DictPickerPopup? = null
    override fun getLayoutId(): Int
        = R.layout.activity_publish_shareholder_card_ui_2

    // 当前步骤
    private var step = 1

    // 计次卡权益类型：1-单次卡，2-多项目卡
    private var rightsType = 2

    // 请求处理器
    private val requester = CardRequest()

    /**
     * System back steps down one page, as the title-bar back does. From the first page the screen
     * closes.
     */
    override fun onBackPressed() {
        changeStep(false)
    }

    private fun changeStep(isNext: Boolean) {
        // The page to hide depends on the type. For type 4, step 1 is viewStep1 and any later step
        // is viewStep3, so viewStep2 is skipped. Other types use one page per step, and anything
        // above 2 means viewStep3.
        val stepView = if (cardType == 4) {
            if (step == 1) {
                findViewById<LinearLayout>(R.id.viewStep1)
            } else {
                findViewById<LinearLayout>(R.id.viewStep3)
            }
        } else {
            when (step) {
                1 -> findViewById<LinearLayout>(R.id.viewStep1)
                2 -> findViewById<LinearLayout>(R.id.viewStep2)
                else -> findViewById<LinearLayout>(R.id.viewStep3)
            }
        }
        stepView.setVisibility(View.GONE)
        // Example: type 4 on step 2 going back hides viewStep3, lowers step to 1 and shows
        // viewStep1. From step 1 the step would drop to 0, and the screen closes instead.
        if (isNext) {
            step++
        } else {
            step--
            if (step == 0) {
                finish()
                return
            }
        }

        if (cardType == 4) {
            if (step == 1) {
                findViewById<LinearLayout>(R.id.viewStep1).setVisibility(View.VISIBLE)
            } else {
                findViewById<LinearLayout>(R.id.viewStep3).setVisibility(View.VISIBLE)
                // Focus moves to viewCardInfo when the last page opens. The same happens for the
                // other types below.
                findViewById<LinearLayout>(R.id.viewCardInfo).requestFocus()
                // Type 4 titles its second page with the step 3 string, because that page is
                // viewStep3.
                findViewById<TitleBar>(R.id.titleBar)
                    .setTitle(
                        resources.getIdentifier(
                            "shareholder_card_publish_step3_title",
                            "string",
                            packageName
                        )
                    )
            }
        } else {
            when (step) {
                1 -> findViewById<LinearLayout>(R.id.viewStep1).setVisibility(View.VISIBLE)
                2 -> {
                    // Step 2 shows the page 1 price in textRecharge with two decimals. By then
                    // that price has passed the page 1 checks.
                    findViewById<LinearLayout>(R.id.viewStep2).setVisibility(View.VISIBLE)
                    // 可用余额
                    findViewById<TextView>(R.id.textRecharge).setText(
                        NumberFormatUtil.formatWithDecimals(
                            findViewById<ClearEditText>(R.id.editMoney).text.toString()
                                .toDouble(), 2, false
                        )
                    )
                }
                else -> {
                    findViewById<LinearLayout>(R.id.viewStep3).setVisibility(View.VISIBLE)
                    findViewById<LinearLayout>(R.id.viewCardInfo).requestFocus()
                }
            }
            // For types 1–3 the title is looked up by a resource name built from step; for
            // example, step 3 gives shareholder_card_publish_step3_title. On every step change
            // this replaces the title that initInputViews set.
            findViewById<TitleBar>(R.id.titleBar)
                .setTitle(
                    resources.getIdentifier(
                        "shareholder_card_publish_step$step" + "_title",
                        "string",
                        packageName
                    )
                )
        }
    }

    override fun initView() {
        // The extras must be present, or !! throws. A missing card_type key reads as 0, which
        // matches none of the type branches below.
        val extras = intent.extras!!
        cardType = extras.getInt("card_type")

        // 初始化滚动帮助类
        scrollHelper = ScrollOnFocusListener(findViewById<NestedScrollView>(R.id.viewScroll))

        // These run after cardType and scrollHelper are set, because they branch on the type and
        // hand the helper to every field.
        initInputViews()
        initRightsViews()
        initShopStatusViews()

        // 设置导航
        findViewById<TitleBar>(R.id.titleBar)
            .setOnBackClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The title-bar back takes the same step-down path as the system back key.
                    changeStep(false)
                }
            })

        // 请求加载
        loadMaxMoney()
    }

    private fun loadMaxMoney() {
        // The price ceiling comes from the server, so until this request succeeds editMoney keeps
        // whatever maxNum it already has.
        requester.getCardLimit2(object : OnHttpResponseListener<Double> {
            override fun onFailure(b: ResponseDataBean<Double>?) {
                this@PublishShareholderCardActivityV2.runOnUiThread(object : Runnable {
                    override fun run() {
                        // A failed limit request only reports the error. The form stays usable
                        // with the existing limit.
                        HttpErrorHandler.handleError(
                            this@PublishShareholderCardActivityV2, b,
                            this@PublishShareholderCardActivityV2.toast
                        )
                    }
                })
            }

            override fun onSuccess(b: ResponseDataBean<Double>?) {
                this@PublishShareholderCardActivityV2.runOnUiThread(object : Runnable {
                    override fun run() {
                        // A non-empty value becomes editMoney's maxNum and its hint, cut to a
                        // whole number by toInt. For example, 5000.8 gives a limit of 5000 and the
                        // hint 请输入0.1～5000.
                        if (b != null && com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(b.data)) {
                            findViewById<ClearEditText>(R.id.editMoney).setMaxNum(
                                b.data.toDouble().toInt())
                            findViewById<ClearEditText>(R.id.editMoney).hint =
                                "请输入0.1～" + b.data.toDouble().toInt()
                        }
                    }
                })
            }
        }, null)
    }

    private fun loadTicketList() {
        // A loading dialog covers the fetch. Both callbacks dismiss it on the UI thread before
        // anything else.
        loadingDialog.show()
        requester.getCardTicketList2(
            object : OnHttpResponseListener<BaseListData<CardTicketBean>> {
                override fun onFailure(b: ResponseDataBean<BaseListData<CardTicketBean>>?) {
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            loadingDialog.dismiss()
                            HttpErrorHandler.handleError(
                                this@PublishShareholderCardActivityV2,
                                b,
                                this@PublishShareholderCardActivityV2.toast
                            )
                        }
                    })
                }

                override fun onSuccess(b: ResponseDataBean<BaseListData<CardTicketBean>>?) {
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            loadingDialog.dismiss()
                            if (b != null && b.data != null) {
                                // Later fetches are merged: server records whose assetId is
                                // already held are dropped and the rest appended. Example: holding
                                // {A, B} with a server reply of {B, C} ends as {A, B, C}.
                                if (ticketList != null && ticketList!!.size > 0) {
                                    if (b.data.records.size > 0) {
                                        // 去掉已选中的券包
                                        val delData = ArrayList<CardTicketBean>()
                                        for (item in b.data.records) {
                                            for (currentItem in ticketList!!) {
                                                if (item.assetId == currentItem.assetId) {
                                                    delData.add(item)
                                                }
                                            }
                                        }
                                        // Matches are collected during the scan and removed
                                        // afterwards, so the records list is not changed while it
                                        // is being iterated.
                                        b.data.records.removeAll(delData)
                                    }
                                    if (b.data.records.size > 0) {
                                        ticketList!!.addAll(b.data.records)
                                    }
                                } else {
                                    // The first fetch keeps the server's list object itself, and
                                    // later merges append into it. The cast requires that list to
                                    // be an ArrayList.
                                    ticketList = b.data.records as ArrayList<CardTicketBean>?
                                }
                                // Runs after every successful fetch that carries data, so the
                                // picker opens with the merged list. ticketList is non-null by
                                // now, so showTicketPopup does not fetch again.
                                showTicketPopup()
                            }
                        }
                    })
                }
            }, 1, 10000
        )
    }

    private fun loadValidityTypes() {
        val shopDataApi = ShopDataApi()
        // Looks up the validity dictionary by its key through the shop data API.
        PublicDataApi.queryAppDict(
            shopDataApi,
            object : OnHttpResponseListener<List<DictTypeBean>> {
                override fun onFailure(b: ResponseDataBean<List<DictTypeBean>>?) {
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            HttpErrorHandler.handleError(
                                MyApp.getAppContext(),
                                b,
                                this@PublishShareholderCardActivityV2.toast
                            )
                        }
                    })
                }

                override fun onSuccess(b: ResponseDataBean<List<DictTypeBean>>?) {
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            // Only the first dictionary type is kept. An empty list leaves
                            // dictType null, so the next tap on the end time fetches again.
                            if (b!!.data != null && !(b.data as List<*>).isEmpty()) {
                                val dataListBySort = (b.data as List<DictTypeBean?>)
                                dictType = dataListBySort.get(0)
                                // With dictType now set, showDictPopup builds and opens the
                                // picker.
                                showDictPopup()
                            }
                        }
                    })
                }
            }, "asset_card_validity_type "
        )
    }

    /**
     * Wires page 1: link and button clicks go to onClick, the five text fields share
     * cardFieldWatcher and the scroll helper, and the when below styles the page for the card
     * type.
     */
    private fun initInputViews() {
        findViewById<TextView>(R.id.textService).setOnClickListener(this)
        findViewById<TextView>(R.id.tvEndTime).setOnClickListener(this)
        findViewById<TextView>(R.id.btnNext_1).setOnClickListener(this)

        // 设置协议CheckBox状态变化监听
        findViewById<CheckBox>(R.id.cbAgree)
            .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                // The agreement box has no reaction of its own. Its state is read when Next is
                // tapped.
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                }
            })

        // 添加输入监听
        findViewById<ClearEditText>(R.id.editName)
            .setOnTextChangedListener(cardFieldWatcher)
        // The face value and lesson-count fields share the same watcher, so a change in any of the
        // five fields refreshes the running total.
        findViewById<ClearEditText>(R.id.etCardValue)
            .setOnTextChangedListener(cardFieldWatcher)
        findViewById<ClearEditText>(R.id.editMoney)
            .setOnTextChangedListener(cardFieldWatcher)
        findViewById<ClearEditText>(R.id.editIssueCount)
            .setOnTextChangedListener(cardFieldWatcher)
        findViewById<ClearEditText>(R.id.etKsNum)
            .setOnTextChangedListener(cardFieldWatcher)

        // 添加焦点监听
        findViewById<ClearEditText>(R.id.editName).setOutOnFocusChangeListener(scrollHelper)
        findViewById<ClearEditText>(R.id.etCardValue).setOutOnFocusChangeListener(scrollHelper)
        findViewById<ClearEditText>(R.id.editMoney).setOutOnFocusChangeListener(scrollHelper)
        findViewById<ClearEditText>(R.id.editIssueCount).setOutOnFocusChangeListener(scrollHelper)
        findViewById<ClearEditText>(R.id.etKsNum).setOutOnFocusChangeListener(scrollHelper)

        // 设置默认样式
        findViewById<LinearLayout>(R.id.viewKs).setVisibility(View.GONE)
        // Defaults that apply before the type branch: the lesson-count group is hidden and the
        // basic-rights heading uses textDefault555. Only type 4 shows the group again.
        findViewById<TextView>(R.id.tvHint1).setTextColor(getColor(R.color.textDefault555))

        // Each type sets its own title, cover image and end-time behaviour. Any other value keeps
        // the defaults above.
        when (cardType) {
            // Type 1 gets a fixed, non-empty end time with the picker disabled and its arrow
            // removed. The end-time check on Next therefore passes, and submitCard sends validity
            // 1 without a picked entry.
            1 -> {
                findViewById<TitleBar>(R.id.titleBar).setTitle("发布股东卡")
                findViewById<ImageView>(R.id.ivCardCover)
                    .setBackgroundResource(R.drawable.ic_bg_card_fm_new_gdk)
                findViewById<TextView>(R.id.tvHint1)
                    .setText("基础权益(至少选一项）")

                findViewById<TextView>(R.id.tvEndTime).setText("长期有效")
                findViewById<TextView>(R.id.tvEndTime)
                    .setEnabled(false)
                findViewById<TextView>(R.id.tvEndTime)
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

                // The explain popup is queued when the stored user_is_card value differs from the
                // user's phone. post runs it later on the UI thread, after the current setup code
                // returns.
                if (UserManager.getInstance().getValue(
                        "user_is_card",
                        ""
                    ) != UserManager.getUserPhone()
                ) {
                    // 延迟显示
                    findViewById<LinearLayout>(R.id.viewRoot).post(object : Runnable {
                        override fun run() {
                            showExplainPopup()
                        }
                    })
                }

                // Type 1 shows every rights group, including viewFj, viewFJ1 and viewFJ2, which
                // types 2 and 3 hide.
                findViewById<LinearLayout>(R.id.viewQY0).setVisibility(View.GONE)
                findViewById<LinearLayout>(R.id.viewQY1).setVisibility(View.VISIBLE)
                findViewById<RelativeLayout>(R.id.viewQY2).setVisibility(View.VISIBLE)
                findViewById<LinearLayout>(R.id.viewFj).setVisibility(View.VISIBLE)
                findViewById<RelativeLayout>(R.id.viewFJ1).setVisibility(View.VISIBLE)
                findViewById<RelativeLayout>(R.id.viewFJ2).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.textOptionalNo_3).setVisibility(View.VISIBLE)
            }
            // Type 2 hides the basic-rights heading and shows viewQY0 in place of viewQY1 and
            // viewQY2. Its end time starts empty, so it must be picked.
            2 -> {
                findViewById<TitleBar>(R.id.titleBar).setTitle("发布计次卡")
                findViewById<ImageView>(R.id.ivCardCover)
                    .setBackgroundResource(R.drawable.ic_bg_card_fm_new_jck)
                findViewById<TextView>(R.id.tvHint1).setVisibility(View.GONE)

                findViewById<TextView>(R.id.tvEndTime).setText("")
                findViewById<TextView>(R.id.tvEndTime).setEnabled(true)
                findViewById<TextView>(R.id.tvEndTime)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_arrow_rect_right,
                        0
                    )

                findViewById<LinearLayout>(R.id.viewQY0).setVisibility(View.VISIBLE)
                findViewById<LinearLayout>(R.id.viewQY1).setVisibility(View.GONE)
                findViewById<RelativeLayout>(R.id.viewQY2).setVisibility(View.GONE)
                findViewById<LinearLayout>(R.id.viewFj).setVisibility(View.GONE)
                findViewById<RelativeLayout>(R.id.viewFJ1).setVisibility(View.GONE)
                findViewById<RelativeLayout>(R.id.viewFJ2).setVisibility(View.GONE)
                findViewById<TextView>(R.id.textOptionalNo_3).setVisibility(View.GONE)
            }
            // Type 3 asks for at least one basic right and needs a picked end time. viewFj and its
            // rows stay hidden.
            3 -> {
                findViewById<TitleBar>(R.id.titleBar).setTitle("发布计费卡")
                findViewById<ImageView>(R.id.ivCardCover)
                    .setBackgroundResource(R.drawable.ic_bg_card_fm_new_jfk)
                findViewById<TextView>(R.id.tvHint1)
                    .setText("基础权益(至少选一项）")

                findViewById<TextView>(R.id.tvEndTime).setText("")
                findViewById<TextView>(R.id.tvEndTime).setEnabled(true)
                findViewById<TextView>(R.id.tvEndTime)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_arrow_rect_right,
                        0
                    )

                findViewById<LinearLayout>(R.id.viewQY0).setVisibility(View.GONE)
                findViewById<LinearLayout>(R.id.viewQY1).setVisibility(View.VISIBLE)
                findViewById<RelativeLayout>(R.id.viewQY2).setVisibility(View.VISIBLE)
                findViewById<LinearLayout>(R.id.viewFj).setVisibility(View.GONE)
                findViewById<RelativeLayout>(R.id.viewFJ1).setVisibility(View.GONE)
                findViewById<RelativeLayout>(R.id.viewFJ2).setVisibility(View.GONE)
                findViewById<TextView>(R.id.textOptionalNo_3).setVisibility(View.GONE)
            }
            // Type 4 shows viewKs, which holds the lesson-count field that only this type
            // validates. The page 2 groups are left alone, because type 4 never shows that page.
            4 -> {
                findViewById<TitleBar>(R.id.titleBar).setTitle("发布课时卡")
                findViewById<LinearLayout>(R.id.viewKs).setVisibility(View.VISIBLE)
                findViewById<ImageView>(R.id.ivCardCover)
                    .setBackgroundResource(R.drawable.ic_bg_card_fm_new_ksk)

                findViewById<TextView>(R.id.tvEndTime).setText("")
                findViewById<TextView>(R.id.tvEndTime).setEnabled(true)
                findViewById<TextView>(R.id.tvEndTime)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_arrow_rect_right,
                        0
                    )
            }
        }
    }

    private fun initRightsViews() {
        // Type 2 shows the multi-project list and hides the other three groups.
        if (cardType == 2) {
            findViewById<LinearLayout>(R.id.viewDuoCi).setVisibility(View.VISIBLE)
            findViewById<LinearLayout>(R.id.viewDanQy).setVisibility(View.GONE)
            findViewById<LinearLayout>(R.id.viewDanCi).setVisibility(View.GONE)
            findViewById<LinearLayout>(R.id.viewDuoQy).setVisibility(View.GONE)

            // 添加默认项目
            val view = layoutInflater
                .inflate(R.layout.layout_card_jc_xm, null, false)
            val tvTitle = view.findViewById<TextView>(R.id.tvXMTitle)
            val ivClose = view.findViewById<ImageView>(R.id.ivClose)
            // The seeded first project has its close icon hidden and gets no close listener, so
            // the list always keeps at least one project.
            ivClose.setVisibility(View.GONE)
            tvTitle.setText("项目1")
            findViewById<LinearLayout>(R.id.viewMoreXM).addView(view)
        }

        // 添加项目按钮
        findViewById<TextView>(R.id.tvAddXM)
            .setOnClickListener(object : View.OnClickListener {
                // Each tap appends a project titled by its 1-based position; for example, with two
                // projects present the new one is 项目3. The view then scrolls to the new row.
                override fun onClick(v: View?) {
                    val view = layoutInflater
                        .inflate(R.layout.layout_card_jc_xm, null, false)
                    val tvTitle = view.findViewById<TextView>(R.id.tvXMTitle)
                    val ivClose = view.findViewById<ImageView>(R.id.ivClose)
                    tvTitle.setText(
                        "项目" + (findViewById<LinearLayout>(R.id.viewMoreXM)
                            .childCount + 1)
                    )
                    findViewById<LinearLayout>(R.id.viewMoreXM).addView(view)
                    ScrollUtil.scrollToView(
                        findViewById<NestedScrollView>(R.id.viewScroll),
                        view
                    )
                    // Removing a project renumbers every remaining title from 项目1 in order.
                    // Removing 项目2 of three turns the old 项目3 into 项目2.
                    ivClose.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            findViewById<LinearLayout>(R.id.viewMoreXM)
                                .removeView(view)
                            val childCount =
                                findViewById<LinearLayout>(R.id.viewMoreXM).childCount
                            for (i in 0 until childCount) {
                                val childAt =
                                    findViewById<LinearLayout>(R.id.viewMoreXM)
                                        .getChildAt(i)
                                val tvTitle = childAt.findViewById<TextView>(R.id.tvXMTitle)
                                tvTitle.text = "项目" + (i + 1)
                            }
                        }
                    })
                    // childCount already includes the new row, so the close icon is hidden only
                    // when this row is the only one in the list.
                    if (findViewById<LinearLayout>(R.id.viewMoreXM).childCount <= 1) {
                        ivClose.setVisibility(View.GONE)
                    }
                }
            })

        // 消费折扣复选框状态变化
        findViewById<CheckBox>(R.id.cbConsumeDiscount)
            .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                // The four rights boxes below only show or hide their input panels. Values typed
                // into a hidden panel stay in their field, but submitCard sends values only for
                // ticked boxes.
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    findViewById<LinearLayout>(R.id.viewDiscount)
                        .setVisibility(if (isChecked) View.VISIBLE else View.GONE)
                }
            })
        // A tap on the label beside each box is handled in onClick by flipping the box, which runs
        // this listener.
        findViewById<TextView>(R.id.textConsumeDiscount).setOnClickListener(this)

        // 购卡满赠复选框状态变化
        findViewById<CheckBox>(R.id.cbBuyGive)
            .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    findViewById<LinearLayout>(R.id.viewBuyGive)
                        .setVisibility(if (isChecked) View.VISIBLE else View.GONE)
                }
            })
        findViewById<TextView>(R.id.textBuyGive).setOnClickListener(this)

        // 营业分红复选框状态变化
        findViewById<CheckBox>(R.id.cbBonus)
            .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    findViewById<LinearLayout>(R.id.viewBonus)
                        .setVisibility(if (isChecked) View.VISIBLE else View.GONE)
                }
            })
        findViewById<TextView>(R.id.textBonus).setOnClickListener(this)

        // 拉新分佣复选框状态变化
        findViewById<CheckBox>(R.id.cbCommission)
            .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    findViewById<LinearLayout>(R.id.viewCommission)
                        .setVisibility(if (isChecked) View.VISIBLE else View.GONE)
                }
            })
        findViewById<TextView>(R.id.textCommission).setOnClickListener(this)

        // 赠送券包复选框状态变化
        findViewById<CheckBox>(R.id.cbTicket)
            .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                // When the box is ticked, the ticket panel opens, and the chosen-ticket rows show
                // only when the popup holds at least one ticket. When it is unticked, both are
                // hidden.
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    if (isChecked) {
                        findViewById<LinearLayout>(R.id.viewTicket).setVisibility(View.VISIBLE)
                        if (ticketPopup == null || ticketPopup!!.selectedTickets.size <= 0) {
                            return
                        }
                        findViewById<LinearLayout>(R.id.viewTicketData).setVisibility(View.VISIBLE)
                    } else {
                        findViewById<LinearLayout>(R.id.viewTicket).setVisibility(View.GONE)
                        findViewById<LinearLayout>(R.id.viewTicketData).setVisibility(View.GONE)
                    }
                }
            })
        findViewById<TextView>(R.id.textTicket).setOnClickListener(this)
        findViewById<TextView>(R.id.textGetTicket).setOnClickListener(this)
        // The bonus-system row opens its own screen from onClick without touching the form.
        findViewById<LinearLayout>(R.id.viewBonusSystem).setOnClickListener(this)

        // 导航按钮
        findViewById<TextView>(R.id.btnPre_2).setOnClickListener(this)
        findViewById<TextView>(R.id.btnNext_2).setOnClickListener(this)

        // 添加输入监听
        findViewById<ClearEditText>(R.id.editNumber)
            .setOnTextChangedListener(rightsFieldWatcher)
        // All six rights fields share rightsFieldWatcher, which tells them apart by identity.
        findViewById<ClearEditText>(R.id.editDiscount)
            .setOnTextChangedListener(rightsFieldWatcher)
        findViewById<ClearEditText>(R.id.editGiveMoney)
            .setOnTextChangedListener(rightsFieldWatcher)
        findViewById<ClearEditText>(R.id.editBonusRatio)
            .setOnTextChangedListener(rightsFieldWatcher)
        findViewById<ClearEditText>(R.id.editBonusMoney)
            .setOnTextChangedListener(rightsFieldWatcher)
        findViewById<ClearEditText>(R.id.editCommissionRatio)
            .setOnTextChangedListener(rightsFieldWatcher)

        // 添加焦点监听
        findViewById<ClearEditText>(R.id.editNumber).setOutOnFocusChangeListener(scrollHelper)
        findViewById<ClearEditText>(R.id.editDiscount).setOutOnFocusChangeListener(scrollHelper)
        findViewById<ClearEditText>(R.id.editGiveMoney).setOutOnFocusChangeListener(scrollHelper)
        findViewById<ClearEditText>(R.id.editBonusRatio).setOutOnFocusChangeListener(scrollHelper)
        findViewById<ClearEditText>(R.id.editBonusMoney).setOutOnFocusChangeListener(scrollHelper)
        findViewById<ClearEditText>(R.id.editCommissionRatio).setOutOnFocusChangeListener(
            scrollHelper
        )
    }

    private fun initShopStatusViews() {
        // 商家展示状态监听
        findViewById<RadioGroup>(R.id.radioGroupShopStatus)
            .setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
                // Any change of the listing choice refreshes its hint, so picking either option
                // hides it.
                override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                    updateShopStatusHint()
                }
            })

        // 发布按钮
        findViewById<TextView>(R.id.btnPublish).setOnClickListener(this)

        // 添加焦点监听
        findViewById<ClearEditText>(R.id.editExplain).setOutOnFocusChangeListener(scrollHelper)
        // editReturn is a plain EditText, so the helper is attached through the standard focus
        // listener instead of the ClearEditText method.
        findViewById<EditText>(R.id.editReturn).setOnFocusChangeListener(scrollHelper)
    }

    /**
     * 发布股东卡
     */
    private fun submitCard() {
        loadingDialog.show()
        // The publish button stays disabled until a response arrives, so one tap sends one
        // request. Both callbacks enable it again.
        findViewById<TextView>(R.id.btnPublish)
            .setEnabled(false)

        // 构建请求参数
        val card = BodyPublishCard()
        card.setName(findViewById<ClearEditText>(R.id.editName).text.toString())
        // The type code is sent exactly as it came in the extra.
        card.setCardType(cardType)

        // 有效期类型
        if (cardType == 1) card.setValidityType(1)
        else card.setValidityType(selectedDictInfo!!.id.toInt())

        // 买卡金额
        card.setBuyMoney(
            findViewById<ClearEditText>(R.id.editMoney)
                .text
                .toString()
        )
        // Face value and buy price are sent as raw field text. The page 1 checks already refused
        // empty text and a trailing '.'.
        card.setWorth(
            findViewById<ClearEditText>(R.id.etCardValue)
                .text
                .toString()
        )
        // After the issue count, the cover is sent as the type number in text form; for example,
        // type 3 sends "3".
        card.setIssueTotal(
            findViewById<ClearEditText>(R.id.editIssueCount)
                .text
                .toString()
        )

        // 卡封面
        card.setCardCover(cardType.toString())

        // 基础权益
        // 可用次数
        val basisRights: MutableList<Int> =
            ArrayList()
        // Type 2 sends basic right 3. With rightsType 1 it sends a single use count. With
        // rightsType 2, its starting value, it sends one BodyOptionalCardNumber per project row
        // and a usable count equal to their sum.
        if (cardType == 2) {
            basisRights.add(3)
            if (rightsType == 1) {
                card.setUsableCount(
                    findViewById<ClearEditText>(R.id.editNumber)
                        .text.toString()
                )
            } else if (rightsType == 2) {
                val viewList: MutableList<BodyOptionalCardNumber> =
                    ArrayList()
                var usableCount = 0
                for (i in 0 until (findViewById<LinearLayout>(R.id.viewMoreXM)
                    .childCount)) {
                    val item = BodyOptionalCardNumber()
                    val etXMName =
                        findViewById<LinearLayout>(R.id.viewMoreXM)
                            .getChildAt(i)
                            .findViewById<ClearEditText>(R.id.etXMName)
                    val etXMCount =
                        findViewById<LinearLayout>(R.id.viewMoreXM)
                            .getChildAt(i)
                            .findViewById<ClearEditText>(R.id.etXMCount)
                    val etXMMoney =
                        findViewById<LinearLayout>(R.id.viewMoreXM)
                            .getChildAt(i)
                            .findViewById<ClearEditText>(R.id.etXMMoney)
                    // Counts are summed as integers. The Next check already required every row's
                    // count to be filled and above 0. Example: rows with counts 5 and 3 send
                    // usableCount "8".
                    usableCount += etXMCount.text.toString().toInt()
                    item.projectName = etXMName.text.toString()
                    item.projectNumber = etXMCount.text.toString()
                    // Each row's worth is sent as it was typed in etXMMoney.
                    item.projectWorth = etXMMoney.text.toString()
                    viewList.add(item)
                }
                card.setAppAssetCardNumberDTOList(viewList)
                card.setUsableCount(usableCount.toString())
            }
        } else if (cardType == 4) {
            // 课时数量
            card.setUsableCount(
                findViewById<ClearEditText>(R.id.etKsNum).text.toString()
            )
        } else {
            // 单次折扣
            if (findViewById<CheckBox>(R.id.cbConsumeDiscount).isChecked()) {
                // Types 1 and 3 send code 1 with the discount text and code 2 with the give
                // amount, each only for a ticked box. Both ticked gives [1, 2].
                basisRights.add(1)
                card.setDiscount(
                    findViewById<ClearEditText>(R.id.editDiscount).text.toString()
                )
            }
            // 满额赠送
            if (findViewById<CheckBox>(R.id.cbBuyGive).isChecked()) {
                basisRights.add(2)
                card.setGiveMoney(
                    findViewById<ClearEditText>(R.id.editGiveMoney).text.toString()
                )
            }
        }
        // Type 4 sends no basic-rights list; types 1–3 always send theirs.
        if (cardType != 4) card.setBasePower(basisRights)

        // 权益加成
        val rights: MutableList<Int> =
            ArrayList()
        // 营业分红
        if (findViewById<CheckBox>(R.id.cbBonus).isChecked()) {
            // Extra rights use code 1 for the bonus, with its ratio and cap, code 2 for the
            // commission, with its ratio, and code 3 for tickets. All of them go into the
            // sharholder part.
            rights.add(1)
            card.getSharholder().setDividendRatio(
                findViewById<ClearEditText>(R.id.editBonusRatio).text.toString()
            )
            card.getSharholder().setDividendLimit(
                findViewById<ClearEditText>(R.id.editBonusMoney).text.toString()
            )
        }
        // 拉新分佣
        if (findViewById<CheckBox>(R.id.cbCommission).isChecked()) {
            rights.add(2)
            card.getSharholder().setCommissionRatio(
                findViewById<ClearEditText>(R.id.editCommissionRatio).text.toString()
            )
        }
        // 赠送券包
        if (findViewById<CheckBox>(R.id.cbTicket).isChecked()) {
            rights.add(3)
            // ticketPopup is non-null here because the page 2 check refuses a ticked ticket box
            // while the popup is missing or empty. Each chosen ticket becomes a TicketPackage of
            // its assetId and useCount.
            val data = ticketPopup!!.selectedTickets
            val newData: MutableList<BodyPublishCard.TicketPackage> =
                ArrayList()
            for (item in data) {
                newData.add(
                    card.TicketPackage(
                        item.assetId,
                        item.useCount
                    )
                )
            }
            card.getSharholder().setTicketPackage(newData)
        }
        // The add-power list is attached only when at least one extra right is ticked.
        if (rights.size > 0) card.getSharholder().setAddPower(rights)

        // 基础信息
        card.setAssetIntroduce(
            findViewById<ClearEditText>(R.id.editExplain).text.toString()
        )
        // The Publish tap requires the refund rule, so it is never empty here.
        card.setRefundRule(
            findViewById<EditText>(R.id.editReturn).text.toString()
        )

        // 商家展示状态
        when (findViewById<RadioGroup>(R.id.radioGroupShopStatus)
            .checkedRadioButtonId) {
            // The Publish tap refuses anything but these two choices, so one branch always runs.
            R.id.radioShopStatusYes -> card.setShopStatus(true)
            R.id.radioShopStatusNo -> card.setShopStatus(false)
        }

        requester.publishCard2(object : OnHttpResponseListener<PublishCardSuccessBean> {
            // A failure enables the button again, so the user can retry after the error has been
            // shown.
            override fun onFailure(b: ResponseDataBean<PublishCardSuccessBean?>) {
                this@PublishShareholderCardActivityV2.runOnUiThread(object : Runnable {
                    override fun run() {
                        findViewById<TextView>(R.id.btnPublish)
                            .setEnabled(true)
                        loadingDialog.dismiss()
                        HttpErrorHandler.handleError(
                            this@PublishShareholderCardActivityV2, b,
                            this@PublishShareholderCardActivityV2.toast
                        )
                    }
                })
            }

            override fun onSuccess(b: ResponseDataBean<PublishCardSuccessBean?>) {
                this@PublishShareholderCardActivityV2.runOnUiThread(object : Runnable {
                    override fun run() {
                        loadingDialog.dismiss()
                        findViewById<TextView>(R.id.btnPublish)
                            .setEnabled(true)
                        val bundle = Bundle()
                        // The success bean is given the type code as text before it is passed to
                        // PublishCardSuccessActivity under publish_data.
                        b.data!!.setCardType(cardType.toString())
                        bundle.putSerializable("publish_data", b.data as Serializable)
                        openActivity(PublishCardSuccessActivity::class.java, bundle)
                        // finish() only schedules the close, so the refresh event is still posted
                        // afterwards.
                        finish()

                        // 通知刷新列表
                        EventBus.getDefault()
                            .post(
                                EventBusDealInfo(
                                    "main_refresh_card_data",
                                    null
                                )
                            )
                    }
                })
            }
        }, card)
    }

    /**
     * A hint-only pass over page 1 that never blocks: each hint is shown for an empty field and
     * hidden otherwise. The lesson-count hint is touched only for type 4.
     */
    private fun validateBasicInputs() {
        // 验证基础输入
        var hint = findViewById<ClearEditText>(R.id.editName).text.toString()
        if (hint.isEmpty()) {
            findViewById<TextView>(R.id.tvHintCardName).setVisibility(View.VISIBLE)
        } else {
            findViewById<TextView>(R.id.tvHintCardName).setVisibility(View.GONE)
        }

        hint = findViewById<TextView>(R.id.tvEndTime).text.toString()
        if (hint.isEmpty()) {
            findViewById<TextView>(R.id.tvHintCardTime).setVisibility(View.VISIBLE)
        } else {
            findViewById<TextView>(R.id.tvHintCardTime).setVisibility(View.GONE)
        }

        hint = findViewById<ClearEditText>(R.id.etCardValue).text.toString()
        if (hint.isEmpty()) {
            findViewById<TextView>(R.id.tvHintCardValue).setVisibility(View.VISIBLE)
        } else {
            findViewById<TextView>(R.id.tvHintCardValue).setVisibility(View.GONE)
        }

        hint = findViewById<ClearEditText>(R.id.editMoney).text.toString()
        if (hint.isEmpty()) {
            findViewById<TextView>(R.id.tvHintCardMoney).setVisibility(View.VISIBLE)
        } else {
            findViewById<TextView>(R.id.tvHintCardMoney).setVisibility(View.GONE)
        }

        if (cardType == 4) {
            hint = findViewById<ClearEditText>(R.id.etKsNum).text.toString()
            if (hint.isEmpty()) {
                findViewById<TextView>(R.id.tvHintKsNum).setVisibility(View.VISIBLE)
            } else {
                findViewById<TextView>(R.id.tvHintKsNum).setVisibility(View.GONE)
            }
        }

        if (findViewById<ClearEditText>(R.id.editIssueCount).text.toString().isEmpty()) {
            findViewById<TextView>(R.id.tvHintCardCount).setVisibility(View.VISIBLE)
        } else {
            findViewById<TextView>(R.id.tvHintCardCount).setVisibility(View.GONE)
        }
    }

    /**
     * A hint-only pass over page 2, run before the blocking checks of the Next tap.
     */
    private fun showInputHints() {
        // 验证基础权益
        if (cardType == 2) {
            if (rightsType == 1) {
                if (findViewById<ClearEditText>(R.id.editNumber).text.toString().isEmpty()) {
                    findViewById<TextView>(R.id.tvHintUseCount).setVisibility(View.VISIBLE)
                } else {
                    findViewById<TextView>(R.id.tvHintUseCount).setVisibility(View.GONE)
                }
            } else if (rightsType == 2) {
                // Besides the hints, each project row gets rightsFieldWatcher and the scroll
                // helper here. Rows added with tvAddXM therefore start showing live hints only
                // after Next has been tapped once.
                for (i in 0 until (findViewById<LinearLayout>(R.id.viewMoreXM)
                    .childCount)) {
                    val layoutXM = findViewById<LinearLayout>(R.id.viewMoreXM)
                        .getChildAt(i)
                    val etXMName = layoutXM.findViewById<ClearEditText>(R.id.etXMName)
                    val etXMCount = layoutXM.findViewById<ClearEditText>(R.id.etXMCount)
                    val tvHint = layoutXM.findViewById<TextView>(R.id.tvHintXM)

                    etXMName.setOnTextChangedListener(rightsFieldWatcher)
                    etXMCount.setOnTextChangedListener(rightsFieldWatcher)

                    // 添加焦点监听
                    etXMName.setOnFocusChangeListener(scrollHelper)
                    etXMCount.setOnFocusChangeListener(scrollHelper)
                    // Each row's hint is reset, then shown again if the row's name or count is
                    // empty.
                    tvHint.setVisibility(View.GONE)

                    if (etXMName.text.toString().isEmpty() || etXMCount.text.toString().isEmpty()
                    ) {
                        tvHint.setVisibility(View.VISIBLE)
                    }
                }
            }
        }

        // 消费折扣
        if (findViewById<CheckBox>(R.id.cbConsumeDiscount).isChecked()) {
            // The discount hint follows emptiness only while its box is ticked. An unticked box
            // always hides it.
            if (findViewById<ClearEditText>(R.id.editDiscount)
                    .text
                    .toString()
                    .isEmpty()
            ) {
                findViewById<TextView>(R.id.tvHintDiscount).setVisibility(View.VISIBLE)
            } else {
                findViewById<TextView>(R.id.tvHintDiscount).setVisibility(View.GONE)
            }
        } else findViewById<TextView>(R.id.tvHintDiscount).setVisibility(View.GONE)

        // 满额赠送
        if (findViewById<CheckBox>(R.id.cbBuyGive).isChecked()) {
            if (findViewById<ClearEditText>(R.id.editGiveMoney)
                    .text
                    .toString()
                    .isEmpty()
            ) {
                findViewById<TextView>(R.id.tvHintGiveMoney).setVisibility(View.VISIBLE)
            } else {
                findViewById<TextView>(R.id.tvHintGiveMoney).setVisibility(View.GONE)
            }
        } else {
            findViewById<TextView>(R.id.tvHintGiveMoney).setVisibility(View.GONE)
        }

        // 营业分红
        if (findViewById<CheckBox>(R.id.cbBonus).isChecked()) {
            // The bonus hint hides only when both the ratio and the cap are filled.
            if (findViewById<ClearEditText>(R.id.editBonusRatio)
                    .text
                    .toString()
                    .isNotEmpty() && findViewById<ClearEditText>(R.id.editBonusMoney)
                    .text
                    .toString()
                    .isNotEmpty()
            ) {
                findViewById<TextView>(R.id.tvHintBonus).setVisibility(View.GONE)
            } else {
                findViewById<TextView>(R.id.tvHintBonus).setVisibility(View.VISIBLE)
            }
        } else {
            findViewById<TextView>(R.id.tvHintBonus).setVisibility(View.GONE)
        }

        // 拉新分佣
        if (findViewById<CheckBox>(R.id.cbCommission).isChecked()) {
            if (findViewById<ClearEditText>(R.id.editCommissionRatio)
                    .text
                    .toString()
                    .isEmpty()
            ) {
                findViewById<TextView>(R.id.tvHintCommission).setVisibility(View.VISIBLE)
            } else {
                findViewById<TextView>(R.id.tvHintCommission).setVisibility(View.GONE)
            }
        } else {
            findViewById<TextView>(R.id.tvHintCommission).setVisibility(View.GONE)
        }

        // 赠送券包
        if (findViewById<CheckBox>(R.id.cbTicket).isChecked()) {
            // The ticket hint shows while the box is ticked but no popup exists or its selection
            // is empty.
            if (ticketPopup == null || ticketPopup!!.selectedTickets.size == 0) {
                findViewById<TextView>(R.id.tvHintTicket).setVisibility(View.VISIBLE)
            } else {
                findViewById<TextView>(R.id.tvHintTicket).setVisibility(View.GONE)
            }
        } else {
            findViewById<TextView>(R.id.tvHintTicket).setVisibility(View.GONE)
        }
    }

    /**
     * Either radio button hides the hint. With none checked the id is -1, and the hint shows.
     */
    private fun updateShopStatusHint() {
        when (findViewById<RadioGroup>(R.id.radioGroupShopStatus)
            .checkedRadioButtonId) {
            R.id.radioShopStatusYes, R.id.radioShopStatusNo ->
                findViewById<TextView>(R.id.tvHintUp).setVisibility(View.GONE)
            else -> findViewById<TextView>(R.id.tvHintUp).setVisibility(View.VISIBLE)
        }
    }

    private val cardFieldWatcher: ClearEditText.OnTextChangedListener =
        object : ClearEditText.OnTextChangedListener {
            // Runs on a change to any of the five page 1 fields. The total is recomputed every
            // time, and then only the block for the changed field updates its hint.
            override fun onTextChanged(editText: EditText) {
                // 更新发行总金额
                var hint = "0.00"
                // The total needs a price other than a lone '.' and a non-empty count; otherwise
                // it stays 0.00. Example: '12.5' and '100' give 1250.00, and '12.' parses as 12.
                if (findViewById<ClearEditText>(R.id.editMoney).text.toString().isNotEmpty() &&
                    findViewById<ClearEditText>(R.id.editMoney).text.toString() != "." &&
                    findViewById<ClearEditText>(R.id.editIssueCount)
                        .text
                        .toString()
                        .isNotEmpty()
                ) {
                    val data = findViewById<ClearEditText>(R.id.editMoney).text.toString()
                        .toDouble() * findViewById<ClearEditText>(R.id.editIssueCount).text.toString()
                        .toDouble()
                    hint = NumberFormatUtil.formatWithDecimals(data, 2, false)
                }
                findViewById<TextView>(R.id.tvTodayMoney).text = hint

                // 卡名称校验
                if (editText == findViewById<ClearEditText>(R.id.editName)) {
                    val name = findViewById<ClearEditText>(R.id.editName).text.toString()
                    if (name.isEmpty()) {
                        findViewById<TextView>(R.id.tvHintCardName).setVisibility(View.VISIBLE)
                    } else {
                        findViewById<TextView>(R.id.tvHintCardName).setVisibility(View.GONE)
                    }
                }

                // 卡面值
                if (editText == findViewById<ClearEditText>(R.id.etCardValue)) {
                    // For the face value, empty text asks for a value, and text starting or ending
                    // with '.' is left unjudged because it is still being typed. Otherwise the
                    // value must lie in 1–1000000, so '0.5' shows the range text and '20' hides
                    // it.
                    val name = findViewById<ClearEditText>(R.id.etCardValue).text.toString()
                    if (name.isEmpty()) {
                        findViewById<TextView>(R.id.tvHintCardValue).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tvHintCardValue)
                            .setText("请填写卡面值")
                    } else {
                        findViewById<TextView>(R.id.tvHintCardValue).setVisibility(View.GONE)
                        if (name.startsWith(".") || name.endsWith(".")) {
                            findViewById<TextView>(R.id.tvHintCardValue).setVisibility(View.GONE)
                        } else if (findViewById<ClearEditText>(R.id.etCardValue)
                                .text.toString()
                                .toDouble() < 1 ||
                            findViewById<ClearEditText>(R.id.etCardValue)
                                .text
                                .toString()
                                .toDouble() > 1000000
                        ) {
                            findViewById<TextView>(R.id.tvHintCardValue).setVisibility(View.VISIBLE)
                            findViewById<TextView>(R.id.tvHintCardValue)
                                .setText("请填写1～1000000之间的数字")
                        } else {
                            findViewById<TextView>(R.id.tvHintCardValue).setVisibility(View.GONE)
                        }
                    }
                }

                // 金额校验
                if (editText == findViewById<ClearEditText>(R.id.editMoney)) {
                    // The price may run from 0.1 up to editMoney.maxNum, which loadMaxMoney sets
                    // from the server. The hint prints maxNum as a whole number, for example
                    // 请填写0.1～5000之间的数字 for a limit of 5000, and '0.05' shows it.
                    val name = findViewById<ClearEditText>(R.id.editMoney).text.toString()
                    if (name.isEmpty()) {
                        findViewById<TextView>(R.id.tvHintCardMoney).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tvHintCardMoney)
                            .setText("请填写购卡金额")
                    } else {
                        findViewById<TextView>(R.id.tvHintCardMoney).setVisibility(View.GONE)
                        if (name.startsWith(".") || name.endsWith(".")) {
                            findViewById<TextView>(R.id.tvHintCardMoney).setVisibility(View.GONE)
                        } else if (findViewById<ClearEditText>(R.id.editMoney)
                                .text.toString()
                                .toDouble() < 0.1 ||
                            findViewById<ClearEditText>(R.id.editMoney)
                                .text.toString()
                                .toDouble() > findViewById<ClearEditText>(
                                R.id.editMoney
                            )
                                .maxNum
                        ) {
                            findViewById<TextView>(R.id.tvHintCardMoney).setVisibility(View.VISIBLE)
                            findViewById<TextView>(R.id.tvHintCardMoney)
                                .setText(
                                    "请填写0.1～" +
                                            findViewById<ClearEditText>(
                                                R.id.editMoney
                                            ).maxNum
                                                .toInt() +
                                            "之间的数字"
                                )
                        } else {
                            findViewById<TextView>(R.id.tvHintCardMoney).setVisibility(View.GONE)
                        }
                    }
                }

                // 发行数量校验
                if (editText == findViewById<ClearEditText>(R.id.editIssueCount)) {
                    // The issue count must be a whole number from 1 to 100000. '0' and '100001'
                    // show the range text.
                    val name = findViewById<ClearEditText>(R.id.editIssueCount).text.toString()
                    if (name.isEmpty()) {
                        findViewById<TextView>(R.id.tvHintCardCount).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tvHintCardCount)
                            .setText("请填写发行数量")
                    } else {
                        findViewById<TextView>(R.id.tvHintCardCount).setVisibility(View.GONE)
                        if (findViewById<ClearEditText>(R.id.editIssueCount)
                                .text.toString()
                                .toInt() < 1 ||
                            findViewById<ClearEditText>(R.id.editIssueCount)
                                .text.toString()
                                .toInt() > 100000
                        ) {
                            findViewById<TextView>(R.id.tvHintCardCount).setVisibility(View.VISIBLE)
                            findViewById<TextView>(R.id.tvHintCardCount)
                                .setText("请填写1～100000之间的数字")
                        } else {
                            findViewById<TextView>(R.id.tvHintCardCount).setVisibility(View.GONE)
                        }
                    }
                }

                // 课时数量校验
                if (cardType == 4) {
                    // The lesson count is judged only for type 4, from 1 to 1000. '1001' shows the
                    // range text.
                    if (editText == findViewById<ClearEditText>(R.id.etKsNum)) {
                        val name = findViewById<ClearEditText>(R.id.etKsNum).text.toString()
                        if (name.isEmpty()) {
                            findViewById<TextView>(R.id.tvHintKsNum).setVisibility(View.VISIBLE)
                            findViewById<TextView>(R.id.tvHintKsNum)
                                .setText("请填写课时数量")
                        } else {
                            findViewById<TextView>(R.id.tvHintKsNum).setVisibility(View.GONE)
                            if (findViewById<ClearEditText>(R.id.etKsNum)
                                    .text.toString()
                                    .toInt() < 1 ||
                                findViewById<ClearEditText>(R.id.etKsNum)
                                    .text.toString()
                                    .toInt() > 1000
                            ) {
                                findViewById<TextView>(R.id.tvHintKsNum).setVisibility(View.VISIBLE)
                                findViewById<TextView>(R.id.tvHintKsNum)
                                    .setText("请填写1～1000之间的数字")
                            } else {
                                findViewById<TextView>(R.id.tvHintKsNum).setVisibility(View.GONE)
                            }
                        }
                    }
                }
            }
        }

    private val rightsFieldWatcher: ClearEditText.OnTextChangedListener =
        object : ClearEditText.OnTextChangedListener {
            // Shared by the six rights fields and, once showInputHints has run, by the project
            // rows. Each block reacts only when editText is its own field.
            override fun onTextChanged(editText: EditText) {
                // 更新佣金金额
                if (editText == findViewById<ClearEditText>(R.id.editCommissionRatio)) {
                    // The commission preview updates only for a non-empty ratio that neither
                    // starts nor ends with '.'. Example: price 200 and ratio 15 give 200 × 15 /
                    // 100 = 30.00, while '15.' leaves the last amount shown.
                    if ((findViewById<ClearEditText>(R.id.editCommissionRatio)
                            .text.toString().isNotEmpty()) && !(findViewById<ClearEditText>(
                            R.id.editCommissionRatio
                        ).text.toString()
                            .startsWith(".") ||
                                findViewById<ClearEditText>(R.id.editCommissionRatio)
                                    .text.toString()
                                    .endsWith("."))
                    ) {
                        val data = findViewById<ClearEditText>(R.id.editMoney).text.toString()
                            .toDouble() * findViewById<ClearEditText>(R.id.editCommissionRatio).text.toString()
                            .toFloat() / 100
                        findViewById<TextView>(R.id.textCommissionMoney).text =
                            NumberFormatUtil.formatWithDecimals(data, 2, false)
                    }
                }

                // 使用次数校验
                if (editText == findViewById<ClearEditText>(R.id.editNumber)) {
                    // An empty use count asks for a value. Otherwise the count must lie in 1–100,
                    // so '0' shows the range text and '25' hides it.
                    val name = findViewById<ClearEditText>(R.id.editNumber).text.toString()
                    if (name.isEmpty()) {
                        findViewById<TextView>(R.id.tvHintUseCount).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tvHintUseCount)
                            .setText("请填写使用次数")
                    } else {
                        findViewById<TextView>(R.id.tvHintUseCount).setVisibility(View.GONE)
                        if (findViewById<ClearEditText>(R.id.editNumber)
                                .text.toString()
                                .toInt() < 1 ||
                            findViewById<ClearEditText>(R.id.editNumber)
                                .text.toString()
                                .toInt() > 100
                        ) {
                            findViewById<TextView>(R.id.tvHintUseCount).setVisibility(View.VISIBLE)
                            findViewById<TextView>(R.id.tvHintUseCount)
                                .setText("请填写1～100之间的数字")
                        } else {
                            findViewById<TextView>(R.id.tvHintUseCount).setVisibility(View.GONE)
                        }
                    }
                }

                // 消费折扣校验
                if (findViewById<CheckBox>(R.id.cbConsumeDiscount).isChecked) {
                    // Discount hints only react while the discount box is ticked. A value starting
                    // or ending with '.' hides the hint as still being typed; otherwise '0.5' and
                    // '12' show the 1–10 range text.
                    if (editText == findViewById<ClearEditText>(R.id.editDiscount)) {
                        val name = findViewById<ClearEditText>(R.id.editDiscount).text.toString()
                        if (name.isEmpty()) {
                            findViewById<TextView>(R.id.tvHintDiscount).setVisibility(View.VISIBLE)
                            findViewById<TextView>(R.id.tvHintDiscount)
                                .setText("请填写折扣")
                        } else {
                            findViewById<TextView>(R.id.tvHintDiscount).setVisibility(View.GONE)
                            if (name.startsWith(".") || name.endsWith(".")) {
                                findViewById<TextView>(R.id.tvHintDiscount)
                                    .setVisibility(View.GONE)
                            } else if (findViewById<ClearEditText>(R.id.editDiscount)
                                    .text.toString()
                                    .toDouble() < 1 ||
                                findViewById<ClearEditText>(R.id.editDiscount)
                                    .text.toString()
                                    .toDouble() > 10
                            ) {
                                findViewById<TextView>(R.id.tvHintDiscount)
                                    .setVisibility(View.VISIBLE)
                                findViewById<TextView>(R.id.tvHintDiscount)
                                    .setText("请填写1～10之间的数字")
                            } else {
                                findViewById<TextView>(R.id.tvHintDiscount)
                                    .setVisibility(View.GONE)
                            }
                        }
                    }
                }

                // 满额赠送校验
                if (findViewById<CheckBox>(R.id.cbBuyGive).isChecked) {
                    if (editText == findViewById<ClearEditText>(R.id.editGiveMoney)) {
                        val name = findViewById<ClearEditText>(R.id.editGiveMoney).text.toString()
                        if (name.isEmpty()) {
                            findViewById<TextView>(R.id.tvHintGiveMoney)
                                .setVisibility(View.VISIBLE)
                        } else {
                            findViewById<TextView>(R.id.tvHintGiveMoney)
                                .setVisibility(View.GONE)
                        }
                    }
                }

                // 满额赠送校验
                if (findViewById<CheckBox>(R.id.cbBuyGive).isChecked) {
                    if (editText == findViewById<ClearEditText>(R.id.editGiveMoney)) {
                        val name = findViewById<ClearEditText>(R.id.editGiveMoney).text.toString()
                        if (name.isEmpty()) {
                            findViewById<TextView>(R.id.tvHintGiveMoney)
                                .setVisibility(View.VISIBLE)
                        } else {
                            findViewById<TextView>(R.id.tvHintGiveMoney)
                                .setVisibility(View.GONE)
                        }
                    }
                }

                // 营业分红校验
                if ((findViewById<CheckBox>(R.id.cbBonus).isChecked &&
                            editText == findViewById<ClearEditText>(R.id.editBonusRatio)) ||
                    (editText == findViewById<ClearEditText>(R.id.editBonusMoney))
                ) {
                    // The bonus hint shows until both the ratio and the cap are filled.
                    val ratioText = findViewById<ClearEditText>(R.id.editBonusRatio).text.toString()
                    val moneyText = findViewById<ClearEditText>(R.id.editBonusMoney).text.toString()
                    if (ratioText.isEmpty() || moneyText.isEmpty()) {
                        findViewById<TextView>(R.id.tvHintBonus).setVisibility(View.VISIBLE)
                    } else {
                        findViewById<TextView>(R.id.tvHintBonus).setVisibility(View.GONE)
                    }
                }

                // 拉新分佣校验
                if (findViewById<CheckBox>(R.id.cbCommission).isChecked) {
                    // The commission hint follows emptiness only. The trailing '.' rule waits for
                    // the Next tap.
                    if (editText == findViewById<ClearEditText>(R.id.editCommissionRatio)) {
                        val name =
                            findViewById<ClearEditText>(R.id.editCommissionRatio).text.toString()
                        if (name.isEmpty()) {
                            findViewById<TextView>(R.id.tvHintCommission).setVisibility(View.VISIBLE)
                        } else {
                            findViewById<TextView>(R.id.tvHintCommission).setVisibility(View.GONE)
                        }
                    }
                }

                // 更多项目校验
                for (i in 0 until (findViewById<LinearLayout>(R.id.viewMoreXM)
                    .childCount)) {
                    // Each project row whose field changed has its hint updated. An incomplete row
                    // shows its hint and ends the scan; a complete one hides its hint and the scan
                    // goes on.
                    val layoutXM = findViewById<LinearLayout>(R.id.viewMoreXM)
                        .getChildAt(i)
                    val etXMName = layoutXM.findViewById<ClearEditText>(R.id.etXMName)
                    val etXMCount = layoutXM.findViewById<ClearEditText>(R.id.etXMCount)
                    val tvHint = layoutXM.findViewById<TextView>(R.id.tvHintXM)
                    if (editText == etXMName || editText == etXMCount) {
                        if (etXMName.text.toString().isEmpty() ||
                            etXMCount.text.toString().isEmpty()
                        ) {
                            tvHint.setVisibility(View.VISIBLE)
                            break
                        } else {
                            tvHint.setVisibility(View.GONE)
                        }
                    }
                }
            }
        }

    @SuppressLint("InflateParams")
    override fun onClick(view: View?) {
        // Every click is routed by view id. The Next and Publish branches stop at the first
        // failing check, which shows one toast.
        when (view?.id) {
            R.id.btnPre_2 -> {
                changeStep(false)
            }
            R.id.btnNext_2 -> {
                // 提示
                showInputHints()

                // 校验基础权益
                if (cardType == 2) {
                    // For type 2 the check depends on rightsType: 0 stops with a toast, 1 needs
                    // editNumber in 1–100, and 2 needs every project row filled.
                    if (rightsType == 0) {
                        ToastUtil.showCenterToast("请选择权益")
                        return
                    } else if (rightsType == 1) {
                        if (findViewById<ClearEditText>(R.id.editNumber)
                                .text.toString().isEmpty()
                        ) {
                            ToastUtil.showCenterToast("请填写使用次数")
                            return
                        } else {
                            if (findViewById<ClearEditText>(R.id.editNumber)
                                    .text.toString()
                                    .toInt() < 1 ||
                                findViewById<ClearEditText>(R.id.editNumber)
                                    .text.toString()
                                    .toInt() > 100
                            ) {
                                ToastUtil.showCenterToast("请填写1~100的使用次数")
                                findViewById<TextView>(R.id.tvHintUseCount).setVisibility(View.VISIBLE)
                                return
                            }
                        }
                    } else if (rightsType == 2) {
                        for (i in 0 until (findViewById<LinearLayout>(
                            R.id.viewMoreXM
                        ).childCount)) {
                            val layoutXM =
                                findViewById<LinearLayout>(R.id.viewMoreXM)
                                    .getChildAt(i)
                            val etXMName = layoutXM.findViewById<EditText>(R.id.etXMName)
                            val etXMCount = layoutXM.findViewById<EditText>(R.id.etXMCount)
                            val tvTitle = layoutXM.findViewById<TextView>(R.id.tvXMTitle)
                            // Each row needs a name and a count above 0. The toast names the row
                            // by its title; for example, a second row with count 0 gives
                            // 项目2可用次数需大于0.
                            if (etXMName.text.toString().isEmpty() ||
                                etXMCount.text.toString().isEmpty()
                            ) {
                                ToastUtil.showCenterToast("请填写项目名称和可用次数")
                                return
                            } else if (etXMCount.text.toString().toInt() <= 0) {
                                ToastUtil.showCenterToast(
                                    tvTitle.text.toString() + "可用次数需大于0"
                                )
                                return
                            }
                        }
                    }
                } else {
                    // Types other than 2 need at least one of the discount or give-money boxes
                    // ticked.
                    if (!findViewById<CheckBox>(R.id.cbConsumeDiscount).isChecked &&
                        !findViewById<CheckBox>(R.id.cbBuyGive).isChecked
                    ) {
                        ToastUtil.showCenterToast("基础权益至少选一项")
                        return
                    }
                }

                // 消费折扣
                if (findViewById<CheckBox>(R.id.cbConsumeDiscount).isChecked) {
                    if (findViewById<ClearEditText>(R.id.editDiscount)
                            .text.toString().isEmpty()
                    ) {
                        ToastUtil.showCenterToast("请填写折扣")
                        return
                    } else {
                        // The range check applies to every discount, and text that is not a
                        // number is refused with it. A value such as "05" passes the range as 5.0
                        // but is then refused by the leading-zero check below.
                        val discountValue = findViewById<ClearEditText>(R.id.editDiscount)
                            .text.toString().toDoubleOrNull()
                        if (discountValue == null || discountValue < 1 || discountValue > 10) {
                            ToastUtil.showCenterToast("请填写1~10的折扣")
                            findViewById<TextView>(R.id.tvHintDiscount).setVisibility(View.VISIBLE)
                            return
                        } else if (findViewById<ClearEditText>(R.id.editDiscount)
                                .text.toString()
                                .startsWith("0")
                        ) {
                            ToastUtil.showCenterToast("折扣不能以0开头")
                            findViewById<TextView>(R.id.tvHintDiscount).setVisibility(View.VISIBLE)
                            return
                        }
                    }
                }

                // 满额赠送
                if (findViewById<CheckBox>(R.id.cbBuyGive).isChecked) {
                    if (findViewById<ClearEditText>(R.id.editGiveMoney)
                            .text.toString().isEmpty()
                    ) {
                        ToastUtil.showCenterToast("请填写购卡满赠的赠送金额")
                        return
                    } else {
                        // Only a trailing '.' is refused for the give amount. '50.' stops here and
                        // shows the hint text, while '50.5' passes.
                        if (findViewById<ClearEditText>(R.id.editGiveMoney)
                                .text.toString()
                                .endsWith(".")
                        ) {
                            ToastUtil.showCenterToast("购卡满赠尾数不能为.")
                            findViewById<TextView>(R.id.tvHintGiveMoney).text = "购卡满赠尾数不能为."
                            findViewById<TextView>(R.id.tvHintGiveMoney).setVisibility(
                                View.VISIBLE
                            )
                            return
                        }
                    }
                }

                // 营业分红
                if (findViewById<CheckBox>(R.id.cbBonus).isChecked) {
                    // Both bonus fields must be filled, and neither may end with '.'.
                    if (findViewById<ClearEditText>(R.id.editBonusRatio)
                            .text.toString().isEmpty() || findViewById<ClearEditText>(
                            R.id.editBonusMoney
                        ).text.toString()
                            .isEmpty()
                    ) {
                        ToastUtil.showCenterToast("请填写营业分红")
                        return
                    } else {
                        if (findViewById<ClearEditText>(R.id.editBonusRatio)
                                .text.toString()
                                .endsWith(".") || findViewById<ClearEditText>(
                                R.id.editBonusMoney
                            ).text.toString()
                                .endsWith(".")
                        ) {
                            ToastUtil.showCenterToast("营业分红尾数不能为.")
                            findViewById<TextView>(R.id.tvHintBonus).text = "营业分红尾数不能为."
                            findViewById<TextView>(R.id.tvHintBonus).setVisibility(View.VISIBLE)
                            return
                        }
                    }
                }

                // 拉新分佣
                if (findViewById<CheckBox>(R.id.cbCommission).isChecked) {
                    // The commission ratio must be filled and must not end with '.'.
                    if (findViewById<ClearEditText>(R.id.editCommissionRatio)
                            .text.toString().isEmpty()
                    ) {
                        ToastUtil.showCenterToast("请填写拉新分佣")
                        return
                    } else {
                        if (findViewById<ClearEditText>(R.id.editCommissionRatio)
                                .text.toString()
                                .endsWith(".")
                        ) {
                            ToastUtil.showCenterToast("拉新分佣尾数不能为.")
                            findViewById<TextView>(R.id.tvHintCommission).text = "拉新分佣尾数不能为."
                            findViewById<TextView>(R.id.tvHintCommission).setVisibility(
                                View.VISIBLE
                            )
                            return
                        }
                    }
                }

                // 赠送券包
                if (findViewById<CheckBox>(R.id.cbTicket).isChecked) {
                    // With the ticket box ticked, the popup must exist and hold at least one
                    // chosen ticket.
                    if (ticketPopup == null || ticketPopup!!.selectedTickets.size == 0) {
                        ToastUtil.showCenterToast("请选择赠送券包")
                        return
                    }
                }
                changeStep(true)
            }
            // Tapping a label flips its box. Setting isChecked runs the box's listener, so the
            // panel follows just as if the box itself had been tapped.
            R.id.textConsumeDiscount -> {
                findViewById<CheckBox>(R.id.cbConsumeDiscount).isChecked =
                    !findViewById<CheckBox>(R.id.cbConsumeDiscount).isChecked
            }
            R.id.textBuyGive -> {
                findViewById<CheckBox>(R.id.cbBuyGive).isChecked =
                    !findViewById<CheckBox>(R.id.cbBuyGive).isChecked
            }
            R.id.textBonus -> {
                findViewById<CheckBox>(R.id.cbBonus).isChecked =
                    !findViewById<CheckBox>(R.id.cbBonus).isChecked
            }
            R.id.viewBonusSystem -> {
                openActivity(
                    ShareholderCardRecommendBonusRebateActivity::class.java
                )
            }
            R.id.textCommission -> {
                findViewById<CheckBox>(R.id.cbCommission).isChecked =
                    !findViewById<CheckBox>(R.id.cbCommission).isChecked
            }
            R.id.textTicket -> {
                findViewById<CheckBox>(R.id.cbTicket).isChecked =
                    !findViewById<CheckBox>(R.id.cbTicket).isChecked
            }
            R.id.textGetTicket -> {
                // Fetches the ticket list, merges it into ticketList and opens the picker when the
                // fetch succeeds.
                loadTicketList()
            }
            R.id.btnNext_1 -> {
                // validateBasicInputs marks every empty page 1 field at once. The checks below
                // then stop at the first problem, in this order: name, end time, face value,
                // price, lesson count for type 4, issue count and agreement.
                validateBasicInputs()

                // 校验卡名称
                if (findViewById<ClearEditText>(R.id.editName).text.toString().isEmpty()) {
                    ToastUtil.showCenterToast("请输入卡名称")
                    return
                }

                // 校验截至时间
                if (findViewById<TextView>(R.id.tvEndTime)
                        .text.toString().isEmpty()
                ) {
                    ToastUtil.showCenterToast("请选择卡到期时间")
                    return
                }

                // 校验卡面值
                if (findViewById<ClearEditText>(R.id.etCardValue)
                        .text.toString().isEmpty()
                ) {
                    // A face value such as '20.' is refused with both a toast and the hint text.
                    ToastUtil.showCenterToast("请输入卡面值")
                    return
                } else if (findViewById<ClearEditText>(R.id.etCardValue).text
                        .toString()
                        .endsWith(
                            "."
                        )
                ) {
                    ToastUtil.showCenterToast("卡面值尾数不能为.")
                    findViewById<TextView>(R.id.tvHintCardValue).text = "卡面值尾数不能为."
                    findViewById<TextView>(R.id.tvHintCardValue).setVisibility(View.VISIBLE)
                    return
                }

                // 校验购卡金额
                if (findViewById<ClearEditText>(R.id.editMoney).text.toString().isEmpty()) {
                    // The price is checked for emptiness, then for a trailing '.', then against
                    // the lower bound of 0.1, in that order.
                    ToastUtil.showCenterToast("请输入购卡金额")
                    return
                } else if (findViewById<ClearEditText>(R.id.editMoney)
                        .text
                        .toString()
                        .endsWith(".")
                ) {
                    ToastUtil.showCenterToast("购卡金额尾数不能为.")
                    findViewById<TextView>(R.id.tvHintCardMoney).text = "购卡金额尾数不能为."
                    findViewById<TextView>(R.id.tvHintCardMoney).setVisibility(View.VISIBLE)
                    return
                } else if (findViewById<ClearEditText>(R.id.editMoney).text.toString().toDouble() < 0.1) {
                    // The upper bound, maxNum, is already kept by the field itself.
                    val hint = "请填写0.1～" + findViewById<ClearEditText>(R.id.editMoney).maxNum.toInt() + "之间的数字"
                    ToastUtil.showCenterToast(hint)
                    findViewById<TextView>(R.id.tvHintCardMoney).text = hint
                    findViewById<TextView>(R.id.tvHintCardMoney).setVisibility(View.VISIBLE)
                    return
                }

                // 校验课时数量
                if (cardType == 4) {
                    // Only emptiness of the lesson count is checked here. Its 1–1000 range is
                    // shown live by cardFieldWatcher.
                    if (findViewById<ClearEditText>(R.id.etKsNum).text.toString().isEmpty()) {
                        ToastUtil.showCenterToast("请输入课时数量")
                        return
                    }
                }

                // 校验发行数量
                if (findViewById<ClearEditText>(R.id.editIssueCount)
                        .text.toString().isEmpty()
                ) {
                    ToastUtil.showCenterToast("请输入发行数量")
                    return
                } else if (findViewById<ClearEditText>(R.id.editIssueCount).text.toString().toInt() < 1
                    || findViewById<ClearEditText>(R.id.editIssueCount).text.toString().toInt() > 100000
                ) {
                    // '0' and '100001' fail; both ends, 1 and 100000, pass.
                    ToastUtil.showCenterToast("请填写1～100000之间的数字")
                    findViewById<TextView>(R.id.tvHintCardCount).text = "请填写1～100000之间的数字"
                    findViewById<TextView>(R.id.tvHintCardCount).setVisibility(View.VISIBLE)
                    return
                }

                if (!findViewById<CheckBox>(R.id.cbAgree).isChecked) {
                    ToastUtil.showCenterToast("请同意发卡协议")
                    return
                }

                changeStep(true)
            }
            R.id.tvEndTime -> {
                // Opens the validity picker, fetching its data first when needed.
                showDictPopup()
            }
            R.id.textService -> {
                openActivity(ShareholderCardPolicyActivity::class.java)
            }
            R.id.btnPublish -> {
                // The listing hint is refreshed first, so it is current even when the refund check
                // stops the tap.
                updateShopStatusHint()

                // 校验退款规则
                if (findViewById<EditText>(R.id.editReturn).text.toString().isEmpty()) {
                    ToastUtil.showCenterToast("请添加退款规则")
                    return
                }

                // 校验商户展示状态
                if (findViewById<RadioGroup>(R.id.radioGroupShopStatus)
                        .checkedRadioButtonId != R.id.radioShopStatusYes &&
                    findViewById<RadioGroup>(R.id.radioGroupShopStatus)
                        .checkedRadioButtonId != R.id.radioShopStatusNo
                ) {
                    ToastUtil.showCenterToast("请选择是否上架")
                    return
                }
                submitCard()
            }
        }
    }

    /**
     * Rebuilds the chosen-ticket rows from the popup's selection each time, removing the old rows
     * first so nothing is listed twice. An empty result hides the section; a non-empty one shows
     * it and clears the ticket hint.
     */
    private fun updateTicketList() {
        if (ticketPopup == null) {
            findViewById<LinearLayout>(R.id.viewTicketData).setVisibility(View.GONE)
            return
        }
        findViewById<LinearLayout>(R.id.viewTicketList).removeAllViews()
        val data = ticketPopup!!.selectedTickets
        val size = data.size
        for (i in 0 until size) {
            val view = LayoutInflater.from(this)
                .inflate(R.layout.shareholder_card_publish_ticket_item_ui, null)
            view.findViewById<TextView>(R.id.textName)
                .setText(data.get(i).assetName)
            view.findViewById<TextView>(R.id.textCount)
                .setText(data.get(i).useCount.toString())
            findViewById<LinearLayout>(R.id.viewTicketList).addView(view)
        }
        if (findViewById<LinearLayout>(R.id.viewTicketList).childCount == 0) {
            findViewById<LinearLayout>(R.id.viewTicketData).setVisibility(View.GONE)
        } else {
            findViewById<TextView>(R.id.tvHintTicket).visibility = View.GONE
            findViewById<LinearLayout>(R.id.viewTicketData).setVisibility(View.VISIBLE)
        }
    }

    private fun showExplainPopup() {
        // Only the first call creates and shows the popup. Later calls find explainPopup already
        // set and do nothing.
        if (explainPopup == null) {
            explainPopup = ConfirmPopup2(
                this,
                R.layout.pop_shareholder_card_explain_ui
            )
            if (!explainPopup!!.isShowing) {
                explainPopup!!.show(window.decorView, Gravity.CENTER)
            }
        }
    }

    private fun showTicketPopup() {
        // While no list has been fetched, the fetch runs first and calls back here on success.
        if (ticketList == null) {
            loadTicketList()
            return
        }
        if (ticketPopup == null) {
            ticketPopup = CardTicketListPopup(this)
        }
        // Each opening passes the merged ticketList. Confirming a choice redraws the chosen-ticket
        // rows through updateTicketList.
        ticketPopup!!.showTickets(ticketList)
        ticketPopup!!.setListener(object : CardTicketListPopup.TicketSelectListener {
            override fun onTicketsSelected(list: MutableList<CardTicketBean?>?) {
                updateTicketList()
            }
        })
        if (!ticketPopup!!.isShowing) {
            ticketPopup!!.show2(window.decorView as ViewGroup)
        }
    }

    private fun showDictPopup() {
        // Works in two stages: without dictType it fetches, and the fetch calls back here. The
        // picker is built once, from the list present at that moment.
        if (dictType == null) {
            loadValidityTypes()
            return
        }
        if (dictPopup == null) {
            dictPopup = DictPickerPopup(this)
            dictPopup!!.setData(dictType!!.dictList)
            dictPopup!!.setOnSelectListener(object : ResultCallback<DictInfoBean> {
                override fun onResult(data: DictInfoBean) {
                    findViewById<TextView>(R.id.tvHintCardTime)
                        .setVisibility(View.GONE)
                    // A pick fills tvEndTime, which page 1 checks for emptiness, and stores the
                    // entry for submitCard.
                    findViewById<TextView>(R.id.tvEndTime).text = data.text
                    selectedDictInfo = data
                }
            })
        }
        if (!dictPopup!!.isShowing) {
            dictPopup!!.show2(window.decorView as ViewGroup)
        }
    }

    private object EmptyCheckedListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        }
    }
}
