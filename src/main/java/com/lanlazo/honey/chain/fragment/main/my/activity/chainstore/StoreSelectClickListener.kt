/*
 * Forwards a tapped chain-store row to the adapter's OnStoreSelectListener, but only when the
 * row's bean has status "3", reading the listener at tap time.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.chainstore

import android.view.View
import com.lanlazo.honey.chain.bean.ChinaStoreBean

internal class StoreSelectClickListener(private val bean: ChinaStoreBean,
                                        private val adapter: ChainStoreAdapter,
                                        holder: ChainStoreAdapter.StoreViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any other status, or a missing listener, makes the tap do nothing.
        if (bean.status == "3") {
            adapter.listener?.onStoreSelected(bean)
        }
    }
}
