/*
 * Runnable, posted to the UI thread on failure, that toasts the response msg centered; a null
 * response does nothing.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity

import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.util.ToastUtil

internal class ShowFailureToast(
    private val bean: ResponseDataBean<*>?
) : Runnable {

    override fun run() {
        if (bean != null) {
            ToastUtil.showCenterToast(bean.msg)
        }
    }
}
