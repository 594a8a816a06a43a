/*
 * Shows a failure response's msg as a centered toast when the bean is non-null and its message is
 * not empty, and otherwise does nothing.
 */
package com.lanlazo.honey.chain.fragment.main.vip

import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.util.ToastUtil

internal class FailureToastRunnable(private val bean: ResponseDataBean<*>?) : Runnable {
    override fun run() {
        if (bean != null && com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(bean.msg)) {
            ToastUtil.showCenterToast(bean.msg)
        }
    }
}
