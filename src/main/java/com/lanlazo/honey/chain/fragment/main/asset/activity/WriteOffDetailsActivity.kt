/*
 * Shows the details of one write-off record. initView requests the record whose id comes from the
 * "details_id" extra. A success with code 200 and non-null data is bound on the UI thread, and a
 * failure posts ShowFailureToast. bindAssetDetails fills the fields shared by all types, then
 * bindAssetByType picks the icon or ticket badge from assetType and, for tickets, ticketType.
 * Whenever an avatar is shown, its star animation is ended, either at once for an empty path or by
 * ImageLoadTarget when a load finishes.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.bean.WriteOffMxBean
import com.lanlazo.honey.chain.util.NumberFormatUtil
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder
import com.lanlazo.honey.chain.util.http.MyDataRequests
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.widget.CornersImageView

class WriteOffDetailsActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_write_off_details

    /**
     * Views are filled only after the response arrives, so until then the layout shows its
     * defaults.
     */
    override fun initView() = requestDetails()

    fun requestDetails() {
        // A fresh MyDataRequests is created per request; the "details_id" extra must exist or the
        // !! throws before the request starts.
        MyDataRequests().verificationDetail2(object : OnHttpResponseListener<WriteOffMxBean> {
            override fun onSuccess(result: ResponseDataBean<WriteOffMxBean>?) {
                // Both callbacks go through runOnUiThread before touching views, so they may be
                // invoked from any thread.
                runOnUiThread {
                    // Any other code, a null result or null data leaves the screen unchanged and
                    // shows no message.
                    if (result != null && result.code == 200) {
                        result.data?.let { bindAssetDetails(it) }
                    }
                }
            }

            override fun onFailure(bean: ResponseDataBean<WriteOffMxBean>?) {
                runOnUiThread(ShowFailureToast(bean))
            }
        }, intent.extras!!.getString("details_id"))
    }

    fun bindAssetDetails(data: WriteOffMxBean) {
        val tvYH = findViewById<TextView>(R.id.tvYH)
        // assetType "1" shows the worth in colorMain4, e.g. assetWorth 50 gives 价值：¥50; every
        // other type shows assetRule in textDefault999 instead.
        if (data.assetType == "1") {
            tvYH.text = "价值：¥${data.assetWorth}"
            tvYH.setTextColor(ContextCompat.getColor(this, R.color.colorMain4))
        } else {
            tvYH.text = data.assetRule
            tvYH.setTextColor(ContextCompat.getColor(this, R.color.textDefault999))
        }
        findViewById<TextView>(R.id.tvCouponTitle).text = data.assetName
        findViewById<TextView>(R.id.tvCouponTime).text = data.timeDict
        findViewById<TextView>(R.id.tvState).text = data.status
        findViewById<TextView>(R.id.tvUseRule).text = data.assetRule
        // deductionAmount is rounded to two decimals by NumberFormatUtil and prefixed with ¥.
        findViewById<TextView>(R.id.tvMoney).text =
            "¥${NumberFormatUtil.formatRoundedTwoDecimals(data.deductionAmount)}"
        findViewById<TextView>(R.id.tvWriteType).text = data.verficationWayDict
        findViewById<TextView>(R.id.tvWriteTime).text = data.date
        findViewById<TextView>(R.id.tvWriteName).text = data.useAccount
        findViewById<TextView>(R.id.tvShopNo).text = data.merchantId
        bindAssetByType(data.assetType, data)
    }

    // Shows the avatar image and hides the ticket view
    private fun loadAvatar(avatarView: CornersImageView, ticketView: View, avatar: String?) {
        avatarView.visibility = View.VISIBLE
        ticketView.visibility = View.GONE
        // An empty or null path shows the bundled default avatar and ends the star animation
        // immediately, since no load will reach ImageLoadTarget.
        if (TextUtils.isEmpty(avatar)) {
            avatarView.setImageResource(R.drawable.icon_user_default)
            avatarView.stopStarAnim()
        } else {
            // The avatar value is a relative path appended to a fixed server base; ImageLoadTarget
            // ends the star animation when the load succeeds or fails.
            MediaLoaderHolder.getInstance(
            ).displayImage(
                this,
                "https://www.app-server.example/${avatar}",
                avatarView,
                ImageLoadTarget(avatarView)
            )
        }
    }

    private fun bindAssetByType(assetType: String, bean: WriteOffMxBean) {
        // Types other than "1", "2" and "3" leave the icon, badge, tvAssets and count views as the
        // layout defines them.
        when (assetType) {
            "1" -> {
                val avatarView = findViewById<CornersImageView>(R.id.imgIcon)
                val ticketView: View = findViewById<LinearLayout>(R.id.viewTicket)
                loadAvatar(avatarView, ticketView, bean.avatar)
                findViewById<TextView>(R.id.tvAssets).text = "积分"
                // The count is inserted into a string resource, so its unit wording comes from
                // resources, not code.
                findViewById<TextView>(R.id.textCount).text =
                    getString(R.string.score_issueCountUnit, bean.verficationCount)
            }

            "2" -> {
                findViewById<TextView>(R.id.textCount).text =
                    getString(R.string.ticket_issueCountUnit, bean.verficationCount)
                // A ticket without ticketType falls back to the avatar layout like type "1", but
                // tvAssets keeps its layout text.
                if (TextUtils.isEmpty(bean.ticketType)) {
                    val avatarView = findViewById<CornersImageView>(R.id.imgIcon)
                    val ticketView: View = findViewById<LinearLayout>(R.id.viewTicket)
                    loadAvatar(avatarView, ticketView, bean.avatar)
                } else {
                    // The icon is hidden with GONE and the badge shown; a ticketType other than
                    // "1", "2" or "3" shows the badge with its layout defaults.
                    findViewById<ImageView>(R.id.imgIcon).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.viewTicket).visibility = View.VISIBLE
                    when (bean.ticketType) {
                        "1" -> {
                            findViewById<TextView>(R.id.tvAssets).text = "满减券"
                            findViewById<TextView>(R.id.textRight).text = "¥"
                            // INVISIBLE, unlike GONE, keeps the hidden label's space in the
                            // layout; here textLeft is the visible label and textRight only holds
                            // ¥.
                            findViewById<TextView>(R.id.textRight).visibility = View.INVISIBLE
                            findViewById<TextView>(R.id.textLeft).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.textValue).text = bean.deductionMoneyStr
                        }

                        "2" -> {
                            findViewById<TextView>(R.id.tvAssets).text = "折扣券"
                            // Both side labels get the same ratio text, but only textRight is
                            // visible next to deductionRatioStr.
                            findViewById<TextView>(R.id.textLeft).setText(R.string.ticket_deductRatio)
                            findViewById<TextView>(R.id.textLeft).visibility = View.INVISIBLE
                            findViewById<TextView>(R.id.textRight).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.textRight).setText(R.string.ticket_deductRatio)
                            findViewById<TextView>(R.id.textValue).text = bean.deductionRatioStr
                        }

                        "3" -> {
                            findViewById<TextView>(R.id.tvAssets).text = "兑换券"
                            // Exchange tickets show fixed resource text instead of an amount from
                            // the bean, with the right-hand label visible.
                            findViewById<TextView>(R.id.textLeft).setText(R.string.ticket_exchange_2)
                            findViewById<TextView>(R.id.textLeft).visibility = View.INVISIBLE
                            findViewById<TextView>(R.id.textRight).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.textRight).setText(R.string.ticket_exchange_2)
                            findViewById<TextView>(R.id.textValue).setText(R.string.ticket_exchange_1)
                        }
                    }
                }
            }

            "3" -> {
            }
        }
    }
}
