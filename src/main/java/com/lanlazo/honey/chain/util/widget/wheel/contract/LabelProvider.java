/*
 * Supplies the text label an item shows in a wheel.
 */
package com.lanlazo.honey.chain.util.widget.wheel.contract;

/**
 * item文本
 */
public interface LabelProvider {

    String getLabel();
}
