package com.lanlazo.honey.chain.util.LifecycleObserver;

import androidx.lifecycle.LifecycleObserver;

/**
 * 生命周期观察者的标记接口
 */
public interface LifecycleEvents extends LifecycleObserver {
}
