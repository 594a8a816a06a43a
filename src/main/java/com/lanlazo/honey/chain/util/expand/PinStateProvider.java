package com.lanlazo.honey.chain.util.expand;

/**
 * Implemented by the list adapter. The list asks it on every scroll.
 */
public interface PinStateProvider {

    //返回（分组，子项）所在位置的头部固定状态
    //1: 不固定
    //2: 被下一组推上
    //3: 固定在顶部，单击以展开/隐藏
    //其他值：保持当前状态
    int getPinState(int groupPosition, int childPosition);
}
