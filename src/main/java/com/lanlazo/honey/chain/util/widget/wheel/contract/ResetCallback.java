/*
 * Single no-argument callback that is invoked for a reset.
 */
package com.lanlazo.honey.chain.util.widget.wheel.contract;

/**
 * 重置回调
 */
public interface ResetCallback {

    void onReset();
}
