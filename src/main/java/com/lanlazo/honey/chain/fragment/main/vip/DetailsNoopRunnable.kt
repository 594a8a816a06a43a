/*
 * Empty Runnable posted to the UI thread when the member card's base-info request fails.
 */
package com.lanlazo.honey.chain.fragment.main.vip

internal object DetailsNoopRunnable : Runnable {
    override fun run() {
    }
}
