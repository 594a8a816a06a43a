/*
 * Runnable that, when run, shows the response's msg as a centered toast and does nothing if the
 * response is null.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity

import com.lanlazo.honey.chain.bean.FeeDataBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.util.ToastUtil

internal class FailureMessageTask(private val bean: ResponseDataBean<FeeDataBean>?) : Runnable {
    override fun run() {
        if (bean != null) {
            ToastUtil.showCenterToast(bean.msg)
        }
    }
}
