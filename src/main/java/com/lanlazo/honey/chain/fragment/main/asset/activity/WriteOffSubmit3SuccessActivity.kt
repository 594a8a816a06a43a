/*
 * Shows the outcome of a write-off on a success screen. The result bean arrives in the launching
 * intent's extras under "bean", and its cardType chooses one of three layouts: money fields, a
 * list of per-item usage rows, or a single used/remaining count. After a bean is shown, a refresh
 * event goes out on the default EventBus. Both buttons just close the screen.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity

import android.annotation.SuppressLint
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.WriteOffAssetResultBean
import com.lanlazo.honey.chain.fragment.main.asset.adapter.CardNumberUsageAdapter
import com.lanlazo.honey.chain.util.http.requestBody.BodyOptionalCardNumber
import com.lanlazo.honey.chain.util.NumberFormatUtil

import kotlinx.android.synthetic.main.activity_write_off_submit_ui_success_3.*

import org.greenrobot.eventbus.EventBus

/*
 * 核销成功展示页
 */
class WriteOffSubmit3SuccessActivity : BaseActivity() {

    /** 展示核销结果 */
    @SuppressLint("SetTextI18n")
    private fun showResult() {
        // Without a "bean" extra there is nothing to show, so the screen closes at once and no
        // refresh event is posted.
        if (intent != null && intent!!.extras != null
            && intent!!.extras!!.containsKey("bean")
        ) {
            val bean = intent!!.extras!!.getSerializable("bean") as WriteOffAssetResultBean
            // For any other assetType no view is changed, so the layout's default visibility
            // stays, yet the refresh event below is still posted.
            if (bean.assetType == "3") {
                //展示剩余金额与本次消费金额
                if (bean.cardType == "1" || bean.cardType == "3" || bean.cardType == "6" || bean.cardType == "7") {
                    // This branch hides the list and count panels and shows the money panel, with
                    // both amounts rounded half-up to two decimals.
                    viewDuoCi.visibility = View.GONE
                    viewContent.visibility = View.GONE
                    viewGdk.visibility = View.VISIBLE
                    textCardBalance.text =
                        NumberFormatUtil.formatHalfUpTwoDecimals(bean.balanceMoney) + "元"
                    textCardMoney.text =
                        NumberFormatUtil.formatHalfUpTwoDecimals(bean.consumeMoney) + "元"
                }
                if (bean.cardType == "2" || bean.cardType == "5" || bean.cardType == "8") {
                    // A non-empty result list fills the RecyclerView with one row per entry; a
                    // null or empty list falls through to the single-value paths.
                    if (bean.cardVerificationResultDTOList != null && bean.cardVerificationResultDTOList.size > 0) {
                        //多次核销时
                        viewDuoCi.visibility = View.VISIBLE
                        viewContent.visibility = View.GONE
                        val adapter = CardNumberUsageAdapter(
                            this,
                            R.layout.item_hexiao_duo_ci_success,
                            bean.cardVerificationResultDTOList
                        )
                        recyclerView.layoutManager = LinearLayoutManager(this)
                        recyclerView.adapter = adapter
                    } else {
                        if (bean.cardType == "8") {
                            // For cardType "8" with no list, one row is built from the bean's own
                            // fields so the same adapter and row layout can be reused.
                            var lists = ArrayList<BodyOptionalCardNumber>()
                            val item = BodyOptionalCardNumber()
                            item.projectName = bean.assetName
                            item.usable = bean.usable
                            // useCount is taken from verificationCode here, not from
                            // verificationNum as in the count panel.
                            item.useCount = bean.verificationCode
                            lists.add(item)
                            viewDuoCi.visibility = View.VISIBLE
                            viewContent.visibility = View.GONE
                            val adapter = CardNumberUsageAdapter(
                                this,
                                R.layout.item_hexiao_duo_ci_success,
                                lists
                            )
                            recyclerView.layoutManager = LinearLayoutManager(this)
                            recyclerView.adapter = adapter
                        } else {
                            //展示本次核销次数与剩余次数
                            viewDuoCi.visibility = View.GONE
                            viewContent.visibility = View.VISIBLE
                            // The count is passed through toInt before the unit suffix is added,
                            // so it shows as a whole number.
                            textBCHX.text = "${bean.verificationNum.toInt()}次"
                            textSYHS.text = bean.usable.toString() + "次"
                            tvHint.text = "剩余次数"
                        }
                    }
                }
                //展示本次核销课时与剩余课时
                if (bean.cardType == "4") {
                    // This reuses the count panel from the branch above with a lesson-hour unit
                    // and its own hint text.
                    viewDuoCi.visibility = View.GONE
                    viewContent.visibility = View.VISIBLE
                    textBCHX.text = "${bean.verificationNum.toInt()}课时"
                    textSYHS.text = bean.usable.toString() + "课时"
                    tvHint.text = "剩余课时"
                }
            }
            // Any code subscribed to this string event can reload its data after a successful
            // write-off.
            EventBus.getDefault().post("main_hx_refresh")
        } else {
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_write_off_submit_ui_success_3
    }

    /**
     * showResult runs before the click listeners are set, so it may call finish first; setting the
     * listeners afterwards still does no harm.
     */
    override fun initView() {
        showResult()

        viewBack.setOnClickListener {
            finish()
        }

        btnSubmit.setOnClickListener {
            finish()
        }
    }
}
