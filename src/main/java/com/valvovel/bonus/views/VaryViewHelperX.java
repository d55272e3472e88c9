/*
 * Wraps a view in a new FrameLayout at the view's place in its parent and stacks a blank overlay
 * view above it. That overlay goes to a VaryViewHelper, so layout switches act on the overlay
 * while the original view stays in the hierarchy underneath. Each interface method delegates to
 * that helper, except getView, which returns the wrapped original.
 */
package com.valvovel.bonus.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class VaryViewHelperX implements IVaryViewHelper {

    private IVaryViewHelper helper;
    private View view;

    /**
     * The view must already have a ViewGroup parent. Its index and layout params are read before
     * removal so the frame takes exactly its slot and size.
     */
    public VaryViewHelperX(View view) {
        this.view = view;
        ViewGroup parent = (ViewGroup) view.getParent();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        FrameLayout frameLayout = new FrameLayout(view.getContext());
        int index = parent.indexOfChild(view);
        // Removed before being added to the frame, since a view can have only one parent at a
        // time.
        parent.removeView(view);
        parent.addView(frameLayout, index, layoutParams);
        ViewGroup.LayoutParams matchParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // overlay view placed above the original view, used as the switchable layer
        View overlay = new View(view.getContext());
        frameLayout.addView(view, matchParams);
        frameLayout.addView(overlay, matchParams);
        this.helper = new VaryViewHelper(overlay);
    }

    public View getCurrentLayout() {
        return this.helper.getCurrentLayout();
    }

    public void restoreView() {
        this.helper.restoreView();
    }

    public void showLayout(View view) {
        this.helper.showLayout(view);
    }

    /**
     * Inflates through the helper and then shows the result, the same as calling showLayout(View)
     * with a freshly inflated view.
     */
    public void showLayout(int layoutId) {
        this.showLayout(this.inflate(layoutId));
    }

    public View inflate(int layout) {
        return this.helper.inflate(layout);
    }

    public Context getContext() {
        return this.helper.getContext();
    }

    public View getView() {
        return this.view;
    }

}
