/*
 * Empty marker interface that declares no methods for implementers to provide.
 */
package com.lanlazo.honey.chain.util.widget.wheel.contract;

public interface WheelItem {
}
