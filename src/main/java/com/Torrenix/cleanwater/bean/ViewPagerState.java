package com.Torrenix.cleanwater.bean;

/**
 * EventBus message: the write pager's first page has loaded (state true).
 */
public class ViewPagerState {
    private boolean state;

    public ViewPagerState(boolean state) {
        this.state = state;
    }

    public boolean getState() {
        return state;
    }
}
