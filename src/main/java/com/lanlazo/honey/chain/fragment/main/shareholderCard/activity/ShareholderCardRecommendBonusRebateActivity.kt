/*
 * Calculates a table of bonus and rebate figures from three inputs: count, money and ratio. A
 * shared watcher keeps the query button enabled only while all three fields hold text. A tap sends
 * the values to CardRequest.getCommendBonusRebateList, and each returned item becomes an inflated
 * row with its sale ratio and its person and shop daily dividend values. The result area is then
 * shown and scrolled into view.
 */
package com.lanlazo.honey.chain.fragment.main.shareholderCard.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.CardBonusRebateItemBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.util.ScrollOnFocusListener
import com.lanlazo.honey.chain.util.http.CardRequest
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.widget.ClearEditText
import kotlinx.android.synthetic.main.activity_recommend_bonus_rebate_ui.*

class ShareholderCardRecommendBonusRebateActivity : BaseActivity() {


    override fun getLayoutId(): Int
        = R.layout.activity_recommend_bonus_rebate_ui

    override fun initView() {
        editCount.setOnTextChangedListener(textChangeListener)
        editMoney.setOnTextChangedListener(textChangeListener)
        editRatio.setOnTextChangedListener(textChangeListener)

        // scrollHelper is lateinit and is assigned here, before the fields receive it. Reading it
        // any earlier would throw.
        scrollHelper = ScrollOnFocusListener(viewScroll)
        editCount.setOutOnFocusChangeListener(scrollHelper)
        editMoney.setOutOnFocusChangeListener(scrollHelper)
        editRatio.setOutOnFocusChangeListener(scrollHelper)

        btnBonus.setOnClickListener {
            requestBonus()
        }
    }


    private val requester = CardRequest()

    // Property initializers run when the activity is constructed, so this watcher exists before
    // initView attaches it, even though it is declared below initView.
    private val textChangeListener = object : ClearEditText.OnTextChangedListener {

        override fun onTextChanged(editText: EditText?) {
            refreshButton()
        }
    }

    private lateinit var scrollHelper: ScrollOnFocusListener

    private fun requestBonus() {
        loadingDialog.show()
        // The values are passed in the order money, count, ratio, which differs from the order in
        // which initView wires the fields.
        requester.getCommendBonusRebateList(object : OnHttpResponseListener<List<CardBonusRebateItemBean>> {
            override fun onSuccess(response: ResponseDataBean<List<CardBonusRebateItemBean>>?) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    response?.data?.also {
                        showBonusRows(it)
                    }
                }
            }

            override fun onFailure(response: ResponseDataBean<List<CardBonusRebateItemBean>>?) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    HttpErrorHandler.handleError(
                        this@ShareholderCardRecommendBonusRebateActivity,
                        response,
                        toast
                    )
                }
            }
        }, editMoney.text.toString(), editCount.text.toString(), editRatio.text.toString())
    }

    private fun showBonusRows(list: List<CardBonusRebateItemBean>) {
        // The old rows are removed first, so each query replaces the table instead of adding to
        // it.
        viewBonusList.removeAllViews()
        list.forEach {
            val item = LayoutInflater.from(this).inflate(R.layout.recommend_bonus_rebate_item_ui, null)
            item.apply {
                findViewById<TextView>(R.id.textRatio).text = it.saleRatio
                findViewById<TextView>(R.id.textBonusGet).text = it.dayDividendPerson
                findViewById<TextView>(R.id.textBonusGiveOut).text = it.dayDividendShop
            }
            viewBonusList.addView(item)
        }

        viewContent.visibility = View.VISIBLE

        // Posted so the scroll runs after layout has given viewContent its position. The target
        // puts its top at mid-height: for example, top 1800 in a scroll view 1200 high scrolls to
        // 1200.
        viewContent.post{
            viewScroll.smoothScrollTo(0, viewContent.top - viewScroll.height / 2)
        }
    }

    private fun refreshButton() {
        // Each empty field disables the button and returns, so the button is enabled only when
        // none of the three fields is empty.
        if (editCount.text.toString().isEmpty()) {
            btnBonus.isEnabled = false
            return
        }

        if (editMoney.text.toString().isEmpty()) {
            btnBonus.isEnabled = false
            return
        }

        if (editRatio.text.toString().isEmpty()) {
            btnBonus.isEnabled = false
            return
        }

        btnBonus.isEnabled = true
    }
}
