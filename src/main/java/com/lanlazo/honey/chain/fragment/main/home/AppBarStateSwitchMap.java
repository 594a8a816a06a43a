package com.lanlazo.honey.chain.fragment.main.home;

import com.lanlazo.honey.chain.util.widget.appBarLayout.AppBarStateChangeListener;

// AppBarStateChangeListener.State 到 switch 分支序号的映射
public final class AppBarStateSwitchMap {
    /**
     * The array is indexed by enum ordinal and sized to all constants. Any constant not listed
     * keeps 0, so no case value matches it.
     */
    public static final int[] $SwitchMap$com$yhkj$honey$chain$util$widget$appBarLayout$AppBarStateChangeListener$State = new int[AppBarStateChangeListener.State.values().length];

    static {
        // The case numbers depend only on the constant, not on its declaration order. Reordering
        // the enum therefore keeps these mappings.
        $SwitchMap$com$yhkj$honey$chain$util$widget$appBarLayout$AppBarStateChangeListener$State[AppBarStateChangeListener.State.EXPANDED.ordinal()] = 1;
        $SwitchMap$com$yhkj$honey$chain$util$widget$appBarLayout$AppBarStateChangeListener$State[AppBarStateChangeListener.State.IDLE.ordinal()] = 2;
        $SwitchMap$com$yhkj$honey$chain$util$widget$appBarLayout$AppBarStateChangeListener$State[AppBarStateChangeListener.State.COLLAPSED.ordinal()] = 3;
    }
}
