/*
 * Starts a write-off either from a typed phone number or from a scanned QR code. The phone search
 * calls writeOff2 and, on a success code, opens VipHeXiaoActivity with the returned customerId as
 * "id". The scan button starts MyCaptureActivity with request code 12291, and onActivityResult
 * passes the scanned string to queryWriteOffAsset, which routes by jumpType to a submit screen or
 * to VipCardHeXiaoActivity. Each request shows the loading dialog and dismisses it on success and
 * on failure.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v8

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.Gson
import com.scan.MyCaptureActivity
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.DyOrderHxBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.bean.WriteOffAssetBean
import com.lanlazo.honey.chain.bean.WriteOffDyBean
import com.lanlazo.honey.chain.fragment.main.asset.activity.WriteOffSubmit2Activity
import com.lanlazo.honey.chain.fragment.main.asset.activity.WriteOffSubmit3Activity
import com.lanlazo.honey.chain.util.Logger
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.http.DyGrouponApi
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener

class VipVerificationActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_vip_verification

    override fun initView() {

        findViewById<TextView>(R.id.tvOne).setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                // Only a completely empty field is rejected; spaces or any other text are sent as
                // typed.
                if(findViewById<EditText>(R.id.editPhone).text.toString().isEmpty()){
                    ToastUtil.showCenterToast("请输入手机号")
                    return
                }
                searchByPhone()
            }
        })

        findViewById<RelativeLayout>(R.id.viewScan).setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                // The request code 12291 must match the check in onActivityResult, or the scan
                // result is ignored.
                openActivity(MyCaptureActivity::class.java, null, 12291)
            }
        })
    }

    /**
     * Sends the scanned code to parseQrCode3 and routes on the returned jumpType; any jumpType
     * other than "1" or "4" only closes the loading dialog.
     */
    private fun queryWriteOffAsset(qrCode:String):Unit{
        loadingDialog.show()
        val api = DyGrouponApi()
        api.parseQrCode3(object :OnHttpResponseListener<WriteOffAssetBean>{
            override fun onSuccess(result: ResponseDataBean<WriteOffAssetBean>) {
                runOnUiThread(Runnable{
                    loadingDialog.dismiss()
                    // For jumpType "1", assetType "3" opens WriteOffSubmit3Activity and any other
                    // assetType opens WriteOffSubmit2Activity. Both receive the whole result as
                    // JSON under "bean".
                    if(result.data!!.jumpType == "1"){
                        if(result.data!!.assetType=="3"){
                            var bundle = Bundle()
                            bundle.putString("bean", Gson().toJson(result.data!!))
                            openActivity(WriteOffSubmit3Activity::class.java, bundle)
                        }else{
                            var bundle = Bundle()
                            bundle.putString("bean", Gson().toJson(result.data!!))
                            openActivity(WriteOffSubmit2Activity::class.java, bundle)
                        }
                    }
                    if(result.data!!.jumpType == "4"){
                        // For jumpType "4", a DyOrderHxBean is built from the scanned fields only
                        // when grouponContent is not empty. grouponPrice fills two constructor
                        // arguments and blank strings fill the rest. It is passed with type 0 and
                        // with grouponNum as size, matching the keys that VipHeXiaoActivity sends
                        // with type 1.
                        if(com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(result.data!!.grouponContent)){
                            val bean = DyOrderHxBean(result.data!!.grouponContent,result.data!!.grouponPrice,result.data!!.grouponPrice,
                                result.data!!.grouponImgUrl,result.data!!.customerId,"","",result.data!!.orderId,"")
                            var bundle = Bundle()
                            bundle.putSerializable("bean",bean)
                            bundle.putInt("type",0)
                            bundle.putInt("size",result.data!!.grouponNum)
                            openActivity(VipCardHeXiaoActivity::class.java,bundle)
                        }
                    }
                })
            }

            override fun onFailure(result: ResponseDataBean<WriteOffAssetBean>?) {
                runOnUiThread(Runnable{
                    loadingDialog.dismiss()
                    HttpErrorHandler.handleError(this@VipVerificationActivity,result,toast)
                })
            }
        },qrCode)
    }

    /**
     * Sends the typed phone with a null id, the reverse of VipHeXiaoActivity's lookup, which sends
     * a null phone with the id this method passes on.
     */
    private fun searchByPhone():Unit{
        loadingDialog.show()
        val helper = DyGrouponApi()
        helper.writeOff2(object:OnHttpResponseListener<WriteOffDyBean>{
            override fun onSuccess(result: ResponseDataBean<WriteOffDyBean>?) {
                runOnUiThread(object :Runnable{
                    override fun run() {
                        loadingDialog.dismiss()
                        // A response without a success code only closes the dialog, with no
                        // message to the user.
                        if(result!=null&&result.isSuccessCode){
                            var bundle = Bundle()
                            /**
                             *  customerId
                             */
                            bundle.putString("id",result.data!!.customerId)
                            openActivity(VipHeXiaoActivity::class.java,bundle)
                        }
                    }
                })
            }

            override fun onFailure(result: ResponseDataBean<WriteOffDyBean>?) {
                runOnUiThread(object :Runnable{
                    override fun run() {
                        loadingDialog.dismiss()
                        HttpErrorHandler.handleError(this@VipVerificationActivity,result,toast)
                    }
                })
            }
        },findViewById<EditText>(R.id.editPhone).text.toString(),null)
    }

    /**
     * Acts only on RESULT_OK for request 12291 with result_type 1. A missing result_type falls
     * back to 2 and is ignored, as is any other value.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode==RESULT_OK){
            if(requestCode == 12291){
                if (data!!.getIntExtra("result_type", 2) == 1) {
                    Logger.logInfo("${data.getStringExtra("result_string")}>>>scan")
                    val qrCode = data.getStringExtra("result_string")
                    queryWriteOffAsset(qrCode!!)
                }
            }
        }
    }
}
