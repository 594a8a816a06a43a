/*
 * Shows a toast with a response's message on whichever thread runs it, doing nothing for a null
 * response.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity

import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.util.ToastUtil

class ResponseMessageRunnable(val bean: ResponseDataBean<Any>?) : Runnable {

    override fun run() {
        if (bean != null) {
            ToastUtil.showCenterToast(bean.msg)
        }
    }
}
