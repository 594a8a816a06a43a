/*
 * Adapts a Kotlin lambda to View.OnClickListener by passing each clicked view to it.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity

import android.view.View
import android.view.View.OnClickListener

internal class FunctionClickAdapter(private val callback: (View) -> Unit) : OnClickListener {

    override fun onClick(v: View) {
        callback.invoke(v)
    }
}
