/*
 * Serializes the response's data with Gson and stores the JSON under the key "payment_account"
 * through `UserManager`. A null response leaves any stored value untouched.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity;

import com.google.gson.Gson;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.util.prefs.UserManager;

final class SaveAccountRunnable implements Runnable {
    final ResponseDataBean bean;

    SaveAccountRunnable(ResponseDataBean responseBean) {
        super();
        bean = responseBean;
    }

    @Override
    public final void run() {
        if (bean != null) {
            UserManager.getInstance().putValue("payment_account",
                    new Gson().toJson(bean.getData()));
        }
    }
}
