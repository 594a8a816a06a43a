/*
 * Listener that ignores both success and failure, for callers that need no handling of the reply.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v4

import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener

class EmptyResponseListener internal constructor() :
    OnHttpResponseListener<Any> {
    override fun onSuccess(bean: ResponseDataBean<Any>?) {}

    override fun onFailure(bean: ResponseDataBean<Any>?) {}

}
