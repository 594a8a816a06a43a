/*
 * Click listener that answers every tap with a centered toast saying the feature is not open yet.
 */
package com.lanlazo.honey.chain.fragment.main.vip

import com.lanlazo.honey.chain.util.ToastUtil

internal object ComingSoonClickListener : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View){
        ToastUtil.showCenterToast("暂未开放");
    }
}
