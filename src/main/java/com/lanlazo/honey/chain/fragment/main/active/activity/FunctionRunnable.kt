/*
 * Wraps a Run function as a Runnable whose run calls it and drops the result.
 */
package com.lanlazo.honey.chain.fragment.main.active.activity

typealias Run = () -> Any?

internal class FunctionRunnable(private val action: Run) : Runnable {
	override fun run() {
		action()
	}
}
