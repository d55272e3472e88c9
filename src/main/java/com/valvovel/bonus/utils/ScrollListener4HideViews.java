/*
 * Sums vertical RecyclerView movement and calls onHide or onShow once the sum passes 20 pixels in
 * the direction that would change visibility. The sum is reset after each switch.
 */
package com.valvovel.bonus.utils;

import android.support.v7.widget.RecyclerView;

/**
 * 列表上滑时隐藏、下滑时显示其他控件
 */
public abstract class ScrollListener4HideViews extends RecyclerView.OnScrollListener {

    private static final int HIDE_THRESHOLD = 20;
    private int scrolledDistance;
    private boolean controlsVisible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The check runs before this dy is added, so the switch fires on the callback after the
        // threshold is crossed. For example, with the views visible, dy 15 then 10 reaches 25, and
        // the next onScrolled calls onHide.
        if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
            onHide();
            controlsVisible = false;
            scrolledDistance = 0;
        } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
            onShow();
            controlsVisible = true;
            scrolledDistance = 0;
        }
        // Only movement toward a change is counted; scrolling the other way does not reduce the
        // sum.
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            scrolledDistance += dy;
        }
    }

    public abstract void onHide();

    public abstract void onShow();
}
