/*
 * Maps each AppBarStateChangeListener.State to a fixed case number by its ordinal, so code can
 * switch on CASE_BY_STATE[state.ordinal()]. EXPANDED gives 1, IDLE gives 2 and COLLAPSED gives 3,
 * and any other state keeps the default 0.
 */
package com.lanlazo.honey.chain.fragment.main.home;

import com.lanlazo.honey.chain.util.widget.appBarLayout.AppBarStateChangeListener;

// AppBarStateChangeListener.State 到 switch 分支序号的映射
public final class AppBarStateSwitchMap {
    public static final int[] CASE_BY_STATE = new int[AppBarStateChangeListener.State.values().length];

    static {
        CASE_BY_STATE[AppBarStateChangeListener.State.EXPANDED.ordinal()] = 1;
        CASE_BY_STATE[AppBarStateChangeListener.State.IDLE.ordinal()] = 2;
        CASE_BY_STATE[AppBarStateChangeListener.State.COLLAPSED.ordinal()] = 3;
    }
}
