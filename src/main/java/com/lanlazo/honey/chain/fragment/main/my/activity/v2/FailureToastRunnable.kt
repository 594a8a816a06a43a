/*
 * Runnable that hands a failed response to HttpErrorHandler with the app context, so callers can
 * post it through runOnUiThread.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v2

import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.util.http.HttpErrorHandler

internal class FailureToastRunnable(private val bean: ResponseDataBean<*>) :
    Runnable {
    override fun run() {
        HttpErrorHandler.handleError(MyApp.getAppContext(), bean, null)
    }
}
