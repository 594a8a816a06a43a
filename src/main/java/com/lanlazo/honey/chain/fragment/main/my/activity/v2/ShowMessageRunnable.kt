/*
 * Runnable that shows a response's msg as a centred toast and does nothing for a null response.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v2

import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.util.ToastUtil

internal class ShowMessageRunnable(private val bean: ResponseDataBean<*>?) : Runnable {
    override fun run() {
        if (bean != null) {
            ToastUtil.showCenterToast(bean.msg)
        }
    }
}
