/*
 * Single-method callback that hands back one result value of type T.
 */
package com.lanlazo.honey.chain.callback;

/**
 * 结果回调
 */
public interface ResultCallback<T> {
    void onResult(T data);
}
