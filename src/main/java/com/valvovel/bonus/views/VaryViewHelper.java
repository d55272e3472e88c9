/*
 * Swaps another layout into the exact slot of a target view inside its parent, and swaps the
 * target back. The first showLayout call records the parent, the child index and the layout params
 * of the target. Every later swap removes whatever sits at that index and inserts the new view
 * there with the same params, while currentView tracks what is shown.
 */
package com.valvovel.bonus.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 用另一个布局替换目标控件在父布局中的位置，restoreView 换回目标控件
 */
public class VaryViewHelper implements IVaryViewHelper {

    private View view;
    private ViewGroup parentView;
    private int viewIndex;
    private ViewGroup.LayoutParams params;
    private View currentView;

    public VaryViewHelper(View view) {
        this.view = view;
    }

    /**
     * Runs lazily from the first showLayout, so the target should be in its parent by then; if it
     * has none, the activity's content frame is used instead.
     */
    private void init() {
        params = view.getLayoutParams();
        parentView = (ViewGroup) view.getParent();
        if (parentView == null) {
            parentView = (ViewGroup) view.getRootView().findViewById(android.R.id.content);
        }
        for (int index = 0; index < parentView.getChildCount(); index++) {
            if (view == parentView.getChildAt(index)) {
                viewIndex = index;
                break;
            }
        }
        currentView = view;
    }

    @Override
    public View getCurrentLayout() {
        return currentView;
    }

    @Override
    public void restoreView() {
        showLayout(view);
    }

    @Override
    public void showLayout(View view) {
        if (parentView == null) {
            init();
        }
        this.currentView = view;
        // 已经在显示的布局不再替换
        if (parentView.getChildAt(viewIndex) != view) {
            // A view still attached elsewhere is detached first, since ViewGroup.addView throws
            // when the child already has a parent.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            parentView.removeViewAt(viewIndex);
            parentView.addView(view, viewIndex, params);
        }
    }

    @Override
    public void showLayout(int layoutId) {
        showLayout(inflate(layoutId));
    }

    @Override
    public View inflate(int layoutId) {
        // Inflated without a root, so the layout's own root params are dropped and the target's
        // saved params apply once it is shown.
        return LayoutInflater.from(view.getContext()).inflate(layoutId, null);
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

    @Override
    public View getView() {
        return view;
    }
}
