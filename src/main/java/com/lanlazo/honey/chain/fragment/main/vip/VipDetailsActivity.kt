/*
 * Shows one member card's details. initView reads the card, customer and merchant ids from the
 * launching intent and wires the click targets. It then starts two requests through one
 * ActiveHttpHelper: one for the card's base info and one for its card list. Both callbacks switch
 * to the UI thread before touching views. Base info is stored in vipBean and copied into text
 * views by fillVipInfo, and the card list goes into an ActiveCardAdapter with paging off. The
 * remark editor is a SimpleInputDialog built on first use; a successful submit updates both
 * vipBean and the on-screen remark.
 */
package com.lanlazo.honey.chain.fragment.main.vip

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.ActiveCardItemBean
import com.lanlazo.honey.chain.bean.ActiveVipBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.fragment.main.active.adapter.ActiveCardAdapter
import com.lanlazo.honey.chain.popup.SimpleInputDialog
import com.lanlazo.honey.chain.util.DelayedTaskRunner
import com.lanlazo.honey.chain.util.NumberFormatUtil
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.http.ActiveHttpHelper
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.view.StatusBarUtil

/**
 * 会员卡详情界面
 */
class VipDetailsActivity : BaseActivity() {


    // 会员卡id
    var detailsId: String? = null
        private set


    // 用户id
    var customerId: String? = null
        private set


    // 商家id
    var merchantId: String? = null
        private set


    // 会员卡基本信息
    var vipBean: ActiveVipBean = ActiveVipBean()


    // 会员卡列表
    private var adapter: ActiveCardAdapter? = null
    /**
     * Built on the first remark tap and reused afterwards, so its listeners are attached only
     * once.
     */
    private var popupWindow: SimpleInputDialog? = null
    /**
     * One requester serves all three calls: base info, card list and remark update.
     */
    private val requester: ActiveHttpHelper = ActiveHttpHelper()
    override fun getLayoutId(): Int {
        return R.layout.activity_vip_details
    }

    override fun initView() {
        StatusBarUtil.setStatusBarDarkTheme(this, false)


        initViewsFromIntent()


        // Tapping the pencil icon opens the remark dialog; see showRemarkPopup for its one-time
        // setup.
        val ivRemarkEdit = findViewById<ImageView>(R.id.ivRemarkEdit)
        ivRemarkEdit.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(view: android.view.View?) {
                showRemarkPopup()
            }
        })
    }


    /**
     * 页面初始化逻辑
     * 加载会员卡基本信息
     * 活动卡列表
     */

    private fun initViewsFromIntent() {
        var bundle: Bundle? = null
        if (intent != null)
            bundle = intent.extras
        // A null intent, a missing bundle or a bundle without details_id all close the screen
        // before any request is sent or row is wired.
        if (bundle == null || !bundle.containsKey("details_id")) {
            finish();
            return
        }


        // customerId and merchantId are not checked and stay null when absent. They are passed as
        // they are to the requests and to the child screens.
        detailsId = bundle.getString("details_id")
        customerId = bundle.getString("customerId")
        merchantId = bundle.getString("merchantId")


        // Opens the overdue-card screen with the same three ids, read from the fields at click
        // time.
        val tvSeeCard = findViewById<TextView>(R.id.tvSeeCard)
        tvSeeCard.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(view: android.view.View?) {
                val bundle: Bundle = Bundle()
                bundle.putString("details_id", detailsId)
                bundle.putString("customerId", customerId)
                bundle.putString("merchantId", merchantId)
                openActivity(VipDetailsOverdueCardActivity::class.java, bundle)
            }
        })

        // The coupon row has no screen yet and only shows the toast.
        val viewCoupon = findViewById<ConstraintLayout>(R.id.viewCoupon)
        viewCoupon.setOnClickListener(ComingSoonClickListener)

        // The pull-new-members row forwards the same three ids to VipPullListActivity, which
        // itself closes when details_id is missing.
        val viewLXRS = findViewById<ConstraintLayout>(R.id.viewLXRS)
        viewLXRS.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(view: android.view.View?) {
                val bundle: Bundle = Bundle()
                bundle.putString("details_id", detailsId)
                bundle.putString("customerId", customerId)
                bundle.putString("merchantId", merchantId)
                openActivity(VipPullListActivity::class.java, bundle)

            }
        })

        // The adapter owns its LinearLayoutManager, and the RecyclerView takes it from the
        // adapter, so both use one instance.
        adapter = ActiveCardAdapter(this, LinearLayoutManager(this), false)
        findViewById<RecyclerView>(R.id.recyclerViewCard).layoutManager = adapter?.layoutManager
        findViewById<RecyclerView>(R.id.recyclerViewCard).adapter = adapter
        // Both requests start back to back and nothing here orders their replies; each fills its
        // own views.
        loadVipDetails()
        loadCardList()
    }


    /**
     * 加载会员卡基本信息
     */
    private fun loadVipDetails() {
        // The ids go after the listener in the order customerId, detailsId, merchantId.
        requester.getVipBaseInfo(
            object : OnHttpResponseListener<ActiveVipBean> {
                override fun onFailure(bean: ResponseDataBean<ActiveVipBean>?) {
                    // Failure shows nothing. The posted runnable is empty, so the views keep their
                    // layout defaults.
                    runOnUiThread(DetailsNoopRunnable)
                }

                override fun onSuccess(result: ResponseDataBean<ActiveVipBean>?) {
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            // Only non-null data replaces vipBean; otherwise the default
                            // ActiveVipBean stays and fillVipInfo is not called.
                            if (result!!.data != null) {
                                vipBean = result.data
                                fillVipInfo()
                            }
                        }
                    })

                }
            },customerId,detailsId,merchantId
        )
    }

    /**
     * load card list
     */
    private fun loadCardList() {
        // Requests the card list with the literal "1" between customerId and merchantId. On
        // failure an empty runnable is posted, so the list stays empty.
        requester.getVipCardList2(object :OnHttpResponseListener<List<ActiveCardItemBean>>{
            override fun onFailure(bean: ResponseDataBean<List<ActiveCardItemBean>>?) {
        runOnUiThread(CardNoopRunnable)

            }

            override fun onSuccess(result: ResponseDataBean<List<ActiveCardItemBean>>) {
                runOnUiThread(object:Runnable{
                    override fun run() {
                        // Load-more is turned off, so this single response is the whole list. The
                        // adapter then gets the rows and customerId.
                        adapter?.setLoadMoreEnabled(false);
                        adapter?.setData(result.data)
                        adapter?.setCustomerId(customerId)
                    }
                })

            }
        },customerId,"1",merchantId
        )
    }


    /**
     * show remark
     * 会员卡备注编辑
     */
    private fun showRemarkPopup() {
        // The dialog, its submit listener and the length watcher are created once. Later taps skip
        // this block and only refill and reshow the dialog.
        if (popupWindow == null) {
            popupWindow = SimpleInputDialog(this, R.layout.pop_input_text)
            popupWindow!!.setTitle("会员卡备注")
            val input = popupWindow!!.inputView
            input.hint = "请输入会员卡备注，限10字"
            popupWindow!!.setListener(object : SimpleInputDialog.OnInputListener {
                // The loading dialog is shown before the request and dismissed in both callbacks
                // on the UI thread.
                override fun onSubmit(text: String) {
                    loadingDialog.show();
                    // Sends customerId, vipBean.id and the new text. vipBean.id is read at submit
                    // time, so it reflects whatever base info has loaded by then.
                    requester.remark2(object :OnHttpResponseListener<Any>{
                        override fun onFailure(bean: ResponseDataBean<Any>?) {
                            runOnUiThread(object:Runnable{
                                override fun run() {
                                    loadingDialog.dismiss();
                                    // Errors go to HttpErrorHandler together with the activity's
                                    // toast.
                                    HttpErrorHandler.handleError(this@VipDetailsActivity,bean,toast);
                                }
                            })

                        }

                        override fun onSuccess(result: ResponseDataBean<Any>?) {
                            runOnUiThread(object :Runnable{
                                override fun run() {
                                    loadingDialog.dismiss();
                                    ToastUtil.showCenterToast("修改成功");
                                    // The local bean and label change only after the server
                                    // accepts the remark, so a failed request leaves the old
                                    // remark shown.
                                    vipBean.remark=text;
                                    findViewById<TextView>(R.id.textRemark).text=vipBean.remark;
                                }

                            })

                        }

                    },customerId, vipBean.id,text);
                }
            })
            // Enforces the 10-character limit stated in the hint by cutting the text as the user
            // types.
            popupWindow!!.inputView.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Example: pasting 12 characters gives length 12 > 10, so the text is cut to
                    // its first 10, the cursor moves to the end and a toast warns. setText runs
                    // this watcher again, but at length 10 the condition is false, which ends the
                    // loop.
                    if (com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(popupWindow!!.inputView.text.toString())
                        && popupWindow!!.inputView.text.length > 10
                    ) {
                        popupWindow!!.inputView.setText(
                            popupWindow!!.inputView.text.toString().substring(0, 10)
                        )
                        popupWindow!!.inputView
                            .setSelection(popupWindow!!.inputView.text.toString().length)
                        ToastUtil.showCenterToast("不能输入超过10个字")
                    }
                }

                override fun afterTextChanged(s: Editable) {}
            })
        }
        // The input is filled and focused, and the keyboard raised, 300 ms later, after show()
        // below has already run. The text is copied from the on-screen remark each time, so edits
        // left in a closed dialog are discarded.
        DelayedTaskRunner.getInstance().postDelayed(300, object : DelayedTaskRunner.Callback {
            override fun onDelayElapsed() {
                popupWindow!!.inputView.requestFocus()
                // This setText also runs the length watcher, so a stored remark longer than 10
                // characters is cut here.
                popupWindow!!.inputView.setText(findViewById<TextView>(R.id.textRemark).text.toString())
                popupWindow!!.inputView.setSelection(popupWindow!!.inputView.text.toString().length)
                com.wynsbin.vciv.SoftInputUtils.showSoftInput(this@VipDetailsActivity, popupWindow!!.inputView)
            }
        })
        // show() is skipped while the dialog is visible, so repeated taps do not show it twice.
        if (!popupWindow!!.isShowing)
            popupWindow!!.show()
    }

    /**
     * Copies vipBean into the header and stat views. It is called only from the base-info success
     * path.
     */
    private fun fillVipInfo() {
        findViewById<TextView>(R.id.tvName).text = vipBean.name
        findViewById<TextView>(R.id.tvNickName).text = vipBean.nickName
        findViewById<TextView>(R.id.tvPhone).text = vipBean.phone

        // An empty remark keeps whatever the label already shows.
        if (com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(vipBean.remark)) {
            findViewById<TextView>(R.id.textRemark).text = vipBean.remark
        }

        // Both money totals go through formatHalfUpTwoDecimals; the coupon and new-member counts
        // are shown as received.
        findViewById<TextView>(R.id.textTotalConsume).text=NumberFormatUtil.formatHalfUpTwoDecimals(vipBean.consumeMoneyCount);
        findViewById<TextView>(R.id.rechargeCount).text=NumberFormatUtil.formatHalfUpTwoDecimals(vipBean.rechargeCount);
        findViewById<TextView>(R.id.couponNumber).text=vipBean.couponNumber;
        findViewById<TextView>(R.id.newNumber).text=vipBean.newNumber;
    }


}
