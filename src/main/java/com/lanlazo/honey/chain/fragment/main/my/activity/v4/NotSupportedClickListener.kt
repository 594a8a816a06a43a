/*
 * Shared click listener that only shows a centred toast saying the account cannot be changed here.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v4

import android.view.View
import com.lanlazo.honey.chain.util.ToastUtil

object NotSupportedClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ToastUtil.showCenterToast("暂不支持自主修改账户，请联系示例平台运营人员修改")
    }
}
