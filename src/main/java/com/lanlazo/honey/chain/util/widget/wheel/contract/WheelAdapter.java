package com.lanlazo.honey.chain.util.widget.wheel.contract;

/**
 * 滚轮适配器
 * @param <T>
 */
public interface WheelAdapter<T> {

    //获取item个数
    int getItemCount();

    //获取item对象
    T getItem(int index);
}
