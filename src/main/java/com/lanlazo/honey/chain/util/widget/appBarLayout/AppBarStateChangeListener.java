/*
 * Turns AppBarLayout offset callbacks into one of three states and passes only changes of state to
 * onStateChanged. Because currentState starts as IDLE, an IDLE state on the first callback is
 * never reported, even with notifyIdle true.
 */
package com.lanlazo.honey.chain.util.widget.appBarLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Reports an AppBarLayout as expanded, collapsed or in between (IDLE), once per change of state.
 * With notifyIdle false the in-between state is not reported.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private final boolean notifyIdle;
    private State currentState = State.IDLE;

    public AppBarStateChangeListener() {
        this(true);
    }

    public AppBarStateChangeListener(boolean notifyIdle) {
        this.notifyIdle = notifyIdle;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            // Math.abs lets negative offsets count, so any offset whose size reaches the total
            // scroll range is COLLAPSED, e.g. -300 with a range of 300.
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != currentState) {
            currentState = state;
            // currentState is updated even when IDLE is not reported. So with notifyIdle false,
            // going EXPANDED, then IDLE, then EXPANDED again reports EXPANDED a second time.
            if (state != State.IDLE || notifyIdle) {
                onStateChanged(appBarLayout, state);
            }
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
