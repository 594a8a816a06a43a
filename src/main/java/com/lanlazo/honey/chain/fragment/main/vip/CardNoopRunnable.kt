/*
 * Empty Runnable posted to the UI thread when the card list request fails.
 */
package com.lanlazo.honey.chain.fragment.main.vip

internal object CardNoopRunnable : Runnable {
    override fun run() {
    }
}
